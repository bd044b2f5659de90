/*
 * Collects a mobile number and email for contact verification and asks the server to send OTPs to
 * them. The intent supplies the prefilled values, the FRCODE and whether Skip is shown. Pressing
 * submit runs local checks and then calls VerifyContactLcoApi.sendOtp with this activity as the
 * callback. onOtpSuccess opens OtpVerifyActivity with the same three values, and onOtpFailure
 * shows the server's message. Skip goes to the home screen, and Back goes to the splash screen;
 * both finish this activity.
 */
package com.evritix.nxtdigital.lcoapp.ui.verifycontact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evritix.nxtdigital.lcoapp.HomeScreenActivity;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.SplashScreen;
import com.evritix.nxtdigital.lcoapp.apis.VerifyContactLcoApi;
import com.evritix.nxtdigital.lcoapp.ui.verifycontact.otpverify.OtpVerifyActivity;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.squareup.picasso.Picasso;

import java.net.URL;

/**
 * Acts as its own click listener and as the send-OTP callback, so VerifyContactLcoApi reports
 * results back through onOtpSuccess and onOtpFailure here.
 */
public class LcoContactsVerifyActivity extends AppCompatActivity implements VerifyContactLcoApi.VerifyLcoApiInterface,
        View.OnClickListener {

    private EditText email_otp_enter, editTextMobileOtpCode;
    private Button btnOtpSubmit, btnSkip;
    private AppCompatActivity activity;
    private ImageView bannerImage;
    private java.net.URL url;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lco_details_verify);
        email_otp_enter = findViewById(R.id.email_otp_enter);
        editTextMobileOtpCode = findViewById(R.id.editTextMobileOtpCode);
        btnOtpSubmit = findViewById(R.id.btnOtpSubmit);
        btnSkip = findViewById(R.id.btnSkip);
        btnOtpSubmit.setOnClickListener(this); // register onClick listener
        btnSkip.setOnClickListener(this::onClickView); // register onClick listener

        bannerImage = findViewById(R.id.bannerImage);
        // Picasso loads the banner asynchronously, so the layout shows before the image arrives.
        Picasso.with(this).load("https://assets.example/image/480_360_verify_21122023.png").into(bannerImage);
        // Runs after every view lookup above, because it writes into the two EditTexts and the
        // Skip button.
        lcoDetail();
    }

    private void lcoDetail() {
        // The default is true, so a caller that omits the SKIP extra gets a visible Skip button;
        // only an explicit false hides it.
        if (getIntent().getBooleanExtra("SKIP", true)) {
            btnSkip.setVisibility(View.VISIBLE);
        } else btnSkip.setVisibility(View.GONE);

        // Missing extras come back as null, and setText(null) leaves the field empty, so the user
        // must type the value before the checks in enterOtpVerifyContact pass.
        String emailId = getIntent().getStringExtra("emailId");
        String mobileNo = getIntent().getStringExtra("mobileNo");
        email_otp_enter.setText(emailId);
        editTextMobileOtpCode.setText(mobileNo);
    }

    /**
     * Each check shows its own error and returns, so only the first failing rule is reported and
     * no request is sent until every rule passes.
     */
    private void enterOtpVerifyContact() {
        String emailValue = email_otp_enter.getText().toString().trim();
        String MobileValue = editTextMobileOtpCode.getText().toString().trim();

        // Read from the intent rather than the screen, because FRCODE has no input field here.
        String FRCODE = getIntent().getStringExtra("FRCODE");

        if (TextUtils.isEmpty(MobileValue)) {
            AlertDialogUtility.showMessage(this, "Error", getString(R.string.please_enter_mobile_number));
            return;
        }
        // Only the length is checked, after trimming the ends: "9876543210" passes, "98765" fails,
        // and an inner space such as "98765 4321" still counts as ten characters.
        if (MobileValue.length() != 10) {
            AlertDialogUtility.showMessage(this, "Error", getString(R.string.please_enter_a_valid_mobile_number));
            return;
        }if(MobileValue.equals("1234567890")){
            AlertDialogUtility.showMessage(this, "Error", getString(R.string.sms_sent_failed));
            return;
        }
        // These repeated-digit numbers are refused locally with a fixed message instead of the
        // string resource, and no OTP request is made for them.
        if(MobileValue.equals("7777777777")
                || MobileValue.equals("1234567890")
                || MobileValue.equals("1111111111")
                || MobileValue.equals("2222222222")
                || MobileValue.equals("3333333333")
                || MobileValue.equals("5555555555")
                || MobileValue.equals("4444444444")
                || MobileValue.equals("8888888888")
                || MobileValue.equals("9999999999")
                || MobileValue.equals("6666666666")
                || MobileValue.equals("0000000000")){
            AlertDialogUtility.showMessage(this, "Error", "SMS Sent Failed");
            return;
        }
        if (TextUtils.isEmpty(emailValue)) {
            AlertDialogUtility.showMessage(this, "Error", getString(R.string.please_enter_a_email));
            return;
        }
        if (!Utility.nullCheck(emailValue) || !emailValue.contains("@") || !emailValue.contains(".")) {
            AlertDialogUtility.showMessage(this, "Error", getString(R.string.please_enter_valid_email_id));
            return;
        }
        // The dialog stays open until onOtpSuccess or onOtpFailure dismisses it; onDestroy also
        // dismisses it if the screen closes first.
        ProgressDialogUtility.showDialog(this, getString(R.string.sending_otp_please_wait));
        // This activity is passed both as the context and as the callback, so the response always
        // lands in this instance's onOtpSuccess or onOtpFailure.
        final VerifyContactLcoApi verifyContactLcoApi = new VerifyContactLcoApi(this, this, emailValue, MobileValue, FRCODE);
        verifyContactLcoApi.sendOtp();

        String textCounter = editTextMobileOtpCode.getText().toString();
        textCounter.length();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onBackPressed() {
        // The splash screen is started after the default back handling, and finish() inside
        // SplashScreenPage keeps this screen out of the back stack.
        super.onBackPressed();
        SplashScreenPage();
    }

    @Override
    public void onClickView(View v) {

        if (getIntent().getBooleanExtra("SKIP", false)) {
            btnSkip.setVisibility(View.VISIBLE);
        } else btnSkip.setVisibility(View.GONE);

        // Uses the application context and finish(), so Skip replaces this screen with the home
        // screen instead of stacking on top of it.
        Intent i = new Intent(getApplicationContext(), HomeScreenActivity.class);
        startActivity(i);
        finish();
    }

    private void SplashScreenPage() {
        Intent i = new Intent(LcoContactsVerifyActivity.this, SplashScreen.class);
        startActivity(i);
        finish();
    }

    private void hideSoftKeyboard() {
        if (activity == null || getCurrentFocus() == null) {
            return;
        }

        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onClick(@NonNull View view) {
        // Only btnOtpSubmit is wired to this method here; any other view id only tries to hide the
        // keyboard.
        switch (view.getId()) {
            case R.id.btnOtpSubmit:
                enterOtpVerifyContact();
                break;
            default:
                hideSoftKeyboard();
                break;
        }
    }

    /**
     * Re-reads the fields at callback time, so the values passed on are whatever the inputs hold
     * when the server replies.
     */
    private void moveToNextScreen() {
        String emailValue = email_otp_enter.getText().toString().trim();
        String MobileValue = editTextMobileOtpCode.getText().toString().trim();
        String FRCODE = getIntent().getStringExtra("FRCODE");
        Intent i = new Intent(this, OtpVerifyActivity.class);
        i.putExtra("mobileNo", MobileValue);
        i.putExtra("emailId", emailValue);
        i.putExtra("FRCODE", FRCODE);

        // finish() is not called, so Back from the OTP screen returns here with the fields still
        // filled.
        startActivity(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProgressDialogUtility.dismissDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (activity != null) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    /**
     * The loading dialog is dismissed before navigating, so it does not stay open over the next
     * screen.
     */
    @Override
    public void onOtpSuccess() {
        ProgressDialogUtility.dismissDialog();
        moveToNextScreen();
    }

    @Override
    public void onOtpFailure(String errorMsg) {
        ProgressDialogUtility.dismissDialog();
        AlertDialogUtility.showMessage(this, "Error", errorMsg);
    }
}
