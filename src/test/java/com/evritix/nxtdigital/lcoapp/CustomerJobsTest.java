/*
 * Robolectric tests that drive the app's customer screens through a logged-in home activity
 * against a stub server, checking both what the user is shown (alert dialogs, toasts, list rows)
 * and what the server recorded. Each test logs in, opens a section with pick, waits for its data
 * to load, then acts on views directly or through shared helpers for alerts, looper time, list
 * rows, dialog buttons, date pickers and gallery pictures. Dialog and toast lookups go through
 * Robolectric's global shadow lists, so an alert must be read and dismissed before the next one is
 * awaited. Gallery.path is static state shared with the provider and must be set before a picked
 * picture's result is delivered.
 */
package com.evritix.nxtdigital.lcoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evritix.nxtdigital.lcoapp.dialogs.AdvanceSearchStatusPopUp;
import com.evritix.nxtdigital.lcoapp.fragments.CreateCustomerFragment;
import com.evritix.nxtdigital.lcoapp.fragments.CustomerListFragment;
import com.evritix.nxtdigital.lcoapp.fragments.ECRFFragment;
import com.evritix.nxtdigital.lcoapp.fragments.RetrackFragment;
import com.evritix.nxtdigital.lcoapp.fragments.SignatureFragment;
import com.evritix.nxtdigital.lcoapp.fragments.UpdateCustomerFragment;
import com.evritix.nxtdigital.lcoapp.ui.renew.RenewFragment1;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;

import stubserver.State;

/** Customers: activation, modification, list, rejected KYC, products, advanced search, eCAF (jobs 16-21). */
public class CustomerJobsTest extends AppTestBase {

    /** ButterKnife re-enables clicks from a posted task, which an earlier test may have left unrun. */
    /** Waits for the app's next alert (AlertDialogUtility), closes it and returns its message. */
    static String awaitAlert() {
        // A one-slot array lets the lambda store the found dialog. The loop keeps the last showing
        // androidx AlertDialog, so the most recently shown open alert wins; framework dialogs are
        // never matched.
        Dialog[] shown = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof AlertDialog && d.isShowing()) shown[0] = d;
            return shown[0] != null;
        });
        // Dismissing first means a later awaitAlert will not find this same dialog still showing
        // and return its message twice.
        shown[0].dismiss();
        return ((TextView) shown[0].findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the looper for a while of app time (frames, animations, the 2 s click guard). */
    static void pass(long ms) {
        // idleFor moves the main looper's clock forward and runs every task that falls due in that
        // span, including delayed posts such as smooth scrolls and debounce timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Measuring and laying out at a fixed 1000 by 2000 makes the RecyclerView create and bind
     * holders for visible positions. findViewHolderForAdapterPosition returns null for a position
     * that is not laid out, so asking for an off-screen row throws a NullPointerException here.
     */
    static View row(RecyclerView rv, int i) {
        rv.measure(1000, 2000);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Works for both androidx and framework alert dialogs; any other dialog type fails the second
     * cast. DatePickerDialog takes the framework branch. The short pass lets work posted by the
     * click run.
     */
    static void button(Dialog d, int which) {
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which)).performClick();
        pass(10);
    }

    /**
     * The short pass first lets the picker opened by the caller's click be registered. Months are
     * zero-based as in DatePicker, so pickDate(2026, 11, 1) selects 1 December 2026.
     */
    static void pickDate(int y, int m, int d) {
        pass(10);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(y, m, d);
        button(picker, DialogInterface.BUTTON_POSITIVE);
    }

    /** A gallery app whose chosen picture is a small JPEG the test writes. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set the file before the app's query reaches whichever provider
         * instance Robolectric created.
         */
        static String path;
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        /**
         * All arguments are ignored: every query yields one row whose DATA column is the current
         * path, so any image URI resolves to the test's file.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Taps "Choose from ..." in the mode dialog; a gallery app hands back a small picture. */
    static void choosePicture(Activity home, String name) throws Exception {
        // Registers an activity named "gallery" for ACTION_PICK on external images, so the app's
        // pick intent resolves instead of finding no handler.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = ri.activityInfo.name = "gallery";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ri);
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // The positive button of the most recent dialog is taken as the gallery choice, so the
        // caller must have just opened the mode dialog.
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        File f = new File(context().getCacheDir(), name);
        // Writes a 20 by 20 JPEG at quality 90. The bytes are JPEG whatever the name, so with
        // "proof.png" only the file name differs from an accepted upload.
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        Gallery.path = f.getPath();
        // peek reads the pick intent the app started without removing it; receiveResult then
        // delivers RESULT_OK with the content URI to the activity.
        Intent asked = shadowOf(home).peekNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
    }


    /**
     * Waits for the title (4 entries) and customer type (2 entries) lists before typing, then
     * returns at once; the device and address lookups run later, so callers either wait in fill or
     * await the resulting alert.
     */
    CreateCustomerFragment activation(HomeScreenActivity home, String serial, String postal) {
        CreateCustomerFragment f = (CreateCustomerFragment) pick(home, R.string.customer_activation_fragment);
        waitFor(() -> f.spinnerTitle.getCount() == 4 && f.spinnerCustomerType.getCount() == 2);
        f.etSerialNo.requestFocus();
        f.etSerialNo.setText(serial);
        f.etPostalCode.requestFocus();          // leaving the serial looks the device up
        f.etPostalCode.setText(postal);         // six digits look the address up, then products
        return f;
    }

    /**
     * The product list needs more than its first entry and the area list all three before
     * selections are set. Index 2 of the areas is the third area and index 0 of the software
     * products is the unselected state that triggers "Please select Base Pack".
     */
    void fill(CreateCustomerFragment f, String mobile) {
        waitFor(() -> f.spinnerSwProduct.getCount() > 1 && f.spinnerArea.getCount() == 3);
        f.spinnerArea.setSelection(2);
        f.spinnerTitle.setSelection(1);
        f.etAddress1.setText("2 Hill Road");
        f.etFirstName.setText("Neha");
        f.etLastName.setText("Patil");
        f.etMobile.setText(mobile);
        f.spinnerSwProduct.setSelection(2);
        f.spinnerHwProduct.setSelection(1);
        pass(10);
    }

    /**
     * The chosen ID proof is uploaded as soon as it is picked, before Create is pressed, which the
     * single recorded upload confirms.
     */
    @Test
    public void activationCreatesCustomerWithDocument() throws Exception {
        HomeScreenActivity home = loginLco();
        CreateCustomerFragment f = activation(home, "NXT0010103", "411001");
        fill(f, "9123456780");
        f.btIdProof.performClick();
        choosePicture(home, "id.jpg");
        waitFor(() -> f.ivIdProof.getVisibility() == View.VISIBLE);
        assertEquals(1, server.state().uploads.size());

        f.btCreate.performClick();
        assertTrue(awaitAlert().startsWith("Customer successfully created"));
        // The new customer is found by first name since its id is assigned by the server.
        State.Customer c = server.state().customers.values().stream().filter(x -> "Neha".equals(x.firstname)).findFirst().get();
        assertEquals("9123456780", c.mobileno);
        assertEquals("6", c.addressid);                 // Deccan, the third area of 411001
        assertEquals("2", c.titleid);
        // The customer id is held as a string and the device's as an Integer, so it is boxed
        // before comparing.
        assertEquals(Integer.valueOf(c.customerid), server.device("NXT0010103").customerid);
        assertTrue(server.contracts(c.customerid).stream().anyMatch(k -> k.productid == 102 && "ACTIVE".equals(k.status)));
        // Only checks that activation charged something against the balance, not the amount.
        assertTrue(server.balance("lco1001") < 5000);
    }

    @Test
    public void activationRefusesBadInput() {
        HomeScreenActivity home = loginLco();
        CreateCustomerFragment f = activation(home, "NXT0010001", "99999");
        // Leaving the serial field triggers the device lookup, whose refusal arrives as the first
        // alert.
        assertEquals("Device already assigned", awaitAlert());          // the box of customer 1000050001
        f.btProceed.performClick();
        // Proceed with the five-digit postal code fails local validation; six digits are then
        // needed before the address lookup replies.
        assertEquals("Please enter a valid Postal Code", awaitAlert());
        f.etPostalCode.setText("999999");
        assertEquals("Invalid postal code", awaitAlert());
        f.etSerialNo.setText("NX1");
        f.btProceed.performClick();
        assertEquals("Please enter valid Device Serial No", awaitAlert());
        f.btCreate.performClick();
        assertEquals("Please enter a valid  Device Serial No", awaitAlert());

        f = activation(home, "NXT0010104", "411001");
        // Nine digits, so the mobile format check fails.
        fill(f, "912345678");
        f.btCreate.performClick();
        assertTrue(awaitAlert().startsWith("Invalid Mobile Number format"));
        f.etMobile.setText("9123456789");
        f.spinnerSwProduct.setSelection(0);
        f.btCreate.performClick();
        assertEquals("Please select Base Pack", awaitAlert());
        f.spinnerSwProduct.setSelection(2);
        f.etLastName.setText("");
        f.btCreate.performClick();
        assertEquals("Please enter a valid Last Name", awaitAlert());
        f.etLastName.setText("Patil");
        // Everything else is now valid, so a zero balance is the only reason left for the refusal.
        server.setBalance("lco1001", 0);
        f.btCreate.performClick();
        assertTrue(awaitAlert().startsWith("Insufficient balance"));
        // The store still holds 20 customers, so none of the refused attempts added one.
        assertEquals(20, server.state().customers.size());

        pick(home, R.string.home_fragment);                                 // the refused form is kept
        CreateCustomerFragment g = (CreateCustomerFragment) pick(home, R.string.customer_activation_fragment);
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);     // Resume
        // The resumed form refills asynchronously; waiting on both the areas and the serial avoids
        // reading half-restored fields.
        waitFor(() -> g.spinnerArea.getCount() == 3 && "NXT0010104".equals(g.etSerialNo.getText().toString()));
        assertEquals("Neha", g.etFirstName.getText().toString());
        assertEquals("Deccan", g.spinnerArea.getSelectedItem());
    }


    /**
     * Submits the id and waits until the second part of the form is shown and the progress dialog
     * has closed, so fields hold the loaded values.
     */
    UpdateCustomerFragment loadForUpdate(HomeScreenActivity home, String id) {
        UpdateCustomerFragment f = (UpdateCustomerFragment) pick(home, R.string.customer_modification_framgent);
        f.etCustomerId.setText(id);
        f.btSubmit.performClick();
        waitFor(() -> f.lltPart2.getVisibility() == View.VISIBLE && !ProgressDialogUtility.isProgressDialogShowing());
        return f;
    }

    @Test
    public void modificationSendsOnlyChangesAndUploadsDocument() throws Exception {
        // Grants the media and camera permissions to the application, so the app's permission
        // checks report them granted.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        HomeScreenActivity home = loginLco();
        UpdateCustomerFragment f = loadForUpdate(home, "1000050002");
        assertEquals("Mrs", f.spinnerTitle.getSelectedItem());
        f.etFirstName.setText("Priyanka");
        f.etEmail.setText("priyanka@example.com");
        f.btIdProof.performClick();
        choosePicture(home, "id.jpg");
        // The upload runs separately from showing the preview, so both are awaited before Update.
        waitFor(() -> f.ivIdProof.getVisibility() == View.VISIBLE && !server.state().uploads.isEmpty());
        f.btUpdate.performClick();
        assertEquals("Customer data updated successfully.", awaitAlert());

        State.Customer c = server.customer(1000050002);
        assertEquals("Priyanka", c.firstname);
        assertEquals("priyanka@example.com", c.email);
        assertEquals("2", c.titleid);                       // unchanged title not sent
        assertEquals("Identification", c.documents.get(0).get("documenttype"));
        // Reloading shows the stored document's preview, so the upload is linked to the customer.
        UpdateCustomerFragment again = loadForUpdate(home, "1000050002");
        assertEquals(View.VISIBLE, again.ivIdProof.getVisibility());
        // A non-ASCII first name must round-trip unchanged through the update and the server.
        again.etFirstName.setText("Priyankā");
        again.btUpdate.performClick();
        assertEquals("Customer data updated successfully.", awaitAlert());
        assertEquals("Priyankā", server.customer(1000050002).firstname);
    }

    @Test
    public void modificationRefusesBadInput() throws Exception {
        HomeScreenActivity home = loginLco();
        UpdateCustomerFragment f = (UpdateCustomerFragment) pick(home, R.string.customer_modification_framgent);
        f.btSubmit.performClick();
        assertEquals(home.getString(R.string.error_customer_id), awaitAlert());
        f.etCustomerId.setText("99999");
        f.btSubmit.performClick();
        assertEquals("Invalid customer", awaitAlert());

        f = loadForUpdate(home, "1000050004");
        // With nothing edited the app refuses before calling the server.
        f.btUpdate.performClick();
        assertEquals("No data to update.", awaitAlert());
        f.etEmail.setText("sneha@");
        f.btUpdate.performClick();
        assertEquals("Please enter valid Email ID", awaitAlert());
        // The email is cleared so the bad email no longer fails first and the mobile check is what
        // the next Update hits.
        f.etEmail.setText("");
        f.etMobileNo.setText("98000");
        f.btUpdate.performClick();
        assertEquals("Please enter valid Mobile no", awaitAlert());
        // Permissions are granted only here, so the earlier refusals run without them.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        f.btAddressProof.performClick();
        choosePicture(home, "proof.png");
        assertTrue(awaitAlert().startsWith("Only JPG and PDF supported"));
        // The refused file is never sent to the server.
        assertTrue(server.state().uploads.isEmpty());
    }


    @Test
    public void customerListPagesAndSearches() {
        HomeScreenActivity home = loginLco();
        CustomerListFragment f = (CustomerListFragment) pick(home, R.string.customer_list_fragment);
        RecyclerView.Adapter<?> rows = f.rvCustomer.getAdapter();
        // The first page holds 15 rows; scrolling to the last one loads the next page, bringing
        // the total to 20.
        waitFor(() -> rows.getItemCount() == 15);
        // Lets the list lay out before the scroll starts.
        pass(100);
        f.rvCustomer.smoothScrollToPosition(14);                    // the user scrolls to the end
        // Gives the smooth scroll time to finish and reach the end of the list.
        pass(3000);
        waitFor(() -> rows.getItemCount() == 20);

        String[] search = {"Search by FirstName", "Search By Mobile No", "Search by Customer ID", "Search by Hardware Serial No"};
        String[] value = {"vikram", "9800020007", "1000050007", "NXT0010007"};
        for (int i = 0; i < search.length; i++) {
            shadowOf(home).clickMenuItem(R.id.action_search_customer);
            ListView options = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Option i+1 is clicked, so the list's first entry is skipped and search[i] pairs with
            // the option below it; the hint check confirms which mode was chosen.
            options.performItemClick(options.getAdapter().getView(i + 1, null, options), i + 1, i + 1);
            assertEquals(search[i], f.et_search.getHint().toString());
            f.et_search.setText(value[i]);
            f.btnGo.performClick();
            // Each of the four search modes must narrow the list to the same single customer.
            waitFor(() -> rows.getItemCount() == 1 && "Vikram Singh".equals(text(row(f.rvCustomer, 0), R.id.tvTitle)));
        }
        f.et_search.setText("nobody");
        f.btnGo.performClick();
        // An unmatched search empties the adapter and shows the no-data view.
        waitFor(() -> f.tvNoData.getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getItemCount());
    }

    @Test
    public void rejectedKycCustomerIsOpenedForModification() {
        HomeScreenActivity home = loginLco();
        CustomerListFragment list = (CustomerListFragment) pick(home, R.string.reject_kyc_fragment);
        pass(10);
        // Waiting also for the refresh spinner to stop avoids reading the row while a reload is
        // replacing it.
        waitFor(() -> list.rvCustomer.getAdapter().getItemCount() == 1 && !list.swipeRefreshLayout.isRefreshing());
        View r = row(list.rvCustomer, 0);
        assertTrue(text(r, R.id.tvSubtitle4).contains("Address proof not readable"));
        // The upload link on the row opens the modification screen for that customer.
        r.findViewById(R.id.tvUpload).performClick();
        pass(10);
        UpdateCustomerFragment f = (UpdateCustomerFragment) section(home);
        waitFor(() -> "Sanjay".equals(f.etFirstName.getText().toString()) && !ProgressDialogUtility.isProgressDialogShowing());
        f.etAddress1.setText("9 Lake View");
        f.btUpdate.performClick();
        assertEquals("Customer data updated successfully.", awaitAlert());
        // Saving an update for the rejected customer moves its KYC status to VERIFIED on the
        // server.
        assertEquals("VERIFIED", server.customer(1000050009).kycstatus);
        assertEquals("9 Lake View", server.customer(1000050009).address1);
    }


    @Test
    public void customerProductsAreListedAndFiltered() {
        HomeScreenActivity home = loginLco();
        Fragment f = pick(home, R.string.customer_product_list_fragment);
        View v = f.getView();
        RecyclerView rv = v.findViewById(R.id.rvProducts);
        v.findViewById(R.id.btSubmit).performClick();
        assertEquals(home.getString(R.string.enter_can_stb_smc), awaitAlert());
        ((EditText) v.findViewById(R.id.etCustomerId)).setText("1000050005");
        v.findViewById(R.id.btSubmit).performClick();
        // The submitted id brings back three products.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        ((EditText) v.findViewById(R.id.search_plan)).setText("zee5");
        // No wait is needed: the plan filter applies as the text changes, matching "zee5" against
        // "ZEE5 PREMIUM" regardless of case.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("ZEE5 PREMIUM", text(row(rv, 0), R.id.tvProductName));
        ((EditText) v.findViewById(R.id.etCustomerId)).setText("77777");
        v.findViewById(R.id.btSubmit).performClick();
        assertEquals("Invalid customer", awaitAlert());
    }


    /**
     * Clears every search field except the one given, so field 0 clears them all. The 2100 ms pass
     * outlasts the 2 s click guard so Apply is accepted even right after a previous search, then
     * the helper waits for the main progress view to disappear.
     */
    static RecyclerView search(View v, int field, String value) {
        for (int id : new int[]{R.id.editTextSearchSerialNo, R.id.editTextSearchCustomerId, R.id.editTextSearchFirstName, R.id.editTextSearchMobileNo})
            ((EditText) v.findViewById(id)).setText(id == field ? value : "");
        pass(2100);
        v.findViewById(R.id.btnApply).performClick();
        RecyclerView rv = v.findViewById(R.id.recyclerViewActivationReport);
        waitFor(() -> v.findViewById(R.id.pogressMain).getVisibility() == View.GONE);
        return rv;
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void advancedSearchPagesShowsStatusAndJumps() {
        HomeScreenActivity home = loginLco();
        View v = pick(home, R.string.customer_advanced_search).getView();
        search(v, 0, "");
        // With all fields empty Apply is refused with a toast, not an alert.
        assertEquals(home.getString(R.string.txt_error_customer_id), ShadowToast.getTextOfLatestToast());
        RecyclerView rv = search(v, R.id.editTextSearchFirstName, "a");
        // The first page holds 10 rows; scrolling to the last loads more.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        pass(100);
        rv.smoothScrollToPosition(9);
        pass(3000);
        waitFor(() -> rv.getAdapter().getItemCount() > 10);

        search(v, R.id.editTextSearchCustomerId, "1000050004");               // a new search starts at page 1
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // This row view is reused below for the spinner; nothing in between reloads the list.
        View r = row(rv, 0);
        assertEquals("Sneha Kulkarni", text(r, R.id.textViewCustomerName));
        r.findViewById(R.id.textViewAllStatusValue).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdvanceSearchStatusPopUp);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The status popup lists the customer's software product.
        assertTrue(text(popup.getWindow().getDecorView(), R.id.textViewSWProductName).endsWith("NXT PREMIUM HD PACK"));
        popup.findViewById(R.id.btnOk).performClick();

        // Nine days ago, converted to a zero-based month for the picker and checked back in
        // dd-MM-yyyy form.
        LocalDate from = LocalDate.now().minusDays(9);
        v.findViewById(R.id.textViewFromTime).performClick();
        pickDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        assertEquals(from.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(v, R.id.textViewFromTime));

        ((Spinner) r.findViewById(R.id.spinnerSelection)).setSelection(5);     // Retrack Active Box
        pass(10);
        RetrackFragment retrack = (RetrackFragment) section(home);
        // The retrack screen opens prefilled with the row's hardware serial.
        assertEquals("NXT0010004", retrack.etHardwareSerialNo.getText().toString());
    }

    @Test
    public void advancedSearchRenewFollowsBasePackRules() {
        HomeScreenActivity home = loginLco();
        Fragment f = pick(home, R.string.customer_advanced_search);
        String[] ids = {"1000050006", "1000050007", "1000050015", "1000050001"};
        // One expected toast prefix per id; null means no toast and a move to another screen.
        String[] toasts = {"NXT FOUNDATION PACK renewed successfully", home.getString(R.string.txt_error_within_15days), "Insufficient balance", null};
        for (int i = 0; i < ids.length; i++) {
            // The balance is emptied just before the third customer, whose renewal must be refused
            // for lack of funds.
            if (i == 2) server.setBalance("lco1001", 0);
            RecyclerView rv = search(f.getView(), R.id.editTextSearchCustomerId, ids[i]);
            waitFor(() -> rv.getAdapter().getItemCount() == 1);
            // Resetting makes the latest toast null until this click produces one, so the wait
            // cannot end on an earlier toast.
            ShadowToast.reset();
            row(rv, 0).findViewById(R.id.btnRenew).performClick();
            // Ends on either outcome: a toast, or a screen other than the search.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null || section(home) != f);
            if (toasts[i] != null) assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(toasts[i]));
        }
        // Expiries are compared with the stub server's date, not the device clock.
        LocalDate today = server.state().today();
        // The renewed customer's base pack now runs 40 days from the server's today.
        assertEquals(today.plusDays(40), server.contracts(1000050006).stream().filter(k -> k.productid == 101).findFirst().get().expiry);
        // The refused renewal leaves this base pack expiring six days out.
        assertEquals(today.plusDays(6), server.contracts(1000050015).stream().filter(k -> k.productid == 101).findFirst().get().expiry);
        pass(10);
        assertTrue(section(home) instanceof RenewFragment1);                 // expired base pack: renew screen
    }


    /**
     * Submits the id and waits for the form's second part and the end of loading before any field
     * is read.
     */
    ECRFFragment ecaf(HomeScreenActivity home, String id) {
        ECRFFragment f = (ECRFFragment) pick(home, R.string.ecaf_fragment);
        f.etCustomerId.setText(id);
        f.btSubmit.performClick();
        waitFor(() -> f.lltPart2.getVisibility() == View.VISIBLE && !ProgressDialogUtility.isProgressDialogShowing());
        return f;
    }

    /**
     * Clicks the radio button in row i; the row must be laid out, as row requires.
     */
    static void choose(RecyclerView rv, int i) {
        row(rv, i).findViewById(R.id.rb_item).performClick();
    }

    @Test
    public void ecafSubmitsFormWithSignature() {
        // Storage permissions are granted so the signature can be saved to a file.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeScreenActivity home = loginLco();
        ECRFFragment f = ecaf(home, "1000050003");
        assertEquals("NXT FOUNDATION PACK", f.et_base_pack.getText().toString());
        // Index 1 of the payment modes is cheque, recorded on the server as "cheque".
        choose(f.rv_payment_mode, 1);                                   // cheque shows its fields
        assertEquals(View.VISIBLE, f.ll_payment_mode_cheque.getVisibility());
        f.et_cheque_number.setText("123456");
        f.et_bank_name.setText("State Bank");
        f.et_cheque_amount.setText("500");
        f.et_cheque_date.performClick();
        // Zero-based month: 1 December 2026.
        pickDate(2026, 11, 1);
        choose(f.rv_id_proof, 1);
        choose(f.rv_address_proof, 2);
        choose(f.rv_residential_proof, 1);
        choose(f.rv_subscriber_category, 0);
        f.et_residing_date.performClick();
        // 5 January 2020 as the residing date.
        pickDate(2020, 0, 5);

        home.findViewById(R.id.bt_signature).performClick();            // hidden from API 33 on, still wired
        pass(10);
        SignatureFragment sign = (SignatureFragment) home.getSupportFragmentManager().findFragmentByTag("SignatureFragment");
        // A down at (10, 10) followed by a move to (120, 60) draws one stroke, giving the
        // signature view something to save.
        sign.sc_view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sign.sc_view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 120, 60, 0));
        sign.getView().findViewById(R.id.bt_save).performClick();
        waitFor(() -> f.iv_signature.getVisibility() == View.VISIBLE);
        f.iv_signature.performClick();
        pass(10);
        // Tapping the signature preview opens it in an image dialog.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("ImageDialogFragment"));

        home.findViewById(R.id.tv_term_condition).performClick();
        pass(10);
        // The terms link starts another activity carrying an "ECRF" extra.
        assertTrue(shadowOf(home).getNextStartedActivity().hasExtra("ECRF"));
        // Create stays disabled until the terms box is ticked.
        assertFalse(f.bt_create_caf.isEnabled());
        f.cb_term_condition.performClick();
        f.bt_create_caf.performClick();
        assertEquals(home.getString(R.string.success_created_ecaf), awaitAlert());
        Map<String, String> caf = server.customer(1000050003).caf;
        assertEquals("cheque", caf.get("paymentmode"));
        // Index 1 of the ID proofs and index 2 of the address proofs are stored as these values.
        assertEquals("pancard", caf.get("idproof"));
        assertEquals("electricitybill", caf.get("addressproof"));
        assertTrue(caf.get("signature").endsWith("Signature.jpg"));
        assertEquals(View.VISIBLE, f.btSubmit.getVisibility());         // form reset for the next customer

        ECRFFragment g = ecaf(home, "1000050004");
        // Cancel clears the customer id for a fresh lookup.
        home.findViewById(R.id.btCancel).performClick();
        assertEquals("", g.etCustomerId.getText().toString());
    }

    @Test
    public void ecafRefusesBadInput() {
        HomeScreenActivity home = loginLco();
        ECRFFragment f = (ECRFFragment) pick(home, R.string.ecaf_fragment);
        f.etCustomerId.setText("88888");
        f.btSubmit.performClick();
        assertEquals("Invalid customer", awaitAlert());
        // Ticking the terms enables Create, so each press now reaches the form's own checks in
        // order.
        f = ecaf(home, "1000050005");
        f.cb_term_condition.performClick();
        f.bt_create_caf.performClick();
        assertEquals(home.getString(R.string.error_payment_mode), awaitAlert());
        choose(f.rv_payment_mode, 1);
        f.bt_create_caf.performClick();
        assertEquals(home.getString(R.string.error_cheque_number), awaitAlert());
        // Switching back to the first payment mode drops the cheque requirement so the next check
        // is reached.
        choose(f.rv_payment_mode, 0);
        choose(f.rv_id_proof, 0);
        choose(f.rv_address_proof, 0);
        choose(f.rv_residential_proof, 0);
        f.et_residing_date.performClick();
        // 1 January of next year is in the future and refused as a residing date.
        pickDate(LocalDate.now().getYear() + 1, 0, 1);
        f.bt_create_caf.performClick();
        assertEquals(home.getString(R.string.error_residing_date), awaitAlert());
        f.et_residing_date.performClick();
        // Zero-based month: 1 June 2019, which passes.
        pickDate(2019, 5, 1);
        choose(f.rv_subscriber_category, 2);
        f.bt_create_caf.performClick();
        assertEquals(home.getString(R.string.error_subscriber_category_name), awaitAlert());
        // No refused submit stored an eCAF for the customer.
        assertEquals(null, server.customer(1000050005).caf);
    }
}
