/*
 * Sends the JSON object given at construction as the body of an HTTP PUT to /lco/v1/lco/{lcoId},
 * updating that record on the server. updateLco checks the context and connectivity, wraps the
 * input as a UTF-8 string entity and sends it with a JSON content type. A JSON object reply is
 * success unless ApiErrorHandler reports an error. An unauthorized status starts a login with this
 * object as listener, and a successful login sends the same PUT again from the stored lcoId and
 * input.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class UpdateLcoApi implements LoginApi.LoginApiInterface {


    private final Context context;
    private final UpdateLcoApiInterface updateLcoApiInterface;
    private final String lcoId;
    /**
     * Body of the update, kept so that a retry after login resends the same content.
     */
    private final JSONObject input;

    public UpdateLcoApi(Context context, UpdateLcoApiInterface updateLcoApiInterface, String lcoId,JSONObject input) {
        this.context = context;
        this.updateLcoApiInterface = updateLcoApiInterface;
        this.lcoId = lcoId;
        this.input = input;
    }

    public void updateLco() {

        // Without a context the method returns with no callback, so the caller is never told.
        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            updateLcoApiInterface.onUpdateLcoFailure(context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/lco";

        // For example, an lcoId of 42 gives <base>/lco/v1/lco/42. The id is appended as it is,
        // with no encoding.
        url = url + "/" + lcoId;

        AsyncHttpClient httpClient = new AsyncHttpClient();

        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        // The declared charset matches the UTF-8 used to build the entity below, so the server
        // decodes the body the way it was encoded.
        final String PUT_CONTENT_TYPE = "application/json;charset=UTF-8";

        StringEntity stringEntity = null;
        try {
            // If the charset is rejected, the entity stays null and the PUT below is still sent
            // with it.
            stringEntity = new StringEntity(input.toString(), "UTF-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        httpClient.put(context,url, stringEntity,
                PUT_CONTENT_TYPE, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                        // Unlike the list requests, an object reply can mean success. The failure
                        // callback fires only when ApiErrorHandler flags an error, and the body
                        // itself is never passed on.
                        if (apiErrorHandler.isError()) {
                            updateLcoApiInterface.onUpdateLcoFailure(apiErrorHandler.getErrorMessage());
                        } else {
                            updateLcoApiInterface.onUpdateLcoSuccess();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        if (statusCode == StatusCode.UN_AUTHORIZED) {
                            // UpdateLcoApi.this is the login listener. The result arrives later
                            // through onLoginSuccess or onLoginFail, with no failure reported now.
                            LoginApi loginApi = new LoginApi(context, UpdateLcoApi.this);
                            loginApi.initiateLogin();
                        }
                        else {
                            ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                            updateLcoApiInterface.onUpdateLcoFailure(apiErrorHandler.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                        // Reports the timeout string whatever the status code, logging the code
                        // and body.
                        updateLcoApiInterface.onUpdateLcoFailure(context.getString(R.string.connection_timeout));

                    }
                });
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // Repeats the PUT with the same id and input held in the final fields.
        updateLco();
    }

    @Override
    public void onLoginFail(int status, String message) {
        // The login failure message is forwarded as the update failure, and the status is dropped.
        updateLcoApiInterface.onUpdateLcoFailure(message);
    }

    public interface UpdateLcoApiInterface {
        void onUpdateLcoSuccess();

        void onUpdateLcoFailure(String message);
    }

}
