package co.com.selrito.ppy;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start on this machine (README): the host's part only. It points the app at the
 * backend replacement, grants the permissions asked for, opens the launcher activity as the launcher does, follows the screens it
 * starts until one stays, and prints that screen. Run with: mvn -B test -Dtest=Start
 */
public class Start extends AppTest {
    @Test
    public void launch() throws Exception {
        // The person at the permission dialog says yes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next;
        // The loop ends only when a screen starts nothing.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            // Each started intent must name its component. An implicit one has none, and this line
            // throws.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        // Starting from the decor view prints the whole window, not only the content layout.
        print(screen.getWindow().getDecorView());
    }

    private static void print(View v) {
        // GONE and INVISIBLE views are both skipped, together with their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  [" + ((TextView) v).getText() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
