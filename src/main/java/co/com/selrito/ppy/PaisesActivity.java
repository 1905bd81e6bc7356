/*
 * Shows a list of countries. onCreate hides the list behind a progress bar and requests the
 * countries from the server. On a successful answer it copies them into paisList, attaches a
 * paisesAdapter and swaps the loader for the list. An HTTP error or a network failure only shows a
 * toast, and the progress bar stays visible.
 */
package co.com.selrito.ppy;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.com.selrito.ppy.adapters.paisesAdapter;
import co.com.selrito.ppy.entities.ListPais;
import co.com.selrito.ppy.entities.pais;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaisesActivity extends AppCompatActivity {

    @BindView(R.id.loader) ProgressBar loader;
    @BindView(R.id.paisesRecycler) RecyclerView mRecycler;

    private String[] paises = null;
    private String[] imagenes = null;
    private int[] ids = null;

    RecyclerView.Adapter adapter;
    ApiServices services;
    Call<ListPais> call;
    SharedPreferences.Editor editor;

    /**
     * Created empty before the request so that the callback can append the server's entries to it.
     */
    List<pais> paisList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paises);
        ButterKnife.bind(this);

        services = RetrofitBuilder.createService(ApiServices.class);

        loader.setVisibility(View.VISIBLE);

        // The list stays hidden until data arrives, so only the loader is visible at first.
        mRecycler.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(layoutManager);

        SharedPreferences sharedPref = getSharedPreferences("MULTIFOOD", MODE_PRIVATE);
        editor = sharedPref.edit();

        paisList = new ArrayList<>();

        // The try covers only creating and enqueueing the call; exceptions thrown inside the
        // callbacks are not caught here.
        try {
            call = services.consultaPaises();

            call.enqueue(new Callback<ListPais>() {

                @Override
                public void onResponse(Call<ListPais> call, Response<ListPais> response) {
                    if(response.isSuccessful()) {

                        // Copies the entries one by one into paisList. The adapter is created only
                        // after the loop, so it starts with the full list.
                        for(int i = 0; i < response.body().getPaises().size(); i++){
                            paisList.add(response.body().getPaises().get(i));
                        }

                        adapter = new paisesAdapter(paisList, PaisesActivity.this);
                        mRecycler.setAdapter(adapter);
                        loader.setVisibility(View.GONE);
                        mRecycler.setVisibility(View.VISIBLE);
                    }else{
                        // A non-2xx answer leaves the loader visible and the list hidden; only
                        // this toast tells the user.
                        Toast.makeText(PaisesActivity.this, "Conexion Establecida CON ERRORES", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ListPais> call, Throwable t) {
                    System.out.println("TTTTT=> "+ t);
                    t.printStackTrace();
                    Toast.makeText(PaisesActivity.this, "NO SE PUDO CONECTAR", Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            System.out.println("EX=> "+ e);
            e.printStackTrace();
        }

    }
}
