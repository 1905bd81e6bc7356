/*
 * Shows and submits the user's profile form, keeping the signed-in user's details in the
 * "MULTIFOOD" shared preferences. When onCreateView finds a stored username, pantallaEditar fills
 * the form from those preferences. Actualizar checks the required fields and sends the profile
 * through the Retrofit service. A success writes the new values back to the same preferences.
 * cerrarSesion asks for confirmation, then wipes those preferences and moves to the ubicacion
 * screen, closing the current activity.
 */
package co.com.selrito.ppy.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.com.selrito.ppy.R;
import co.com.selrito.ppy.entities.crea_modifica_app;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;
import co.com.selrito.ppy.ubicacion;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class editarFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    @BindView(R.id.lilApellidos)
    TextInputLayout lilApellidos;
    @BindView(R.id.lilCelular)
    TextInputLayout lilCelular;
    @BindView(R.id.lilTelefono)
    TextInputLayout lilTelefono;
    @BindView(R.id.txtApellidos)
    TextView txtApellidos;
    @BindView(R.id.txtCelular)
    TextView txtCelular;
    @BindView(R.id.txtTel)
    TextView txtTel;
    @BindView(R.id.btnActualizar)
    Button btnActualizar;
    /**
     * sharedPref and editor point at the same preferences file; the one editor is shared by the
     * update callback and by sign-out.
     */
    SharedPreferences.Editor editor;
    @BindView(R.id.proLoader)
    ProgressBar proLoader;
    /**
     * These four inputs are looked up by hand in onCreateView, while the fields above are filled
     * by bind.
     */
    private EditText Nombre;
    private EditText Cedula;
    private EditText Email;
    private EditText Contrasenia;
    SharedPreferences sharedPref;
    private Call<crea_modifica_app> call;
    private ApiServices services;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_editar, container, false);
        // Binding has to come before pantallaEditar, which reads the bound layouts and text views.
        ButterKnife.bind(this, view);
        sharedPref = getActivity().getSharedPreferences(
                "MULTIFOOD", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        services = RetrofitBuilder.createService(ApiServices.class);
        Nombre = view.findViewById(R.id.signup_input_name);
        Cedula = view.findViewById(R.id.signup_input_cedula);
        Email = view.findViewById(R.id.signup_input_email);
        Contrasenia = view.findViewById(R.id.signup_input_password);
        // A non-empty stored username counts as a signed-in user, so the form is pre-filled;
        // otherwise the fields keep their layout defaults.
        if(!sharedPref.getString("USERNAME", "").equals("")) {
            pantallaEditar();
        }
        return view;
    }

    /**
     * Forwards the Uri only when a listener has been set; otherwise it does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @OnClick(R.id.btnActualizar)
    public void Actualizar() {
        // Checks stop at the first empty field, so only that field shows an error; with both name
        // and email empty, only name is flagged. Surname and telephone are not checked and may be
        // sent empty.
        if (Nombre.getText().toString()==null || Nombre.getText().toString().equals("")) {
            Nombre.setError("Escribe tu nombre");
        }
        else if (Email.getText().toString()==null || Email.getText().toString().equals("")) {
            Email.setError("Escribe tu Email");
        }
        else if (Contrasenia.getText().toString()==null || Contrasenia.getText().toString().equals("")) {
            Contrasenia.setError("Escribe tu Contraseña");
        }
        else if (txtCelular.getText().toString()==null || txtCelular.getText().toString().equals("")) {
            txtCelular.setError("Escribe tu Celular");
        }
        else {
            // Hiding the button while the loader shows stops a second tap from sending a second
            // request; each callback branch puts the button back.
            proLoader.setVisibility(View.VISIBLE);
            btnActualizar.setVisibility(View.GONE);
            final String Cedulaupdate= Cedula.getText().toString();
            final String usuario = Nombre.getText().toString();
            final String apellido= txtApellidos.getText().toString();
            final String tel = txtTel.getText().toString();
            final String celular = txtCelular.getText().toString();
            final String correo= Email.getText().toString();
            final String contrasenia = Contrasenia.getText().toString();
            // The application context is taken now, so the callbacks can show toasts without
            // calling getActivity again.
            final Context context = getActivity().getApplicationContext();
            call = services.modificaPerfil(usuario,apellido,tel,celular,Cedulaupdate,correo,contrasenia);
            call.enqueue(new Callback<crea_modifica_app>() {
                @Override
                public void onResponse(Call<crea_modifica_app> call, Response<crea_modifica_app> response) {
                    // The call succeeds only when a body came back and its status is exactly the
                    // string "1"; a missing body, such as from an error HTTP code, goes to the
                    // else branch.
                    if(response.body() != null && response.body().getStatus().equals("1")) {
                        proLoader.setVisibility(View.GONE);
                        btnActualizar.setVisibility(View.VISIBLE);
                        editor.putString("USERNAME",usuario);
                        editor.putString("USERNIT",Cedulaupdate);
                        // The stored password is removed rather than replaced, so a later
                        // pantallaEditar shows an empty password field.
                        editor.remove("USERPASSWORD");
                        editor.putString("USEREMAIL",correo);
                        editor.putString("USERAPPELLI",apellido);
                        editor.putString("USERCEL",celular);
                        editor.putString("USERTEL",tel);
                        // commit writes synchronously, so the new values are saved before the
                        // server's message is shown.
                        editor.commit();
                        Toast.makeText(context,response.body().getResponse(),Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // "Intente de nuevo" is used only when there is no body to take a message
                        // from.
                        Toast.makeText(context,response.body() != null ? response.body().getResponse() : "Intente de nuevo",Toast.LENGTH_SHORT).show();
                        proLoader.setVisibility(View.GONE);
                        btnActualizar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<crea_modifica_app> call, Throwable t) {
                    // Reached when the request could not complete or its response could not be
                    // read, not when the server answered with a bad status.
                    Toast.makeText(context,"Fallos en la Conexion",Toast.LENGTH_SHORT).show();
                    proLoader.setVisibility(View.GONE);
                    btnActualizar.setVisibility(View.VISIBLE);
                }
            });
        }

    }
    public void pantallaEditar() {
        // Only the surname and cellphone layouts are revealed here; the telephone layout keeps its
        // layout visibility.
        lilApellidos.setVisibility(View.VISIBLE);
        lilCelular.setVisibility(View.VISIBLE);
        btnActualizar.setVisibility(View.VISIBLE);
        String email = sharedPref.getString("USEREMAIL", "");
        String password = sharedPref.getString("USERPASSWORD", "");
        Nombre.setText(sharedPref.getString("USERNAME", ""));
        Cedula.setText(sharedPref.getString("USERNIT", ""));
        Email.setText(email);
        Contrasenia.setText(password);
        txtApellidos.setText(sharedPref.getString("USERAPPELLI",""));
        txtCelular.setText(sharedPref.getString("USERCEL",""));
        txtTel.setText(sharedPref.getString("USERTEL",""));
        // The email can't be edited here, but Actualizar still checks it and sends its stored
        // value.
        Email.setEnabled(false);
    }
    public void cerrarSesion() {
        // Uses getContext, so this must be called while the fragment is attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Cerrar Sesión");
        // A non-cancelable dialog can't be dismissed by Back or by tapping outside, so the user
        // has to answer Si or No.
        builder.setMessage("Realmente deseas cerrar sesión")
                .setCancelable(false)

                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // clear removes every key in this preferences file, not only the user
                        // fields written by Actualizar.
                        editor.clear();
                        editor.commit();
                        Intent intent = new Intent(getActivity().getApplicationContext(), ubicacion.class);
                        startActivity(intent);
                        // Finishing the activity keeps Back from returning to the signed-in
                        // screen.
                        getActivity().finish(); }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * The host calls into this to receive the Uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
