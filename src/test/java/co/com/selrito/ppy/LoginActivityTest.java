/*
 * Covers LoginActivity as the home screen (ubicacion) opens it for a signed-out user. login signs
 * in by email and password, then through the Facebook LoginButton with a given AccessToken,
 * checking the profile keys each path stores and that the password is never kept. It also checks
 * the account-recovery browser link and the register button. reglasYErrores checks the field
 * validation, the backend's refusal and the Facebook error when no account is set. abrir clears
 * the preferences each time, so every path starts signed out.
 */
package co.com.selrito.ppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.login.widget.LoginButton;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /**
     * The Facebook account is set through a static method on LoginButton, so it is reset after
     * each test and cannot carry over into the next one.
     */
    @After
    public void sinCuenta() {
        LoginButton.setAccount(null);
    }

    /** The login as the home screen opens it when nobody is signed in. */
    private LoginActivity abrir() {
        // With no session in the preferences, the profile button leads to the login instead of the
        // profile.
        prefs().edit().clear().commit();
        ubicacion home = Robolectric.buildActivity(ubicacion.class).setup().get();
        home.findViewById(R.id.btnPerfil).performClick();
        return follow(home, LoginActivity.class);
    }

    /**
     * Clicks the view, then idles the main looper so the handlers the click posted have run.
     */
    private static void tap(LoginActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void llenar(LoginActivity a, String email, String pass) {
        ((EditText) a.findViewById(R.id.email)).setText(email);
        ((EditText) a.findViewById(R.id.password)).setText(pass);
    }

    @Test
    public void login() throws Exception {
        LoginActivity login = abrir();
        llenar(login, "ana@ejemplo.com", "ana12345");
        tap(login, R.id.email_sign_in_button);
        until(login::isFinishing);
        // Every profile field from the backend is copied into the preferences under its USER key.
        assertEquals("Ana María", prefs().getString("USERNAME", ""));
        assertEquals("Gómez", prefs().getString("USERAPPELLI", ""));
        assertEquals("1020304050", prefs().getString("USERNIT", ""));
        assertEquals("ana@ejemplo.com", prefs().getString("USEREMAIL", ""));
        assertEquals("3001234567", prefs().getString("USERCEL", ""));
        // The password is never kept in the preferences.
        assertFalse(prefs().contains("USERPASSWORD"));
        // her saved addresses are cached for the home screen and the checkout
        until(() -> prefs().getString("misDirecciones", "").contains("Donde mam\u00e1"));
        // A successful login goes on to the profile.
        follow(login, PerfilActivity.class);

        // Facebook: the me-request's account is signed in (created) on the backend.
        login = abrir();
        // This account stands for what the Facebook me-request returns.
        LoginButton.setAccount(new AccessToken("Luis", "Rojas", "luis@ejemplo.com"));
        tap(login, R.id.login_button);
        until(login::isFinishing);
        assertEquals("Luis", prefs().getString("USERNAME", ""));
        assertEquals("luis@ejemplo.com", prefs().getString("USEREMAIL", ""));
        // The backend gives the new account a NIT, so only its presence is checked, not its value.
        assertFalse(prefs().getString("USERNIT", "").isEmpty());
        assertFalse(prefs().contains("USERPASSWORD"));
        follow(login, PerfilActivity.class);

        login = abrir();
        tap(login, R.id.recuperarcuenta);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The recovery page lives on the local test server, at the port that server listens on.
        assertEquals("http://127.0.0.1:" + server.port() + "/~appserver/app/email_password.php", web.getDataString());
        tap(login, R.id.registrobtn);
        follow(login, RegistroActivity.class);
    }

    @Test
    public void reglasYErrores() throws Exception {
        LoginActivity login = abrir();
        TextInputLayout email = login.findViewById(R.id.contentEmail);
        TextInputLayout pass = login.findViewById(R.id.contentPass);
        // Both messages come from the app's string resources, so the assertions follow any change
        // to their text.
        String errMail = login.getString(R.string.error_mail), errPass = login.getString(R.string.error_pass);
        // Each case would reach a refusal (and its toast) if it were sent.
        tap(login, R.id.email_sign_in_button);
        // An empty form fails both checks at once.
        assertEquals(errMail, String.valueOf(email.getError()));
        assertEquals(errPass, String.valueOf(pass.getError()));
        // An email with no dot after the @ fails, while the password passes and its error clears.
        llenar(login, "ana@ejemplo", "ana12345");
        tap(login, R.id.email_sign_in_button);
        assertEquals(errMail, String.valueOf(email.getError()));
        assertNull(pass.getError());
        // A password of spaces counts as empty.
        llenar(login, "ana@ejemplo.com", "  ");
        tap(login, R.id.email_sign_in_button);
        assertNull(email.getError());
        assertEquals(errPass, String.valueOf(pass.getError()));
        // After the pause, no toast at all shows that none of these attempts reached the backend.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // A short wrong password is sent (the pattern only asks for one); the backend refuses it.
        llenar(login, "ana@ejemplo.com", "ana");
        // A three-letter password passes the local check and is sent, and the backend refuses it.
        tap(login, R.id.email_sign_in_button);
        until(() -> "Usuario no Registrado".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the password field is emptied, nothing is stored and the login stays open.
        assertEquals("", ((EditText) login.findViewById(R.id.password)).getText().toString());
        assertEquals("", prefs().getString("USERNAME", ""));
        assertFalse(login.isFinishing());

        // With no Facebook account set, the button reports an error and the login stays open.
        tap(login, R.id.login_button);
        assertEquals("Error, intente de nuevo", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
