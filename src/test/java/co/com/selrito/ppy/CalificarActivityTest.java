/*
 * Drives the rating of a delivered order under Robolectric. The test stores the customer's NIT,
 * opens PerfilActivity and waits for the order history, then taps the rating button on the
 * received order to reach calificarActivity. There it picks a star and a smile, types a comment
 * and sends. It then reads the history back through the Retrofit ApiServices to check what the
 * backend kept, and checks that the survey button fires a browser VIEW intent for the same guide
 * number.
 */
package co.com.selrito.ppy;

import static co.com.selrito.ppy.PerfilActivityTest.fila;
import static co.com.selrito.ppy.PerfilActivityTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import co.com.selrito.ppy.entities.datosHistorialPedidos;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

/** Rating a received order from the history. */
public class CalificarActivityTest extends AppTest {

    @Test
    public void calificaUnPedidoRecibido() throws Exception {
        // PerfilActivity loads the history for the NIT under USERNIT, so the key must be written
        // before the activity is built.
        prefs().edit().putString("USERNIT", "1020304050").commit();
        PerfilActivity perfil = Robolectric.buildActivity(PerfilActivity.class).setup().get();
        RecyclerView historial = perfil.findViewById(R.id.recyclerHistorial);
        // The history arrives asynchronously, and rows can only be looked up once the adapter is
        // set.
        until(() -> historial.getAdapter() != null);
        // Only a received order (70002, state 60) offers the rating, not a registered one (70004).
        assertEquals(View.GONE, fila(historial, 0).findViewById(R.id.btnCalificar).getVisibility());
        // The list is newest first (70004, 70003, 70002, 70001), so position 2 is the received
        // order 70002.
        View recibido = fila(historial, 2).findViewById(R.id.btnCalificar);
        assertEquals(View.VISIBLE, recibido.getVisibility());
        click(recibido);
        calificarActivity calificar = follow(perfil, calificarActivity.class);
        View pantalla = calificar.getWindow().getDecorView();
        // The rating screen shows the branch and the courier of order 70002.
        assertEquals("PPY Chapinero", texto(pantalla, R.id.txtNomSuc));
        assertEquals("Jorge", texto(pantalla, R.id.txtMensajero));

        // Both a star and a smile are chosen, yet the backend must end with calificacion 5, so the
        // value sent is the smile's (smile5), not the star's (star4).
        click(calificar.findViewById(R.id.star4));
        click(calificar.findViewById(R.id.smile5));
        ((TextView) calificar.findViewById(R.id.txtComentario)).setText("Llegó caliente");
        click(calificar.findViewById(R.id.btnCalificar));
        // Sending is asynchronous; this toast is the sign that the backend answered.
        until(() -> "Calificacion Enviada".equals(ShadowToast.getTextOfLatestToast()));
        // The smile is the rating sent; the screen stays.
        for (datosHistorialPedidos p : RetrofitBuilder.createService(ApiServices.class)
                .historialPedidos("1020304050").execute().body()) {
            // Only order 70002 is checked; the other orders in the history are skipped.
            if (p.getIdGuia().equals("70002")) {
                assertEquals("5", p.getCalificacion());
                assertEquals("Llegó caliente", p.getComentario());
            }
        }
        // Nothing is started and the activity is not finishing, so the user can still open the
        // survey after rating.
        assertNull(shadowOf(calificar).getNextStartedActivity());
        assertFalse(calificar.isFinishing());

        // The survey opens in the browser for this order.
        click(calificar.findViewById(R.id.btnEncuesta));
        Intent encuesta = shadowOf(calificar).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, encuesta.getAction());
        // The survey URL is the configured server root plus the survey script, with the order's
        // guide number as the guia parameter.
        assertEquals(RetrofitBuilder.getServer() + "~example/multicarrier/mensajeria/encuesta_multifood.php?guia=70002",
                encuesta.getDataString());
    }
}
