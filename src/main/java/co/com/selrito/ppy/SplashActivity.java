/*
 * Decides where the app starts and with which address text. onCreate reads the stored user data
 * and checks connectivity and location settings. It then takes one of several paths, and each one
 * ends by starting ubicacion through the single Intent held in a field and finishing this screen.
 * With a usable location, miUbi turns the last known position into a short street text, and
 * cargarDirs fetches the user's saved locations from the server and stores them as JSON before
 * handing over. The "miDir" extra carries the street text, "NA", or the empty default, depending
 * on the path.
 */
package co.com.selrito.ppy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import co.com.selrito.ppy.entities.listUbicaciones;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.Permissions;
import co.com.selrito.ppy.network.RetrofitBuilder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {
    /**
     * Together with editor, reads and writes the "MULTIFOOD" preferences file; the editor is
     * created once in onCreate and reused later by the network callback in cargarDirs.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    String verifiSesion;

    /**
     * Street text sent as "miDir". It stays "" when a location provider is off, becomes "NA" when
     * no USERNIT is stored or verificarGPS rejects the mode, and otherwise holds the geocoded
     * street.
     */
    String direccion = "";
    /**
     * Built once in onCreate and shared by every exit path, so each putExtra of "miDir" overwrites
     * any earlier value on the same object.
     */
    Intent intent;
    private FusedLocationProviderClient mFusedLocationClient;
    private Permissions cPermissions;
    GoogleApiClient mGoogleApiClient;

    private ApiServices services;
    private Call<listUbicaciones> call;
    String cedula;

    Gson gson;
    String json;
    /**
     * Computed once in onCreate and never refreshed, so cargarDirs and miUbi act on the
     * connectivity seen at start-up.
     */
    boolean isWifiDatos = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        intent = new Intent(SplashActivity.this, ubicacion.class);
        sharedPref = getSharedPreferences("MULTIFOOD", MODE_PRIVATE);
        editor = sharedPref.edit();
        // An empty USERNAME means no session, and cargarDirs then skips the server call.
        verifiSesion = sharedPref.getString("USERNAME", "");
        // The value passed to misUbicaciones; null means nothing is stored.
        cedula = sharedPref.getString("USERNIT", null);
        services = RetrofitBuilder.createService(ApiServices.class);
        cPermissions = new Permissions(this, this);
        // If miUbi then finds no location permission, onResume is what moves the user on.
        cPermissions.SolicitarPermisos(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.permisos, 10);
        gson = new Gson();
        ConnectivityManager mgrcon = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = mgrcon.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mDatos = mgrcon.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // True when either mobile data or Wi-Fi reports CONNECTED; a device without one of those
        // network types has no NetworkInfo for it, which counts as not connected.
        isWifiDatos = (mDatos != null && (mDatos.getState().toString()).equals("CONNECTED")) || (mWifi != null && (mWifi.getState().toString()).equals("CONNECTED"));
        // With no stored USERNIT the screen starts ubicacion with "NA" and goes no further.
        if (cedula == null) {
            direccion = "NA";
            intent.putExtra("miDir", direccion);
            startActivity(intent);
            finish();
            return;
        }
        LocationManager locManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Both the GPS and the network provider must be enabled; if either is off, the user goes
        // on at once with the empty default "miDir".
        if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Modes accepted by verificarGPS try the live location; other modes still load the
            // saved locations, but with "NA" as the address.
            if (verificarGPS()) {
                miUbi();
            } else {
                direccion = "NA";
                cargarDirs();
            }
        } else {
            intent.putExtra("miDir", direccion);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Loads the saved locations only when there was a connection at start-up and a session exists.
     * Every branch, errors included, ends by starting ubicacion and finishing. The request runs
     * through Retrofit's enqueue, so its callbacks arrive later on the main thread, and the screen
     * stays open until then.
     */
    public void cargarDirs() {
        if (isWifiDatos) {
            if (!verifiSesion.isEmpty() && !verifiSesion.equals("")) {
                call = services.misUbicaciones(cedula);
                call.enqueue(new Callback<listUbicaciones>() {
                    @Override
                    public void onResponse(Call<listUbicaciones> call, Response<listUbicaciones> response) {
                        if (response.isSuccessful()) {
                            // Wraps the returned list in a new listUbicaciones before serializing,
                            // so only that list goes into the JSON.
                            listUbicaciones listUbicaciones = new listUbicaciones(response.body().getUbicaciones());
                            json = gson.toJson(listUbicaciones);
                            editor.putString("misDirecciones", json);
                            // commit writes synchronously, so "misDirecciones" is stored before
                            // ubicacion is started.
                            editor.commit();
                            intent.putExtra("miDir", direccion);
                            startActivity(intent);
                            finish();
                        } else {
                            // An unsuccessful HTTP status starts ubicacion without putting a
                            // "miDir" extra.
                            startActivity(intent);
                            finish();
                        }
                    }
                    @Override
                    public void onFailure(Call<listUbicaciones> call, Throwable t) {
                        intent.putExtra("miDir", direccion);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                intent.putExtra("miDir", direccion);
                startActivity(intent);
                finish();
            }
        } else {
            intent.putExtra("miDir", direccion);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Checks the location permission only after building both clients; without either permission
     * the method returns having done nothing more, and onResume then moves on. enableAutoManage
     * ties the GoogleApiClient's connect and disconnect to this activity's lifecycle.
     */
    public void miUbi() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Either fine or coarse permission is enough for the last-known-location request.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (isWifiDatos) {
                // getLastLocation returns the cached position and can succeed with null, which the
                // success listener handles apart from a real failure.
                mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                    try {
                                        List<Address> address = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                                        // When the geocoder returns no address, "direccion" is left as
                                        // it was and the saved locations are still fetched.
                                        if (!address.isEmpty()) {
                                            Address obj = address.get(0);
                                            String add = obj.getAddressLine(0);
                                            // Keeps only the text before the first comma; for
                                            // example, "Calle 10 # 5-20, Centro, Ciudad" gives
                                            // "Calle 10 # 5-20".
                                            direccion = add.split(",")[0];
                                        }
                                        cargarDirs();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        intent.putExtra("miDir", direccion);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    // With no cached location, ubicacion starts without a "miDir"
                                    // extra being put.
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                intent.putExtra("miDir", direccion);
                                startActivity(intent);
                                finish();
                            }
                        });
            } else {
                // Without a connection, the geocoder and server steps are skipped, and ubicacion
                // starts with the empty default address.
                Toast.makeText(this, "No hay conexion a internet", Toast.LENGTH_SHORT).show();
                intent.putExtra("miDir", direccion);
                startActivity(intent);
                finish();
            }
        }
    }

    // Location counts as usable unless it is off or in battery-saving mode
    public boolean verificarGPS() {
        // A missing LOCATION_MODE setting falls back to 0, which equals LOCATION_MODE_OFF, so the
        // method then returns false.
        int locationMode = 0;
        try {
            locationMode =
                    Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            Toast.makeText(this, "Error con la localizacion", Toast.LENGTH_SHORT).show();
            locationMode = 0;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF && locationMode != Settings.Secure.LOCATION_MODE_BATTERY_SAVING;
    }

    /**
     * Moves on only when miUbi found no location permission; every other path starts ubicacion
     * itself, once its asynchronous location and network callbacks have run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mFusedLocationClient != null && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Left empty. The activity must implement these callbacks because miUbi registers it as the
     * GoogleApiClient's connection listener, but nothing here depends on connection events.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }
}
