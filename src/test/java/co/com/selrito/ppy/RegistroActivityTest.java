/*
 * Exercises the sign-up screen against the test backend. One test covers a successful
 * registration: the profile is stored in preferences, the screen finishes, the profile screen
 * opens and the new account can log in. The other covers the form's local validation errors and
 * then the backend's refusals of a taken e-mail and a taken cedula. registrar writes the values
 * into the five fields in CAMPOS order, clicks the button and drains the main looper before the
 * assertions run.
 */
package co.com.selrito.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import co.com.selrito.ppy.entities.validar_login_app;
import co.com.selrito.ppy.network.ApiServices;
import co.com.selrito.ppy.network.RetrofitBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegistroActivityTest extends AppTest {

    /**
     * registrar maps its values onto these ids by position, so callers pass name, cedula, e-mail,
     * password and phone in that order; fewer than five values throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] CAMPOS = {R.id.signup_input_name, R.id.signup_input_cedula,
            R.id.signup_input_email, R.id.signup_input_password, R.id.signup_input_phone};

    /** Fills the form (name, cedula, e-mail, password, phone) and taps the button. */
    private static void registrar(RegistroActivity reg, String... valores) {
        for (int i = 0; i < CAMPOS.length; i++) ((EditText) reg.findViewById(CAMPOS[i])).setText(valores[i]);
        reg.findViewById(R.id.btn_signup).performClick();
        // Runs the main-thread messages queued by the click, so error texts and started work are
        // visible to the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registro() throws Exception {
        RegistroActivity reg = Robolectric.buildActivity(RegistroActivity.class).setup().get();
        registrar(reg, "Luis", "1012345678", "luis@ejemplo.com", "luis123", "3201112233");
        until(reg::isFinishing);
        assertEquals("Luis", prefs().getString("USERNAME", ""));
        assertEquals("1012345678", prefs().getString("USERNIT", ""));
        assertEquals("luis@ejemplo.com", prefs().getString("USEREMAIL", ""));
        // The password must not be kept in local preferences.
        assertFalse(prefs().contains("USERPASSWORD"));
        follow(reg, PerfilActivity.class);
        // The backend holds the account: it logs in.
        validar_login_app r = RetrofitBuilder.createService(ApiServices.class)
                .login("luis@ejemplo.com", "luis123", "t").execute().body();
        // The login succeeding against the backend shows the account was created there, and the
        // phone is checked from the backend because the preference checks above leave it out.
        assertEquals("success", r.getStatus());
        assertEquals("3201112233", r.getUser().getMovil());
    }

    @Test
    public void reglasYErrores() throws Exception {
        RegistroActivity reg = Robolectric.buildActivity(RegistroActivity.class).setup().get();
        // Ana's cedula in each case: a sent form would be refused with a toast.
        Object[][] casos = {
                {"", "luis@ejemplo.com", "luis123", R.id.signup_input_name, "Escribe tu nombre"},
                {"Luis", "", "luis123", R.id.signup_input_email, "Escribe tu Email"},
                {"Luis", "luis@ejemplo", "luis123", R.id.signup_input_email, "Formato no valido para Email"},
                {"Luis", "luis@ejemplo.com", "", R.id.signup_input_password, "Escribe tu Contraseña"},
                {"Luis", "luis@ejemplo.com", "luis1", R.id.signup_input_password, "Contraseña debe contener al menos 6 caracteres"}};
        // Each row gives the name, e-mail, password, the field that should show the error, and its
        // text. The same screen is reused without a reset, but every row overwrites all five
        // fields.
        for (Object[] c : casos) {
            registrar(reg, (String) c[0], "1020304050", (String) c[1], (String) c[2], "");
            // String.valueOf turns a missing error into "null", so the comparison fails cleanly
            // instead of throwing.
            assertEquals(c[4], String.valueOf(((EditText) reg.findViewById((Integer) c[3])).getError()));
        }
        // The pause and the idle give any request sent by mistake time to answer; no toast
        // afterwards means none of the five invalid forms reached the backend.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // Only the e-mail is expected to be taken in this form; the next form keeps a free e-mail
        // and uses the taken cedula, so each toast names its own cause.
        registrar(reg, "Luis", "1012345678", "ana@ejemplo.com", "luis123", "");
        until(() -> "El correo ya está registrado".equals(ShadowToast.getTextOfLatestToast()));
        registrar(reg, "Luis", "1020304050", "luis@ejemplo.com", "luis123", "");
        until(() -> "La cédula ya está registrada".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal may save a profile or close the screen.
        assertEquals("", prefs().getString("USERNAME", ""));
        assertFalse(reg.isFinishing());
    }
}
