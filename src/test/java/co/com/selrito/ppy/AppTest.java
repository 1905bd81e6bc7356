package co.com.selrito.ppy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Base of the app's tests: each test runs against its own backend replacement on a free port of
 * 127.0.0.1, which the server setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 gives each test its own free port.
        server = BackendServer.start(0);
        // Must be set before any screen builds its client. RetrofitBuilder reads it on every
        // createService call.
        System.setProperty("ppy.server", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        // Runs what the test left posted, such as ButterKnife's static click debouncer re-enabling
        // clicks, which would otherwise stay off for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MULTIFOOD", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds: Retrofit answers on it from its own threads. */
    protected static void until(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10 s. The looper runs before each check, so work posted by
        // the answer's callback is done first.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
        }
        fail("timed out waiting");
    }

    /** Clicks, then lets the main looper run (ButterKnife drops a click until it has). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // next is null when the activity started nothing.
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
