package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Named group of dish options; the list is stored by reference, not copied.
 */
public class datosCombo {

    @Json(name = "nombre") String nombre;

    /**
     * Read from the key "platos", not from the field's name.
     */
    @Json(name = "platos") List<datosPlato> listPlatos;

    public datosCombo(String nombre, List<datosPlato> listPlatos) {
        this.nombre = nombre;
        this.listPlatos = listPlatos;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Returns the stored list itself, so callers share it with the combo.
     */
    public List<datosPlato> getListPlatos() {
        return listPlatos;
    }
}
