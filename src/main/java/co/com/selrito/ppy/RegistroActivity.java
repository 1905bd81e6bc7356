/*
 * Creates a user account. validarRegistro checks the form fields in a fixed order and, once all
 * pass, sends them to the server with the Firebase token. On a result of "1", the returned name
 * and NIT plus the typed email are committed to shared preferences. The activity then returns
 * RESULT_OK to its caller if a stored "pedido" value is non-empty, or else opens PerfilActivity.
 * Any other result shows the server's response text; HTTP and network failures show a generic
 * retry toast.
 */
package co.com.selrito.ppy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.com.selrito.ppy.entities.crea_modifica_app;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistroActivity extends AppCompatActivity {

    private Call<crea_modifica_app> call;
    private ApiServices   services;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    @BindView(R.id.btn_signup) Button btn_signup;
    /**
     * Name, email and password are validated; Cedula and Celular are sent exactly as typed, even
     * when empty.
     */
    private EditText Nombre, Cedula, Email, Contrasenia, Celular;
    String verifiSesionNAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro);
        ButterKnife.bind(this);

        services = RetrofitBuilder.createService(ApiServices.class);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Nombre = findViewById(R.id.signup_input_name);
        Cedula = findViewById(R.id.signup_input_cedula);
        Email = findViewById(R.id.signup_input_email);
        Contrasenia = findViewById(R.id.signup_input_password);
        Celular = findViewById(R.id.signup_input_phone);

        sharedPref = getSharedPreferences("MULTIFOOD", MODE_PRIVATE);
        // This editor is replaced by a fresh one in the success callback before anything is
        // written.
        editor = sharedPref.edit();
    }

    /** Valida campos del formulario */
    @OnClick(R.id.btn_signup)
    public void validarRegistro() {

        // Checks stop at the first failing field and show its error: name present, then email
        // present, then email containing "@" and ".", then password present, then password length.
        if (!Nombre.getText().toString().equals("") && Nombre.getText().toString() != null){
            if (!Email.getText().toString().equals("") && Email.getText().toString() != null) {
                // Only checks that both characters appear somewhere, in any order: "a.b@c" passes
                // and "a@b" fails.
                if (Email.getText().toString().contains("@") && Email.getText().toString().contains(".")) {
                    if (!Contrasenia.getText().toString().equals("") && Contrasenia.getText().toString() != null) {
                        // Passwords of one to five characters, such as "abc12", are rejected
                        // locally; six or more go to the server.
                        if (Contrasenia.getText().toString().length()<6){
                            Contrasenia.setError("Contraseña debe contener al menos 6 caracteres");
                        } else {

                        String token = FirebaseInstanceId.getInstance().getToken(); //Obtiene Firebase Token

                        call = services.crearUsuario(Nombre.getText().toString(), Cedula.getText().toString(),
                                Email.getText().toString(), Contrasenia.getText().toString(), Celular.getText().toString(), token);
                        call.enqueue(new Callback<crea_modifica_app>() {

                            @Override
                            public void onResponse(Call<crea_modifica_app> call, Response<crea_modifica_app> response) {
                                if (response.isSuccessful()) {
                                    // The result is compared as the string "1"; any other value
                                    // counts as a refusal, and its message is taken from the body.
                                    if (response.body().getResult().equals("1")) {

                                        editor = sharedPref.edit();
                                        editor.putString("USERNAME", response.body().getUser().getNombre());
                                        editor.putString("USERNIT", response.body().getUser().getCedula());
                                        editor.remove("USERPASSWORD");
                                        // The email comes from the form, not the response, and
                                        // unlike the login screen, no surname or phone number is
                                        // stored.
                                        editor.putString("USEREMAIL", Email.getText().toString());
                                        editor.commit();

                                        // Same rule as the password login: a non-empty "pedido"
                                        // sends RESULT_OK back; otherwise the profile screen
                                        // opens.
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
                                        Toast.makeText(RegistroActivity.this, response.body().getResponse(), Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(RegistroActivity.this, "Intente de nuevo", Toast.LENGTH_SHORT).show();
                                }
                            }

                                @Override
                                public void onFailure(Call<crea_modifica_app> call, Throwable t) {
                                    Toast.makeText(RegistroActivity.this, "Error, intente de nuevo", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        Contrasenia.setError("Escribe tu Contraseña");
                    }
                }else {
                    Email.setError("Formato no valido para Email");
                }
            }else {
                Email.setError("Escribe tu Email");
            }
        }else {
            Nombre.setError("Escribe tu nombre");
        }
    }
}
