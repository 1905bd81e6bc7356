/*
 * Starts a fresh BackendServer on a free port before each test, stops it after, and checks it over
 * plain HTTP. pedir returns the status and body for any path and form, and post wraps it for the
 * app's endpoint root with the status stripped. One test checks how a grid address is geocoded and
 * which branches cover a point, nearest first, along with the opening state. The other checks that
 * image URLs point at this server and decode as images. It also checks the password-recovery and
 * rating pages, and that a saved rating shows up in the order history.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend replacement's own rules, pages and pictures that the app's screens don't reach. */
public class BackendServerTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port; server.port() then reports the one it got.
        server = BackendServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private String post(String endpoint, String form) throws Exception {
        // substring(4) drops the three-digit status and its space, so "200 {...}" becomes "{...}".
        return pedir("/~appserver/app/" + endpoint, form).substring(4);
    }

    /** "<status> <body>" of the answer to the path; a null form makes a GET. */
    private String pedir(String ruta, String form) throws Exception {
        // The connection stays a GET unless a form is written; setDoOutput(true) turns
        // HttpURLConnection into a POST.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + ruta).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        // For codes of 400 and above, getInputStream throws, so the error stream carries the body
        // instead.
        try (Scanner s = new Scanner(code < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as one token. An empty body
            // would throw NoSuchElementException.
            return code + " " + s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void geocodificacionYCobertura() throws Exception {
        // SUR turns the calle south of the grid's origin, ESTE the carrera east of it
        assertEquals("{\"lat\":\"4.587000\",\"lng\":\"-74.059500\"}", post("get_direcciones_app.php",
                "opcion=1&direccion=" + URLEncoder.encode("CALLE 10 SUR # 5 ESTE - 0, Bogotá, Colombia", "UTF-8")));

        // Calle 95 con carrera 11: inside Chapinero's 4 km and Usaquén's 3 km; Usaquén is nearer
        JsonArray s = new JsonParser().parse(post("post_latitud_longitud.php", "latitud=4.6815&longitud=-74.0739"))
                .getAsJsonObject().getAsJsonArray("sucursales");
        // Only those two branches cover this point, and the list is ordered by distance.
        assertEquals(2, s.size());
        assertEquals("PPY Usaquén", s.get(0).getAsJsonObject().get("nom_suc").getAsString());
        assertEquals("PPY Chapinero", s.get(1).getAsJsonObject().get("nom_suc").getAsString());
        // Usaquén serves 11:00 to 22:00
        int ahora = LocalTime.now().getHour() * 60 + LocalTime.now().getMinute();
        assertEquals(ahora >= 660 && ahora <= 1320 ? "Abierta" : "Cerrada", s.get(0).getAsJsonObject().get("estado_horario").getAsString());
    }

    @Test
    public void paginasEImagenes() throws Exception {
        // the pictures the app loads: the data's URLs, at this server's own address, and the couriers' photos
        JsonObject menu = new JsonParser().parse(post("get_menus_platos_app.php", "sucursales=1"))
                .getAsJsonObject().getAsJsonArray("menus_platos_app").get(0).getAsJsonObject();
        // The same relative photo path is checked under both server roots below.
        String courier = "usuarios/imagesu/mensajero7.png";
        for (String url : new String[]{
                new JsonParser().parse(post("get_paises_app.php", "")).getAsJsonObject().getAsJsonArray("paises_app")
                        .get(0).getAsJsonObject().get("bandera_pais").getAsString(),
                new JsonParser().parse(post("post_latitud_longitud.php", "latitud=4.65&longitud=-74.073")).getAsJsonObject()
                        .getAsJsonArray("sucursales").get(0).getAsJsonObject().get("img_suc").getAsString(),
                menu.get("img_menu").getAsString(),
                menu.getAsJsonArray("platos").get(0).getAsJsonObject().get("img_plato").getAsString(),
                "http://127.0.0.1:" + server.port() + "/~appserver/app/" + courier,
                "http://127.0.0.1:" + server.port() + "/~example/multicarrier/" + courier}) {
            // Every image URL must be built from this server's own address and port.
            assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/"));
            // ImageIO.read returns null for bytes it cannot decode, so this checks that real image
            // data comes back.
            assertNotNull(url, ImageIO.read(new URL(url)));
        }

        String recuperar = "/~appserver/app/email_password.php";
        // A GET with no form returns the page holding the email form.
        assertTrue(pedir(recuperar, null).matches("200 .*<form method=\"post\">.*name=\"email\".*"));
        // The address is matched without regard to case and echoed back in lower case.
        assertTrue(pedir(recuperar, "email=ANA%40ejemplo.com").contains("Enviamos a ana@ejemplo.com un correo"));
        // An unknown address gets 404.
        assertTrue(pedir(recuperar, "email=nadie%40ejemplo.com").startsWith("404 "));

        String encuesta = "/~example/multicarrier/mensajeria/encuesta_multifood.php?guia=";
        assertTrue(pedir(encuesta + "70002", null).matches("200 .*pedido 70002 de PPY Chapinero.*name=\"puntaje\".*"));
        assertTrue(pedir(encuesta + "99999", null).startsWith("404 "));
        // A score of 6 is rejected with 400, and nothing is stored.
        assertTrue(pedir(encuesta + "70002", "puntaje=6&comentario=Bien").startsWith("400 "));
        // Lleg%C3%B3 is the UTF-8 percent-encoding of "Llegó".
        assertTrue(pedir(encuesta + "70002", "puntaje=4&comentario=Lleg%C3%B3+caliente").startsWith("200 "));
        // Guide 70002 is the third entry in this cedula's order history.
        JsonObject pedido = new JsonParser().parse(post("get_ultimos_5_pedidos.php", "cedula=1020304050"))
                .getAsJsonArray().get(2).getAsJsonObject();
        assertEquals("70002", pedido.get("numguia").getAsString());
        // The score and comment posted above now appear on the order.
        assertEquals("4", pedido.get("encuesta_puntaje").getAsString());
        assertEquals("Lleg\u00f3 caliente", pedido.get("encuesta_comentario").getAsString());
    }
}
