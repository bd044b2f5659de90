/*
 * Fetches the list of customer titles from /lco/v1/customer/title and reports it to a listener.
 * fetchTitleList checks the context and connectivity, sets the cookie store and timeout on the
 * shared client, and sends an asynchronous GET. An array reply is success, and the other paths
 * shown end in a failure message. An unauthorized status starts a login with this object as
 * listener, and a successful login calls fetchTitleList again on the same client.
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

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class TitleListApi implements LoginApi.LoginApiInterface {

    private final Context context;
    private final TitleListApiInterface titleListApiInterface;
    /**
     * Created once with the object and reused by every fetch, so cancel works even before the
     * first fetch and aborts every request this instance has sent. Being public, it can also be
     * reached from outside.
     */
    public AsyncHttpClient client = new AsyncHttpClient();

    public TitleListApi(Context context, TitleListApiInterface titleListApiInterface) {
        this.context = context;
        this.titleListApiInterface = titleListApiInterface;
    }

    public void cancel() {
        if (client != null) {
            client.cancelAllRequests(true);
        }
    }

    public void fetchTitleList() {

        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            // When offline, the listener gets the no-internet string and no request is sent.
            titleListApiInterface.onFetchTitleListFailure(context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer/title";

        // The cookie store and timeout are set again on each fetch, replacing the values left by
        // the previous call on the same client.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        client.get(context, url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("", "TLApi=" + response);
                // An object reply is read as an error, and only its message reaches the listener.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);

                titleListApiInterface.onFetchTitleListFailure(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                titleListApiInterface.onFetchTitleListSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    // TitleListApi.this is the listener, since plain this inside the handler is
                    // the anonymous handler. No failure is reported until the login finishes.
                    LoginApi loginApi = new LoginApi(context, TitleListApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    titleListApiInterface.onFetchTitleListFailure(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                // Reports the timeout string whatever the status code.
                titleListApiInterface.onFetchTitleListFailure(context.getString(R.string.connection_timeout));

            }
        });
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // Login succeeded, so the whole fetch runs again, including the context and connectivity
        // checks.
        fetchTitleList();
    }

    @Override
    public void onLoginFail(int status, String message) {
        // The login failure message is forwarded and the status is dropped.
        titleListApiInterface.onFetchTitleListFailure(message);
    }

    public interface TitleListApiInterface {
        void onFetchTitleListSuccess(JSONArray response);

        void onFetchTitleListFailure(String message);
    }

}
