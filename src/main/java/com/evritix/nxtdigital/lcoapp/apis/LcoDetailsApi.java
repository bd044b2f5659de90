/*
 * Fetches the current LCO's details as raw JSON and passes them to a LcoDetailsApiInterface
 * listener. fetchLcoDetails sends the GET on an AsyncHttpClient. fetchLcoDetailsInBackground sends
 * the same GET on a SyncHttpClient, which blocks the calling thread until the handler has run.
 * Both paths turn a 401 into a LoginApi login with this object as listener. A successful login
 * always repeats through the asynchronous fetchLcoDetails, whichever path started it. Failures
 * reach the listener only as a message string, and a null context returns without a callback.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LcoDetailsApi implements LoginApi.LoginApiInterface {

    private final LcoDetailsApiInterface lcoDetailsApiInterface;
    /**
     * Created once in the constructor and reused by every fetchLcoDetails call, so cancel()
     * reaches all of its requests.
     */
    public AsyncHttpClient client;
    /**
     * Replaced with a new instance on every background fetch, so cancel() reaches only the most
     * recent one.
     */
    public SyncHttpClient syncClient;
    private final Context context;

    public LcoDetailsApi(Context context, LcoDetailsApiInterface lcoDetailsApiInterface) {
        this.client = new AsyncHttpClient();
        this.syncClient = new SyncHttpClient();
        this.context = context;
        this.lcoDetailsApiInterface = lcoDetailsApiInterface;
    }

    /**
     * Aborts running requests on both clients and interrupts them; either client may be idle.
     */
    public void cancel() {
        if (client != null) {
            client.cancelAllRequests(true);
        }

        if (syncClient != null) {
            syncClient.cancelAllRequests(true);
        }
    }

    @Override
    public void onLoginFail(int statusCode, String errorMessage) {
        lcoDetailsApiInterface.onFetchLcoDetailFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject responseObject) {
        fetchLcoDetails();
    }

    public void fetchLcoDetails() {

        if(context==null)
            return;
        if (!Utility.isOnline(context)) {
            lcoDetailsApiInterface.onFetchLcoDetailFailure(context.getString(R.string.no_internet));
            return;
        }
        // Cookies stored on the device are attached before each request so it carries the stored
        // session, and the timeout comes from an integer resource.
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/lco";
        PersistentCookieStore persistentCookie = new PersistentCookieStore(context);
        client.setCookieStore(persistentCookie);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        client.get(context, url, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // A 401 starts a login; onLoginSuccess then calls fetchLcoDetails again.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, LcoDetailsApi.this);
                    loginApi.initiateLogin();
                } else {
                    // When httpErrorMessage returns the literal "responseBody", the server's raw
                    // body is shown instead of a mapped message.
                    String errorMessage = Utility.httpErrorMessage(statusCode, context);
                    if (errorMessage.equals("responseBody")) {
                        errorMessage = responseBody;
                    }
                    lcoDetailsApiInterface.onFetchLcoDetailFailure(errorMessage);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                // A 2xx reply with an "error" key is a failure whose message is that key's value
                // as text. getString converts a number to its string form, so an error of 5 is
                // reported as "5".
                if (json.has("error")) {
                    String errorMessage = null;
                    try {
                        if (json.has("error"))
                            errorMessage = json.getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    lcoDetailsApiInterface.onFetchLcoDetailFailure(errorMessage);

                } else {
                    lcoDetailsApiInterface.onFetchLcoDetailSuccess(json);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject responseBody) {
                super.onFailure(statusCode, headers, error, responseBody);
                lcoDetailsApiInterface.onFetchLcoDetailFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    /**
     * Same request and outcomes as fetchLcoDetails, but the listener is called on this thread
     * before the method returns, because SyncHttpClient runs the handler synchronously.
     */
    public void fetchLcoDetailsInBackground() {

        if(context==null)
            return;
        if (!Utility.isOnline(context)) {
            lcoDetailsApiInterface.onFetchLcoDetailFailure(context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/lco";
        PersistentCookieStore persistentCookie = new PersistentCookieStore(context);
        // A fresh SyncHttpClient replaces the field each time, discarding the one made in the
        // constructor or by an earlier call.
        syncClient = new SyncHttpClient();
        syncClient.setCookieStore(persistentCookie);
        syncClient.setTimeout(context.getResources().getInteger(R.integer.timeout));

        syncClient.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // A 401 here starts a login, but the retry after success goes through the
                // asynchronous fetchLcoDetails, not through this method.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, LcoDetailsApi.this);
                    loginApi.initiateLogin();
                } else {
                    // Mapped through Utility.httpErrorMessage as in fetchLcoDetails, with the raw
                    // body used when it returns "responseBody".
                    String errorMessage = Utility.httpErrorMessage(statusCode, context);
                    if (errorMessage.equals("responseBody")) {
                        errorMessage = responseBody;
                    }
                    lcoDetailsApiInterface.onFetchLcoDetailFailure(errorMessage);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                if (json.has("error")) {
                    String errorMessage = null;
                    try {
                        if (json.has("error"))
                            errorMessage = json.getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    lcoDetailsApiInterface.onFetchLcoDetailFailure(errorMessage);

                } else {
                    lcoDetailsApiInterface.onFetchLcoDetailSuccess(json);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject responseBody) {
                super.onFailure(statusCode, headers, error, responseBody);
                lcoDetailsApiInterface.onFetchLcoDetailFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    public interface LcoDetailsApiInterface {
        void onFetchLcoDetailSuccess(JSONObject responseObject);

        void onFetchLcoDetailFailure(String errorMessage);
    }
}
