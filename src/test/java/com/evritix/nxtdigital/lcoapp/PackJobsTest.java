/*
 * Tests each pack screen reached from the home menu. A test looks up a customer by CAN, chooses
 * rows in the screen's RecyclerView, checks out to ConfirmDetailsActivity and subscribes there.
 * The prices the confirm shows are then compared with the stub server's LCO balance and the
 * customer's contracts. The static helpers shown(), answer(), row(), check(), lookUp() and
 * subscribe() are package-visible, so other tests in the package can call them.
 */
package com.evritix.nxtdigital.lcoapp;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evritix.nxtdigital.lcoapp.adapters.ProductMultiSelectPackAdapter;
import com.evritix.nxtdigital.lcoapp.fragments.*;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** Packs (jobs 22-24): base / OneDigital, operator / broadcaster / a-la-carte bouquets, OTT, and the confirm. */
public class PackJobsTest extends AppTestBase {

    /** The latest alert still showing (the app's own, from AppCompat, or the framework's), or null. */
    static Dialog shown() {
        // Scans from the newest shown dialog back to the oldest. Progress dialogs are skipped
        // because ProgressDialog extends the framework AlertDialog, and dismissed dialogs are
        // skipped too.
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--)
            if ((all.get(i) instanceof androidx.appcompat.app.AlertDialog || all.get(i) instanceof AlertDialog)
                    && !(all.get(i) instanceof ProgressDialog) && all.get(i).isShowing()) return all.get(i);
        return null;
    }

    /** Waits for an alert, presses its positive button and returns its message. */
    static String answer() {
        // Waits for an alert, then fetches it again, since the lambda's result is not kept.
        waitFor(() -> shown() != null);
        Dialog d = shown();
        // The message is read before the click, then returned; android.R.id.button1 is the
        // positive button in both alert kinds.
        String message = text(d.getWindow().getDecorView(), android.R.id.message);
        d.findViewById(android.R.id.button1).performClick();
        waitFor(() -> true);
        return message;
    }

    /**
     * Lays the list out at 1000 by 5000 pixels so its holders are bound. A position outside the
     * bound rows gives a null holder and a NullPointerException.
     */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Taps the check box of each given row in order, so a row listed twice is toggled back off, as
     * aLaCarteCartAndNcfSlab does with row 1.
     */
    static void check(RecyclerView rv, int... rows) {
        for (int i : rows) row(rv, i).findViewById(R.id.checkBox).performClick();
        waitFor(() -> true);
    }

    /**
     * Only types and presses; it does not wait for the server's reply.
     */
    static void lookUp(View root, String can, int button) {
        ((TextView) root.findViewById(R.id.etCustomerId)).setText(can);
        root.findViewById(button).performClick();
    }

    /**
     * Presses the confirm's subscribe button and returns the message of the alert that follows,
     * pressing its positive button.
     */
    static String subscribe(ConfirmDetailsActivity c) {
        c.button.performClick();
        return answer();
    }

    /**
     * Lists the product ids of the customer's ACTIVE contracts below 900 in the server's contract
     * order, each followed by a space, such as "101 402 403 202 ".
     */
    private String held(int customer) {
        StringBuilder s = new StringBuilder();
        for (State.Contract k : server.contracts(customer)) if ("ACTIVE".equals(k.status) && k.productid < 900) s.append(k.productid).append(' ');
        return s.toString();
    }

    /**
     * Checks the channel list behind a row's channel count, the confirm's price breakdown, the
     * subscription message, the balance, and that the expiry shown before subscribing equals the
     * new contract's expiry.
     */
    @Test
    public void basePackIsSubscribedAndPaidFromTheBalance() {
        HomeScreenActivity home = loginLco();
        AddBasePackSubscribe f = (AddBasePackSubscribe) pick(home, R.string.basepack_fragment);
        lookUp(f.getView(), "1000050001", R.id.btAddBasePack);
        waitFor(() -> f.rView.getAdapter() != null && f.rView.getAdapter().getItemCount() == 3);
        TextView channels = row(f.rView, 1).findViewById(R.id.tv_channelcount);
        ((Spanned) channels.getText()).getSpans(0, channels.length(), ClickableSpan.class)[0].onClick(channels);
        waitFor(() -> shown() != null);
        assertEquals("Star Plus", ((androidx.appcompat.app.AlertDialog) shown()).getListView().getItemAtPosition(0));
        shown().dismiss();
        row(f.rView, 1).performClick();
        f.buttonCheckout.performClick();
        ConfirmDetailsActivity c = open(ConfirmDetailsActivity.class, nextActivity(home));
        // Shown are basic price, NCF, tax and total: 200.00 + 130.00 = 330.00, and adding 59.40
        // gives 389.40.
        assertEquals("₹200.00 ₹130.00 ₹59.40 ₹389.40", c.basicPrice.getText() + " " + c.textViewtotalNcfPrice.getText() + " "
                + c.tvTaxAmount.getText() + " " + c.tvTotalAmount.getText());
        // The expiry is read from the confirm before subscribing, to compare with the contract the
        // server then creates.
        String expiry = text(row(c.rView, 0), R.id.tv_expiry);
        assertEquals("102 - Subscribed successful. \n", subscribe(c));
        // After a successful subscription the confirm activity finishes itself.
        assertTrue(c.isFinishing());
        // 5000 - 389.40 = 4610.60.
        assertEquals(4610.60, server.balance("lco1001"), 0.001);
        assertTrue(held(1000050001).contains("102"));
        for (State.Contract k : server.contracts(1000050001))
            if (k.productid == 102) assertEquals(k.expiry.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), expiry);
    }

    @Test
    public void oneDigitalPackTakesBroadbandDetailsFirst() {
        HomeScreenActivity home = loginLco();
        AddBasePackSubscribe f = (AddBasePackSubscribe) pick(home, R.string.onedigital_pack_fragment);
        lookUp(f.getView(), "1000050003", R.id.btAddBasePack);
        waitFor(() -> f.rView.getAdapter() != null && f.rView.getAdapter().getItemCount() == 2);
        row(f.rView, 0).performClick();
        Dialog bb = ShadowDialog.getLatestDialog();
        bb.findViewById(R.id.button_Save).performClick();
        assertEquals("Please Enter User Id", ShadowToast.getTextOfLatestToast());
        assertTrue(bb.isShowing());
        ((TextView) bb.findViewById(R.id.editTextCustomerId)).setText("bb50003");
        bb.findViewById(R.id.button_Save).performClick();
        waitFor(() -> "successfully stored broadband details".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("bb50003", server.customer(1000050003).broadband.get("userid"));
        assertEquals("9800020003", server.customer(1000050003).broadband.get("mobileno"));
        f.buttonCheckout.performClick();
        ConfirmDetailsActivity c = open(ConfirmDetailsActivity.class, nextActivity(home));
        // The broadband price is part of the total, and 5000 - 847.40 leaves 4152.60.
        assertEquals("₹399.00 ₹847.40", c.txtBBprice.getText() + " " + c.tvTotalAmount.getText());
        assertEquals("111 - Subscribed successful. \n", subscribe(c));
        assertEquals(4152.60, server.balance("lco1001"), 0.001);
        assertTrue(held(1000050003).contains("111"));
    }

    /** The cart in the options menu holds the one chosen bouquet: choosing another replaces its price. */
    @Test
    public void operatorBouquetCartFollowsTheChoice() {
        HomeScreenActivity home = loginLco();
        NXTDigitalBouquetsFragment f = (NXTDigitalBouquetsFragment) pick(home, R.string.add_nxt_digital_boquets);
        lookUp(f.getView(), "1000050006", R.id.btAddBasePack);
        waitFor(() -> f.rView.getAdapter() != null && f.rView.getAdapter().getItemCount() == 4);
        // Checkout with nothing chosen is refused by an alert.
        f.buttonCheckout.performClick();
        assertEquals("Select Any Plan", answer());
        // The cart is the action view of the options menu item action_addcart.
        TextView cart = (TextView) f.optionsMenu.findItem(R.id.action_addcart).getActionView();
        row(f.rView, 0).performClick();
        assertEquals("₹ 53.10", cart.getText().toString());
        row(f.rView, 1).performClick();
        // The second price replaces the first rather than adding to it, which would give ₹ 123.90.
        assertEquals("₹ 70.80", cart.getText().toString());
        f.buttonCheckout.performClick();
        ConfirmDetailsActivity c = open(ConfirmDetailsActivity.class, nextActivity(home));
        assertEquals("₹70.80", c.tvTotalAmount.getText().toString());
        assertEquals("202 - Subscribed successful. \n", subscribe(c));
        // 5000 - 70.80 = 4929.20, and only bouquet 202 joins the customer's existing contracts.
        assertEquals(4929.20, server.balance("lco1001"), 0.001);
        assertEquals("101 402 403 202 ", held(1000050006));
    }

    /** A broadcaster bouquet is charged the Total that the confirm shows. */
    @Test
    public void broadcasterBouquetWithinThePaidSlab() {
        HomeScreenActivity home = loginLco();
        BroadCasterBouquetsFragments f = (BroadCasterBouquetsFragments) pick(home, R.string.broadcaster_boquets);
        lookUp(f.getView(), "1000050006", R.id.btAddBasePack);
        waitFor(() -> f.rView.getAdapter().getItemCount() == 3);
        // Row 0 is read only after the spinner moves to its second entry.
        f.spinnerAddons.setSelection(1);
        waitFor(() -> true);
        TextView name = row(f.rView, 0).findViewById(R.id.tvProductName);
        assertEquals("STAR VALUE PACK", name.getText().toString());
        check(f.rView, 0);
        f.buttonCheckout.performClick();
        ConfirmDetailsActivity c = open(ConfirmDetailsActivity.class, nextActivity(home));
        // No additional NCF is charged, and the balance falls by the total: 5000 - 57.82 =
        // 4942.18.
        assertEquals("₹0.00 ₹57.82", c.tvAdditionalNcfAmount.getText() + " " + c.tvTotalAmount.getText());
        assertEquals("311 - Subscribed successful. \n", subscribe(c));
        assertEquals(4942.18, server.balance("lco1001"), 0.001);
    }

    /** Checked then unchecked packs leave the cart; the NCF slab is added once, also after a second look-up. */
    @Test
    public void aLaCarteCartAndNcfSlab() {
        HomeScreenActivity home = loginLco();
        AlaCarteFragments f = (AlaCarteFragments) pick(home, R.string.add_ala_carte_boquets);
        lookUp(f.getView(), "1000050006", R.id.btAddBasePack);
        waitFor(() -> f.rView.getAdapter().getItemCount() == 8);
        // A second look-up with another CAN replaces the 8 rows with 10. The NCF must still be
        // counted only once afterwards.
        lookUp(f.getView(), "1000050015", R.id.btAddBasePack);
        waitFor(() -> f.rView.getAdapter().getItemCount() == 10);
        // Rows 0, 1 and 2 are ticked and row 1 is unticked again, leaving two checked items.
        check(f.rView, 0, 1, 2, 1);
        assertEquals(2, f.adapter.getCheckedItems().size());
        f.buttonCheckout.performClick();
        ConfirmDetailsActivity c = open(ConfirmDetailsActivity.class, nextActivity(home));
        // Shown are basic price, additional NCF, its tax and the total; the wallet pays the total.
        assertEquals("₹38.00 ₹20.00 ₹3.60 ₹44.84", c.basicPrice.getText() + " " + c.tvAdditionalNcfAmount.getText() + " "
                + c.tvAdditionalNcfTaxAmount.getText() + " " + c.tvTotalAmount.getText());
        // Only the two products still checked are subscribed.
        assertEquals("401, 403 - Subscribed successful. \n", subscribe(c));
        assertEquals(5000 - 44.84, server.balance("lco1001"), 0.001);
        assertEquals("101 401 403 ", held(1000050015));
    }

    /** An unregistered mobile is verified by OTP first (a wrong one is refused); a registered one goes straight on. */
    @Test
    public void ottPackAfterMobileOtp() {
        HomeScreenActivity home = loginLco();
        Fragment f = pick(home, R.string.add_ott_packs);
        RecyclerView rv = f.getView().findViewById(R.id.ottRecycleView);
        lookUp(f.getView(), "1000050004", R.id.btnAddOttPack);
        // The mobile dialog is a DialogFragment in the child fragment manager under this tag; its
        // Dialog is reached through getDialog().
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("OTP-DIALOG-TAG") != null);
        Dialog mobile = ((DialogFragment) f.getChildFragmentManager().findFragmentByTag("OTP-DIALOG-TAG")).getDialog();
        ((TextView) mobile.findViewById(R.id.editTextMobileNo)).setText("9876543210");
        mobile.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("VERIFY-OTP-TAG") != null);
        Dialog otp = ((DialogFragment) f.getChildFragmentManager().findFragmentByTag("VERIFY-OTP-TAG")).getDialog();
        // The OTP the stub server last issued for this mobile.
        String code = server.lastOtp("9876543210");
        ((TextView) otp.findViewById(R.id.editTextOtp)).setText(code.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "OTP did not matched".equals(ShadowToast.getTextOfLatestToast()));
        // One wrong attempt leaves 2.
        assertEquals("Verification attempts left: 2", text(otp.getWindow().getDecorView(), R.id.textViewAttemptsLeft));
        ((TextView) otp.findViewById(R.id.editTextOtp)).setText(code);
        otp.findViewById(R.id.btnSubmit).performClick();
        // The right code registers the mobile on the server, and the OTT list loads with 3 packs.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(server.customer(1000050004).isMobileRegistered);
        assertEquals("9876543210", server.customer(1000050004).mobileno);

        // The second customer's mobile is already registered, so the list loads with no OTP
        // dialog.
        lookUp(f.getView(), "1000050015", R.id.btnAddOttPack);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        check(rv, 0);
        ((TextView) f.getView().findViewById(R.id.etCustomerId)).setText("1000050001");   // typed, not looked up
        // The checked items are copied before checkout.
        ArrayList<?> chosen = new ArrayList<>(((ProductMultiSelectPackAdapter) rv.getAdapter()).getCheckedItems());
        f.getView().findViewById(R.id.button_checkout).performClick();
        Intent intent = nextActivity(home);
        intent.putExtra("productList", chosen); // Android copies extras at startActivity, before the fragment clears the list
        ConfirmDetailsActivity c = open(ConfirmDetailsActivity.class, intent);
        // 5000 - 116.82 remains, and only product 501 is added.
        assertEquals("₹20.00 ₹116.82", c.tvAdditionalNcfAmount.getText() + " " + c.tvTotalAmount.getText());
        assertEquals("501 - Subscribed successful. \n", subscribe(c));
        assertEquals(5000 - 116.82, server.balance("lco1001"), 0.001);
        assertEquals("101 501 ", held(1000050015));
    }

    @Test
    public void packDearerThanTheBalanceIsRefused() {
        HomeScreenActivity home = loginLco();
        server.setBalance("lco1001", 389.39);
        AddBasePackSubscribe f = (AddBasePackSubscribe) pick(home, R.string.basepack_fragment);
        lookUp(f.getView(), "1000050001", R.id.btAddBasePack);
        waitFor(() -> f.rView.getAdapter() != null && f.rView.getAdapter().getItemCount() == 3);
        row(f.rView, 1).performClick();
        f.buttonCheckout.performClick();
        Intent intent = nextActivity(home);
        ConfirmDetailsActivity c = open(ConfirmDetailsActivity.class, intent);
        assertEquals("Insufficient balance. Available 389.39, required 389.40", subscribe(c));
        assertTrue(c.isFinishing());
        assertEquals(389.39, server.balance("lco1001"), 0.001);
        assertFalse(held(1000050001).contains("102"));

        // With a balance equal to the total the subscription goes through, leaving 0. The same
        // intent opens a fresh confirm activity.
        server.setBalance("lco1001", 389.40);
        assertEquals("102 - Subscribed successful. \n", subscribe(open(ConfirmDetailsActivity.class, intent)));
        assertEquals(0, server.balance("lco1001"), 0.001);
    }

    @Test
    public void emptyCanIsRefusedBeforeAnyCall() {
        HomeScreenActivity home = loginLco();
        lookUp(pick(home, R.string.basepack_fragment).getView(), "", R.id.btAddBasePack);
        assertEquals("Please enter Customer Id/Serial Number", answer());
        for (int title : new int[]{R.string.add_nxt_digital_boquets, R.string.broadcaster_boquets, R.string.add_ala_carte_boquets}) {
            lookUp(pick(home, title).getView(), "", R.id.btAddBasePack);
            assertEquals("Enter CAN/STB/SMC Number", answer());
        }
        lookUp(pick(home, R.string.add_ott_packs).getView(), "", R.id.btnAddOttPack);
        waitFor(() -> home.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(home.getString(R.string.enter_can_stb_smc), text(home.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        // None of the empty look-ups leaves a progress dialog showing.
        assertFalse(ProgressDialogUtility.isProgressDialogShowing());
    }
}
