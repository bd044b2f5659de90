/*
 * Shows a form for a username and a mobile number, checks them locally, and passes valid input to
 * ResetPasswordApi, which reports back through the ResetPasswordApiInterface methods. A successful
 * reset, like the back button, leads to SplashScreen and finishes this screen. A failure shows the
 * returned message in an error dialog. The shared ProgressDialogUtility dialog is dismissed on
 * either result and again in onStop and onDestroy.
 */
package com.evritix.nxtdigital.lcoapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evritix.nxtdigital.lcoapp.apis.ResetPasswordApi;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

public class ResetPasswordActivity extends AppCompatActivity implements ResetPasswordApi.ResetPasswordApiInterface, View.OnClickListener {

    /**
     * Set to this in onCreate; the null checks keep dialogs from showing before that.
     */
    private AppCompatActivity activity;
    private EditText etUsername;
    private EditText mobileNo;
    private Button btReset;

    private void hideSoftKeyboard() {
        if (activity != null && getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    private void moveToSplashcreen() {

        startActivity(new Intent(activity, SplashScreen.class));
        finish();
    }

    /**
     * The checks run in order and stop at the first failure: an empty username, then an empty
     * number, then a length other than 10 after trimming. For example, "12345" gives the invalid
     * mobile number dialog and sends no request.
     */
    private void resetPassword() {

        String username = etUsername.getText().toString().trim();
        String number = mobileNo.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            if (activity != null) {
                AlertDialogUtility.showMessage(activity, "Error", "Please enter a valid username.");
            }
        } else if (TextUtils.isEmpty(number)) {
            if (activity != null) {
                AlertDialogUtility.showMessage(activity, "Error", "Please enter mobile number.");
            }
        } else if (number.length() != 10) {
            if (activity != null) {
                AlertDialogUtility.showMessage(activity, "Error", "Please enter a valid mobile number.");
            }
        } else {
            // The result arrives through onResetPasswordSuccess or onResetPasswordFailure on this
            // activity.
            new ResetPasswordApi(activity, this, username, number).ResetPassword();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, this also starts SplashScreen rather than simply
        // leaving the screen.
        moveToSplashcreen();
    }

    @Override
    public void onClick(@NonNull View view) {
        // Only the reset button sends the request; any other view routed here just hides the
        // keyboard.
        if (view.getId() == R.id.btReset) {
            resetPassword();
        } else {
            hideSoftKeyboard();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;
        setContentView(R.layout.activity_reset_password);
        etUsername = findViewById(R.id.etUsername);
        mobileNo = findViewById(R.id.etMobileNo);
        btReset = findViewById(R.id.btReset);
        btReset.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            // Dismissed here and in onStop so that a dialog left open by a pending request does
            // not outlive the screen.
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onResetPasswordFailure(String message) {
        if (activity != null) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(activity, "Error", message);
        }
    }

    @Override
    public void onResetPasswordSuccess() {
        if (activity != null) {
            ProgressDialogUtility.dismissDialog();
        }
        moveToSplashcreen();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (activity != null) {
            ProgressDialogUtility.dismissDialog();
        }
    }
}
