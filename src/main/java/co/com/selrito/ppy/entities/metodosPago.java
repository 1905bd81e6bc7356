/*
 * Holds which payment methods apply, one String per method under the keys contado, tcredito,
 * sodexo, bono and datafono, the same keys datosSuc reads. Values are not parsed here, so callers
 * decide what each string means.
 */
package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

public class metodosPago {

    /**
     * Each field is null when its key is missing from the JSON.
     */
    @Json(name = "contado") String contado;

    @Json(name = "tcredito") String tcredito;

    @Json(name = "sodexo") String sodexo;

    @Json(name = "bono") String bono;

    @Json(name = "datafono") String datafono;

    public String getContado() {
        return contado;
    }

    public void setContado(String contado) {
        this.contado = contado;
    }

    public String getTcredito() {
        return tcredito;
    }

    public void setTcredito(String tcredito) {
        this.tcredito = tcredito;
    }

    public String getSodexo() {
        return sodexo;
    }

    public void setSodexo(String sodexo) {
        this.sodexo = sodexo;
    }

    public String getBono() {
        return bono;
    }

    public void setBono(String bono) {
        this.bono = bono;
    }

    public String getDatafono() {
        return datafono;
    }

    public void setDatafono(String datafono) {
        this.datafono = datafono;
    }
}
