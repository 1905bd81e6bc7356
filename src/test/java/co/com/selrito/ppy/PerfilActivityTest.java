/*
 * Tests PerfilActivity for the signed-in user that sesionDeAna seeds: the order history and its
 * detail dialog, editing the account, the saved addresses with their fixed home and work slots,
 * and logging out. Actions go through the screen, while results are checked both on screen and on
 * the backend through the Retrofit ApiServices (api, direccion), so each step sees the server
 * state that the steps before it left. fila lays a RecyclerView out tall enough to bind the wanted
 * row; CalificarActivityTest also uses fila and texto. The last test sets the ppy.server property
 * to a closed local port to see how the screen copes with failures that arrive after their lists
 * were left.
 */
package co.com.selrito.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import co.com.selrito.ppy.entities.datosUbicacion;
import co.com.selrito.ppy.entities.user;
import co.com.selrito.ppy.fragments.historialFragment;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

/** The profile (history, detail, edit, log-out, saved addresses) and its rules. */
public class PerfilActivityTest extends AppTest {
    /**
     * Built fresh before each test, only after the session has been stored.
     */
    private PerfilActivity perfil;

    @Before
    public void sesionDeAna() {
        // Ana's account as LoginActivity stores it, and the street types as CiudadActivity stores them.
        prefs().edit().putString("USERNAME", "Ana María").putString("USERAPPELLI", "Gómez")
                .putString("USERNIT", "1020304050")
                .putString("USEREMAIL", "ana@ejemplo.com").putString("USERCEL", "3001234567")
                .putString("tDirs", "{\"direcciones_app\":[{\"id\":\"1\",\"descripcion\":\"CALLE\",\"abreviatura\":\"CL.\"},"
                        + "{\"id\":\"2\",\"descripcion\":\"CARRERA\",\"abreviatura\":\"CR.\"}]}").commit();
        // The session must be stored before the activity is built, since it loads that user's
        // data. The stored street types put CALLE (CL.) at index 0 and CARRERA (CR.) at index 1,
        // the indexes that llenar passes to the type picker.
        perfil = Robolectric.buildActivity(PerfilActivity.class).setup().get();
    }

    @Test
    public void perfil() throws Exception {
        // The last orders come first, newest first: 70004, 70003, 70002, 70001.
        RecyclerView historial = perfil.findViewById(R.id.recyclerHistorial);
        until(() -> historial.getAdapter() != null);
        // Four orders are seeded for Ana.
        assertEquals(4, historial.getAdapter().getItemCount());
        // Position 2 is order 70002, received and worth 57000.
        View pedido = fila(historial, 2);
        assertEquals(" Pedido recibido", texto(pedido, R.id.txtEstado));
        assertEquals("COP57,000.00", texto(pedido, R.id.txtValor));
        // The newest order, 70004, is only registered.
        assertEquals(" Pedido registrado", texto(fila(historial, 0), R.id.txtEstado));
        click(pedido.findViewById(R.id.btnDetalle));
        Dialog detalle = ShadowDialog.getLatestDialog();
        // The detail dialog shows the same 57000 as its total.
        assertEquals("TOTAL = $57000", texto(detalle.getWindow().getDecorView(), R.id.txtTotal));
        click(detalle.findViewById(R.id.close));

        // Edit: the data is saved on the server and in the preferences.
        click(perfil.findViewById(R.id.btnEditar));
        assertEquals("Ana María", texto(perfil.getWindow().getDecorView(), R.id.signup_input_name));
        ((TextView) perfil.findViewById(R.id.signup_input_name)).setText("Ana Lucía");
        ((TextView) perfil.findViewById(R.id.txtCelular)).setText("3150001122");
        ((TextView) perfil.findViewById(R.id.txtTel)).setText("6017778899");
        ((TextView) perfil.findViewById(R.id.signup_input_password)).setText("ana12345");
        // Sent, and the screen left for the addresses before the answer: it is still stored.
        perfil.findViewById(R.id.btnActualizar).performClick();
        // Switching to the addresses right after the update tap leaves the edit view before the
        // answer comes, and the new data must still be stored.
        click(perfil.findViewById(R.id.btnUbicaciones));
        until(() -> "Datos actualizados".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ana Lucía", prefs().getString("USERNAME", ""));
        assertEquals("6017778899", prefs().getString("USERTEL", ""));
        // The password typed in the edit form is not kept in the preferences either.
        assertFalse(prefs().contains("USERPASSWORD"));
        // Logging in through the API confirms that the server kept the new name and mobile.
        user ana = api().login("ana@ejemplo.com", "ana12345", "").execute().body().getUser();
        assertEquals("Ana Lucía", ana.getNombre());
        assertEquals("3150001122", ana.getMovil());

        // Saved addresses: listed, added through the form, edited and deleted.
        RecyclerView lista = perfil.findViewById(R.id.recyclerUbicaciones);
        until(() -> lista.getAdapter().getItemCount() == 1);
        // Home and work have their own fields outside the list, which holds only the remaining
        // address.
        assertEquals("CL. 63 # 9 - 45", texto(perfil.getWindow().getDecorView(), R.id.txtDirCasa));
        assertEquals("CR. 7 # 116 - 20", texto(perfil.getWindow().getDecorView(), R.id.txtDirTrabajo));
        assertEquals("Donde mamá", texto(fila(lista, 0), R.id.txtNombreDir));

        click(perfil.findViewById(R.id.btnAgregarDireccion));
        // Type 0 is CALLE, so the address starts with CL.
        llenar("Gimnasio", 0, "80", "15", "30");
        click(perfil.findViewById(R.id.btnGuardarDireccion));
        until(() -> lista.getAdapter().getItemCount() == 2);
        // The saved text joins the abbreviation and the three numbers with fixed padding, giving
        // "CL. 80   # 15  - 30 ".
        assertEquals("CL. 80   # 15  - 30 ", direccion("Gimnasio"));

        // Tapping a row opens it in the form for editing, with its street number 72 already filled
        // in.
        click(fila(lista, 0).findViewById(R.id.linearDir1));
        assertEquals("72", texto(perfil.getWindow().getDecorView(), R.id.tx1).trim());
        ((TextView) perfil.findViewById(R.id.tx3)).setText("25");
        click(perfil.findViewById(R.id.btnGuardarDireccion));
        // Only the last number changes; the count stays 2, so the same address was rewritten and
        // no new one added.
        until(() -> lista.getAdapter().getItemCount() == 2 && texto(fila(lista, 0), R.id.txtDescDir).startsWith("CL. 72   # 11  - 25"));
        assertEquals(texto(fila(lista, 0), R.id.txtDescDir), direccion("Donde mamá"));

        // Row 1 is Gimnasio, the address added above.
        click(fila(lista, 1).findViewById(R.id.btnDelete));
        until(() -> "Ubicacion Eliminada".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> lista.getAdapter().getItemCount() == 1);
        assertNull(direccion("Gimnasio"));

        // Log-out asks first, then clears the session and goes home.
        click(perfil.findViewById(R.id.btnSalir));
        // Confirming the dialog empties every preference and starts the home screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(ubicacion.class.getName(), shadowOf(perfil).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void edicionRevisaLosCamposYMuestraElErrorDelServidor() throws Exception {
        click(perfil.findViewById(R.id.btnEditar));
        TextView nombre = perfil.findViewById(R.id.signup_input_name), clave = perfil.findViewById(R.id.signup_input_password),
                celular = perfil.findViewById(R.id.txtCelular), cedula = perfil.findViewById(R.id.signup_input_cedula);
        nombre.setText("");
        click(perfil.findViewById(R.id.btnActualizar));
        // The fields are checked in order, name, password, then mobile, and each empty one stops
        // the update before it is sent.
        assertEquals("Escribe tu nombre", nombre.getError());
        nombre.setText("Ana");
        clave.setText("");
        click(perfil.findViewById(R.id.btnActualizar));
        assertEquals("Escribe tu Contraseña", clave.getError());
        clave.setText("ana12345");
        celular.setText("");
        click(perfil.findViewById(R.id.btnActualizar));
        assertEquals("Escribe tu Celular", celular.getError());
        // None of the blocked attempts reached the server, which still has the old name.
        assertEquals("Ana María", api().login("ana@ejemplo.com", "ana12345", "").execute().body().getUser().getNombre());

        // An account the server doesn't know: its message shows and nothing is stored.
        celular.setText("3001234567");
        // The server knows no account with cedula 999, so it answers with its own message; the
        // local NIT and name stay as they were, and the update button remains.
        cedula.setText("999");
        click(perfil.findViewById(R.id.btnActualizar));
        until(() -> "Usuario no encontrado".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1020304050", prefs().getString("USERNIT", ""));
        assertEquals("Ana María", prefs().getString("USERNAME", ""));
        assertEquals(View.VISIBLE, perfil.findViewById(R.id.btnActualizar).getVisibility());
    }

    @Test
    public void direccionSeValidaYElServidorPuedeNegarse() throws Exception {
        click(perfil.findViewById(R.id.btnUbicaciones));
        RecyclerView lista = perfil.findViewById(R.id.recyclerUbicaciones);
        until(() -> lista.getAdapter().getItemCount() == 1);

        // The name, the street type, then each number, in that order; nothing is sent until all are there.
        TextInputLayout nombre = perfil.findViewById(R.id.tilNombreDir);
        TextView tipo = perfil.findViewById(R.id.txtSelect), calle = perfil.findViewById(R.id.tx1),
                numero = perfil.findViewById(R.id.tx2), cruce = perfil.findViewById(R.id.tx3);
        click(perfil.findViewById(R.id.btnAgregarDireccion));
        click(perfil.findViewById(R.id.btnGuardarDireccion));
        // The name is checked first, before any other field.
        assertEquals("Llena este Campo", nombre.getError());
        nombre.getEditText().setText("Gimnasio");
        click(perfil.findViewById(R.id.btnGuardarDireccion));
        // With a name present, the missing street type is reported next.
        assertEquals("Completa este campo", tipo.getError());
        // A null name keeps Gimnasio; type 0 is chosen and all three numbers are left empty.
        llenar(null, 0, "", "", "");
        click(perfil.findViewById(R.id.btnGuardarDireccion));
        assertEquals("Llena este Campo", calle.getError());
        calle.setText("80");
        click(perfil.findViewById(R.id.btnGuardarDireccion));
        assertEquals("Llena este Campo", numero.getError());
        numero.setText("15");
        click(perfil.findViewById(R.id.btnGuardarDireccion));
        assertEquals("Llena este Campo", cruce.getError());
        // None of the incomplete attempts reached the server, which still lists its three
        // addresses: home, work and Donde mamá.
        assertEquals(3, api().misUbicaciones("1020304050").execute().body().getUbicaciones().size());

        // An address gone from the server meanwhile: editing and deleting it show the app's messages.
        api().eliminarUbicacion("3").execute();
        click(fila(lista, 0).findViewById(R.id.linearDir1));
        click(perfil.findViewById(R.id.btnGuardarDireccion));
        // Saving an address that no longer exists gives the edit failure message.
        until(() -> "Intente de nuevo".equals(ShadowToast.getTextOfLatestToast()));
        click(fila(lista, 0).findViewById(R.id.btnDelete));
        // Deleting it gives the delete failure message.
        until(() -> "Algo salio mal".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void casaYTrabajoTienenSuPropioLugar() throws Exception {
        click(perfil.findViewById(R.id.btnUbicaciones));
        TextView casa = perfil.findViewById(R.id.txtDirCasa);
        // The home text is filled once the addresses have loaded.
        until(() -> casa.getText().length() > 0);

        // Home opens the form named "Casa", locked, and saving edits the saved home.
        click(perfil.findViewById(R.id.linearCasa));
        assertEquals("Casa", ((TextInputLayout) perfil.findViewById(R.id.tilNombreDir)).getEditText().getText().toString());
        // The form's name is locked to Casa.
        assertFalse(perfil.findViewById(R.id.tilNombreDir).isEnabled());
        // Type 1 is CARRERA, hence the CR. 15 prefix expected below.
        llenar(null, 1, "15", "60", "10");
        click(perfil.findViewById(R.id.btnGuardarDireccion));
        until(() -> casa.getText().toString().startsWith("CR. 15"));
        // The home was edited in place, so the server still has three addresses.
        assertEquals(3, api().misUbicaciones("1020304050").execute().body().getUbicaciones().size());
        assertEquals(casa.getText().toString(), direccion("Casa"));

        // Deleted, the slot empties; home again then creates a new one of type "Casa".
        click(perfil.findViewById(R.id.delCasa));
        // After the delete, the slot hides and the server no longer holds a Casa.
        until(() -> casa.getVisibility() == View.GONE && direccion("Casa") == null);
        click(perfil.findViewById(R.id.linearCasa));
        llenar(null, 0, "63", "9", "45");
        click(perfil.findViewById(R.id.btnGuardarDireccion));
        until(() -> casa.getVisibility() == View.VISIBLE);
        assertEquals(casa.getText().toString(), direccion("Casa"));
        RecyclerView lista = perfil.findViewById(R.id.recyclerUbicaciones);
        // The new home goes into its slot and not the list, which keeps its single entry.
        assertEquals(1, lista.getAdapter().getItemCount());
        for (datosUbicacion u : api().misUbicaciones("1020304050").execute().body().getUbicaciones()) {
            // The recreated address has Casa as its type on the server, not only as its name.
            if (u.getNombre().equals("Casa")) assertEquals("Casa", u.getTipo_direccion());
        }
    }

    @Test
    public void unaFilaReusadaMuestraSoloSuPedido() throws Exception {
        RecyclerView historial = perfil.findViewById(R.id.recyclerHistorial);
        until(() -> historial.getAdapter() != null);
        historialFragment.adapterHistorial pedidos = (historialFragment.adapterHistorial) historial.getAdapter();
        // One row shows the received order 70002 with its courier, then the registered 70004 with none.
        historialFragment.adapterHistorial.ViewHolder fila = pedidos.createViewHolder(historial, 0);
        pedidos.bindViewHolder(fila, 2);
        assertEquals("Número de pedido: 70002", texto(fila.itemView, R.id.txtNoGuia));
        // The received order shows its courier's full name.
        assertEquals("Jorge Ramírez", texto(fila.itemView, R.id.txtMensajero));
        pedidos.bindViewHolder(fila, 0);
        assertEquals("Número de pedido: 70004", texto(fila.itemView, R.id.txtNoGuia));
        assertEquals(View.GONE, fila.itemView.findViewById(R.id.btnCalificar).getVisibility());
        // The registered order 70004 hides both the rating button and the courier name left over
        // from the first binding.
        assertEquals(View.GONE, fila.itemView.findViewById(R.id.txtMensajero).getVisibility());
        ImageView foto = fila.itemView.findViewById(R.id.imgMensajero);
        // Without a courier the photo falls back to wait_p; constant states are compared because
        // they identify the drawable resource, whereas separate Drawable objects would never be
        // equal.
        assertEquals(perfil.getResources().getDrawable(R.drawable.wait_p).getConstantState(), foto.getDrawable().getConstantState());
    }

    @Test
    public void dejarLaPantallaAntesDeLaRespuesta() throws Exception {
        // The addresses are asked for, and the user goes back to the orders before they come.
        FragmentManager fragmentos = perfil.getSupportFragmentManager();
        perfil.findViewById(R.id.btnUbicaciones).performClick();
        // executePendingTransactions makes each fragment switch happen at once, so a list is asked
        // for and then left before its answer arrives.
        fragmentos.executePendingTransactions();
        perfil.findViewById(R.id.btnHistorial).performClick();
        fragmentos.executePendingTransactions();
        RecyclerView historial = perfil.findViewById(R.id.recyclerHistorial);
        until(() -> historial.getAdapter() != null);
        // The pause lets the first answers come back, and the idle delivers them after their
        // fragments are gone.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // With the server out of reach, the failures come after both lists were left.
        System.setProperty("ppy.server", "http://127.0.0.1:1/");
        // Each of these switches starts a request against the closed port, and the failures come
        // back while a different fragment is showing.
        perfil.findViewById(R.id.btnHistorial).performClick();
        fragmentos.executePendingTransactions();
        perfil.findViewById(R.id.btnUbicaciones).performClick();
        fragmentos.executePendingTransactions();
        perfil.findViewById(R.id.btnEditar).performClick();
        fragmentos.executePendingTransactions();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The edit view still shows its update button, so the screen kept working through the late
        // failures.
        assertEquals(View.VISIBLE, perfil.findViewById(R.id.btnActualizar).getVisibility());
    }

    /** Fills the address form; a null name keeps the one shown. */
    private void llenar(String nombre, int tipo, String calle, String numero, String cruce) {
        // The name lives in the TextInputLayout's inner EditText.
        if (nombre != null) ((TextInputLayout) perfil.findViewById(R.id.tilNombreDir)).getEditText().setText(nombre);
        click(perfil.findViewById(R.id.selectDir));
        AlertDialog tipos = (AlertDialog) ShadowDialog.getLatestDialog();
        // The type is clicked by position with a null view, and tipo indexes the street types
        // stored in tDirs.
        tipos.getListView().performItemClick(null, tipo, tipo);
        ((TextView) perfil.findViewById(R.id.tx1)).setText(calle);
        ((TextView) perfil.findViewById(R.id.tx2)).setText(numero);
        ((TextView) perfil.findViewById(R.id.tx3)).setText(cruce);
    }

    /** The address the server holds for Ana under that name, or null. */
    private static String direccion(String nombre) throws Exception {
        for (datosUbicacion u : api().misUbicaciones("1020304050").execute().body().getUbicaciones()) {
            // The first address with that name wins.
            if (u.getNombre().equals(nombre)) return u.getDireccion();
        }
        return null;
    }

    private static ApiServices api() {
        // Reaches the backend directly, outside the app's screens.
        return RetrofitBuilder.createService(ApiServices.class);
    }

    /** Lays the list out tall enough for every row, and gives the row at that position. */
    static View fila(RecyclerView lista, int posicion) {
        // An exact 480 by 10000 size gives these short lists room to lay out every row, so
        // findViewHolderForAdapterPosition finds a holder; a row outside the laid-out area would
        // have no holder, and reading itemView would throw.
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 10000);
        return lista.findViewHolderForAdapterPosition(posicion).itemView;
    }

    static String texto(View raiz, int id) {
        // Reads the text of the TextView with that id under the given root view.
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }
}
