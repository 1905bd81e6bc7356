/*
 * Pairs a delivery cost with a nested metodosPago object read from the key metodos_pago.
 */
package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

public class pagos {

    /**
     * Typed int, unlike the String costo_envio in datosSuc; an absent key leaves it 0.
     */
    @Json(name = "costo_envio") int costo_envio;

    @Json(name = "metodos_pago") metodosPago metodos_pago;

    public metodosPago getMetodos_pago() {
        return metodos_pago;
    }

    public void setMetodos_pago(metodosPago metodos_pago) {
        this.metodos_pago = metodos_pago;
    }

    public int getCosto_envio() {
        return costo_envio;
    }

    public void setCosto_envio(int costo_envio) {
        this.costo_envio = costo_envio;
    }
}
