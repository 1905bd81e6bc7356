/*
 * Wraps the menu list held in field menus_platos_app.
 */
package co.com.selrito.ppy.entities;

import java.util.List;

public class ListMenus {

    List<datosMenu> menus_platos_app;

    public List<datosMenu> getMenus_platos_app() {
        return menus_platos_app;
    }
}
