/*
 * Lets the signed-in user view and edit the profile held in the static Lco store, and sends
 * changes to the server through UpdateLcoApi, ChangePasswordApi and OTPApi, whose callbacks this
 * fragment implements. Pressing update validates the form and builds a JSON body with only the
 * changed email and mobile number. It then either changes the password at once or sends the
 * profile update with the password change held back by isPasswordChanged. A changed mobile number
 * needs OTP confirmation: a countdown dialog waits while an SMS receiver and the SMS Retriever
 * run, and either an ObservableObject notification into update() ends the wait or, on timeout, a
 * manual OTP panel appears. Several callbacks return early or guard their dialogs when the
 * fragment is detached or the activity is finishing.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.MyApplication;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.ChangePasswordApi;
import com.evritix.nxtdigital.lcoapp.apis.OTPApi;
import com.evritix.nxtdigital.lcoapp.apis.UpdateLcoApi;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.receiver.ObservableObject;
import com.evritix.nxtdigital.lcoapp.receiver.SmsReceiver;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements UpdateLcoApi.UpdateLcoApiInterface, Observer, OTPApi.OTPApiInterface, ChangePasswordApi.ChangePasswordApiInterface {
    @BindView(R.id.etLcoId)
    public EditText etLcoId;
    @BindView(R.id.etFirstName)
    public EditText etFirstName;
    @BindView(R.id.etLastName)
    public EditText etLastName;
    @BindView(R.id.etMobile)
    public EditText etMobile;
    @BindView(R.id.etEmail)
    public EditText etEmail;
    @BindView(R.id.etAddress)
    public EditText etAddress;
    @BindView(R.id.etPostalCode)
    public EditText etPostalCode;
    @BindView(R.id.etNewPassword)
    public EditText etNewPassword;
    @BindView(R.id.lltOtp)
    public LinearLayout lltOtp;
    @BindView(R.id.llLcoHeader)
    public LinearLayout llLcoHeader;
    @BindView(R.id.llPassword)
    public LinearLayout llPassword;
    @BindView(R.id.lltProfile)
    public LinearLayout lltProfile;
    @BindView(R.id.etConfirmNewPassword)
    public EditText etConfirmNewPassword;
    @BindView(R.id.tvChangePassword)
    public TextView tvChangePassword;
    @BindView(R.id.etOtp)
    public EditText etOtp;
    @BindView(R.id.btVerifyOtp)
    public Button btVerifyOtp;
    @BindView(R.id.btUpdate)
    public Button btUpdate;
    @BindView(R.id.tvCreditBalance)
    public TextView tvCreditBalance;
    @BindView(R.id.tvLcoIdProfile)
    public TextView tvLcoIdProfile;
    @BindView(R.id.tvLcoIdAccountdetails)
    public TextView tvLcoIdAccountdetails;
    @BindView(R.id.pb_credit_balance)
    public ProgressBar pbCreditBalance;
    @BindView(R.id.tv_credit_balance_title)
    public TextView tvCreditBalanceTitle;

    /**
     * Host context captured in onAttach; every dialog, API object and receiver registration goes
     * through it, which is why most steps check it for null first.
     */
    private Context context;
    /**
     * True while a mobile-number change awaits OTP confirmation; it keeps updateLcoDetails from
     * storing the new number and makes onUpdateLcoSuccess leave completion to the OTP path.
     */
    private boolean otpRequired = false;
    /**
     * Set while a password change must follow a successful profile update.
     */
    private boolean isPasswordChanged = false;
    /**
     * Email shown when the view was filled; updateLcoProfile puts the email in the request only
     * when the trimmed field differs from it.
     */
    private @Nullable String emailId;
    /**
     * Mobile number read from Lco when the view was filled.
     */
    public @Nullable String savedMobileNo;
    /**
     * Trimmed password field values from the last update attempt that reached the password checks.
     */
    public String newPassword, confirmPassword;
    /**
     * Countdown dialog shown during automatic OTP detection; set to null when the timer finishes
     * or the fragment is destroyed.
     */
    private @Nullable Dialog dialogForOTP;
    /**
     * Receiver registered for incoming SMS during the OTP wait; onFinish and onDestroy each
     * unregister it only when non-null and then clear it, so it is never unregistered twice.
     */
    private @Nullable SmsReceiver smsReceiver;
    /**
     * Running OTP countdown; onDestroy cancels it so its onFinish cannot run against the
     * fragment's views afterwards.
     */
    private @Nullable CountDownTimer otpTimer;

    /**
     * Starts automatic OTP capture after a mobile-number change: registers the SMS receiver,
     * builds a non-cancellable timer dialog and runs a one-second countdown over the
     * auto_otp_process_time resource. Clearing MyApplication.isTimerCancelled here is what lets
     * onFinish later switch to manual entry, unless update() or OTP success sets the flag first.
     */
    private void autoOTPVerficationProcess() {
        try {
            smsReceiver = new SmsReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
            intentFilter.setPriority(getResources().getInteger(R.integer.priority_read_sms));
            if (context != null) {
                context.registerReceiver(smsReceiver, intentFilter);
                MyApplication.isTimerCancelled = false;
                dialogForOTP = new Dialog(context);
                dialogForOTP.setContentView(R.layout.timer);
                dialogForOTP.setCanceledOnTouchOutside(false);
                dialogForOTP.setCancelable(false);
                dialogForOTP.setTitle(context.getResources().getString(R.string.pg_title_otp));
            }
            // These lookups dereference dialogForOTP, so with no dialog they throw a
            // NullPointerException that the surrounding catch absorbs before any timer starts.
            final TextView timerText = dialogForOTP.findViewById(R.id.tvTimer);
            TextView messageView = dialogForOTP.findViewById(R.id.tvMsg);
            final ProgressBar progressBar = dialogForOTP.findViewById(R.id.pb);
            // The bar counts whole seconds: a duration of 30000 ms gives a maximum of 30, starting
            // full and draining as onTick lowers it.
            progressBar.setMax(getResources().getInteger(R.integer.auto_otp_process_time) / 1000);
            progressBar.setProgress(getResources().getInteger(R.integer.auto_otp_process_time) / 1000);
            otpTimer = new CountDownTimer(getResources().getInteger(R.integer.auto_otp_process_time), 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the remaining time, so 12400 ms left shows 12.
                    int currentProgress = (int) (millisUntilFinished / 1000);
                    progressBar.setProgress(currentProgress);
                    timerText.setText("" + currentProgress);
                }

                @Override
                public void onFinish() {
                    // Runs only when the countdown ends without cancel(). It always tears down the
                    // dialog and the receiver, but it swaps the profile panel for the manual OTP
                    // panel only while the shared flag is still false.
                    if (dialogForOTP != null) {
                        dialogForOTP.dismiss();
                        dialogForOTP = null;
                    }
                    if (smsReceiver != null) {
                        if (context != null)
                            context.unregisterReceiver(smsReceiver);
                        smsReceiver = null;
                    }
                    // When the timer ran out without cancellation, show the manual OTP entry
                    if (!MyApplication.isTimerCancelled) {
                        if (context != null) {
                            lltProfile.setVisibility(View.GONE);
                        }
                        lltOtp.setVisibility(View.VISIBLE);
                    }
                }
            }.start();
            // The SMS Retriever and the dialog start only when a dialog exists.
            if (dialogForOTP != null) {
                startSmsRetriver();
                dialogForOTP.show();
            }
        } catch (
                NullPointerException e
                )

        {
            e.printStackTrace();
        }

    }

    /**
     * Asks Play services to begin listening for a verification SMS. Both listeners are empty, so a
     * failure to start is silent and the registered receiver and the timeout fallback remain.
     * requireContext() throws if the fragment is not attached.
     */
    private void startSmsRetriver() {
        //starting SMS Retriever
        SmsRetrieverClient client = SmsRetriever.getClient(requireContext());
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The SMS Retriever API has successfully started listening for a matching SMS message.
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failed to start SMS Retriever API
            }
        });
    }

    /**
     * Copies edited fields into the static Lco store and persists them with saveLcoData. Fields
     * failing Utility.nullCheck are skipped. The mobile number is held back while otpRequired is
     * true, and the password while isPasswordChanged is true, so a caller must clear the matching
     * flag before calling once the server has accepted that change.
     */
    private void updateLcoDetails() {
        if (Utility.nullCheck(etFirstName.getText().toString()))
            Lco.setFirstName(etFirstName.getText().toString());
        if (Utility.nullCheck(etLastName.getText().toString()))
            Lco.setSurName(etLastName.getText().toString());
        if (Utility.nullCheck(etMobile.getText().toString().trim())) {
            if (!otpRequired)
                Lco.setMobileNo(etMobile.getText().toString().trim());
        }
        if (Utility.nullCheck(etEmail.getText().toString().trim()))
            Lco.setEmail(etEmail.getText().toString().trim());
        if (Utility.nullCheck(etConfirmNewPassword.getText().toString().trim())) {
            if (!isPasswordChanged)
                Lco.setPassword(etConfirmNewPassword.getText().toString().trim());

        }

        Lco.saveLcoData(context);
    }

    /**
     * Validates the form and sends only what changed; each validation failure shows an alert and
     * returns without a request. Example: stored mobile 9876543210, field 9123456789, no password
     * entered: the body is {mobileno}, otpRequired becomes true, the OTP dialog starts and
     * UpdateLcoApi is called, and onUpdateLcoSuccess then leaves completion to the OTP path.
     */
    private void updateLcoProfile() {
        // Reset on each attempt so a true value from an earlier attempt does not carry over.
        otpRequired = false;
        JSONObject profileData = new JSONObject();
        try {
            if (context != null) {
                // Reloads stored data so the mobile comparison below uses the persisted number.
                Lco.retrieveLcoData(context);
            }
            if (Utility.nullCheck(etEmail.getText().toString())) {
                // The only email check is the presence of '@'; an email equal to the one shown at
                // load is left out of the body.
                if (!etEmail.getText().toString().contains("@")) {
                    if (context != null) {
                        AlertDialogUtility.showMessage(context,
                                context.getResources().getString(R.string.error),
                                "Please enter a valid email id.");
                    }
                    return;
                } else {
                    if (!etEmail.getText().toString().trim().equals(emailId)) {
                        profileData.accumulate("email", etEmail.getText().toString());
                    }
                }
            }
            if (Utility.nullCheck(etMobile.getText().toString())) {
                // Example: "0987654321" has ten digits but starts with 0 and is rejected; "98765"
                // fails the length test.
                String firstDigitNo = etMobile.getText().toString().substring(0, 1);
                if (etMobile.getText().toString().length() != 10 || firstDigitNo.equals("0")) {
                    if (context != null) {
                        AlertDialogUtility.showMessage(context,
                                context.getResources().getString(R.string.error),
                                "Invalid mobile number. Please enter 10 digit mobile no without leading 0 or country code.");
                    }
                    return;
                } else {
                    try {
                        // A change is detected when the stored number fails nullCheck or differs
                        // from the field; either case marks the update as needing OTP.
                        if (!Utility.nullCheck(Lco.getMobileNo()) || !etMobile.getText().toString().contentEquals(Lco.getMobileNo())) {
                            otpRequired = true;
                            profileData.accumulate("mobileno", etMobile.getText().toString());
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }
            }
            // Password fields are checked only when the new-password field is filled: each must
            // pass Utility.isLegalPassword, and both must match after trimming.
            if (Utility.nullCheck(etNewPassword.getText().toString())) {
                newPassword = etNewPassword.getText().toString().trim();
                confirmPassword = etConfirmNewPassword.getText().toString().trim();
                if (!Utility.isLegalPassword(newPassword)) {
                    if (context != null) {
                        AlertDialogUtility.showMessage(context,
                                context.getResources().getString(R.string.error),
                                context.getResources().getString(R.string.error_new_password));
                    }
                    return;
                }
                if (!Utility.isLegalPassword(confirmPassword)) {
                    if (context != null) {
                        AlertDialogUtility.showMessage(context,
                                context.getResources().getString(R.string.error),
                                context.getResources().getString(R.string.error_confirm_password));
                    }
                    return;
                }
                if (!confirmPassword.equals(newPassword)) {
                    if (context != null) {
                        AlertDialogUtility.showMessage(context,
                                context.getResources().getString(R.string.error),
                                context.getResources().getString(R.string.error_confirm_password_same));
                    }
                    return;
                }
                // Email and mobile are both unchanged, so the password is changed at once and the
                // method returns. Otherwise the change is deferred through isPasswordChanged until
                // onUpdateLcoSuccess, or until OTP success when the mobile number changed.
                if (!profileData.has("email") && !profileData.has("mobileno")) {
                    if (context != null) {
                        ProgressDialogUtility.showDialog(context, "Updating LCO Profile...");
                    }
                    // The confirm field's trimmed text is sent; after the match check it equals
                    // newPassword.
                    ChangePasswordApi changePasswordApi = new ChangePasswordApi(context, this, etConfirmNewPassword.getText().toString().trim());
                    changePasswordApi.ChangePassword();
                    return;
                } else {
                    isPasswordChanged = true;
                }
            }
        } catch (JSONException e) {
            // A JSONException skips the remaining checks but still falls through to the send below
            // with whatever was already accumulated.
            e.printStackTrace();
        }
        // The password-only path has already returned, so an empty body here means neither email
        // nor mobile changed.
        if (profileData.length() == 0) {
            if (context != null) {
                AlertDialogUtility.showMessage(context,
                        context.getResources().getString(R.string.error), "No data to update.");
            }
        } else {
            // OTP capture starts before the update request, so the countdown is already running
            // while the server is contacted.
            if (otpRequired)
                autoOTPVerficationProcess();
            if (context != null) {
                ProgressDialogUtility.showDialog(context, "Updating LCO Profile...");
            }
            UpdateLcoApi profileApi = new UpdateLcoApi(context, this, Lco.getId(), profileData);
            profileApi.updateLco();
        }
    }


    /**
     * Sends the password change held back by isPasswordChanged; the OTP success paths call this,
     * while onUpdateLcoSuccess sends it itself when no OTP is involved.
     */
    private void changePendingPassword() {
        if (context != null) {
            ProgressDialogUtility.showDialog(context, "Updating LCO Profile...");
        }
        ChangePasswordApi changePasswordApi = new ChangePasswordApi(context, this, etConfirmNewPassword.getText().toString().trim());
        changePasswordApi.ChangePassword();
    }

    /**
     * Returns 0 when the code is usable and 1 otherwise; the only rule is at least four characters
     * after trimming, so "12 " gives 1 and "4821" gives 0.
     */
    private int validateOtp(@Nullable String otp) {
        if (otp == null || otp.trim().length() < 4) {
            return 1;
        }
        return 0;
    }

    /**
     * Sends the manually entered code to OTPApi.reverifyOtp for the stored username. The untrimmed
     * text is sent, although validation trims it. The result arrives in onOTPVerificationSuccess
     * or onOTPVerificationFailure.
     */
    private void verifyOtp() {
        Utility.hideSoftKeyboard(context, etLcoId);
        String otp = etOtp.getText().toString();
        int result = validateOtp(otp);
        if (result == 0) {
            ProgressDialogUtility.showDialog(context, "Verifying OTP...");
            OTPApi otpApi = new OTPApi(context, this, Lco.getUsername(), otp);
            otpApi.reverifyOtp();
        } else {
            if (context != null) {
                AlertDialogUtility.showMessage(context,
                        context.getResources().getString(R.string.error), "Please enter valid OTP");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the fragment's lifetime; onCreateView and onDestroy use it without a null
        // check.
        this.context = context;
    }

    /**
     * Clears both password fields and toggles the password section. isShown() is true only when
     * the section and all its ancestors are visible, so a visible section is hidden.
     */
    @Override
    public void onChangePasswordFailure(String message) {
        if (context == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ProgressDialogUtility.dismissDialog();
        AlertDialogUtility.showMessage(context,
                context.getResources().getString(R.string.error), message);
        etNewPassword.setText("");
        etConfirmNewPassword.setText("");
        llPassword.setVisibility(llPassword.isShown() ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs after either the direct or the deferred password change, and re-enables the update
     * button that onUpdateLcoSuccess may have disabled.
     */
    @Override
    public void onChangePasswordSuccess() {
        if (context == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ProgressDialogUtility.dismissDialog();
        // Cleared so that the new password is stored and a later update changes no password.
        isPasswordChanged = false;
        updateLcoDetails();
        btUpdate.setEnabled(true);
        btUpdate.setClickable(true);
        etNewPassword.setText("");
        etConfirmNewPassword.setText("");
        llPassword.setVisibility(llPassword.isShown() ? View.GONE : View.VISIBLE);
        AlertDialogUtility.showMessage(context,
                "Success", "Profile data updated successfully");
    }


    /**
     * Hides the keyboard and then dispatches on the clicked view: the link toggles the password
     * section, the update button starts updateLcoProfile and the OTP button submits manual entry.
     */
    @OnClick({R.id.tvChangePassword, R.id.btVerifyOtp, R.id.btUpdate})
    public void onClick(@NonNull View view) {
        Utility.hideSoftKeyboard(context, etLcoId);
        switch (view.getId()) {
            case R.id.tvChangePassword:
                llPassword.setVisibility(llPassword.isShown() ? View.GONE : View.VISIBLE);
                break;
            case R.id.btUpdate:
                updateLcoProfile();
                break;
            case R.id.btVerifyOtp:
                verifyOtp();
                break;
            default:
                Utility.hideSoftKeyboard(context, etLcoId);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for ObservableObject notifications, which arrive in update(); onDestroy
        // removes the registration.
        ObservableObject.getInstance().addObserver(this);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // The @BindView fields are null until this bind, so no code may touch them before
        // onCreateView.
        ButterKnife.bind(this, view);
        btUpdate.setClickable(true);
        btUpdate.setEnabled(true);
        tvChangePassword.setText(Html.fromHtml("<u>" + context.getResources().getString(R.string.change_password_hint) + "</u>"));
        Lco.retrieveLcoData(context);
        // A user type of LCO, in any letter case, shows the header and hides the password section;
        // any other type shows the password section and hides the header.
        if ("LCO".equalsIgnoreCase(Lco.getUserType())) {
            llLcoHeader.setVisibility(View.VISIBLE);
            llPassword.setVisibility(View.GONE);
        } else {
            llLcoHeader.setVisibility(View.GONE);
            llPassword.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Marks the shared flag cancelled, then stops the countdown so onFinish never runs. It
        // releases the dialog and receiver and removes the observer so none of them reaches this
        // fragment after it is gone.
        MyApplication.isTimerCancelled = true;
        if (otpTimer != null) {
            otpTimer.cancel();
            otpTimer = null;
        }
        if (dialogForOTP != null) {
            dialogForOTP.dismiss();
            dialogForOTP = null;
        }
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        ObservableObject.getInstance().deleteObserver(this);
        if (context != null && getActivity() != null) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onOTPRegenerationFailure(String message) {

    }

    @Override
    public void onOTPRegenerationSuccess() {

    }

    /**
     * Clears the entry so the user can retype; the manual OTP panel stays visible.
     */
    @Override
    public void onOTPVerificationFailure(String message) {
        if (context == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ProgressDialogUtility.dismissDialog();
        AlertDialogUtility.showMessage(context,
                context.getResources().getString(R.string.error), message);
        etOtp.setText("");
    }

    /**
     * Restores the profile panel before the attachment check. It then marks the shared timer flag
     * cancelled, clears otpRequired so updateLcoDetails stores the new number, and sends any
     * deferred password change.
     */
    @Override
    public void onOTPVerificationSuccess() {
        lltProfile.setVisibility(View.VISIBLE);
        lltOtp.setVisibility(View.GONE);
        if (context == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ProgressDialogUtility.dismissDialog();
        MyApplication.isTimerCancelled = true;
        otpRequired = false;
        updateLcoDetails();
        if (isPasswordChanged)
            changePendingPassword();
        AlertDialogUtility.showMessage(context,
                "Success", "Profile data updated successfully");
        etOtp.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (context != null) {
                if (((AppCompatActivity) context).getSupportActionBar() != null) {
                    ((AppCompatActivity) context).getSupportActionBar().setTitle(context.getResources().getString(R.string.profile_fragment));
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismisses any progress dialog when the fragment stops while the activity carries on.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    /**
     * Leaves the form unchanged so the user can correct it and retry.
     */
    @Override
    public void onUpdateLcoFailure(String message) {
        if (context == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ProgressDialogUtility.dismissDialog();
        AlertDialogUtility.showMessage(context,
                context.getResources().getString(R.string.error), message);
    }

    /**
     * Dismisses the progress dialog, then does nothing more while otpRequired is true, because OTP
     * success or update() completes that case. Otherwise it sends the deferred password change, or
     * it disables the update button, reports success and saves the fields.
     */
    @Override
    public void onUpdateLcoSuccess() {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        if (!otpRequired) {
            if (isPasswordChanged) {
                if (context != null) {
                    ProgressDialogUtility.showDialog(context, "Updating LCO Profile...");
                }
                ChangePasswordApi changePasswordApi = new ChangePasswordApi(context, this, etConfirmNewPassword.getText().toString().trim());
                changePasswordApi.ChangePassword();
            } else {
                btUpdate.setClickable(false);
                btUpdate.setEnabled(false);
                if (context != null) {
                    AlertDialogUtility.showMessage(context,
                            "Success", "Profile data updated successfully");
                }
                updateLcoDetails();
            }
        }

    }

    /**
     * Fills the form from Lco, which onCreateView loaded, and records emailId as the baseline for
     * email change detection. The last two setText calls write the stored mobile and email even
     * when they fail nullCheck.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etLcoId.setText(Lco.getId());
        if (Utility.nullCheck(Lco.getFirstName())) {
            etFirstName.setText(Lco.getFirstName());
        }
        if (Utility.nullCheck(Lco.getSurName())) {
            etLastName.setText(Lco.getSurName());
        }
        if (Utility.nullCheck(Lco.getMobileNo())) {
            etMobile.setText(Lco.getMobileNo());
        }
        savedMobileNo = Lco.getMobileNo();
        emailId = Lco.getEmail();
        etMobile.setText(savedMobileNo);
        etEmail.setText(emailId);
    }

    /**
     * Handles ObservableObject notifications. A null argument is treated as a confirmed update and
     * mirrors onOTPVerificationSuccess, also re-enabling the update button. Any other argument is
     * cast to String and shown as an error.
     */
    @Override
    public void update(Observable observable, @Nullable Object o) {
        if (ProgressDialogUtility.isProgressDialogShowing() && context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        // The dialog is dismissed but not cleared. The countdown keeps running, and its onFinish
        // later unregisters the receiver. After a null argument, the flag set below stops onFinish
        // from opening manual entry.
        if (dialogForOTP != null)
            dialogForOTP.dismiss();
        if (o == null) {
            otpRequired = false;
            MyApplication.isTimerCancelled = true;
            btUpdate.setClickable(true);
            btUpdate.setEnabled(true);
            AlertDialogUtility.showMessage(context,
                    "Success", "Profile data updated successfully");
            updateLcoDetails();
            if (isPasswordChanged && context != null)
                changePendingPassword();
        } else {
            if (context != null) {
                AlertDialogUtility.showMessage(context,
                        context.getResources().getString(R.string.error), (String) o);
            }
        }
    }
}
