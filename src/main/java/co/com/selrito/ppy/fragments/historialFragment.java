/*
 * Loads the order history of the user whose identifier is stored under "USERNIT" and lists it in a
 * RecyclerView through adapterHistorial. Each row shows status, total, date, branch and courier;
 * its detail button opens a full-screen dialog whose own RecyclerView uses adapterDetalles to list
 * the dishes and their extras. Delivered orders (state "60") also get a rating button that starts
 * calificarActivity with the order and courier data. The field alert is shared between the code
 * that shows a detail dialog and that dialog's close button. DownloadData is a separate background
 * task that asks a directions service for a route and turns its distance into an estimated
 * delivery-time range.
 */
package co.com.selrito.ppy.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.com.selrito.ppy.PerfilActivity;
import co.com.selrito.ppy.R;
import co.com.selrito.ppy.calificarActivity;
import co.com.selrito.ppy.entities.datosHistorialPedidos;
import co.com.selrito.ppy.entities.datosMensajero;
import co.com.selrito.ppy.entities.datosPlato;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class historialFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.recyclerHistorial)
    RecyclerView recyclerHistorial;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Filled in onCreate only when the fragment was given arguments; they stay null otherwise.
     */
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Replaced with a new adapter on every successful history response; until then the list has no
     * adapter and shows nothing.
     */
    adapterHistorial mAdapterHistorial;

    /**
     * Holds the detail dialog most recently shown, so the close button inside that dialog can
     * dismiss it.
     */
    AlertDialog alert;
    AlertDialog.Builder alertBuild,alertBuildII;

    ApiServices services;

    List<datosHistorialPedidos> listHistorial;

    /**
     * The history request started in onCreateView; its callbacks fill the list or show an error
     * toast.
     */
    Call <List<datosHistorialPedidos>> call;

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    public historialFragment() {
        // Required empty public constructor
    }

    /**
     * Storing the values as arguments rather than in fields lets them survive when the system
     * recreates the fragment with the empty constructor.
     */
    public static historialFragment newInstance(String param1, String param2) {
        historialFragment fragment = new historialFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View v =  inflater.inflate(R.layout.fragment_historial, container, false);
        ButterKnife.bind(this,v);
        listHistorial  = new ArrayList<>();

        getActivity().setTitle(R.string.ultimos_pedidos);

        services = RetrofitBuilder.createService(ApiServices.class);
        // When "USERNIT" is absent the default empty string is still sent as the user identifier
        // for the history request.
        sharedPref = getActivity().getSharedPreferences("MULTIFOOD",Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        String nitUser = sharedPref.getString("USERNIT","");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerHistorial.setLayoutManager(manager);

        // One full-screen builder is reused for every detail dialog; each click gives it a new
        // view before showing it.
        alertBuild = new AlertDialog.Builder(container.getContext(), android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        alertBuildII = new AlertDialog.Builder(container.getContext().getApplicationContext());

        // The request is asynchronous, so onCreateView returns the empty list at once and the
        // adapter is attached later from the callback.
        call = services.historialPedidos(nitUser);
        call.enqueue(new Callback<List<datosHistorialPedidos>>() {
            @Override
            public void onResponse(Call<List<datosHistorialPedidos>> call, Response<List<datosHistorialPedidos>> response) {
                // The user may have left the screen before the answer came.
                if (!isAdded()) return;
                if (response.isSuccessful()){
                    // The response body replaces the empty list made above, and the adapter works
                    // on that body directly.
                    listHistorial = response.body();
                    mAdapterHistorial = new adapterHistorial(listHistorial,getContext());
                    recyclerHistorial.setAdapter(mAdapterHistorial);
                }else {
                    // Reached for non-success HTTP codes; transport failures go to onFailure
                    // instead.
                    Toast.makeText(getContext(),"Error",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<datosHistorialPedidos>> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getContext(),"Error inesperado, intente nuevamente",Toast.LENGTH_SHORT).show();
            }
        });

        // Refreshing restarts the profile activity instead of reloading the list
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Intent intent = new Intent(getContext(),PerfilActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        return v;
    }


    /**
     * Forwards the URI to the host listener when one is set and does nothing otherwise.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Inner (non-static) class, so it can use the fragment's getActivity, getString, alertBuild
     * and alert directly.
     */
    public class adapterHistorial extends RecyclerView.Adapter<adapterHistorial.ViewHolder> {

        List<datosHistorialPedidos> historialPedidosList;
        Context mContext;
        /**
         * Recreated each time a detail dialog opens, so it always holds the dishes of the last
         * opened order.
         */
        adapterDetalles adapterDetalles;
        public adapterHistorial(List<datosHistorialPedidos> historialPedidosList, Context mContext) {
            this.historialPedidosList = historialPedidosList;
            this.mContext = mContext;
        }


        @Override
        public adapterHistorial.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historial_pedidos,parent,false);
            return  new adapterHistorial.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            String textEstado = "";
            final datosHistorialPedidos historia = historialPedidosList.get(position);
            // A recycled holder may carry the previous item's state, so each bind sets the map
            // button, the rating button and the courier both ways.
            if (historia.getCoorDestino().equals("0")){
                holder.btnMap.setVisibility(View.GONE);
            }else {
                holder.btnMap.setVisibility(View.VISIBLE);
            }
            holder.txtSucursalName.setText(historia.getRestaurantes_nombre());


            // Maps the status code to a label and a colored map icon; codes 10 to 30 share one
            // label, as do 40 and 50. Any other code leaves the label empty and sets no image, so
            // the button keeps whatever image it already had.
            switch (historia.getEstado()){
                case "10":
                case "20":
                case "30":
                        textEstado = " Pedido registrado";
                    holder.btnMap.setImageResource(R.drawable.amarillo);
                    break;
                case "40":
                case "50":
                        textEstado = " Pedido enviado";
                    holder.btnMap.setImageResource(R.drawable.azul);
                    break;
                case "60":
                        textEstado = " Pedido recibido";
                    holder.btnMap.setImageResource(R.drawable.naranja);
                    break;
                case "99":
                        textEstado = " Pedido Cancelado";
                    holder.btnMap.setImageResource(R.drawable.gris);
                    break;

            }

            // The currency is fixed to Colombian pesos, but the symbol and grouping follow the
            // device locale. parseInt throws if the total is not a plain integer string such as
            // "25000".
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
            Currency miMoneda = Currency.getInstance("COP");
            format.setCurrency(miMoneda);
            String pesos = format.format(Integer.parseInt(historia.getTotal_con_envio()));

            // Each click inflates a fresh dialog layout, so nothing from a previously opened order
            // remains in it.
            holder.btnDetalle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View dialoglayout = inflater.inflate(R.layout.vista_detalle_historial,null);
                    RecyclerView  recyclerDetalle= dialoglayout.findViewById(R.id.recyclerHistorialDetalle);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

                    recyclerDetalle.setLayoutManager(layoutManager);

                    final CardView btnCerrar = dialoglayout.findViewById(R.id.close);
                    final TextView txtTotal = dialoglayout.findViewById(R.id.txtTotal);
                    final TextView txtSubtotal = dialoglayout.findViewById(R.id.txtSubtotal);
                    final TextView txtServicio = dialoglayout.findViewById(R.id.txtServicio);
                    // These amounts are the raw strings prefixed with "$", unlike the
                    // locale-formatted total on the row.
                    txtTotal.setText("TOTAL = $"+historia.getTotal_con_envio());
                    txtSubtotal.setText("SUBTOTAL = $"+historia.getTotal());
                    txtServicio.setText("SERVICIO = $"+historia.getCost_envio());

                        final String [] coord = new String[2];
                        coord[0] = historia.getCoorOringen();
                        coord[1] = historia.getCoorDestino();

                    adapterDetalles = new adapterDetalles(historia.getPlatos(),mContext);
                    recyclerDetalle.setAdapter(adapterDetalles);

                    // Dismisses whatever is stored in alert; that field is set just below before
                    // the user can tap this button.
                    btnCerrar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                        }
                    });


                    // setView replaces the layout from any earlier click, and show() builds and
                    // displays the dialog whose reference is kept for the close button.
                    alertBuild.setView(dialoglayout);
                    alertBuild.create();
                    alert = alertBuild.show();

                }
            });

            // The rating button is visible for state "60" and hidden for every other state,
            // resetting recycled rows both ways.
            if (historia.getEstado().equals("60")){
                holder.btnCalificar.setVisibility(View.VISIBLE);
            }else {
                holder.btnCalificar.setVisibility(View.GONE);
            }


            holder.btnCalificar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext(),calificarActivity.class);
                    intent.putExtra("idGuia",historia.getIdGuia());
                    intent.putExtra("numGuia",historia.getNumguia());
                    // Only the first courier entry is passed on; an empty courier list would throw
                    // here when the button is tapped.
                    datosMensajero datosMensajero = historia.getMensajero().get(0);
                    intent.putExtra("nomMens",datosMensajero.getNombres());
                    intent.putExtra("imgMensajero",datosMensajero.getImg_usuario());
                    intent.putExtra("nomSuc",historia.getRestaurantes_nombre());
                    startActivity(intent);
                }
            });

            // Cancels any image load still pending for this recycled view, so a late image of a
            // previous order cannot land on this row, then resets the placeholder and hides the
            // name.
            Picasso.with(mContext).cancelRequest(holder.imgMensajero);
            holder.imgMensajero.setImageResource(R.drawable.wait_p);
            holder.txtMensajero.setVisibility(View.GONE);
            // An empty courier id leaves the placeholder image and the hidden name; a courier
            // without an image filename also keeps them.
            if (!historia.getMensajero().get(0).getId().isEmpty()){
                datosMensajero m = historia.getMensajero().get(0);
                if (m.getImg_usuario() != null){

                    // The image URL is the server base returned by RetrofitBuilder plus a fixed
                    // path and the courier's image filename.
                    Picasso.with(mContext).load(RetrofitBuilder.getServer() + "~appserver/app/usuarios/imagesu/"+m.getImg_usuario()).into(holder.imgMensajero);
                    holder.txtMensajero.setVisibility(View.VISIBLE);
                    holder.txtMensajero.setText(m.getNombres()+ " "+ m.getApellidos());
                }
            }


            holder.txtNoGuia.setText(getString(R.string.numero_pedido)+ historia.getNumguia());
            holder.txtValor.setText(pesos);
            holder.txtFechaPedido.setText(""+ historia.getAU_Fecha());
            holder.txtEstado.setText(textEstado);
        }

        @Override
        public int getItemCount() {
            return historialPedidosList.size();
        }
        /**
         * Looks each child view up once per inflated row so binding does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView txtNoGuia ;
            TextView txtValor ;
            TextView txtFechaPedido ;
            TextView txtSucursalName ;
            TextView txtEstado ;

            ImageView imgMensajero;
            TextView txtMensajero;

            ImageView btnMap;

            LinearLayout btnDetalle;
            LinearLayout btnCalificar;
            LinearLayout linkEstado;

            public ViewHolder(View itemView) {
                super(itemView);
                txtNoGuia = itemView.findViewById(R.id.txtNoGuia);
                txtValor = itemView.findViewById(R.id.txtValor);
                txtFechaPedido = itemView.findViewById(R.id.txtFechaPedido);
                txtSucursalName = itemView.findViewById(R.id.txtSucursalName);
                txtEstado = itemView.findViewById(R.id.txtEstado);

                imgMensajero = itemView.findViewById(R.id.imgMensajero);
                txtMensajero = itemView.findViewById(R.id.txtMensajero);

                btnMap = itemView.findViewById(R.id.btnMap);


                btnDetalle  = itemView.findViewById(R.id.btnDetalle);
                btnCalificar = itemView.findViewById(R.id.btnCalificar);
                linkEstado = itemView.findViewById(R.id.linkEstado);
            }
        }
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Lists the dishes of one order inside the detail dialog, one row per dish with its extras
     * nested below.
     */
    public class adapterDetalles extends RecyclerView.Adapter<adapterDetalles.ViewHolder> {

        List<datosPlato> listPlatos;
        Context mContext;

        public adapterDetalles(List<datosPlato> listPlatos, Context mContext) {
            this.listPlatos = listPlatos;
            this.mContext = mContext;
        }

        @Override
        public adapterDetalles.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detalle_resumen,parent,false);
            return  new adapterDetalles.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final datosPlato plato = listPlatos.get(position);
            holder.txtCosto.setText(plato.getPrecio_unitario());
            holder.txtMenu.setText(plato.getNom_menu());
            holder.txtPlato.setText(plato.getNombre());
            holder.txtDescripcion.setText(plato.getDescripcion());
            holder.txtCantidad.setText(plato.getCantidad());

            LayoutInflater mInflater = LayoutInflater.from(mContext);

            // One label per extra, built in the loop below.
            String [] adicionales = new String[plato.getAdicionales().size()];

            // A recycled holder still carries the rows of its previous item
            holder.linearContiene.removeAllViews();
            for (int i = 0; i < plato.getAdicionales().size(); i++){

                // The label joins group and option, for example "Bebida: Limonada"; a price of
                // "2000" gives "Bebida: Limonada $2000", while "0" or an empty price adds nothing.
                adicionales[i] = plato.getAdicionales().get(i).getNom_combo()+": "+plato.getAdicionales().get(i).getNombre();

                if (!plato.getAdicionales().get(i).getPrecio().equals("0")){

                    if (!plato.getAdicionales().get(i).getPrecio().isEmpty()){
                        adicionales[i] += " $"+plato.getAdicionales().get(i).getPrecio();
                    }

                }
                // Each extra gets its own inflated row, added to the dish's container after the
                // container was cleared above.
                View v = getActivity().getLayoutInflater().inflate(R.layout.list_opciones,null);
                TextView textView = v.findViewById(R.id.textAdicional);
                textView.setText(adicionales[i]);
                holder.linearContiene.addView(v);
            }


        }



        @Override
        public int getItemCount() {
            return listPlatos.size();
        }

        /**
         * The numbered view ids map to quantity, description and cost as assigned in the
         * constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView txtCantidad;
            TextView txtDescripcion;
            TextView txtCosto;
            TextView txtMenu;
            TextView txtPlato;

            LinearLayout linearContiene;

            public ViewHolder(View itemView) {
                super(itemView);
                txtCantidad = itemView.findViewById(R.id.textView9);
                txtDescripcion = itemView.findViewById(R.id.textView7);
                txtCosto = itemView.findViewById(R.id.textView12);
                txtMenu = itemView.findViewById(R.id.txtMenu);
                txtPlato = itemView.findViewById(R.id.txtPlato);
                linearContiene = itemView.findViewById(R.id.linearContiene);
            }
        }
    }


    /**
     * Base query for driving directions departing now; DownloadData appends origin, destination
     * and the key.
     */
    String GOOGLE_DIRECTION = "https://maps.googleapis.com/maps/api/directions/json?mode=driving&departure_time=now&";

    /**
     * Takes the origin as params[0] and the destination as params[1], downloads the route on a
     * background thread and writes a delivery-time range into txtDistancia on the UI thread.
     */
    public class DownloadData extends AsyncTask<String, Void,String> {

        /**
         * The view that receives the time-range text in onPostExecute.
         */
        TextView txtDistancia;

        String origen;
        String destino;

        ImageView img;
        Integer ix;
        String chors;

        public String getChors() {
            return chors;
        }



        public DownloadData(TextView txtDistancia) {
            this.txtDistancia = txtDistancia;

        }

        @Override
        protected String doInBackground(String... params) {
            // Reads the whole response line by line and returns it as one string, or null when the
            // URL or the connection fails.
            BufferedReader buffered = null;
            StringBuffer stringBuffer = null;
            InputStream inputStream = null;

            origen = params[0];
            destino = params[1];
            try {
                // Both parameters are placed in the query exactly as given, with no encoding.
                URL url = new URL(GOOGLE_DIRECTION+"origin="+params[0]+"&destination="+params[1]+"&key=YOUR_GOOGLE_MAPS_API_KEY");
                inputStream = url.openConnection().getInputStream();
                stringBuffer = new StringBuffer();
                buffered = new BufferedReader(new InputStreamReader(inputStream));
                String line = null;
                // A newline is added back after each line because readLine strips it; JSON parsing
                // ignores it.
                while ((line = buffered.readLine()) !=null){
                    stringBuffer.append(line+"\n");
                }
                return stringBuffer.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }

            // Reached after a logged exception; onPostExecute then receives null.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                // Reads the first route and its first leg; a response with no routes or legs
                // throws JSONException and leaves the text unchanged.
                JSONObject jsonObject = new JSONObject(s);
                JSONArray array = jsonObject.getJSONArray("routes");

                 JSONObject obText = array.getJSONObject(0);

                 JSONObject polPoin = obText.getJSONObject("overview_polyline");
                String points = polPoin.getString("points");

                JSONArray jsonArrayLegs = obText.getJSONArray("legs");
                JSONObject obLegs = jsonArrayLegs.getJSONObject(0);

                 JSONObject json1 = obLegs.getJSONObject("distance");

                 // distance in kilometres mapped to an estimated delivery time
                 int distancia = Integer.parseInt(json1.get("value").toString()) / 1000;

                // The metre distance is cut to whole kilometres before the thresholds: 9999 m
                // gives 9 and "5 a 10 Min", 12500 m gives 12 and "10 a 15 Min", 30000 m gives 30
                // and "25 a 30 Min".
                if (distancia < 10){

                    txtDistancia.setText("5 a 10 Min");

                }else  if (distancia < 15){

                    txtDistancia.setText("10 a 15 Min");

                }else  if (distancia < 20){

                    txtDistancia.setText("15 a 20 Min");

                }else  if (distancia < 25){

                    txtDistancia.setText("20 a 25 Min");

                }else  if (distancia >= 25){

                    txtDistancia.setText("25 a 30 Min");

                }
            } catch (JSONException e) {
                // Any parse error is only logged, so txtDistancia keeps its previous text.
                e.printStackTrace();
            }
            super.onPostExecute(s);
        }
    }
}
