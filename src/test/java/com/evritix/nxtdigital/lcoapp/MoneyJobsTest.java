/*
 * Robolectric tests for the credit balance and payments, PayBox ordering and its payment report,
 * and the subscriber corner. A test fills fields on the section's fragment and clicks. pay() then
 * runs the PaymentGateway activity the app started, builds any activity that gateway starts for
 * result, returns that activity's result, and waits for the gateway to finish. Tests then check
 * the toast or dialog text and the payment and balance the server recorded. The static
 * paidForTests flags on PaymentModesActivity and PaytmPGService select a paid answer, and unpaid()
 * clears both after each test.
 */
package com.evritix.nxtdigital.lcoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevel.android.payment.PaymentModesActivity;
import com.evritix.nxtdigital.lcoapp.fragments.CreditFragment;
import com.evritix.nxtdigital.lcoapp.fragments.PayBoxFragment;
import com.evritix.nxtdigital.lcoapp.fragments.PayBoxPaymentListFragment;
import com.evritix.nxtdigital.lcoapp.fragments.SubscriberCornerFragment;
import com.evritix.nxtdigital.lcoapp.payments.PaymentGateway;
import com.google.gson.JsonObject;
import com.paytm.pgsdk.PaytmPGService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.State;

/** Credit balance and payments (job 13), PayBox and its report (14), subscriber corner (15). */
public class MoneyJobsTest extends AppTestBase {

    @After
    public void unpaid() {
        // The flags are static and outlive a test, so a paid answer set in one test would
        // otherwise reach the next.
        PaymentModesActivity.paidForTests = false;
        PaytmPGService.paidForTests = false;
    }

    /** Runs the PaymentGateway that the activity started, with the payment stand-in it hands over to. */
    private static PaymentGateway pay(Activity from) throws Exception {
        // The gateway is built from the intent the given activity started.
        PaymentGateway pg = open(PaymentGateway.class, nextActivity(from));
        while (shadowOf(pg).getNextStartedActivityForResult() != null) ;
        // A one-element array lets the lambda store the intent it finds, because a lambda can
        // capture only effectively final locals.
        ShadowActivity.IntentForResult[] sdk = {null};
        // Stops either when the gateway finishes without starting anything or when it starts an
        // activity for result.
        waitFor(() -> pg.isFinishing() || (sdk[0] = shadowOf(pg).getNextStartedActivityForResult()) != null);
        if (sdk[0] != null) {
            // Builds the started activity from the class named in its intent, runs it through
            // setup, and hands its result code and data back to the gateway.
            Activity a = Robolectric.buildActivity(Class.forName(sdk[0].intent.getComponent().getClassName())
                    .asSubclass(Activity.class), sdk[0].intent).setup().get();
            shadowOf(pg).receiveResult(sdk[0].intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            waitFor(pg::isFinishing);
        }
        return pg;
    }

    /**
     * The newest payment is the last in the server's list. This throws if the list is empty.
     */
    private State.Payment lastPayment() {
        List<State.Payment> all = server.payments();
        return all.get(all.size() - 1);
    }

    /**
     * Returns null when there is no dialog, when the latest one is closed, or when it has no
     * message view. The report test relies on this to show that no error dialog appeared.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Checks that the button is enabled, so a test cannot pass by clicking a button the user could
     * not press.
     */
    private static void click(View button) {
        assertTrue(button.isEnabled());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out the list at 1000 px wide and the given height, so RecyclerView binds
     * view holders for the rows that fit.
     */
    private static void layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, height);
    }

    /** Scrolls the list to its end, as a user's fling does. */
    private static void scrollToEnd(RecyclerView list) {
        // At 400 px tall the rows do not all fit, so scrolling to the last position really moves
        // the list.
        layout(list, 400);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The texts of the list's row at this position, as it shows them. */
    private static String row(RecyclerView list, int position) {
        // At 20000 px tall the row at this position is bound, so findViewHolderForAdapterPosition
        // finds it.
        layout(list, 20000);
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Concatenates TextView texts depth-first, each followed by "|". For example, a row holding
     * "B12" and "PAID" gives "B12|PAID|", and views with no text add nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void creditShowsBalanceAndPagedHistoryAndACancelledPaymentLeavesTheBalance() throws Exception {
        HomeScreenActivity home = loginLco();
        CreditFragment credit = (CreditFragment) pick(home, R.string.credit_balance_fragment);
        // The first page of history holds 15 payments, and scrolling to the end brings the total
        // to 20.
        waitFor(() -> credit.payments.size() == 15);
        assertEquals("₹ 5000.00", credit.tvCurrentAmount.getText().toString());
        scrollToEnd(credit.lvHistory);
        waitFor(() -> credit.payments.size() == 20);

        credit.etAmount.setText("250");
        credit.btPay.performClick();
        pay(home);
        // The toast fields are separated by tabs.
        assertEquals("Payment\tCANCELLED\t-\tTransaction cancelled by user", ShadowToast.getTextOfLatestToast());
        State.Payment p = lastPayment();
        assertEquals("TPSL CREDIT CANCELLED 250.0", p.gateway + " " + p.paymentmode + " " + p.status + " " + p.amount);
        // The confirmation the app sent carries the payment id as its reference.
        assertEquals(String.valueOf(p.paymentid), p.confirm.get("clnt_txn_ref"));
        assertEquals("0392", p.confirm.get("txn_status"));
        // A cancelled payment leaves the balance at 5000.
        assertEquals(5000, server.balance("lco1001"), 0);

        CreditFragment again = (CreditFragment) pick(home, R.string.credit_balance_fragment);
        waitFor(() -> again.payments.size() == 15);
        // Reopened, the history lists the cancelled payment first.
        assertEquals("CANCELLED 250.0", again.payments.get(0).getStatus() + " " + again.payments.get(0).getAmount());
    }

    @Test
    public void paytmAndEasebuzzCancelsAreConfirmedAsTheAppSendsThem() throws Exception {
        HomeScreenActivity home = loginLco();
        CreditFragment credit = (CreditFragment) pick(home, R.string.credit_balance_fragment);
        server.setPaymentGateway("PAYTM");
        // The amount keeps its fraction: 300.5 is recorded as 300.5.
        credit.etAmount.setText("300.5");
        click(credit.btPay);
        pay(home);
        State.Payment p = lastPayment();
        assertEquals("PAYTM CANCELLED 300.5", p.gateway + " " + p.status + " " + p.amount);
        assertEquals(String.valueOf(p.paymentid), p.confirm.get("ORDERID"));
        assertEquals("TXN_FAILURE", p.confirm.get("STATUS"));
        assertEquals("Payment\tCANCELLED\t-\tTransaction cancelled by user", ShadowToast.getTextOfLatestToast());

        server.setPaymentGateway("EASEBUZZ");
        credit.etAmount.setText("100");
        click(credit.btPay);
        pay(home);
        p = lastPayment();
        assertEquals("EASEBUZZ CANCELLED 100.0", p.gateway + " " + p.status + " " + p.amount);
        assertEquals("userCancelled", p.confirm.get("status"));
        // With EASEBUZZ the toast is the raw status value itself.
        assertEquals("userCancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(5000, server.balance("lco1001"), 0);
    }

    @Test
    public void emptyOrZeroAmountIsRefusedBeforeAnyBill() {
        HomeScreenActivity home = loginLco();
        CreditFragment credit = (CreditFragment) pick(home, R.string.credit_balance_fragment);
        int payments = server.payments().size();
        // An empty field, a zero and a lone "." are each refused. No activity is started, and no
        // payment is recorded.
        for (String amount : new String[]{"", "0", "."}) {
            credit.etAmount.setText(amount);
            click(credit.btPay);
            assertEquals("Please enter a valid amount", dialogText());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        assertEquals(payments, server.payments().size());
    }

    @Test
    public void aPaidAnswerSetByTheTestCreditsTheWalletAndTheBalanceBar() throws Exception {
        // Set before login so the paid answer applies to this test's payment.
        PaymentModesActivity.paidForTests = true;
        HomeScreenActivity home = loginLco();
        CreditFragment credit = (CreditFragment) pick(home, R.string.credit_balance_fragment);
        credit.etAmount.setText("250");
        credit.btPay.performClick();
        pay(home);
        assertEquals("Payment\tSUCCESS\t-\t250.00 credited to your wallet", ShadowToast.getTextOfLatestToast());
        assertEquals("PAID", lastPayment().status);
        assertEquals(5250, server.balance("lco1001"), 0);
        CreditFragment again = (CreditFragment) pick(home, R.string.credit_balance_fragment);
        waitFor(() -> "₹ 5250.00".equals(again.tvCurrentAmount.getText().toString()));
        // The balance bar on the home screen also shows the new balance.
        assertTrue(text(home.lcoProfileBar, R.id.tvCreditBalance).contains("5250"));
    }

    @Test
    public void payBoxChecksTheOrderAndBillsItThroughTheGateway() throws Exception {
        server.setPaymentGateway("PAYTM");
        HomeScreenActivity home = loginLco();
        PayBoxFragment box = (PayBoxFragment) pick(home, R.string.pay_box_fragment);
        waitFor(() -> box.spinnerBoxType.getCount() == 3);
        // Position 2 costs 1800 per box, so a quantity of 3 gives 3 × 1800 = 5400.
        assertEquals("2 -  Rs.1800", box.spinnerBoxType.getItemAtPosition(2));
        View buy = home.findViewById(R.id.btBuy);
        click(buy);
        assertEquals("Please select a box type.", dialogText());
        box.spinnerBoxType.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        box.etQuantity.setText("3");
        // The total updates as soon as the quantity changes, before Buy is pressed.
        assertEquals("Total price: ₹ 5400.0", box.tvTotalPrice.getText().toString());
        click(buy);
        assertEquals("Please enter the model.", dialogText());
        box.etModel.setText("NXT HD");
        box.etQuantity.setText("0");
        click(buy);
        assertEquals("The quantity must be at least 1.", dialogText());
        box.etQuantity.setText("3");
        click(buy);
        pay(home);
        State.Payment p = lastPayment();
        assertEquals("PAYTM PAYFORBOX CANCELLED 5400.0", p.gateway + " " + p.paymentmode + " " + p.status + " " + p.amount);
        assertEquals("Payment\tCANCELLED\t-\tTransaction cancelled by user", ShadowToast.getTextOfLatestToast());

        // Paid this time. Box type 1 with a quantity of 2 comes to 2400, so type 1 costs 1200
        // each.
        PaytmPGService.paidForTests = true;
        box.spinnerBoxType.setSelection(1);
        box.etQuantity.setText("2");
        box.etModel.setText("NXT SD");
        click(buy);
        pay(home);
        assertEquals("PAID 2400.0", lastPayment().status + " " + lastPayment().amount);
        // Paying for boxes leaves the wallet balance unchanged.
        assertEquals(5000, server.balance("lco1001"), 0);
        PayBoxPaymentListFragment report = (PayBoxPaymentListFragment) pick(home, R.string.pay_box_payment_report_fragment);
        waitFor(() -> report.rvPayment.getAdapter().getItemCount() == 4);
        // The report shows the payment id with a "B" prefix.
        assertTrue(row(report.rvPayment, 3).contains("B" + lastPayment().paymentid));
    }

    @Test
    public void boxPaymentReportPagesThroughTheServersListToItsEnd() {
        // Adds 27 payforbox rows for LCO 1001 to the server's reference data.
        for (int i = 0; i < 27; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("payboxid", "X" + i);
            row.addProperty("lcoid", "1001");
            server.state().ref.getAsJsonArray("payforbox").add(row);
        }
        HomeScreenActivity home = loginLco();
        PayBoxPaymentListFragment report = (PayBoxPaymentListFragment) pick(home, R.string.pay_box_payment_report_fragment);
        RecyclerView list = report.rvPayment;
        // The first page holds 15 rows, and scrolling to the end loads a second page of 15, with
        // X26 in the last row.
        waitFor(() -> list.getAdapter().getItemCount() == 15 && !report.srlPayment.isRefreshing());
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 30);
        assertTrue(row(list, 29).contains("X26"));
        scrollToEnd(list);   // page 3: the end of the list, with no error
        // Allows one wall-clock second for a third-page request to come back. The count must stay
        // 30, with no error dialog.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(30, list.getAdapter().getItemCount());
        assertNull(dialogText());
    }

    @Test
    public void subscriberCornerShowsCustomerBoxPlansAndPayments() {
        HomeScreenActivity home = loginLco();
        SubscriberCornerFragment corner = (SubscriberCornerFragment) pick(home, R.string.subscribercorner);
        RecyclerView list = corner.recyclerView;
        corner.etCustomerId.setText("99999");
        click(corner.go);
        // An unknown id is refused once the server answers.
        waitFor(() -> "Invalid customer".equals(dialogText()));
        corner.etCustomerId.setText("");
        // An empty id is refused at once with a different message, and the list stays empty.
        click(corner.go);
        assertEquals("Customer details not found.", dialogText());
        assertEquals(0, list.getAdapter().getItemCount());

        corner.etCustomerId.setText("1000050003");
        click(corner.go);
        // A known customer gives four rows: customer, device, plan and payment details.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < 4; i++) all.append(row(list, i));
        for (String s : new String[]{"Customer Details", "Amit", "Device Details", "NXT0010003", "Plan Details", "Payment Details", "NXT FOUNDATION PACK"})
            assertTrue(s, all.toString().contains(s));
    }
}
