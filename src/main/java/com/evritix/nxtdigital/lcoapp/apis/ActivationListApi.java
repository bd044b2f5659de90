/*
 * Fetches the activation list page by page with GET requests and gathers every returned item into
 * one JSONArray, which it hands to ActivationListApiInterface. Each successful array reply is
 * appended to finalResult. A page of 15 or more items triggers a request for the next page, and a
 * shorter page ends the run. The listener is called after the first full page and again when the
 * run ends, both times with the same array that keeps growing. A 401 goes through LoginApi, and a
 * successful login re-runs fetchActivationList at the current page.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivationListApi implements LoginApi.LoginApiInterface {

    private final Context context;
    private final ActivationListApiInterface activationListApiInterface;
    @NonNull
    private final JSONArray finalResult = new JSONArray();
    /**
     * A 1-based page number sent as the "page" query parameter. It only ever increases.
     */
    private int page = 1;
    /**
     * The page size that counts as full. A reply of this length or longer means more pages may
     * follow.
     */
    private final int totalCountOfProducts = 15;

    public ActivationListApi(Context context, ActivationListApiInterface activationHistoryApiInterface) {
        this.context = context;
        this.activationListApiInterface = activationHistoryApiInterface;
    }

    public void fetchActivationList() {
        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            // The failure callback carries no message, so offline, HTTP errors and login failures
            // all look the same to the listener.
            activationListApiInterface.onFetchActivationListFailure();
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/activation";
        RequestParams params = new RequestParams();
        params.put("page", page);
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                Log.d("", "statusCode=" + statusCode + "\nString responseBody=" + response);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, ActivationListApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode,response);
                    // The status and body are logged only. The listener gets the message-less
                    // failure callback.
                    activationListApiInterface.onFetchActivationListFailure();

                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A JSONException stops copying the rest of this page, but the items already
                    // copied are kept.
                    for (int i = 0; i < response.length(); i++) {
                        finalResult.put(response.get(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Example: pages of 15, 15 and 4 items. After page 1 the listener gets 15 items
                // and page 2 is requested. Page 2 gets no callback. Page 3 is short, so the
                // listener gets all 34. A first page of 7 items produces a single callback with 7
                // items.
                if (response.length() >= totalCountOfProducts) {
                    if (page == 1) {
                        activationListApiInterface.onFetchActivationListSuccess(finalResult);
                    }
                    page++;
                    fetchActivationList();
                } else {
                    activationListApiInterface.onFetchActivationListSuccess(finalResult);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                super.onFailure(statusCode, headers, error, response);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + response);
                activationListApiInterface.onFetchActivationListFailure();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                // An object reply ends paging. If pages were already gathered, they are delivered
                // as a success. If none were, the failure callback is used.
                if (finalResult.length() == 0) {
                    activationListApiInterface.onFetchActivationListFailure();
                } else {
                    activationListApiInterface.onFetchActivationListSuccess(finalResult);
                }
            }
        });
    }

    public interface ActivationListApiInterface {
        /**
         * May be called twice per run, with the same JSONArray instance both times.
         */
        void onFetchActivationListSuccess(JSONArray responseArray);

        void onFetchActivationListFailure();
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        activationListApiInterface.onFetchActivationListFailure();
    }

    @Override
    public void onLoginSuccess(JSONObject responseObject) {
        // Retries at the current page value, so the pages gathered before the 401 are kept.
        fetchActivationList();
    }
}
