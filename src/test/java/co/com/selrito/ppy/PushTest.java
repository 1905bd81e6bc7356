/*
 * Drives the app's push handling the way the system would. The helper finds the service that the
 * manifest declares for an intent's action, then builds and starts it through Robolectric and
 * returns it. The test then inspects the notification posted for a message and checks that the
 * instance-id service stopped itself. Each action must resolve to exactly one service in the app's
 * package, or the helper fails.
 */
package co.com.selrito.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push message, delivered as the manifest routes it, and the token refresh. */
public class PushTest extends AppTest {

    @Test
    public void mensajeAvisaDelPedidoYAbreElPerfil() throws Exception {
        // The guideID and mensaje extras feed the notification's sub-text ("Pedido: " plus the id)
        // and its body text, both checked below.
        Intent mensaje = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("guideID", "70002")
                .putExtra("mensaje", "Tu pedido va en camino");
        iniciar(mensaje);
        Context app = RuntimeEnvironment.getApplication();
        // getNotification(0) reads the notification posted with id 0, so these checks expect the
        // messaging service to use that id.
        Notification aviso = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Pedido: 70002", aviso.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals("Tu pedido va en camino", aviso.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is a PendingIntent, and its saved intent's component shows which
        // activity a tap on the notification opens.
        assertEquals(PerfilActivity.class.getName(), shadowOf(aviso.contentIntent).getSavedIntent().getComponent().getClassName());

        // The instance-id service refreshes the token and stops.
        assertTrue(shadowOf(iniciar(new Intent("com.google.firebase.INSTANCE_ID_EVENT"))).isStoppedBySelf());
    }

    /** Starts the app's service that the manifest gives for the intent's action, as the system does. */
    private static Service iniciar(Intent intent) throws Exception {
        // Setting the package limits resolution to this app's own components, so services in other
        // packages with the same action are not counted.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> servicios = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(intent, 0);
        // Zero or several matching services fail here, before any reflection is tried.
        assertEquals(1, servicios.size());
        Class<? extends Service> tipo = Class.forName(servicios.get(0).serviceInfo.name).asSubclass(Service.class);
        // create followed by startCommand(flags 0, startId 1) follows the system's order, and
        // onStartCommand receives the original intent with its extras.
        return Robolectric.buildService(tipo, intent).create().startCommand(0, 1).get();
    }
}
