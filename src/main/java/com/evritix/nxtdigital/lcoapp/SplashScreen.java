/*
 * Drives app start-up through a chain of callbacks: onCreate loads the stored LCO and requests the
 * app config. A config result of either kind leads to the maintenance check, and a maintenance
 * result leads to startLogin. Login runs by itself for a stored session or waits for the form.
 * onLoginSuccess then picks the next screen: change password, contact verification, the notice
 * dialog, the agreement dialog or Home. The fields password and loginResponse carry state from one
 * callback to a later one.
 */
package com.evritix.nxtdigital.lcoapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evritix.nxtdigital.lcoapp.apis.AppConfigApi;
import com.evritix.nxtdigital.lcoapp.apis.CompanyNameChangeApi;
import com.evritix.nxtdigital.lcoapp.apis.LcoAgreementApi;
import com.evritix.nxtdigital.lcoapp.apis.LoginApi;
import com.evritix.nxtdigital.lcoapp.apis.MaintenanceCheckApi;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.ui.verifycontact.LcoContactsVerifyActivity;
import com.evritix.nxtdigital.lcoapp.ui.web.WebViewActivity;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import org.json.JSONObject;

/**
 * The launcher: fetches the app config and the maintenance state, then logs in with the saved
 * credentials or through the login form, and opens Home (or the screen the login answer asks for).
 */
public class SplashScreen extends AppCompatActivity implements AppConfigApi.AppConfigApiInterface,
        MaintenanceCheckApi.MaintenanceCheckApiInterface, LoginApi.LoginApiInterface,
        CompanyNameChangeApi.CompanyNameChangeApiInterface, LcoAgreementApi.LcoAgreementApiInterface {

    private View loginForm;
    private EditText etUsername, etPassword;
    private TextView tvMessage;
    /**
     * Taken from the form or from the stored LCO, so onLoginSuccess can store it again when it
     * re-parses the LCO from a redirecting answer.
     */
    private String password;
    /**
     * Holds the login answer while the notice dialog is open, so onSuccess can resume with the
     * agreement check once the name-change call returns.
     */
    private JSONObject loginResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        loginForm = findViewById(R.id.loginForm);
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        tvMessage = findViewById(R.id.tvMessage);
        findViewById(R.id.btnLogin).setOnClickListener(v -> login());
        findViewById(R.id.tvSignup).setOnClickListener(v -> startActivity(new Intent(this, SignupActivity.class)));
        findViewById(R.id.tvForgotPassword).setOnClickListener(v -> startActivity(new Intent(this, ResetPasswordActivity.class)));
        // Loads the stored LCO first, because startLogin later reads Lco.checkStatus and
        // Lco.getPassword from it.
        Lco.retrieveLcoData(this);
        new AppConfigApi(this, this).getAppConfig();
    }

    @Override
    public void onGetAppConfigSuccess(int versionNumber, boolean isMandatory, String message) {
        // A newer mandatory version ends the flow here: only the message is shown, with no
        // maintenance check and no login. For example, config 12 with build 10 and mandatory
        // stops; the same numbers without mandatory show the message and go on.
        if (versionNumber > BuildConfig.VERSION_CODE && isMandatory) {
            tvMessage.setText(message);
            return;
        }
        if (versionNumber > BuildConfig.VERSION_CODE)
            tvMessage.setText(message);
        new MaintenanceCheckApi(this, this).fetchDetails();
    }

    @Override
    public void onGetAppConfigFail() {
        // A failed config fetch does not block start-up; it goes straight on to the maintenance
        // check.
        new MaintenanceCheckApi(this, this).fetchDetails();
    }

    @Override
    public void onMaintenanceCheckSuccess(boolean normal, String maintenanceMessage) {
        // The message is shown in both cases. When normal is false, login never starts and the
        // screen stays on the message.
        if (maintenanceMessage != null)
            tvMessage.setText(maintenanceMessage);
        if (normal)
            startLogin();
    }

    @Override
    public void onMaintenanceCheckFailure() {
        // A failed maintenance check goes on to login as if the service were up.
        startLogin();
    }

    private void startLogin() {
        // Status 1 means a stored session. The two-argument LoginApi is used, and the stored
        // password is copied so a redirecting answer can save it back.
        if (Lco.checkStatus() == 1) {
            password = Lco.getPassword();
            ProgressDialogUtility.showDialog(this, getString(R.string.fetching_details));
            new LoginApi(this, this).initiateLogin();
        } else {
            loginForm.setVisibility(View.VISIBLE);
        }
    }

    private void login() {
        // Only the user name is trimmed; spaces in the password are kept as typed.
        String username = etUsername.getText().toString().trim();
        password = etPassword.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            tvMessage.setText(R.string.empty_login);
            return;
        }
        Utility.hideSoftKeyboard(this, etPassword);
        ProgressDialogUtility.showDialog(this, getString(R.string.fetching_details));
        new LoginApi(this, this, username, password).initiateLogin();
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        ProgressDialogUtility.dismissDialog();
        // optString gives "" when the key is absent, so the equals checks below fall through to
        // the notice and Home branches. Lco.redirect is static, so later screens read this value
        // too.
        Lco.redirect = response.optString(Lco.REDIRECT);
        if (response.has(Lco.REDIRECT)) {
            // LoginApi keeps nothing when the answer redirects, so the LCO is saved here.
            Lco.parseLcoData(response);
            Lco.setPassword(password);
            Lco.saveLcoData(this);
        }
        // Set after the possible re-parse, so it carries the id from the redirecting answer when
        // there is one.
        Constants.LOGINID = Lco.getId();
        if (Lco.NEW_PASSWORD.equals(Lco.redirect)) {
            open(new Intent(this, ChangePasswordActivity.class));
        } else if (Lco.verify_contact.equals(Lco.redirect)) {
            // SKIP defaults to true when the answer lacks it, and FRCODE falls back to the stored
            // user name.
            open(new Intent(this, LcoContactsVerifyActivity.class)
                    .putExtra("SKIP", response.optBoolean(Lco.SKIP, true))
                    .putExtra("emailId", response.optString(Lco.EMAIL))
                    .putExtra("mobileNo", response.optString(Lco.MOBILENO))
                    .putExtra("FRCODE", response.optString(Lco.frcode, Lco.getUsername())));
        } else if (Utility.nullCheck(ConfigUtility.getNoticeText(this)) && !"YES".equals(response.optString(Lco.COMPANYAGREEMENTVALUE))) {
            // Shown only when notice text is configured and the agreement value is not exactly
            // "YES". The dialog cannot be cancelled, so OK is the only way on, and it starts the
            // name-change call whose onSuccess continues the flow.
            new AlertDialog.Builder(this).setMessage(ConfigUtility.getNoticeText(this)).setCancelable(false)
                    .setPositiveButton(R.string.ok, (d, w) -> new CompanyNameChangeApi(this, this).putCompanyNameChanges(Lco.getId(), true))
                    .show();
            // Set right after show(). The OK handler runs only on a later click, and its success
            // callback reads this field.
            loginResponse = response;
        } else {
            agreementOrHome(response);
        }
    }

    /** Asks for the LCO agreement where the login answer carries one, else opens Home. */
    private void agreementOrHome(JSONObject response) {
        // The neutral button's own listener is set after show(), so tapping View opens the
        // agreement page while the dialog stays open. Confirm posts the agreement with the LCO's
        // name, cities and postal code, empty strings elsewhere and "true" as the final flag;
        // success opens Home.
        if (Utility.nullCheck(response.optString(Lco.LCOAGREEMENT))) {
            new AlertDialog.Builder(this).setTitle(R.string.lco_agreement_title).setCancelable(false)
                    .setNeutralButton(R.string.txt_view, null)
                    .setPositiveButton(R.string.confirm, (d, w) -> new LcoAgreementApi(this, this).putLcoAgreement(Lco.getFirstName(), "", "",
                            Lco.getBigCity(), Lco.getSmallCity(), Lco.getPostalCode(), "", "", "true"))
                    .show().getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> startActivity(new Intent(this, WebViewActivity.class)
                            .putExtra("lco-agreement", response.optString(Lco.LCOAGREEMENT))));
        } else {
            open(new Intent(this, HomeScreenActivity.class));
        }
    }

    @Override
    public void onLoginFail(int errorCode, String message) {
        // The form is shown even after an automatic login fails, so the user can retry by hand.
        ProgressDialogUtility.dismissDialog();
        loginForm.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
    }

    @Override
    public void onSuccess(JSONObject response, boolean loginType) {
        // Name-change success resumes with the login answer saved in onLoginSuccess; the response
        // and loginType are not used.
        agreementOrHome(loginResponse);
    }

    @Override
    public void onLcoAgreementSuccess(JSONObject responseObject, String companyName, String pancardNo, String houseNo,
                                      String address, String cityDesc, String pincodeDesc, String documentType,
                                      String documentNo, String isFinalSubmit) {
        open(new Intent(this, HomeScreenActivity.class));
    }

    @Override
    public void onFailure(String errorMessage) {
        // A failed follow-up call after login falls back to the login form and shows its error.
        loginForm.setVisibility(View.VISIBLE);
        tvMessage.setText(errorMessage);
    }

    /**
     * Finishing the splash keeps Back from returning to it.
     */
    private void open(Intent intent) {
        startActivity(intent);
        finish();
    }
}
