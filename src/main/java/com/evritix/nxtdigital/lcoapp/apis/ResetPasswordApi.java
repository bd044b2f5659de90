/*
 * Sends a password reset for a username and mobile number as a JSON body in an HTTP PUT to the
 * resetpassword path under the base URL. ResetPassword() fills the input object, builds a fresh
 * client with the persistent cookie store and timeout, and reports the outcome through
 * ResetPasswordApiInterface. A JSON object reply counts as success only when ApiErrorHandler finds
 * no error in it. In that case a short toast is also shown before the success callback. There is
 * no login retry here, so an unauthorized reply is reported like any other failure.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordApi {

    @Nullable
    private String username=null, mobileno=null;
    private final Context context;
    private final ResetPasswordApiInterface resetPasswordApiInterface;
    @NonNull
    private final JSONObject input = new JSONObject();


    public ResetPasswordApi(Context context, ResetPasswordApiInterface resetPasswordApiInterface, String username, String mobileno) {
        this.context = context;
        this.resetPasswordApiInterface = resetPasswordApiInterface;
        this.username = username;
        this.mobileno = mobileno;
    }

    public void ResetPassword() {

        // A null context returns with no callback. When offline, the no_internet string is
        // reported.
        if (context == null) return;
        else if (!Utility.isOnline(context)) {
            resetPasswordApiInterface.onResetPasswordFailure(context.getString(R.string.no_internet));
            return;
        }

        String resetPasswordUrl = ConfigUtility.getBaseUrl(context) ;
        resetPasswordUrl+="/lco/v1/resetpassword.php";
        try {
            // Android's JSONObject.put removes the key when the value is null. So a null username
            // or mobileno is left out of the body rather than sent as null.
            input.put("username",username);
            input.put("mobileno",mobileno);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpClient httpClient = new AsyncHttpClient();
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(persistentCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));

        Logger.tag("COMPANY NAME CHANGE").d("URL=" + resetPasswordUrl);
        StringEntity requestBody = null;
        try {
            requestBody = new StringEntity(input.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The JSON text is sent as the raw PUT body under a JSON content type, not as form
        // parameters.
        httpClient.put(context, resetPasswordUrl, requestBody, "application/json;charset=UTF-8", new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                // Non-JSON failures get a message built from the status code and the raw body, and
                // no status is handled on its own.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                resetPasswordApiInterface.onResetPasswordFailure(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
                super.onSuccess(statusCode, headers, responseJson);

                Logger.tag("COMPANY NAME CHANGE").d("RESULT=" + responseJson);

                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(responseJson);
                // isError() decides the outcome, so a reply with a success status can still end in
                // onResetPasswordFailure.
                if (apiErrorHandler.isError())
                    resetPasswordApiInterface.onResetPasswordFailure(apiErrorHandler.getErrorMessage());
                else {
                    Toast.makeText(context, "Password reset successfully ...", Toast.LENGTH_SHORT).show();
                    resetPasswordApiInterface.onResetPasswordSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                // Any JSON-body failure, or one with no body, is reported as connection_timeout.
                resetPasswordApiInterface.onResetPasswordFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    /**
     * Failure carries only a message, and success carries nothing.
     */
    public  interface ResetPasswordApiInterface {

        void onResetPasswordSuccess();
        void onResetPasswordFailure(String errorMessage);

    }
}
