/*
 * Launches the splash screen under two device setups and follows it to the home screen, ubicacion.
 * With a stored session, granted permissions and a last known GPS fix, the splash must cache the
 * user's saved addresses in preferences and pass the geocoded street to home. With no session and
 * no mobile network, it must open home once with "NA". StreetGeocoder is a Robolectric shadow that
 * replaces Geocoder.getFromLocation, and @Config turns it on only for the first test.
 */
package co.com.selrito.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class SplashActivityTest extends AppTest {
    /** The platform geocoder (Robolectric's answers nothing) names the street of the position. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.getDefault());
            // Home is expected to show only the text before the first comma, "Cl. 63 #9-45".
            a.setAddressLine(0, "Cl. 63 #9-45, Bogotá, Colombia");
            return Collections.singletonList(a);
        }
    }

    /** Session stored, GPS and network on, a known position: saved addresses cached, street passed on. */
    @Test
    @Config(shadows = StreetGeocoder.class)
    public void launchWithSessionCachesAddressesAndOpensHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled alongside GPS, whose fix is set just below.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(4.6527);
        here.setLongitude(-74.0725);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // commit writes synchronously, so the session is already stored when the splash is
        // created.
        prefs().edit().putString("USERNAME", "Ana María").putString("USERNIT", "1020304050").commit();

        // The manifest's launcher intent gives the activity the same action and category a home
        // launcher would use.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        until(() -> prefs().contains("misDirecciones"));
        // The cached list holds the backend's spelling "CL. 63 # 9 - 45", not the geocoder's;
        // contains ignores the JSON around it.
        assertTrue(prefs().getString("misDirecciones", "").contains("CL. 63 # 9 - 45"));

        ubicacion home = follow(splash, ubicacion.class);
        // Home receives the street both as the "miDir" extra and as the label of its GPS button.
        assertEquals("Cl. 63 #9-45", home.getIntent().getStringExtra("miDir"));
        assertEquals("Cl. 63 #9-45", ((Button) home.findViewById(R.id.btnGps)).getText().toString());
        // The saved-addresses button is visible once addresses have been cached.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnMisDirs).getVisibility());
        // No second start: the splash must open home only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** No session, on a device with no mobile data radio: ubicacion opens once, with "NA". */
    @Test
    public void sinSesionSinDatosMovilesAbreUnaVez() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null entry for TYPE_MOBILE makes the connectivity manager report no mobile network, as
        // on a device without that radio.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ubicacion home = follow(splash, ubicacion.class);
        // No position is set in this test, so home receives "NA" instead of a street.
        assertEquals("NA", home.getIntent().getStringExtra("miDir"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
