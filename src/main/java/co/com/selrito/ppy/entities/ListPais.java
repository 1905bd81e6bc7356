/*
 * Wraps a list of pais held in field paises_app.
 */
package co.com.selrito.ppy.entities;

import java.util.List;

public class ListPais {
    List<pais> paises_app;

    public List<pais> getPaises() {
        return paises_app;
    }
}
