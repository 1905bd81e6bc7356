/*
 * Signs a user in either with email and password or through the Facebook login button, then saves
 * the returned profile in shared preferences and requests the user's saved addresses. Both paths
 * end the same way. The server response must report a "success" status, and then the profile
 * fields are committed. Next, cargarDirecciones reads the just-saved USERNIT to ask for addresses.
 * Finally the activity either returns RESULT_OK to its caller or opens PerfilActivity, and then
 * finishes. The Facebook path is a chain of asynchronous callbacks: the button result, then a
 * Graph request, then the server call. Registration and password recovery are reached through two
 * other click handlers.
 */
package co.com.selrito.ppy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.com.selrito.ppy.entities.listUbicaciones;
import co.com.selrito.ppy.entities.validar_login_app;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Looked up in onCreate and read only by login(); the validator checks the same inputs through
     * the container ids registered in setUpRules.
     */
    private EditText      mEmailView;
    private EditText      mPasswordView;
    private View          mLoginFormView;
    private ApiServices   services;
    /**
     * Shared by both login paths; each new attempt replaces the reference, so only the latest
     * request is held here.
     */
    private  Call<validar_login_app> call;
    private Call<listUbicaciones> callDir;

    CallbackManager manager;
    LoginButton boton;
    AwesomeValidation validador;
    SharedPreferences sharedPref;
    /**
     * Assigned inside the login callbacks and reused by cargarDirecciones to store the address
     * list, so it must be set before that method runs.
     */
    SharedPreferences.Editor editor;
    /**
     * Holds the most recently serialized address list.
     */
    String json;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Created before any click handler or callback can use it.
        services = RetrofitBuilder.createService(ApiServices.class);

        mEmailView = findViewById(R.id.email);
        mPasswordView = findViewById(R.id.password);

        // Same preferences file the registration screen writes; it holds the profile keys stored
        // after login.
        sharedPref = getSharedPreferences("MULTIFOOD", MODE_PRIVATE);

        /** Inicializa validador con *TextInputLayouts* */
        validador = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        // Rules must be registered here, before login() calls validate().
        setUpRules();
        // Initialized before the callback manager is created and the button callback is
        // registered.
        FacebookSdk.sdkInitialize(this);
        boton = findViewById(R.id.login_button);
        // Receives the results that onActivityResult forwards; the FacebookCallback below fires
        // only through that forwarding.
        manager = CallbackManager.Factory.create();
        gson = new Gson();

        // Only the email permission is requested, which the Graph request needs in order to return
        // the email field.
        boton.setReadPermissions(Arrays.asList("email"));
        boton.registerCallback(manager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // After a successful Facebook login, this asks the Graph API for the user's
                // profile using the returned token; the answer arrives in onCompleted and goes to
                // getFacebookData.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                System.out.println("PUTO3 "+object.toString()+" - "+response.toString()+" --- ");
                               getFacebookData(object);
                            }

                        });

                Bundle parameters = new Bundle();
                // More fields are requested than are used; getFacebookData reads only first_name,
                // last_name and email.
                parameters.putString("fields", "id, first_name, last_name, email,gender, birthday, location"); // Parámetros que pedimos a facebook
                request.setParameters(parameters);
                request.executeAsync();
            }

            // A cancelled Facebook login does nothing, and the user stays on this screen.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                Log.i("fbLog", "Fail facebook" + e.toString());
                Toast.makeText(LoginActivity.this, "Error, intente de nuevo", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /** Obtiene datos de Facebook*/
    private Bundle getFacebookData(JSONObject object) {
        // getString throws JSONException when a field is absent, so a profile without a shared
        // email skips the server call and only shows the error toast.
        try {
            String Nombre = object.getString("first_name");
            String Apellido = object.getString("last_name");
            String Email = object.getString("email");

            // Sends the Facebook profile to the server; note the argument order is name, email,
            // then surname.
            call =services.loginFacebook(Nombre, Email, Apellido, "25852");
                    call.enqueue(new Callback<validar_login_app>() {
                        @Override
                        public void onResponse(Call<validar_login_app> call, Response<validar_login_app> response) {
                            if(response.isSuccessful()) {
                                // Only a "success" status stores the profile; any other status,
                                // and any HTTP error, shows the same retry toast.
                                if (response.body().getStatus().equals("success")){

                                    // The USERPASSWORD key is dropped. commit() writes
                                    // synchronously, so cargarDirecciones can read USERNIT
                                    // immediately afterwards.
                                    editor = sharedPref.edit();
                                    editor.putString("USERNAME",response.body().getUser().getNombre());
                                    editor.putString("USERAPPELLI",response.body().getUser().getApellido());
                                    editor.putString("USERNIT",response.body().getUser().getCedula());
                                    editor.remove("USERPASSWORD");
                                    editor.putString("USEREMAIL",response.body().getUser().getCorreo());
                                    editor.putString("USERCEL",response.body().getUser().getMovil());
                                    editor.commit();
                                    // The address request is not awaited; finish() below can run
                                    // before its answer arrives.
                                    cargarDirecciones();

                                    // On this path the destination depends on the "pe" intent
                                    // extra. A non-empty value returns RESULT_OK with an empty
                                    // intent; otherwise the profile screen opens. Both branches
                                    // then finish.
                                    if (!getIntent().getExtras().getString("pe", "").equals("")){
                                        Intent result  = new Intent();
                                        setResult(Activity.RESULT_OK, result);
                                    }
                                    else {
                                        Intent toPerfil = new Intent( getApplicationContext(), PerfilActivity.class);
                                        startActivity(toPerfil);
                                    }
                                    finish();

                                } else {
                                    Toast.makeText(LoginActivity.this, "Intente de nuevo", Toast.LENGTH_SHORT).show();
                                }

                            }else{
                                Toast.makeText(LoginActivity.this, "Intente de nuevo", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<validar_login_app> call, Throwable t) {
                            Toast.makeText(LoginActivity.this, "Error, intente de nuevo", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error, intente de nuevo", Toast.LENGTH_LONG).show();
        }
        return null;
    }

    /** Validador */
    public void setUpRules() {
        // The email must match the platform's email address pattern.
        validador.addValidation(this, R.id.contentEmail, Patterns.EMAIL_ADDRESS, R.string.error_mail);
        // The password needs at least one non-whitespace character: "   " fails and " a1" passes.
        // Length is not checked here.
        validador.addValidation(this, R.id.contentPass, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.error_pass);
    }

    /** Inicia sesión */
    @OnClick(R.id.email_sign_in_button)
    public void login() {

        // validate() marks errors on both layouts and returns false if either rule fails, so the
        // empty checks below serve only as a second guard.
        if (validador.validate()) {
            if (mEmailView.getText().toString() != null && !mEmailView.getText().toString().equals("")){
                if (mPasswordView.getText().toString() != null && !mPasswordView.getText().toString().equals("")){

                    // The Firebase token is sent with the credentials so the server can link this
                    // device to the account.
                    String token = FirebaseInstanceId.getInstance().getToken(); //Obtiene Firebase Token

                    call =services.login(mEmailView.getText().toString(), mPasswordView.getText().toString(), token);
                    call.enqueue(new Callback<validar_login_app>() {

                        @Override
                        public void onResponse(Call<validar_login_app> call, Response<validar_login_app> response) {

                            // A null body, such as from an HTTP error, and any status other than
                            // "success" are both reported as an unregistered user, and the
                            // password field is cleared.
                            if (response.body() != null && response.body().getStatus().equals("success")) {

                                // This local variable shadows the field but opens the same file,
                                // so the reads from the field in cargarDirecciones see these
                                // writes.
                                SharedPreferences sharedPref = getSharedPreferences(
                                        "MULTIFOOD", Context.MODE_PRIVATE);

                                editor = sharedPref.edit();
                                editor.putString("USERNAME", response.body().getUser().getNombre());
                                editor.putString("USERAPPELLI", response.body().getUser().getApellido());
                                editor.putString("USERNIT", response.body().getUser().getCedula());
                                editor.remove("USERPASSWORD");
                                editor.putString("USEREMAIL", response.body().getUser().getCorreo());
                                editor.putString("USERCEL", response.body().getUser().getMovil());
                                editor.commit();
                                cargarDirecciones();

                                // Unlike the Facebook path, the destination here depends on a
                                // stored "pedido" preference. A non-empty value returns RESULT_OK
                                // to the caller; an empty one opens the profile screen.
                                if (!sharedPref.getString("pedido", "").isEmpty()){
                                    Intent result  = new Intent();
                                    setResult(Activity.RESULT_OK, result);
                                    finish();
                                }
                                else {
                                    Intent toPerfil = new Intent( getApplicationContext(), PerfilActivity.class);
                                    startActivity(toPerfil);
                                    finish();
                                }
                            }else{
                                Toast.makeText(LoginActivity.this, "Usuario no Registrado", Toast.LENGTH_SHORT).show();
                                mPasswordView.setText("");
                            }
                        }
                        @Override
                        public void onFailure(Call<validar_login_app> call, Throwable t) {
                            Toast.makeText(LoginActivity.this, "Error, intente de nuevo", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    mPasswordView.setError("Escribe tu Contraseña");
                }
            }else{
                mEmailView.setError("Escribe tu Email");
            }
        }
    }

    /** Consulta las direccones*/
    public void cargarDirecciones(){
        // Reads the NIT committed by a login callback; if it runs before that commit, it sends an
        // empty string.
        String nit = sharedPref.getString("USERNIT", "");
        callDir = services.misUbicaciones(nit);
        callDir.enqueue(new Callback<listUbicaciones>() {

            @Override
            public void onResponse(Call<listUbicaciones> call, Response<listUbicaciones> response) {
                if (response.isSuccessful()){

                    // An empty list writes nothing, so any earlier misDirecciones value stays in
                    // place.
                    if (response.body().getUbicaciones().size()>0){

                        // The list is rewrapped and stored as JSON under misDirecciones through
                        // the editor field, which a login callback must have assigned first.
                        listUbicaciones lista = new listUbicaciones(response.body().getUbicaciones());
                        json = gson.toJson(lista);
                        editor.putString("misDirecciones", json);
                        editor.commit();
                    }
                }

                else Toast.makeText(getApplicationContext(), "Intente de nuevo", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<listUbicaciones> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Error, intente de nuevo", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This is the only place activity results are consumed; the FacebookCallback registered in
     * onCreate depends on it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Pass the activity result back to the Facebook SDK
        manager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishing after the launch keeps this screen out of the back stack, so pressing back on the
     * registration screen does not return here.
     */
    @OnClick(R.id.registrobtn)
    public void registro() {

        Intent toRegister = new Intent(LoginActivity.this, RegistroActivity.class);
        startActivity(toRegister);
        finish();
    }

    /**
     * Opens the password recovery page in an external viewer, with the address built from the API
     * server's base from RetrofitBuilder.
     */
    @OnClick(R.id.recuperarcuenta)
    public void recuperarcuenta(View view){
        // Recuperar Cuenta

        String url = RetrofitBuilder.getServer() + "~appserver/app/email_password.php";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}
