/*
 * Wraps a list of Ciudad, read from field paises_ciudades.
 */
package co.com.selrito.ppy.entities;

import java.util.List;

public class ListCiudad {
    List<Ciudad> paises_ciudades;

    public List<Ciudad> getCiudades() {
        return paises_ciudades;
    }
}
