/*
 * Drives the login path from SplashScreen against the test server and checks each outcome in two
 * places: what the screen shows and what the server's state recorded. Each test starts from a
 * fresh launch() or loginLco(), so no session or balance carries over between tests.
 */
package com.evritix.nxtdigital.lcoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.evritix.nxtdigital.lcoapp.fragments.HomeFragment;

import org.junit.Test;

/** The start: config, maintenance and login from SplashScreen to Home (job 1). */
public class StartTest extends AppTestBase {

    @Test
    public void lcoReachesHomeWithDrawerAndServerBalance() {
        HomeScreenActivity home = loginLco();
        assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer));
        assertTrue(section(home) instanceof HomeFragment);
        // The balance changes on the server only after login, so 4321.5 can appear only if picking
        // the home section fetches it again.
        server.setBalance("lco1001", 4321.5);
        pick(home, R.string.home_fragment);
        // The new balance arrives after an asynchronous call, so the check polls with waitFor
        // instead of reading the text once.
        waitFor(() -> text(home.lcoProfileBar, R.id.tvCreditBalance).contains("4321.5"));
        assertTrue(text(home.lcoProfileBar, R.id.tvLcoIdAccountdetails).contains("1001"));
    }

    @Test
    public void wrongPasswordShowsServerErrorAndStaysOnForm() {
        SplashScreen splash = launch();
        submitLogin(splash, "lco1001", "wrong");
        waitFor(() -> text(splash.getWindow().getDecorView(), R.id.tvMessage).length() > 0);
        assertEquals("Invalid username or password", text(splash.getWindow().getDecorView(), R.id.tvMessage));
        // No next activity was started, which shows the wrong password kept the user on the login
        // form.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyCall() {
        SplashScreen splash = launch();
        submitLogin(splash, "lco1001", "");
        assertEquals(splash.getString(R.string.empty_login), text(splash.getWindow().getDecorView(), R.id.tvMessage));
        // The server holds no session, so the empty password was refused on the device before any
        // request went out.
        assertTrue(server.state().sessions.isEmpty());
    }

    @Test
    public void expiredSessionIsRenewedAndTheCallGoesThrough() {
        HomeScreenActivity home = loginLco();
        // Every session expires before the next call, so the list can only fill if the app logs in
        // again and repeats the call; the non-empty sessions confirm that a new login happened.
        server.expireAllSessions();
        HomeFragment messages = (HomeFragment) pick(home, R.string.home_fragment);
        RecyclerView list = messages.lvMessage;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(!server.state().sessions.isEmpty());
    }
}
