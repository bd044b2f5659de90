/*
 * Collects sign-up details, checks them locally and sends them through SignupApi. A successful
 * response swaps the user-info panel for the OTP panel, where OTPApi verifies or regenerates the
 * code for the username stored in Lco. On creation, a saved Lco status of "VERIFY" opens the
 * screen straight on the OTP panel. Each request shows a progress dialog that its callback
 * dismisses, and onStop and onDestroy dismiss it as well. The Back key and a successful
 * verification both return to SplashScreen and finish this activity.
 */
package com.evritix.nxtdigital.lcoapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evritix.nxtdigital.lcoapp.apis.OTPApi;
import com.evritix.nxtdigital.lcoapp.apis.SignupApi;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.ui.web.WebViewActivity;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

public class SignupActivity extends AppCompatActivity implements OTPApi.OTPApiInterface, SignupApi.SignUpApiInterface {

    private String TAG = this.getClass().getSimpleName();
    /**
     * Set to this in onCreate, so the null checks below skip dialogs only if a callback arrives
     * before that assignment.
     */
    private AppCompatActivity activity;
    /**
     * The two alternative panels; onCreate and onSignUpSuccess make exactly one of them visible.
     */
    private LinearLayout lltOtp, lltUserInfo;
    private EditText etLoginId, etPassword, etEmail, etMobile, etOtp, etPassword2;
    private Button btSignup;
    private CheckBox checkBoxIAgree;

    /**
     * Uses etLoginId's window token, so initView must have run before this is called.
     */
    private void hideKeyboard(){
        if(activity!=null){
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(etLoginId.getWindowToken(), 0);
            }
        }
    }

    private void initView(){
        lltUserInfo = findViewById(R.id.lltUserInfo);
        lltOtp = findViewById(R.id.lltOtp);
        etLoginId = findViewById(R.id.etLoginId);
        etPassword = findViewById(R.id.etPasswordnew);
        etEmail = findViewById(R.id.etEmail);
        etMobile = findViewById(R.id.etMobile);
        etOtp = findViewById(R.id.etOtp);
        TextView tvRegenOtp = findViewById(R.id.tvRegenOtp);
        btSignup = findViewById(R.id.btSignup);
        TextView tvIAgree = findViewById(R.id.tvIAgree);
        Button btVerifyOtp = findViewById(R.id.btVerifyOtp);
        checkBoxIAgree = findViewById(R.id.checkBoxIAgree);
        // Starts unchecked each time the view is built, so signup() refuses to proceed until the
        // user ticks it again.
        checkBoxIAgree.setChecked(false);

        tvIAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms page on top of this activity, so the entered fields stay in
                // place when the user comes back.
                startActivity(new Intent(activity, WebViewActivity.class));
            }
        });

        btSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });

        btVerifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });

        tvRegenOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regenOtp();
            }
        });

    }
    /**
     * finish() removes this activity from the back stack, so Back on the next screen does not
     * return here.
     */
    private void moveToLoginScreen(){
        Intent intent = new Intent(this, SplashScreen.class);
        startActivity(intent);
        finish();
    }

    private void regenOtp(){
        if(activity!=null) {
            ProgressDialogUtility.showDialog(activity, "Regenerating OTP...");
        }
        // Uses the username saved in Lco rather than the text field, so this still works when the
        // screen opened directly on the OTP panel.
        new OTPApi(activity, this, Lco.getUsername()).regenerateOtp();
    }

    /**
     * signup() : Validates the form fields and starts the sign-up request.
     */
    private void signup(){
        hideKeyboard();
        etLoginId.setEnabled(true);
        // The user name is upper-cased before it is validated and sent, for example "ab12" becomes
        // "AB12"; onSignUpSuccess later stores the field text as typed.
        String username = etLoginId.getText().toString().toUpperCase();
        String password = etPassword.getText().toString();
        String email = etEmail.getText().toString();
        String mobile = etMobile.getText().toString();

        if(!Utility.nullCheck(username)){
            if(activity!=null) {
                AlertDialogUtility.showMessage(activity, "Error", "Please enter valid User Name");
            }
            return;
        }

        if(!Utility.nullCheck(password)){
            if(activity!=null) {
                AlertDialogUtility.showMessage(activity, "Error", "Please enter valid Password");
            }
            return;
        }

        if(!Utility.nullCheck(email)||!email.contains("@")||!email.contains(".")){
            if(activity!=null) {
                AlertDialogUtility.showMessage(activity, "Error", "Please enter valid Email ID");
            }
            return;
        }

        // Requires exactly 10 characters, so "0123456789" passes and a value with a country prefix
        // fails on length.
        if(!Utility.nullCheck(mobile)||mobile.length()!=10){
            if(activity!=null) {
                AlertDialogUtility.showMessage(activity, "Error", "Please enter valid Mobile no");
            }
            return;
        }

        // The terms check runs last, so any field error is reported before the consent message.
        if(!checkBoxIAgree.isChecked()){
            if(activity!=null) {
                AlertDialogUtility.showMessage(activity, "Error", "You need to agree to \"Terms & Conditions\" to proceed further");
            }
            return;
        }


        ProgressDialogUtility.showDialog(activity, "Signing up...");
        // The result arrives in onSignUpSuccess or onSignUpFailure, and both of them dismiss the
        // dialog shown just above.
        new SignupApi(activity, this, username, password, mobile, email).initiateSignup();
    }

    /**
     * Returns 0 when valid and 1 when null or shorter than 4 characters after trimming; for
     * example "12 " trims to "12" and gives 1, while "1234" gives 0.
     */
    private int validateOtp(@Nullable String otp){
        if(otp == null || otp.trim().length() < 4){
            return 1;
        }
        return 0;
    }


    /**
     * Returns 1 if the username is blank or lacks "fr" in any case, 2 if the trimmed password is
     * shorter than 3 characters, and 0 otherwise.
     */
    private int validateSigninParams(@Nullable String username, @Nullable String password){
        if(username == null || username.trim().isEmpty() || !username.toLowerCase().contains("fr")){
            return 1;
        }

        if(password == null || password.trim().length() < 3){
            return 2;
        }
        return 0;
    }


    /**
     * Mirrors the given checkbox state onto the sign-up button's enabled flag.
     */
    private void verifyCheckBoxStatus(boolean checked){
        if(checked){
            btSignup.setEnabled(true);
        }
        else{
            btSignup.setEnabled(false);
        }
    }

    private void verifyOtp(){
        hideKeyboard();
        String otp = etOtp.getText().toString();
        if(validateOtp(otp)== 0){
            if(activity!=null) {
                ProgressDialogUtility.showDialog(activity, "Verifying OTP...");
            }
            // The OTP is sent untrimmed, even though validateOtp trims it before measuring its
            // length.
            new OTPApi(activity, this, Lco.getUsername(), otp).verifyOtp();
        }
        else {
            if(activity!=null) {
                AlertDialogUtility.showMessage(activity, "Error", "Please enter valid OTP");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        activity = this;
        initView();
        // The "VERIFY" status is written by onSignUpFailure for code 1019 and persisted, so
        // reopening the screen resumes at OTP entry.
        if(Lco.getLcoStatus() != null && "VERIFY".equals(Lco.getLcoStatus())){
            lltOtp.setVisibility(View.VISIBLE);
            lltUserInfo.setVisibility(View.GONE);
        }
        else {
            lltOtp.setVisibility(View.GONE);
            lltUserInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(activity!=null){
            // Dismisses any progress dialog still showing so that it does not outlive this window.
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back button returns to the login screen
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Returning true consumes the key, so the default back navigation never runs and
            // SplashScreen is opened instead.
            moveToLoginScreen();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOTPRegenerationFailure(String message) {
        if(activity!=null) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(activity, "Error", message);
        }
    }

    @Override
    public void onOTPRegenerationSuccess() {
        if(activity!=null) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(activity, "Success", "OTP is successfully sent to your registered mobile no");
        }
    }

    @Override
    public void onOTPVerificationFailure(String message) {
        if(activity!=null) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(activity, "Error", message);
        }
    }

    @Override
    public void onOTPVerificationSuccess() {
        if(activity!=null) {
            ProgressDialogUtility.dismissDialog();
        }
        // Navigation happens whether or not activity is set; only the dialog dismissal is guarded.
        moveToLoginScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.signup);
        }
        Utility.hideSoftKeyboard(this, etLoginId);
    }

    @Override
    public void onSignUpFailure(int errorcode, String msg) {
        if(activity!=null) {
            ProgressDialogUtility.dismissDialog();
        }

        // For code 1019, the code saves the trimmed username and the "VERIFY" status, then
        // restarts this activity once the user taps Ok; onCreate then reads the saved status and
        // shows the OTP panel.
        if(errorcode ==  1019){
            Lco.setUsername(etLoginId.getText().toString().trim());
            Lco.setLcoStatus("VERIFY");
            Lco.saveLcoData(activity);

            new android.app.AlertDialog.Builder(this)
                    .setTitle("Verify")
                    .setMessage(msg)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(@NonNull DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    Intent intent = new Intent(activity, SignupActivity.class);
                                    startActivity(intent);
                                    activity.finish();

                                } })
                    .show();
        }
        else if(errorcode ==  1052){
            // For code 1052, the code saves the username but leaves the status unchanged, and
            // tapping Ok goes to SplashScreen.
            Lco.setUsername(etLoginId.getText().toString().trim());
            Lco.saveLcoData(activity);
            new android.app.AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage(msg)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(@NonNull DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    moveToLoginScreen();
                                } })
                    .show();
        }
        else if (activity != null && !activity.isFinishing()) {
            // Any other error code shows a plain alert, but only while the activity is not
            // finishing.
            AlertDialogUtility.showMessage(activity, "Error", msg);
        }
    }

    @Override
    public void onSignUpSuccess() {
        if(activity!=null) {
            ProgressDialogUtility.dismissDialog();
        }
        // Saves the username so that later OTP calls can read it back through Lco.getUsername().
        Lco.setUsername(etLoginId.getText().toString());
        Lco.saveLcoData(activity);
        // Switches to the OTP panel without restarting the activity.
        lltOtp.setVisibility(View.VISIBLE);
        lltUserInfo.setVisibility(View.GONE);
        if(activity!=null) {
            AlertDialogUtility.showMessage(activity, "OTP Verification", "OTP is sent to your mobile. Please verify OTP to proceed further");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(activity!=null){
            ProgressDialogUtility.dismissDialog();
        }
    }
}
