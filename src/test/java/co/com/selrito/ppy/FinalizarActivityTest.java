/*
 * Exercises the checkout screen, FinalizarActivity, against the test backend. Each test first
 * replays what earlier screens leave behind: llegarDesde geocodes a typed address, stores city,
 * address and coordinates in the preferences, and keeps the first branch covering that point.
 * confirmar then stores a one-dish cart as JSON under pedido and builds the intent carrying that
 * branch and the final price. The first test goes through login, payment choice and sending, then
 * follows the result back to sucursalActivity and into the profile history. The other two check
 * the refusal rules and the rural-address path, reading the backend's order list directly through
 * historial.
 */
package co.com.selrito.ppy;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.com.selrito.ppy.entities.AppUtils;
import co.com.selrito.ppy.entities.datosPlato;
import co.com.selrito.ppy.entities.datosSuc;
import co.com.selrito.ppy.entities.listPedido;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Checkout: FinalizarActivity as sucursalActivity starts it, with its checks. */
public class FinalizarActivityTest extends AppTest {
    /**
     * Set by llegarDesde and read by confirmar and the first test, so llegarDesde must run before
     * either of them.
     */
    private datosSuc sucursal;

    /** What the screens before checkout store: city, typed address, its point and the branch covering it. */
    private void llegarDesde(String direccion) throws Exception {
        ApiServices api = RetrofitBuilder.createService(ApiServices.class);
        // getDir fills the static AppUtils.DirWithSpaces from the address parts, and the geocoding
        // query on the next line reads that field, so this call must come first.
        AppUtils.getDir(AppUtils.getDirPartes(direccion), false, false);
        // The geocoding query is the formatted address followed by the city and the country.
        datosSuc punto = api.buscarDir(1, AppUtils.DirWithSpaces + ", Bogotá, Colombia").execute().body();
        // CoorDestino is stored as "lat,lng" text, joined from the two string coordinates of the
        // geocoded point.
        prefs().edit().putString("NOMPAIS", "Colombia").putString("NOMCIUDAD", "Bogotá")
                .putString("direccionBusqueda", AppUtils.DirWithSpaces)
                .putString("CoorDestino", punto.getLat() + "," + punto.getLng()).commit();
        // The coordinates are parsed back to doubles for the coverage search, and the first branch
        // returned is used; an empty branch list would throw here.
        sucursal = api.buscarLatLng(Double.parseDouble(punto.getLat()), Double.parseDouble(punto.getLng()))
                .execute().body().getSucursales().get(0);
    }

    /** sucursalActivity's confirm: the cart (2 pepperoni with extra cheese) under "pedido", then the checkout. */
    private Intent confirmar(int precioFin) {
        // The extra cheese is attached to the dish as an add-on (nom_combo "Adicionales") priced
        // 3000.
        datosPlato queso = new datosPlato();
        queso.setNom_combo("Adicionales");
        queso.setNombre("Extra queso");
        queso.setPrecio("3000");
        datosPlato plato = new datosPlato();
        plato.setId_plato("102");
        plato.setNombre("Pizza pepperoni");
        plato.setPrecio("26000");
        // Two units at 26000, each with the 3000 add-on.
        plato.setCantidad("2");
        plato.setObservaciones("");
        plato.setAdicionales(new ArrayList<>(Collections.singletonList(queso)));
        // The cart is wrapped in listPedido and serialised with Gson under pedido; the first test
        // asserts that this key is gone after a successful order.
        prefs().edit().putString("pedido", new Gson().toJson(new listPedido(Collections.singletonList(plato)))).commit();
        // The branch and the final price travel as the extras sucursal and precioFin; the screen
        // uses this price as given rather than recomputing it from the cart.
        return new Intent(RuntimeEnvironment.getApplication(), FinalizarActivity.class)
                .putExtra("sucursal", sucursal).putExtra("precioFin", precioFin);
    }

    /**
     * Writes the session keys that a login leaves behind, so the checkout treats the user as
     * signed in and does not start LoginActivity.
     */
    private static void entrar(String nombre, String apellido, String cedula) {
        prefs().edit().putString("USERNAME", nombre).putString("USERAPPELLI", apellido).putString("USERNIT", cedula).commit();
    }

    /**
     * Clicks an item of the latest AlertDialog's list, building that item's view from the adapter
     * first.
     */
    private static void elegir(int item) {
        ListView lista = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        lista.performItemClick(lista.getAdapter().getView(item, null, lista), item, item);
        // Idles the main looper so work posted by the click runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ana's last orders on the backend, newest first. */
    private static String historial() throws Exception {
        // Posts the cedula field straight to the backend script with OkHttp, bypassing the app,
        // and returns the raw JSON text; tests look at its beginning to see which order is the
        // newest.
        return new OkHttpClient().newCall(new Request.Builder()
                .url(RetrofitBuilder.getServer() + "~appserver/app/get_ultimos_5_pedidos.php")
                .post(new FormBody.Builder().add("cedula", "1020304050").build()).build()).execute().body().string();
    }

    @Test
    public void pedidoConLoginLlegaAlHistorial() throws Exception {
        llegarDesde("CALLE 72 # 11 - 20");
        sucursalActivity suc = Robolectric.buildActivity(sucursalActivity.class,
                new Intent().putExtra("sucursal", sucursal)).setup().get();
        // (26000 + 3000) * 2 + 3000 = 61000, the total that the screen later shows as $61000.
        Intent aFinalizar = confirmar((26000 + 3000) * 2 + 3000);
        // Started for a result with request code 10, so the branch screen can later receive the
        // checkout's RESULT_OK.
        suc.startActivityForResult(aFinalizar, 10);
        FinalizarActivity fin = follow(suc, FinalizarActivity.class);

        // nobody logged in: the login comes first, and answers back to the checkout
        LoginActivity login = follow(fin, LoginActivity.class);
        ((EditText) login.findViewById(R.id.email)).setText("carlos@ejemplo.com");
        ((EditText) login.findViewById(R.id.password)).setText("carlos123");
        // Logging in with Carlos's account leads the login to finish with RESULT_OK.
        click(login.findViewById(R.id.email_sign_in_button));
        until(login::isFinishing);
        assertEquals(RESULT_OK, shadowOf(login).getResultCode());
        // The login's result is handed to the checkout by hand, matched to its request by the
        // intent that started the login; the name then shown comes from the fresh session.
        shadowOf(fin).receiveResult(login.getIntent(), RESULT_OK, new Intent());
        assertEquals("Carlos Pérez", fin.usernametext.getText().toString());
        assertEquals("$61000", fin.txtPrecio.getText().toString());

        // The payment-method text becomes visible only after the screen's asynchronous loading.
        until(() -> fin.txtMenu.getVisibility() == View.VISIBLE);
        click(fin.linearMP);
        // Item 1 is Tarjeta; switching back to item 0, cash, shows the field for the amount paid
        // with again.
        elegir(1);
        assertEquals("Tarjeta", fin.txtMenu.getText().toString());
        click(fin.linearMP);
        elegir(0);
        assertEquals(View.VISIBLE, fin.txtCuantoPagas.getVisibility());
        // 70000 covers the 61000 total, as a cash payment must.
        fin.txtCuantoPagas.setText("70000");
        click(fin.checkTerminos);
        click(fin.enviarServidor);
        until(fin::isFinishing);
        assertEquals(RESULT_OK, shadowOf(fin).getResultCode());
        // On success the screen finishes with RESULT_OK, toasts the new order number and removes
        // the stored cart.
        assertEquals("N\u00famero de pedido: 70006", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("pedido"));

        // back at the branch, which opens the profile: the history shows the new order first
        shadowOf(suc).receiveResult(aFinalizar, RESULT_OK, new Intent());
        // Receiving RESULT_OK for request 10 makes the branch screen finish and start the profile.
        assertTrue(suc.isFinishing());
        PerfilActivity perfil = follow(suc, PerfilActivity.class);
        RecyclerView historial = perfil.findViewById(R.id.recyclerHistorial);
        until(() -> historial.getChildCount() > 0);
        // The first history row carries the 61000 total in the pesos format.
        assertEquals("COP61,000.00", ((TextView) historial.getChildAt(0).findViewById(R.id.txtValor)).getText().toString());
    }

    @Test
    public void reglasDelPedido() throws Exception {
        llegarDesde("CALLE 72 # 11 - 20");
        entrar("Ana María", "Gómez", "1020304050");
        // confirmar(32000) sets the 32000 total that the cash amount is checked against below.
        FinalizarActivity fin = Robolectric.buildActivity(FinalizarActivity.class, confirmar(32000)).setup().get();
        // Both the payment menu and the saved addresses (ubicaciones) load asynchronously, and the
        // address change later in the test needs the addresses.
        until(() -> fin.txtMenu.getVisibility() == View.VISIBLE && fin.ubicaciones != null);

        // extra address data: the word must be one of region_array
        click(fin.findViewById(R.id.btnAddInfo));
        // CASITA is not one of the region_array words, so sending is blocked with an error on that
        // field.
        fin.auto_complet.setText("CASITA");
        fin.val_auto_complet.setText("201");
        click(fin.enviarServidor);
        assertEquals("No hay coincidencias", String.valueOf(fin.auto_complet.getError()));
        fin.auto_complet.setText("apartamento");

        // With a valid word the error clears, and the next check in line is the terms box.
        click(fin.enviarServidor);
        assertEquals(null, fin.auto_complet.getError());
        assertEquals("Por favor Acepta Terminos y condiciones", ShadowToast.getTextOfLatestToast());
        click(fin.checkTerminos);

        // cash (the default method) must cover the total
        String poco = "La cantidad con la pagas debe ser mayor o igual al valor del pedido";
        // No amount typed yet is treated as too little.
        click(fin.enviarServidor);
        assertEquals(poco, ShadowToast.getTextOfLatestToast());
        // 31999 is one below the 32000 total, and it is still refused.
        fin.txtCuantoPagas.setText("31999");
        // The reset makes sure the next assertion sees a new toast and not the identical earlier
        // one.
        ShadowToast.reset();
        click(fin.enviarServidor);
        assertEquals(poco, ShadowToast.getTextOfLatestToast());
        // an amount too big for a number is refused, and no order goes out
        fin.txtCuantoPagas.setText("123456789012");
        click(fin.enviarServidor);
        // The pause and the idle give any request time to go out before the check that no order
        // was created.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ingresa un numero Valido", ShadowToast.getTextOfLatestToast());
        // The newest order on the backend is still id 4, so nothing was sent.
        assertTrue(historial().startsWith("[{\"id_pedido\":\"4\""));

        // another saved address ("Trabajo", Usaquén) outside the branch's coverage is refused and not sent
        click(fin.btnCambiarDir);
        // Item 2 of the address picker is the saved Trabajo address in Usaquén.
        elegir(2);
        until(() -> "Direccion fuera del area de cobertura".equals(ShadowToast.getTextOfLatestToast()));
        // A refused address also removes direccionBusqueda, leaving the screen with no address.
        assertFalse(prefs().contains("direccionBusqueda"));
        fin.txtCuantoPagas.setText("32000");
        click(fin.enviarServidor);
        // With a valid amount, sending now stops only because the address is missing.
        assertEquals("Cargar una direccion por favor", ShadowToast.getTextOfLatestToast());
        assertFalse(fin.isFinishing());

        // a new address without saved street types: the picker's one blank entry sets nothing
        click(fin.btnCambiarDir);
        // Item 0 starts a new address, and with no street types stored the type picker holds one
        // blank entry.
        elegir(0);
        click(fin.selectDir);
        elegir(0);
        // "--" is what the type field shows when no street type was chosen.
        assertEquals("--", fin.txtSelect.getText().toString());
    }

    @Test
    public void direccionRural() throws Exception {
        llegarDesde("CALLE 72 # 11 - 20");
        // Replaces the stored search address with a branch-style address whose number parts are
        // empty; with it the screen shows the rural-address block and a second send button in
        // place of the first.
        prefs().edit().putString("direccionBusqueda", "PPY COTA-SIBERIA # - ").commit();
        entrar("Ana María", "Gómez", "1020304050");
        FinalizarActivity fin = Robolectric.buildActivity(FinalizarActivity.class, confirmar(61000)).setup().get();
        assertEquals(View.VISIBLE, fin.LL_direcion_rural.getVisibility());
        assertEquals(View.GONE, fin.enviarServidor.getVisibility());

        // no rural address validated yet: the branch's fixed address is not sent
        fin.txtCuantoPagas.setText("61000");
        click(fin.checkTerminos);
        click(fin.enviarServidor2);
        // Sending before any rural address is validated is refused on the rural field.
        assertEquals("Defina tu Direcci\u00f3n y Val\u00eddala", String.valueOf(fin.et_direcion_rural.getError()));

        fin.et_direcion_rural.setText("KM 2");
        // KM 2 alone is refused as invalid or incomplete; the longer address below passes
        // validation.
        click(fin.btn_direcion_rural);
        assertEquals("Direci\u00f3n Invalida o Completala", String.valueOf(fin.et_direcion_rural.getError()));
        fin.et_direcion_rural.setText("Vereda La Balsa km 2");
        click(fin.btn_direcion_rural);
        // Sending with the validated rural address goes through and finishes the screen.
        click(fin.enviarServidor2);
        until(fin::isFinishing);

        String historial = historial();
        // The new order, id 6, holds the typed rural address in upper case rather than the
        // branch's fixed address.
        assertTrue(historial, historial.startsWith("[{\"id_pedido\":\"6\"") && historial.contains("\"direccion\":\"VEREDA LA BALSA KM 2\""));
    }
}
