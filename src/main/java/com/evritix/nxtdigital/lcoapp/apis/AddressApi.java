/*
 * Looks up addresses for a postal code with a GET request and reports a JSON array of results or
 * an error string through AddressApiInterface. Unlike the other request classes, the HTTP client
 * is a field, so cancel can stop requests started by fetchAddress. A 401 starts LoginApi with this
 * instance as listener. A successful login runs fetchAddress again, and a failed one passes its
 * message to the failure callback.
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
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddressApi implements LoginApi.LoginApiInterface {

    private final AddressApiInterface addressApiInterface;
    private final Context context;
    private final String postalCode;
    /**
     * Created once per instance and reused by every fetchAddress call. Its cookie store and
     * timeout are set again on each fetch.
     */
    public AsyncHttpClient client = new AsyncHttpClient();

    public AddressApi(Context context, AddressApiInterface addressApiInterface, String postalCode) {
        this.context = context;
        this.addressApiInterface = addressApiInterface;
        this.postalCode = postalCode;
    }

    public void cancel() {
        // Passing true asks the client to interrupt requests that are already running, not only
        // those still queued.
        if (client != null)
            client.cancelAllRequests(true);
    }

    /**
     * A null context returns without any callback. When offline, no_internet is reported at once
     * and no request is sent.
     */
    public void fetchAddress() {
        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            addressApiInterface.onFetchAddressFailure(context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/address";
        RequestParams params = new RequestParams();
        // Sent as the "postalcode" query parameter on the address endpoint.
        params.put("postalcode", postalCode);
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                // A 401 defers the listener's callback until the login finishes.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, AddressApi.this).initiateLogin();
                } else {
                    // Any other status or unparseable body becomes the handler's error message.
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode,response);
                    addressApiInterface.onFetchAddressFailure(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // Only an array reply counts as a result and is passed through as received.
                addressApiInterface.onFetchAddressSuccess(response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                // A JSON object reply is always a failure, carrying the handler's error message.
                addressApiInterface.onFetchAddressFailure(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                super.onFailure(statusCode, headers, error, response);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + response);
                // Every JSON-object failure reports connection_timeout, whatever the status code.
                addressApiInterface.onFetchAddressFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    public interface AddressApiInterface {
        void onFetchAddressSuccess(JSONArray responseArray);

        void onFetchAddressFailure(String errorMessageString);
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        addressApiInterface.onFetchAddressFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject responseObject) {
        // Repeats the lookup with the same postal code on the same client.
        fetchAddress();
    }
}
