/*
 * Lets the user set a new password. resetPassword validates the two fields, shows a progress
 * dialog and starts ChangePasswordApi, whose success or failure callback returns here. On success
 * the new password is stored in the Lco data and saved before the screen moves to
 * HomeScreenActivity. On failure the returned message is shown in an alert. The progress dialog is
 * dismissed in both callbacks and also in onStop and onDestroy, so it does not stay open after the
 * screen stops.
 */
package com.evritix.nxtdigital.lcoapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evritix.nxtdigital.lcoapp.apis.ChangePasswordApi;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

public class ChangePasswordActivity extends AppCompatActivity implements ChangePasswordApi.ChangePasswordApiInterface, View.OnClickListener {

    /**
     * Assigned in onCreate. The null checks that guard each dialog call depend on it being set
     * before any click or callback arrives.
     */
    private AppCompatActivity activity;

    private EditText etNewPassword, etConfirmNewPassword;
    /**
     * Kept as fields because onChangePasswordSuccess reads newPassword after the request
     * completes.
     */
    private String newPassword, confirmNewPassword;

    private Button btReset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = this;

        setContentView(R.layout.activity_change_password);

        etNewPassword = findViewById(R.id.etNewPassword);
        etConfirmNewPassword = findViewById(R.id.etConfirmNewPassword);

        btReset = findViewById(R.id.btReset);
        btReset.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.btReset:
                resetPassword();

                break;

            default:
                hideSoftKeyboard();

                break;
        }
    }

    private void resetPassword() {
        // Both values are trimmed, so surrounding spaces are neither validated nor sent. For
        // example, " abc " becomes "abc".
        newPassword = etNewPassword.getText().toString().trim();
        confirmNewPassword = etConfirmNewPassword.getText().toString().trim();

        if (TextUtils.isEmpty(newPassword)) {

            // The password field is empty.

            if (this.activity != null) AlertDialogUtility.showMessage(this, "Error", "Please enter the password.");
        } else if (TextUtils.isEmpty(confirmNewPassword) || !confirmNewPassword.equals(newPassword)) {

            // The confirm password is empty or it is not the same as the password.

            if (this.activity != null) AlertDialogUtility.showMessage(this, "Error", "Please confirm the password.");
        } else {

            // The passwords are fine.

            if (this.activity != null) ProgressDialogUtility.showDialog(this, "Updating password...");
            // confirmNewPassword is sent. After the checks above it equals newPassword, which the
            // success callback later saves.
            new ChangePasswordApi(this, this, confirmNewPassword).ChangePassword();
        }
    }

    private void moveToHomeScreen() {
        startActivity(new Intent(this, HomeScreenActivity.class));
        finish();
    }

    private void hideSoftKeyboard() {
        // getCurrentFocus returns null when no view has focus, and then there is no window token
        // to hide the keyboard from.
        if (this.activity != null && getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with Back also opens HomeScreenActivity and finishes this screen.
        moveToHomeScreen();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (this.activity != null) ProgressDialogUtility.dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.activity != null) ProgressDialogUtility.dismissDialog();
    }

    @Override
    public void onChangePasswordSuccess() {
        if (this.activity != null) ProgressDialogUtility.dismissDialog();
        // The stored credentials change only after the request succeeds, and they are then saved
        // so the new password persists.
        Lco.setPassword(newPassword);
        Lco.saveLcoData(this);
        moveToHomeScreen();
    }

    @Override
    public void onChangePasswordFailure(String message) {
        if (this.activity != null) {
            ProgressDialogUtility.dismissDialog();
            // A null message only dismisses the dialog, with no alert shown.
            if (message != null) AlertDialogUtility.showMessage(this, "Error", message);
        }
    }
}
