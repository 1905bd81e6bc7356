/*
 * Wraps the list that Moshi reads from the JSON key direcciones_app, named after the unannotated
 * field.
 */
package co.com.selrito.ppy.entities;

import java.util.List;

public class listDirsApp {

    List<direcciones_app> direcciones_app;

    public void setDirecciones_app(List<direcciones_app> direcciones_app) {
        this.direcciones_app = direcciones_app;
    }

    public List<direcciones_app> getDirecciones_app() {
        return direcciones_app;
    }
}
