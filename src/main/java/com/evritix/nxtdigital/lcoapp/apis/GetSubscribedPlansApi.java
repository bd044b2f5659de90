/*
 * Fetches the plans a customer is subscribed to and delivers them to a
 * GetCustomerBasePackInterface as a list of SubcribedBasePlanResponse, or as a failure code and
 * message. getCustomerBasePack sends a GET with customerid as a query parameter and the persisted
 * cookies. A JSON array reply counts as success and a JSON object reply as an error body. A 401
 * reply starts LoginApi with this object as its listener. onLoginSuccess then repeats the request
 * for the same customer, and onLoginFail forwards the login error.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.SubcribedBasePlanResponse;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetSubscribedPlansApi implements LoginApi.LoginApiInterface {

    private Context context;

    private String customerid;

    private GetCustomerBasePackInterface getCustomerBasePackInterface;


    public interface GetCustomerBasePackInterface {

        public void getCustomerBasePackSuccees(ArrayList<SubcribedBasePlanResponse> customerBasePackResponses);

        public void getCustomerBasePackFailure(int errorCode, String errorMessage);
    }

    public void getCustomerBasePack() {

        if (context == null) {
            // A null context ends the call without a request or any callback.
            return;
        }

        if (!(Utility.isOnline(context))) {

            // Offline is reported right away with code 0 and the no-internet string.
            getCustomerBasePackInterface.getCustomerBasePackFailure(0, context.getString(R.string.no_internet));
            return;
        }


        String procename = "/lco/v1/customer/subscribed";
        final String url = ConfigUtility.getBaseUrl(context) + procename;


        RequestParams params = new RequestParams();
        // The id goes in the query, so customerid 1001 gives
        // "/lco/v1/customer/subscribed?customerid=1001".
        params.put("customerid", customerid);


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // Cookies from an earlier login are loaded from the persistent store and sent with this
        // request.
        asyncHttpClient.setCookieStore(new PersistentCookieStore(context));
        asyncHttpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));

        asyncHttpClient.get(url, params, new JsonHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);

                Gson gson = new GsonBuilder().create();
                ArrayList<SubcribedBasePlanResponse> subcribedBasePlanResponses;
                // The anonymous TypeToken subclass keeps the generic element type, so Gson creates
                // SubcribedBasePlanResponse items.
                Type listType = new TypeToken<ArrayList<SubcribedBasePlanResponse>>() {
                }.getType();
                subcribedBasePlanResponses = gson.fromJson(response.toString(), listType);
                getCustomerBasePackInterface.getCustomerBasePackSuccees(subcribedBasePlanResponses);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                // An unauthorized reply starts a re-login instead of reporting failure; the result
                // comes back through onLoginSuccess or onLoginFail.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, GetSubscribedPlansApi.this).initiateLogin();
                    return;
                }

                // ApiErrorHandler derives the code and message from the status and raw body text.
                ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseString);
                getCustomerBasePackInterface.getCustomerBasePackFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject responseBody) {
                super.onFailure(errorCode, headers, throwable, responseBody);

                Log.d("", "errorCode=" + errorCode + "\nJSONObject responseBody=" + responseBody);
                // Failures whose body is a JSON object, or that have no body, as on a timeout,
                // report code 0 and the connection-timeout string, not the HTTP status.
                getCustomerBasePackInterface.getCustomerBasePackFailure(0, context.getString(R.string.connection_timeout));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A JSON object where a list was expected is read as an error body and always
                // reported as a failure with its extracted code and message.
                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                getCustomerBasePackInterface.getCustomerBasePackFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
            }
        });
    }

    public GetSubscribedPlansApi(Context context, String customerid, GetCustomerBasePackInterface getCustomerBasePackInterface) {

        this.context = context;
        this.customerid = customerid;
        this.getCustomerBasePackInterface = getCustomerBasePackInterface;
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        getCustomerBasePackInterface.getCustomerBasePackFailure(errorCode, errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // After a successful re-login, the request is repeated with the stored customerid.
        getCustomerBasePack();
    }
}
