/*
 * Requests verification codes for a mobile number and email address, then validates the codes the
 * user entered for both, reporting to an otpVerifyContractApi listener. setOtp posts the email,
 * the mobile number, frCode as username and a fixed type, and answers through the listener's
 * regeneration callbacks. verifyLcoOtp posts the same contacts with the two PINs held in fields.
 * On a reply with no error key, it saves Lco data before the verification success callback. Every
 * value sent comes from constructor-set final fields, so different contacts or PINs need a new
 * instance.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerifyContractApi {
    /**
     * A null context makes both request methods return with no callback.
     */
    private final Context context;
    private final String mobileNo;
    private final String emailId;
    /**
     * verifyLcoOtp sends otpPin as email_otp and mobilePin as mobile_otp.
     */
    private final String otpPin;
    private final String mobilePin;
    /**
     * Sent as the username field in both requests.
     */
    private final String frCode;
    private otpVerifyContractApi otpVerifyContractApi;

    @Nullable
    private String email = null;

    public OtpVerifyContractApi(Context context, String mobileNo, String emailId, String otpPin, String mobilePin, String frCode, otpVerifyContractApi otpVerifyContractApi) {
        this.context = context;
        this.mobileNo = mobileNo;
        this.emailId = emailId;
        this.otpPin = otpPin;
        this.mobilePin = mobilePin;
        this.frCode = frCode;
        this.otpVerifyContractApi = otpVerifyContractApi;
    }

    /**
     * Parses the reply into Lco before saving it with the context, so the save works on the fresh
     * data.
     */
    private void saveLcoDetails(@NonNull JSONObject response) {
        Lco.parseLcoData(response);
        Lco.saveLcoData(context);
    }

    /**
     * setOtp reports through the regeneration pair, and verifyLcoOtp through the verification
     * pair.
     */
    public interface otpVerifyContractApi {
        void onOTPVerificationSuccess();

        void onOtpVerificationFailure(String message);

        void onOTPRegenerationSuccess();

        void onOTPRegenerationFailure(String message);

        void onClickReset(@NonNull View view);


    }

    /**
     * Sends no PIN; only the contacts, username and type go to the server.
     */
    public void setOtp() {
        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            otpVerifyContractApi.onOTPRegenerationFailure(context.getString(R.string.no_internet));
            return;
        }

        // The path is taken from Constants.VERIFY_CONTACT_URL and appended to the configured base
        // URL.
        String url = ConfigUtility.getBaseUrl(context) + Constants.VERIFY_CONTACT_URL;

        RequestParams requestParams = new RequestParams();
        requestParams.put("email_id",emailId);
        requestParams.put("mobile_no",mobileNo);
        requestParams.put("username", frCode);
        // type is always the literal APP.
        requestParams.put("type", "APP");


        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        client.post(context, url, requestParams, new JsonHttpResponseHandler() {
            // Error bodies that aren't JSON go through ApiErrorHandler with the status code to
            // build the message.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                Logger.tag("Failure  ").d("headers=" + headers);



                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                otpVerifyContractApi.onOTPRegenerationFailure(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Logger.tag("onSuccess12").d("RESULT=" + response);

                // ApiErrorHandler checks the JSON body, so a 2xx reply can still end in the
                // failure callback.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                if (apiErrorHandler.isError()) {
                    otpVerifyContractApi.onOTPRegenerationFailure(apiErrorHandler.getErrorMessage());
                } else {
                    otpVerifyContractApi.onOTPRegenerationSuccess();
                }
            }

            // JSON error bodies and replies with no body, as on a timeout, are all reported as a
            // connection timeout.
            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(errorCode, headers, throwable, response);


                Logger.tag("Failure123  ").d("headers=" + headers);

                otpVerifyContractApi.onOTPRegenerationFailure(context.getString(R.string.connection_timeout));
            }
        });

    }

    /**
     * Validates both PINs at /lco/v1/lco/validateotp. The PIN values sent are the otpPin and
     * mobilePin fields set in the constructor.
     */
    public void verifyLcoOtp(String otp) {
        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            otpVerifyContractApi.onOtpVerificationFailure(context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/lco/validateotp";

        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile_no", mobileNo);
        requestParams.put("email_id", emailId);
        requestParams.put("username",frCode);
        requestParams.put("email_otp", otpPin);
        requestParams.put("mobile_otp", mobilePin);

        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        Logger.tag("COMPANY NAME CHANGE").d("URL="+url);
        client.post(context, url, requestParams, new JsonHttpResponseHandler() {
            // The listener's message comes from ApiErrorHandler, built from the status code and
            // the raw body.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                Logger.tag("COMPANY NAME CHANGE").d("RESULT failed="+apiErrorHandler.getErrorMessage());
                Utility.httpErrorMessage(statusCode, context).equals("responseBody");
                otpVerifyContractApi.onOtpVerificationFailure(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.tag("COMPANY NAME CHANGE").d("RESULT="+response);
                // Success is decided by the absence of an error key, not by the status code. If
                // reading the key throws, the message stays null.
                if (response.has("error")) {
                    String errorMessage = null;

                    try {
                        errorMessage = response.getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    otpVerifyContractApi.onOtpVerificationFailure(errorMessage);
                }else {
                    // Lco data is saved before the success callback, so the listener sees it when
                    // it runs.
                    saveLcoDetails(response);
                    otpVerifyContractApi.onOTPVerificationSuccess();
                }
            }

            // Missing replies and JSON error bodies are both reported as a connection timeout.
            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(errorCode, headers, throwable, response);
                Logger.tag("COMPANY NAME CHANGE").d("RESULT failed="+response);
                otpVerifyContractApi.onOtpVerificationFailure(context.getString(R.string.connection_timeout));
            }
        });
    }
}
