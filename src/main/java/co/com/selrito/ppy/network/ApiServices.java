/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method maps to a server script
 * path resolved against the base URL of the Retrofit instance that implements it. Calling a method
 * only builds a Call; the request is sent when the caller executes or enqueues it, and the body is
 * converted to the declared type by that instance's converter. Except for the country list, which
 * is a GET, every endpoint is a form-encoded POST whose parameters become named form fields.
 */
package co.com.selrito.ppy.network;

import co.com.selrito.ppy.entities.ListCiudad;
import co.com.selrito.ppy.entities.ListMenus;
import co.com.selrito.ppy.entities.ListPais;
import co.com.selrito.ppy.entities.crea_modifica_app;
import co.com.selrito.ppy.entities.datosHistorialPedidos;
import co.com.selrito.ppy.entities.datosMenu;
import co.com.selrito.ppy.entities.datosOpciones;
import co.com.selrito.ppy.entities.datosSuc;
import co.com.selrito.ppy.entities.direcciones_app;
import co.com.selrito.ppy.entities.listSucursales;
import co.com.selrito.ppy.entities.listUbicaciones;
import co.com.selrito.ppy.entities.pagos;
import co.com.selrito.ppy.entities.user;
import co.com.selrito.ppy.entities.validar_login_app;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiServices {
    /**
     * The only GET and the only call without parameters.
     */
    @GET("get_paises_app.php")
    Call<ListPais> consultaPaises();

    /**
     * Retrofit writes the int with its string form, so country 57 is sent as cod_pais=57.
     */
    @FormUrlEncoded
    @POST("get_paises_ciudades.php")
    Call<ListCiudad> consultaCiudades(@Field("cod_pais") int id);

    /**
     * Both arguments are posted together as the fields opcion and direccion.
     */
    @FormUrlEncoded
    @POST("get_direcciones_app.php")
    Call<datosSuc> buscarDir(@Field("opcion") int opcion, @Field("direccion") String direccion);

    /**
     * The token field is sent alongside the credentials in the same form body.
     */
    @FormUrlEncoded
    @POST("post_login_app2.php")
    Call<validar_login_app> login(@Field("username") String username,
                                  @Field("password") String pass, @Field("token") String token);

    @FormUrlEncoded
    @POST("post_login_facebook.php")
    Call<validar_login_app> loginFacebook(@Field("nombre") String username,
                                          @Field("correo") String correo,
                                          @Field("contrasena") String pass,
                                          @Field("token") String token);

    @FormUrlEncoded
    @POST("post_crea_modifica_perfil_app2.php")
    Call<crea_modifica_app> crearUsuario(@Field("nombre") String nombre,
                                         @Field("cedula") String cedula, @Field("correo") String correo,
                                         @Field("contrasena") String contrasena,
                                         @Field("movil") String movil, @Field("token") String token);

    @FormUrlEncoded
    @POST("get_metodos_pago_app.php")
    Call<pagos> consultaPagos(@Field("id_sucursal") int id);

    /**
     * The response is converted straight into a list rather than a wrapper object, unlike most
     * endpoints here.
     */
    @FormUrlEncoded
    @POST("get_ultimos_5_pedidos.php")
    Call<List<datosHistorialPedidos>> historialPedidos(@Field("cedula") String id);

    @FormUrlEncoded
    @POST("get_ciudades_app.php")
    Call<List<direcciones_app>> getTDirs(@Field("codigo_pais") int id);

    /**
     * Posts the numeric user id and reads the answer into a user object.
     */
    @FormUrlEncoded
    @POST("get_descuento_empleado_app.php")
    Call<user> consultaDescuento(@Field("id_usuario") int id);

    /**
     * All eight values are strings, so the caller must format amounts and coordinates such as
     * valorpago and coorDestino before calling.
     */
    @FormUrlEncoded
    @POST("get_crea_pedidos_app_prueba.php")
    Call<datosOpciones> hacerPedido(@Field("pedido") String pedido,
                                    @Field("id_sucapp") String id_sucapp,
                                    @Field("destino_pedido") String destino_pedido,
                                    @Field("forma_pago") String forma_pago,
                                    @Field("cedula") String cedula,
                                    @Field("valorpago") String valorpago,
                                    @Field("indicacion_ad") String indicacion_ad,
                                    @Field("coorDestino") String coorDestino);

    @FormUrlEncoded
    @POST("post_modifica_perfil_app.php")
    Call<crea_modifica_app> modificaPerfil(@Field("nombre") String nombre,
                                           @Field("apellido") String apellido, @Field("telefono") String telefono,
                                           @Field("movil") String movil, @Field("cedula") String cedula,
                                           @Field("correo") String correo, @Field("contrasena") String pass);

    /**
     * sucursales is a single string, so several branches must already be combined by the caller.
     */
    @FormUrlEncoded
    @POST("get_menus_platos_app.php")
    Call<ListMenus> buscarMenus(@Field("sucursales") String sucursales);

    @FormUrlEncoded
    @POST("get_promociones_app.php")
    Call<datosMenu> verPromociones(@Field("sucursales") String sucursal);

    @FormUrlEncoded
    @POST("get_opciones_plato.php")
    Call<List<datosOpciones>> verOpciones(@Field("id_plato") String opcion);

    @FormUrlEncoded
    @POST("get_ubicaciones_usuario_app.php")
    Call<listUbicaciones> misUbicaciones(@Field("cedula") String cedula);

    /**
     * The two doubles are sent in their string form, for example latitude 4.6 becomes latitud=4.6.
     */
    @FormUrlEncoded
    @POST("post_latitud_longitud.php")
    Call<listSucursales> buscarLatLng(@Field("latitud") double lat,
                                      @Field("longitud") double lng);

    /**
     * Creating, deleting, updating and rating below all read their reply into the same
     * validar_login_app type used for login.
     */
    @FormUrlEncoded
    @POST("get_crear_ubicaciones_usuario_app.php")
    Call<validar_login_app> agregarUbicacion(@Field("cedula") String cedula,
                                             @Field("nombre") String nombre,
                                             @Field("direccion") String dir,
                                             @Field("tipoDir") String  tipo);

    @FormUrlEncoded
    @POST("get_eliminar_ubicaciones_usuario_app.php")
    Call<validar_login_app> eliminarUbicacion(@Field("id_ubicacion") String id);

    /**
     * Only id, name and address are sent, so an update cannot change the tipoDir given at
     * creation.
     */
    @FormUrlEncoded
    @POST("get_actualizar_ubicaciones_usuario_app.php")
    Call<validar_login_app> editarUbicaciones(@Field("id_ubicacion") String id,
                                              @Field("nombre") String nombre,
                                              @Field("direccion") String dir);

    /**
     * The rating is an int and is posted as its decimal text beside the comment.
     */
    @FormUrlEncoded
    @POST("post_califica_pedido_app.php")
    Call<validar_login_app> calificarPedido(@Field("id_pedido") String id,
                                            @Field("comentario") String coment,
                                            @Field("calificacion") int cantidad);


}
