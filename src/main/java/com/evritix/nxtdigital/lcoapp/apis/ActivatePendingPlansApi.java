/*
 * Posts the caller's input plus a customer id to the pending-activations endpoint and reports the
 * result through AddProductApiInterface. addPendingProducts builds a fresh client that reuses
 * persisted cookies, sends the request, and routes each of the four response shapes to one of the
 * two callbacks. On a 401 the instance hands itself to LoginApi as the listener. onLoginSuccess
 * then repeats addPendingProducts with the same input and customer id, while onLoginFail forwards
 * the login error to the failure callback.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActivatePendingPlansApi implements LoginApi.LoginApiInterface {

    private static final String TAG = ActivatePendingPlansApi.class.getSimpleName();
    /**
     * Receives every outcome of the request. A JSON array is the only shape that reaches
     * onProductAddedSuccess.
     */
    private final AddProductApiInterface addProductApiInterface;
    private final Context context;
    private final JSONObject input;
    /**
     * Sent as the "customerid" request parameter alongside the entries taken from input.
     */
    private String customerId;

    public ActivatePendingPlansApi(Context context, AddProductApiInterface addProductApiInterface, JSONObject input, String customerId) {
        this.context = context;
        this.addProductApiInterface = addProductApiInterface;
        this.input = input;
        this.customerId = customerId;
    }

    /**
     * A null context ends the call without any callback. When offline, the no_internet string is
     * reported at once and no request is made.
     */
    public void addPendingProducts() {
        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            addProductApiInterface.onProductAddedFailure(context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + Constants.PENDING_ACTIVATIONS;
        AsyncHttpClient client = new AsyncHttpClient();
        // PersistentCookieStore keeps cookies on the device, so this new client sends the cookies
        // saved by earlier requests, including those from a login.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        RequestParams params = new RequestParams();
        try {
            params.put("customerid", customerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The remaining parameters come from input through Utility.setRequestParamsFromJSONObject,
        // after customerid has been added.
        Utility.setRequestParamsFromJSONObject(params, input);
        // JsonHttpResponseHandler parses the body and calls the JSONObject or JSONArray overload
        // to match it. A body that cannot be parsed on an error status goes to the String failure
        // overload.
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.tag(getLogTag()).d(response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                // A JSON object body always goes to the failure callback. It carries the success
                // text when the handler finds one, and the error message otherwise.
                if (apiErrorHandler.getSuccess() != null) {
                    addProductApiInterface.onProductAddedFailure(apiErrorHandler.getSuccess());
                } else {
                    addProductApiInterface.onProductAddedFailure(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Logger.tag(getLogTag()).d(response);
                // The array is passed with a null object, so listeners must check which argument
                // is set.
                addProductApiInterface.onProductAddedSuccess(response, null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.tag(getLogTag()).d(errorResponse);
                // Every call to this overload reports the connection_timeout string, whatever the
                // status code or error body.
                addProductApiInterface.onProductAddedFailure(context.getString(R.string.connection_timeout));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                Logger.tag(getLogTag()).d(response);
                // A 401 gives the listener no callback yet. It hears later, through onLoginSuccess
                // (which retries the request) or through onLoginFail.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, ActivatePendingPlansApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode,response);
                    addProductApiInterface.onProductAddedFailure(apiErrorHandler.getErrorMessage());
                }
            }
        });
    }

    public interface AddProductApiInterface {
        /**
         * In this class exactly one argument is non-null, and it is always the array.
         */
        void onProductAddedSuccess(JSONArray responseArray, JSONObject responseObject);

        void onProductAddedFailure(String errorMessage);
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // The login error text is passed on unchanged as the product failure message.
        addProductApiInterface.onProductAddedFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject responseObject) {
        addPendingProducts();
    }

    public static String getLogTag() {
        return TAG;
    }
}
