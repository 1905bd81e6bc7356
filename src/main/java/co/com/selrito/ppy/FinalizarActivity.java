/*
 * Runs the checkout screen. It shows the user and the order total, lets the user pick or validate
 * a delivery address, choose a payment method and accept the terms, then sends the stored order to
 * the server and returns RESULT_OK. Address validation chains two async calls: buscarDireccion
 * geocodes the text composed by AppUtils.getDir and stores it as "direccionBusqueda", and
 * buscarCoordenadas keeps it only if the branch serving those coordinates is the one passed in the
 * intent. State is shared through SharedPreferences keys and through AppUtils' static address
 * fields, so the order of getDir calls and reads matters. Three fixed branch addresses switch the
 * screen to a free-text rural address and the enviarServ2 submit; otherwise enviarServ rebuilds
 * the address from preferences.
 */
package co.com.selrito.ppy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.com.selrito.ppy.entities.AppUtils;
import co.com.selrito.ppy.entities.datosOpciones;
import co.com.selrito.ppy.entities.datosSuc;
import co.com.selrito.ppy.entities.direcciones_app;
import co.com.selrito.ppy.entities.listDirsApp;
import co.com.selrito.ppy.entities.listPedido;
import co.com.selrito.ppy.entities.listSucursales;
import co.com.selrito.ppy.entities.listUbicaciones;
import co.com.selrito.ppy.entities.pagos;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalizarActivity extends AppCompatActivity {

    @BindView(R.id.usernametext) TextView usernametext;
    @BindView(R.id.textTel) TextView textTel;
    @BindView(R.id.txtPrecio) TextView txtPrecio;
    @BindView(R.id.txtCuantoPagas) TextView txtCuantoPagas;
    @BindView(R.id.linearSiDir) LinearLayout linearSiDir;
    @BindView(R.id.linearNoDir) LinearLayout linearNoDir;
    @BindView(R.id.linearMP) LinearLayout linearMP;
    @BindView(R.id.checkTerminos) CheckBox checkTerminos;
    @BindView(R.id.txtMenu) TextView txtMenu;
    @BindView(R.id.loaderDir) ProgressBar loaderDir;
    @BindView(R.id.loadDirs) ProgressBar loadDirs;
    @BindView(R.id.txtDireccion)TextView txtDireccion;
    @BindView(R.id.btnCambiarDir)LinearLayout btnCambiarDir;
    @BindView(R.id.linearNuevaDir)LinearLayout linearNuevaDir;
    @BindView(R.id.txtSelect)TextView txtSelect;
    @BindView(R.id.tx1)EditText tx1;
    @BindView(R.id.tx2)EditText tx2;
    @BindView(R.id.tx3)EditText tx3;
    @BindView(R.id.selectDir)LinearLayout selectDir;
    @BindView(R.id.bntdirecciones)CardView bntdirecciones;
    @BindView(R.id.LL_direcion_rural)LinearLayout LL_direcion_rural;
    @BindView(R.id.btn_direcion_rural)Button btn_direcion_rural;
    @BindView(R.id.et_direcion_rural)TextView et_direcion_rural;
    @BindView(R.id.linearAddInfo)LinearLayout linearAddInfo;
    @BindView(R.id.linearBtnAddInfo)LinearLayout linearBtnAddInfo;
    @BindView(R.id.val_auto_complet) EditText val_auto_complet;
    @BindView(R.id.dirAdicional)EditText dirAdicional;
    /**
     * Only one of the two submit buttons is visible at a time: onCreate swaps to enviarServidor2
     * when the stored address is one of three fixed branch addresses.
     */
    @BindView(R.id.enviarServidor)Button enviarServidor;
    @BindView(R.id.enviarServidor2)Button enviarServidor2;

    @BindView(R.id.val_auto_complet1)EditText val_auto_complet1;
    /**
     * Not bound by ButterKnife; onCreate assigns it with findViewById, so it is null before that
     * point, like auto_complet below.
     */
    AutoCompleteTextView auto_complet1;

    AutoCompleteTextView auto_complet;
    @BindView(R.id.btnValidaDir)LinearLayout btnValidaDir;


    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Each call field holds the most recent request of its kind; starting a new request replaces
     * the previous reference.
     */
    Call<datosSuc> callDireccion;
    Call<listSucursales> callSucursales;
    Call<datosOpciones> callPedido;
    Call<pagos> callPagos;
    Call<List<direcciones_app>> callDirs;
    ApiServices services;
    datosSuc sucursal;
    listPedido pedido;
    /**
     * Order total from the launching intent, 0 if absent; a cash amount entered for Efectivo must
     * be at least this value.
     */
    int precioFin;
    /**
     * Scratch buffer shared by onCreate, cargarDirecciones and both submit methods; it holds
     * whatever JSON was read or written last.
     */
    String json;
    /**
     * Payment code sent with the order: 1 Efectivo, 2 Tarjeta, 3 Sodexo, 4 Bono, 5 Datafono, as
     * verMedios sets it; it is 1 until the user picks a method.
     */
    String medioSelec = "1";
    /**
     * Labels of the methods the branch accepts, filled by the payment response in onCreate; the
     * index of a tap in verMedios points straight into this list.
     */
    ArrayList<String> mediosPagos;
    /**
     * The user's saved delivery locations, from the "misDirecciones" cache or from
     * cargarDirecciones; null until one of those has run.
     */
    listUbicaciones ubicaciones;
    Gson gson;
    /**
     * Layout hidden when "OTRA" was picked in the location dialog, shown again by cerrarNuevaDir.
     */
    LinearLayout prevLin;
    /**
     * Street-type list from the "tDirs" preference; selectDire lists its descriptions and writes
     * the chosen abbreviation into txtSelect.
     */
    listDirsApp dirsApp;
    /**
     * Mirrors checkTerminos; both submit methods refuse to send while it is false.
     */
    boolean terminos = false;
    AlertDialog alerta;
    AlertDialog.Builder alertaB;

    private Call<listUbicaciones> callDir;

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalizar);
        // All @BindView fields and @OnClick handlers are live only after this call, so nothing
        // above may touch the views.
        ButterKnife.bind(this);

        // User data, cached lists, the current order and the chosen address all live in this
        // preference file, which other screens share.
        sharedPref = getSharedPreferences("MULTIFOOD", Context.MODE_PRIVATE);
        editor=sharedPref.edit();
        mediosPagos = new ArrayList<>();
        medioSelec = "1";

        // The cash amount field and the payment label stay hidden until a method is chosen or the
        // branch reports at least one accepted method.
        txtCuantoPagas.setVisibility(View.GONE);
        txtMenu.setVisibility(View.GONE);

        checkTerminos.setOnClickListener(new View.OnClickListener(){ @Override public void onClick(View view) {
            // terminos follows the checkbox, also when its state was restored after a rotation.
            terminos = checkTerminos.isChecked();
        }});

        //region AutoCompleteTextView-----
        alertaB = new AlertDialog.Builder(this);
        auto_complet = findViewById(R.id.auto_complet);
        auto_complet1 = findViewById(R.id.auto_complet1);

        // The same array feeds both auto-complete fields and is read again by the exact-match
        // check in the submit methods.
        String[] regionArray = getResources().getStringArray(R.array.region_array);

        ArrayAdapter<String> autoComplete = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, regionArray);

        auto_complet.setAdapter(autoComplete);
        auto_complet1.setAdapter(autoComplete);
        //endregion
        Intent intent  = getIntent();
        // The intent must carry a datosSuc under "sucursal"; its id drives the payment request
        // below and the coverage check in buscarCoordenadas.
        sucursal = (datosSuc) intent.getSerializableExtra("sucursal");
        precioFin = intent.getIntExtra("precioFin",0);
        // Shown without thousand separators, so a total of 25000 reads "$25000".
        txtPrecio.setText("$"+precioFin);

        // services has to exist before cargarDatos runs further down, because cargarDirecciones
        // uses it.
        services = RetrofitBuilder.createService(ApiServices.class);
        // The branch id is parsed as an int, so a non-numeric id throws here.
        callPagos = services.consultaPagos(Integer.parseInt(sucursal.getId_sucapp()));
        callPagos.enqueue(new Callback<pagos>() {
            @Override
            public void onResponse(Call<pagos> call, Response<pagos> response) {
                if (response.isSuccessful()) {
                    // Each flag equal to "1" after trimming adds one label, in this fixed order,
                    // which is the order the payment dialog lists. Example: contado "1", tcredito
                    // "0" and bono " 1 " give [Efectivo, Bono].
                    if (response.body().getMetodos_pago().getContado().trim().equals("1")) mediosPagos.add("Efectivo");
                    if (response.body().getMetodos_pago().getTcredito().trim().equals("1")) mediosPagos.add("Tarjeta");
                    if (response.body().getMetodos_pago().getSodexo().trim().equals("1")) mediosPagos.add("Sodexo");
                    if (response.body().getMetodos_pago().getBono().trim().equals("1")) mediosPagos.add("Bono");
                    if (response.body().getMetodos_pago().getDatafono().trim().equals("1")) mediosPagos.add("Datafono");
                    // txtMenu is the visible tap target for the payment dialog, so it appears only
                    // when at least one method is accepted.
                    if (!mediosPagos.isEmpty()) txtMenu.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(FinalizarActivity.this, "Conexion Establecida con errores", Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(Call<pagos> call, Throwable t) {
                Toast.makeText(FinalizarActivity.this, "Conexion Establecida con errores", Toast.LENGTH_SHORT).show();
            }
        });

        gson = new Gson();

        // Without a stored user name the login screen starts with request code 10; onCreate still
        // runs to the end, and onActivityResult later reloads the data or closes this screen.
        if (sharedPref.getString("USERNAME","").isEmpty()){
            Intent login = new Intent(FinalizarActivity.this,LoginActivity.class);
            login.putExtra("pe","holaa");
            FinalizarActivity.this.startActivityForResult(login,10);

        }


        dirsApp = new listDirsApp();
        json = sharedPref.getString("tDirs", "");
        // The fresh instance is replaced by the parsed value; with no "tDirs" saved Gson yields
        // null, which selectDire checks for.
        dirsApp = gson.fromJson(json,listDirsApp.class);

        // Must stay after services is assigned, because it may start cargarDirecciones.
        cargarDatos();



        btnCambiarDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loaderDir.setVisibility(View.GONE);
                btnValidaDir.setVisibility(View.VISIBLE);
                // The dialog offers "OTRA" first, then one "name,address" entry per saved
                // location; with no locations, or ubicaciones still null, only "OTRA" is offered.
                // Example: two saved locations give three items, and tapping the third reads
                // location index 1.
                String[] items;

                if (ubicaciones != null){
                    if (ubicaciones.getUbicaciones().size()>0){
                        items = new String[ubicaciones.getUbicaciones().size()+1];
                        for (int i=0; i<ubicaciones.getUbicaciones().size()+1; i++){
                            if (i==0){
                                items[i] = "OTRA";
                            }else {

                                items[i] = ubicaciones.getUbicaciones().get(i - 1).getNombre()+","+ubicaciones.getUbicaciones().get(i - 1).getDireccion();
                            }
                        }
                    }else {
                        items = new String[1];
                        items[0] = "OTRA";
                    }

                }else {
                    items = new String[1];
                    items[0] = "OTRA";
                }
                String[] finalItems = items;

                new AlertDialog.Builder(FinalizarActivity.this)
                        .setTitle("Selecciona")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // "OTRA" hides whichever summary layout is showing, remembers it
                                // in prevLin for cerrarNuevaDir, and opens the new-address form.
                                if (finalItems[which].equals("OTRA")){
                                    if (linearNoDir.getVisibility()==View.VISIBLE){
                                        linearNoDir.setVisibility(View.GONE);
                                        prevLin=linearNoDir;
                                    }else if (linearSiDir.getVisibility()==View.VISIBLE){
                                        linearSiDir.setVisibility(View.GONE);
                                        prevLin=linearSiDir;

                                    }
                                    linearNuevaDir.setVisibility(View.VISIBLE);


                                }else {
                                    linearNuevaDir.setVisibility(View.GONE);

                                    LinearLayout miLayout =null;
                                    // The layout shown now is passed on, so buscarCoordenadas can
                                    // fall back to the no-address layout when the location lies
                                    // outside coverage.
                                    if (linearNoDir.getVisibility()==View.VISIBLE){
                                        miLayout=linearNoDir;

                                    }else if (linearSiDir.getVisibility()==View.VISIBLE){
                                        miLayout=linearSiDir;
                                    }

                                    // the first item is "OTRA", so saved addresses are shifted by one
                                    String[] dp =AppUtils.getDirPartes(ubicaciones.getUbicaciones().get(which - 1).getDireccion());

                                    // Only an address that splits into exactly four parts is
                                    // geocoded; the suffix turns the query into "<address>,
                                    // <city>, <country>" from NOMCIUDAD and NOMPAIS.
                                    if (dp != null && dp.length == 4){

                                        AppUtils.getDir(dp,false,false);

                                        String sufpais= sharedPref.getString("NOMPAIS","");
                                        String sufciudad = sharedPref.getString("NOMCIUDAD","");

                                        buscarDireccion(AppUtils.DirWithoutSpaces,miLayout,", "+ sufciudad + ", "+sufpais);

                                    }else{
                                        loadDirs.setVisibility(View.GONE);
                                        btnValidaDir.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }).show();
            }
        });

        // AppUtils.getDir fills the static fields AppUtils.DirWithSpaces and
        // AppUtils.DirWithoutSpaces. Later steps such as buscarDireccion and enviarServ read
        // those statics, so each getDir call overwrites the address that the next step uses.
        AppUtils.getDir(AppUtils.getDirPartes(sharedPref.getString("direccionBusqueda","")),false,true);

        //--------------------------------------------------------------------/// rural
        String direccion = sharedPref.getString("direccionBusqueda", "").replace("  "," ").replace("  "," ");

        // direccion had runs of two to four spaces collapsed to one (four spaces become two, then
        // one). Each of the three fixed branch addresses hides the address card, shows the
        // free-text rural field and swaps the submit button to enviarServidor2.
        if (direccion.equals("KIlOMETRO 2.5 VIA SIBERIA # - ")) {
            Toast.makeText(this, "PPY COTA CALLE 80", Toast.LENGTH_SHORT).show();
            bntdirecciones.setVisibility(View.GONE);
            LL_direcion_rural.setVisibility(View.VISIBLE);
            enviarServidor2.setVisibility(View.VISIBLE);
            enviarServidor.setVisibility(View.GONE);

        }
        // Same switch for the second fixed branch address.
        if (direccion.equals("PPY COTA-SIBERIA # - ")) {
            Toast.makeText(this, "PPY COTA-SIBERIA", Toast.LENGTH_SHORT).show();
            bntdirecciones.setVisibility(View.GONE);
            LL_direcion_rural.setVisibility(View.VISIBLE);
            enviarServidor2.setVisibility(View.VISIBLE);
            enviarServidor.setVisibility(View.GONE);

        }

        if (direccion.equals("AVENIDA PRADILLA # 5-90 # - ")) {
            Toast.makeText(this, "PPY CHIA", Toast.LENGTH_SHORT).show();
            bntdirecciones.setVisibility(View.GONE);
            LL_direcion_rural.setVisibility(View.VISIBLE);
            enviarServidor2.setVisibility(View.VISIBLE);
            enviarServidor.setVisibility(View.GONE);

        }
        //--------------------------------------------------------------------/// rural
    }

    /**
     * Accepts any text of five or more characters, which also rules out empty and single-space
     * input, and copies it into txtDireccion, the value enviarServ2 sends; shorter text only marks
     * the field with an error.
     */
    @OnClick(R.id.btn_direcion_rural)
    public void txt_rural(View v){
        String direccion_rural = et_direcion_rural.getText().toString();
        if (!direccion_rural.equals("") && !direccion_rural.equals(" ") && direccion_rural.length() >= 5){
            Toasty.success(FinalizarActivity.this,"Direcci\u00f3n Validada con \u00c9xito",Toast.LENGTH_LONG,true).show();
            txtDireccion.setText(direccion_rural);
        }else{
            et_direcion_rural.setError("Direci\u00f3n Invalida o Completala");
        }


    }


    /**
     * Handles any request code, though only the login started in onCreate is launched for a
     * result. Any result other than RESULT_OK closes checkout, since no user is available to order
     * with.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if (RESULT_OK != resultCode){
            FinalizarActivity.this.finish();
        }else {
            cargarDatos();
        }


    }

    /**
     * Closes the new-address form and restores the layout that picking "OTRA" hid.
     */
    @OnClick(R.id.closeNuevaDir)
    public void cerrarNuevaDir(){
        linearNuevaDir.setVisibility(View.GONE);
        prevLin.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the four parts in the order type, tx1, tx2, tx3, lets AppUtils.getDir compose them
     * into its static fields and geocodes the spaceless form. buscarDireccion's callbacks hide the
     * loader shown here on every outcome.
     */
    @OnClick(R.id.btnValidaDir)
    public void validarDir(){
        String ti1 =tx1.getText().toString();
        String ti2 =tx2.getText().toString();

        String ti3 =tx3.getText().toString();
        String ts = txtSelect.getText().toString();


        // validTxt gates the whole request; when it fails nothing is composed or sent.
        if (AppUtils.validTxt(txtSelect, tx1, tx2, tx3)){
            String[] partes = {ts,ti1,ti2,ti3};

            AppUtils.getDir(partes,false,false);

            // An empty composed address is never sent, and the validate button stays usable.
            if (!AppUtils.DirWithoutSpaces.equals("")){
                loaderDir.setVisibility(View.VISIBLE);
                btnValidaDir.setVisibility(View.GONE);
                String sufpais= sharedPref.getString("NOMPAIS","");
                String sufciudad = sharedPref.getString("NOMCIUDAD","");

                buscarDireccion(AppUtils.DirWithoutSpaces,linearNuevaDir,", "+sufciudad+", "+sufpais);
            }else{
                loadDirs.setVisibility(View.GONE);
                btnValidaDir.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Lists the saved street-type descriptions; with none saved the dialog shows a single blank
     * item.
     */
    @SuppressLint("SetTextI18n")
    @OnClick(R.id.selectDir)
    public void selectDire(){
        String[] dirs = {""};
        if (dirsApp != null && dirsApp.getDirecciones_app() !=null && dirsApp.getDirecciones_app().size()>0){
            dirs = new String[dirsApp.getDirecciones_app().size()];

            for (int i=0; i<dirsApp.getDirecciones_app().size(); i++){
                dirs[i] = dirsApp.getDirecciones_app().get(i).getDescripcion();
            }
        }

        new AlertDialog.Builder(this)
                .setTitle("Selecciona")
                .setItems(dirs, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        txtSelect.setError(null);
                        // The field receives the abbreviation, not the description that the list
                        // displays. The single blank entry shown without saved types sets nothing.
                        if (dirsApp != null && dirsApp.getDirecciones_app() != null && which < dirsApp.getDirecciones_app().size())
                            txtSelect.setText(dirsApp.getDirecciones_app().get(which).getAbreviatura());
                    }
                }).show();

    }

    @OnClick(R.id.btnInformation) public void showInfo(){
        new AlertDialog.Builder(this)
                .setTitle("Formato de direcciones")
                .setMessage(R.string.msgInfoDirections)
                .create().show();
    }

    /**
     * Opens the terms page in an external viewer; acceptance itself is recorded only through
     * checkTerminos.
     */
    @OnClick(R.id.btnTerminos) public void verTerminos(){
        Intent goto_i = new Intent(Intent.ACTION_VIEW);
        goto_i.setData(Uri.parse("http://terms-site.example/terminos/terminos.php"));
        startActivity(goto_i);


    }

    /**
     * Payment choice over mediosPagos; an empty list opens a dialog with no items, and medioSelec
     * keeps its current value.
     */
    @OnClick(R.id.linearMP) public void verMedios(){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // toArray fills the pre-sized array, so the dialog items keep the list order that the
            // index lookups below rely on.
            String[] mediosPagosA = new String[mediosPagos.size()];
            mediosPagosA = mediosPagos.toArray(mediosPagosA);
            builder.setTitle("Selecciona M\u00e9todo de Pago")
                    .setItems(mediosPagosA, new DialogInterface.OnClickListener() {
                        @SuppressLint("SetTextI18n")
                        public void onClick(DialogInterface dialog, int which) {
                            // Hidden first, so switching from Efectivo to another method hides the
                            // cash amount field again; choosing Efectivo shows it.
                            txtCuantoPagas.setVisibility(View.GONE);
                            if (mediosPagos.get(which).equals("Efectivo")){
                                medioSelec = "1";
                                if (sucursal.getCantidad_pago().equals("1")){
                                    txtCuantoPagas.setVisibility(View.VISIBLE);
                                }
                                txtCuantoPagas.setVisibility(View.VISIBLE);
                            }else if(mediosPagos.get(which).equals("Tarjeta")){
                                medioSelec = "2";
                            }else if(mediosPagos.get(which).equals("Sodexo")){
                                medioSelec = "3";
                            }else if(mediosPagos.get(which).equals("Bono")){
                                medioSelec = "4";
                            }else if(mediosPagos.get(which).equals("Datafono")){
                                medioSelec = "5";
                            }
                            // The chosen label replaces the tap target text, so the user sees the
                            // current method.
                            txtMenu.setText(mediosPagos.get(which));
                        }
                    })
                    .show();
        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Refreshes the user block and the address view from preferences; onCreate calls it, and
     * onActivityResult calls it again after a successful login. With no stored address the
     * no-address layout is shown, otherwise the stored text. Locations come from the
     * "misDirecciones" cache when present, else from the server.
     */
    public void cargarDatos(){
        usernametext.setText(sharedPref.getString("USERNAME", "") +" "+sharedPref.getString("USERAPPELLI", ""));
        textTel.setText(sharedPref.getString("USERCEL", ""));

        if (sharedPref.getString("direccionBusqueda","").isEmpty()){
            linearNoDir.setVisibility(View.VISIBLE);
            linearSiDir.setVisibility(View.GONE);
        }else if (sharedPref.getString("direccionBusqueda","") != null && !sharedPref.getString("direccionBusqueda","").isEmpty()){
            txtDireccion.setText(sharedPref.getString("direccionBusqueda", ""));
        }else {
            sharedPref.edit().remove("direccionBusqueda");
            txtDireccion.setText("Aun no has definido una direcci\u00f3n de entrega");
        }

        String misDirs = sharedPref.getString("misDirecciones",null);

        // cargarDirecciones caches only a non-empty list, so a user with no locations triggers a
        // new request on every call.
        if (misDirs == null){
            cargarDirecciones();
        }else {
            ubicaciones = gson.fromJson(misDirs,listUbicaciones.class);
        }
    }

    /**
     * Fetches the user's locations by USERNIT and hides btnCambiarDir behind a spinner while
     * waiting; every outcome, success or failure, restores the button.
     */
    public void cargarDirecciones(){
        loadDirs.setVisibility(View.VISIBLE);
        btnCambiarDir.setVisibility(View.GONE);
        String nitUser = sharedPref.getString("USERNIT","");
        callDir = services.misUbicaciones(nitUser);
        callDir.enqueue(new Callback<listUbicaciones>() {
            @Override
            public void onResponse(Call<listUbicaciones> call, Response<listUbicaciones> response) {
                if (response.isSuccessful()){
                    if (response.body().getUbicaciones().size()>0){
                        // The local variable shadows the field, hence FinalizarActivity.this
                        // below. The list is stored as JSON under "misDirecciones" and the field
                        // is parsed from that same JSON, so the cache and the field hold the same
                        // data.
                        listUbicaciones ubicaciones = new listUbicaciones(response.body().getUbicaciones());

                        json = gson.toJson(ubicaciones);
                        editor.putString("misDirecciones",json);
                        editor.commit();

                        FinalizarActivity.this.ubicaciones =gson.fromJson(json,listUbicaciones.class);

                        loadDirs.setVisibility(View.GONE);
                        btnCambiarDir.setVisibility(View.VISIBLE);
                    }else {
                        loadDirs.setVisibility(View.GONE);
                        btnCambiarDir.setVisibility(View.VISIBLE);
                    }
                }else{
                    // A server error leaves both ubicaciones and the cache unchanged.
                    Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                    loadDirs.setVisibility(View.GONE);
                    btnCambiarDir.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<listUbicaciones> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"Error, Intente de nuevo",Toast.LENGTH_SHORT).show();
                loadDirs.setVisibility(View.GONE);
                btnCambiarDir.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Second step of address validation: asks which branches serve the coordinates and accepts the
     * address only when the first branch returned has the same id as sucursal.
     */
    public void buscarCoordenadas(double lat, double lng, LinearLayout miLayout){
        callSucursales = services.buscarLatLng(lat,lng);
        callSucursales.enqueue(new Callback<listSucursales>() {
            @Override
            public void onResponse(Call<listSucursales> call, Response<listSucursales> response) {
                if (response.isSuccessful()){
                    if (response.body().getSucursales().size() > 0){
                        if (response.body().getSucursales().get(0).getId_sucapp().equals(sucursal.getId_sucapp())){
                            // Inside coverage: the summary layout shows the stored address, with
                            // space runs collapsed as in onCreate.
                            linearSiDir.setVisibility(View.VISIBLE);

                            linearNoDir.setVisibility(View.GONE);
                            linearNuevaDir.setVisibility(View.GONE);


                            txtDireccion.setText(sharedPref.getString("direccionBusqueda", "").replace("  "," ").replace("  "," "));

                        }else{

                            // Outside coverage the caller's layout picks the fallback: from the
                            // new-address form the form stays open with its button usable again;
                            // from a saved location the no-address layout is shown. The address
                            // buscarDireccion stored is removed.
                            if (miLayout == linearNuevaDir){
                                miLayout.setVisibility(View.VISIBLE);
                                loaderDir.setVisibility(View.GONE);
                                btnValidaDir.setVisibility(View.VISIBLE);
                            }else {
                                linearSiDir.setVisibility(View.GONE);
                                linearNoDir.setVisibility(View.VISIBLE);
                            }

                            Toast.makeText(FinalizarActivity.this, "Direccion fuera del area de cobertura", Toast.LENGTH_SHORT).show();
                            editor.remove("direccionBusqueda");
                            editor.commit();
                        }
                    }else{

                        // No branch serves the point at all, which is handled the same as a
                        // different branch.
                        if (miLayout == linearNuevaDir){
                            miLayout.setVisibility(View.VISIBLE);
                            loaderDir.setVisibility(View.GONE);
                            btnValidaDir.setVisibility(View.VISIBLE);
                        }else {
                            linearSiDir.setVisibility(View.GONE);
                            linearNoDir.setVisibility(View.VISIBLE);
                        }

                        Toast.makeText(FinalizarActivity.this, "Direccion fuera del area de cobertura", Toast.LENGTH_SHORT).show();
                        editor.remove("direccionBusqueda");
                        editor.commit();
                    }
                }else{
                    // A non-successful answer only shows a toast; the layouts and the stored
                    // address stay as they are.
                    Toast.makeText(FinalizarActivity.this, "ERROR ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<listSucursales> call, Throwable t) {
                if (miLayout == linearNuevaDir){
                    miLayout.setVisibility(View.VISIBLE);
                    loaderDir.setVisibility(View.GONE);
                    btnValidaDir.setVisibility(View.VISIBLE);
                }else {
                    linearSiDir.setVisibility(View.GONE);
                    linearNoDir.setVisibility(View.VISIBLE);
                }
                Toast.makeText(FinalizarActivity.this, "Direccion fuera del area de cobertura", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First step of address validation. Example: direccion "X" with sufijo ", C, P" sends the
     * query "X, C, P". The first argument is passed to the service unchanged.
     */
    public void buscarDireccion(String direccion, LinearLayout miLayout, String sufijo){

        callDireccion = services.buscarDir(1,direccion+sufijo);

        callDireccion.enqueue(new Callback<datosSuc>() {
            @Override
            public void onResponse(Call<datosSuc> call, Response<datosSuc> response) {
                if (response.isSuccessful()){
                    // Missing or non-numeric coordinates end with a retry toast, and nothing is
                    // stored.
                    if (response.body().getLat() != null && response.body().getLng() != null){
                        try {

                            double lat1 = Double.parseDouble(response.body().getLat());
                            double lng1 = Double.parseDouble(response.body().getLng());

                            // The spaced form from AppUtils.DirWithSpaces is stored as
                            // "direccionBusqueda" before coverage is checked, so buscarCoordenadas
                            // must remove it when the address is rejected. This relies on no other
                            // getDir call having run since the request started.
                            editor.putString("direccionBusqueda",AppUtils.DirWithSpaces);
                            editor.commit();

                            buscarCoordenadas(lat1,lng1,miLayout);

                        }catch (NumberFormatException ex){
                            Toast.makeText(FinalizarActivity.this, "Error, por favor intente de nuevo", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(FinalizarActivity.this, "Error, por favor intente de nuevo", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(FinalizarActivity.this, "Error, por favor intente de nuevo", Toast.LENGTH_SHORT).show();
                }
                // Runs after every HTTP answer, the error toasts included, so the validate button
                // comes back even while buscarCoordenadas is still pending.
                loaderDir.setVisibility(View.GONE);
                btnValidaDir.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<datosSuc> call, Throwable t) {
                Toast.makeText(FinalizarActivity.this, "Error, por favor intente de nuevo", Toast.LENGTH_SHORT).show();
                loaderDir.setVisibility(View.GONE);
                btnValidaDir.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reveals the optional extra-address fields and puts focus on the first region field.
     */
    @SuppressLint("SetTextI18n")
    @OnClick(R.id.btnAddInfo)
    public void clickAddInfo(){
        linearAddInfo.setVisibility(View.VISIBLE);

        linearBtnAddInfo.setVisibility(View.GONE);
        auto_complet.requestFocus();
    }

    /**
     * Submit used for the three fixed rural branch addresses: the address sent is the text
     * txtDireccion shows, upper-cased, not one rebuilt from preferences.
     */
    @OnClick(R.id.enviarServidor2)
    public void enviarServ2(){

        final String direccionServ = txtDireccion.getText().toString().toUpperCase();

        // The placeholder set by cargarDatos is compared in upper case, because direccionServ was
        // upper-cased above. Until txt_rural validates an address, txtDireccion still holds the
        // branch's fixed address from "direccionBusqueda".
        if (direccionServ.equals("AUN NO HAS DEFINIDO UNA DIRECCI\u00d3N DE ENTREGA") || direccionServ.equals(sharedPref.getString("direccionBusqueda","").toUpperCase())){
            et_direcion_rural.setError("Defina tu Direcci\u00f3n y Val\u00eddala");
            Toasty.error(this,"Defina tu Direcci\u00f3n y Val\u00eddala",Toast.LENGTH_LONG,false).show();
            return;
        }


        // suc and nit are read before validation; nit is empty when no user is stored.
        final String suc = sucursal.getId_sucapp();
        final String nit = sharedPref.getString("USERNIT","");

        //region [AutoCompleteTextView SERVIDOR]
        String auto_completIn=  auto_complet.getText().toString().trim().toUpperCase();
        String txtIn1 =         val_auto_complet.getText().toString().trim().toUpperCase();
        String auto_completIn1= auto_complet1.getText().toString().trim().toUpperCase();
        String txtIn2=          val_auto_complet1.getText().toString().trim().toUpperCase();

        String DirAdIn =        dirAdicional.getText().toString().trim().toUpperCase();


        // A filled region field must equal an entry of region_array exactly after trimming and
        // upper-casing, so only upper-case entries can ever match. An empty field skips the check.
        if (!auto_completIn.isEmpty()){
            boolean hayCoincidencia = false;
            String[] regionArray = getResources().getStringArray(R.array.region_array);
            for (int i = 0; i<regionArray.length; i++){
                if (regionArray[i].equals(auto_completIn)){hayCoincidencia = true;break;}
            }
            if (!hayCoincidencia){
                auto_complet.setError("No hay coincidencias");
                return;
            }
        }

        if (!auto_completIn1.isEmpty()){
            boolean hayCoincidencia = false;
            String[] regionArray = getResources().getStringArray(R.array.region_array);
            for (int i = 0; i<regionArray.length; i++){
                if (regionArray[i].equals(auto_completIn1)){hayCoincidencia = true;break;}
            }
            if (!hayCoincidencia){
                auto_complet1.setError("No hay coincidencias");
                return;
            }
        }


        //region AutoCopleteTextView Validacion
        if (!auto_completIn.isEmpty() && txtIn1.isEmpty()){
            val_auto_complet.setError("Completar Campo");
            return;
        }else if (auto_completIn.isEmpty() && !txtIn1.isEmpty()){
            auto_complet.setError("Completar  Campo");
            return;
        }

        val_auto_complet.setError(null);
        auto_complet.setError(null);

        if (!auto_completIn1.isEmpty() && txtIn2.isEmpty()){
            val_auto_complet1.setError("Completar Campo");
            return;
        }else if (auto_completIn1.isEmpty() && !txtIn2.isEmpty()){
            auto_complet1.setError("Completar  Campo");
            return;
        }
        val_auto_complet1.setError(null);
        auto_complet1.setError(null);

        //endregion


        //region textoServidor

        Pattern alfanumerico = Pattern.compile("^(\\w*)(\\s\\w*)*");
        // The pattern accepts words of letters, digits and underscores separated by whitespace,
        // and also the empty string; with Java's default \w, accented letters and signs such as
        // "-" or "#" fail. Example: "TORRE 3" passes and becomes "TORRE_3", while "APTO-3" is
        // rejected.
        Matcher comprobacion = alfanumerico.matcher(txtIn1);
        if(!comprobacion.matches()){
            val_auto_complet.setError("Caracteres Invalidos, Solo alfanumericos");
            return;
        }
        // Spaces become underscores, so each field stays one token in the space-separated string
        // built below.
        txtIn1=txtIn1.replace(" ", "_");

        comprobacion = alfanumerico.matcher(txtIn2);
        if(!comprobacion.matches()){
            val_auto_complet1.setError("Caracteres Invalidos, Solo alfanumericos");
            return;
        }
        txtIn2=txtIn2.replace(" ", "_");


        if (!DirAdIn.isEmpty()){
            comprobacion = alfanumerico.matcher(DirAdIn);
            if(!comprobacion.matches()){
                dirAdicional.setError("Caracteres Invalidos, Solo alfanumericos");
                return;
            }
        }else{
            dirAdicional.setError(null);
        }
        DirAdIn=DirAdIn.replace(" ", "_");

        // empty fields are sent as "*"
        if (auto_completIn.isEmpty()) auto_completIn+="*";
        if (auto_completIn1.isEmpty()) auto_completIn1+="*";

        if (txtIn1.isEmpty()) txtIn1=txtIn1+"*";
        if (txtIn2.isEmpty()) txtIn2=txtIn2+"*";

        if (DirAdIn.isEmpty()) DirAdIn=DirAdIn+"*";
        // Six space-separated tokens: region 1, value 1, region 2, value 2, extra text and a
        // closing "*". Example: a matching region X with value "3", no second pair and extra text
        // "CASA AZUL" give "X 3 * * CASA_AZUL *".
        String direccionAdicionales = auto_completIn+" "+txtIn1+" "+auto_completIn1+" "+txtIn2+" "+DirAdIn+ " "+"*";

        Log.i("Dir: ",direccionServ.replace(" ","|"));
        Log.i("Dir: ",direccionAdicionales.replace(" ","|"));
        //endregion
        //endregion

        if (direccionServ.isEmpty()){
            Toast.makeText(this, "Cargar una direccion por favor", Toast.LENGTH_SHORT).show();
            return;
        }
        // Address, terms and cash amount are checked only after the extra fields pass, so the
        // first failing rule is the one the user sees.
        if (!terminos){
            Toast.makeText(this, "Por favor Acepta Terminos y condiciones", Toast.LENGTH_SHORT).show();
            return;
        }

        String cuantoPagas = "0";
        // The cash amount is required only when the branch asks for it (cantidad_pago "1") and
        // Efectivo is chosen; otherwise "0" is sent. Example: with a total of 25000, entering
        // 20000 is refused, 30000 is sent as "30000", and "30.000" fails to parse.
        if (sucursal.getCantidad_pago().equals("1") && medioSelec.equals("1")){
            if (txtCuantoPagas.getText().toString().isEmpty()){
                Toast.makeText(this, "La cantidad con la pagas debe ser mayor o igual al valor del pedido", Toast.LENGTH_SHORT).show();
                return;
            }else {
                try {
                    int cantidad = Integer.parseInt(txtCuantoPagas.getText().toString());
                    if (cantidad < precioFin){
                        Toast.makeText(this, "La cantidad con la pagas debe ser mayor o igual al valor del pedido", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    cuantoPagas = txtCuantoPagas.getText().toString();

                }catch (NumberFormatException ex){
                    Toast.makeText(this, "Ingresa un numero Valido", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // The order is the JSON string stored under "pedido", sent as-is together with the
        // "CoorDestino" coordinates.
        json = sharedPref.getString("pedido", "");

        String geoPedido = sharedPref.getString("CoorDestino","");
        pedido = gson.fromJson(json,listPedido.class);


        Log.i("jsonPedido:",json);


        // Every callback branch below hides this loader again.
        AppUtils.showLoader(this, "Solicitando pedido");

        callPedido = services.hacerPedido(json, suc, direccionServ, medioSelec ,nit,cuantoPagas,direccionAdicionales, geoPedido);


        callPedido.enqueue(new Callback<datosOpciones>() {
            @Override
            public void onResponse(Call<datosOpciones> call, Response<datosOpciones> response) {
                if(response.isSuccessful()){
                    Toast.makeText(FinalizarActivity.this, "N\u00famero de pedido: "+response.body().getGuia(), Toast.LENGTH_LONG).show();
                    // On success the stored order is removed and RESULT_OK goes back to the caller
                    // before closing; any failure keeps the order so the user can retry.
                    editor.remove("pedido");
                    editor.commit();
                    AppUtils.hideLoader();
                    Intent back = new Intent();
                    setResult(RESULT_OK,back);
                    finish();
                }else {
                    AppUtils.hideLoader();
                    Toast.makeText(FinalizarActivity.this, "Intente de nuevo", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<datosOpciones> call, Throwable t) {
                AppUtils.hideLoader();
                Toast.makeText(FinalizarActivity.this, "Error, intente de nuevo", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * This is the standard submit. The address is rebuilt from "direccionBusqueda" through getDir,
     * and DirWithSpaces is read right after, so nothing may call getDir in between. It is cleared
     * first, so an address removed from preferences is not sent.
     */
    @OnClick(R.id.enviarServidor)
    public void enviarServ(){
        final String suc = sucursal.getId_sucapp();
        AppUtils.DirWithSpaces = "";
        AppUtils.getDir(AppUtils.getDirPartes(sharedPref.getString("direccionBusqueda","")),false,true);

        final String direccionServ = AppUtils.DirWithSpaces;
        final String nit = sharedPref.getString("USERNIT","");

        //region [AutoCompleteTextView SERVIDOR]
        String auto_completIn=  auto_complet.getText().toString().trim().toUpperCase();
        String txtIn1 =         val_auto_complet.getText().toString().trim().toUpperCase();
        String auto_completIn1= auto_complet1.getText().toString().trim().toUpperCase();
        String txtIn2=          val_auto_complet1.getText().toString().trim().toUpperCase();

        String DirAdIn =        dirAdicional.getText().toString().trim().toUpperCase();


        // Same region, pairing and character checks as in enviarServ2, producing the same
        // six-token extra string.
        if (!auto_completIn.isEmpty()){
            boolean hayCoincidencia = false;
            String[] regionArray = getResources().getStringArray(R.array.region_array);
            for (int i = 0; i<regionArray.length; i++){
                if (regionArray[i].equals(auto_completIn)){hayCoincidencia = true;break;}
            }
            if (!hayCoincidencia){
                auto_complet.setError("No hay coincidencias");
                return;
            }
        }

        if (!auto_completIn1.isEmpty()){
            boolean hayCoincidencia = false;
            String[] regionArray = getResources().getStringArray(R.array.region_array);
            for (int i = 0; i<regionArray.length; i++){
                if (regionArray[i].equals(auto_completIn1)){hayCoincidencia = true;break;}
            }
            if (!hayCoincidencia){
                auto_complet1.setError("No hay coincidencias");
                return;
            }
        }


        //region AutoCopleteTextView Validacion
        if (!auto_completIn.isEmpty() && txtIn1.isEmpty()){
            val_auto_complet.setError("Completar Campo");
            return;
        }else if (auto_completIn.isEmpty() && !txtIn1.isEmpty()){
            auto_complet.setError("Completar  Campo");
            return;
        }

        val_auto_complet.setError(null);
        auto_complet.setError(null);

        if (!auto_completIn1.isEmpty() && txtIn2.isEmpty()){
            val_auto_complet1.setError("Completar Campo");
            return;
        }else if (auto_completIn1.isEmpty() && !txtIn2.isEmpty()){
            auto_complet1.setError("Completar  Campo");
            return;
        }
        val_auto_complet1.setError(null);
        auto_complet1.setError(null);

        //endregion


        //region textoServidor

        Pattern alfanumerico = Pattern.compile("^(\\w*)(\\s\\w*)*");
        Matcher comprobacion = alfanumerico.matcher(txtIn1);
        if(!comprobacion.matches()){
            val_auto_complet.setError("Caracteres Invalidos, Solo alfanumericos");
            return;
        }
        txtIn1=txtIn1.replace(" ", "_");

        comprobacion = alfanumerico.matcher(txtIn2);
        if(!comprobacion.matches()){
            val_auto_complet1.setError("Caracteres Invalidos, Solo alfanumericos");
            return;
        }
        txtIn2=txtIn2.replace(" ", "_");


        if (!DirAdIn.isEmpty()){
            comprobacion = alfanumerico.matcher(DirAdIn);
            if(!comprobacion.matches()){
                dirAdicional.setError("Caracteres Invalidos, Solo alfanumericos");
                return;
            }
        }else{
            dirAdicional.setError(null);
        }
        DirAdIn=DirAdIn.replace(" ", "_");

        // empty fields are sent as "*"
        if (auto_completIn.isEmpty()) auto_completIn+="*";
        if (auto_completIn1.isEmpty()) auto_completIn1+="*";

        if (txtIn1.isEmpty()) txtIn1=txtIn1+"*";
        if (txtIn2.isEmpty()) txtIn2=txtIn2+"*";

        if (DirAdIn.isEmpty()) DirAdIn=DirAdIn+"*";
        String direccionAdicionales = auto_completIn+" "+txtIn1+" "+auto_completIn1+" "+txtIn2+" "+DirAdIn+ " "+"*";

        Log.i("Dir: ",direccionServ.replace(" ","|"));
        Log.i("Dir: ",direccionAdicionales.replace(" ","|"));
        //endregion
        //endregion

        if (direccionServ.isEmpty()){
            // An address that buscarCoordenadas rejected was removed from preferences, so the
            // submit stops here.
            Toast.makeText(this, "Cargar una direccion por favor", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!terminos){
            Toast.makeText(this, "Por favor Acepta Terminos y condiciones", Toast.LENGTH_SHORT).show();
            return;
        }

        String cuantoPagas = "0";
        // Same cash check as enviarServ2.
        if (sucursal.getCantidad_pago().equals("1") && medioSelec.equals("1")){
            if (txtCuantoPagas.getText().toString().isEmpty()){
                Toast.makeText(this, "La cantidad con la pagas debe ser mayor o igual al valor del pedido", Toast.LENGTH_SHORT).show();
                return;
            }else {
                try {
                    int cantidad = Integer.parseInt(txtCuantoPagas.getText().toString());
                    if (cantidad < precioFin){
                        Toast.makeText(this, "La cantidad con la pagas debe ser mayor o igual al valor del pedido", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    cuantoPagas = txtCuantoPagas.getText().toString();

                }catch (NumberFormatException ex){
                    Toast.makeText(this, "Ingresa un numero Valido", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // Order JSON and coordinates are read as in enviarServ2.
        json = sharedPref.getString("pedido", "");

        String geoPedido = sharedPref.getString("CoorDestino","");
        pedido = gson.fromJson(json,listPedido.class);


        Log.i("jsonPedido:",json);


        AppUtils.showLoader(this, "Solicitando pedido");

        callPedido = services.hacerPedido(json, suc, direccionServ, medioSelec ,nit,cuantoPagas,direccionAdicionales, geoPedido);


        callPedido.enqueue(new Callback<datosOpciones>() {
            @Override
            public void onResponse(Call<datosOpciones> call, Response<datosOpciones> response) {
                // Success handling matches enviarServ2: the stored order is dropped and RESULT_OK
                // closes the screen.
                if(response.isSuccessful()){
                    Toast.makeText(FinalizarActivity.this, "N\u00famero de pedido: "+response.body().getGuia(), Toast.LENGTH_LONG).show();
                    editor.remove("pedido");
                    editor.commit();
                    AppUtils.hideLoader();
                    Intent back = new Intent();
                    setResult(RESULT_OK,back);
                    finish();
                }else {
                    AppUtils.hideLoader();
                    Toast.makeText(FinalizarActivity.this, "Intente de nuevo", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<datosOpciones> call, Throwable t) {
                AppUtils.hideLoader();
                Toast.makeText(FinalizarActivity.this, "Error, intente de nuevo", Toast.LENGTH_SHORT).show();

            }
        });
    }


}
