/*
 * Shows the signed-in user's saved addresses in three places: a fixed home slot, a fixed work
 * slot, and a list of all other entries. Users add, edit and delete them through a Retrofit API
 * keyed by the NIT kept in shared preferences. onCreateView binds the views, creates the API
 * service, reads the address-type catalogue from "tDirs" and calls cargarDirecciones.
 * cargarDirecciones is the reload path: it resets the form and slots, fetches the list, sorts each
 * entry into home, work or list, and caches the raw list under "misDirecciones". Add, edit and
 * delete all finish by calling cargarDirecciones again once the server answers "ok". One form
 * serves both adding and editing: an empty idUbicacion means add, and tipoDir carries "Casa",
 * "Trabajo" or empty to the add call.
 */
package co.com.selrito.ppy.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.com.selrito.ppy.R;
import co.com.selrito.ppy.entities.AppUtils;
import co.com.selrito.ppy.entities.datosUbicacion;
import co.com.selrito.ppy.entities.listDirsApp;
import co.com.selrito.ppy.entities.listUbicaciones;
import co.com.selrito.ppy.entities.validar_login_app;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the locations screen; its fields mix ButterKnife view bindings with form state that the
 * click handlers and network callbacks share.
 */
public class ubicacionesFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;


    /**
     * Used only by onButtonPressed, which forwards to it only when it is non-null.
     */
    private OnFragmentInteractionListener mListener;

    public ubicacionesFragment() {
        // Required empty public constructor
    }

    /**
     * Created in onCreateView; every method that calls the API needs it, so none of them may run
     * before the view exists.
     */
    private ApiServices services;
    SharedPreferences sharedPref;

    /**
     * Each request object is kept in a field; a new request replaces the previous reference.
     */
    private Call<listUbicaciones> call;
    private Call<validar_login_app> callAgregar;
    private Call<validar_login_app> callEliminar;
    private Call<validar_login_app> callEditar;

    /**
     * Backs the adapter and holds only the entries that are neither home nor work;
     * cargarDirecciones clears and refills it in place.
     */
    List<datosUbicacion> ubicaciones;

    @BindView(R.id.noUbicaciones)
    TextView noUbicaciones;

    @BindView(R.id.cardUbicaciones)
    CardView cardUbicaciones;

    @BindView(R.id.recyclerUbicaciones)
    RecyclerView recyclerUbicaciones;

    RecyclerView.Adapter adapter;

    @BindView(R.id.formAddDireccion)
    RelativeLayout formAddDireccion;

    @BindView(R.id.tilNombreDir)
    TextInputLayout tilNombreDir;

    @BindView(R.id.txtSelect)
    TextView txtSelect;

    @BindView(R.id.tx1)
    EditText tx1;

    @BindView(R.id.tx2)
    EditText tx2;

    @BindView(R.id.tx3)
    EditText tx3;

    @BindView(R.id.btnAgregarDireccion)
    LinearLayout btnAgregarDireccion;

    AwesomeValidation validator;

    /**
     * Empty means the form adds a new address; non-empty means guardarUbicacion edits the address
     * with this id. A tapped row or a home/work button sets it, and verFormAgregar clears it.
     */
    String idUbicacion = "";

    SharedPreferences.Editor editor;
    Gson gson;
    listDirsApp dirsApp;
    /**
     * Starts as the "tDirs" catalogue text and is replaced by cargarDirecciones with the
     * serialized location list.
     */
    String json;

    // BIND TIPOS DE DIRECCION
    @BindView(R.id.linearCasa)
    LinearLayout linearCasa;

    @BindView(R.id.linearOficina)
    LinearLayout linearOficina;

    @BindView(R.id.txtDirCasa)
    TextView txtDirCasa;

    @BindView(R.id.txtDirTrabajo)
    TextView txtDirTrabajo;

    /**
     * Holds the server id of the current home entry as text, empty when the slot is free;
     * agregarEspeciales and eliminarEspeciales read the id back from here.
     */
    @BindView(R.id.idCasa)
    TextView idCasa;

    @BindView(R.id.idTrabajo)
    TextView idTrabajo;

    @BindView(R.id.delCasa)
    ImageView delCasa;

    @BindView(R.id.delTrabajo)
    ImageView delTrabajo;

    /**
     * Mirror the address text shown in the home and work slots; setEspeciales empties them and
     * cargarDirecciones fills them.
     */
    String casa = "";
    String trabajo = "";

    //BIND ADD DIR
    @BindView(R.id.selectDir)
    LinearLayout selectDir;

    /**
     * Sent to the server only when adding: "Casa" or "Trabajo" from the slot buttons, empty from
     * verFormAgregar.
     */
    String tipoDir = "";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ubicacionesFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static ubicacionesFragment newInstance(String param1, String param2) {
        // The two strings travel in the arguments bundle so that onCreate can read them back.
        ubicacionesFragment fragment = new ubicacionesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the constructor rather than
        // newInstance, and the parameters then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ubicaciones, container, false);
        // Must run before any bound field is used; cargarDirecciones below touches several of
        // them.
        ButterKnife.bind(this, view);
        getActivity().setTitle(R.string.mis_ubicaciones);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerUbicaciones.setLayoutManager(layoutManager);
        services = RetrofitBuilder.createService(ApiServices.class);

        // Private preferences file; in this class it supplies USERNIT and tDirs and receives
        // misDirecciones.
        sharedPref = getActivity().getSharedPreferences("MULTIFOOD", Context.MODE_PRIVATE);

        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);

        editor = sharedPref.edit();

        gson = new Gson();

        dirsApp = new listDirsApp();
        json = sharedPref.getString("tDirs", "");

        // With the empty default, dirsApp stays the freshly constructed instance and the picker
        // shows no items.
        if (!json.isEmpty() && !json.equals("")) {
            dirsApp = gson.fromJson(json, listDirsApp.class);
        }

        // Must exist before cargarDirecciones, which clears it and hands it to the adapter.
        ubicaciones = new ArrayList<>();

        cargarDirecciones();

        return view;
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @OnClick(R.id.btnAgregarDireccion)
    public void verFormAgregar() {
        // Puts the form in add mode; with both fields empty, saving calls agregarUbicacion with an
        // empty tipoDir.
        idUbicacion = "";

        tipoDir = "";

        // Unlocks the name field in case agregarEspeciales locked it.
        tilNombreDir.setEnabled(true);

        txtSelect.setText("  -- ");
        txtSelect.setError(null);
        tx1.setText("");
        tx1.setError(null);
        tx2.setText("");
        tx2.setError(null);
        tx3.setText("");
        tx3.setError(null);

        tilNombreDir.getEditText().setText("");

        formAddDireccion.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.closeForm)
    public void closeForm() {
        // Only hides the form; its fields and idUbicacion keep their values until the form is
        // opened again.
        formAddDireccion.setVisibility(View.GONE);
    }

    @OnClick(R.id.selectDir)
    public void selectDire() {
        // Stays an empty array when no catalogue is cached, so the dialog opens with no items.
        String[] selList = {};

        if (!json.isEmpty() && !json.equals("")) {
            selList = new String[dirsApp.getDirecciones_app().size()];

            // Label i comes from entry i, so the index "which" passed to onClick picks the same
            // catalogue entry.
            for (int i = 0; i < selList.length; i++) {
                selList[i] = dirsApp.getDirecciones_app().get(i).getDescripcion();
            }
        }

        new AlertDialog.Builder(getContext())
                .setTitle("Selecciona")
                .setItems(selList, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        txtSelect.setError(null);
                        // Shows the entry's abbreviation, not its description; this text becomes
                        // the first part passed to AppUtils.getDir on save.
                        txtSelect.setText(dirsApp.getDirecciones_app().get(which).getAbreviatura());

                    }
                }).show();
    }

    @OnClick(R.id.btnGuardarDireccion)
    public void guardarUbicacion() {

        // An empty default means requests go out with an empty NIT when no user is stored.
        String nit = sharedPref.getString("USERNIT", "");

        String nombreDir = tilNombreDir.getEditText().getText().toString();

        String val1 = tx1.getText().toString();
        String val2 = tx2.getText().toString();
        String val3 = tx3.getText().toString();
        String val4 = txtSelect.getText().toString();

        // The name is checked first and returns early, so the address parts are validated only
        // once a name exists.
        if (nombreDir.isEmpty()) {
            tilNombreDir.setError("Llena este Campo");
            return;
        }

        // When AppUtils.validTxt returns false, no request is sent and the form stays open.
        if (AppUtils.validTxt(txtSelect, tx1, tx2, tx3)) {

            // getDir stores its result in the static AppUtils.DirWithoutSpaces rather than
            // returning it, so the value must be read right after this call.
            AppUtils.getDir(new String[]{val4, val1, val2, val3}, true, false);

            Log.i("Dir: ", "" + AppUtils.DirWithoutSpaces);

            String dirSinEspacios = AppUtils.DirWithoutSpaces;

            // Empty id adds a new entry with the NIT and tipoDir; otherwise the entry with this id
            // is edited, and that call sends neither NIT nor tipoDir.
            if (idUbicacion.isEmpty()) {
                // Clears an error left by an earlier attempt with an empty name.
                tilNombreDir.setError(null);

                callAgregar = services.agregarUbicacion(nit, nombreDir, dirSinEspacios, tipoDir);
                callAgregar.enqueue(new Callback<validar_login_app>() {
                    @Override
                    public void onResponse(Call<validar_login_app> call, Response<validar_login_app> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            // Only status "ok" counts as success; the reload then also clears and
                            // hides the form. Any other status or HTTP error shows a toast and
                            // leaves the form as typed.
                            if (response.body().getStatus().equals("ok")) {

                                cargarDirecciones();

                            } else {
                                Toast.makeText(getContext(), "Intente de nuevo", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            Toast.makeText(getContext(), "Intente de nuevo", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<validar_login_app> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), "Error, intente de nuevo", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {

                // Editing keeps the entry's type, so a home or work entry stays in its slot after
                // saving.
                callEditar = services.editarUbicaciones(idUbicacion, nombreDir, dirSinEspacios);
                callEditar.enqueue(new Callback<validar_login_app>() {
                    @Override
                    public void onResponse(Call<validar_login_app> call, Response<validar_login_app> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            if (response.body().getStatus().equals("ok")) {

                                cargarDirecciones();

                            } else {
                                Toast.makeText(getContext(), "Intente de nuevo", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Intente de nuevo", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<validar_login_app> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), "Error, intente de nuevo", Toast.LENGTH_SHORT).show();
                    }
                });

            }

        }
    }

    @OnClick(R.id.btnInformation)
    public void showInfo() {
        // Shows a fixed help text on the address format, with no buttons.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("Formato de direcciones")
                .setMessage(R.string.msgInfoDirections)
                .create();
        dialog.show();
    }


    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }

    //TIPO ADAPTER

    public class AdapterUbicaciones extends RecyclerView.Adapter<AdapterUbicaciones.ViewHolder> {

        /**
         * The same list object as the fragment's ubicaciones field, passed in by
         * cargarDirecciones, so entries added to that field show up here.
         */
        List<datosUbicacion> ubicacionList;
        Context mContext;

        public AdapterUbicaciones(List<datosUbicacion> ubicacionList, Context mContext) {
            this.ubicacionList = ubicacionList;
            this.mContext = mContext;
        }

        @Override
        public AdapterUbicaciones.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ubicacion, parent, false);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(AdapterUbicaciones.ViewHolder holder, final int position) {

            // Captured as final so that both click listeners act on the entry bound at this
            // position.
            final datosUbicacion ubi = ubicacionList.get(position);

            holder.txtNombreDir.setText(ubi.getNombre());
            holder.txtDescDir.setText(ubi.getDireccion());

            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes at once, with no confirmation; the list reloads only after the
                    // server answers "ok".
                    eliminarDireccion(ubi.getId_ubicacion());
                }
            });

            holder.linearDir1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Puts the shared form in edit mode for this entry; tipoDir is left as it was
                    // because the edit call does not send it.
                    idUbicacion = ubi.getId_ubicacion();
                    // The home/work buttons may have locked the name field.
                    tilNombreDir.setEnabled(true);
                    formAddDireccion.setVisibility(View.VISIBLE);
                    tilNombreDir.getEditText().setText(ubi.getNombre());

                    // The parts are placed in the same order that guardarUbicacion passes them to
                    // AppUtils.getDir: abbreviation first, then the three text fields.
                    String[] valsDir = AppUtils.getDirPartes(ubi.getDireccion());

                    txtSelect.setError(null);
                    tx1.setError(null);
                    tx2.setError(null);
                    tx3.setError(null);

                    // Any other result, null or not exactly four parts, leaves all four fields
                    // blank for the user to retype; the picker then shows an empty text rather
                    // than the "  -- " placeholder.
                    if (valsDir != null && valsDir.length == 4) {
                        txtSelect.setText(valsDir[0]);
                        tx1.setText(valsDir[1]);
                        tx2.setText(valsDir[2]);
                        tx3.setText(valsDir[3]);
                    } else {
                        txtSelect.setText("");
                        tx1.setText("");
                        tx2.setText("");
                        tx3.setText("");
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so the count follows cargarDirecciones as it refills it.
            return ubicacionList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView txtNombreDir;
            TextView txtDescDir;

            LinearLayout btnDelete;

            ImageView dirIcon;

            LinearLayout linearDir1;
            LinearLayout linearDir2;


            public ViewHolder(View itemView) {
                super(itemView);

                txtNombreDir = itemView.findViewById(R.id.txtNombreDir);
                txtDescDir = itemView.findViewById(R.id.txtDescDir);
                btnDelete = itemView.findViewById(R.id.btnDelete);

                dirIcon = itemView.findViewById(R.id.dirIcon);

                linearDir1 = itemView.findViewById(R.id.linearDir1);
                linearDir2 = itemView.findViewById(R.id.linearDir2);

            }
        }
    }

    //ESPECIALES
    @OnClick({R.id.linearCasa, R.id.linearOficina})
    public void agregarEspeciales(View view) {

        // The slot's id text decides the mode. An empty slot adds a new entry with tipoDir "Casa"
        // or "Trabajo". A filled slot, for example idCasa showing "12", edits that entry, so
        // saving calls editarUbicaciones("12", "Casa", address).
        idUbicacion = "";

        switch (view.getId()) {
            case R.id.linearCasa:
                idUbicacion = idCasa.getText().toString();
                tilNombreDir.getEditText().setText("Casa");
                // The name field is locked because the fixed name "Casa" or "Trabajo" identifies
                // the slot. verFormAgregar and a tapped row unlock it again.
                tilNombreDir.setEnabled(false);
                tipoDir = "Casa";

                formAddDireccion.setVisibility(View.VISIBLE);
                break;
            case R.id.linearOficina:

                idUbicacion = idTrabajo.getText().toString();
                tilNombreDir.getEditText().setText("Trabajo");
                tilNombreDir.setEnabled(false);
                tipoDir = "Trabajo";

                formAddDireccion.setVisibility(View.VISIBLE);
                break;
        }

    }

    //ELIMINAR ESPECIALES
    @OnClick({R.id.delCasa, R.id.delTrabajo})
    public void eliminarEspeciales(View view) {
        // The delete icons are visible only when cargarDirecciones has filled the matching slot,
        // so the id read here normally comes from a loaded entry.
        idUbicacion = "";

        switch (view.getId()) {
            case R.id.delCasa:
                idUbicacion = idCasa.getText().toString();
                break;
            case R.id.delTrabajo:
                idUbicacion = idTrabajo.getText().toString();
                break;
        }

        eliminarDireccion(idUbicacion);

    }

    /**
     * Empties and hides both slots; cargarDirecciones calls it before fetching, so a slot stays
     * hidden unless the new response fills it.
     */
    public void setEspeciales() {
        txtDirCasa.setText("");
        idCasa.setText("");

        casa = "";

        txtDirCasa.setVisibility(View.GONE);
        delCasa.setVisibility(View.GONE);

        txtDirTrabajo.setText("");
        trabajo = "";
        idTrabajo.setText("");

        txtDirTrabajo.setVisibility(View.GONE);
        delTrabajo.setVisibility(View.GONE);
    }


    /**
     * Resets the form and the slots, then fetches the user's list and redraws everything from the
     * response; every successful add, edit or delete ends here.
     */
    public void cargarDirecciones() {

        tx1.setError(null);
        tx2.setError(null);
        tx3.setError(null);
        txtSelect.setError(null);

        tilNombreDir.getEditText().setText("");

        setEspeciales();

        // Emptying the list and setting a fresh adapter removes the old rows while the request is
        // in flight.
        ubicaciones.clear();
        adapter = new AdapterUbicaciones(ubicaciones, getActivity().getApplicationContext());
        recyclerUbicaciones.setAdapter(adapter);

        // Closing the form here is what hides it after a successful save or delete.
        formAddDireccion.setVisibility(View.GONE);

        String nit = sharedPref.getString("USERNIT", "");

        call = services.misUbicaciones(nit);

        call.enqueue(new Callback<listUbicaciones>() {
            @Override
            public void onResponse(Call<listUbicaciones> call, final Response<listUbicaciones> response) {
                // The user may have left the screen before the answer came; the fragment then has
                // no activity.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // An empty response hides the card and shows the message, with both slots left
                    // cleared.
                    if (response.body().getUbicaciones().size() > 0) {

                        for (int i = 0; i < response.body().getUbicaciones().size(); i++) {

                            // Each entry is sorted by its upper-cased type: text containing "CASA"
                            // goes to the home slot, for example "casa principal" becomes "CASA
                            // PRINCIPAL"; text containing "TRABAJO" goes to the work slot;
                            // anything else goes to the list. When two entries match the same
                            // slot, the later one overwrites it.
                            datosUbicacion ubicacion = response.body().getUbicaciones().get(i);

                            //verificar si es casa o trabajo

                            if (ubicacion.getTipo_direccion().toUpperCase().contains("CASA")) {

                                txtDirCasa.setText(ubicacion.getDireccion());
                                idCasa.setText(ubicacion.getId_ubicacion());
                                casa = ubicacion.getDireccion();

                                txtDirCasa.setVisibility(View.VISIBLE);
                                delCasa.setVisibility(View.VISIBLE);

                            } else if (ubicacion.getTipo_direccion().toUpperCase().contains("TRABAJO")) {

                                txtDirTrabajo.setText(ubicacion.getDireccion());
                                trabajo = ubicacion.getDireccion();
                                idTrabajo.setText(ubicacion.getId_ubicacion());

                                txtDirTrabajo.setVisibility(View.VISIBLE);
                                delTrabajo.setVisibility(View.VISIBLE);

                            } else {
                                ubicaciones.add(ubicacion);
                            }
                        }

                        // A new adapter over the refilled list makes the RecyclerView draw the new
                        // rows.
                        adapter = new AdapterUbicaciones(ubicaciones, getActivity().getApplicationContext());
                        recyclerUbicaciones.setAdapter(adapter);
                        noUbicaciones.setVisibility(View.GONE);
                        // The card is visible only when ordinary entries remain once home and work
                        // are taken out; otherwise the message shows.
                        if (ubicaciones.size() > 0) {
                            cardUbicaciones.setVisibility(View.VISIBLE);
                        } else {
                            cardUbicaciones.setVisibility(View.GONE);
                            noUbicaciones.setVisibility(View.VISIBLE);
                        }

                    } else {
                        cardUbicaciones.setVisibility(View.GONE);
                        noUbicaciones.setVisibility(View.VISIBLE);
                    }
                    //guardar lista de direcciones

                    listUbicaciones listaUbicaciones = new listUbicaciones(response.body().getUbicaciones());

                    // The cached list keeps every entry, home and work included, and is written
                    // even when the list is empty; commit writes synchronously.
                    json = gson.toJson(listaUbicaciones);

                    editor.putString("misDirecciones", json);
                    editor.commit();

                } else {
                    // On an HTTP error only a toast appears; the slots and list stay in the
                    // cleared state set before the request.
                    Toast.makeText(getActivity().getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<listUbicaciones> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity().getApplicationContext(), "Error, Intente de nuevo", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the delete for the given id; on status "ok" it confirms with a toast and reloads
     * through cargarDirecciones, otherwise the screen is left unchanged.
     */
    public void eliminarDireccion(String id) {
        callEliminar = services.eliminarUbicacion(id);

        callEliminar.enqueue(new Callback<validar_login_app>() {
            @Override
            public void onResponse(Call<validar_login_app> call, Response<validar_login_app> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("ok")) {
                        Toast.makeText(getContext(), "Ubicacion Eliminada", Toast.LENGTH_SHORT).show();

                        cargarDirecciones();
                    } else {
                        Toast.makeText(getContext(), "Algo salio mal", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<validar_login_app> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Error, intente de nuevo", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void editarDir(String dir) {
    }

}
