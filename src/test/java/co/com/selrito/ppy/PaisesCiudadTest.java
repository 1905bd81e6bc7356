/*
 * Walks the location picker from the home screen. ubicacion opens PaisesActivity, whose list is
 * filled from the backend. Choosing Colombia starts CiudadActivity with the country id and name as
 * extras. Choosing a city stores country, city and the street types in the preferences and in
 * AppUtils.opcCalles, then returns home with the city on the button.
 */
package co.com.selrito.ppy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import co.com.selrito.ppy.entities.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PaisesCiudadTest extends AppTest {
    @After
    public void clearStreetTypes() {
        // opcCalles is a static list, so it is emptied after each test to keep street types from
        // leaking into other tests.
        AppUtils.opcCalles.clear();
    }

    /** From the home screen: country list from the backend, a country, a city, back home with it. */
    @Test
    public void pickCountryAndCity() throws Exception {
        ubicacion home = Robolectric.buildActivity(ubicacion.class).setup().get();
        home.findViewById(R.id.btnCiudad).performClick();
        PaisesActivity paises = follow(home, PaisesActivity.class);
        RecyclerView list = (RecyclerView) paises.findViewById(R.id.paisesRecycler);
        // The countries arrive asynchronously, and rows exist only once the list has laid them
        // out.
        until(() -> list.getChildCount() > 0);
        assertEquals("Colombia", ((TextView) list.getChildAt(0).findViewById(R.id.txtPais)).getText().toString());

        list.getChildAt(0).findViewById(R.id.itemPais).performClick();
        CiudadActivity ciudades = follow(paises, CiudadActivity.class);
        Intent sent = ciudades.getIntent();
        // The country id and name reach CiudadActivity as the Pais and NomPais extras.
        assertEquals(1, sent.getIntExtra("Pais", 0));
        assertEquals("Colombia", sent.getStringExtra("NomPais"));
        ListView cities = (ListView) ciudades.findViewById(R.id.listCiudades);
        // The city list and the street types (tDirs) load separately, so both are waited for.
        until(() -> cities.getAdapter() != null && prefs().contains("tDirs"));
        // Position 1 is Medellín, which puts Bogotá at position 0.
        assertEquals("Medellín", cities.getAdapter().getItem(1));

        // Clicking position 0 with a null view still reaches the list's item listener and picks
        // Bogotá.
        cities.performItemClick(null, 0, 0);
        assertEquals(1, prefs().getInt("PAIS", 0));
        assertEquals("Colombia", prefs().getString("NOMPAIS", ""));
        assertEquals(1, prefs().getInt("CIUDAD", 0));
        assertEquals("Bogotá", prefs().getString("NOMCIUDAD", ""));
        assertTrue(prefs().getString("tDirs", "").contains("\"descripcion\":\"AVENIDA CALLE\",\"abreviatura\":\"AC.\""));
        // The six street types are also kept in memory as {description, abbreviation} pairs, in
        // the backend's order.
        assertEquals(6, AppUtils.opcCalles.size());
        assertArrayEquals(new String[]{"CALLE", "CL."}, AppUtils.opcCalles.get(0));

        ubicacion back = follow(ciudades, ubicacion.class);
        // The home screen shows the chosen city and country as "Bogotá, Colombia".
        assertEquals("Bogotá, Colombia", ((Button) back.findViewById(R.id.btnCiudad)).getText().toString());
    }
}
