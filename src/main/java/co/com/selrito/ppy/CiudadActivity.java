/*
 * Shows the cities of the country passed in the Intent extras "Pais" and "NomPais", and saves the
 * user's pick. onCreate queues a Retrofit request for the cities. On a successful reply it calls
 * TraerTDirs, which queues a second request for street-type entries; when that reply arrives, they
 * are copied into the shared AppUtils.opcCalles list and saved as JSON under "tDirs". The city
 * reply is then turned into parallel name and id arrays that back the ListView. A tap saves
 * country and city to the "MULTIFOOD" preferences and opens ubicacion. CallAuxCalles writes a
 * fixed street-type list to the same "tDirs" key.
 */
package co.com.selrito.ppy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.com.selrito.ppy.entities.AppUtils;
import co.com.selrito.ppy.entities.Ciudad;
import co.com.selrito.ppy.entities.ListCiudad;
import co.com.selrito.ppy.entities.direcciones_app;
import co.com.selrito.ppy.entities.listDirsApp;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CiudadActivity extends AppCompatActivity {
    Call<ListCiudad> call;
    @BindView(R.id.loader)
    ProgressBar loader;
    @BindView(R.id.listCiudades)
    ListView listCiudades;
    /**
     * One editor from the "MULTIFOOD" preferences, shared by the row-click handler, TraerTDirs and
     * CallAuxCalles.
     */
    SharedPreferences.Editor editor;
    ApiServices services;
    int idPais;
    String nomPais;
    /**
     * Filled together from the same response, so noms[i] and ids[i] always describe the same city,
     * at the same index as the list row.
     */
    private String[] noms = null;
    private int[] ids = null;
    Gson gson;
    Call<List<direcciones_app>> callDirs;
    List<direcciones_app> listDirs;
    String json;
    boolean salir;
    int valPais;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ciudad);
        ButterKnife.bind(this);
        services = RetrofitBuilder.createService(ApiServices.class);
        gson=new Gson();
        Intent intent=getIntent();
        // Falls back to 0 when the extra is absent, and that value is still sent to
        // consultaCiudades.
        idPais=intent.getIntExtra("Pais",0);
        nomPais=intent.getStringExtra("NomPais");
        // The spinner stays up and the list stays hidden until a successful city reply arrives; on
        // an error or failure they are left this way.
        loader.setVisibility(View.VISIBLE);
        listCiudades.setVisibility(View.GONE);
        listDirs= new ArrayList<>();
        SharedPreferences preferences = getSharedPreferences("MULTIFOOD", MODE_PRIVATE);
        editor=preferences.edit();


        call=services.consultaCiudades(idPais);
        call.enqueue(new Callback<ListCiudad>() {
            @Override
            public void onResponse(Call<ListCiudad> call, Response<ListCiudad> response) {
                if (response.isSuccessful()){
                    // TraerTDirs returns true as soon as its request is queued, so the list is
                    // built at once, before the street-type reply has arrived.
                    if (TraerTDirs()){
                        loader.setVisibility(View.GONE);
                        listCiudades.setVisibility(View.VISIBLE);
                        // With two cities, both arrays get length 2; tapping row 1 later stores
                        // ids[1] and noms[1].
                        noms = new String[response.body().getCiudades().size()];
                        ids = new int[response.body().getCiudades().size()];
                        Ciudad ciudad;
                        for (int i=0; i < response.body().getCiudades().size(); i++) {
                            ciudad = response.body().getCiudades().get(i);
                            noms[i] = ciudad.getNombre();
                            ids[i] = ciudad.getId();
                        }
                        // Each row uses the list_paises layout, with the name placed in its
                        // nombre_fila_lista TextView.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(CiudadActivity.this.getApplicationContext(),
                                R.layout.list_paises, R.id.nombre_fila_lista, noms);
                        listCiudades.setAdapter(adapter);
                        listCiudades.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                editor.putInt("PAIS", idPais);
                                editor.putString("NOMPAIS", nomPais);
                                editor.putInt("CIUDAD", ids[i]);
                                editor.putString("NOMCIUDAD", noms[i]);
                                // commit writes synchronously, so all four values are saved before
                                // the next screen starts.
                                editor.commit();
                                Intent inte_registro = new Intent(getApplicationContext(), ubicacion.class);
                                startActivity(inte_registro);
                            }
                        });
                    }
                }else{
                    // The server answered with a non-success status; the spinner stays visible.
                    Toast.makeText(CiudadActivity.this,"Conexion Establecida con errores", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ListCiudad> call, Throwable t) {
                // No answer at all, for example a network error.
                Toast.makeText(CiudadActivity.this,"NO SE PUDO CONECTAR", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public boolean TraerTDirs(){

        // The result is handled later in the callback on the main thread; this method does not
        // wait for it.
        callDirs=services.getTDirs(1);
        callDirs.enqueue(new Callback<List<direcciones_app>>() {
            @Override
            public void onResponse(Call<List<direcciones_app>> call, Response<List<direcciones_app>> response) {
                if (response.isSuccessful()){

                    // An empty body leaves the previous AppUtils.opcCalles entries in place, but
                    // they are still replaced when at least one entry arrives.
                    if (response.body().size()>0) {
                        AppUtils.opcCalles.clear();
                    }

                    for (int i = 0; i < response.body().size(); i++) {
                        // Each entry is kept in two shapes: a direcciones_app object for the JSON
                        // copy, and a {description, abbreviation} pair for AppUtils.opcCalles.
                        direcciones_app dato = new direcciones_app(response.body().get(i).getId(),response.body().get(i).getDescripcion(),response.body().get(i).getAbreviatura());
                        String[] op = new String[2];
                        op[0] = response.body().get(i).getDescripcion();
                        op[1] = response.body().get(i).getAbreviatura();
                        AppUtils.opcCalles.add(op);
                        // listDirs is created once in onCreate and is only added to here, so each
                        // successful reply adds to what it already holds.
                        listDirs.add(dato);
                     }
                    listDirsApp dataApp=new listDirsApp();
                    dataApp.setDirecciones_app(listDirs);
                    // The list is wrapped in listDirsApp before serializing, so the stored JSON is
                    // an object holding the list, not a bare array.
                    json=gson.toJson(dataApp);
                    editor.putString("tDirs",json);
                    editor.commit();
                    salir=true;
                }
            }

            // A failure is ignored, so "tDirs" and opcCalles keep whatever they held before.
            @Override
            public void onFailure(Call<List<direcciones_app>> call, Throwable t) {
            }
        });
        return true;
    }

    /**
     * Builds nine pairs of street type and abbreviation, turns each into a direcciones_app with an
     * empty id, and overwrites "tDirs" with the wrapped JSON, in the same shape TraerTDirs writes.
     */
    private void CallAuxCalles() {
        List<String []> a = new ArrayList<String []>();
        String []op1 = {"KILOMETRO", "KL."};
        a.add(op1);
        String []op2 = {"VEREDA", "VR."};
        a.add(op2);
        String []op3 = {"AVENIDA", "AV."};
        a.add(op3);
        String []op4 = {"CALLE", "CL."};
        a.add(op4);
        String []op5 = {"CARRERA", "CR."};
        a.add(op5);
        String []op6 = {"DIAGONAL", "DG."};
        a.add(op6);
        String []op7 = {"TRANSVERSAL", "TV."};
        a.add(op7);
        String []op8 = {"AVENIDA CALLE", "AC."};
        a.add(op8);
        String []op9 = {"AVENIDA CARRERA", "AK."};
        a.add(op9);

        List<direcciones_app> listDirs = new ArrayList<direcciones_app>();
        for (int i=0; i< a.size();i++){
            direcciones_app dato = new direcciones_app("",a.get(i)[0],a.get(i)[1]);
            listDirs.add(dato);
        }
        listDirsApp dataAppc=new listDirsApp();
        dataAppc.setDirecciones_app(listDirs);
        json=gson.toJson(dataAppc);
        editor.putString("tDirs",json);
        editor.commit();
    }
}
