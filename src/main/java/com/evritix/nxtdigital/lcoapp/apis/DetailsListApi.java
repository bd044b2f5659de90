/*
 * Fetches product details for one customer from /lco/v1/reports/products and returns them as Pack
 * objects. The request is filtered by the customerid and type query parameters. getDetailsList
 * checks context and connectivity, then sends a GET on the instance's httpClient, registered under
 * the context. A JSON array reply is converted element by element into a List of Pack. Other
 * outcomes become a failure message, except the unauthorized status, which hands off to LoginApi
 * and reruns getDetailsList on login success. The customer id and type are fixed at construction,
 * so a retry sends the same query.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.Pack;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.LogEvent;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsListApi  implements LoginApi.LoginApiInterface {

    /**
     * The listener for both outcomes, typed by the interface declared at the end of this class.
     */
    private final AddressApiInterface detailsListApiInterface;
    /**
     * Set only by the constructor and sent as the customerid query parameter.
     */
    private  String customerid;
    private Context context;
    public AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Set only by the constructor and sent as the type query parameter.
     */
    private String type;

    /**
     * Both strings are stored as given, and the query is built from them on every call to
     * getDetailsList.
     */
    public DetailsListApi(Context context,String customerid,String type,AddressApiInterface detailsListApiInterface) {
        this.context = context;
        this.customerid=customerid;
        this.type=type;
        this.detailsListApiInterface = detailsListApiInterface;
    }

    public void cancel() {
        // Only requests registered under this context are cancelled, which getDetailsList's get
        // call does by passing the context; true also interrupts running ones.
        httpClient.cancelRequests(context, true);
    }

    public void getDetailsList() {
        if (context == null)
            return;
        // Offline is reported at once with no_internet, and no request is made.
        if (!Utility.isOnline(context)) {
            detailsListApiInterface.onFetchDetailsListFailure(context.getString(R.string.no_internet));
            return;
        }
        // Each call rebuilds the parameters from the fields, so a retry after login is the same
        // query.
        String serverUrl = ConfigUtility.getBaseUrl(context) + "/lco/v1/reports/products";
        RequestParams params = new RequestParams();
        params.put("customerid", this.customerid);
        params.put("type", this.type);
        LogEvent.e("--====","--=="+"details--=="+serverUrl+params);

        // Cookies from earlier responses are loaded from persistent storage for this request.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        // Passing context here is what lets cancel find this request later.
        httpClient.get(context, serverUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                LogEvent.e("--====","--=="+"details--=="+response);
                List<Pack> packs = new ArrayList<>();
                // Elements are converted in order, and a JSONException from getJSONObject or the
                // Pack constructor skips only that element after printing its trace. For example,
                // five elements with one bad one give four packs.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        packs.add(new Pack(response.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogEvent.e("--====","--=="+"response--=="+packs);
                // An empty array gives an empty list to the success callback, not a failure.
                detailsListApiInterface.onFetchDetailsListSuccess(packs);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // An object instead of the expected array is treated as an error response
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                detailsListApiInterface.onFetchDetailsListFailure(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                // The error body is only logged, and the listener always sees the
                // connection_timeout message, whatever the status.
                detailsListApiInterface.onFetchDetailsListFailure(context.getString(R.string.connection_timeout));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorString, Throwable throwable) {
                super.onFailure(statusCode, headers, errorString, throwable);
                // This runs for non-JSON failure bodies. Unauthorized starts a login with this
                // object as listener; other statuses are turned into a message by ApiErrorHandler.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, DetailsListApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, errorString);
                    detailsListApiInterface.onFetchDetailsListFailure(apiErrorHandler.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // After a successful login the same details request is sent again.
        getDetailsList();
    }

    @Override
    public void onLoginFail(int statusCode, String errorString) {
        // The login error text is passed straight to the listener.
        detailsListApiInterface.onFetchDetailsListFailure(errorString);
    }

    /**
     * onFetchDetailsListSuccess receives parsed Pack objects rather than raw JSON.
     */
    public interface AddressApiInterface {
        void onFetchDetailsListSuccess(List<Pack> response);

        void onFetchDetailsListFailure(String errorMessage);
    }

}
