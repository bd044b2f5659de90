/*
 * Listens for incoming SMS while the OTP timer is running and takes the digits that follow the OTP
 * delimiter in a message from SMS_ORIGIN. It sends those digits with the stored user name to
 * OTPApi, and OTPApi reports the outcome back here. The outcome then goes to the observers of the
 * shared ObservableObject.
 */
package com.evritix.nxtdigital.lcoapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.evritix.nxtdigital.lcoapp.MyApplication;
import com.evritix.nxtdigital.lcoapp.apis.OTPApi;
import com.evritix.nxtdigital.lcoapp.objects.Lco;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * While the profile screen waits for its OTP, reads the OTP from an SMS sent by SMS_ORIGIN,
 * verifies it and tells ObservableObject's observers: null on success, else the error text.
 */
public class SmsReceiver extends BroadcastReceiver implements OTPApi.OTPApiInterface {

    /**
     * MyApplication.OTP_DELIMITER is read as part of the regex, followed by any non-digits and a
     * captured run of digits. For example, a body with the delimiter followed by " is 4821."
     * captures "4821".
     */
    private static final Pattern OTP = Pattern.compile(MyApplication.OTP_DELIMITER + "\\D*(\\d+)");

    @Override
    public void onReceive(Context context, Intent intent) {
        // A static flag; once the timer is cancelled, incoming SMS are ignored.
        if (MyApplication.isTimerCancelled)
            return;
        // Stops at the first message from the expected sender that holds an OTP, so only one
        // verification starts per broadcast.
        for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String sender = sms.getDisplayOriginatingAddress();
            // String.valueOf turns a null body into "null", so the matcher never gets null.
            Matcher matcher = OTP.matcher(String.valueOf(sms.getMessageBody()));
            if (sender != null && sender.contains(MyApplication.SMS_ORIGIN) && matcher.find()) {
                new OTPApi(context, this, Lco.getUsername(), matcher.group(1)).reverifyOtp();
                return;
            }
        }
    }

    @Override
    public void onOTPVerificationSuccess() {
        // null is the success signal to observers, and any non-null value is the error text.
        ObservableObject.getInstance().updateValue(null);
    }

    @Override
    public void onOTPVerificationFailure(String message) {
        ObservableObject.getInstance().updateValue(message);
    }

    @Override
    public void onOTPRegenerationSuccess() {
    }

    @Override
    public void onOTPRegenerationFailure(String message) {
    }
}
