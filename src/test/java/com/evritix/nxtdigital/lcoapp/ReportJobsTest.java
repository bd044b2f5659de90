/*
 * Tests the home message list, the dashboard, the expiry and expired reports with their details
 * screen, send-SMS and the date-range checks against the stub server. Most expected counts and
 * sums are computed from the server's State, namely its contracts, products and messages, so they
 * follow its data. Renewals are checked by new expiry dates and by the LCO balance falling by the
 * products' totals. The private helpers lay lists out at fixed sizes so rows are bound, scroll
 * with raw touch events, read the newest Snackbar, and set dates through the DatePickerDialog.
 */
package com.evritix.nxtdigital.lcoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evritix.nxtdigital.lcoapp.adapters.ExpiryListingAdapter;
import com.evritix.nxtdigital.lcoapp.fragments.CreditFragment;
import com.evritix.nxtdigital.lcoapp.fragments.DashBoardStat;
import com.evritix.nxtdigital.lcoapp.fragments.ExpiredFragment;
import com.evritix.nxtdigital.lcoapp.fragments.ExpiryFragment;
import com.evritix.nxtdigital.lcoapp.fragments.HomeFragment;
import com.evritix.nxtdigital.lcoapp.objects.Expiry;
import com.evritix.nxtdigital.lcoapp.ui.sendsms.SendSMSFragment;
import com.evritix.nxtdigital.lcoapp.utils.DateValidationException;
import com.evritix.nxtdigital.lcoapp.utils.DateValidationsKt;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.State;

/** Home and reports (jobs 8-12): messages, dashboard, expiry and expired reports with details, send SMS. */
public class ReportJobsTest extends AppTestBase {
    /**
     * Day-month-year format that dates are shown in and compared with.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    @Test
    public void homeListsServerMessagesAndPagesOnScroll() {
        // The section shown after login must be a HomeFragment, or the cast fails.
        RecyclerView list = ((HomeFragment) section(loginLco())).lvMessage;
        // A first page holds 15 messages, and dragging to the end of the list loads the rest, 20
        // here.
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals(server.state().messages.get(0).message, text(row(list, 0), R.id.tvMessage));
        // The first message is dated today.
        assertEquals(LocalDate.now().format(DMY), text(row(list, 0), R.id.tvMessageDate));
        swipe(list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void homePagingEndsOn1022UntilRefreshAndAnEmptyListSaysSo() {
        List<State.Message> messages = server.state().messages;
        // Removes messages 15 to 19, so the server holds exactly one page and a second page finds
        // nothing, the case the test name ties to 1022.
        messages.subList(15, 20).clear();
        HomeFragment home = (HomeFragment) section(loginLco());
        RecyclerView list = home.lvMessage;
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        home.tvNoMessageFound.setVisibility(View.VISIBLE);   // the 1022 answer hides it: messages are shown
        swipe(list);
        waitFor(() -> home.tvNoMessageFound.getVisibility() == View.GONE);
        // Doubles the messages, so a new page request would now find more. The count staying at 15
        // shows that no request was made.
        messages.addAll(new ArrayList<>(messages));
        swipe(list);   // paging has ended: no request, though the server now has more
        // Waits a full second of wall time so that a late reply would have arrived.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(15, list.getAdapter().getItemCount());
        // Refresh starts paging again from page one: 15 rows, and a drag then adds the next 15 for
        // 30.
        home.onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        swipe(list);
        waitFor(() -> list.getAdapter().getItemCount() == 30);
        // With no messages, refresh must show tvNoMessageFound and an empty list.
        messages.clear();
        home.onRefresh();
        waitFor(() -> home.tvNoMessageFound.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void dashboardShowsServerSummaryAndChartsAndAlertOpensCredit() {
        HomeScreenActivity home = loginLco();
        DashBoardStat dash = (DashBoardStat) pick(home, R.string.dashboard_fragment);
        State s = server.state();
        // Waits until both the summary counts and the auto-renew amount have been filled in.
        waitFor(() -> dash.mTextViewTotalCustomer.length() > 0 && dash.autoRenewWalletTopup.length() > 0);
        assertEquals(String.valueOf(s.customers.size()), dash.mTextViewTotalCustomer.getText().toString());
        assertEquals(String.valueOf(s.activations.size()), dash.mTextViewTotalActivations.getText().toString());
        double due = 0;   // 1000050004's two packs expire tomorrow
        // Sums the product totals of this customer's contracts that have an expiry date.
        for (State.Contract k : server.contracts(1000050004)) if (k.expiry != null) due += s.products.get(k.productid).total();
        assertTrue(dash.autoRenewSubText.getText().toString().endsWith("Plans due for auto renewal 2"));
        // The top-up text ends with that sum at two decimals.
        assertTrue(dash.autoRenewWalletTopup.getText().toString().endsWith(String.format("%.2f", due)));

        // Tapping the total-customer card loads a line chart with 7 points.
        dash.mCardViewtotalCustomer.performClick();
        waitFor(() -> dash.textViewCustomerCreated.length() > 0);
        assertEquals(7, ((LineDataSet) dash.mChartTotalCustomer.getData().getDataSetByIndex(0)).getValues().size());
        dash.getView().findViewById(R.id.cv_summary_details).performClick();
        waitFor(() -> dash.summaryDetailsAdapter.getItemCount() == 1);
        // Counts distinct customers holding at least one ACTIVE base-pack contract; the pie's
        // first label shows this count, tab-separated in brackets.
        long active = s.contracts.stream().filter(k -> "ACTIVE".equals(k.status) && s.products.get(k.productid).isBase())
                .map(k -> k.customerid).distinct().count();
        PieChart pie = row(dash.recyclerView_summary_details, 0).findViewById(R.id.pie_customer);
        assertEquals("Active\t[\t" + active + "\t]", pie.getData().getDataSet().getEntries().get(0).getLabel());

        // The auto-renew button switches the home screen to the credit section.
        dash.autoRenewButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(section(home) instanceof CreditFragment);
    }

    @Test
    public void subuserCannotOpenDashboardButOpensReports() {
        HomeScreenActivity home = login("sub1001", "pass@123");
        assertTrue(pick(home, R.string.dashboard_fragment) instanceof HomeFragment);
        assertTrue(pick(home, R.string.expiry_report_fragment) instanceof ExpiryFragment);
    }

    @Test
    public void expiryReportOverARangeFilteredByCanOrStbRenewsTheChosenPacks() {
        HomeScreenActivity home = loginLco();
        View screen = pick(home, R.string.expiry_report_fragment).getView();
        RecyclerView list = screen.findViewById(R.id.rTicketView);
        LocalDate today = LocalDate.now(), to = today.plusDays(7);
        waitFor(() -> list.getAdapter().getItemCount() == 2);   // a month back to today: 1000050003's two packs
        assertEquals(today.minusMonths(1).format(DMY), text(screen, R.id.tvFrom));
        assertEquals("1000050003", text(row(list, 1), R.id.tv_cutomer_id));

        // Moves the end date a week ahead. The expected count is every ACTIVE contract expiring on
        // or before that day, because !isAfter includes the end day itself.
        pickDate(screen.findViewById(R.id.tvTo), to);
        screen.findViewById(R.id.button).performClick();
        long due = server.state().contracts.stream().filter(k -> "ACTIVE".equals(k.status) && k.expiry != null && !k.expiry.isAfter(to)).count();
        waitFor(() -> list.getAdapter().getItemCount() == due);

        // An empty search is refused by a Snackbar.
        search(screen, "");
        assertEquals(home.getString(R.string.enter_can_stb_smc), snack(home));
        search(screen, "1000050004");
        waitFor(() -> list.getAdapter().getItemCount() == 2 && text(row(list, 0), R.id.tv_cutomer_id).equals("1000050004"));
        // An id that is not a CAN also finds its customer, here 1000050005.
        search(screen, "NXT0010005");
        waitFor(() -> list.getAdapter().getItemCount() == 2 && text(row(list, 0), R.id.tv_cutomer_id).equals("1000050005"));
        // Takes contracts 1 and 2 of that customer (subList excludes index 3), whose product
        // totals the renewal should cost.
        List<State.Contract> packs = server.contracts(1000050005).subList(1, 3);
        double balance = server.balance("lco1001"), price = 0;
        for (State.Contract k : packs) price += server.state().products.get(k.productid).total();
        row(list, 0).findViewById(R.id.checkBox).performClick();
        row(list, 1).findViewById(R.id.checkBox).performClick();
        screen.findViewById(R.id.button_send).performClick();
        waitFor(() -> snack(home).equals(home.getString(R.string.plan_success_bulk)));
        // The balance falls by the summed totals, within half a paisa.
        assertEquals(balance - price, server.balance("lco1001"), 0.005);
        // The assertion expects renewal to add 30 days to an expiry 3 days from today.
        for (State.Contract k : packs) assertEquals(today.plusDays(3 + 30), k.expiry);
    }

    @Test
    public void expiryRenewIsRefusedForAShortBalanceAndNothingChanges() {
        HomeScreenActivity home = loginLco();
        View screen = pick(home, R.string.expiry_report_fragment).getView();
        RecyclerView list = screen.findViewById(R.id.rTicketView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        screen.findViewById(R.id.button_send).performClick();
        assertEquals(home.getString(R.string.no_plan), snack(home));
        server.setBalance("lco1001", 10);
        row(list, 0).findViewById(R.id.checkBox).performClick();
        screen.findViewById(R.id.button_send).performClick();
        waitFor(() -> snack(home).startsWith("Insufficient balance. Available 10.00"));
        assertEquals(10, server.balance("lco1001"), 0);
        assertEquals(LocalDate.now(), server.contracts(1000050003).get(1).expiry);
    }

    @Test
    public void expiryRetryRenewsTheFailedPackAndDetailsShowTheCustomersPacks() {
        // Marking contract 2 as failed before login makes its row show a retry button in place of
        // a check box.
        State.Contract failed = server.contracts(1000050003).get(2);
        failed.lastError = "Provisioning failed";
        HomeScreenActivity home = loginLco();
        View screen = pick(home, R.string.expiry_report_fragment).getView();
        RecyclerView list = screen.findViewById(R.id.rTicketView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View retry = row(list, 1).findViewById(R.id.Button);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.checkBox).getVisibility());
        double balance = server.balance("lco1001"), price = server.state().products.get(failed.productid).total();
        retry.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);   // renewed: no longer expires in the range
        assertNull(failed.lastError);
        // The retry renews the pack to 30 days from today and charges its product total.
        assertEquals(LocalDate.now().plusDays(30), failed.expiry);
        assertEquals(balance - price, server.balance("lco1001"), 0.005);

        // Details opens with type "EXPIRY". It lists the customer's two packs with an expiry, and
        // FinalAmount must equal their summed totals. Its button closes the screen.
        row(list, 0).findViewById(R.id.tv_details).performClick();
        Intent intent = nextActivity(home);
        assertEquals("EXPIRY", intent.getStringExtra("type"));
        DetailsActivity details = open(DetailsActivity.class, intent);
        waitFor(() -> details.rTicketView.getAdapter() != null);
        double total = 0;
        for (State.Contract k : server.contracts(1000050003)) if (k.expiry != null) total += server.state().products.get(k.productid).total();
        assertEquals(2, details.rTicketView.getAdapter().getItemCount());
        assertEquals(total, Double.parseDouble(details.FinalAmount.getText().toString()), 0.005);
        details.findViewById(R.id.button).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void detailsTotalIsReadUnderACommaDecimalLocale() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            HomeScreenActivity home = loginLco();
            RecyclerView list = pick(home, R.string.expiry_report_fragment).getView().findViewById(R.id.rTicketView);
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            row(list, 0).findViewById(R.id.tv_details).performClick();
            DetailsActivity details = open(DetailsActivity.class, nextActivity(home));
            waitFor(() -> details.rTicketView.getAdapter() != null);
            double total = 0;
            for (State.Contract k : server.contracts(1000050003)) if (k.expiry != null) total += server.state().products.get(k.productid).total();
            assertEquals(total, Double.parseDouble(details.FinalAmount.getText().toString()), 0.005);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void expiredReportFiltersByCanAndRenewsAnExpiredPack() {
        State.Contract failed = server.contracts(1000050013).get(2);
        failed.lastError = "Provisioning failed";
        HomeScreenActivity home = loginLco();
        View screen = pick(home, R.string.expired_report_fragment).getView();
        RecyclerView list = screen.findViewById(R.id.rTicketView);
        // The list first shows every EXPIRED contract on the server.
        long expired = server.state().contracts.stream().filter(k -> "EXPIRED".equals(k.status)).count();
        waitFor(() -> list.getAdapter().getItemCount() == expired);
        // "50-13" is refused as an invalid id.
        search(screen, "50-13");
        assertEquals(home.getString(R.string.enter_valid_id), snack(home));
        search(screen, "1000050013");
        waitFor(() -> list.getAdapter().getItemCount() == 2 && text(row(list, 0), R.id.tv_cutomer_id).equals("1000050013"));
        row(list, 1).findViewById(R.id.Button).performClick();   // the failed pack is tried again ...
        waitFor(() -> failed.lastError == null && list.getAdapter().getItemCount() == 1);   // ... and the search stays
        // The remaining row's contract id is matched to the server's contract by comparing
        // strings.
        Expiry chosen = ((ExpiryListingAdapter) list.getAdapter()).getItems().get(0);
        State.Contract k = server.state().contracts.stream().filter(c -> String.valueOf(c.contractid).equals(chosen.getContractid())).findFirst().get();
        double balance = server.balance("lco1001");
        row(list, 0).findViewById(R.id.checkBox).performClick();
        // On this screen the renew button is R.id.button, not button_send.
        screen.findViewById(R.id.button).performClick();
        waitFor(() -> snack(home).equals(home.getString(R.string.plan_success_bulk)));
        assertEquals("ACTIVE", k.status);
        assertEquals(LocalDate.now().plusDays(30), k.expiry);
        // The expired pack becomes ACTIVE for 30 days from today, and its product total is
        // charged.
        assertEquals(balance - server.state().products.get(k.productid).total(), server.balance("lco1001"), 0.005);
    }

    @Test
    public void sendSmsToChosenCustomersExpiringOrExpired() {
        HomeScreenActivity home = loginLco();
        SendSMSFragment sms = (SendSMSFragment) pick(home, R.string.send_sms_fragment);
        RecyclerView list = sms.getRecyclerViewCustomerInfo();
        View send = sms.getView().findViewById(R.id.btnSendSMS);
        sms.getView().findViewById(R.id.radioExpiryIn3Day).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 8);   // 1000050003, 1000050004, 1000050014, 1000050005: two packs each
        // With two rows per customer, rows 0 and 2 belong to the first two customers, whose
        // mobiles the outbox must show.
        row(list, 0).findViewById(R.id.checkBoxSms).performClick();
        row(list, 2).findViewById(R.id.checkBoxSms).performClick();
        send.performClick();
        waitFor(() -> snack(home).equals(home.getString(R.string.txt_sms_sent_successfully)));
        assertSms("sms2", "9800020003", "9800020004");
        send.performClick();   // nothing is ticked now: the server refuses, and the list stays
        waitFor(() -> snack(home).equals("No customer selected"));
        assertEquals(8, list.getAdapter().getItemCount());

        // Empties the outbox so that assertSms sees only the second send.
        server.state().smsOutbox.clear();
        // Tapped as a user does: RadioGroup.check would also report the old choice, whose list may answer last.
        sms.getView().findViewById(R.id.radioExpiredIn3Days).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);   // 1000050002's two packs, 1000050019's one
        // Select-all ticks the three rows and shows the send button.
        sms.getBtnSelectAll().performClick();
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        // One SMS goes out per row, so the customer with two packs is sent two.
        waitFor(() -> server.sentSms().size() == 3);
        assertSms("sms4", "9800020002", "9800020002", "9800020019");
    }

    @Test
    public void sendSmsWithNobodyInTheWindowShowsTheServersError() {
        // Shifts the stub server's days by 60, leaving nobody in the three-day window.
        server.shiftDays(60);
        SendSMSFragment sms = (SendSMSFragment) pick(loginLco(), R.string.send_sms_fragment);
        sms.getView().findViewById(R.id.radioExpiryIn3Day).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && "No data found".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)));
        assertEquals(View.GONE, sms.getView().findViewById(R.id.btnSendSMS).getVisibility());
    }

    @Test
    public void dateRangeValidation() {
        // One day across a year end is 86 400 000 ms.
        assertEquals(Long.valueOf(86_400_000L), DateValidationsKt.dateDiff("31-12-2026", "01-01-2027"));
        assertNull(DateValidationsKt.dateDiff("31-02-2026", "01-03-2026"));
        assertTrue(DateValidationsKt.dateValidation("", ""));
        assertTrue(DateValidationsKt.dateValidation("17-12-2026", "17-12-2026"));
        String[][] refused = {{"18-12-2026", "17-12-2026", "invalid date"}, {"", "17-12-2026", "fromdate is wrong"},
                {"17-12-2026", "", " todate is wrong"}};
        for (String[] r : refused) {
            try {
                DateValidationsKt.dateValidation(r[0], r[1]);
                fail(r[0] + ".." + r[1]);
            } catch (DateValidationException e) {
                assertEquals(r[2], e.getMessage());
            }
        }
    }

    /**
     * Every sent SMS must carry the given smsid. The recipients must match the given mobiles in
     * order, duplicates included.
     */
    private void assertSms(String smsid, String... mobiles) {
        List<String> to = new ArrayList<>();
        for (State.Sms s : server.sentSms()) {
            assertEquals(smsid, s.smsid);
            to.add(s.to);
        }
        assertEquals(List.of(mobiles), to);
    }

    private static void search(View screen, String id) {
        ((EditText) screen.findViewById(R.id.et_enter_can)).setText(id);
        screen.findViewById(R.id.ib_enter_can).performClick();
    }

    /**
     * Taps the field to open the picker, then sets the date; DatePickerDialog months are
     * zero-based, hence the - 1. Presses OK and idles so the field shows the date.
     */
    private static void pickDate(View field, LocalDate date) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the newest Snackbar, or "" (the time given lets an earlier one slide out). */
    private static String snack(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Searches the content's children from the last added, so the newest Snackbar is found
        // first.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            TextView t = content.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_text);
            if (t != null) {
                // Read, it runs out: a snackbar queued behind it is held only weakly and may be lost.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
                return t.getText().toString();
            }
        }
        return "";
    }

    private static int exactly(int px) {
        return View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY);
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out at 1000 by 4000 pixels so the rows needed are bound before the holder
        // lookup.
        list.measure(exactly(1000), exactly(4000));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag to the end of the list, let go without a fling: the list comes to rest. */
    private static void swipe(RecyclerView list) {
        // An 800-pixel height lets the rows overflow, so a drag can scroll.
        list.measure(exactly(1000), exactly(800));
        list.layout(0, 0, 1000, 800);
        long t = SystemClock.uptimeMillis();
        // Touches down at y 700, then makes 20 moves 300 px up, 10 ms apart, ending at 700 - 20 ×
        // 300 = -5300. The last move and the release come 5000 ms later at the same spot, so the
        // release velocity is near zero and no fling starts.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 700, 0));
        for (int i = 1; i <= 20; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 500, 700 - i * 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 500, -5300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 500, -5300, 0));
    }
}
