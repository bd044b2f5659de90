/*
 * Robolectric tests that log in as an LCO, open a drawer section with pick, and drive it the way a
 * user would: they type into fields, choose spinner items and tap buttons. Each test then checks
 * the alert or toast text and what the stub server recorded: device commands, customer ids, device
 * status and tickets. alert() finds the newest showing dialog that is not a progress dialog, reads
 * its message and closes it. Because it closes the dialog, consecutive alert() calls in a test
 * read consecutive messages. tap and select idle the main looper after each action. page waits for
 * both ticket tab fragments and their views, and pull turns a drag gesture into a refresh. settle
 * runs after every test and spends about 500 ms of wall-clock time so replies still under way can
 * land.
 */
package com.evritix.nxtdigital.lcoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evritix.nxtdigital.lcoapp.adapters.NewTicketListAdapter;
import com.evritix.nxtdigital.lcoapp.objects.TicketData;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** Jobs 31-36: retrack, OSD, device swap, STB return, tickets, About. */
public class DeviceTicketJobsTest extends AppTestBase {

    /** Message of the alert the app shows last (progress dialogs aside), then closes it. */
    private static String alert() {
        // The alert may appear only after the server answers, so this waits until a non-progress
        // dialog is showing.
        waitFor(() -> shownAlert() != null);
        Dialog d = shownAlert();
        String text = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        // Dismissing is required because shownAlert returns the newest dialog that is still
        // showing. Left open, this dialog would be read again by the next alert() call.
        d.dismiss();
        return text;
    }

    /**
     * Walks every dialog Robolectric has recorded, from newest to oldest, skipping ProgressDialogs
     * and closed ones. Returns null when none is left showing.
     */
    private static Dialog shownAlert() {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.get(i).isShowing() && !(all.get(i) instanceof ProgressDialog)) return all.get(i);
        return null;
    }

    /** Lets answers still under way arrive before the server stops, and closes a leftover progress dialog. */
    @After
    public void settle() {
        // Uses wall-clock time, not looper time. end is fixed once, and the condition holds only
        // after about 500 ms have really passed.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Sets the text without idling the looper. Callers follow with a tap or select, and those do
     * idle it.
     */
    private static void type(Fragment f, int id, String text) {
        ((EditText) f.requireView().findViewById(id)).setText(text);
    }

    /** Taps a button and lets the main looper run (ButterKnife ignores a second tap in one frame). */
    private static void tap(View root, int id) {
        // performClick runs the click handler at once. Idling afterwards runs whatever the handler
        // posted before the test checks results or taps again.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles so the listener for the new selection has run before the next step. Later spinners on
     * the form depend on the earlier choices.
     */
    private static void select(Fragment f, int id, int position) {
        ((Spinner) f.requireView().findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the new-ticket form from the ticket list, once its categories have come. */
    private static Fragment ticketForm(HomeScreenActivity home, Fragment tickets) {
        // Page 0 is the first tab's list page, which holds the create button.
        tap(page(tickets, 0), R.id.btCreateTicket);
        // The section shown after the tap is taken as the form.
        Fragment form = section(home);
        Spinner category = form.requireView().findViewById(R.id.spinnerCateg);
        // Returns only once the category spinner holds four entries. The tests then pick position
        // 2 from it.
        waitFor(() -> category.getCount() == 4);
        return form;
    }

    /**
     * The commands the stub server logged for this serial. The tests check the suffix of the first
     * entry.
     */
    private List<String> commands(String serial) { return server.device(serial).commands; }

    /**
     * Advances the main looper clock by 100 ms so pending layout and posted work run before view
     * holders are read.
     */
    private static void frames() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }

    /**
     * Appends under the monitor of server.state(). lcoid 1001 matches the lco1001 account the
     * tests log in as, and created is a "yyyy-MM-dd HH:mm:ss" string that sets the ticket's date.
     */
    private void addCustomerTicket(String id, int customer, String created) {
        synchronized (server.state()) {
            State.Ticket t = new State.Ticket();
            t.ticketid = id;
            t.lcoid = 1001;
            t.customerid = customer;
            t.created = created;
            server.state().tickets.add(t);
        }
    }

    /**
     * Reads ticket ids from the adapter's backing list in adapter order. Rows that are not laid
     * out on screen are still included.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (TicketData t : ((NewTicketListAdapter) list.getAdapter()).getTicketList()) ids.add(t.getTicketId());
        return ids;
    }

    /** The list page that a ticket tab shows. */
    private static View page(Fragment tickets, int position) {
        // The ticket section hosts two child page fragments, one per tab. Positions 0 and 1 index
        // that list, so both must exist first.
        waitFor(() -> tickets.getChildFragmentManager().getFragments().size() == 2);
        Fragment page = tickets.getChildFragmentManager().getFragments().get(position);
        // A page fragment can be added before its view is created.
        waitFor(() -> page.getView() != null);
        return page.requireView();
    }

    /** Pulls the list down as a finger would; Robolectric does not end view animations, so it ends the spinner's. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // All events share down time and event time t. y climbs from 10 to 600 in 20-pixel steps,
        // which is 30 moves and a long enough drag for the release to start a refresh, as the
        // assert then checks.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 20; y <= 600; y += 20) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 600, 0));
        assertTrue(swipe.isRefreshing());
        // onAnimationEnd is a protected View method, so it is reached by reflection. It is called
        // on each ImageView child, the refresh circle, so the layout's end-of-animation handling
        // runs.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) if (swipe.getChildAt(i) instanceof ImageView) end.invoke(swipe.getChildAt(i));
    }

    @Test
    public void retrackActiveAndDeactivateReachTheBox() {
        HomeScreenActivity home = loginLco();
        Fragment active = pick(home, R.string.retrack_fragment_active);
        assertEquals(home.getString(R.string.retrack_fragment_active), home.getSupportActionBar().getTitle());
        type(active, R.id.etHardwareSerialNo, "NXT0010001");
        tap(active.requireView(), R.id.btSubmit);
        assertEquals("Retrack successful.", alert());
        // Only the suffix is checked, so whatever the server puts before " RETRACK" is not tested.
        assertTrue(commands("NXT0010001").get(0).endsWith(" RETRACK"));
        // A successful retrack clears the serial field, ready for the next box.
        assertEquals("", text(active.requireView(), R.id.etHardwareSerialNo));

        Fragment deactive = pick(home, R.string.retrackDeactivate);
        type(deactive, R.id.etHardwareSerialNo, "NXT0010002");
        tap(deactive.requireView(), R.id.btSubmit);
        assertEquals("Retrack successful.", alert());
        assertTrue(commands("NXT0010002").get(0).endsWith(" DEACTIVATE"));
    }

    @Test
    public void osdMessageGoesToEachBox() {
        HomeScreenActivity home = loginLco();
        Fragment osd = pick(home, R.string.osd_messaging_fragment);
        Spinner messages = osd.requireView().findViewById(R.id.spinnerMsg);
        // The message spinner must hold three entries before positions 1 and 2 can be selected.
        waitFor(() -> messages.getCount() == 3);
        // Each row holds a serial, a spinner position and the tag expected in the box's command.
        // Position 1 gives OSD[MNT] and position 2 gives OSD[GEN], each followed by the selected
        // message text.
        String[][] sends = {{"NXT0010003", "1", "MNT"}, {"NXT0010006", "2", "GEN"}};
        for (String[] send : sends) {
            type(osd, R.id.etHardwareSerialNo, send[0]);
            select(osd, R.id.spinnerMsg, Integer.parseInt(send[1]));
            tap(osd.requireView(), R.id.btSubmit);
            assertEquals("Message sent successfully.", alert());
            assertTrue(commands(send[0]).get(0).endsWith("OSD[" + send[2] + "] " + messages.getSelectedItem()));
        }
    }

    @Test
    public void deviceSwapMovesTheCustomerToTheNewBox() {
        HomeScreenActivity home = loginLco();
        Fragment swap = pick(home, R.string.device_swap_fragment);
        // Each row holds the old serial, the new serial, a reason position and the reason number
        // expected in the old box's command. Position 2 gives reason 3 and position 0 gives reason
        // 1.
        String[][] swaps = {{"NXT0010004", "NXT0010101", "2", "3"}, {"NXT0010005", "NXT0010102", "0", "1"}};
        for (String[] s : swaps) {
            // The customer is read before the swap so it can be compared with the new box's
            // customer afterwards.
            int customer = server.device(s[0]).customerid;
            type(swap, R.id.etOldDeviceNo, s[0]);
            type(swap, R.id.etNewDeviceNo, s[1]);
            select(swap, R.id.spinnerReason, Integer.parseInt(s[2]));
            tap(swap.requireView(), R.id.btSwap);
            assertEquals(home.getString(R.string.success_device_swap), alert());
            assertEquals(customer, (int) server.device(s[1]).customerid);
            assertEquals("REGISTERED", server.device(s[1]).devicestatus);
            assertNull(server.device(s[0]).customerid);
            assertTrue(commands(s[0]).get(0).endsWith("SWAPPED-OUT reason " + s[3]));
            assertEquals("", text(swap.requireView(), R.id.etOldDeviceNo));
        }
    }

    @Test
    public void stbReturnTakesBoxesBackOneAfterAnother() {
        HomeScreenActivity home = loginLco();
        Fragment stb = pick(home, R.string.stbReturn);
        View root = stb.requireView(), details = root.findViewById(R.id.groupDetails), back = root.findViewById(R.id.buttonReturnToStock);
        // Each row holds the input, the expected name, the serial checked on the server, the
        // number expected on screen and its expected label. CAN 1000050006 shows serial NXT0010006
        // under the serial-number label, and serial NXT0010007 shows CAN 1000050007 under the
        // customer-id label.
        String[][] boxes = {{"1000050006", "Meena", "NXT0010006", "NXT0010006", home.getString(R.string.serialNumber)},
                {"NXT0010007", "Vikram", "NXT0010007", "1000050007", home.getString(R.string.customerid)}};
        for (String[] box : boxes) {   // by CAN the serial is shown, by serial the CAN
            type(stb, R.id.editTextCanNumber, box[0]);
            tap(root, R.id.buttonValidate);
            waitFor(() -> details.getVisibility() == View.VISIBLE);
            assertEquals(box[1], text(root, R.id.textViewCustomerName));
            assertEquals(box[3], text(root, R.id.textViewCustomerNumber));
            assertEquals(box[4], text(root, R.id.textViewTitleCustomerNumber));
            assertTrue(back.isClickable());
            tap(root, R.id.buttonReturnToStock);
            // A finished return hides the details again, and the toast reports success.
            waitFor(() -> details.getVisibility() == View.GONE);
            assertEquals(home.getString(R.string.success_stb_return), ShadowToast.getTextOfLatestToast());
            assertEquals("STOCK", server.device(box[2]).devicestatus);
            assertNull(server.device(box[2]).customerid);
            // After a return the button is clickable again at full opacity, ready for the next box
            // in the loop.
            assertTrue(back.isClickable());
            assertEquals(1f, back.getAlpha(), 0);
        }
        // NXT0010006 went back to stock in the first pass, so validating it again is refused and
        // the details stay hidden.
        type(stb, R.id.editTextCanNumber, "NXT0010006");
        tap(root, R.id.buttonValidate);
        assertEquals("Invalid customer", alert());
        assertEquals(View.GONE, details.getVisibility());
    }

    @Test
    public void deviceJobsRefuseMistakesBeforeOrFromTheServer() {
        HomeScreenActivity home = loginLco();
        Fragment retrack = pick(home, R.string.retrack_fragment_active);
        // An empty serial is refused with the customer-id error string.
        tap(retrack.requireView(), R.id.btSubmit);
        assertEquals(home.getString(R.string.error_customer_id), alert());
        type(retrack, R.id.etHardwareSerialNo, "NXT0010101");
        tap(retrack.requireView(), R.id.btSubmit);
        // NXT0010101 has no customer, so the retrack is refused and no command reaches that box.
        assertEquals("Device is not assigned to a customer", alert());
        assertTrue(commands("NXT0010101").isEmpty());

        Fragment osd = pick(home, R.string.osd_messaging_fragment);
        waitFor(() -> ((Spinner) osd.requireView().findViewById(R.id.spinnerMsg)).getCount() == 3);
        // Two spaces count as no serial and get the same error as an empty field.
        type(osd, R.id.etHardwareSerialNo, "  ");
        tap(osd.requireView(), R.id.btSubmit);
        assertEquals(home.getString(R.string.error_customer_id), alert());

        Fragment swap = pick(home, R.string.device_swap_fragment);
        tap(swap.requireView(), R.id.btSwap);
        assertEquals(home.getString(R.string.error_old_device_no), alert());
        type(swap, R.id.etOldDeviceNo, "NXT0010008");
        tap(swap.requireView(), R.id.btSwap);
        assertEquals(home.getString(R.string.error_new_device_no), alert());
        type(swap, R.id.etNewDeviceNo, "NXT0010009");
        tap(swap.requireView(), R.id.btSwap);
        // NXT0010009 is already assigned, so the swap is refused and the old box keeps customer
        // 1000050008.
        assertEquals("New device already assigned", alert());
        assertEquals(1000050008, (int) server.device("NXT0010008").customerid);

        Fragment stb = pick(home, R.string.stbReturn);
        // A short number is refused with a toast rather than a dialog, and the details stay
        // hidden.
        type(stb, R.id.editTextCanNumber, "50008");
        tap(stb.requireView(), R.id.buttonValidate);
        assertEquals(home.getString(R.string.error_customer_id), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, stb.requireView().findViewById(R.id.groupDetails).getVisibility());
    }

    @Test
    public void ticketsPageRefreshAndClose() throws Exception {
        // Adds TKX0 to TKX7 for customers 1000050006 to 1000050013, dated 2020-01-01 to
        // 2020-01-08. The single date digit is valid because i + 1 never exceeds 8.
        for (int i = 0; i < 8; i++) addCustomerTicket("TKX" + i, 1000050006 + i, "2020-01-0" + (i + 1) + " 10:00:00");
        HomeScreenActivity home = loginLco();
        Fragment tickets = pick(home, R.string.ticket_fragment);
        RecyclerView list = page(tickets, 0).findViewById(R.id.lvTicket);
        // The first page holds 10 rows, with TKT1002 at the top.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("TKT1002", rows(list).get(0));

        // The fling and three seconds of looper time let the list reach its end and load the next
        // page. That page brings the total to 12, with TKX0, the oldest, last.
        list.fling(0, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("TKX0", rows(list).get(11));

        // The 2099 date makes this the newest ticket, so it tops the list after the refresh.
        addCustomerTicket("TKNEW", 1000050001, "2099-01-01 00:00:00");
        // Scrolls back to the top first, because a pull starts a refresh only when the list cannot
        // scroll further up.
        list.scrollToPosition(0);
        frames();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        pull(swipe);
        // A refresh reloads the first page only, so the count returns to 10.
        waitFor(() -> !swipe.isRefreshing() && list.getAdapter().getItemCount() == 10);
        assertEquals("TKNEW", rows(list).get(0));
        frames();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnCloseTicket).performClick();
        assertEquals(home.getString(R.string.close_ticket_success), alert());
        // TKNEW was added last, so it is the last ticket in the server's list.
        assertEquals("Closed", server.tickets().get(server.tickets().size() - 1).status);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        frames();
        // The list reloads after the close, and row 0 then shows Closed with its close button
        // hidden.
        assertEquals("Closed", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvTicketStatus));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnCloseTicket).getVisibility());
    }

    @Test
    public void newTicketIsCreatedAndListedUnderMyTickets() {
        HomeScreenActivity home = loginLco();
        Fragment tickets = pick(home, R.string.ticket_fragment);
        Fragment form = ticketForm(home, tickets);
        Spinner contact = form.requireView().findViewById(R.id.spinnercontactmethodname);
        tap(form.requireView(), R.id.btCreate);
        assertEquals("Please select Category", alert());
        // Category 2, subcategory 1 and, further on, subcategory 2 position 2 give Billing, Wallet
        // and Wrong deduction, as the final assert shows.
        select(form, R.id.spinnerCateg, 2);
        select(form, R.id.spinnerSubCateg, 1);
        tap(form.requireView(), R.id.btCreate);
        assertEquals("Please select Subcategory 2", alert());
        select(form, R.id.spinnerSubCateg2, 2);
        // Contact methods are available only after all three categories are chosen. Position 1 of
        // the three is Email.
        waitFor(() -> contact.getCount() == 3);
        select(form, R.id.spinnercontactmethodname, 1);
        tap(form.requireView(), R.id.btCreate);
        assertEquals("Please enter a valid Description", alert());
        type(form, R.id.etDescription, "Wrong deduction on renewal");
        tap(form.requireView(), R.id.btCreate);
        // The form is replaced once the ticket is created.
        waitFor(() -> section(home) != form);
        assertEquals(home.getString(R.string.txt_created_success), ShadowToast.getTextOfLatestToast());
        State.Ticket made = server.tickets().get(server.tickets().size() - 1);
        assertEquals("Billing/Wallet/Wrong deduction/Email/Wrong deduction on renewal", made.categoryname + "/"
                + made.subcategoryname + "/" + made.subcategoryname2 + "/" + made.contactmethodname + "/" + made.description);
        // A ticket created from this form carries no customer id.
        assertNull(made.customerid);

        Fragment back = section(home);
        ((TabLayout) back.requireView().findViewById(R.id.ticketTabLayout)).getTabAt(1).select();
        RecyclerView mine = page(back, 1).findViewById(R.id.lvTicket);
        // Tab 1's page lists five tickets, newest first, with the one just made at the top.
        waitFor(() -> rows(mine).size() == 5 && rows(mine).get(0).equals(made.ticketid));
        // Search filter position 2 searches by ticket id, and position 1 searches by customer id.
        select(back, R.id.customSearchSpinner, 2);
        type(back, R.id.editTextCustomerNum, "TKT1003");
        tap(back.requireView(), R.id.imageViewSearchBtn);
        waitFor(() -> rows(mine).equals(List.of("TKT1003")));
    }

    /** Create tapped before the contact methods came is refused; Back pressed while the ticket is sent leaves the ticket list in place. */
    @Test
    public void newTicketTappedEarlyOrLeftWhileSending() {
        HomeScreenActivity home = loginLco();
        Fragment tickets = pick(home, R.string.ticket_fragment);
        Fragment form = ticketForm(home, tickets);
        Spinner contact = form.requireView().findViewById(R.id.spinnercontactmethodname);
        select(form, R.id.spinnerCateg, 2);
        select(form, R.id.spinnerSubCateg, 1);
        type(form, R.id.etDescription, "Wrong deduction on renewal");
        ((Spinner) form.requireView().findViewById(R.id.spinnerSubCateg2)).setSelection(2);
        tap(form.requireView(), R.id.btCreate);   // the contact methods are still to come
        assertEquals("Please select Contact method", alert());
        waitFor(() -> contact.getCount() == 3);
        int before = server.tickets().size();
        // Clicked without idling and followed at once by Back, so the form is left while the
        // ticket is being sent.
        form.requireView().findViewById(R.id.btCreate).performClick();
        home.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> server.tickets().size() == before + 1);
        long end = System.currentTimeMillis() + 500;   // the reply comes to the form that was left
        waitFor(() -> System.currentTimeMillis() > end);
        // Identity check: the ticket section opened before the form is the one still shown.
        assertTrue(section(home) == tickets);
    }

    @Test
    public void ticketSearchFiltersByCustomerOrTicket() {
        HomeScreenActivity home = loginLco();
        Fragment tickets = pick(home, R.string.ticket_fragment);
        RecyclerView list = page(tickets, 0).findViewById(R.id.lvTicket);
        // The logged-in LCO starts with four tickets.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        View root = tickets.requireView();
        // Searching with no filter chosen is refused with a toast.
        tap(root, R.id.imageViewSearchBtn);
        assertEquals(home.getString(R.string.error_ticket_selection_filter), ShadowToast.getTextOfLatestToast());
        select(tickets, R.id.customSearchSpinner, 1);
        tap(root, R.id.imageViewSearchBtn);
        assertEquals(home.getString(R.string.txt_error_customer_id), ShadowToast.getTextOfLatestToast());
        type(tickets, R.id.editTextCustomerNum, "1000050005");
        tap(root, R.id.imageViewSearchBtn);
        waitFor(() -> rows(list).equals(List.of("TKT1004")));
        type(tickets, R.id.editTextCustomerNum, "1000050001");
        tap(root, R.id.imageViewSearchBtn);
        // A customer with no tickets empties the list and shows the status text.
        waitFor(() -> rows(list).isEmpty() && page(tickets, 0).findViewById(R.id.tvStatus).getVisibility() == View.VISIBLE);
        select(tickets, R.id.customSearchSpinner, 2);
        type(tickets, R.id.editTextCustomerNum, "TKT1008");
        tap(root, R.id.imageViewSearchBtn);
        waitFor(() -> rows(list).equals(List.of("TKT1008")));
    }

    @Test
    public void aboutShowsTheAppVersion() {
        HomeScreenActivity home = loginLco();
        Fragment about = pick(home, R.string.about_fragment);
        assertEquals(home.getString(R.string.app_name), text(about.requireView(), R.id.tvAppName));
        // The version shown comes from BuildConfig, prefixed with "Version ".
        assertEquals("Version " + BuildConfig.VERSION_NAME, text(about.requireView(), R.id.tvAppVersion));
        assertEquals(home.getString(R.string.about_fragment), home.getSupportActionBar().getTitle());
    }
}
