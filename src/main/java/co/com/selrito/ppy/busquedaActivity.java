/*
 * Finds the nearest branch for a point and opens sucursalActivity with it. The launching intent's
 * "busqueda" extra picks where the point comes from: "GPS" takes the device's last known position,
 * and "direccion" geocodes the stored search text through the server. Both paths meet in
 * buscarCoordenadas. It asks for branches near the coordinates, stores the destination and address
 * text in the "MULTIFOOD" preferences, and then either hands over or shows a toast and finishes.
 * On the GPS path, findBestProvider also picks a provider, which onResume and onPause register and
 * unregister for updates that are only logged.
 */
package co.com.selrito.ppy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import co.com.selrito.ppy.entities.datosSuc;
import co.com.selrito.ppy.entities.listSucursales;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class busquedaActivity extends AppCompatActivity implements LocationListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks{
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    ApiServices services;
    Call<datosSuc> callDireccion;
    Call<listSucursales> callSucursales;
    /**
     * Coordinates taken on the GPS path; buscarDireccion uses its own local variables with the
     * same names.
     */
    double lat;
    double lng;

    LocationManager locManager;
    LocationManager locationManager;
    /**
     * Indexed by the status code in onStatusChanged: 0 is out of service, 1 temporarily
     * unavailable and 2 available, matching the LocationProvider constants.
     */
    private static final String[] PROVIDER_STATUS = {"Out of Service", "Temporarily Unavailable", "Available"};
    /**
     * Set only by findBestProvider, so it stays null on the "direccion" path, and onResume checks
     * for that.
     */
    private String bestProvider;
    private FusedLocationProviderClient mFusedLocationClient;
    GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busqueda);

        // The launching intent must carry a "busqueda" string extra. Any value other than "GPS" or
        // "direccion" matches no case and leaves the screen open with nothing started.
        String tipo = getIntent().getExtras().getString("busqueda");
        sharedPref = getSharedPreferences("MULTIFOOD", MODE_PRIVATE);
        editor = sharedPref.edit();
        services = RetrofitBuilder.createService(ApiServices.class);

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        switch (tipo){
            case "GPS":
                // Runs inside onCreate, before onResume, so on this path bestProvider is already
                // set when onResume requests updates.
                findBestProvider();
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .enableAutoManage(this, 0, this)
                        .addApi(Places.GEO_DATA_API)
                        .addApi(Places.PLACE_DETECTION_API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();

                // Without either location permission, the search ends right away with a toast.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("Location=> "+mFusedLocationClient.getLastLocation().toString());
                    mFusedLocationClient.getLastLocation()
                            .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    // The fused provider can report success with a null location;
                                    // the LocationManager caches are then tried through
                                    // locationGps2.
                                    if (location == null){
                                        location = locationGps2();
                                    }
                                    if (location != null) {
                                        lat = location.getLatitude();
                                        lng = location.getLongitude();
                                        // Clearing "direccionBusqueda" makes buscarCoordenadas
                                        // reverse-geocode this new point instead of reusing an
                                        // earlier search text.
                                        editor.remove("direccionBusqueda");
                                        editor.commit();
                                        buscarCoordenadas(lat, lng);
                                    } else {
                                        Toast.makeText(busquedaActivity.this, "Por favor Valide : \n* Conexi\u00f3n a Internet \n* GPS", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    System.out.println("FALLO Location "+e);
                                    Toast.makeText(busquedaActivity.this, "Por favor Valide : \n* Conexi\u00f3n a Internet \n* GPS", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                } else {
                    Toast.makeText(this, "Por favor Encienda el GPS", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case "direccion":
                buscarDireccion();
                break;
        }

    }

    /**
     * Only logs each provider, then the best match for an empty Criteria, then that provider's
     * last known location. Because enabledOnly is false, the best match is chosen among all
     * providers, enabled or not. bestProvider is the only state it leaves behind.
     */
    private void findBestProvider(){
        for (String provider: locationManager.getAllProviders()) {
            printProvider(provider);
        }
        Criteria criteria = new Criteria();
        bestProvider = locationManager.getBestProvider(criteria, false);
        System.out.println("\n\nBEST Provider:\n");
        printProvider(bestProvider);
        System.out.println("\n\nLocations (starting with last known):");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = locationManager.getLastKnownLocation(bestProvider);

            printLocation(location);
        }
    }

    private void printProvider(String provider)
    {
        LocationProvider info =
                locationManager.getProvider(provider);
        System.out.println(info.toString()+"\n\n");
    }

    private void printLocation(Location location)
    {
        if (location == null)
            System.out.println("\nLocation[unknown]\n\n");
        else
            System.out.println("\n\n"+location.toString());
    }

    /**
     * Returns the first address line of the top geocoder result. On any exception it returns "",
     * including an empty result list, where get(0) throws.
     */
    private String getAddress(double lt, double ln) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        System.out.println("Data Start "+lt+ln);
        String add = "";
        try {
            List<Address> addresses = geocoder.getFromLocation(lt, ln, 1);
            add = addresses.get(0).getAddressLine(0);
            System.out.println("ADDDDDDDDDDD "+add);
        } catch (Exception e) {
            System.out.println(e);
        }
        return add;
    }

    /**
     * Every outcome finishes this activity. When branches are found, it opens sucursalActivity
     * with the first one; an empty list, an error status or a network failure shows a toast
     * instead.
     */
    public void buscarCoordenadas(final double lt,final double ln) {
        // For example, 4.6 and -74.08 are stored as "4.6,-74.08".
        final String coorDestino = lt + "," + ln;
        callSucursales = services.buscarLatLng(lt, ln);
        callSucursales.enqueue(new Callback<listSucursales>() {
            @Override
            public void onResponse(Call<listSucursales> call, Response<listSucursales> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSucursales().size() > 0) {
                        // Only the first branch in the response is used, in the order the server
                        // returned the list.
                        datosSuc sucursal = response.body().getSucursales().get(0);
                        editor.putString("CoorDestino", coorDestino);
                        // An address that is already stored, such as the typed search on the
                        // "direccion" path, is kept. Only an empty one is replaced by the
                        // reverse-geocoded text, which may itself be "".
                        String direccionBsq = sharedPref.getString("direccionBusqueda", "");
                        if (direccionBsq.isEmpty()) {
                            String direc = getAddress(lt,ln);
                            editor.putString("direccionBusqueda", direc);
                        } else {
                            System.out.println("dir load succ");
                        }
                        // One commit writes CoorDestino and the address together before
                        // sucursalActivity starts.
                        editor.commit();
                        Intent intent = new Intent(busquedaActivity.this, sucursalActivity.class);
                        intent.putExtra("sucursal", sucursal);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(busquedaActivity.this, "No hay sucursales cerca a tu ubicaci\u00f3n", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(busquedaActivity.this, "Error, Intente de nuevo", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<listSucursales> call, Throwable t) {
                Toast.makeText(busquedaActivity.this, "Error, Intente de nuevo", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Builds a free-text query from the stored search text plus the city and country names, for
     * example "Calle 10, Ciudad, Pais". A missing key adds "", so the query can hold empty parts
     * between commas.
     */
    public void buscarDireccion() {
        String direccionBusqueda = sharedPref.getString("direccionBusqueda", "");
        String nomPais = sharedPref.getString("NOMPAIS", "");
        String nomCity = sharedPref.getString("NOMCIUDAD", "");
        callDireccion = services.buscarDir(1, direccionBusqueda+ ", " + nomCity + ", " + nomPais);
        callDireccion.enqueue(new Callback<datosSuc>() {
            @Override
            public void onResponse(Call<datosSuc> call, Response<datosSuc> response) {
                if (response.isSuccessful()) {
                    try {
                        // Appending "" turns whatever getLat returns into text before parsing, so
                        // a null becomes "null" and ends in the NumberFormatException branch.
                        double lat = Double.parseDouble(response.body().getLat() + "");
                        double lng = Double.parseDouble(response.body().getLng() + "");
                        buscarCoordenadas(lat, lng);
                    } catch (NumberFormatException ex) {
                        Toast.makeText(busquedaActivity.this, "Error en la direccion", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(busquedaActivity.this, "Error en la direccion", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            @Override
            public void onFailure(Call<datosSuc> call, Throwable t) {
                Toast.makeText(busquedaActivity.this, "Error Inesperado", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

   private Location locationGps(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
        locationManager = (LocationManager)
                this.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation
                (LocationManager.NETWORK_PROVIDER);
        if (location == null){
            location = locationManager.getLastKnownLocation
                    (LocationManager.PASSIVE_PROVIDER);
        }
        return location;
    }

    /**
     * Tries the cached positions of the passive, GPS and network providers in that order and
     * returns the first non-null one, or null if there is none. Exceptions from the last two
     * lookups are only logged. Without permission it shows a toast and returns null, which makes
     * the caller finish.
     */
    private Location locationGps2(){
        Location location = null ;
        locManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location  = locManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location == null) {
                try {
                    location = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }catch (Exception ex) {
                    System.out.println(ex);
                }
            }
            if (location == null) {
                try {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }catch (Exception ex) {
                    System.out.println(ex);
                }
            }
        } else {
            Toast.makeText(this, "Por favor Encienda el GPS", Toast.LENGTH_SHORT).show();
        }
        return location;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without either location permission, no updates are requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // bestProvider is only set on the GPS search path
        if (bestProvider == null) {
            return;
        }
        // Asks for updates at most every 20000 ms (20 s) and only after at least 1 m of movement;
        // onLocationChanged just logs them.
        locationManager.requestLocationUpdates(bestProvider, 20000, 1, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the listener registered in onResume, so updates stop while the screen is paused.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        printLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        System.out.println("\n\nProvider Disabled: "+ provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        System.out.println("\n\nProvider Enabled: "+ provider);
    }

    @Override
    public void onStatusChanged(String provider, int status,
                                Bundle extras) {
        // status indexes PROVIDER_STATUS directly; for example, 2 prints "Available".
        System.out.println("\n\nProvider Status Changed: "+ provider
                + ", Status="+ PROVIDER_STATUS[status]
                +", Extras="+ extras);
    }

    /**
     * Left empty. The activity must implement these callbacks because it is the GoogleApiClient's
     * connection listener, but nothing here reacts to connection events.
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
