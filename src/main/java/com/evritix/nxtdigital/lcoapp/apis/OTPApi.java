/*
 * Verifies, re-verifies or regenerates a one-time PIN for a username and reports each result
 * through an OTPApiInterface listener. Both verification calls send username and otppin as GET
 * query parameters. When the JSON reply has no error key, they save the returned Lco data through
 * saveLcoDetails before signalling success. Regeneration posts only the username and answers
 * through its own pair of callbacks. Every request creates its own client over the cookie store
 * persisted for the context; verifyOtp alone clears that store first.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OTPApi {

    /**
     * A null context makes every request method return without any callback.
     */
    private final Context context;
    private final OTPApi.OTPApiInterface otpApiInterface;
    private final String username;
    /**
     * Log tag used by regenerateOtp and saveLcoDetails.
     */
    @NonNull
    private final String TAG = "OTPApi";
    /**
     * Left null by the three-argument constructor; regenerateOtp is the only request that doesn't
     * send it.
     */
    private String otppin;

    public OTPApi(Context context, OTPApi.OTPApiInterface otpApiInterface, String username, String otppin) {
        this.context = context;
        this.otpApiInterface = otpApiInterface;
        this.username = username;
        this.otppin = otppin;
    }

    /**
     * For regeneration only, since otppin stays unset.
     */
    public OTPApi(Context context, OTPApi.OTPApiInterface otpApiInterface, String username) {
        this.context = context;
        this.otpApiInterface = otpApiInterface;
        this.username = username;
    }

    /**
     * Checks the username and PIN at /lco/v1/lco/verify. Success means a JSON object without an
     * error key, whatever else it holds.
     */
    public void verifyOtp() {

        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            otpApiInterface.onOTPVerificationFailure(context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/lco/verify";

        RequestParams requestParams = new RequestParams();
        requestParams.put("username", username);
        requestParams.put("otppin", otppin);

        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        // Clearing before the request means no earlier cookie goes out with the verification, so
        // afterwards the store holds only cookies set by this reply.
        cookieStore.clear();
        client.setCookieStore(cookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        client.get(url, requestParams, new JsonHttpResponseHandler() {
            // Reached for an error body that isn't JSON; httpErrorMessage turns the status code
            // into a message.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                Log.d("", "statusCode=" + statusCode + "\nString responseBody=" + responseBody);
                String errorMessage = Utility.httpErrorMessage(statusCode, context);
                // A literal "responseBody" from httpErrorMessage means the raw body text is passed
                // on as the message.
                if (errorMessage.equals("responseBody")) errorMessage = responseBody;
                otpApiInterface.onOTPVerificationFailure(errorMessage);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The error key is checked instead of the status code, so a 2xx reply that names
                // an error still fails. If reading that key throws, the listener gets null.
                if (response.has("error")) {
                    String errorMessage = null;

                    try {
                        errorMessage = response.getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    otpApiInterface.onOTPVerificationFailure(errorMessage);
                }else {
                    // Saved before the success callback so the listener sees the new data when it
                    // runs.
                    saveLcoDetails(response);
                    otpApiInterface.onOTPVerificationSuccess();
                }
            }

            // Covers JSON error bodies and replies with no body, such as a timeout; all are
            // reported as a connection timeout.
            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(errorCode, headers, throwable, response);
                Log.d("", "errorCode=" + errorCode + "\nJSONObject responseBody=" + response);
                otpApiInterface.onOTPVerificationFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    /**
     * Same request and handling as verifyOtp, but against /lco/v1/lco/reverify, and the cookie
     * store is kept, so existing cookies are sent with it.
     */
    public void reverifyOtp() {

        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            otpApiInterface.onOTPVerificationFailure(context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/lco/reverify";

        RequestParams requestParams = new RequestParams();
        requestParams.put("username", username);
        requestParams.put("otppin", otppin);

        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        client.get(url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                Log.d("", "statusCode=" + statusCode + "\nString responseBody=" + responseBody);
                String errorMessage = Utility.httpErrorMessage(statusCode, context);
                if (errorMessage.equals("responseBody")) errorMessage = responseBody;
                otpApiInterface.onOTPVerificationFailure(errorMessage);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (response.has("error")) {
                    String errorMessage = null;

                    try {
                        errorMessage = response.getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    otpApiInterface.onOTPVerificationFailure(errorMessage);
                }else {
                    saveLcoDetails(response);
                    otpApiInterface.onOTPVerificationSuccess();
                }
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(errorCode, headers, throwable, response);
                Log.d("", "errorCode=" + errorCode + "\nJSONObject responseBody=" + response);
                otpApiInterface.onOTPVerificationFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    /**
     * Asks the server to issue a new PIN for the username by posting to /lco/v1/lco/regenotp.
     */
    public void regenerateOtp() {

        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            // When offline, a dialog is shown and the listener gets no callback, unlike in the two
            // verification methods.
            AlertDialogUtility.showNetworkError(context);
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/lco/regenotp";

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("username", username);
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        Log.d(TAG, "OTP Reg =" + url);

        // No timeout is set on this client, so the library's default applies instead of
        // R.integer.timeout.
        client.post(url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                otpApiInterface.onOTPRegenerationFailure(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // ApiErrorHandler decides from the JSON body whether a 2xx reply still reports an
                // error.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                if (apiErrorHandler.isError()) {
                    otpApiInterface.onOTPRegenerationFailure(apiErrorHandler.getErrorMessage());
                } else {
                    otpApiInterface.onOTPRegenerationSuccess();
                }
            }

            // JSON error bodies and missing replies both end up as the connection-timeout message.
            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(errorCode, headers, throwable, response);
                Log.d("", "errorCode=" + errorCode + "\nJSONObject responseBody=" + response);
                otpApiInterface.onOTPRegenerationFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    /**
     * verifyOtp and reverifyOtp share the verification pair, and regenerateOtp uses the
     * regeneration pair.
     */
    public interface OTPApiInterface {
        void onOTPVerificationSuccess();
        void onOTPVerificationFailure(String message);
        void onOTPRegenerationSuccess();
        void onOTPRegenerationFailure(String message);
    }

    /**
     * parseLcoData runs before saveLcoData, so the save works on the reply just parsed; the full
     * reply is then logged.
     */
    private void saveLcoDetails(@NonNull JSONObject response) {
        Lco.parseLcoData(response);
        Lco.saveLcoData(context);
        Log.d(TAG, response.toString());
    }
}
