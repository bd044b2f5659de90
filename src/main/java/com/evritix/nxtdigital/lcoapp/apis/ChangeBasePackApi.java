/*
 * Sends a request to move a customer onto another base pack and reports the outcome through
 * ChangeBasePackApiInterface. The caller builds the object with the customer and pack ids and
 * calls getChangeBasePack, which checks connectivity and posts both ids as form parameters with
 * the cookies kept in PersistentCookieStore. When the server answers unauthorized, the object
 * hands itself to LoginApi as the login listener. A successful login calls getChangeBasePack again
 * with the same stored ids, while a failed login is forwarded as a base pack failure. Success
 * replies are parsed into PostChangeBasePackResponse unless ApiErrorHandler flags them as errors.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.PostChangeBasePackResponse;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class ChangeBasePackApi implements LoginApi.LoginApiInterface {

    private ChangeBasePackApiInterface changeBasePackApiInterface;
    private Context context;
    /**
     * Kept in fields so the retry after a re-login posts the same ids. The constructor's
     * basePackId is stored as productid, the name of the form parameter it is sent under.
     */
    private String customerid;
    private String productid;

    public ChangeBasePackApi(Context context, ChangeBasePackApiInterface changeBasePackApiInterface, String customerid, String basePackId) {
        this.context = context;
        this.changeBasePackApiInterface = changeBasePackApiInterface;
        this.customerid = customerid;
        this.productid = basePackId;

    }

    /**
     * Called by LoginApi when the re-login started from an unauthorized reply fails. The login's
     * code and message go to the caller unchanged, so the caller gets a single failure callback
     * either way.
     */
    @Override
    public void onLoginFail(int errorCode, String message) {
        changeBasePackApiInterface.onChangeBasePackFailure(errorCode, message);
    }

    /**
     * The re-login succeeded, so the original request is sent again; the login's response JSON is
     * not used.
     */
    @Override
    public void onLoginSuccess(JSONObject response) {
        getChangeBasePack();
    }


    /**
     * Returns without any callback when context is null, so a caller waiting on the interface
     * hears nothing in that case. Being offline is reported with code 0 and the no-internet string
     * before any client is built.
     */
    public void getChangeBasePack() {
        if (context == null)
            return;
        if (!Utility.isOnline(context)) {
            changeBasePackApiInterface.onChangeBasePackFailure(0,
                    context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context)
                + "/lco/v1/customer/changebasepack";

        AsyncHttpClient client = new AsyncHttpClient();
        // Reading cookies from the persistent store lets this request reuse the session cookies
        // saved by earlier requests.
        PersistentCookieStore objLCOCookie = new PersistentCookieStore(context);
        client.setCookieStore(objLCOCookie);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        RequestParams requestParams = new RequestParams();
        requestParams.put("customerid", customerid);
        requestParams.put("productid", productid);

        client.post(url, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, ChangeBasePackApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    changeBasePackApiInterface.onChangeBasePackFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A successful HTTP status can still carry an error in its JSON, so
                // ApiErrorHandler checks the body before Gson maps it onto
                // PostChangeBasePackResponse.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                if (apiErrorHandler.isError()) {
                    changeBasePackApiInterface.onChangeBasePackFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                } else {
                    Gson gson = new GsonBuilder().create();
                    PostChangeBasePackResponse postChangeBasePackResponse = gson.fromJson(response.toString(), PostChangeBasePackResponse.class);
                    changeBasePackApiInterface.onChangeBasePackSuccess(postChangeBasePackResponse);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject responseBody) {
                super.onFailure(statusCode, headers, throwable, responseBody);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + responseBody);
                // A 401 starts a re-login. A failure with a JSON body reports the server error, and
                // one without a body is reported as a timeout with code 0.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, ChangeBasePackApi.this);
                    loginApi.initiateLogin();
                } else if (responseBody != null) {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(responseBody);
                    changeBasePackApiInterface.onChangeBasePackFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                } else {
                    changeBasePackApiInterface.onChangeBasePackFailure(0, context.getString(R.string.connection_timeout));
                }
            }
        });
    }

    public interface ChangeBasePackApiInterface {
        void onChangeBasePackSuccess(PostChangeBasePackResponse postChangeBasePackResponse);

        void onChangeBasePackFailure(int errorCode, String message);
    }

}
