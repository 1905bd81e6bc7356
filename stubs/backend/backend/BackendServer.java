/*
 * Replacement of the app's backend (its PHP server) for this machine: a small HTTP server on
 * 127.0.0.1 that answers every endpoint of network/ApiServices under /~appserver/app/, the two pages
 * that the app opens in the browser (account recovery, order survey) and the pictures that it loads
 * (a plain placeholder per kind, from img/). Its state is loaded from data.json (beside this class,
 * on the classpath) at each start and lives in memory.
 * Run: java -cp <classes>:<gson jar> backend.BackendServer [port]   (default port 8089)
 * Tests: BackendServer s = BackendServer.start(0); ... s.port() ... s.stop();
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final String PREFIJO = "/~appserver/app/";
    private static final String MULTICARRIER = "/~example/multicarrier/";
    /** Street types whose number fixes the latitude (calles); the others fix the longitude. */
    private static final List<String> CALLES = Arrays.asList("AVENIDA CALLE", "AV CALLE", "CALLE", "CL", "AC", "DIAGONAL", "DG");
    private static final List<String> CARRERAS = Arrays.asList("AVENIDA CARRERA", "AV CARRERA", "CARRERA", "CR", "KR", "AK", "TRANSVERSAL", "TV");
    private static final Pattern NUMERO = Pattern.compile("\\d+");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final JsonObject data;
    private final HttpServer server;

    /** An answer with an HTTP error status. */
    private static final class Fallo extends RuntimeException {
        final int code;
        Fallo(int code, String msg) { super(msg); this.code = code; }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The data's picture URLs name port 8089: they are pointed at this server's own address.
        data = new JsonParser().parse(new String(leer(BackendServer.class.getResourceAsStream("data.json")), StandardCharsets.UTF_8)
                .replace("http://127.0.0.1:8089/", "http://127.0.0.1:" + port() + "/")).getAsJsonObject();
        for (JsonElement m : data.getAsJsonArray("menus"))
            for (JsonElement p : m.getAsJsonObject().getAsJsonArray("platos"))
                p.getAsJsonObject().addProperty("nom_menu", str(m, "nommenu"));
        server.createContext(PREFIJO, this::atender);
        for (String carpeta : new String[]{PREFIJO + "img/", PREFIJO + "usuarios/imagesu/", MULTICARRIER + "usuarios/imagesu/"})
            server.createContext(carpeta, this::imagen);
        server.createContext(PREFIJO + "email_password.php", this::pagina);
        server.createContext(MULTICARRIER + "mensajeria/encuesta_multifood.php", this::pagina);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at the given port (0 picks a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Servidor en http://127.0.0.1:" + s.port() + PREFIJO);
    }

    private void atender(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement body;
        try {
            body = responder(ex.getRequestURI().getPath().substring(PREFIJO.length()), campos(ex));
        } catch (Fallo e) {
            code = e.code;
            body = obj("error", e.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            body = obj("error", String.valueOf(e));
        }
        enviar(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void enviar(HttpExchange ex, int code, String tipo, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** A picture: the placeholder named after its folder (banderas, sucursales, menus, platos, imagesu). */
    private void imagen(HttpExchange ex) throws IOException {
        String[] partes = ex.getRequestURI().getPath().split("/");
        InputStream in = BackendServer.class.getResourceAsStream("img/" + partes[partes.length - 2] + ".png");
        if (in == null) {
            enviar(ex, 404, "application/json; charset=utf-8", gson.toJson(obj("error", "No existe la imagen")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        enviar(ex, 200, "image/png", leer(in));
    }

    /** All of the stream, which is then closed. */
    private static byte[] leer(InputStream stream) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = stream) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        }
        return b.toByteArray();
    }

    /** The pages that the app opens in the browser: account recovery and the order survey. */
    private void pagina(HttpExchange ex) throws IOException {
        boolean recuperar = ex.getRequestURI().getPath().endsWith("email_password.php");
        String titulo = recuperar ? "Recuperar cuenta" : "Encuesta del pedido", cuerpo;
        int code = 200;
        try {
            Map<String, String> f = campos(ex);
            boolean envio = "POST".equals(ex.getRequestMethod());
            cuerpo = recuperar ? recuperar(f, envio) : encuesta(f, envio);
        } catch (Fallo e) {
            code = e.code;
            cuerpo = "<p>" + html(e.getMessage()) + "</p>";
        }
        enviar(ex, code, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + titulo
                + "</title></head><body><h1>" + titulo + "</h1>" + cuerpo + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** GET: the form asking for the e-mail; POST: whether it is registered, then the recovery mail is sent to it. */
    private String recuperar(Map<String, String> f, boolean envio) {
        if (!envio)
            return "<form method=\"post\"><label>Correo <input type=\"email\" name=\"email\" required></label> <button>Enviar</button></form>";
        JsonObject u = buscar("usuarios", "correo", f.get("email"));
        if (u == null) throw new Fallo(404, "El correo " + f.get("email") + " no est\u00e1 registrado.");
        // Stand-in for the mail: a line on the server's output.
        System.out.println("Correo de recuperaci\u00f3n de cuenta enviado a " + str(u, "correo"));
        return "<p>Enviamos a " + html(str(u, "correo")) + " un correo para recuperar tu cuenta.</p>";
    }

    /** GET: the survey form of order "guia" (its number and branch); POST: stores its 1 to 5 score and comment on it. */
    private String encuesta(Map<String, String> f, boolean envio) {
        JsonObject p = buscar("pedidos", "numguia", f.get("guia"));
        if (p == null) throw new Fallo(404, "No se encontr\u00f3 el pedido " + f.get("guia") + ".");
        String pedido = "el pedido " + html(str(p, "numguia")) + " de " + html(str(p, "restaurantes_nombre"));
        if (!envio)
            return "<p>\u00bfC\u00f3mo te fue con " + pedido + "?</p><form method=\"post\">"
                    + "<label>Puntaje (1 a 5) <input type=\"number\" name=\"puntaje\" min=\"1\" max=\"5\" required></label> "
                    + "<label>Comentario <textarea name=\"comentario\"></textarea></label> <button>Enviar</button></form>";
        if (!f.getOrDefault("puntaje", "").matches("[1-5]")) throw new Fallo(400, "El puntaje va de 1 a 5.");
        p.addProperty("encuesta_puntaje", f.get("puntaje"));
        p.addProperty("encuesta_comentario", f.getOrDefault("comentario", ""));
        return "<p>\u00a1Gracias por responder la encuesta de " + pedido + "!</p>";
    }

    /** The query's and the form-encoded body's fields, URL-decoded as UTF-8. */
    private static Map<String, String> campos(HttpExchange ex) throws IOException {
        String cuerpo = new String(leer(ex.getRequestBody()), StandardCharsets.UTF_8);
        String q = ex.getRequestURI().getRawQuery();
        Map<String, String> f = new HashMap<>();
        for (String par : ((q == null ? "" : q) + "&" + cuerpo).split("&")) {
            if (par.isEmpty()) continue;
            int i = par.indexOf('=');
            f.put(URLDecoder.decode(i < 0 ? par : par.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(par.substring(i + 1), "UTF-8"));
        }
        return f;
    }

    private JsonElement responder(String endpoint, Map<String, String> f) {
        switch (endpoint) {
            case "get_paises_app.php": {
                JsonArray paises = new JsonArray();
                for (JsonElement p : data.getAsJsonArray("paises")) paises.add(sin(p, "ciudades", "tipos_via"));
                return con("paises_app", paises);
            }
            case "get_paises_ciudades.php": {
                JsonArray ciudades = new JsonArray();
                for (JsonElement c : arr(pais(f.get("cod_pais")), "ciudades")) ciudades.add(sin(c, "lat0", "lng0", "k"));
                return con("paises_ciudades", ciudades);
            }
            case "get_ciudades_app.php":
                return arr(pais(f.get("codigo_pais")), "tipos_via");
            case "get_direcciones_app.php": {
                double[] p = geocodificar(f.get("direccion"));
                return p == null ? obj("lat", null, "lng", null)
                        : obj("lat", String.format(Locale.ROOT, "%.6f", p[0]), "lng", String.format(Locale.ROOT, "%.6f", p[1]));
            }
            case "post_latitud_longitud.php":
                return con("sucursales", cobertura(Double.parseDouble(f.get("latitud")), Double.parseDouble(f.get("longitud"))));
            case "get_menus_platos_app.php": {
                JsonArray menus = new JsonArray();
                for (JsonElement m : data.getAsJsonArray("menus"))
                    if (ofrece(m, f.get("sucursales"))) menus.add(sin(m, "sucursales"));
                return con("menus_platos_app", menus);
            }
            case "get_promociones_app.php": {
                for (JsonElement m : data.getAsJsonArray("menus"))
                    if (ofrece(m, f.get("sucursales")) && "1".equals(str(m, "prom_suc"))) return sin(m, "sucursales");
                JsonObject vacio = obj("nommenu", "Promociones", "prom_suc", "1");
                vacio.add("platos", new JsonArray());
                return vacio;
            }
            case "get_opciones_plato.php": {
                JsonElement o = data.getAsJsonObject("opciones").get(f.get("id_plato"));
                return o == null ? new JsonArray() : o;
            }
            case "get_metodos_pago_app.php": {
                JsonObject suc = sucursal(f.get("id_sucursal"));
                JsonObject r = new JsonObject();
                r.addProperty("costo_envio", Integer.parseInt(str(suc, "costo_envio")));
                JsonObject metodos = new JsonObject();
                for (String m : new String[]{"contado", "tcredito", "sodexo", "bono", "datafono"}) metodos.addProperty(m, str(suc, m));
                r.add("metodos_pago", metodos);
                return r;
            }
            case "post_crea_modifica_perfil_app2.php": return crearUsuario(f);
            case "post_login_app2.php": {
                JsonObject u = buscar("usuarios", "correo", f.get("username"));
                if (u == null || !str(u, "contrasena").equals(f.get("password"))) return obj("status", "error");
                u.addProperty("token", f.get("token"));
                return usuarioOk(u);
            }
            case "post_login_facebook.php": {
                JsonObject u = buscar("usuarios", "correo", f.get("correo"));
                if (u == null) {
                    int n = 900000000 + data.getAsJsonArray("usuarios").size();
                    while (buscar("usuarios", "cedula", String.valueOf(n)) != null) n++;
                    u = usuario(f.get("nombre"), String.valueOf(n), f.get("correo"), f.get("contrasena"), "");
                }
                u.addProperty("token", f.get("token"));
                return usuarioOk(u);
            }
            case "post_modifica_perfil_app.php": return modificarPerfil(f);
            case "get_descuento_empleado_app.php": {
                JsonObject u = buscar("usuarios", "cedula", f.get("id_usuario"));
                return obj("descuento", u == null ? "0" : str(u, "descuento"));
            }
            case "get_ubicaciones_usuario_app.php": {
                JsonArray lista = new JsonArray();
                for (JsonElement u : data.getAsJsonArray("ubicaciones"))
                    if (str(u, "cedula").equals(f.get("cedula"))) lista.add(sin(u, "cedula"));
                return con("ubicaciones", lista);
            }
            case "get_crear_ubicaciones_usuario_app.php": {
                if (buscar("usuarios", "cedula", f.get("cedula")) == null) return obj("status", "error");
                data.getAsJsonArray("ubicaciones").add(obj("id_ubicacion", String.valueOf(siguiente("ubicaciones", "id_ubicacion")),
                        "cedula", f.get("cedula"), "nombre", f.get("nombre"), "direccion", f.get("direccion"),
                        "tipo_direccion", f.containsKey("tipoDir") ? f.get("tipoDir") : ""));
                return obj("status", "ok");
            }
            case "get_actualizar_ubicaciones_usuario_app.php": {
                JsonObject u = buscar("ubicaciones", "id_ubicacion", f.get("id_ubicacion"));
                if (u == null) return obj("status", "error");
                u.addProperty("nombre", f.get("nombre"));
                u.addProperty("direccion", f.get("direccion"));
                return obj("status", "ok");
            }
            case "get_eliminar_ubicaciones_usuario_app.php": {
                JsonObject u = buscar("ubicaciones", "id_ubicacion", f.get("id_ubicacion"));
                return obj("status", u != null && data.getAsJsonArray("ubicaciones").remove(u) ? "ok" : "error");
            }
            case "get_crea_pedidos_app_prueba.php": return crearPedido(f);
            case "get_ultimos_5_pedidos.php": {
                List<JsonObject> suyos = new ArrayList<>();
                for (JsonElement p : data.getAsJsonArray("pedidos"))
                    if (str(p, "cedula").equals(f.get("cedula"))) suyos.add(p.getAsJsonObject());
                suyos.sort((a, b) -> Integer.parseInt(str(b, "id_pedido")) - Integer.parseInt(str(a, "id_pedido")));
                JsonArray r = new JsonArray();
                for (JsonObject p : suyos.subList(0, Math.min(5, suyos.size()))) r.add(p);
                return r;
            }
            case "post_califica_pedido_app.php": {
                JsonObject p = buscar("pedidos", "idGuia", f.get("id_pedido"));
                if (p == null) return obj("status", "error");
                p.addProperty("comentario", f.get("comentario"));
                p.addProperty("calificacion", String.valueOf(Integer.parseInt(f.get("calificacion"))));
                return obj("status", "ok");
            }
            default:
                throw new Fallo(404, "No existe " + endpoint);
        }
    }

    /**
     * Places "<type> <main> # <cross> - <plate>, <city>, <country>" on its city's street grid:
     * lat = lat0 + calle·k, lng = lng0 − carrera·k, the plate (metres) adding a hundredth per metre
     * along the cross number; SUR makes the calle negative, ESTE the carrera. Null when unplaceable.
     */
    private double[] geocodificar(String direccion) {
        String[] partes = direccion == null ? new String[0] : direccion.split(",");
        if (partes.length < 3) return null;
        JsonObject ciudad = null;
        for (JsonElement p : data.getAsJsonArray("paises"))
            if (normal(str(p, "nom_pais")).equals(normal(partes[partes.length - 1])))
                for (JsonElement c : arr(p, "ciudades"))
                    if (normal(str(c, "nombre")).equals(normal(partes[partes.length - 2]))) ciudad = c.getAsJsonObject();
        String dir = normal(partes[0]).replaceAll("[.*]", " ").replaceAll("\\s+", " ").trim();
        String[] lados = dir.split("#");
        if (ciudad == null || lados.length != 2) return null;
        String via = lados[0].trim() + " ";
        Boolean esCalle = null;
        for (String t : CALLES) if (esCalle == null && via.startsWith(t + " ")) { esCalle = true; via = via.substring(t.length()); }
        for (String t : CARRERAS) if (esCalle == null && via.startsWith(t + " ")) { esCalle = false; via = via.substring(t.length()); }
        String[] cruce = lados[1].split("-");
        Integer principal = entero(via), numCruce = entero(cruce[0]), placa = cruce.length > 1 ? entero(cruce[1]) : null;
        if (esCalle == null || principal == null || numCruce == null) return null;
        double otro = numCruce + (placa == null ? 0 : placa) / 100.0;
        double calle = esCalle ? principal : otro, carrera = esCalle ? otro : principal;
        if (Pattern.compile("\\bSUR\\b").matcher(dir).find()) calle = -calle;
        if (Pattern.compile("\\bESTE\\b").matcher(dir).find()) carrera = -carrera;
        double k = ciudad.get("k").getAsDouble();
        return new double[]{ciudad.get("lat0").getAsDouble() + calle * k, ciudad.get("lng0").getAsDouble() - carrera * k};
    }

    /** The branches whose coverage radius holds the point, nearest first, with their open state now. */
    private JsonArray cobertura(double lat, double lng) {
        List<JsonObject> dentro = new ArrayList<>();
        Map<JsonObject, Double> dist = new HashMap<>();
        for (JsonElement e : data.getAsJsonArray("sucursales")) {
            JsonObject s = e.getAsJsonObject();
            double d = distanciaKm(lat, lng, Double.parseDouble(str(s, "lat")), Double.parseDouble(str(s, "lng")));
            if (d <= s.get("radio_km").getAsDouble()) { dentro.add(s); dist.put(s, d); }
        }
        dentro.sort((a, b) -> Double.compare(dist.get(a), dist.get(b)));
        LocalTime hora = LocalTime.now();
        int ahora = hora.getHour() * 60 + hora.getMinute();
        JsonArray r = new JsonArray();
        for (JsonObject s : dentro) {
            JsonObject c = sin(s, "radio_km");
            int abre = minutos(str(s, "hora_apertura")), cierra = minutos(str(s, "hora_cierre"));
            boolean abierta = abre <= cierra ? abre <= ahora && ahora <= cierra : ahora >= abre || ahora <= cierra;
            c.addProperty("estado_horario", abierta ? "Abierta" : "Cerrada");
            r.add(c);
        }
        return r;
    }

    /** Great-circle (haversine) distance in km. */
    private static double distanciaKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private JsonObject crearUsuario(Map<String, String> f) {
        if (buscar("usuarios", "correo", f.get("correo")) != null)
            return obj("result", "0", "response", "El correo ya est\u00e1 registrado");
        if (buscar("usuarios", "cedula", f.get("cedula")) != null)
            return obj("result", "0", "response", "La c\u00e9dula ya est\u00e1 registrada");
        JsonObject u = usuario(f.get("nombre"), f.get("cedula"), f.get("correo"), f.get("contrasena"), f.get("movil"));
        u.addProperty("token", f.get("token"));
        JsonObject r = obj("result", "1", "response", "Usuario creado");
        r.add("user", sin(u, "token"));
        return r;
    }

    private JsonObject usuario(String nombre, String cedula, String correo, String contrasena, String movil) {
        JsonObject u = obj("nombre", nombre, "apellido", "", "cedula", cedula, "contrasena", contrasena,
                "correo", correo, "movil", movil, "telefono", "", "descuento", "0");
        data.getAsJsonArray("usuarios").add(u);
        return u;
    }

    private JsonObject usuarioOk(JsonObject u) {
        JsonObject r = obj("status", "success");
        r.add("user", sin(u, "token"));
        return r;
    }

    private JsonObject modificarPerfil(Map<String, String> f) {
        JsonObject u = buscar("usuarios", "cedula", f.get("cedula"));
        JsonObject otro = buscar("usuarios", "correo", f.get("correo"));
        if (u == null) return obj("status", "0", "response", "Usuario no encontrado");
        if (otro != null && otro != u) return obj("status", "0", "response", "El correo ya est\u00e1 registrado");
        for (String c : new String[]{"nombre", "apellido", "telefono", "movil", "correo", "contrasena"})
            if (f.containsKey(c)) u.addProperty(c, f.get(c));
        return obj("status", "1", "response", "Datos actualizados");
    }

    /** Stores the cart sent in "pedido" as a new order (estado 10) and answers its guide number. */
    private JsonObject crearPedido(Map<String, String> f) {
        JsonObject suc = sucursal(f.get("id_sucapp"));
        JsonArray carro;
        try {
            carro = new JsonParser().parse(f.get("pedido")).getAsJsonObject().getAsJsonArray("pedido");
        } catch (RuntimeException e) {
            throw new Fallo(400, "Pedido ilegible");
        }
        if (carro == null || carro.size() == 0) throw new Fallo(400, "Pedido vac\u00edo");
        int total = 0;
        JsonArray platos = new JsonArray();
        for (JsonElement e : carro) {
            int unitario = precio(e);
            JsonArray adicionales = new JsonArray();
            JsonElement ads = e.getAsJsonObject().get("adicionales");
            for (JsonElement a : ads == null || ads.isJsonNull() ? new JsonArray() : ads.getAsJsonArray()) {
                unitario += precio(a);
                adicionales.add(obj("combo", str(a, a.getAsJsonObject().has("nom_combo") ? "nom_combo" : "combo"),
                        "nombre", str(a, "nombre"), "precio", String.valueOf(precio(a))));
            }
            int cantidad = Integer.parseInt(str(e, "cantidad").trim());
            total += unitario * cantidad;
            JsonObject p = obj("id_plato", str(e, "id_plato"), "nombre", str(e, "nombre"), "descripcion", str(e, "descripcion"),
                    "nom_menu", str(e, "nom_menu"), "cantidad", String.valueOf(cantidad), "precio_unitario", String.valueOf(unitario));
            p.add("adicionales", adicionales);
            platos.add(p);
        }
        int envio = Integer.parseInt(str(suc, "costo_envio"));
        String guia = String.valueOf(siguiente("pedidos", "idGuia"));
        String destino = f.get("coorDestino");
        JsonObject p = obj("id_pedido", String.valueOf(siguiente("pedidos", "id_pedido")), "idGuia", guia, "numguia", guia,
                "cedula", f.get("cedula"), "id_sucapp", str(suc, "id_sucapp"), "estado", "10",
                "AU_Fecha", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "restaurantes_nombre", str(suc, "nom_suc"), "cost_envio", String.valueOf(envio), "total", String.valueOf(total),
                "total_con_envio", String.valueOf(total + envio), "calificacion", "", "comentario", "",
                "CoorOringen", str(suc, "lat") + "," + str(suc, "lng"),
                "CoorDestino", destino == null || destino.isEmpty() ? "0" : destino, "direccion", f.get("destino_pedido"),
                "forma_pago", f.get("forma_pago"), "valorpago", f.get("valorpago"), "indicacion_ad", f.get("indicacion_ad"));
        p.add("platos", platos);
        JsonArray mensajero = new JsonArray();
        mensajero.add(obj("id", "", "nombres", "", "apellidos", ""));
        p.add("mensajero", mensajero);
        data.getAsJsonArray("pedidos").add(p);
        return obj("guia", guia);
    }

    // ---- small helpers over the data ----

    private JsonObject pais(String id) {
        for (JsonElement p : data.getAsJsonArray("paises")) if (str(p, "id_pais").equals(id)) return p.getAsJsonObject();
        throw new Fallo(404, "Pa\u00eds desconocido");
    }

    private JsonObject sucursal(String id) {
        JsonObject s = buscar("sucursales", "id_sucapp", id);
        if (s == null) throw new Fallo(404, "Sucursal desconocida");
        return s;
    }

    private static boolean ofrece(JsonElement menu, String idSucursal) {
        for (JsonElement s : arr(menu, "sucursales")) if (s.getAsString().equals(idSucursal)) return true;
        return false;
    }

    /** The first element of the named list whose field equals the value (e-mails ignoring case). */
    private JsonObject buscar(String lista, String campo, String valor) {
        for (JsonElement e : data.getAsJsonArray(lista))
            if (valor != null && (campo.equals("correo") ? str(e, campo).equalsIgnoreCase(valor.trim()) : str(e, campo).equals(valor)))
                return e.getAsJsonObject();
        return null;
    }

    private int siguiente(String lista, String campo) {
        int max = 0;
        for (JsonElement e : data.getAsJsonArray(lista)) max = Math.max(max, Integer.parseInt(str(e, campo)));
        return max + 1;
    }

    private static int precio(JsonElement plato) {
        String p = str(plato, "precio").trim();
        return p.isEmpty() ? 0 : Integer.parseInt(p);
    }

    private static int minutos(String hora) {
        String[] hm = hora.split(":");
        return Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
    }

    private static Integer entero(String texto) {
        Matcher m = NUMERO.matcher(texto);
        return m.find() ? Integer.valueOf(m.group()) : null;
    }

    /** Upper case without accents, trimmed. */
    private static String normal(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase(Locale.ROOT).trim();
    }

    private static String str(JsonElement o, String campo) {
        JsonElement v = o.getAsJsonObject().get(campo);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonArray arr(JsonElement o, String campo) {
        return o.getAsJsonObject().getAsJsonArray(campo);
    }

    /** A copy of the object without the given (internal) fields. */
    private static JsonObject sin(JsonElement o, String... campos) {
        JsonObject c = o.getAsJsonObject().deepCopy();
        for (String campo : campos) c.remove(campo);
        return c;
    }

    /** An object of string fields, given as name, value, name, value... */
    private static JsonObject obj(String... camposYValores) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < camposYValores.length; i += 2) o.addProperty(camposYValores[i], camposYValores[i + 1]);
        return o;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JsonObject con(String campo, JsonElement valor) {
        JsonObject o = new JsonObject();
        o.add(campo, valor);
        return o;
    }
}
