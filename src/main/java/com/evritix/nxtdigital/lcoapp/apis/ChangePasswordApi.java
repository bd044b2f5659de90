/*
 * Changes the user's password by sending it as a JSON body in a PUT, and reports success or an
 * error message through ChangePasswordApiInterface. ChangePassword checks connectivity, writes the
 * new password into the shared input object, and sends it with the persistent session cookies. An
 * unauthorized reply with a non-JSON body makes this object the listener of a LoginApi. That
 * login's success runs ChangePassword again with the same stored password, and its failure is
 * passed on as a password failure. Only messages reach the caller; the error codes from
 * ApiErrorHandler and LoginApi are dropped.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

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

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordApi implements LoginApi.LoginApiInterface {

    @Nullable
    private String newpassword = null;
    @NonNull
    private final JSONObject input = new JSONObject();
    private final Context context;
    private final ChangePasswordApiInterface changePasswordApiInterface;

    public ChangePasswordApi(Context context, ChangePasswordApiInterface changePasswordApiInterface, String newPwd) {
        this.context = context;
        this.changePasswordApiInterface = changePasswordApiInterface;
        this.newpassword = newPwd;

    }

    /**
     * The login's error code is discarded because this callback only takes a message.
     */
    @Override
    public void onLoginFail(int errorCode, String message) {
        changePasswordApiInterface.onChangePasswordFailure(message);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        ChangePassword();
    }


    /**
     * Returns with no callback when context is null. The JSON is rebuilt from the stored field
     * each time, so the first call and the retry after re-login send identical bodies.
     */
    public void ChangePassword() {
        if (context == null)
            return;
        if (!Utility.isOnline(context)) {
            changePasswordApiInterface.onChangePasswordFailure(context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context)
                + "/lco/v1/changepassword";

        try {
            input.put("newpassword", newpassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore objLCOCookie = new PersistentCookieStore(context);
        client.setCookieStore(objLCOCookie);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        Logger.tag("CHANGE PWD URL").d("Response->\n" + url);
        StringEntity entity = null;
        try {
            // The body is encoded as UTF-8, and the content type passed to put names the same
            // charset so the server reads the body as JSON text.
            entity = new StringEntity(input.toString(), "UTF-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        client.put(context, url, entity, "application/json;charset=UTF-8", new JsonHttpResponseHandler() {

            // Handles a failure whose body is not JSON. An unauthorized status triggers a
            // re-login; any other status becomes a message built from the status and the raw text.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, ChangePasswordApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    changePasswordApiInterface.onChangePasswordFailure(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.tag("CHANGE PWD").d("Response->\n" + response.toString());
                // A successful HTTP status can still hold an error object, so the body is checked
                // before success is reported.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                if (apiErrorHandler.isError()) {
                    changePasswordApiInterface.onChangePasswordFailure(apiErrorHandler.getErrorMessage());
                } else {
                    changePasswordApiInterface.onChangePasswordSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject responseBody) {
                super.onFailure(statusCode, headers, throwable, responseBody);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + responseBody);
                changePasswordApiInterface.onChangePasswordFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    public interface ChangePasswordApiInterface {
        void onChangePasswordSuccess();

        void onChangePasswordFailure(String errmsg);
    }


}
