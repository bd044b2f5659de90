/*
 * Checks the two six-character OTPs sent to the mobile number and email, and runs a 15-minute
 * countdown with a resend action. The mobile number, email and FRCODE arrive from
 * LcoContactsVerifyActivity as intent extras. Verify runs local checks and then calls
 * OtpVerifyContractApi, which reports back through onOTPVerificationSuccess or
 * onOtpVerificationFailure. A successful verification shows a non-cancelable dialog that leads to
 * the home screen. Resend sends a fresh OTP request through VerifyContactLcoApi with its own
 * anonymous callback and restarts the countdown.
 */
package com.evritix.nxtdigital.lcoapp.ui.verifycontact.otpverify;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.HomeScreenActivity;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.OtpVerifyContractApi;
import com.evritix.nxtdigital.lcoapp.apis.VerifyContactLcoApi;
import com.evritix.nxtdigital.lcoapp.ui.verifycontact.LcoContactsVerifyActivity;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.SafeClickListener;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OtpVerifyActivity extends AppCompatActivity implements
        OtpVerifyContractApi.otpVerifyContractApi, View.OnClickListener {

    private EditText editTextOtp, editTextEmailOtp;
    private String emailId, mobileNo;
    private Button btnVerifySubmit, btnResend, countdownButton;
    private Context context;

    private AppCompatActivity activity;
    private CountDownTimer countDownTimer;
    private TextView textViewOtpSuccess;
    private TextView textViewTime;
    private boolean timerRunning;

    private int
            color = 0;
    /**
     * MINUTES is the countdown length in milliseconds (15 × 60000 = 900000) and INTERVAL is the
     * tick length (1000 ms). timeLeftInMilliseconds starts at 600000, but the first tick
     * overwrites it.
     */
    private long
            MINUTES = 15 * 60000, INTERVAL = 1000, SECONDS = 60,
            timeLeftInMilliseconds = 10 * 60000;
    private int resendCount = 3, verifyCount = 3, SMS_EXCEEDED = 400002;

    /**
     * The listener built here calls verifyLcoOtp, which uses views that exist only after onCreate.
     */
    public OtpVerifyActivity() {
        // debounced verify listener; it is created but never attached to a view
        new SafeClickListener(SafeClickListener.DEFAULT_INTERVAL, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                verifyLcoOtp();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_verify_activity);
        // Assigned before anything else, because hideKeyboard, hideSoftKeyboard and the progress
        // dialog in verifyLcoOtp each do nothing while activity is null.
        activity = this;

        final Intent intent = getIntent();
        emailId = intent.getStringExtra("emailId");
        mobileNo = intent.getStringExtra("mobileNo");


        editTextOtp = findViewById(R.id.editTextOtp);
        editTextEmailOtp = findViewById(R.id.editTextEmailOtp);

        btnVerifySubmit = findViewById(R.id.btnVerifySubmit);
        btnResend = findViewById(R.id.btnResend);
        textViewOtpSuccess = findViewById(R.id.textViewOtpSuccess);
        textViewTime = findViewById(R.id.textViewTime);
        btnVerifySubmit.setOnClickListener(this); // register onClick listener
        // The Resend button is wired to onClickReset rather than onClick.
        btnResend.setOnClickListener(this::onClickReset);

        // The timer starts before the remaining setup, and its first tick writes into
        // textViewTime, which was found just above.
        setTimer();
        initialize();
        setMobileNumberAndEmailValues();

    }

    private void setMobileNumberAndEmailValues() {
        TextView mobileNumberTextView = findViewById(R.id.mobileNumberOTpText);
        TextView emailIdTextView = findViewById(R.id.emailOtpText);
        mobileNumberTextView.setText(getString(R.string.otp_mobile) + "\n" + mobileNo);
        emailIdTextView.setText(getString(R.string.otp_email) + "\n" + emailId);
    }

    private void setTimer() {
        // Creates and starts a new timer on every call; a caller that replaces a running one must
        // cancel it first, as restartTimer does, or two timers will write to the same label.
        countDownTimer = new CountDownTimer(MINUTES, INTERVAL) {
            @Override
            public void onTick(long millisecondsUntilDone) {
                timeLeftInMilliseconds = millisecondsUntilDone;
                updateTimer();
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the label switches to a fixed string instead of
                // reaching 0:00.
                textViewTime.setText(R.string.timeLeft);
            }
        }.start();
    }

    private void enterResentOtpVerifyContact() {
        final String emailValue = editTextEmailOtp.getText().toString().trim();
        final String MobileValue = editTextOtp.getText().toString().trim();

        // The resend goes to the number and email from the intent, not to the text in the OTP
        // fields.
        final String mobileNo = getIntent().getStringExtra("mobileNo");
        final String emailId = getIntent().getStringExtra("emailId");
        final String FRCODE = getIntent().getStringExtra("FRCODE");

        // The loading dialog stays up until one of the callbacks below dismisses it.
        ProgressDialogUtility.showDialog(this, "Otp Send Succsessfully");
        VerifyContactLcoApi.VerifyLcoApiInterface lcoApiInterface = new VerifyContactLcoApi.VerifyLcoApiInterface() {


            @Override
            public void onOtpFailure(String errorMsg) {
                ProgressDialogUtility.dismissDialog();
                AlertDialogUtility.showMessage(OtpVerifyActivity.this, "Error", errorMsg);
            }

            @Override
            public void onOtpSuccess() {
                ProgressDialogUtility.dismissDialog();
                Toast.makeText(OtpVerifyActivity.this, R.string.otp_sent_successfully, Toast.LENGTH_SHORT).show();
            }

            // The interface requires this method; the resend flow has no view to react to, so it
            // does nothing.
            @Override
            public void onClickView(View v) {

            }

        };

        final VerifyContactLcoApi verifyContactLcoApi = new VerifyContactLcoApi(
                this, lcoApiInterface, emailId, mobileNo, FRCODE);
        verifyContactLcoApi.sendOtp();
    }

    private void restartTimer() {
        // Cancels the old timer first so its ticks cannot overwrite the new countdown's text.
        countDownTimer.cancel();
        setTimer();

    }

    private void moveToVerifyScreen() {
        startActivity(new Intent(this, LcoContactsVerifyActivity.class));
        finish();
    }

    /**
     * Splits the remaining milliseconds into whole minutes and leftover seconds. For example,
     * 754000 ms gives 12 and 34, shown as "12:34", and 65000 ms gives 1 and 5, shown as "1:05"
     * because of the zero padding. The int cast is safe here because the value never exceeds
     * 900000.
     */
    private void updateTimer() {
        int minutes = (int) timeLeftInMilliseconds / 60000;
        int seconds = (int) timeLeftInMilliseconds % 60000 / 1000;

        String timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        textViewTime.setText(timeLeftText);
    }


    @Override
    public void onDestroy() {
        // Stops the countdown so no tick touches the views after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();

    }

    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void verifyLcoOtp() {
        // The button is disabled at the start to block repeat taps. Every early return below
        // re-enables it, and after a request is sent only the two verification callbacks do.
        btnVerifySubmit.setEnabled(false);
        final String emailValue = editTextEmailOtp.getText().toString().trim();
        final String MobileValue = editTextOtp.getText().toString().trim();

        hideKeyboard();


        String FRCODE = getIntent().getStringExtra("FRCODE");

        // editTextOtp holds the mobile OTP and editTextEmailOtp holds the email OTP. Both must be
        // present, and both must be exactly six characters after trimming; "12345" and "1234567"
        // are rejected as not matching.
        if (TextUtils.isEmpty(MobileValue)) {
            AlertDialogUtility.showMessage(this, "Error", getString(R.string.please_enter_mobile_otp_number));
            btnVerifySubmit.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(emailValue)) {
            AlertDialogUtility.showMessage(this, "Error", getString(R.string.please_enter_a_otp_to_verify_email_id));
            btnVerifySubmit.setEnabled(true);
            return;
        }
        if (MobileValue.length() != 6) {
            AlertDialogUtility.showMessage(this, "Error", getString(R.string.mobile_otp_not_matched));
            btnVerifySubmit.setEnabled(true);
            return;
        }
        if (emailValue.length() != 6) {
            AlertDialogUtility.showMessage(this, "Error", getString(R.string.email_otp_not_matched));
            btnVerifySubmit.setEnabled(true);
            return;
        }
        btnVerifySubmit.setEnabled(false);
        if (activity != null) {
            ProgressDialogUtility.showDialog(activity, getString(R.string.verifying_otp));
        }
        // Sends the intent's mobile number and email together with both entered codes and the
        // FRCODE. This activity is passed as the callback, so the result lands in
        // onOTPVerificationSuccess or onOtpVerificationFailure.
        OtpVerifyContractApi otpVerifyContractApi = new OtpVerifyContractApi(this, mobileNo, emailId, emailValue, MobileValue, FRCODE,
                this);
        // The email code is passed again straight from the field, untrimmed.
        otpVerifyContractApi.verifyLcoOtp(editTextEmailOtp.getText().toString());


    }

    private void dismissProgressDialog() {
    }

    @Override
    public void onOTPRegenerationSuccess() {
        ProgressDialogUtility.dismissDialog();

    }

    @Override
    public void onOTPRegenerationFailure(String errorMsg) {
        ProgressDialogUtility.dismissDialog();
        AlertDialogUtility.showMessage(this, "Error", errorMsg);

    }

    @Override
    public void onOTPVerificationSuccess() {
        // The button is re-enabled whether verification succeeds or fails, so the user can try
        // again after an error.
        btnVerifySubmit.setEnabled(true);
        ProgressDialogUtility.dismissDialog();
        showAlertDialogButtonClicked();

    }


    @Override
    public void onOtpVerificationFailure(String errorMsg) {
        btnVerifySubmit.setEnabled(true);
        ProgressDialogUtility.dismissDialog();
        AlertDialogUtility.showMessage(this, "Error", errorMsg);
    }

    /**
     * setCancelable(false) means the dialog's button is the only way out. finishAffinity clears
     * this task's activities, including the contact screen below, once the home screen is started.
     * Any error while building the dialog is printed and the dialog is not shown.
     */
    public void showAlertDialogButtonClicked() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // set the custom layout
            final View customLayout = getLayoutInflater().inflate(R.layout.dialog_lco_contacts, null);
            builder.setView(customLayout);

            Button btnComplaintSubmit = customLayout.findViewById(R.id.btnComplaintSubmit);
            btnComplaintSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(OtpVerifyActivity.this,
                            HomeScreenActivity.class));
                    finishAffinity();
                }
            });
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int validateOtp(@Nullable String otp) {
        if (otp == null || otp.trim().length() < 5) return 1;
        return 0;
    }

    private void initialize() {
        btnVerifySubmit.setOnClickListener(this::onClick);
    }

    /**
     * Uses the email OTP field's window token, so the keyboard can be hidden even when no view has
     * focus, unlike hideSoftKeyboard below.
     */
    private void hideKeyboard() {

        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(editTextEmailOtp.getWindowToken(), 0);
            }
        }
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

    @OnClick({R.id.btnVerifySubmit, R.id.btnResend})
    @Override
    public void onClick(@NonNull View view) {
        Utility.hideSoftKeyboard(context, editTextEmailOtp);

        // Only btnVerifySubmit starts verification; any other id, including btnResend when it
        // arrives here through the view binding, only hides the keyboard.
        switch (view.getId()) {

            case R.id.btnVerifySubmit:
                verifyLcoOtp();
                break;

            default:
                Utility.hideSoftKeyboard(context, editTextEmailOtp);
                break;
        }
    }

    @Override
    public void onClickReset(@NonNull View v) {
        enterResentOtpVerifyContact();
        restartTimer();
    }
}
