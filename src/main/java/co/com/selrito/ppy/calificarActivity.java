/*
 * Collects a rating for one order and lets the user open a survey page for it. onCreate reads the
 * order ids, the courier's name and photo, and the branch name from the launching Intent, shows
 * them, and builds the ApiServices client. Taps on the stars and smiles only change the screen and
 * the starRate or rate fields. EnviarCalificacion later reads rate and the comment box and posts
 * them with idGuide, so the smile picked before pressing send is what reaches the server. encuesta
 * opens a browser URL keyed by id_pedido.
 */
package co.com.selrito.ppy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.com.selrito.ppy.entities.validar_login_app;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class calificarActivity extends AppCompatActivity {

    //binders
    @BindView(R.id.star1)
    ImageView star1;

    @BindView(R.id.star2)
    ImageView star2;

    @BindView(R.id.star3)
    ImageView star3;

    @BindView(R.id.star4)
    ImageView star4;

    @BindView(R.id.star5)
    ImageView star5;

    @BindView(R.id.smile1)
    ImageView smile1;

    @BindView(R.id.smile2)
    ImageView smile2;

    @BindView(R.id.smile3)
    ImageView smile3;

    @BindView(R.id.smile4)
    ImageView smile4;

    @BindView(R.id.smile5)
    ImageView smile5;

    @BindView(R.id.imgMensajero)
    ImageView imgViewMensajero;

    @BindView(R.id.txtNomSuc)
    TextView txtNomSuc;

    @BindView(R.id.txtMensajero)
    TextView txtMensajero;

    @BindView(R.id.txtComentario)
    EditText txtComentario;

    //variables gloables
    String idGuide = "", id_pedido = "", nomMensajero = "", imgMensajero = "";
    /**
     * rate holds the smile choice and is the value sent by EnviarCalificacion; starRate holds the
     * star choice and is never sent. Both start at 3, so sending without tapping submits 3. rSmile
     * is never read or written here.
     */
    int rate = 3, rSmile = 1, starRate = 3;

    /**
     * Built in onCreate and used by EnviarCalificacion to create each rating request.
     */
    ApiServices services;

    /**
     * Holds only the most recent rating request; each press of the send button replaces it with a
     * new Call.
     */
    Call<validar_login_app> call;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calificar);
        // Must come after setContentView so the R.id views exist; it fills the @BindView fields
        // and wires the @OnClick methods below.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String nomSuc = intent.getStringExtra("nomSuc");
        // idGuia is the id sent with the rating, while numGuia feeds id_pedido, which only the
        // survey URL uses; a missing extra leaves the field null instead of the empty default.
        idGuide = intent.getStringExtra("idGuia");
        id_pedido = intent.getStringExtra("numGuia");
        imgMensajero = intent.getStringExtra("imgMensajero");
        nomMensajero = intent.getStringExtra("nomMens");

        // The photo URL is the server base, a fixed path, then the file name from the Intent; a
        // name "a.jpg" gives base + "~example/multicarrier/usuarios/imagesu/a.jpg".
        String urlImage  = RetrofitBuilder.getServer() + "~example/multicarrier/usuarios/imagesu/" + imgMensajero;

        // Picasso fetches the image in the background and sets it on imgViewMensajero once loaded,
        // so onCreate does not wait for it.
        Picasso.with(this).load(urlImage).into(imgViewMensajero);
        txtMensajero.setText(nomMensajero);

        services = RetrofitBuilder.createService(ApiServices.class);

        txtNomSuc.setText(nomSuc);


    }

    /**
     * Tapping star N fills stars 1 to N, empties the rest and sets starRate to N, so only one rating
     * is shown at a time.
     */
    @OnClick({R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5 })
    public void stars(View v)
    {


        // Every case sets all five images, not just the tapped one, so a lower choice clears
        // earlier ones; tapping star4 then star2 leaves stars 3 to 5 empty and starRate at 2.
        switch (v.getId()){
            case R.id.star1:
                star1.setImageResource(R.drawable.star);
                star2.setImageResource(R.drawable.empty_star);
                star3.setImageResource(R.drawable.empty_star);
                star4.setImageResource(R.drawable.empty_star);
                star5.setImageResource(R.drawable.empty_star);
                starRate = 1;
                break;
            case R.id.star2:
                star1.setImageResource(R.drawable.star);
                star2.setImageResource(R.drawable.star);
                star3.setImageResource(R.drawable.empty_star);
                star4.setImageResource(R.drawable.empty_star);
                star5.setImageResource(R.drawable.empty_star);
                starRate = 2;
                break;
            case R.id.star3:
                star1.setImageResource(R.drawable.star);
                star2.setImageResource(R.drawable.star);
                star3.setImageResource(R.drawable.star);
                star4.setImageResource(R.drawable.empty_star);
                star5.setImageResource(R.drawable.empty_star);
                starRate = 3;
                break;
            case R.id.star4:
                star1.setImageResource(R.drawable.star);
                star2.setImageResource(R.drawable.star);
                star3.setImageResource(R.drawable.star);
                star4.setImageResource(R.drawable.star);
                star5.setImageResource(R.drawable.empty_star);
                starRate = 4;
                break;
            case R.id.star5:
                star1.setImageResource(R.drawable.star);
                star2.setImageResource(R.drawable.star);
                star3.setImageResource(R.drawable.star);
                star4.setImageResource(R.drawable.star);
                star5.setImageResource(R.drawable.star);
                starRate = 5;
                break;
        }
    }



    /**
     * Tapping a smile enlarges it to 160 by 160 pixels, shrinks the other four to 100 by 100, and
     * stores its position, 1 to 5, in rate, the value EnviarCalificacion sends.
     */
    @OnClick({R.id.smile1, R.id.smile2, R.id.smile3, R.id.smile4, R.id.smile5 })
    public void smiles(View v)
    {



        // Fresh params are built on each tap, and both sizes keep a 10 pixel left margin so the
        // spacing between smiles stays the same whatever is selected.
        LinearLayout.LayoutParams largeParams = new LinearLayout.LayoutParams(160, 160);
        largeParams.setMargins(10,0,0,0);

        LinearLayout.LayoutParams smallParams = new LinearLayout.LayoutParams(100, 100);
        smallParams.setMargins(10,0,0,0);


        // Tapping smile4 makes smile4 large, the rest small, and sets rate from its default 3 to
        // 4.
        switch (v.getId()){
            case R.id.smile1:
                smile1.setLayoutParams(largeParams);
                smile2.setLayoutParams(smallParams);
                smile3.setLayoutParams(smallParams);
                smile4.setLayoutParams(smallParams);
                smile5.setLayoutParams(smallParams);
                rate = 1;
                break;
            case R.id.smile2:
                smile1.setLayoutParams(smallParams);
                smile2.setLayoutParams(largeParams);
                smile3.setLayoutParams(smallParams);
                smile4.setLayoutParams(smallParams);
                smile5.setLayoutParams(smallParams);
                rate = 2;
                break;
            case R.id.smile3:
                smile1.setLayoutParams(smallParams);
                smile2.setLayoutParams(smallParams);
                smile3.setLayoutParams(largeParams);
                smile4.setLayoutParams(smallParams);
                smile5.setLayoutParams(smallParams);
                rate = 3;
                break;
            case R.id.smile4:
                smile1.setLayoutParams(smallParams);
                smile2.setLayoutParams(smallParams);
                smile3.setLayoutParams(smallParams);
                smile4.setLayoutParams(largeParams);
                smile5.setLayoutParams(smallParams);
                rate = 4;
                break;
            case R.id.smile5:
                smile1.setLayoutParams(smallParams);
                smile2.setLayoutParams(smallParams);
                smile3.setLayoutParams(smallParams);
                smile4.setLayoutParams(smallParams);
                smile5.setLayoutParams(largeParams);
                rate = 5;
                break;
        }
    }

    /**
     * Posts idGuide, the comment text and rate. A toast is shown when the body status equals "ok"
     * and when the request fails on the network. A server error or another status gives the user
     * no message.
     */
    @OnClick(R.id.btnCalificar)
    public void EnviarCalificacion()
    {

        // Read at click time, so text edited up to the press is sent; an empty box sends an empty
        // string.
        String comment = txtComentario.getText().toString();


        // Each press builds and queues a separate request with the current rate and comment.
        call = services.calificarPedido(idGuide,comment,rate);


        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, which is why the toasts can be shown directly.
        call.enqueue(new Callback<validar_login_app>() {
            @Override
            public void onResponse(Call<validar_login_app> call, Response<validar_login_app> response) {

                // isSuccessful is true only for HTTP codes 200 to 299.
                if(response.isSuccessful())
                {
                    String status = response.body().getStatus();
                    // The match is case-sensitive, so a status of "OK" shows no toast.
                    if(status.equals("ok")){
                        Toast.makeText(calificarActivity.this, "Calificacion Enviada",Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<validar_login_app> call, Throwable t) {
                // Retrofit calls this for network errors and for responses it cannot turn into a
                // validar_login_app.
                Toast.makeText(calificarActivity.this, "Error, intente de nuevo", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Hands the survey URL to any app that handles ACTION_VIEW, with id_pedido as the guia query
     * value; id_pedido "123" ends the URL with encuesta_multifood.php?guia=123.
     */
    @OnClick(R.id.btnEncuesta)
    public void encuesta()
    {

        //ir a la encuesta
        Intent viewIntent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse(RetrofitBuilder.getServer() + "~example/multicarrier/mensajeria/encuesta_multifood.php?guia="+id_pedido));
        startActivity(viewIntent);
    }
}
