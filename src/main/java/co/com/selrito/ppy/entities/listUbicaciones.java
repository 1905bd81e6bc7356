/*
 * Wraps a list of datosUbicacion in one Serializable object.
 */
package co.com.selrito.ppy.entities;

import java.io.Serializable;
import java.util.List;

public class listUbicaciones implements Serializable {

    List<datosUbicacion> ubicaciones;

    /**
     * Stores the given list itself rather than a copy; a null argument leaves the field null.
     */
    public listUbicaciones(List<datosUbicacion> listDireccion){
        this.ubicaciones = listDireccion;
    }

    public List<datosUbicacion> getUbicaciones() {
        return ubicaciones;
    }

    public void setUbicaciones(List<datosUbicacion> ubicaciones) {
        this.ubicaciones = ubicaciones;
    }

}
