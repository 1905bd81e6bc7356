/*
 * Drives busquedaActivity against AppTest's backend. buscar starts it with the busqueda extra.
 * sucursal waits for it to start sucursalActivity and finish, then returns the branch name from
 * the datosSuc extra. One test has a typed address and a GPS fix both reach Chapinero. The other
 * covers no coverage, an address the server cannot place, and GPS without permission, each ending
 * in a toast and finish.
 */
package co.com.selrito.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import co.com.selrito.ppy.entities.datosSuc;

public class BusquedaActivityTest extends AppTest {

    /**
     * setup() carries the activity through create, start and resume, so the search begins right
     * away.
     */
    private static busquedaActivity buscar(String tipo) {
        return Robolectric.buildActivity(busquedaActivity.class, new Intent().putExtra("busqueda", tipo)).setup().get();
    }

    private static String sucursal(busquedaActivity a) throws Exception {
        // Polls because the server's reply reaches the main looper from Retrofit's threads.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(sucursalActivity.class.getName(), next.getComponent().getClassName());
        // The search screen must close once it hands over to the branch.
        assertTrue(a.isFinishing());
        return ((datosSuc) next.getSerializableExtra("sucursal")).getNom_suc();
    }

    /** A typed address (as ubicacion stores it) and a GPS fix both reach the covering branch. */
    @Test
    public void direccionYGpsLleganALaSucursal() throws Exception {
        // The spacing matches what getDir produces for CALLE 72 # 11 - 20.
        prefs().edit().putString("direccionBusqueda", "CALLE 72    # 11   - 20 ")
                .putString("NOMCIUDAD", "Bogotá").putString("NOMPAIS", "Colombia").commit();
        assertEquals("PPY Chapinero", sucursal(buscar("direccion")));
        // The search leaves the stored address as it was.
        assertEquals("CALLE 72    # 11   - 20 ", prefs().getString("direccionBusqueda", ""));

        // The permission and a last-known fix let the GPS search use this fixed point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(4.6527);
        fix.setLongitude(-74.0725);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        assertEquals("PPY Chapinero", sucursal(buscar("GPS")));
        // The fix is stored as "lat,lng".
        assertEquals("4.6527,-74.0725", prefs().getString("CoorDestino", ""));
    }

    /**
     * An address no branch covers, one the server cannot place, and a GPS search without the
     * location permission: the app's message, and back.
     */
    @Test
    public void sinCoberturaODireccionInvalida() throws Exception {
        prefs().edit().putString("NOMCIUDAD", "Bogotá").putString("NOMPAIS", "Colombia")
                .putString("direccionBusqueda", "CALLE 200    # 11   - 20 ").commit();
        busquedaActivity lejos = buscar("direccion");
        // Waits until the reply has made the activity finish.
        until(lejos::isFinishing);
        assertEquals("No hay sucursales cerca a tu ubicación", ShadowToast.getTextOfLatestToast());

        prefs().edit().putString("direccionBusqueda", "PLAZA    # 11   - 20 ").commit();
        busquedaActivity mala = buscar("direccion");
        until(mala::isFinishing);
        assertEquals("Error en la direccion", ShadowToast.getTextOfLatestToast());
        // On failure, no next screen is started.
        assertEquals(null, shadowOf(mala).getNextStartedActivity());

        busquedaActivity sinPermiso = buscar("GPS");
        // The missing permission is handled inside setup, so the activity is already finishing
        // with no wait.
        assertTrue(sinPermiso.isFinishing());
        assertEquals("Por favor Encienda el GPS", ShadowToast.getTextOfLatestToast());
    }
}
