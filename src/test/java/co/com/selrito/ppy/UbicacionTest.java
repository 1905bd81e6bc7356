/*
 * Drives the home screen, ubicacion, through a typed address with a street type, the GPS button, a
 * saved address and the profile button. The street types in the static list AppUtils.opcCalles and
 * the preference entries are seeded before the activity is built. The @After hook clears that
 * static list so its entries do not carry over into other tests in the same JVM. pick clicks an
 * item in the newest list dialog, and assertSearch checks the next started activity.
 */
package co.com.selrito.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import co.com.selrito.ppy.entities.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UbicacionTest extends AppTest {
    @After
    public void clearStreetTypes() {
        AppUtils.opcCalles.clear();
    }

    /** Typed address, GPS, a saved address and the profile control, as a person uses the home screen. */
    @Test
    public void homeStartsSearchesAndProfile() throws Exception {
        // What picking Bogotá left (CiudadActivity) and what the launch cached (SplashActivity).
        AppUtils.opcCalles.add(new String[]{"CALLE", "CL."});
        // Index 1 is CARRERA, the entry that pick(1) selects below.
        AppUtils.opcCalles.add(new String[]{"CARRERA", "CR."});
        // tDirs pairs each description with its abbreviation; the stored search is expected to use
        // the description, CARRERA, while the selector shows CR.
        prefs().edit().putString("tDirs", "{\"direcciones_app\":[{\"id\":\"1\",\"descripcion\":\"CALLE\",\"abreviatura\":\"CL.\"},"
                + "{\"id\":\"2\",\"descripcion\":\"CARRERA\",\"abreviatura\":\"CR.\"}]}")
                .putString("misDirecciones", "{\"ubicaciones\":[{\"id_ubicacion\":\"1\",\"nombre\":\"Casa\","
                        + "\"direccion\":\"CL. 63 # 9 - 45\",\"tipo_direccion\":\"Casa\"}]}").commit();
        ubicacion home = Robolectric.buildActivity(ubicacion.class).setup().get();

        home.findViewById(R.id.txtSelect).performClick();
        pick(1);
        assertEquals("CR.", ((TextView) home.findViewById(R.id.txtSelect)).getText().toString());
        ((EditText) home.findViewById(R.id.tx1)).setText("15");
        ((EditText) home.findViewById(R.id.tx2)).setText("72");
        ((EditText) home.findViewById(R.id.tx3)).setText("20");
        home.findViewById(R.id.btnBuscarDir).performClick();
        assertSearch(home, "direccion");
        // The spacing around the numbers is part of the expected value, so changing the padding
        // breaks this check.
        assertEquals("CARRERA 15    # 72   - 20 ", prefs().getString("direccionBusqueda", ""));

        home.findViewById(R.id.btnGps).performClick();
        assertSearch(home, "GPS");

        home.findViewById(R.id.btnMisDirs).performClick();
        // The saved "CL. 63 # 9 - 45" is turned back into the full street name through tDirs,
        // giving CALLE.
        pick(0);
        assertSearch(home, "direccion");
        assertEquals("CALLE 63    # 9   - 45 ", prefs().getString("direccionBusqueda", ""));

        // Without USERNAME the profile button opens login with the "pe" extra; once a name is
        // stored, it opens the profile.
        home.findViewById(R.id.btnPerfil).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("pe"));
        prefs().edit().putString("USERNAME", "Ana María").commit();
        home.findViewById(R.id.btnPerfil).performClick();
        assertEquals(PerfilActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pick(int item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the item at that position; the newest dialog must be an AlertDialog with a list.
        dialog.getListView().performItemClick(null, item, item);
    }

    private static void assertSearch(ubicacion home, String busqueda) {
        // getNextStartedActivity removes the intent it returns, so each call checks a new start.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(busquedaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(busqueda, next.getStringExtra("busqueda"));
    }
}
