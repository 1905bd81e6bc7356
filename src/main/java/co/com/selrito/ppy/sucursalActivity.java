/*
 * Shows one restaurant branch received through the Intent, with its header data, payment icons and
 * open or closed state, and lets the user build an order from its menus. CargarMenus fetches the
 * promotion menu and the regular menus over Retrofit into menuAdapterII, which nests a
 * platosAdapterII per menu. Tapping a dish opens verOpciones, whose menuOpciones rows hold
 * single-choice opcionesAdapter groups and multi-choice adicionalesAdapter groups. Both kinds of
 * group write into the shared listOpc and call ActualizarPrecio. AgregarPlato moves the dish into
 * listResumen, and ActualizarResumen sums the cart into precio. verResumen shows the cart with the
 * pickup or delivery choice and the employee discount, then stores the order as JSON and starts
 * FinalizarActivity.
 */
package co.com.selrito.ppy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.com.selrito.ppy.entities.ListMenus;
import co.com.selrito.ppy.entities.datosCombo;
import co.com.selrito.ppy.entities.datosMenu;
import co.com.selrito.ppy.entities.datosOpciones;
import co.com.selrito.ppy.entities.datosPlato;
import co.com.selrito.ppy.entities.datosSuc;
import co.com.selrito.ppy.entities.listPedido;
import co.com.selrito.ppy.entities.user;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The inner adapters read and write this activity's fields (listOpc, cantidad, prec, precio,
 * alerta, btnAgregarCarro, format), so one options dialog and one cart summary are live at a time.
 */
public class sucursalActivity extends AppCompatActivity {

    @BindView(R.id.txtNombre)
    TextView txtNombre;
    /**
     * Deserialized from the "sucursal" extra. Its costo_envio, pedido_minimo and id strings are
     * parsed with Integer.parseInt in several places, so they must hold plain digits.
     */
    datosSuc sucursal;

    /**
     * Retrofit service built once in onCreate and shared by the menu, discount and options calls.
     */
    ApiServices services;
    Call<datosMenu> menuPromociones;
    Call<ListMenus> listMenusCall;
    @BindView(R.id.textView9)
    TextView txtPedMin;
    @BindView(R.id.textView11)
    TextView txtCosEnv;
    @BindView(R.id.textView2)
    TextView txtDescripcion;
    @BindView(R.id.recyclerMenu)
    RecyclerView recyclerMenu;
    /**
     * Promotion menu, when present, sits at index 0 and regular menus follow in server order;
     * filtro maps dialog choices onto these indexes.
     */
    private List<datosMenu> listmenus;
    private menuAdapterII adapter;
    @BindView(R.id.txtMenu)
    TextView txtMenu;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.textResumen)
    TextView textResumen;
    @BindView(R.id.linearResumen)
    LinearLayout linearResumen;

    /**
     * Dishes added to the cart, in order. Entry i pairs with entry i of listLinears, and removal
     * in resumenAdapter takes the same index from both.
     */
    public transient List<datosPlato> listResumen;
    /**
     * Menu rows highlighted with colorPedidoEcho for each cart dish, used to restore the row
     * colour when that dish is removed.
     */
    List<LinearLayout> listLinears;


    /*Builders*/
    AlertDialog.Builder alertaBuild;
    AlertDialog.Builder alertaB;
    /**
     * Holds whichever dialog was shown last, either the options dialog or the cart summary;
     * AgregarPlato, icClose, closeResumen and item deletion all dismiss through it.
     */
    AlertDialog alerta;

    Gson gson;
    String json;
    /**
     * Preferences file "MULTIFOOD", the source of USERNAME, USERNIT and direccionBusqueda and the
     * place the order JSON is written under "pedido".
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    /**
     * Options picked in the open options dialog. verOpciones and icClose replace it with a new
     * list, and AgregarPlato hands the current list to the dish before replacing it, so each cart
     * dish keeps its own picks.
     */
    List<datosPlato> listOpc;

    /*variables para totales y formatos con precios*/
    NumberFormat format;
    /**
     * Cart subtotal in whole pesos, rebuilt by ActualizarResumen, before discount and shipping;
     * the minimum-order check and all totals start from it.
     */
    int precio;
    /**
     * Base price of the dish in the open dialog, set only when ActualizarPrecio receives a dish;
     * calls with null reuse the last value.
     */
    int prec = 0;
    /**
     * Quantity of the open dialog as a string, set to "1" by verOpciones and parsed by
     * ActualizarPrecio on every call.
     */
    String cantidad;


    resumenAdapter resAdapter;
    /**
     * Total label of the summary dialog; item deletion writes to it after the dialog is rebuilt.
     */
    TextView totalResView;
    @BindView(R.id.bigpass)
    ImageView imgBigpass;
    @BindView(R.id.efectivo)
    ImageView imgEfectivo;
    @BindView(R.id.tarjeta)
    ImageView imgTarjeta;
    @BindView(R.id.sodexo)
    ImageView imgSodexo;
    @BindView(R.id.txtStar)
    TextView txtStar;
    @BindView(R.id.imgSucursal)
    ImageView imgSucursal;
    boolean domicilio = true; /*(false): Pasar por el restaurante (true): Servicio a domicilio*/
    /*** valores para USUARIO / SC **/
    boolean descuento = false;
    /**
     * Employee discount in whole percent from consultaDescuento, 0 when none. Applied with integer
     * division: precio 25000 at 10 gives 25000 - 250000/100 = 22500.
     */
    int descuentoEmpleado = 0;
    Call<user> callDescuento;

    @BindView(R.id.tv_hora)
    TextView tv_hora;
    @BindView(R.id.tv_estado)
    TextView tv_estado;
    /**
     * Button of the options dialog currently open. verOpciones must assign it before any
     * ActualizarPrecio call, because that method writes its text.
     */
    Button btnAgregarCarro;

    /**
     * Copied from sucursal in onCreate; only the exact values "Abierta" and "Cerrada" change the
     * UI.
     */
    String Estado_sucursal;
    String Hora_apertura;
    String Hora_cierre;


    CollapsingToolbarLayout collapsingLayout;
    String[] options;

    /*Variables para las opciones del plato*/
    Call<List<datosOpciones>> datosOpcionesCall;
    /**
     * Outer adapter of the options dialog, rebuilt each time an options response item is
     * processed.
     */
    menuOpciones adapterOpc;
    /**
     * Text of the observations field, read when the dish is added to the cart and cleared
     * afterwards.
     */
    String Observaciones;
    RecyclerView recyclerResumen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sucursal);
        Intent intent = getIntent();
        ButterKnife.bind(this);

        // Fullscreen builder reused for both the options dialog and the cart summary; each use
        // calls setView with a freshly inflated layout before show.
        alertaBuild = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        alertaB = new AlertDialog.Builder(this);
        // Currency formatter in the device locale but with COP and no decimals, so 12000 prints as
        // a whole-peso amount with the locale's symbol placement.
        format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance("COP"));
        format.setMaximumFractionDigits(0);
        services = RetrofitBuilder.createService(ApiServices.class);
        // Every later step reads this object, so the caller must put a datosSuc under "sucursal".
        sucursal = (datosSuc) intent.getSerializableExtra("sucursal");

        // Nested scrolling is turned off, so the list's scroll isn't handed to the collapsing app
        // bar; the layout manager only allows vertical scrolling.
        recyclerMenu.setNestedScrollingEnabled(false);
        recyclerMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        recyclerMenu.setItemAnimator(new DefaultItemAnimator());

        // Drops any "pedido" left from an earlier visit, so FinalizarActivity only ever reads an
        // order written by this screen; commit writes synchronously.
        sharedPref = getSharedPreferences("MULTIFOOD", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        editor.remove("pedido");
        editor.commit();

        gson = new Gson();

        collapsingLayout = findViewById(R.id.collapsing_bar);


        // The collapsed title shows the saved search address when one exists and otherwise the
        // branch name.
        if (sharedPref.getString("direccionBusqueda", "").isEmpty()) {
            collapsingLayout.setTitle(sucursal.getNom_suc());
        }else{
            System.out.println("PARA BUSCAR! " + sharedPref.getString("direccionBusqueda", ""));
            collapsingLayout.setTitle(sharedPref.getString("direccionBusqueda", ""));
        }

        // The expanded title is made transparent, so the title text only appears once the bar
        // collapses, while txtNombre carries the name in the expanded header.
        collapsingLayout.setCollapsedTitleTextColor(Color.parseColor("#ffffff"));
        collapsingLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        txtNombre.setText(sucursal.getNom_suc());

        Estado_sucursal = sucursal.getEstado_horario();
        Hora_apertura = sucursal.getHora_apertura();
        Hora_cierre = sucursal.getHora_cierre();
        tv_hora.setText("Servicio de " + Hora_apertura + " a " + Hora_cierre + " ");
        // Any value other than "Cerrada" or "Abierta" leaves tv_estado with its layout text and
        // colour.
        if (Estado_sucursal.equals("Cerrada")) {
            tv_estado.setText(Estado_sucursal);
            tv_estado.setTextColor(getResources().getColorStateList(R.color.colorPrimary));
        }
        if (Estado_sucursal.equals("Abierta")) {
            tv_estado.setText(Estado_sucursal);
            tv_estado.setTextColor(getResources().getColorStateList(R.color.verde_estado));
        }

        // Each payment icon is made visible only when its flag is exactly "1"; otherwise it keeps
        // its layout visibility.
        if (sucursal.getSodexo().equals("1")) {
            imgSodexo.setVisibility(View.VISIBLE);
        }
        if (sucursal.getTcredito().equals("1")) {
            imgTarjeta.setVisibility(View.VISIBLE);
        }
        if (sucursal.getContado().equals("1")) {
            imgEfectivo.setVisibility(View.VISIBLE);
        }
        if (sucursal.getBono().equals("1")) {
            imgBigpass.setVisibility(View.VISIBLE);
        }

        txtStar.setText(sucursal.getCalificacion());
        Picasso.with(this).load(sucursal.getImg_suc()).placeholder(R.drawable.warning).into(imgSucursal);

        txtCosEnv.setText(sucursal.getCosto_envio());
        txtPedMin.setText(sucursal.getPedido_minimo());
        txtDescripcion.setText(sucursal.getCondicion_envio());
        listmenus = new ArrayList<>();

        listResumen = new ArrayList<>();
        listLinears = new ArrayList<>();
        listOpc = new ArrayList<>();


        // Needs sucursal, services and listmenus set above, since both callbacks read them.
        CargarMenus();

        // The discount lookup runs only for a stored user, and USERNIT must parse as an int. Until
        // it answers, descuento stays false and descuentoEmpleado stays 0.
        if(!sharedPref.getString("USERNAME", "").isEmpty()) {
            /*Verificar si usuario es empleado para agregar descuento.*/
            callDescuento = services.consultaDescuento(Integer.parseInt(sharedPref.getString("USERNIT", "")));
            callDescuento.enqueue(new Callback<user>() {
                @Override
                public void onResponse(Call<user> call, Response<user> response) {
                    if (response.isSuccessful()) {
                        // A discount string that parses to more than 0 turns the discount on; the
                        // same value is stored as the percentage.
                        if (Integer.parseInt(response.body().getDescuento()) > 0) {
                            descuento = true;
                            descuentoEmpleado =Integer.parseInt(response.body().getDescuento());
                        } else {
                            descuento = false;
                        }
                    } else{
                        Toast.makeText(sucursalActivity.this, "Conexion Establecida con errores", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<user> call, Throwable t) {
                    Toast.makeText(sucursalActivity.this, "Conexion Establecida con errores", Toast.LENGTH_SHORT).show();
                }
            });
        }

        if (Estado_sucursal.equals("Cerrada")) {
            Toasty.error(this, "Sucursal Cerrada", Toast.LENGTH_LONG, false).show();
        } else {
            Toasty.success(this, "Sucursal Abierta", Toast.LENGTH_LONG, true).show();
        }

    }



    /**
     * Fires two independent requests. Either may finish first, and whichever finishes second still
     * ends with the promotion menu first and all menus in the adapter.
     */
    public void CargarMenus() {

        //Un consumo para el menu con promociones
        menuPromociones = services.verPromociones(sucursal.getId_sucapp());
        // Promotions and regular menus load in parallel; the promotion menu goes first either way.
        menuPromociones.enqueue(new Callback<datosMenu>() {
            @Override
            public void onResponse(Call<datosMenu> call, Response<datosMenu> response) {
                if (response.isSuccessful()) {
                    // A promotion response with no dishes adds no menu at all.
                    if (!response.body().getPlatos().isEmpty()) {
                        // Only the name and dishes are copied into the new menu object.
                        final datosMenu menu = new datosMenu(response.body().getNommenu(), response.body().getPlatos());
                        listmenus.add(0, menu);
                        // adapter is still null when the regular menus haven't arrived; their
                        // callback then builds the adapter over the same listmenus, which already
                        // holds the promotion.
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(sucursalActivity.this, "Intente de nuevo", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<datosMenu> call, Throwable t) {
                Toast.makeText(sucursalActivity.this, "Error, intente de nuevo", Toast.LENGTH_SHORT).show();
            }
        });

        listMenusCall = services.buscarMenus(sucursal.getId_sucapp());
        listMenusCall.enqueue(new Callback<ListMenus>() {
            @Override
            public void onResponse(Call<ListMenus> call, Response<ListMenus> response) {
                if (response.isSuccessful()) {
                    for (int i = 0; i < response.body().getMenus_platos_app().size(); i++) {

                        datosMenu menu = response.body().getMenus_platos_app().get(i);
                        // Only menus whose prom_suc is "0" are appended, after any promotion
                        // already at index 0.
                        if (menu.getProm_suc().equals("0")) {
                            listmenus.add(menu);
                        }
                    }
                    // The adapter wraps listmenus itself rather than a copy, so a later promotion
                    // insert shows after notifyDataSetChanged.
                    adapter = new menuAdapterII(listmenus, sucursalActivity.this);
                    recyclerMenu.setAdapter(adapter);
                    recyclerMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // canScrollVertically(1) is false at the bottom of the list, so
                            // reaching the end collapses the header.
                            if (!recyclerView.canScrollVertically(1)) {
                                app_bar_layout.setExpanded(false);
                            }
                        }
                    });
                } else {
                    Toast.makeText(sucursalActivity.this, "Intente de nuevo ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ListMenus> call, Throwable t) {
                Toast.makeText(sucursalActivity.this, "Error, intente de nuevo", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @OnClick({R.id.expandable, R.id.expandableII})
    public void expandir() {
        // A top of 0 means the bar is fully expanded, so the click collapses it; any other
        // position expands it.
        if (app_bar_layout.getTop() == 0) {
            app_bar_layout.setExpanded(false);
        } else {
            app_bar_layout.setExpanded(true);
        }

    }

    /**
     * Builds the cart summary from a new layout on every open, so labels and listeners always
     * reflect the current cart, discount and delivery choice.
     */
    @OnClick(R.id.linearResumen)
    public void verResumen() {
        View view = LayoutInflater.from(this).inflate(R.layout.vista_resumen, null);
        LinearLayoutManager linearResumen = new LinearLayoutManager(this);
        recyclerResumen = view.findViewById(R.id.recyclerResumen);
        CardView jumpEnd = view.findViewById(R.id.jumpEnd);
        CheckBox checkRecogerTienda = view.findViewById(R.id.checkRecogerTienda);
        TextView closeResumen = view.findViewById(R.id.closeResumen);
        final Button btnConfirmaCompra = view.findViewById(R.id.btnConfirmaCompra);
        totalResView = view.findViewById(R.id.totalResView);
        TextView costEnvioRes = view.findViewById(R.id.costEnvioRes);
        TextView costEnvioRes2 = view.findViewById(R.id.costEnvioRes2);


        TextView descuentoPorcentaje = view.findViewById(R.id.descuentoPorcentaje);
        LinearLayout linearLayoutDescuento = view.findViewById(R.id.linearLayoutDescuento);
        LinearLayout linearLayoutCostoEnvio = view.findViewById(R.id.linearLayoutCostoEnvio);
        LinearLayout linearLayoutDescuentoEmpleado = view.findViewById(R.id.linearLayoutDescuentoEmpleado);


        // The discount row appears only once consultaDescuento has set descuento.
        if (descuento) {
            linearLayoutDescuentoEmpleado.setVisibility(View.VISIBLE);
            descuentoPorcentaje.setText(descuentoEmpleado + "%");
        }


        String costoEnv = sucursal.getCosto_envio();
        costoEnv = format.format(Integer.parseInt(costoEnv));
        costEnvioRes.setText(costoEnv);
        // The dialog opens on the last choice, the one the confirm button sends.
        checkRecogerTienda.setChecked(!domicilio);
        linearLayoutCostoEnvio.setVisibility(domicilio ? View.VISIBLE : View.GONE);
        linearLayoutDescuento.setVisibility(domicilio ? View.GONE : View.VISIBLE);
        // Shipping is added only for delivery, after the discount. Example: precio 30000, 10%,
        // envio 3000: delivery 30000 - 3000 + 3000 = 30000, pickup 27000.
        int totalR = 0;
        if(descuentoEmpleado>0)
            totalR = this.precio - ((descuentoEmpleado * this.precio)/100) + (domicilio ? Integer.parseInt(sucursal.getCosto_envio()) : 0);
        else
            totalR = this.precio + (domicilio ? Integer.parseInt(sucursal.getCosto_envio()) : 0);
        String total = format.format(totalR);
        totalResView.setText("TOTAL  " + total);
        recyclerResumen.setLayoutManager(linearResumen);
        resAdapter = new resumenAdapter(listResumen, this);
        recyclerResumen.setAdapter(resAdapter);

        // With one item there is nothing to jump to, so the button hides. With more, it hides only
        // once the list can't scroll further down.
        if (listResumen.size() > 1) {

            recyclerResumen.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (!recyclerView.canScrollVertically(1)) {
                        jumpEnd.setVisibility(View.GONE);
                    } else {
                        jumpEnd.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else {
            jumpEnd.setVisibility(View.GONE);
        }

        jumpEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the last cart dish and hides the button until the next scroll.
                recyclerResumen.scrollToPosition(listResumen.size() - 1);
                jumpEnd.setVisibility(View.GONE);
            }
        });


        // After show, alerta points at the summary dialog, which closeResumen and item deletion
        // dismiss.
        alertaBuild.setView(view);
        alerta = alertaBuild.show();
        closeResumen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alerta.dismiss();
            }
        });

        btnConfirmaCompra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minimum is checked against the subtotal before discount and shipping.
                // Example: pedido_minimo 20000 and precio 18000 show the toast, even if shipping
                // would push the total past it.
                if (precio < Integer.parseInt(sucursal.getPedido_minimo())) {
                    Toast.makeText(sucursalActivity.this, "Aun no completas el pedido minimo", Toast.LENGTH_SHORT).show();
                } else {
                    /********Control-Botón Finalizar el Pedido*************/
                    listPedido list = new listPedido(listResumen);
                    Intent intent1 = new Intent(sucursalActivity.this, FinalizarActivity.class);
                    intent1.putExtra("sucursal", sucursal);
                    // The four branches cover delivery or pickup times discount or none, and
                    // exactly one puts precioFin. Example: precio 40000, 5%, envio 4000, delivery:
                    // 40000 - 2000 + 4000 = 42000.
                    if (domicilio && descuentoEmpleado > 0) {
                        intent1.putExtra("precioFin", precio - ((descuentoEmpleado * precio) / 100) + Integer.parseInt(sucursal.getCosto_envio()));
                    } else if (descuentoEmpleado > 0) {
                        intent1.putExtra("precioFin", precio - ((descuentoEmpleado * precio) / 100));
                    }
                    if (domicilio && descuentoEmpleado == 0) {
                        intent1.putExtra("precioFin", precio + Integer.parseInt(sucursal.getCosto_envio()));
                    } else if (descuentoEmpleado == 0) {
                        intent1.putExtra("precioFin", precio);
                    }
                    // The order is written before FinalizarActivity starts, with request code 10;
                    // onActivityResult only looks at the result code.
                    json = gson.toJson(list);
                    editor.putString("pedido", json);
                    editor.commit();
                    startActivityForResult(intent1, 10);
                }

            }
        });

        // Swaps the shipping row for the pickup row and rewrites the total from precio. Example:
        // precio 30000 at 10% on pickup gives "TOTAL  27000" as a plain number, not through
        // format.
        checkRecogerTienda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkRecogerTienda.isChecked()) {
                    linearLayoutCostoEnvio.setVisibility(View.GONE);
                    linearLayoutDescuento.setVisibility(View.VISIBLE);
                    if (descuentoEmpleado > 0) {
                        totalResView.setText("TOTAL  " + (precio - ((descuentoEmpleado * precio) / 100)));
                    } else {
                        totalResView.setText("TOTAL  " + precio);
                    }
                    // domicilio keeps the last choice for the confirm button and the next opening.
                    domicilio = false;
                } else {
                    // Back to delivery: shipping row shown and costo_envio added after the
                    // discount.
                    linearLayoutCostoEnvio.setVisibility(View.VISIBLE);
                    linearLayoutDescuento.setVisibility(View.GONE);

                    if (descuentoEmpleado > 0) {
                        totalResView.setText("TOTAL  " + (precio - ((descuentoEmpleado * precio) / 100) + Integer.parseInt(sucursal.getCosto_envio())));
                    } else {
                        totalResView.setText("TOTAL  " + (precio + Integer.parseInt(sucursal.getCosto_envio())));
                    }
                    domicilio = true;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result from any request leaves this screen for PerfilActivity; any other
        // result keeps the cart as it was.
        if (RESULT_OK == resultCode) {
            startActivity(new Intent(this, PerfilActivity.class));
            finish();
        }
    }

    /**
     * Builds the label array fresh each time, so promotion or regular menus that arrived late are
     * included.
     */
    @OnClick(R.id.linearFiltro)
    public void filtro() {
        options = new String[listmenus.size() + 1];
        options[0] = "TODOS";
        for (int i = 0; i < listmenus.size(); i++) {
            options[i + 1] = listmenus.get(i).getNommenu();
        }
        // Collapses the header first so the list has room when it jumps.
        app_bar_layout.setExpanded(false);
        new AlertDialog.Builder(this)
                .setTitle("Selecciona")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LinearLayoutManager linear = new LinearLayoutManager(sucursalActivity.this, LinearLayoutManager.VERTICAL, false);
                        linear.scrollToPositionWithOffset(i - 1, 20);
                        recyclerMenu.setLayoutManager(linear);
                        txtMenu.setText(options[i]);
                    }
                })
                .show();
    }

    /**
     * Multi-choice add-on list. Each check adds the dish to listOpc, each uncheck removes it by
     * id_opcion, and the price is recomputed with ActualizarPrecio(null) so the dish base price
     * stays.
     */
    public class adicionalesAdapter extends RecyclerView.Adapter<adicionalesAdapter.ViewHolder> {

        List<datosPlato> listPlatos;
        Context mContext;
        CheckBox checkElegido;

        public adicionalesAdapter(List<datosPlato> listPlatos, Context mContext) {
            this.listPlatos = listPlatos;
            this.mContext = mContext;

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_opciones, parent, false);
            return new ViewHolder(view);
        }

        int PosPlato = -1;

        @Override
        public void onBindViewHolder(@NonNull adicionalesAdapter.ViewHolder holder, int position) {
            // The listener captures this row's dish, so a recycled row is re-pointed at its new
            // dish on every bind.
            final datosPlato plato = listPlatos.get(position);

            holder.checkOpc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked == true) {
                        listOpc.add(plato);
                    } else {
                        // Unchecking removes every listOpc entry with the same id_opcion. The loop
                        // runs backwards, so remove(m) shifts no entry still to be checked.
                        for (int m = listOpc.size() - 1; m >= 0; m--) {
                            if (listOpc.get(m).getId_opcion().equals(plato.getId_opcion())) {
                                listOpc.remove(m);
                            }
                        }
                    }
                    // Passing null keeps prec, the base price set when the dialog opened, and adds
                    // the current add-on sum times cantidad.
                    ActualizarPrecio(null);

                }
            });

            holder.txtOpcion.setText(plato.getNombre());
            // A price of "0" or empty hides the cost label; any other value must parse as an int
            // and shows as "+ " and the formatted amount.
            if (plato.getPrecio().equals("0") || plato.getPrecio().isEmpty()) {
                holder.txtCostOpcion.setVisibility(View.GONE);
            } else {
                String cost = format.format(Integer.parseInt(plato.getPrecio()));
                holder.txtCostOpcion.setText("+ " + cost);
            }


        }

        @Override
        public int getItemCount() {
            return listPlatos.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtOpcion;
            TextView txtCostOpcion;
            CheckBox checkOpc;

            public ViewHolder(View itemView) {
                super(itemView);
                txtOpcion = itemView.findViewById(R.id.txtOpcion);
                txtCostOpcion = itemView.findViewById(R.id.txtCostOpcion);
                checkOpc = itemView.findViewById(R.id.checkOpc);
            }

        }
    }

    /*Adaptador para opciones de seleccion unica (combos y segunda mitad)*/
    public class opcionesAdapter extends RecyclerView.Adapter<opcionesAdapter.ViewHolder> {

        /**
         * Options of one group; the constructor below reads index 0, so the group must hold at
         * least one dish.
         */
        List<datosPlato> listPlatos;
        Context mContext;
        CheckBox checkElegido;
        /**
         * Lowest option price in the group, subtracted from combo prices when they are labelled.
         */
        int descuento = 0;

        public opcionesAdapter(List<datosPlato> listPlatos, Context mContext) {
            this.listPlatos = listPlatos;
            this.mContext = mContext;
            // The cheapest option's price becomes the base that combo prices are shown against.
            // The list must not be empty, because get(0) throws on an empty list. An empty price
            // counts as 0.
            this.descuento = Integer.parseInt("0" + listPlatos.get(0).getPrecio());
            // "0" is prepended before parsing so an empty price reads as 0. Example: prices
            // "8000", "" and "5000" parse as 8000, 0 and 5000, giving a base of 0.
            for(int m=1; m < listPlatos.size(); m++){
                if(Integer.parseInt("0" + listPlatos.get(m).getPrecio())< this.descuento){
                    this.descuento = Integer.parseInt("0" + listPlatos.get(m).getPrecio());
                }
            }

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_opciones, parent, false);
            return new ViewHolder(view);
        }

        int PosPlato = -1;

        @Override
        public void onBindViewHolder(@NonNull opcionesAdapter.ViewHolder holder, int position) {
            final datosPlato plato = listPlatos.get(position);
            // A "checked" default is added to listOpc and priced only while listOpc holds no pick
            // of its combo, so a row that binds again does not add it twice.
            boolean elegido = false;
            for (int m = 0; m < listOpc.size(); m++) {
                if (listOpc.get(m).getId_combo().equals(plato.getId_combo())) elegido = true;
            }
            if (plato.getDef().equals("checked") && !elegido) {
                holder.checkOpc.setChecked(true);
                // One checked box per adapter, and menuOpciones makes one adapter per group, so
                // this tracks the current pick of this group alone.
                this.checkElegido = holder.checkOpc;
                listOpc.add(plato);
                ActualizarPrecio(null);
            }
            // A click on another box unchecks the previous one, removes earlier picks of this
            // combo, adds this dish and reprices.
            holder.checkOpc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkElegido != holder.checkOpc) {
                        if (checkElegido != null) {
                            checkElegido.setChecked(false);
                        }
                        // The loop drops every earlier pick with the same id_combo, so only one
                        // option per combo stays in listOpc. It runs backwards, so remove(m) shifts
                        // no entry still to be checked.
                        for (int m = listOpc.size() - 1; m >= 0; m--) {
                            if (listOpc.get(m).getId_combo().equals(plato.getId_combo())) {
                                listOpc.remove(m);
                            }
                        }

                        holder.checkOpc.setChecked(true);
                        listOpc.add(plato);
                        checkElegido = holder.checkOpc;
                        ActualizarPrecio(null);
                    }else{
                        // The click has already toggled the current pick off, so it is set back
                        // on; a single-choice group can't be emptied.
                        checkElegido.setChecked(true);
                    }
                }
            });


            holder.txtOpcion.setText(plato.getNombre());
            // Only the label differs between the cases below; ActualizarPrecio still adds the
            // option's full price from listOpc.
            if (plato.getPrecio().equals("0") || plato.getPrecio().isEmpty()) {
                holder.txtCostOpcion.setVisibility(View.GONE);
            } else {
                // flagcombo is copied from the tapped dish in verOpciones; when it is null,
                // tipo_opcion "127" takes the same difference path.
                if(plato.getFlagcombo()!=null) {
                    if (plato.getFlagcombo().equals("1")) {
                        // The label shows the price above the cheapest option and hides at zero.
                        // Example: cheapest 5000, this option 8000 gives "+$3000COP", and the 5000
                        // option shows nothing.
                        int nuevoPrecio = Integer.parseInt(plato.getPrecio()) - descuento;
                        holder.txtCostOpcion.setText("+$" + nuevoPrecio
                                + "COP");
                        if (nuevoPrecio == 0) {
                            holder.txtCostOpcion.setVisibility(View.GONE);
                        }

                    } else {
                        // Dishes whose combo flag isn't "1" show their full price, unformatted,
                        // between "+$" and "COP".
                        holder.txtCostOpcion.setText("+$" + plato.getPrecio()
                                + "COP");
                    }
                }else if(plato.getTipo_opcion().equals("127")){
                        int nuevoPrecio = Integer.parseInt(plato.getPrecio()) - descuento;
                        holder.txtCostOpcion.setText("+$" + nuevoPrecio
                                + "COP");
                        if (nuevoPrecio == 0) {
                            holder.txtCostOpcion.setVisibility(View.GONE);
                        }
                }else{
                    holder.txtCostOpcion.setText("+$" + plato.getPrecio()
                            + "COP");
                }
            }
        }

        @Override
        public int getItemCount() {
            return listPlatos.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtOpcion;
            TextView txtCostOpcion;
            CheckBox checkOpc;

            public ViewHolder(View itemView) {
                super(itemView);
                txtOpcion = itemView.findViewById(R.id.txtOpcion);
                txtCostOpcion = itemView.findViewById(R.id.txtCostOpcion);
                checkOpc = itemView.findViewById(R.id.checkOpc);
            }

        }
    }

    /**
     * One row per option group with its own nested list. A group named "ADICIONALES", in any case,
     * gets the multi-choice adapter; every other group gets the single-choice one.
     */
    public class menuOpciones extends RecyclerView.Adapter<menuOpciones.ViewHolder> {

        List<datosCombo> listOpciones;
        Context mContext;
        private opcionesAdapter opcionesAdapter;
        adicionalesAdapter adicionalesAdapter;
        List<datosPlato> opcion;

        public menuOpciones(List<datosCombo> listOpciones, Context mContext) {
            this.listOpciones = listOpciones;
            this.mContext = mContext;

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_list_opciones, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull menuOpciones.ViewHolder holder, int position) {


            // An empty group only shows "Sin combos que mostrar" and sets no adapter on this bind.
            if (listOpciones.get(position).getListPlatos().size() > 0) {
                holder.nombreCombo.setText(listOpciones.get(position).getNombre());
                // A new list on each bind, so a group's adapter holds that group's dishes alone.
                opcion = new ArrayList<>();
                for (int i = 0; i < listOpciones.get(position).getListPlatos().size(); i++) {
                    datosPlato plato = listOpciones.get(position).getListPlatos().get(i);
                    opcion.add(plato);
                }
                // toUpperCase uses the default locale, and a match must be exactly "ADICIONALES"
                // after it; verOpciones gives that name to every plain dish list except id "127".
                if (listOpciones.get(position).getNombre().toUpperCase().equals("ADICIONALES")) {
                    adicionalesAdapter = new adicionalesAdapter(opcion, mContext);
                    holder.recyclerPlatos.setAdapter(adicionalesAdapter);
                } else {
                    opcionesAdapter = new opcionesAdapter(opcion, mContext);
                    holder.recyclerPlatos.setAdapter(opcionesAdapter);
                }

            } else {
                holder.nombreCombo.setText("Sin combos que mostrar");
            }
        }


        @Override
        public int getItemCount() {
            return listOpciones.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView nombreCombo;
            RecyclerView recyclerPlatos;

            public ViewHolder(View itemView) {
                super(itemView);
                nombreCombo = itemView.findViewById(R.id.nombre_opcion);
                recyclerPlatos = itemView.findViewById(R.id.recyclerPlatos);
                // Each nested list needs its own layout manager, so one is made per holder.
                LinearLayoutManager linearLayoutOpciones = new LinearLayoutManager(mContext);
                recyclerPlatos.setLayoutManager(linearLayoutOpciones);
            }

        }
    }

    /**
     * Line total = (prec + every listOpc price) × cantidad, where an empty price counts as 0.
     * Example: dish 15000 with options 2000 and 0 at cantidad "2" gives 34000. A non-null dish
     * first resets prec from its own price.
     */
    public void ActualizarPrecio(datosPlato platoPrice) {
        int indexPrecio = 0;
        if (platoPrice == null) {
            if (!listOpc.isEmpty()) {
                for (int i = 0; i < listOpc.size(); i++) {
                    if (!listOpc.get(i).getPrecio().isEmpty())
                        indexPrecio += Integer.parseInt(listOpc.get(i).getPrecio());
                }
            }
        } else {
            if (!platoPrice.getPrecio().isEmpty())
                prec = Integer.parseInt(platoPrice.getPrecio());
            else
                prec = 0;
            if (!listOpc.isEmpty()) {
                for (int i = 0; i < listOpc.size(); i++) {
                    if (!listOpc.get(i).getPrecio().isEmpty())
                        indexPrecio += Integer.parseInt(listOpc.get(i).getPrecio());
                }
            }
        }
        // cantidad must parse as an int here, so verOpciones sets it to "1" before the first call.
        int integerPrecio = (prec + indexPrecio) * Integer.parseInt(cantidad);
        String precioString = format.format(integerPrecio);
        // For a closed branch the price isn't shown: the button turns grey, and its listener is
        // replaced by one that only toasts the opening hours. Since verOpciones calls this after
        // setting its add listener, nothing can be added while closed.
        if (Estado_sucursal.equals("Cerrada")) {
            btnAgregarCarro.setText("Sucursal Cerrada");
            final String msgCompra = btnAgregarCarro.getText().toString();
            btnAgregarCarro.setBackgroundColor(Color.parseColor("#ABABAB"));
            btnAgregarCarro.setTextColor(Color.parseColor("#000000"));

            if (msgCompra.equals("Sucursal Cerrada")){
            btnAgregarCarro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toasty.error(getBaseContext(), "Sucursal Cerrada  Servicio de " + Hora_apertura + " a " + Hora_cierre, Toast.LENGTH_LONG, true).show();


                }
                });
            }
        } else {
            btnAgregarCarro.setText("Agregar al carro " + precioString);
        }
    }

    /**
     * Recomputes precio from scratch over the whole cart on each call, so adding or removing any
     * dish gives a consistent subtotal.
     */
    public void ActualizarResumen() {

        if (listResumen.size() != 0) {
            //por cada recorrido agregar plato precio y adicionales
            precio = 0;
            for (int e = 0; e < listResumen.size(); e++) {
                int indexPrecio = 0;
                if (!listResumen.get(e).getPrecio().isEmpty())
                    indexPrecio += Integer.parseInt(listResumen.get(e).getPrecio());
                // Add-ons are summed per unit and then multiplied with the dish. Example: dish
                // 12000, add-ons 2000 and 1500, cantidad 2: (12000 + 3500) × 2 = 31000.
                if (!listResumen.get(e).getAdicionales().isEmpty()) {
                    for (int e2 = 0; e2 < listResumen.get(e).getAdicionales().size(); e2++) {
                        if (!listResumen.get(e).getAdicionales().get(e2).getPrecio().isEmpty())
                            indexPrecio += Integer.parseInt(listResumen.get(e).getAdicionales().get(e2).getPrecio());
                    }
                }
                //ACA SE DEBE TOMAR EL PRECIO TOTAL DEL PLATO
                precio = precio + indexPrecio * Integer.parseInt(listResumen.get(e).getCantidad());

            }

            //ACA SE ACTUALIZA EL LABEL Y SE MUESTRA
            String text = format.format(precio);
            // Locales whose currency symbol isn't "COP" get the code appended, so the bar always
            // names the currency.
            text = (!text.contains("COP")) ? text + "COP" : text;
            textResumen.setText(listResumen.size() + " VER RESUMEN " + text);
            linearResumen.setVisibility(View.VISIBLE);
        } else {
            // An empty cart hides the summary bar; precio keeps its last value in that case.
            linearResumen.setVisibility(View.GONE);
        }


    }

    /**
     * Moves the dialog state into the dish, marks its menu row as ordered, resets that state for
     * the next dish and closes the options dialog.
     */
    public void AgregarPlato(datosPlato plato, LinearLayout linear) {
        plato.setAdicionales(listOpc);//TODO: validar las adiciones.
        plato.setObservaciones(Observaciones);
        plato.setCantidad(cantidad);
        // Both lists grow together, keeping index i of listLinears tied to index i of listResumen.
        listLinears.add(linear);
        // This colour is what platosAdapterII reads to refuse a second add of the same row.
        linear.setBackgroundColor(getResources().getColor(R.color.colorPedidoEcho));
        listResumen.add(plato);
        // A new list, so the dish just added keeps the previous one as its add-ons.
        listOpc = new ArrayList<>();
        Observaciones = new String();
        // cantidad is left empty; verOpciones resets it to "1" before ActualizarPrecio parses it
        // again.
        cantidad = new String();
        plato = new datosPlato();
        plato.setCantidad("11");
        // Refreshes precio and the summary bar before the dialog goes away.
        ActualizarResumen();
        alerta.dismiss();
    }

    /**
     * Opens the options dialog for a copy of a dish. It resets the per-dialog state, wires the
     * quantity buttons, loads option groups asynchronously and adds the dish to the cart on
     * confirm.
     */
    public void verOpciones(final datosPlato plato, final LinearLayout linear) {

        // Each dialog starts with no options, empty observations and quantity 1, whatever an
        // earlier dialog left behind.
        listOpc = new ArrayList<>();
        Observaciones = new String();
        cantidad = "1";

        View view = LayoutInflater.from(this).inflate(R.layout.vista_opciones, null);
        List<datosCombo> datosCombos = new ArrayList<>();
        ImageView icClose = view.findViewById(R.id.ic_close);
        ImageView imgPlato = view.findViewById(R.id.imgPlato);
        EditText txtObservaciones = view.findViewById(R.id.txtObservaciones);
        CardView cardAdd = view.findViewById(R.id.cardAdd);
        CardView cardDiss = view.findViewById(R.id.cardDiss);
        LinearLayout linearCant = view.findViewById(R.id.linearCant);
        final TextView txtCantidad = view.findViewById(R.id.txtCantidad);
        /*Si el plato trae desc_app se muestra como pista obligatoria en las observaciones.*/
        if (plato.getDesc_app() != null && !plato.getDesc_app().equals("")) {
            txtObservaciones.setHint("* " + plato.getDesc_app());
        }
        cardAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next quantity is read from the label rather than from cantidad. Passing the
                // dish makes prec come from its price again.
                int cants = Integer.parseInt(txtCantidad.getText().toString()) + 1;
                cantidad = cants + "";
                txtCantidad.setText(cantidad);
                ActualizarPrecio(plato);
            }
        });
        cardDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity never drops below 1; at 1 the click does nothing.
                if (Integer.parseInt(txtCantidad.getText().toString()) > 1) {
                    int cants = Integer.parseInt(txtCantidad.getText().toString()) - 1;
                    cantidad = cants + "";
                    txtCantidad.setText(cantidad);
                    ActualizarPrecio(plato);
                }
            }
        });
        // The quantity controls show only when cantidades_app is set and not "0"; otherwise the
        // quantity stays 1.
        if (plato.getCantidades_app() != null && !plato.getCantidades_app().equals("0")){
            linearCant.setVisibility(View.VISIBLE);
        }

        imgPlato.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        TextView nombreEspPlato = view.findViewById(R.id.nombreEspPlato);
        TextView txtDescPlato = view.findViewById(R.id.txtDescPlato);
        // Reassigned before any ActualizarPrecio call of this dialog, so price text goes to this
        // dialog's button.
        btnAgregarCarro = view.findViewById(R.id.btnAgregarCarro);
        btnAgregarCarro.setText("Agregar al carro");
        nombreEspPlato.setText(plato.getNombre());
        txtDescPlato.setText(plato.getDescripcion());
        Picasso.with(this).load(plato.getImg_plato()).placeholder(R.drawable.wait_p).into(imgPlato);
        LinearLayoutManager opcionesLayout = new LinearLayoutManager(this);
        RecyclerView recyclerOpciones = view.findViewById(R.id.recyclerOpciones);
        recyclerOpciones.setLayoutManager(opcionesLayout);
        /*Cargar las opciones del plato*/
        datosOpcionesCall = services.verOpciones(plato.getId_plato());
        // Each response item carries either combos or plain dishes. All groups go into one
        // datosCombos list, and the outer adapter is rebuilt over it after every item.
        datosOpcionesCall.enqueue(new Callback<List<datosOpciones>>() {
            @Override
            public void onResponse(Call<List<datosOpciones>> call, Response<List<datosOpciones>> response) {
                if (response.isSuccessful()) {
                    for (int i = 0; i < response.body().size(); i++) {
                        if (response.body().get(i).getCombos() != null) {
                            for (int j = 0; j < response.body().get(i).getCombos().size(); j++) {
                                datosCombo combo = response.body().get(i).getCombos().get(j);
                                for (int k = 0; k < combo.getListPlatos().size(); k++) {
                                    // Combo dishes inherit the tapped dish's flagcombo, which
                                    // opcionesAdapter uses to label combo prices relative to the
                                    // cheapest option.
                                    combo.getListPlatos().get(k).setFlagcombo(plato.getFlagcombo());
                                }
                                datosCombos.add(combo);
                            }
                            adapterOpc = new menuOpciones(datosCombos, sucursalActivity.this);
                            recyclerOpciones.setAdapter(adapterOpc);
                        } else if (response.body().get(i).getPlatos() != null) {
                            datosCombo combo;
                            // Plain dishes of item "127" form a single-choice "Segunda Mitad"
                            // group; any other plain list becomes "ADICIONALES", which gets
                            // multi-choice.
                            if (response.body().get(i).getId().equals("127")) {
                                combo = new datosCombo("Segunda Mitad", response.body().get(i).getPlatos());
                            } else {
                                combo = new datosCombo("ADICIONALES", response.body().get(i).getPlatos());
                            }
                            datosCombos.add(combo);
                            adapterOpc = new menuOpciones(datosCombos, sucursalActivity.this);
                            recyclerOpciones.setAdapter(adapterOpc);
                        }
                    }

                } else {
                    Toast.makeText(sucursalActivity.this, "Intente de nuevo", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<datosOpciones>> call, Throwable t) {
                Toast.makeText(sucursalActivity.this, "Error, intente de nuevo", Toast.LENGTH_SHORT).show();
            }
        });


        btnAgregarCarro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /*Las observaciones son obligatorias cuando la pista lleva "*"*/
                if (txtObservaciones.getHint().toString().contains("*") && txtObservaciones.getText().toString().equals("")) {
                    Toast.makeText(sucursalActivity.this, "Elige tu sabor", Toast.LENGTH_SHORT).show();
                } else {
                    Observaciones = txtObservaciones.getText().toString();
                    AgregarPlato(plato, linear);
                }


            }
        });

        // Closing discards the picks and adds nothing to the cart.
        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alerta.dismiss();
                listOpc = new ArrayList<>();
            }
        });

        alertaBuild.setView(view);
        alerta = alertaBuild.show();

        // Runs after show so the button starts with the base price (or the closed state); option
        // defaults that arrive later reprice through ActualizarPrecio(null).
        ActualizarPrecio(plato);

    }

    /**
     * One row per menu, each with a nested dish list; the same listmenus object is wrapped, so
     * late inserts show after notify.
     */
    public class menuAdapterII extends RecyclerView.Adapter<menuAdapterII.ViewHolder> {
        List<datosMenu> listMenu;
        private Context mContext;
        private platosAdapterII adapter;

        public menuAdapterII(List<datosMenu> listMenu, Context mContext) {
            this.listMenu = listMenu;
            this.mContext = mContext;
        }

        @NonNull
        @Override
        public menuAdapterII.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_list_menu, parent, false);
            return new menuAdapterII.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull menuAdapterII.ViewHolder holder, int position) {

            // Menu names are shown upper-cased in the default locale.
            holder.nombreMenu.setText(listMenu.get(position).getNommenu().toUpperCase());
            if (!listMenu.get(position).getPlatos().isEmpty()) {
                for (int i = 0; i < listMenu.get(position).getPlatos().size(); i++) {
                    // Only the dishes of the bound menu are used. The loop builds the same adapter
                    // once per dish, and an empty menu gets an adapter over its own empty list.
                    List<datosPlato> listPlatos = listMenu.get(position).getPlatos();
                    adapter = new platosAdapterII(listPlatos, mContext);
                }
            } else {
                adapter = new platosAdapterII(listMenu.get(position).getPlatos(), mContext);
            }
            // A new dish adapter is set on every bind, so a recycled row shows the dishes of the
            // menu now bound.
            holder.recyclerPlatos.setAdapter(adapter);
        }

        @Override
        public int getItemCount() {
            return listMenu.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerPlatos;
            TextView nombreMenu;

            public ViewHolder(View itemView) {
                super(itemView);
                recyclerPlatos = itemView.findViewById(R.id.recyclerPlatos);
                nombreMenu = itemView.findViewById(R.id.nombre_menu);
                LinearLayoutManager linearLayoutPlatos = new LinearLayoutManager(mContext);
                recyclerPlatos.setLayoutManager(linearLayoutPlatos);


            }
        }
    }


    /**
     * Dish rows of one menu. A tap opens the options dialog for a copy of the dish unless the row
     * already carries the ordered colour.
     */
    public class platosAdapterII extends RecyclerView.Adapter<platosAdapterII.ViewHolder> {
        AlertDialog.Builder alertaBuild;
        AlertDialog alerta;
        List<datosPlato> listPlatos;
        private Context mContext;
        SharedPreferences.Editor editor;

        public platosAdapterII(List<datosPlato> listPlatos, Context mContext) {
            this.listPlatos = listPlatos;
            this.mContext = mContext;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_menu, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final datosPlato plato = listPlatos.get(position);
            holder.nombre_plato.setText(plato.getNombre());
            holder.txtDescripcion.setText(plato.getDescripcion());
            // An empty base price swaps the price area for the no-price area.
            if (plato.getPrecio().isEmpty()) {
                holder.linearPrecio.setVisibility(View.GONE);
                holder.linearNoPrecio.setVisibility(View.VISIBLE);
            }
            holder.txtCosto.setText("");
            // precio_app must be a number or two space-separated words ending in a number.
            // Example: "Desde 12000" splits in two, keeps "12000" and shows "Desde " plus the
            // formatted amount, while "12000" shows only the amount.
            if (!plato.getPrecio_app().isEmpty() || plato.getPrecio_app().equals("0")) {
                //NUEVA CLAVE PARA BUSCAR ES PRECIOS_APP: "Desde 12000"
                String preciototal = plato.getPrecio_app().trim();
                if (preciototal.isEmpty())
                    preciototal = "0";
                else if (preciototal.split(" ").length == 2) {
                    preciototal = preciototal.split(" ")[1];
                }
                // Prepending "0" makes an empty string parse as 0 and leaves any digits unchanged.
                String cost = format.format(Integer.parseInt("0" + preciototal));
                if (plato.getPrecio_app().split(" ").length >= 2) {
                    holder.txtCosto.setText("Desde " + cost);
                } else {
                    holder.txtCosto.setText(cost);
                }
            }

            Picasso.with(mContext).load(plato.getImg_plato()).placeholder(R.drawable.warning).into(holder.imgMenu);

            holder.linearPlato.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only a plain ColorDrawable background is read; any other background leaves
                    // colorId 0, which counts as not ordered.
                    int colorId = 0;
                    Drawable background = v.getBackground();
                    if (background instanceof ColorDrawable)
                        colorId = ((ColorDrawable) background).getColor();

                    // AgregarPlato sets colorPedidoEcho on the row and cart deletion sets
                    // colorTextPrimary, so this blocks a second add until the dish is removed from
                    // the cart.
                    if (colorId != getResources().getColor(R.color.colorPedidoEcho)) {
                        // A copy is passed so options, quantity and observations set later land on
                        // the copy and not on the menu's dish; desc_app and flagcombo aren't
                        // constructor arguments and are set after.
                        datosPlato plato1 = new datosPlato(plato.getId_plato(), plato.getNombre(), plato.getPrecio(), plato.getDescripcion(), plato.getMoneda(), plato.getImg_plato(), plato.getNom_menu(), plato.getCantidades_app(), plato.getImg_banner(), plato.getAdicionales());
                        plato1.setDesc_app(plato.getDesc_app());
                        plato1.setFlagcombo(plato.getFlagcombo());
                        verOpciones(plato1, holder.linearPlato);
                    } else {
                        Toast.makeText(mContext, "Ya agregaste este plato", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return listPlatos.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView nombre_plato;
            TextView txtDescripcion;
            TextView txtCosto;
            ImageView imgMenu;
            LinearLayout linearPlato;
            LinearLayout linearPrecio;
            LinearLayout linearNoPrecio;

            public ViewHolder(View itemView) {
                super(itemView);
                nombre_plato = itemView.findViewById(R.id.nombre_plato);
                txtDescripcion = itemView.findViewById(R.id.txtDescripcion);
                txtCosto = itemView.findViewById(R.id.txtCosto);
                imgMenu = itemView.findViewById(R.id.imgMenu);
                linearPlato = itemView.findViewById(R.id.linearPlato);
                linearPrecio = itemView.findViewById(R.id.linearPrecio);
                linearNoPrecio = itemView.findViewById(R.id.linearNoPrecio);
                alertaBuild = new AlertDialog.Builder(mContext);

            }
        }


    }

    /**
     * Cart rows with each dish's options, observations and line total; deleting a row updates the
     * cart and rebuilds this adapter.
     */
    public class resumenAdapter extends RecyclerView.Adapter<resumenAdapter.ViewHolder> {

        List<datosPlato> listRes;
        Context mContext;

        public resumenAdapter(List<datosPlato> listRes, Context mContext) {
            this.listRes = listRes;
            this.mContext = mContext;
        }

        @NonNull
        @Override
        public resumenAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_resumen, parent, false);
            return new resumenAdapter.ViewHolder(view);
        }

        /**
         * Scratch labels for the add-ons of the row being bound, replaced on each bind.
         */
        String[] inclu = null;

        @Override
        public void onBindViewHolder(@NonNull resumenAdapter.ViewHolder holder, final int position) {
            final datosPlato plato = listRes.get(position);
            holder.menuRes.setText(plato.getNom_menu());
            holder.platoNom.setText(plato.getNombre());
            holder.txtCantidad.setText(plato.getCantidad() + " x");
            int indexprecio = 0;

            if (!plato.getPrecio().isEmpty()) {
                indexprecio += Integer.parseInt(plato.getPrecio());
            }
            if (!plato.getAdicionales().isEmpty()) {
                for (int i = 0; i < plato.getAdicionales().size(); i++) {
                    if (!plato.getAdicionales().get(i).getPrecio().isEmpty())
                        indexprecio += Integer.parseInt(plato.getAdicionales().get(i).getPrecio());
                }
            }
            // Same rule as ActualizarResumen: (price + add-ons) × cantidad. Example: 10000 with a
            // 2000 add-on at cantidad 3 gives 36000.
            int total = indexprecio * Integer.parseInt(plato.getCantidad());
            String costotal = format.format(total);


            inclu = new String[plato.getAdicionales().size()];
            // A recycled row still holds the previous dish's add-on views, so they are cleared
            // before new ones are added.
            holder.incluyeList.removeAllViews();
            if (plato.getAdicionales().isEmpty()) {

                holder.linearOpciones.setVisibility(View.GONE);
                holder.btnVerOpciones.setVisibility(View.GONE);

            } else {
                for (int i = 0; i < plato.getAdicionales().size(); i++) {
                    // Each label reads "nom_combo: nombre"; priced add-ons get a trailing space.
                    inclu[i] = plato.getAdicionales().get(i).getNom_combo() + ": " + plato.getAdicionales().get(i).getNombre();
                    if (!plato.getAdicionales().get(i).getPrecio().equals("0") && !plato.getAdicionales().get(i).getPrecio().isEmpty()) {
                        costotal = format.format(Integer.parseInt(plato.getAdicionales().get(i).getPrecio()));
                        inclu[i] = inclu[i] + " ";
                    }


                    // Only priced add-ons of type "2" show their own price next to the name.
                    if (plato.getAdicionales().get(i).getTipo_opcion().equals("2") && !plato.getAdicionales().get(i).getPrecio().isEmpty()) {
                        costotal = format.format(Integer.parseInt(plato.getAdicionales().get(i).getPrecio()));
                        inclu[i] = inclu[i] + "  " + costotal;
                    }

                    LayoutInflater optionsinflater = getLayoutInflater();
                    View vistaOpcion = optionsinflater.inflate(R.layout.list_opciones, null);
                    TextView txt = vistaOpcion.findViewById(R.id.textAdicional);
                    txt.setText(inclu[i]);
                    holder.incluyeList.addView(vistaOpcion);
                }
            }

            // An empty observation hides its block; otherwise the text is shown.
            if (plato.getObservaciones().isEmpty()) {
                holder.linearObservaciones.setVisibility(View.GONE);
            } else {
                holder.txtObservaciones.setText(plato.getObservaciones());
            }
            Picasso.with(mContext).load(plato.getImg_plato()).into(holder.imgResumen);
            String txtTotalPlato = format.format(total);
            holder.totalRes.setText("Precio Total: " + txtTotalPlato);

            holder.btnVerOpciones.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the included-options block each time the button is tapped.
                    if (holder.linearIncluye.getVisibility() == View.VISIBLE) {

                        holder.linearIncluye.setVisibility(View.GONE);
                    } else {
                        holder.linearIncluye.setVisibility(View.VISIBLE);
                    }
                }
            });

            holder.itemEliminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the row is bound; the adapter is rebuilt below after
                    // every delete, so positions stay aligned with listResumen and listLinears.
                    listResumen.remove(position);
                    LinearLayout linear = listLinears.remove(position);
                    // Restoring this colour lets platosAdapterII accept the dish again.
                    linear.setBackgroundColor(getResources().getColor(R.color.colorTextPrimary));
                    ActualizarResumen();
                    // Dismissing and re-showing keeps the summary open when dishes remain and
                    // closes it when the cart is empty.
                    alerta.dismiss();
                    if (!listResumen.isEmpty()) {
                        alerta.show();
                    }
                    //UTILIZANDO SOLO LA FORMA DE PRECIO TOTAL
                    String res = format.format(precio);
                    // The total written here is the new precio alone, without discount or
                    // shipping, unlike the one built when the summary opens.
                    totalResView.setText("TOTAL  " + res);
                    // A new adapter over listResumen rebinds every row, so each delete listener
                    // captures its new position.
                    resAdapter = new resumenAdapter(listResumen, mContext);
                    recyclerResumen.setAdapter(resAdapter);
                }
            });

        }

        @Override
        public int getItemCount() {
            return listRes.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView menuRes;
            TextView platoNom;
            TextView totalRes;
            TextView txtCantidad;
            TextView btnVerOpciones;
            ImageView itemEliminar;
            LinearLayout incluyeList;
            LinearLayout linearIncluye;
            LinearLayout linearObservaciones;
            TextView txtObservaciones;
            LinearLayout linearOpciones;
            ImageView imgResumen;

            public ViewHolder(View itemView) {
                super(itemView);
                menuRes = itemView.findViewById(R.id.menuRes);
                platoNom = itemView.findViewById(R.id.platoNom);
                totalRes = itemView.findViewById(R.id.totalRes);
                txtCantidad = itemView.findViewById(R.id.txtCantidad);
                btnVerOpciones = itemView.findViewById(R.id.btnVerOpciones);
                itemEliminar = itemView.findViewById(R.id.itemEliminar);
                incluyeList = itemView.findViewById(R.id.incluyeList);
                linearIncluye = itemView.findViewById(R.id.linearIncluye);
                linearObservaciones = itemView.findViewById(R.id.linearObservaciones);
                txtObservaciones = itemView.findViewById(R.id.txtObservaciones);
                linearOpciones = itemView.findViewById(R.id.linearOpciones);
                imgResumen = itemView.findViewById(R.id.imgResumen);

            }
        }
    }

}
