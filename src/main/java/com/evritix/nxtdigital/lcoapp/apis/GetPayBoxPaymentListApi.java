/*
 * Fetches one page of pay-for-box payments and hands them to a GetPayBoxPaymentListApiInterface as
 * a list of PayBox items, or as a failure message. fetchPayBoxPaymentList records the page, sends
 * a GET with it as the page parameter, and maps the JSON array reply. A 401 reply starts LoginApi
 * with this object as its listener; onLoginSuccess asks again for the recorded page, and
 * onLoginFail passes the message on. The list field holds the most recently parsed page. Each
 * success replaces it rather than adding to it.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.PayBox;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetPayBoxPaymentListApi implements LoginApi.LoginApiInterface {

    /**
     * The tag is the simple name of the runtime class, used for the log lines below.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Starts empty and is replaced by each successful parse, so it holds only the latest page.
     */
    private ArrayList<PayBox> list = new ArrayList<>();
    /**
     * The page last requested, so the fetch repeated after re-login asks for that same page.
     */
    private int page = 1;
    private final Context context;
    private final GetPayBoxPaymentListApiInterface getPayBoxPaymentListApiInterface;

    public GetPayBoxPaymentListApi(Context context, GetPayBoxPaymentListApiInterface getPayBoxPaymentListApiInterface) {
        this.context = context;
        this.getPayBoxPaymentListApiInterface = getPayBoxPaymentListApiInterface;
    }

    public void fetchPayBoxPaymentList(int page) {
        // The page is stored before the null and online checks, so even a call that returns early
        // changes the page a later re-login retry asks for.
        this.page = page;
        if (context == null) {
            return;
        }

        if (!(Utility.isOnline(context))) {
            getPayBoxPaymentListApiInterface.onFetchListFailure(context.getString(R.string.no_internet));
            return;
        }

        final String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/payment/payforbox";
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        asyncHttpClient.setCookieStore(new PersistentCookieStore(context));
        RequestParams params = new RequestParams();
        // A page of 3 is sent as the query "page=3" on the pay-for-box URL.
        params.put("page", page);
        Log.e(TAG, "fetchPayBoxPaymentList: url =" + url + "\t params = " + params);
        asyncHttpClient.get(context, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // An unauthorized reply triggers a re-login, and the listener hears back only
                // after it, through a retry or onLoginFail.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, GetPayBoxPaymentListApi.this).initiateLogin();
                    return;
                }
                ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseString);
                getPayBoxPaymentListApiInterface.onFetchListFailure(errorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.e(TAG, "onSuccess: response size = " + response.length() + "\n response =" + response);
                Gson gson = new Gson();
                // The declared type is List<PayBox>, and Gson builds an ArrayList for a List type,
                // which is what allows the assignment to the ArrayList field.
                Type type = new TypeToken<List<PayBox>>() {
                }.getType();
                list = gson.fromJson(response.toString(), type);
                getPayBoxPaymentListApiInterface.onFetchListSuccess(list);
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject responseBody) {
                super.onFailure(errorCode, headers, throwable, responseBody);
                Log.d(TAG, "errorCode=" + errorCode + "\nJSONObject responseBody=" + responseBody);
                // Failures whose body is a JSON object, or that have no body, as on a timeout, are
                // reported with the connection-timeout string.
                getPayBoxPaymentListApiInterface.onFetchListFailure(context.getString(R.string.connection_timeout));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A JSON object instead of an array counts as an error body: the listener always
                // gets a failure here, with whatever message ApiErrorHandler extracts.
                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                getPayBoxPaymentListApiInterface.onFetchListFailure(errorHandler.getErrorMessage());
            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        getPayBoxPaymentListApiInterface.onFetchListFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // Re-runs the request for the page stored by the last fetch, so a re-login resumes on the
        // same page rather than page 1.
        fetchPayBoxPaymentList(page);
    }

    public interface GetPayBoxPaymentListApiInterface {
        void onFetchListFailure(String message);

        void onFetchListSuccess(ArrayList<PayBox> payBoxList);
    }
}
