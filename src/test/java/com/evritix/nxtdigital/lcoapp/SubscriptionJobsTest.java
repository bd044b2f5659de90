/*
 * Drives the subscription screens of HomeScreenActivity against the test server: base-pack change
 * scheduling, renewal, disconnect and reconnect, product cancel and pending activations. The
 * helpers click views and then idle the main looper, wait until no progress dialog shows, read the
 * newest alert's message and press its positive button. Each test then checks both the alert text
 * and the server's State: contracts, balance and preactivations. Screens reached through pick or
 * section are cast to the expected fragment type, so landing on a different screen fails the test
 * with a ClassCastException.
 */
package com.evritix.nxtdigital.lcoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evritix.nxtdigital.lcoapp.adapters.ProductMultiSelectPackAdapter;
import com.evritix.nxtdigital.lcoapp.fragments.AlertDialogForEditing;
import com.evritix.nxtdigital.lcoapp.fragments.ConfirmDetails;
import com.evritix.nxtdigital.lcoapp.fragments.DisconnectFragment;
import com.evritix.nxtdigital.lcoapp.fragments.FragmentListPreActivaton;
import com.evritix.nxtdigital.lcoapp.fragments.PendingActivationFragment;
import com.evritix.nxtdigital.lcoapp.fragments.PreActivationFragment;
import com.evritix.nxtdigital.lcoapp.fragments.ReconnectFragment;
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks;
import com.evritix.nxtdigital.lcoapp.ui.product.cancel.ProductCancelFragment;
import com.evritix.nxtdigital.lcoapp.ui.renew.RenewFragment1;
import com.evritix.nxtdigital.lcoapp.ui.renew.confirm.ConfirmDetailsRenew;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** Change base pack, renew, disconnect / reconnect, product cancel and pending activations. */
public class SubscriptionJobsTest extends AppTestBase {
    /**
     * Holds every RenewFragment1 that renew() opens, so unregister can take each one off EventBus
     * after the test.
     */
    private final List<Object> subscribers = new ArrayList<>();

    /** RenewFragment1 stays on EventBus after its test: later events must not reach it. */
    @After
    public void unregister() {
        // The isRegistered check means a fragment that already unregistered itself is skipped
        // instead of unregistered twice.
        for (Object o : subscribers) if (EventBus.getDefault().isRegistered(o)) EventBus.getDefault().unregister(o);
    }

    private static void click(View v) {
        // performClick runs the listener at once, but any work it posts (fragment transactions,
        // dialogs) waits on the main looper; idling runs that work so the next line sees the
        // result.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() {
        // A server call counts as finished once no progress dialog is showing; the tests rely on
        // this before they read alerts or server state.
        waitFor(() -> !ProgressDialogUtility.isProgressDialogShowing());
    }

    /** The message of the alert the user sees last (progress dialogs aside). */
    private static String alert() {
        // Walks the shown dialogs from newest to oldest and skips ProgressDialogs, so it returns
        // the latest real alert's message, or "" when none was shown.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (!(shown.get(i) instanceof android.app.ProgressDialog))
                return ((TextView) shown.get(i).findViewById(android.R.id.message)).getText().toString();
        return "";
    }

    private static void ok() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Unlike alert(), this takes the very last shown dialog without skipping progress dialogs,
        // and it handles either the AndroidX or the framework AlertDialog type.
        Dialog d = shown.get(shown.size() - 1);
        click(d instanceof AlertDialog ? ((AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE));
        // Pressing OK can start another call or another screen, so the helper settles before the
        // test goes on.
        settle();
    }

    private static View row(RecyclerView rv, int i) {
        // RecyclerView creates view holders only during a layout pass; without this measure and
        // layout, findViewHolderForAdapterPosition would find nothing. The fixed 1000 by 8000 size
        // is tall enough to lay out the rows these tests reach, up to index 14.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 8000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private State.Contract contract(int customer, int product) {
        // Returns the first of the customer's contracts with that product id, and fails with the
        // id in the message when there is none.
        for (State.Contract k : server.contracts(customer)) if (k.productid == product) return k;
        throw new AssertionError("no contract " + product);
    }

    private double balance() {
        return server.balance("lco1001");
    }

    // ---- change base pack -------------------------------------------------------------------

    private FragmentListPreActivaton basePacks(HomeScreenActivity home, String can) {
        // Opens the schedule list, then the schedule form, submits the CAN, and waits until both
        // the subscribed and the available plan lists have loaded from the server.
        PreActivationFragment list = (PreActivationFragment) pick(home, R.string.change_basepack);
        settle();
        click(list.buttonSechdulePreActivation);
        FragmentListPreActivaton f = (FragmentListPreActivaton) section(home);
        f.etCustomerId.setText(can);
        click(f.btSubmit);
        waitFor(() -> !f.availablePlans.isEmpty() && !f.subscribedPlans.isEmpty());
        return f;
    }

    private ConfirmDetails choose(HomeScreenActivity home, FragmentListPreActivaton f, String pack) {
        // Clicks the radio button on each row whose product name matches. If no row matches, no
        // plan is selected and Confirm shows "Select any Plan".
        for (int i = 0; i < f.availablePlans.size(); i++)
            if (f.availablePlans.get(i).getProductname().equals(pack))
                click(row(f.recyclerViewListPreActivationsBaseback, i).findViewById(R.id.radioButton));
        click(f.buttonIdConfirm);
        ConfirmDetails c = (ConfirmDetails) section(home);
        click(c.buttonSubmit);
        settle();
        return c;
    }

    @Test
    public void changeBasePackIsScheduledListedAndCancelled() {
        HomeScreenActivity home = loginLco();
        PreActivationFragment list = (PreActivationFragment) pick(home, R.string.change_basepack);
        settle();
        // With nothing scheduled yet, opening the list shows this alert.
        assertEquals("No scheduled base pack changes", alert());
        click(list.buttonSechdulePreActivation);
        FragmentListPreActivaton f = (FragmentListPreActivaton) section(home);
        // Submitting before entering a CAN is refused with an alert.
        click(f.btSubmit);
        assertEquals("Enter Can number", alert());

        f = basePacks(home, "1000050005");
        assertEquals("NXT VALUE PACK", f.subscribedPlans.get(0).getProductname());
        assertEquals(4, f.availablePlans.size());
        // Pressing Confirm with no plan chosen is refused before the ConfirmDetails screen opens.
        click(f.buttonIdConfirm);
        assertEquals("Select any Plan", alert());
        ConfirmDetails c = choose(home, f, "NXT PREMIUM HD PACK");
        assertEquals("NXT PREMIUM HD PACK", c.textviewPrdoductName.getText().toString());
        assertEquals("Successfully Activated", alert());
        // pa is the server's own record, so its status can be read again after the cancel below.
        State.PreActivation pa = server.state().preactivations.get(0);
        assertEquals(103, pa.newproductid);
        // The new pack is scheduled for the day after the current base pack 102 expires.
        assertEquals(contract(1000050005, 102).expiry.plusDays(1), pa.activationdate);

        // Pressing OK returns to the schedule list, which then reloads and should show the one new
        // schedule.
        ok();
        PreActivationFragment listed = (PreActivationFragment) section(home);
        waitFor(() -> listed.preActivationList.size() == 1);
        assertEquals("SCHEDULED", listed.preActivationList.get(0).getPreactivation());
        click(listed.buttonCancelPreActivation);
        AlertDialogForEditing cancel = (AlertDialogForEditing) section(home);
        cancel.etCustomerId.setText("1000050005");
        click(cancel.btSubmit);
        settle();
        assertEquals("Schedule is Canceled Successfully ", alert());
        assertEquals("CANCELLED", pa.status);
    }

    @Test
    public void baseChangeRefusals() {
        HomeScreenActivity home = loginLco();
        choose(home, basePacks(home, "1000050006"), "NXT VALUE PACK");
        assertEquals("SCHEDULED", server.state().preactivations.get(0).status);
        ok();
        choose(home, basePacks(home, "1000050006"), "NXT PREMIUM HD PACK");
        assertTrue(alert(), alert().startsWith("A base pack change is already scheduled for "));
        // The refused second request added no record, so there is still only one preactivation.
        assertEquals(1, server.state().preactivations.size());
        ok();
        server.setBalance("lco1001", 100);
        choose(home, basePacks(home, "1000050009"), "NXT PREMIUM HD PACK");
        // 100 is short of the 601.80 the premium HD pack needs, so the change is refused.
        assertEquals("Insufficient balance. Available 100.00, required 601.80", alert());
        ok();
        click(((PreActivationFragment) section(home)).buttonCancelPreActivation);
        AlertDialogForEditing cancel = (AlertDialogForEditing) section(home);
        cancel.etCustomerId.setText("1000050009");
        click(cancel.btSubmit);
        settle();
        assertEquals("No schedule found", alert());
    }

    /** More than a page (15) of schedules: scrolling to the end adds the next page to the list. */
    @Test
    public void scheduledChangesPageOn() throws Exception {
        // Adds 16 schedules, one more than the 15 that make up a page.
        for (int c = 1000050001; c <= 1000050016; c++) {
            State.PreActivation pa = new State.PreActivation();
            pa.customerid = c;
            pa.newproductid = 103;
            pa.productname = "NXT PREMIUM HD PACK";
            pa.customername = "C" + c;
            pa.status = "SCHEDULED";
            pa.created = LocalDate.now() + " 10:00:00";
            pa.activationdate = pa.autoexpirydate = LocalDate.now().plusDays(5);
            server.state().preactivations.add(pa);
        }
        HomeScreenActivity home = loginLco();
        PreActivationFragment list = (PreActivationFragment) pick(home, R.string.change_basepack);
        waitFor(() -> list.preActivationList.size() == 15);
        // Lays out the list so the 15th row exists before the scroll event is sent.
        row(list.recylerviewActiovationReport, 14);
        // dispatchOnScrollStateChanged is private in RecyclerView, so it is called by reflection.
        // Passing SCROLL_STATE_IDLE gives the scroll listeners the same callback that a real
        // scroll ending at the last row would give.
        java.lang.reflect.Method m = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
        m.setAccessible(true);
        m.invoke(list.recylerviewActiovationReport, RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> list.preActivationList.size() == 16);
        // The list shows the last-added schedule first and the first-added schedule last.
        assertEquals("C1000050016", list.preActivationList.get(0).getCustomername());
        assertEquals("C1000050001", list.preActivationList.get(15).getCustomername());
    }

    // ---- renew -------------------------------------------------------------------------------

    private RenewFragment1 renew(HomeScreenActivity home) {
        RenewFragment1 f = (RenewFragment1) pick(home, R.string.renew_fragment);
        subscribers.add(f);
        return f;
    }

    /**
     * Clicking btCancel first clears the form from any earlier customer. The flow button then
     * loads either the packs that are about to expire or the ones already expired.
     */
    private static void load(RenewFragment1 f, String can, View flow) {
        click(f.btCancel);
        f.etCustomerId.setText(can);
        click(flow);
        settle();
    }

    /** Renew → ConfirmDetailsRenew; returns its total after submitting. */
    private static String confirmRenew(HomeScreenActivity home, RenewFragment1 f) {
        // btRenew starts ConfirmDetailsRenew as a new activity, so the test builds it from the
        // started intent, submits it and reads back the total it showed.
        click(f.btRenew);
        ConfirmDetailsRenew c = open(ConfirmDetailsRenew.class, nextActivity(home));
        click(c.findViewById(R.id.submit));
        settle();
        return c.tvTotalAmount.getText().toString();
    }

    @Test
    public void renewBeforeAndAfterExpiry() {
        HomeScreenActivity home = loginLco();
        RenewFragment1 f = renew(home);
        // The expiry is read before renewing, since renewing before expiry extends each pack from
        // its old expiry, not from today.
        LocalDate base = contract(1000050004, 103).expiry;
        load(f, "1000050004", f.btPdtToExpiry);
        assertEquals("Sneha Kulkarni", f.etCustomerName.getText().toString());
        assertEquals(2, f.lvPlans.getAdapter().getItemCount());
        f.search_plan.setText("hindi");
        assertEquals(1, f.lvPlans.getAdapter().getItemCount());
        f.search_plan.setText("");   // a cleared search shows every pack again
        assertEquals(2, f.lvPlans.getAdapter().getItemCount());
        // The charge is 654.90, so the balance falls from 5000 to 4345.10. Both packs gain 30 days
        // on top of their old expiry.
        assertEquals("₹654.90", confirmRenew(home, f));
        assertEquals("NXT PREMIUM HD PACK, NXT HINDI BOUQUET - Renewed successful. \n", alert());
        assertEquals(4345.10, balance(), 0.001);
        assertEquals(base.plusDays(30), contract(1000050004, 103).expiry);
        assertEquals(base.plusDays(30), contract(1000050004, 201).expiry);
        ok();

        // An expired customer: both packs are selected, and 436.60 is charged, taking 4345.10 down
        // to 3908.50. The expired pack restarts from today plus 30 days and becomes ACTIVE again.
        load(f, "1000050002", f.btExpiredPdt);
        assertEquals(2, f.lvPlans.getAdapter().getItemCount());
        click(f.btnSelectAll);
        assertEquals("₹436.60", confirmRenew(home, f));
        assertEquals(3908.50, balance(), 0.001);
        State.Contract k = contract(1000050002, 301);
        assertEquals("ACTIVE", k.status);
        assertEquals(server.state().today().plusDays(30), k.expiry);
    }

    @Test
    public void renewRules() {
        HomeScreenActivity home = loginLco();
        RenewFragment1 f = renew(home);
        // Pressing a flow button with no CAN entered is refused with an alert.
        click(f.btPdtToExpiry);
        assertEquals("Please enter a valid customer ID.", alert());

        // 7 days left: within the 15 days of renewal; what the confirmation shows is what is charged
        load(f, "1000050009", f.btPdtToExpiry);
        assertEquals("₹389.40", confirmRenew(home, f));
        // The balance falls by exactly the confirmed total, so what the confirmation shows is what
        // is charged.
        assertEquals(5000 - 389.40, balance(), 0.001);
        ok();
        // 20 days left: nothing to renew yet
        load(f, "1000050012", f.btPdtToExpiry);
        assertFalse(f.btRenew.isEnabled());
        // after expiry, nothing picked
        load(f, "1000050013", f.btExpiredPdt);
        click(f.btRenew);
        assertEquals("Please select Any Plan", alert());
        // short balance: refused, nothing renewed
        server.setBalance("lco1001", 10);
        LocalDate expiry = contract(1000050004, 103).expiry;
        load(f, "1000050004", f.btPdtToExpiry);
        confirmRenew(home, f);
        assertEquals("Insufficient balance. Available 10.00, required 654.90", alert());
        assertEquals(expiry, contract(1000050004, 103).expiry);
        ok();
        // "Don't renew" on one pack: disconnected at its expiry instead of renewed
        load(f, "1000050014", f.btPdtToExpiry);
        // Row 1's disconnect marks only pack 502 for disconnection at expiry and removes it from
        // the list, leaving one pack.
        click(row(f.lvPlans, 1).findViewById(R.id.btnDisconnect));
        settle();
        assertEquals("SONYLIV -  successful. \n", alert());
        assertTrue(contract(1000050014, 502).disconnectOnExpiry);
        assertFalse(contract(1000050014, 103).disconnectOnExpiry);
        assertEquals(1, f.lvPlans.getAdapter().getItemCount());
    }

    // ---- disconnect / reconnect --------------------------------------------------------------

    @Test
    public void disconnectThenReconnect() {
        HomeScreenActivity home = loginLco();
        DisconnectFragment d = (DisconnectFragment) pick(home, R.string.disconnect_fragment);
        // Select all is clicked and the list refreshed before any customer is entered; the bottom
        // buttons must be showing before the form is used.
        click(d.btnSelectAll);
        d.onRefresh();
        waitFor(() -> d.lltBottomButton.getVisibility() == View.VISIBLE);
        d.etCustomerId.setText("1000050005");
        click(d.btSubmit);
        waitFor(() -> d.lvPlans.getAdapter().getItemCount() == 3);
        assertEquals("Rahul Verma", d.etCustomerName.getText().toString());
        click(d.btDisconnect);
        assertEquals("Please select the pack.", alert());
        // Ticking only row 1 disconnects pack 311 alone; base pack 102 stays ACTIVE.
        click(row(d.lvPlans, 1).findViewById(R.id.checkBox));
        click(d.btDisconnect);
        settle();
        assertEquals("STAR VALUE PACK - disconnect successful. \n", alert());
        assertEquals("DISCONNECTED", contract(1000050005, 311).status);
        assertEquals("ACTIVE", contract(1000050005, 102).status);

        ReconnectFragment r = (ReconnectFragment) pick(home, R.string.reconnect_fragment);
        click(r.btnSelectAll);
        r.onRefresh();
        waitFor(() -> r.lltBottomButton.getVisibility() == View.VISIBLE);
        r.etCustomerId.setText("1000050005");
        click(r.btSubmit);
        waitFor(() -> r.lvPlans.getAdapter().getItemCount() == 1);
        click(r.btnSelectAll);
        click(r.btReconnect);
        settle();
        assertEquals("STAR VALUE PACK - reconnect successful. \n", alert());
        assertEquals("ACTIVE", contract(1000050005, 311).status);
        // Reconnecting before the old expiry charges nothing, so the balance stays at 5000.
        assertEquals(5000, balance(), 0.001);
    }

    /** Reconnecting after the old expiry has passed charges the pack and restarts it today. */
    @Test
    public void lateReconnectIsCharged() {
        // Moves the server's date forward 16 days, so this customer's pack has passed its old
        // expiry before the reconnect.
        server.shiftDays(16);
        HomeScreenActivity home = loginLco();
        ReconnectFragment r = (ReconnectFragment) pick(home, R.string.reconnect_fragment);
        r.etCustomerId.setText("1000050011");
        click(r.btSubmit);
        waitFor(() -> r.lvPlans.getAdapter().getItemCount() == 1);
        click(row(r.lvPlans, 0).findViewById(R.id.checkBox));
        click(r.btReconnect);
        settle();
        assertEquals(5000 - 46.02, balance(), 0.001);
        // The late reconnect charges 46.02 and restarts the pack from the shifted today plus 30
        // days.
        assertEquals(server.state().today().plusDays(30), contract(1000050011, 312).expiry);
    }

    // ---- product cancel ----------------------------------------------------------------------

    private ProductCancelFragment cancelScreen(HomeScreenActivity home, int title, String can) {
        ProductCancelFragment p = (ProductCancelFragment) pick(home, title);
        p.etCustomerId.setText(can);
        click(p.btSubmit);
        // The cancel screen has loaded once its progress layout is gone.
        waitFor(() -> p.progressLay.getVisibility() == View.GONE);
        return p;
    }

    private static void cancelChosen(ProductCancelFragment p) {
        click(p.getView().findViewById(R.id.btSubmitProduct));
        waitFor(() -> p.progressLay.getVisibility() == View.GONE);
    }

    @Test
    public void cancelForRefundReturnsUnusedDays() {
        HomeScreenActivity home = loginLco();
        ProductCancelFragment p = cancelScreen(home, R.string.cancel_forRefund, "1000050007");
        assertEquals("Vikram Singh", p.etCustomerName.getText().toString());
        assertEquals(2, p.recyclerView.getAdapter().getItemCount());
        // Cancelling with nothing ticked is refused.
        cancelChosen(p);
        assertEquals("Please select any product.", alert());
        click(p.btnSelectAll);
        cancelChosen(p);
        assertEquals("Success\nNXT PREMIUM HD PACK\nNXT SPORTS BOUQUET\n", alert());
        // 28 of 30 days unused of 601.80 + 70.80
        assertEquals(5000 + 627.76, balance(), 0.001);
        assertEquals("CANCELLED", contract(1000050007, 103).status);
        assertEquals("CANCELLED", contract(1000050007, 202).status);
    }

    /** A pack expiring today refunds nothing: not offered for refund, but plain cancel takes it. */
    @Test
    public void plainCancelWithoutRefund() {
        HomeScreenActivity home = loginLco();
        // The refund screen finds nothing to cancel for this customer, while the plain cancel
        // screen below lists two products.
        cancelScreen(home, R.string.cancel_forRefund, "1000050003");
        assertEquals("No products to cancel", alert());
        ProductCancelFragment p = cancelScreen(home, R.string.product_cancel, "1000050003");
        assertEquals(2, p.recyclerView.getAdapter().getItemCount());
        // Only row 1 is ticked, so pack 401 is cancelled, 101 stays ACTIVE, and no money moves.
        click(row(p.recyclerView, 1).findViewById(R.id.checkBox));
        cancelChosen(p);
        assertEquals("Success\nStar Plus\n", alert());
        assertEquals(5000, balance(), 0.001);
        assertEquals("CANCELLED", contract(1000050003, 401).status);
        assertEquals("ACTIVE", contract(1000050003, 101).status);
    }

    // ---- pending activations -----------------------------------------------------------------

    @Test
    public void pendingPackIsActivated() {
        HomeScreenActivity home = loginLco();
        PendingActivationFragment f = (PendingActivationFragment) pick(home, R.string.pending_activations_fragment);
        View v = f.getView();
        TextView can = v.findViewById(R.id.editTextCanNumber);
        // A short number is refused on the device with a toast, not an alert.
        can.setText("50008");
        click(v.findViewById(R.id.btnDetails));
        assertEquals("Please enter a valid customer ID.", ShadowToast.getTextOfLatestToast());
        can.setText("1000050008");
        click(v.findViewById(R.id.btnDetails));
        settle();
        assertEquals("Kavita Rao", ((TextView) v.findViewById(R.id.textViewCustomerName)).getText().toString());
        RecyclerView list = v.findViewById(R.id.pendingRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        click(v.findViewById(R.id.btnConfirm));
        assertEquals("Please select at least one plan.", alert());
        click(row(list, 0).findViewById(R.id.checkBox));
        // The checked items are copied from the adapter before Confirm, so the test can put them
        // on the intent used to build the next activity.
        ArrayList<ResponseGetPacks> chosen = new ArrayList<>(((ProductMultiSelectPackAdapter) list.getAdapter()).getCheckedItems());
        click(v.findViewById(R.id.btnConfirm));
        Intent intent = nextActivity(home);
        intent.putExtra("productList", chosen);   // Android parcels the extras when it starts the activity
        ConfirmDetailsActivity c = open(ConfirmDetailsActivity.class, intent);
        click(c.findViewById(R.id.button));
        settle();
        assertEquals("302 - Subscribed successful. \n", alert());
        State.Contract k = contract(1000050008, 302);
        assertEquals("ACTIVE", k.status);
        assertEquals(server.state().today().plusDays(30), k.expiry);
        // Subscribing product 302 charges 23.60, and the pack runs from today for 30 days.
        assertEquals(5000 - 23.60, balance(), 0.001);
    }
}
