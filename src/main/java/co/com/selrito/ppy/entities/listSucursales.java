/*
 * Wraps the datosSuc list read from the JSON key sucursales, taken from the unannotated field
 * name.
 */
package co.com.selrito.ppy.entities;

import java.util.List;

public class listSucursales {

    List<datosSuc> sucursales;

    public List<datosSuc> getSucursales() {
        return sucursales;
    }

    public void setSucursales(List<datosSuc> sucursales) {
        this.sucursales = sucursales;
    }
}
