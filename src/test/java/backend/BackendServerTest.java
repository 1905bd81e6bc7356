package backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend replacement's own rules that the app's screens don't reach. */
public class BackendServerTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private String post(String endpoint, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/~appserver/app/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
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
        assertEquals(2, s.size());
        assertEquals("PPY Usaquén", s.get(0).getAsJsonObject().get("nom_suc").getAsString());
        assertEquals("PPY Chapinero", s.get(1).getAsJsonObject().get("nom_suc").getAsString());
        // Usaquén serves 11:00 to 22:00
        int ahora = LocalTime.now().getHour() * 60 + LocalTime.now().getMinute();
        assertEquals(ahora >= 660 && ahora <= 1320 ? "Abierta" : "Cerrada", s.get(0).getAsJsonObject().get("estado_horario").getAsString());
    }
}
