/*
 * Checks AppUtils' three address helpers directly under Robolectric, with no backend. getDirPartes
 * splits an address into four parts. getDir normalizes parts into two static strings, using the
 * static street-type list opcCalles. validTxt checks four fields and sets error texts on them.
 * Because opcCalles is static, whatever a test adds would leak into the next one, so it is cleared
 * after each test.
 */
package co.com.selrito.ppy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import co.com.selrito.ppy.entities.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The address rules the home screen and the checkout rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @After
    public void clearStreetTypes() {
        // Without this, types added by one test would still be in the list for later tests.
        AppUtils.opcCalles.clear();
    }

    @Test
    public void getDirPartesSplitsOneHashAndOneDash() {
        // Parts keep the spaces next to the separators, and the type can hold several words, as
        // the second and third cases show.
        assertArrayEquals(new String[]{"CALLE", "10 ", " 20", "30"}, AppUtils.getDirPartes("CALLE 10 # 20-30"));
        assertArrayEquals(new String[]{"AV CALLE", " 26 ", " 68", "10"}, AppUtils.getDirPartes("AV CALLE 26 # 68-10"));
        assertArrayEquals(new String[]{"AV CARRERA", " 30 ", " 45", "03"}, AppUtils.getDirPartes("AV CARRERA 30 # 45-03"));
        // Each bad input either lacks a # or a -, or repeats one of them.
        for (String bad : new String[]{"", "CALLE 10 20-30", "CALLE 10 # 20 # 30-1", "CALLE 10 # 20-30-40", "CALLE 10 # 2030"}) {
            assertNull(bad, AppUtils.getDirPartes(bad));
        }
    }

    @Test
    public void getDirNormalisesWithAndWithoutWildcards() {
        AppUtils.opcCalles.add(new String[]{"CALLE", "CL."});
        AppUtils.opcCalles.add(new String[]{"AVENIDA CALLE", "AC."});
        // Text is upper-cased and letters are split from their numbers. CL. is swapped for its
        // description CALLE because it matches an abbreviation in opcCalles.
        AppUtils.getDir(new String[]{"CL.", " 12a  bis sur", "34b bis ", "56 sur"}, false, false);
        assertEquals("CALLE 12 A BIS SUR # 34 B BIS - 56 SUR", AppUtils.DirWithSpaces);
        // The spaceless form joins each letter back onto its number, so 12 A becomes 12A.
        assertEquals("CALLE 12A BIS SUR # 34B BIS - 56 SUR", AppUtils.DirWithoutSpaces);

        // With both flags true, the listed type is written as its abbreviation and asterisks are
        // added after the numbers.
        AppUtils.getDir(new String[]{"CALLE", "12", "34", "56"}, true, true);
        assertEquals("CL. 12 * * * # 34 * * - 56 *", AppUtils.DirWithSpaces);
        assertEquals("CL. 12* * * # 34* * - 56 *", AppUtils.DirWithoutSpaces);

        // A type not in the list is kept as given; OESTE is not read as ESTE.
        AppUtils.getDir(new String[]{"CR.", "7 oeste", "8", "9 este"}, false, false);
        // A number with no suffix leaves extra blanks where the suffixes would go, so "7 oeste"
        // becomes "7   OESTE".
        assertEquals("CR. 7   OESTE # 8   - 9 ESTE", AppUtils.DirWithSpaces);
    }

    @Test
    public void validTxtStopsAtTheFirstMissingOrMalformedField() {
        // All four fields are empty, but only the first gets an error, because checking stops
        // there.
        TextView[] t = fields("", "", "", "");
        assertFalse(AppUtils.validTxt(t[0], t[1], t[2], t[3]));
        assertEquals("Completa este campo", t[0].getError().toString());
        assertNull(t[1].getError());

        // The "-- Tipo --" placeholder counts as an empty type.
        t = fields("-- Tipo --", "12", "34", "56");
        assertFalse(AppUtils.validTxt(t[0], t[1], t[2], t[3]));
        assertEquals("Completa este campo", t[0].getError().toString());

        for (int missing = 1; missing <= 3; missing++) {
            t = fields("CL.", "12 a bis sur", "34b", "56");
            // Blank-only text counts as missing, and the number fields use a different message
            // from the type field.
            t[missing].setText("  ");
            assertFalse(AppUtils.validTxt(t[0], t[1], t[2], t[3]));
            assertEquals("Llena este Campo", t[missing].getError().toString());
            for (int i = 0; i < 4; i++) {
                if (i != missing) assertNull(t[i].getError());
            }
        }

        // The same values with a suffix on the last part pass all checks.
        t = fields("CL.", "12 a bis sur", "34b", "56 sur");
        assertTrue(AppUtils.validTxt(t[0], t[1], t[2], t[3]));
        // a field that doesn't match its format stops the checks there
        for (int bad = 1; bad <= 3; bad++) {
            t = fields("CL.", "12 a bis sur", "34b", "56 sur");
            // Words instead of a number fail only the format check, on that field alone.
            t[bad].setText("calle doce");
            assertFalse(AppUtils.validTxt(t[0], t[1], t[2], t[3]));
            assertEquals("Formato invalido", t[bad].getError().toString());
        }
    }

    /**
     * Builds unattached TextViews holding the given texts, in order.
     */
    private static TextView[] fields(String... texts) {
        TextView[] t = new TextView[texts.length];
        for (int i = 0; i < texts.length; i++) {
            t[i] = new TextView(RuntimeEnvironment.getApplication());
            t[i].setText(texts[i]);
        }
        return t;
    }
}
