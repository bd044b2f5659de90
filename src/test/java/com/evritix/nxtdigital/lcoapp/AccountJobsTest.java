/*
 * Drives the account flows end to end through the real activities against the stub server: sign-up
 * with OTP, password reset, forced and profile password changes, contact verification, the
 * profile's e-mail and mobile changes, the policy pages, logout, and the company-name and
 * agreement dialogs shown after login. Each test reads its outcome from what the user sees (alert
 * messages, toasts, the next started activity) and from the server's stored account. Local form
 * checks are asserted straight after a tap, while server answers are awaited with waitFor or
 * awaitAlert because loopj answers on its own threads.
 */
package com.evritix.nxtdigital.lcoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evritix.nxtdigital.lcoapp.fragments.ProfileFragment;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.ui.verifycontact.LcoContactsVerifyActivity;
import com.evritix.nxtdigital.lcoapp.ui.verifycontact.otpverify.OtpVerifyActivity;
import com.evritix.nxtdigital.lcoapp.ui.web.WebViewActivity;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Account jobs 2-7 and the start's remaining gates: sign-up, passwords, contacts, profile, logout. */
public class AccountJobsTest extends AppTestBase {

    /** The message of the alert on top, "" while none (or only a progress dialog) shows. */
    private static String alert() {
        // A progress dialog on top counts as no alert, and so does a dismissed one, so the helper
        // reports only a message that is actually showing.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || d instanceof ProgressDialog || !d.isShowing()) return "";
        // Dialogs built without a platform message view, such as custom layouts, give "".
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    /**
     * Polls until the showing alert contains part, then returns the whole message so the caller
     * can compare it exactly; after waitFor's 15 seconds it fails with "timed out waiting".
     */
    private static String awaitAlert(String part) {
        waitFor(() -> alert().contains(part));
        return alert();
    }

    /** Every alert message shown from the given count of shown dialogs on. */
    private static List<String> alertsSince(int from) {
        // from is a count of shown dialogs taken earlier, so the sublist holds only dialogs shown
        // since then; tests use it to prove that exactly one alert appeared, with no duplicate.
        List<String> out = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog d : shown.subList(from, shown.size())) {
            TextView m = d.findViewById(android.R.id.message);
            if (!(d instanceof ProgressDialog) && m != null) out.add(m.getText().toString());
        }
        return out;
    }

    private static void tap(View v) {
        // Idling the main looper runs whatever the click posted, so an alert from a local check is
        // visible as soon as this returns; server answers still need waitFor.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /**
     * Pairs ids[i] with values[i]; values needs at least as many entries as ids, and any extra
     * values are ignored.
     */
    private static void fill(Activity a, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) type(a, ids[i], values[i]);
    }

    /**
     * Logs in with the shared test password and opens the screen the login leads to; open fails if
     * that screen is not of class next.
     */
    private <T extends Activity> T fromLogin(String user, Class<T> next) {
        SplashScreen splash = launch();
        submitLogin(splash, user, "pass@123");
        return open(next, nextActivity(splash));
    }

    /**
     * Like launch, but starts from an intent the app produced, such as the one after a reset or
     * logout.
     */
    private static SplashScreen awaitLoginForm(Intent intent) {
        SplashScreen splash = open(SplashScreen.class, intent);
        waitFor(() -> splash.findViewById(R.id.loginForm).getVisibility() == View.VISIBLE);
        return splash;
    }

    /**
     * Same order as the values passed to fill: login id, password, e-mail, mobile.
     */
    private static final int[] SIGNUP = {R.id.etLoginId, R.id.etPasswordnew, R.id.etEmail, R.id.etMobile};

    @Test
    public void signUpVerifiesTheOtpAndTheNewLcoLogsIn() {
        SplashScreen splash = launch();
        tap(splash, R.id.tvSignup);
        SignupActivity signup = open(SignupActivity.class, nextActivity(splash));
        fill(signup, SIGNUP, "newlco1", "secret77", "new1@example.com", "9123456780");
        tap(signup, R.id.checkBoxIAgree);
        tap(signup, R.id.btSignup);
        awaitAlert("OTP is sent to your mobile");
        assertEquals(View.VISIBLE, signup.findViewById(R.id.lltOtp).getVisibility());
        // The account already exists on the server but stays in VERIFY until the OTP is confirmed.
        assertEquals("VERIFY", server.lco("newlco1").lcostatus);
        type(signup, R.id.etOtp, "000000");
        tap(signup, R.id.btVerifyOtp);
        awaitAlert("OTP did not matched");
        // The SMS count is taken just before the resend so that the +1 check shows a single new
        // message.
        int sent = server.sentSms().size();
        tap(signup, R.id.tvRegenOtp);
        awaitAlert("OTP is successfully sent");
        assertEquals(sent + 1, server.sentSms().size());
        type(signup, R.id.etOtp, server.lastOtp("newlco1"));
        tap(signup, R.id.btVerifyOtp);
        SplashScreen again = open(SplashScreen.class, nextActivity(signup));
        // Only the correct OTP moves the status to ACTIVE and sends the app back to the launcher.
        assertEquals("ACTIVE", server.lco("newlco1").lcostatus);
        // The saved sign-up logs in by itself.
        assertEquals(HomeScreenActivity.class.getName(), nextActivity(again).getComponent().getClassName());
    }

    @Test
    public void signUpFormChecksAndATakenName() {
        SplashScreen splash = launch();
        tap(splash, R.id.tvSignup);
        SignupActivity signup = open(SignupActivity.class, nextActivity(splash));
        fill(signup, SIGNUP, " ", "secret77", "new2@example.com", "9123456780");
        tap(signup, R.id.btSignup);
        // alert() is read without waiting, so each field check must run locally before any request
        // is made.
        assertEquals("Please enter valid User Name", alert());
        fill(signup, SIGNUP, "newlco2", "secret77", "new2example.com", "9123456780");
        tap(signup, R.id.btSignup);
        assertEquals("Please enter valid Email ID", alert());
        fill(signup, SIGNUP, "newlco2", "secret77", "new2@example.com", "912345678");
        tap(signup, R.id.btSignup);
        assertEquals("Please enter valid Mobile no", alert());
        type(signup, R.id.etMobile, "9123456780");
        tap(signup, R.id.btSignup);
        assertTrue(alert().contains("Terms & Conditions"));
        // Nothing has reached the server while the terms box is unticked.
        assertNull(server.lco("newlco2"));
        tap(signup, R.id.checkBoxIAgree);
        // This name belongs to an existing account, so this time the server itself refuses the
        // sign-up.
        type(signup, R.id.etLoginId, "lco1001");
        tap(signup, R.id.btSignup);
        awaitAlert("Username already registered");
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(SplashScreen.class.getName(), nextActivity(signup).getComponent().getClassName());
        // The refused sign-up leaves the existing account's password as it was.
        assertEquals("pass@123", server.lco("lco1001").password);
    }

    @Test
    public void resetPasswordSendsANewPasswordThatLogsIn() {
        SplashScreen splash = launch();
        tap(splash, R.id.tvForgotPassword);
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, nextActivity(splash));
        fill(reset, new int[]{R.id.etUsername, R.id.etMobileNo}, "lco1001", "98765432");
        tap(reset, R.id.btReset);
        // An 8-digit number is refused locally, with no wait.
        assertEquals("Please enter a valid mobile number.", alert());
        type(reset, R.id.etMobileNo, "9876543219");
        tap(reset, R.id.btReset);
        assertEquals("Username and registered mobile number do not match", awaitAlert("match"));
        // A number that does not match the account is refused by the server and leaves the
        // password unchanged.
        assertEquals("pass@123", server.lco("lco1001").password);
        type(reset, R.id.etMobileNo, "9876543210");
        tap(reset, R.id.btReset);
        SplashScreen back = awaitLoginForm(nextActivity(reset));
        assertEquals("Password reset successfully ...", ShadowToast.getTextOfLatestToast());
        String sent = server.lco("lco1001").password;
        // The new password is read from the server and must be the tail of the last SMS sent,
        // which is how the user receives it.
        assertTrue(server.sentSms().get(server.sentSms().size() - 1).text.endsWith(sent));
        submitLogin(back, "lco1001", sent);
        open(HomeScreenActivity.class, nextActivity(back));
    }

    @Test
    public void forcedPasswordChangeFollowsTheRulesThenOpensHome() {
        ChangePasswordActivity change = fromLogin("lco1003", ChangePasswordActivity.class);
        // Passwords that differ are refused locally.
        fill(change, new int[]{R.id.etNewPassword, R.id.etConfirmNewPassword}, "newpass9", "newpass8");
        tap(change, R.id.btReset);
        assertEquals("Please confirm the password.", alert());
        fill(change, new int[]{R.id.etNewPassword, R.id.etConfirmNewPassword}, "abc", "abc");
        tap(change, R.id.btReset);
        // The length rule answers later than the mismatch check, so this alert is awaited rather
        // than read at once.
        awaitAlert("The new password must have at least 6 characters");
        // The confirmation differs only by surrounding spaces; the test expects it to be accepted
        // and "newpass9" to be stored.
        fill(change, new int[]{R.id.etNewPassword, R.id.etConfirmNewPassword}, "newpass9", " newpass9 ");
        tap(change, R.id.btReset);
        open(HomeScreenActivity.class, nextActivity(change));
        assertEquals("newpass9", server.lco("lco1003").password);
        assertFalse(server.lco("lco1003").mustChangePassword);
        // The next start logs in with the saved login, which holds the new password.
        SplashScreen next = open(SplashScreen.class, new Intent(context(), SplashScreen.class));
        assertEquals(HomeScreenActivity.class.getName(), nextActivity(next).getComponent().getClassName());
    }

    @Test
    public void contactVerificationWithTheServersOtpsOpensHome() {
        LcoContactsVerifyActivity verify = fromLogin("lco1004", LcoContactsVerifyActivity.class);
        // The form starts filled with the account's current mobile number and e-mail.
        assertEquals("9876543214", text(verify.getWindow().getDecorView(), R.id.editTextMobileOtpCode));
        assertEquals("lco1004@example.com", text(verify.getWindow().getDecorView(), R.id.email_otp_enter));
        type(verify, R.id.editTextMobileOtpCode, "9123400001");
        tap(verify, R.id.btnOtpSubmit);
        OtpVerifyActivity otp = open(OtpVerifyActivity.class, nextActivity(verify));
        // A wrong mobile OTP together with the correct e-mail OTP is enough to make verification
        // fail.
        fill(otp, new int[]{R.id.editTextOtp, R.id.editTextEmailOtp}, "000000", server.lastOtp("lco1004@example.com"));
        tap(otp, R.id.btnVerifySubmit);
        awaitAlert("OTP did not matched");
        String old = server.lastOtp("9123400001");
        tap(otp, R.id.btnResend);
        // The resend is confirmed only by a toast, so the loop waits for that text.
        waitFor(() -> otp.getString(R.string.otp_sent_successfully).equals(ShadowToast.getTextOfLatestToast()));
        fill(otp, new int[]{R.id.editTextOtp, R.id.editTextEmailOtp}, server.lastOtp("9123400001"), server.lastOtp("lco1004@example.com"));
        tap(otp, R.id.btnVerifySubmit);
        // Success opens a dialog with its own layout; its submit button is what leads on to Home.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnComplaintSubmit) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnComplaintSubmit));
        open(HomeScreenActivity.class, shadowOf(otp).getNextStartedActivity());
        // Verification clears the server's flag, and the new number is stored both on the server
        // and in the app's Lco data.
        assertFalse(server.lco("lco1004").verifyContact);
        assertEquals("9123400001", server.lco("lco1004").mobileno);
        assertEquals("9123400001", Lco.getMobileNo());
    }

    @Test
    public void contactFormChecksSkipAndBack() {
        LcoContactsVerifyActivity verify = fromLogin("lco1004", LcoContactsVerifyActivity.class);
        // A 5-digit number fails the local check.
        type(verify, R.id.editTextMobileOtpCode, "98765");
        tap(verify, R.id.btnOtpSubmit);
        assertEquals(verify.getString(R.string.please_enter_a_valid_mobile_number), alert());
        type(verify, R.id.editTextMobileOtpCode, "7777777777");
        tap(verify, R.id.btnOtpSubmit);
        // The stub server refuses to send an SMS to this number, and the app reports that failure.
        assertEquals("SMS Sent Failed", alert());
        type(verify, R.id.editTextMobileOtpCode, "9123400002");
        type(verify, R.id.email_otp_enter, "lco1004-example.com");
        tap(verify, R.id.btnOtpSubmit);
        assertEquals(verify.getString(R.string.please_enter_valid_email_id), alert());
        // The invalid e-mail stops the submission before any OTP is sent to the new number.
        assertNull(server.lastOtp("9123400002"));
        type(verify, R.id.email_otp_enter, "lco1004@example.com");
        tap(verify, R.id.btnOtpSubmit);
        OtpVerifyActivity otp = open(OtpVerifyActivity.class, nextActivity(verify));
        // A 5-digit mobile OTP is refused locally with the mobile message, before the e-mail code
        // is considered.
        fill(otp, new int[]{R.id.editTextOtp, R.id.editTextEmailOtp}, "12345", "123456");
        tap(otp, R.id.btnVerifySubmit);
        assertEquals(otp.getString(R.string.mobile_otp_not_matched), alert());
        verify.onBackPressed();
        // Going back from verification returns to the launcher.
        assertEquals(SplashScreen.class.getName(), nextActivity(verify).getComponent().getClassName());
        // Reopening with the same intent gives the skip button a fresh screen; skipping opens Home
        // and leaves the account still marked for verification.
        LcoContactsVerifyActivity later = open(LcoContactsVerifyActivity.class, verify.getIntent());
        tap(later, R.id.btnSkip);
        assertEquals(HomeScreenActivity.class.getName(), nextActivity(later).getComponent().getClassName());
        assertTrue(server.lco("lco1004").verifyContact);
    }

    @Test
    public void profileChangesEmailAndMobileBySmsOrTypedOtp() {
        HomeScreenActivity home = loginLco();
        ProfileFragment p = (ProfileFragment) pick(home, R.string.profile_fragment);
        assertEquals("9876543210", p.etMobile.getText().toString());
        p.etEmail.setText("new1001@example.com");
        tap(p.btUpdate);
        awaitAlert("Profile data updated successfully");
        // An e-mail-only change needs no OTP.
        assertEquals("new1001@example.com", server.lco("lco1001").email);
        // The SMS with the OTP is read by SmsReceiver and verified once.
        p.etMobile.setText("9000000001");
        tap(p.btUpdate);
        waitFor(() -> server.lastOtp("lco1001") != null);
        // The number of dialogs shown so far, taken before the SMS arrives, so that alertsSince
        // later sees only what the SMS caused.
        int shown = ShadowDialog.getShownDialogs().size();
        context().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp")
                .putExtra("pdus", new Object[]{pdu("NXTDGT", "Your OTP is " + server.lastOtp("lco1001"))}));
        awaitAlert("Profile data updated successfully");
        // Moves the clock past the wait for an SMS; a second verification started by the timer
        // would show a second alert here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Exactly one success alert: the OTP read from the SMS was verified once.
        assertEquals(List.of("Profile data updated successfully"), alertsSince(shown));
        assertEquals("9000000001", server.lco("lco1001").mobileno);
        assertEquals(View.VISIBLE, p.lltProfile.getVisibility());
        // No SMS: once the wait is over the OTP is typed.
        p.etMobile.setText("9000000002");
        tap(p.btUpdate);
        // The server records the pending number once it has sent the OTP.
        waitFor(() -> server.lco("lco1001").pendingMobile != null);
        // With no SMS arriving, the end of the wait is what reveals the OTP field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, p.lltOtp.getVisibility());
        p.etOtp.setText("000000");
        tap(p.btVerifyOtp);
        awaitAlert("OTP did not matched");
        p.etOtp.setText(server.lastOtp("lco1001"));
        tap(p.btVerifyOtp);
        awaitAlert("Profile data updated successfully");
        assertEquals("9000000002", server.lco("lco1001").mobileno);
        assertEquals(View.VISIBLE, p.lltProfile.getVisibility());
    }

    @Test
    public void profilePasswordRulesAndTheChangedPasswordStaysInUse() {
        HomeScreenActivity home = loginLco();
        ProfileFragment p = (ProfileFragment) pick(home, R.string.profile_fragment);
        tap(p.tvChangePassword);
        // Each row is a new password and its confirmation: too short, containing a space, and not
        // matching; messages lists the expected alert for each row in the same order.
        String[][] refused = {{"abc", "abc"}, {"new pass", "new pass"}, {"newpass5", "newpass6"}};
        int[] messages = {R.string.error_new_password, R.string.error_new_password, R.string.error_confirm_password_same};
        for (int i = 0; i < refused.length; i++) {
            p.etNewPassword.setText(refused[i][0]);
            p.etConfirmNewPassword.setText(refused[i][1]);
            tap(p.btUpdate);
            assertEquals(home.getString(messages[i]), alert());
        }
        // A mobile number starting with 0 is refused, and the password rules are checked before
        // this field.
        p.etMobile.setText("0987654321");
        tap(p.btUpdate);
        assertTrue(alert().startsWith("Invalid mobile number"));
        p.etMobile.setText("9876543210");
        // Setting the confirmation equal to the "newpass5" left in the new-password field by the
        // last row makes the pair valid.
        p.etConfirmNewPassword.setText("newpass5");
        tap(p.btUpdate);
        awaitAlert("Profile data updated successfully");
        assertEquals("newpass5", server.lco("lco1001").password);
        // A later e-mail change changes only the e-mail.
        int shown = ShadowDialog.getShownDialogs().size();
        p.etEmail.setText("later@example.com");
        tap(p.btUpdate);
        // Waits for both an alert and the progress dialog to be gone, so that a late second alert
        // would also be counted.
        waitFor(() -> !alertsSince(shown).isEmpty() && !ProgressDialogUtility.isProgressDialogShowing());
        assertEquals(List.of("Profile data updated successfully"), alertsSince(shown));
        assertEquals("later@example.com", server.lco("lco1001").email);
        // The saved login holds the new password: an expired session is renewed with it.
        server.expireAllSessions();
        pick(home, R.string.home_fragment);
        // A new session can only appear if the app logged in again with the saved, changed
        // password.
        waitFor(() -> !server.state().sessions.isEmpty());
    }

    @Test
    public void policyPagesOpenAndLogoutClearsTheSavedLogin() {
        HomeScreenActivity home = loginLco();
        int[] items = {R.id.action_terms_and_condition, R.id.action_Privacy_policy, R.id.action_Ipr, R.id.action_auPolicy};
        // pages and titles run parallel to items: entry i is the page address ending and the
        // screen title for menu item i.
        String[] pages = {"apptc", "appprivacypolicy.php", "appiprpolicy", "appaupolicy"};
        int[] titles = {R.string.terms_and_condtions, R.string.privacy_policy, R.string.ipr, R.string.aupolicy};
        for (int i = 0; i < items.length; i++) {
            shadowOf(home).clickMenuItem(items[i]);
            WebViewActivity web = open(WebViewActivity.class, shadowOf(home).getNextStartedActivity());
            assertEquals(home.getString(titles[i]), web.getTitle().toString());
            WebView view = web.findViewById(R.id.webViewForTermsAndCondition);
            assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/lco/" + pages[i]));
        }
        shadowOf(home).clickMenuItem(R.id.action_logout);
        awaitLoginForm(nextActivity(home));
        // Logout ends every server session and empties the saved login preferences.
        assertTrue(server.state().sessions.isEmpty());
        assertTrue(context().getSharedPreferences(Lco.SHARED_PREF_NAME, 0).getAll().isEmpty());
    }

    @Test
    public void companyNameNoticeIsAcceptedThenTheAgreementBeforeHome() {
        server.setCompanyNameNotice("Our company name changes on 1 April.");
        SplashScreen splash = launch();
        submitLogin(splash, "lco1005", "pass@123");
        awaitAlert("Our company name changes on 1 April.");
        Dialog notice = ShadowDialog.getLatestDialog();
        ((AlertDialog) notice).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != notice && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(server.lco("lco1005").companyNameChangeRequested.isEmpty());
        // Accepting the notice records the request but does not yet open Home; the agreement
        // dialog must be confirmed first.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        open(HomeScreenActivity.class, nextActivity(splash));
        // Confirming the agreement stores its date on the server.
        assertFalse(server.lco("lco1005").agreementdate.isEmpty());
    }

    @Test
    public void lcoAgreementIsViewedAndConfirmedBeforeHome() {
        SplashScreen splash = launch();
        submitLogin(splash, "lco1005", "pass@123");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button opens the agreement page.
        tap(d.getButton(AlertDialog.BUTTON_NEUTRAL));
        WebViewActivity web = open(WebViewActivity.class, shadowOf(splash).getNextStartedActivity());
        assertEquals(web.getString(R.string.lco_agreement_title), web.getTitle().toString());
        assertEquals(server.baseUrl() + "lco/lcoagreement", shadowOf((WebView) web.findViewById(R.id.webViewForTermsAndCondition)).getLastLoadedUrl());
        // Viewing the agreement leaves its dialog open, so it can still be confirmed afterwards.
        assertTrue(d.isShowing());
        tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
        open(HomeScreenActivity.class, nextActivity(splash));
        assertFalse(server.lco("lco1005").agreementdate.isEmpty());
    }

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender, as the radio hands it over. */
    private static byte[] pdu(String from, String body) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // The third byte is derived from the sender's length: for a 6-character sender, (6 * 7 +
        // 3) / 4 = 11.
        byte[] head = {0, 4, (byte) ((from.length() * 7 + 3) / 4), (byte) 0xD0};
        o.write(head, 0, 4);
        byte[] a = pack7(from);
        o.write(a, 0, a.length);
        // The last byte is the body's length in characters, not in packed bytes, so a 20-character
        // body gives 20 here although pack7 returns 18 bytes; the body must stay under 256
        // characters to fit this byte.
        byte[] meta = {0, 0, 0x42, 0x10, 0x10, 0, 0, 0, 0, (byte) body.length()};
        o.write(meta, 0, meta.length);
        byte[] b = pack7(body);
        o.write(b, 0, b.length);
        return o.toByteArray();
    }

    /**
     * Packs characters as 7-bit values laid end to end, each starting at bit i * 7; only
     * characters below 128 fit.
     */
    private static byte[] pack7(String s) {
        // Rounds 7 bits per character up to whole bytes: 8 characters need 7 bytes, 6 characters
        // need 6.
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            int c = s.charAt(i), bit = i * 7;
            // The low bits of the character go in at its bit offset, and the byte cast drops any
            // bits shifted past bit 7.
            out[bit / 8] |= (byte) (c << (bit % 8));
            // At an offset of 0 or 1 all seven bits fit in the current byte; otherwise the bits
            // that were dropped go into the next byte, so for i = 1 (offset 7) byte 0 gets the
            // character's lowest bit and byte 1 gets c >> 1.
            if (bit % 8 > 1) out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
        }
        return out;
    }
}
