/*
 * Loads the base packs for one customer and delivers them to GetBasePacksPlansApiInterface as a
 * map from response key to parsed pack. The customer id is sent as a GET parameter. The JSON
 * object response is walked key by key, and Gson converts each nested object into a
 * GetCustomerBasePackResponse. Failures give a code and a message, with 0 used both when offline
 * and when the failure body parsed as JSON. An unauthorized status triggers a login, after which
 * getBasePackPlans() runs again for the same customer.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.GetCustomerBasePackResponse;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAvailableBasePacksPlansApi implements LoginApi.LoginApiInterface {
    private Context context;
    private GetBasePacksPlansApiInterface getBasePacksPlansApiInterface;
    private String customerid;

    public GetAvailableBasePacksPlansApi(Context context, String customerid, GetBasePacksPlansApiInterface getBasePacksPlansApiInterface) {
        this.context = context;
        this.customerid = customerid;
        this.getBasePacksPlansApiInterface = getBasePacksPlansApiInterface;
    }

    public void getBasePackPlans() {
        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            // Code 0 is also used for failures with a JSON body, so only the message shows that
            // the device is offline.
            this.getBasePacksPlansApiInterface.getBasePackFailure(0, context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer/basepack";

        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        // Each call builds a new map, which is filled by the handler and passed to the success
        // callback. Results from one call therefore never mix with another's.
        final HashMap<String, GetCustomerBasePackResponse> basePacks = new HashMap<>();

        RequestParams params = new RequestParams();
        // The id is stored at construction and sent again unchanged when the request is repeated
        // after a login.
        params.put("customerid", customerid);
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Only a failure whose body did not parse as JSON reaches this check for the
                // unauthorized status.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, GetAvailableBasePacksPlansApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    getBasePacksPlansApiInterface.getBasePackFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                }
            }

            // Unlike the other calls, a JSON object is the success shape for this endpoint.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new GsonBuilder().create();
                try {
                    // Top-level values that are not JSON objects are skipped. For example,
                    // {"p1":{...},"p2":{...},"status":"ok"} gives a map holding only p1 and p2.
                    // Being a HashMap, it does not keep the response's key order.
                    Iterator<?> keys = response.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        if (response.get(key) instanceof JSONObject) {
                            // The nested object is turned back into text so Gson can map its
                            // fields onto GetCustomerBasePackResponse.
                            GetCustomerBasePackResponse customerBasePackResponse = gson.fromJson(String.valueOf(response.get(key)), GetCustomerBasePackResponse.class);
                            basePacks.put(key, customerBasePackResponse);
                        }
                    }
                    getBasePacksPlansApiInterface.getBasePackSuccess(basePacks);
                } catch (NullPointerException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject responseBody) {
                super.onFailure(errorCode, headers, throwable, responseBody);
                Log.d("", "errorCode=" + errorCode + "\nJSONObject responseBody=" + responseBody);
                getBasePacksPlansApiInterface.getBasePackFailure(0, context.getString(R.string.connection_timeout));
            }
        });

    }

    /**
     * The login failure is forwarded with its own code and message.
     */
    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        getBasePacksPlansApiInterface.getBasePackFailure(errorCode, errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject jsonObject) {
        getBasePackPlans();
    }

    public interface GetBasePacksPlansApiInterface {

        void getBasePackSuccess(HashMap<String, GetCustomerBasePackResponse> basePacks);

        void getBasePackFailure(int errorCode, String errorMessage);

    }

}
