/*
 * Drives the customer-order flow end to end through Robolectric against a stub server. select()
 * fills the customer-selection form, and start() waits for an OrderFragment to replace that form,
 * then caches the home screen, the order fragment and its stepper in fields. choose(), press(),
 * title() and cart() then act on whichever step is visible, so start() must run before them in
 * each test. Outcomes are checked on screen and in the stub server's recorded orders and LCO
 * wallet balance.
 */
package com.evritix.nxtdigital.lcoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evritix.nxtdigital.lcoapp.fragments.CustomerSelection;
import com.evritix.nxtdigital.lcoapp.fragments.OrderFragment;
import com.evritix.nxtdigital.lcoapp.fragments.SampleBasePack;
import com.evritix.nxtdigital.lcoapp.objects.CustomerOrderPlan;
import com.evritix.nxtdigital.lcoapp.ui.order.SubscriberOrderActivity;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.stepstone.stepper.StepperLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.State;

/** Customer order (job 30): CustomerSelection → OrderFragment's stepper → SubscriberOrderActivity → server. */
public class OrderJobsTest extends AppTestBase {

    /**
     * Logged-in home screen; start() logs in only while this is null, so a second start() in one
     * test reuses it.
     */
    private HomeScreenActivity home;
    /**
     * Stepper of the current order fragment; press() and title() reach its parts by child index.
     */
    private StepperLayout stepper;
    /**
     * Order fragment found in the selection's container; step() searches its child fragments for
     * the visible step.
     */
    private OrderFragment order;

    /**
     * One row is chosen in each of four steps and then checked out. The cart and the checkout
     * total must agree, and the server must record the customer, the mobile, and the plans in step
     * order. The LCO wallet must lose exactly that total.
     */
    @Test
    public void orderThroughAllFourStepsIsHeldByServerAndPaidFromWallet() {
        start("Hindi", "1000050001");
        // The count after the slash is the number of steps: four here, three when the server's
        // displayNxtBouquet is "false".
        assertEquals("Base Pack (1/4)", title());
        // The order screen covers the selection form in the same container and takes its taps.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) stepper.getBackground()).getColor());
        assertTrue(stepper.isClickable());
        // The base pack is a single choice with a radio button; the later steps use check boxes.
        choose(0, R.id.radioButton);
        press("Next");
        assertEquals("Bouquets (2/4)", title());
        choose(0, R.id.checkBox);
        press("Next");
        choose(0, R.id.checkBox);
        press("Next");
        choose(0, R.id.checkBox);
        // The cart total is read from the home activity's textCount view, not from the stepper.
        assertEquals("\u20B9 313.00", cart());
        press("Complete");
        // Complete fires an intent from the home screen; the checkout activity is built from that
        // intent.
        SubscriberOrderActivity checkout = open(SubscriberOrderActivity.class, nextActivity(home));
        assertEquals("Total: \u20B9 313.00", text(checkout.getWindow().getDecorView(), R.id.tvTotal));
        checkout.findViewById(R.id.btnPlaceOrder).performClick();
        assertEquals("ORDER PLACED", dialogText());
        State.Order o = server.orders().get(0);
        assertEquals(1000050001, o.customerid);
        assertEquals("9800020001", o.customermobile);
        // Plan ids come in the order the four steps chose them.
        assertEquals(Arrays.asList(2, 9, 7, 4), o.plans);
        // The balance must fall from 5000 by exactly the order total: 5000 - 313 leaves 4687.
        assertEquals(5000 - o.total, server.balance("lco1001"), 0.001);
        assertEquals(313, o.total, 0.001);
    }

    /** Back from the broadcaster step returns to the bouquets, drops only their choice and keeps the base pack. */
    @Test
    public void backKeepsEarlierStepsAndRedoesTheStepReturnedTo() {
        start("Hindi", "1000050003");
        choose(0, R.id.radioButton);
        press("Next");
        choose(0, R.id.checkBox);
        press("Next");
        choose(0, R.id.checkBox);
        // Back is pressed from the third step with a bouquet already ticked there.
        press("Back");
        // Positions are zero-based, so 1 is the second step, the bouquets.
        assertEquals(1, stepper.getCurrentStepPosition());
        // finalList keeps the base pack, and the bouquet chosen before going back is gone.
        assertEquals(Arrays.asList("NXT VALUE PACK"), names());
        choose(0, R.id.checkBox);
        press("Next");
        // A bouquet chosen again is appended after the kept base pack.
        assertEquals(Arrays.asList("NXT VALUE PACK", "NXT HINDI BOUQUET"), names());
    }

    /** Without NXT bouquets there are three steps; Back to the base pack drops it; Checkout orders from step 1. */
    @Test
    public void threeStepsWithoutBouquetsAndCheckoutFromBasePack() {
        // This must be set before start(), because the order fragment builds its steps when it
        // opens.
        server.state().displayNxtBouquet = "false";
        start("English", "1000050002");
        assertEquals("Base Pack (1/3)", title());
        choose(0, R.id.radioButton);
        assertEquals("\u20B9 350.00", cart());
        // Keeps the step's own list object and its first plan so the test can later tell a refill
        // from the old contents.
        List<CustomerOrderPlan> shown = ((SampleBasePack) step()).alacartePlans;
        CustomerOrderPlan before = shown.get(0);
        press("Next");
        assertEquals("Broadcaster Bouquets (2/3)", title());
        // The broadcaster step's load must finish before Back is pressed.
        waitFor(() -> !ProgressDialogUtility.isProgressDialogShowing());
        press("Back");
        assertEquals("Base Pack (1/3)", title());
        // Back on step one, the same list is refilled with new plan objects; a different first
        // element by identity shows the reload happened.
        waitFor(() -> !shown.isEmpty() && shown.get(0) != before);
        // Going back to the base pack empties the order, and the cart falls to ₹ 0.00.
        assertTrue(names().isEmpty());
        assertEquals("\u20B9 0.00", cart());
        choose(0, R.id.radioButton);
        // This checkout button sits inside the base-pack step itself and skips the remaining
        // steps.
        step().getView().findViewById(R.id.btn_checkout).performClick();
        SubscriberOrderActivity checkout = open(SubscriberOrderActivity.class, nextActivity(home));
        assertEquals("Total: \u20B9 350.00", text(checkout.getWindow().getDecorView(), R.id.tvTotal));
        checkout.findViewById(R.id.btnPlaceOrder).performClick();
        assertEquals("ORDER PLACED", dialogText());
        // Only the base-pack plan is ordered, and 5000 - 350 leaves 4650.
        assertEquals(Arrays.asList(3), server.orders().get(0).plans);
        assertEquals(1000050002, server.orders().get(0).customerid);
        assertEquals(5000 - 350, server.balance("lco1001"), 0.001);
    }

    /**
     * Four inputs are refused: no language, an empty CAN, a CAN the server rejects, and placing an
     * order with no plan chosen. The server must end with no orders.
     */
    @Test
    public void missingChoicesAndUnknownCanAreRefused() {
        home = loginLco();
        // "Select Language" is matched as a spinner label, so the spinner stays on its prompt.
        select("Select Language", "1000050001");
        assertEquals(home.getString(R.string.select_language), dialogText());
        select("Hindi", "");
        assertEquals(home.getString(R.string.enter_can_stb_smc), dialogText());
        CustomerSelection selection = select("Hindi", "59999");
        assertEquals("Invalid customer", dialogText());
        // After an invalid customer, no order screen appears in the selection's container.
        assertTrue(selection.getChildFragmentManager().findFragmentById(R.id.container_selection) == null);
        // home is already set here, so start() does not log in again.
        start("Hindi", "1000050001");
        // Checkout from step one with nothing chosen, to reach the empty-order refusal.
        step().getView().findViewById(R.id.btn_checkout).performClick();
        SubscriberOrderActivity checkout = open(SubscriberOrderActivity.class, nextActivity(home));
        checkout.findViewById(R.id.btnPlaceOrder).performClick();
        assertEquals("Select any Plan", dialogText());
        assertTrue(server.orders().isEmpty());
    }

    /**
     * Opens the customer-selection screen from the home menu and picks the spinner item whose
     * label equals the language. If no label matches, the selection stays as it was. It then fills
     * the CAN and a fixed mobile, presses the look-up button, and returns without waiting for the
     * reply.
     */
    private CustomerSelection select(String language, String can) {
        CustomerSelection selection = (CustomerSelection) pick(home, R.string.customer_selection);
        // Until the adapter is set, getCount() is 0, so no language could be found.
        waitFor(() -> selection.spinnerLang.getAdapter() != null);
        Spinner spinner = selection.spinnerLang;
        for (int i = 0; i < spinner.getCount(); i++)
            if (language.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        // Runs the main looper so the language selection takes effect before the CAN is submitted.
        idle();
        selection.etEnterCan.setText(can);
        selection.etMobilenumber.setText("9800020001");
        selection.ibEnterCan.performClick();
        return selection;
    }

    /**
     * Logs in only when no home screen exists yet. Then waits until an OrderFragment sits in the
     * selection's container and caches it and its stepper.
     */
    private void start(String language, String can) {
        if (home == null) home = loginLco();
        CustomerSelection selection = select(language, can);
        waitFor(() -> selection.getChildFragmentManager().findFragmentById(R.id.container_selection) instanceof OrderFragment);
        order = (OrderFragment) selection.getChildFragmentManager().findFragmentById(R.id.container_selection);
        idle();
        stepper = order.stepperLayout;
    }

    /**
     * The current step is the first visible child fragment of the order fragment. With none
     * visible, an AssertionError fails the test with a message instead of a NullPointerException
     * later.
     */
    private Fragment step() {
        for (Fragment f : order.getChildFragmentManager().getFragments()) if (f.isVisible()) return f;
        throw new AssertionError("no step shown");
    }

    /** Waits for the shown step's plans and taps the radio button or check box of row i. */
    private void choose(int i, int button) {
        RecyclerView rv = step().getView().findViewById(R.id.rView);
        // Row i must exist and no progress dialog may show, so the tap lands on loaded plans.
        waitFor(() -> rv.getAdapter().getItemCount() > i && !ProgressDialogUtility.isProgressDialogShowing());
        // Without a layout, RecyclerView binds no holders and findViewHolderForAdapterPosition
        // returns null; 1000 by 2000 pixels gives room for the rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(button).performClick();
        idle();
    }

    /**
     * Child 2 of the stepper holds the navigation buttons. Each button whose label equals the text
     * is clicked; with no match, nothing is clicked.
     */
    private void press(String button) {
        ViewGroup buttons = (ViewGroup) stepper.getChildAt(2);
        for (int i = 0; i < buttons.getChildCount(); i++)
            if (((TextView) buttons.getChildAt(i)).getText().equals(button)) buttons.getChildAt(i).performClick();
        idle();
    }

    /**
     * Child 0 of the stepper is the title view, such as "Bouquets (2/4)".
     */
    private String title() {
        return ((TextView) stepper.getChildAt(0)).getText().toString();
    }

    private String cart() {
        return text(home.getWindow().getDecorView(), R.id.textCount);
    }

    /**
     * Reads the static OrderFragment.finalList, the plans kept across steps, by name in list
     * order.
     */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (CustomerOrderPlan p : OrderFragment.finalList) names.add(p.getPlanname());
        return names;
    }

    private static String dialogText() {
        // Another screen's late reply may dismiss the shared progress dialog first, so this waits
        // for the dialog that follows it.
        waitFor(() -> !ProgressDialogUtility.isProgressDialogShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // android.R.id.message is the message view of a framework alert dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Runs every task queued on the main looper before returning.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
