/*
 * Menu data filled from JSON by Moshi through the @Json names: code, name, start and end values,
 * description, image, promotion value and the dish list. menuAdapter reads getNommenu for the row
 * title and getPlatos for the nested list. Field names Hinicio and Hfinal differ from their keys
 * "inicio" and "final"; "final" is a Java keyword and cannot be a field name.
 */
package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

import java.util.List;

public class datosMenu {

    @Json(name = "cod_menu")
    String cod_menu;

    @Json(name = "nommenu")
    String nommenu;

    @Json(name = "inicio")
    String Hinicio;

    @Json(name = "descmenu")
    String descmenu;

    @Json(name = "img_menu")
    String img_menu;

    /**
     * The key "final" is reserved in Java, so the mapping lives in the annotation.
     */
    @Json(name = "final")
    String Hfinal;

    @Json(name = "prom_suc")
    String prom_suc;

    /**
     * menuAdapter reads its size while binding, so a menu shown there needs a non-null list.
     */
    @Json(name = "platos")
    List<datosPlato> platos;

    /**
     * Sets only the name and dishes; every other field stays null.
     */
    public datosMenu(String nommenu, List<datosPlato> mListPlato) {
        this.nommenu = nommenu;
        this.platos = mListPlato;
    }

    public String getCod_menu() {
        return cod_menu;
    }

    public void setCod_menu(String cod_menu) {
        this.cod_menu = cod_menu;
    }

    public String getNommenu() {
        return nommenu;
    }

    public void setNommenu(String nommenu) {
        this.nommenu = nommenu;
    }

    public String getHinicio() {
        return Hinicio;
    }

    public void setHinicio(String hinicio) {
        Hinicio = hinicio;
    }

    public String getDescmenu() {
        return descmenu;
    }

    public void setDescmenu(String descmenu) {
        this.descmenu = descmenu;
    }

    public String getImg_menu() {
        return img_menu;
    }

    public void setImg_menu(String img_menu) {
        this.img_menu = img_menu;
    }

    public String getHfinal() {
        return Hfinal;
    }

    public void setHfinal(String hfinal) {
        Hfinal = hfinal;
    }

    public String getProm_suc() {
        return prom_suc;
    }

    public void setProm_suc(String prom_suc) {
        this.prom_suc = prom_suc;
    }

    public List<datosPlato> getPlatos() {
        return platos;
    }

    public void setPlatos(List<datosPlato> platos) {
        this.platos = platos;
    }
}
