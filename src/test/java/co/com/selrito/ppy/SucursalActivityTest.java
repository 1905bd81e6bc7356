/*
 * Runs the branch screen, sucursalActivity, against the test backend. abrir looks up a branch by
 * coordinates, opens the screen with it and waits until its four menus are listed. plato picks a
 * menu through the filter dialog, finds a dish by its label and opens the dish's dialog; elegir
 * ticks an option in it, and resumen opens the cart summary. The helpers find views by their
 * visible text, so changes to labels or prices in the backend data break them. Most steps call
 * pasa first, so posted UI work finishes before the next click.
 */
package co.com.selrito.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import co.com.selrito.ppy.entities.datosPlato;
import co.com.selrito.ppy.entities.datosSuc;
import co.com.selrito.ppy.entities.listPedido;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

public class SucursalActivityTest extends AppTest {

    /** The branch screen opened with the branch covering "CALLE 72 # 11 - 20", as busquedaActivity opens it. */
    private static sucursalActivity abrir() throws Exception {
        // get(0) expects the search to return at least one branch; the branch travels in the
        // serializable "sucursal" extra.
        datosSuc suc = RetrofitBuilder.createService(ApiServices.class).buscarLatLng(4.6608, -74.07408)
                .execute().body().getSucursales().get(0);
        sucursalActivity a = Robolectric.buildActivity(sucursalActivity.class, new Intent().putExtra("sucursal", suc)).setup().get();
        RecyclerView menus = a.findViewById(R.id.recyclerMenu);
        // Four is the number of menus the backend serves; waiting for that count keeps later
        // lookups from seeing a half-filled list.
        until(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() == 4);
        return a;
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals texto
     * exactly, or null. contentEquals compares against any CharSequence, including styled text.
     */
    private static View buscar(View v, String texto) {
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = buscar(((ViewGroup) v).getChildAt(i), texto);
            if (r != null) return r;
        }
        return null;
    }

    private static String texto(Dialog d, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // dialog has no view with that id.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void pasa() {
        // Moves the main looper's clock forward 100 ms, running delayed messages as well as queued
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Jumps to the menu with the filter, opens the dish and, when it has options, waits for them. */
    private static Dialog plato(sucursalActivity a, String menu, String nombre, String opcion) throws Exception {
        pasa();
        a.findViewById(R.id.linearFiltro).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks each item whose text equals menu; with no match nothing is clicked, and the
        // txtMenu assertion below fails.
        for (int i = 0; i < items.getCount(); i++) if (menu.equals(items.getItemAtPosition(i))) items.performItemClick(null, i, i);
        pasa();
        assertEquals(menu, ((TextView) a.findViewById(R.id.txtMenu)).getText().toString());
        // Climbs from the matched label to its linearPlato row, which is clicked to open the dish;
        // a null or foreign label fails here.
        View v = buscar(a.findViewById(R.id.recyclerMenu), nombre);
        while (v.getId() != R.id.linearPlato) v = (View) v.getParent();
        v.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The options appear only after the dialog opens, so the wait keeps advancing the looper
        // until the named option shows up.
        if (opcion != null) until(() -> { pasa(); return buscar(d.getWindow().getDecorView(), opcion) != null; });
        return d;
    }

    /**
     * Finds the option's label, moves to its parent row and clicks that row's checkOpc box; an
     * option that is not shown throws NullPointerException.
     */
    private static void elegir(Dialog d, String opcion) {
        ((View) buscar(d.getWindow().getDecorView(), opcion).getParent()).findViewById(R.id.checkOpc).performClick();
    }

    private static Dialog resumen(sucursalActivity a) {
        pasa();
        a.findViewById(R.id.linearResumen).performClick();
        // Returns the newest dialog, which is expected to be the summary just opened.
        return ShadowDialog.getLatestDialog();
    }

    /** A dish with options is put in the cart and the order confirmed. */
    @Test
    public void platoConOpcionesAlCarroYConfirmar() throws Exception {
        sucursalActivity a = abrir();
        assertEquals("PPY Chapinero", ((TextView) a.findViewById(R.id.txtNombre)).getText().toString());
        assertEquals("Abierta", ((TextView) a.findViewById(R.id.tv_estado)).getText().toString());
        pasa();
        RecyclerView menus = a.findViewById(R.id.recyclerMenu);
        // The first menu row is the promotions menu.
        assertEquals("PROMOCIONES", ((TextView) menus.getChildAt(0).findViewById(R.id.nombre_menu)).getText().toString());

        Dialog d = plato(a, "Pizzas", "Pizza hawaiana", "Pepperoni");
        elegir(d, "Pepperoni");
        elegir(d, "Extra queso");
        // cardAdd raises the quantity from 1 to 2, so the line doubles: 29000 x 2 = 58000.
        d.findViewById(R.id.cardAdd).performClick();
        // (24000 + 2000 second half + 3000 extra cheese) x 2
        assertEquals("Agregar al carro COP58,000", texto(d, R.id.btnAgregarCarro));
        d.findViewById(R.id.btnAgregarCarro).performClick();
        // The leading "1" is the number of lines in the cart.
        assertEquals("1 VER RESUMEN COP58,000", ((TextView) a.findViewById(R.id.textResumen)).getText().toString());

        Dialog r = resumen(a);
        // 58000 plus 3000 of shipping gives 61000.
        assertEquals("TOTAL  COP61,000", texto(r, R.id.totalResView));
        r.findViewById(R.id.btnConfirmaCompra).performClick();
        Intent fin = shadowOf(a).getNextStartedActivity();
        assertEquals(FinalizarActivity.class.getName(), fin.getComponent().getClassName());
        assertEquals(61000, fin.getIntExtra("precioFin", 0));
        assertEquals("1", ((datosSuc) fin.getSerializableExtra("sucursal")).getId_sucapp());
        // The order is saved as JSON under "pedido"; the add-ons come back in the order they were
        // ticked here.
        datosPlato pedido = new Gson().fromJson(prefs().getString("pedido", ""), listPedido.class).getPedido().get(0);
        assertEquals("2", pedido.getCantidad());
        assertEquals("Pepperoni", pedido.getAdicionales().get(0).getNombre());
        assertEquals("Extra queso", pedido.getAdicionales().get(1).getNombre());
    }

    /**
     * The cart's rules: a required observation, the minimum order, a combo's one-per-group options,
     * an employee's discount, and pick-up without the shipping cost.
     */
    @Test
    public void reglasDelCarro() throws Exception {
        // The stored session's cedula is what the employee discount is expected to depend on, and
        // the test waits on the activity's descuento field before adding dishes.
        prefs().edit().putString("USERNAME", "Ana María").putString("USERNIT", "1020304050").commit();
        sucursalActivity a = abrir();
        until(() -> a.descuento);

        Dialog jugo = plato(a, "Bebidas", "Jugo natural", null);
        jugo.findViewById(R.id.btnAgregarCarro).performClick();
        // Jugo natural needs an observation, so adding it with an empty one is refused with this
        // toast.
        assertEquals("Elige tu sabor", ShadowToast.getTextOfLatestToast());
        ((EditText) jugo.findViewById(R.id.txtObservaciones)).setText("mora");
        jugo.findViewById(R.id.btnAgregarCarro).performClick();

        Dialog r = resumen(a);
        r.findViewById(R.id.btnConfirmaCompra).performClick();
        // The 6000 juice alone is under the minimum order, so confirming shows the toast and
        // starts nothing.
        assertEquals("Aun no completas el pedido minimo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        r.findViewById(R.id.closeResumen).performClick();

        Dialog combo = plato(a, "Combos", "Combo personal", "Gaseosa");
        // The combo starts at 14000, and choosing Gaseosa adds 500.
        assertEquals("Agregar al carro COP14,000", texto(combo, R.id.btnAgregarCarro));
        elegir(combo, "Gaseosa");
        assertEquals("Agregar al carro COP14,500", texto(combo, R.id.btnAgregarCarro));
        combo.findViewById(R.id.btnAgregarCarro).performClick();

        // 6000 + 14500 = 20500, less 10% = 18450, plus 3000 shipping
        r = resumen(a);
        assertEquals("10%", texto(r, R.id.descuentoPorcentaje));
        assertEquals("TOTAL  COP21,450", texto(r, R.id.totalResView));
        // Ticking pick-up removes the 3000 shipping, leaving 18450.
        r.findViewById(R.id.checkRecogerTienda).performClick();
        assertEquals("TOTAL  18450", texto(r, R.id.totalResView));
        r.findViewById(R.id.btnConfirmaCompra).performClick();
        // precioFin carries the pick-up total without shipping.
        assertEquals(18450, shadowOf(a).getNextStartedActivity().getIntExtra("precioFin", 0));
        // Opened again, the summary shows the pick-up that the confirm button still sends.
        r.findViewById(R.id.closeResumen).performClick();
        r = resumen(a);
        assertTrue(((CheckBox) r.findViewById(R.id.checkRecogerTienda)).isChecked());
        assertEquals("TOTAL  COP18,450", texto(r, R.id.totalResView));
    }

    /** Option groups and summary rows bound again keep their own dishes, defaults and add-on lines. */
    @Test
    public void filasEnlazadasDeNuevo() throws Exception {
        sucursalActivity a = abrir();
        Dialog combo = plato(a, "Combos", "Combo personal", "Gaseosa");
        RecyclerView grupos = combo.findViewById(R.id.recyclerOpciones);
        // Rebinding the option groups must keep the combo at 14000 and leave two options in each
        // of the first two groups.
        grupos.getAdapter().notifyDataSetChanged();
        pasa();
        assertEquals("Agregar al carro COP14,000", texto(combo, R.id.btnAgregarCarro));
        for (int i = 0; i < 2; i++) {
            assertEquals(2, ((RecyclerView) grupos.getChildAt(i).findViewById(R.id.recyclerPlatos)).getAdapter().getItemCount());
        }
        combo.findViewById(R.id.btnAgregarCarro).performClick();

        RecyclerView filas = resumen(a).findViewById(R.id.recyclerResumen);
        pasa();
        // After the summary rows are rebound, the combo's row must still list two included lines.
        filas.getAdapter().notifyDataSetChanged();
        pasa();
        assertEquals(2, ((ViewGroup) filas.getChildAt(0).findViewById(R.id.incluyeList)).getChildCount());
    }

    /** A dish or an option that comes with an empty price counts as nothing, not as a crash or the last price. */
    @Test
    public void preciosVacios() throws Exception {
        // Reads the server's private data field by reflection and edits its JSON in place; this
        // must happen before abrir, which fetches the menus and options.
        Field f = BackendServer.class.getDeclaredField("data");
        f.setAccessible(true);
        JsonObject datos = (JsonObject) f.get(server);
        // Gaseosa 400 ml, and the hawaiian pizza's second half Pepperoni and add-on Tocineta
        datos.getAsJsonArray("menus").get(3).getAsJsonObject().getAsJsonArray("platos").get(0).getAsJsonObject().addProperty("precio", "");
        // In every option group under key 101, the dish at index 1 gets an empty price.
        for (JsonElement grupo : datos.getAsJsonObject("opciones").getAsJsonArray("101")) {
            grupo.getAsJsonObject().getAsJsonArray("platos").get(1).getAsJsonObject().addProperty("precio", "");
        }
        sucursalActivity a = abrir();

        Dialog pizza = plato(a, "Pizzas", "Pizza hawaiana", "Tocineta");
        elegir(pizza, "Pepperoni");
        elegir(pizza, "Tocineta");
        pizza.findViewById(R.id.btnAgregarCarro).performClick();
        // With both chosen options priced empty, the pizza stays at its 24000 base price.
        assertEquals("1 VER RESUMEN COP24,000", ((TextView) a.findViewById(R.id.textResumen)).getText().toString());

        Dialog gaseosa = plato(a, "Bebidas", "Gaseosa 400 ml", null);
        // An empty dish price is shown as COP0.
        assertEquals("Agregar al carro COP0", texto(gaseosa, R.id.btnAgregarCarro));
        gaseosa.findViewById(R.id.ic_close).performClick();
        // The Gaseosa dialog is closed without adding it, so the total is 24000 plus 3000 shipping
        // = 27000.
        assertEquals("TOTAL  COP27,000", texto(resumen(a), R.id.totalResView));
    }
}
