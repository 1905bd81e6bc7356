/*
 * Sets up the home buttons from the MULTIFOOD preferences and the starting intent: the saved city,
 * the street GPS found and whether any saved addresses exist. Every click goes through one switch.
 * A typed or saved address is normalized by AppUtils.getDir, stored under direccionBusqueda, and
 * busquedaActivity is started with busqueda set to direccion; the GPS button starts it with GPS
 * instead. The street-type picker and the saved-address list are both AlertDialog lists. The
 * clicked index maps back into the same deserialized list they were built from.
 */
package co.com.selrito.ppy;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import co.com.selrito.ppy.entities.AppUtils;
import co.com.selrito.ppy.entities.listDirsApp;
import co.com.selrito.ppy.entities.listUbicaciones;

import com.google.gson.Gson;

/**
 * Home screen: the user picks the city and says where to deliver (GPS, a typed address or a saved
 * one), then busquedaActivity looks for the branch; it also leads to the profile or the login.
 */
public class ubicacion extends AppCompatActivity implements View.OnClickListener {
    /**
     * Every preference key this screen reads or writes lives in this one file.
     */
    SharedPreferences sharedPref;
    TextView txtSelect;
    EditText tx1;
    EditText tx2;
    EditText tx3;
    Gson gson;
    /**
     * Deserialized once in onCreate and read by misDirs.
     */
    listUbicaciones ubicaciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubicacion);
        // MULTIFOOD is the same file that the tests' prefs() opens.
        sharedPref = getSharedPreferences("MULTIFOOD", MODE_PRIVATE);
        gson = new Gson();
        txtSelect = findViewById(R.id.txtSelect);
        tx1 = findViewById(R.id.tx1);
        tx2 = findViewById(R.id.tx2);
        tx3 = findViewById(R.id.tx3);
        // All six views share this activity as their listener, and onClick tells them apart by ID.
        int[] ids = {R.id.btnCiudad, R.id.btnGps, R.id.txtSelect, R.id.btnBuscarDir, R.id.btnMisDirs, R.id.btnPerfil};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        // An empty value means no city has been picked, so the button keeps its layout text. With
        // Bogotá and Colombia saved, it reads "Bogotá, Colombia".
        String ciudad = sharedPref.getString("NOMCIUDAD", "");
        if (!ciudad.isEmpty()) {
            ((Button) findViewById(R.id.btnCiudad)).setText(ciudad + ", " + sharedPref.getString("NOMPAIS", ""));
        }
        // SplashActivity sends "NA" or an empty string when it found no street for the position.
        String miDir = getIntent().getStringExtra("miDir");
        if (miDir != null && !miDir.isEmpty() && !miDir.equals("NA")) {
            ((Button) findViewById(R.id.btnGps)).setText(miDir);
        }
        // Gson returns null for the empty default, so ubicaciones can be null.
        ubicaciones = gson.fromJson(sharedPref.getString("misDirecciones", ""), listUbicaciones.class);
        // The button appears only for a non-null list with at least one entry; misDirs relies on
        // this.
        if (ubicaciones != null && ubicaciones.getUbicaciones() != null && ubicaciones.getUbicaciones().size() > 0) {
            findViewById(R.id.btnMisDirs).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCiudad:
                startActivity(new Intent(this, PaisesActivity.class));
                break;
            case R.id.btnGps:
                buscar("GPS");
                break;
            case R.id.txtSelect:
                selectDire();
                break;
            case R.id.btnBuscarDir:
                // validTxt sets an error on the first missing or malformed field and returns
                // false, so no search starts until all four fields pass.
                if (AppUtils.validTxt(txtSelect, tx1, tx2, tx3)) {
                    String[] partes = {txtSelect.getText().toString(), tx1.getText().toString(), tx2.getText().toString(), tx3.getText().toString()};
                    // getDir returns nothing; it writes its results to AppUtils' static
                    // DirWithSpaces and DirWithoutSpaces, which buscarDir reads right after.
                    AppUtils.getDir(partes, false, false);
                    buscarDir();
                }
                break;
            case R.id.btnMisDirs:
                misDirs();
                break;
            case R.id.btnPerfil:
                // A non-empty USERNAME is taken as a logged-in session.
                if (!sharedPref.getString("USERNAME", "").isEmpty()) {
                    startActivity(new Intent(this, PerfilActivity.class));
                } else {
                    // LoginActivity reads its extras, and an empty "pe" sends it on to the profile.
                    startActivity(new Intent(this, LoginActivity.class).putExtra("pe", ""));
                }
                break;
        }
    }

    /** The street types come from "tDirs", which CiudadActivity stores once a city is picked. */
    public void selectDire() {
        // With no tDirs stored, Gson gets an empty string and returns null, which is treated as
        // "no city picked yet".
        final listDirsApp dirsApp = gson.fromJson(sharedPref.getString("tDirs", ""), listDirsApp.class);
        if (dirsApp == null) {
            Toast.makeText(this, "Selecciona primero tu ciudad", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog shows each description, but the field gets the abbreviation. Both come from
        // the same list, so the index which matches.
        String[] dirs = new String[dirsApp.getDirecciones_app().size()];
        for (int i = 0; i < dirs.length; i++) {
            dirs[i] = dirsApp.getDirecciones_app().get(i).getDescripcion();
        }
        new AlertDialog.Builder(this)
                .setTitle("Selecciona")
                .setItems(dirs, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears any error validTxt left on the type field once a type is chosen.
                        txtSelect.setError(null);
                        txtSelect.setText(dirsApp.getDirecciones_app().get(which).getAbreviatura());
                    }
                }).show();
    }

    public void misDirs() {
        // Only reached through btnMisDirs, which onCreate shows just for a non-empty list.
        String[] items = new String[ubicaciones.getUbicaciones().size()];
        for (int i = 0; i < items.length; i++) {
            // Each entry reads name,address, for example Casa,CALLE 10 # 20-30.
            items[i] = ubicaciones.getUbicaciones().get(i).getNombre() + "," + ubicaciones.getUbicaciones().get(i).getDireccion();
        }
        new AlertDialog.Builder(this)
                .setTitle("Mis direcciones")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // getDirPartes needs exactly one # and one -. For example, "CALLE 10 #
                        // 20-30" gives CALLE, "10 ", " 20" and "30"; any other shape gives null.
                        String[] dp = AppUtils.getDirPartes(ubicaciones.getUbicaciones().get(which).getDireccion());
                        if (dp != null && dp.length == 4) {
                            AppUtils.getDir(dp, false, false);
                            buscarDir();
                        } else {
                            Toast.makeText(ubicacion.this, "Direcci\u00f3n no v\u00e1lida", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
    }

    /** busquedaActivity geocodes "direccionBusqueda", the address AppUtils.getDir just built. */
    private void buscarDir() {
        // commit writes synchronously, so the value is stored before busquedaActivity starts and
        // reads it.
        sharedPref.edit().putString("direccionBusqueda", AppUtils.DirWithSpaces).commit();
        buscar("direccion");
    }

    private void buscar(String tipo) {
        startActivity(new Intent(this, busquedaActivity.class).putExtra("busqueda", tipo));
    }
}
