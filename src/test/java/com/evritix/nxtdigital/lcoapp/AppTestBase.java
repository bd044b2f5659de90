package com.evritix.nxtdigital.lcoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.evritix.nxtdigital.lcoapp.services.LcoDetailIntentService;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.LcoServer;

/**
 * Shared steps for the app's tests: a fresh replacement server per test, the app pointed at it
 * through the base_url setting, and the app driven from SplashScreen as a user drives it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected LcoServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife's click guard is static; a test that ends mid-click must not leave it shut.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // So is material's snackbar queue: a snackbar still current from the last test, whose
        // timeout went with that test's looper, must not hold back this test's snackbars.
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        server = LcoServer.start(0);
        context().getSharedPreferences(MyApplication.SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("base_url", server.baseUrl()).commit();
    }

    @After
    public void stopServer() {
        drainRequests();
        ProgressDialogUtility.dismissDialog();
        server.stop();
    }

    /** Lets the requests still in flight (loopj's threads) answer within this test, not the next one. */
    private static void drainRequests() {
        try {
            waitFor(() -> !requestsInFlight());
        } catch (AssertionError stillRunning) {
            // the test's own assertions decide; a request that never ends is left to the server's stop
        }
        shadowOf(Looper.getMainLooper()).idle();   // an answer posted as its thread ended
    }

    private static boolean requestsInFlight() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getClassName().equals("com.loopj.android.http.AsyncHttpRequest")) return true;
        return false;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds: loopj answers on its own threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher and waits for its login form. */
    protected SplashScreen launch() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> splash.findViewById(R.id.loginForm).getVisibility() == View.VISIBLE);
        return splash;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the credentials into the login form and presses the button. */
    protected static void submitLogin(SplashScreen splash, String username, String password) {
        type(splash, R.id.etUsername, username);
        type(splash, R.id.etPassword, password);
        splash.findViewById(R.id.btnLogin).performClick();
    }

    /** The activity that the given one starts next, once it has been started. */
    protected static Intent nextActivity(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in from the launcher and opens Home as Android would. */
    protected HomeScreenActivity login(String username, String password) {
        SplashScreen splash = launch();
        submitLogin(splash, username, password);
        return open(HomeScreenActivity.class, nextActivity(splash));
    }

    protected HomeScreenActivity loginLco() {
        return login("lco1001", "pass@123");
    }

    /** Runs the services the app started, as Android would (LcoDetailIntentService). */
    protected static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf((android.app.Application) context()).getNextStartedService()) != null) {
            assertEquals(LcoDetailIntentService.class.getName(), intent.getComponent().getClassName());
            Robolectric.buildIntentService(LcoDetailIntentService.class, intent).handleIntent();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer row with this title and returns the section it opens. */
    protected static Fragment pick(HomeScreenActivity home, int title) {
        ListView list = (ListView) home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        int position = -1;
        for (int i = 0; i < list.getCount(); i++)
            if (title == (Integer) list.getItemAtPosition(i)) position = i;
        assertTrue("no drawer row " + home.getString(title), position >= 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
        return section(home);
    }

    protected static Fragment section(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
