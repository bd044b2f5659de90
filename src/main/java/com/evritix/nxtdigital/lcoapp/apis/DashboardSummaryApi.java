/*
 * Loads the dashboard summary object from /lco/v1/summary and hands it to a
 * DashboardSummaryApiInterface. Here success is a JSON object rather than an array, so
 * ApiErrorHandler inspects every object body and routes it to failure when it marks an error. Each
 * fetchDashboardSummary call builds its own AsyncHttpClient, so nothing is shared between calls
 * and there is no cancel. An unauthorized status starts LoginApi with this object as listener;
 * onLoginSuccess reruns the fetch and onLoginFail forwards the error text.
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
import org.json.JSONObject;

@SuppressWarnings("CanBeFinal")
public class DashboardSummaryApi implements LoginApi.LoginApiInterface {

    private final DashboardSummaryApiInterface dashboardSummaryApiInterface;
    private final Context context;

    public DashboardSummaryApi(Context context, DashboardSummaryApiInterface dashboardSummaryApiInterface) {
        this.context = context;
        this.dashboardSummaryApiInterface = dashboardSummaryApiInterface;
    }

    public void fetchDashboardSummary() {
        // With a null context the call returns silently, and neither callback fires.
        if (context == null)
            return;
        if (!Utility.isOnline(context)) {
            dashboardSummaryApiInterface.onFetchDashboardSummaryFailure(context.getString(R.string.no_internet));
            return;
        }
        // The endpoint takes no query parameters, so a retry after login sends an identical
        // request.
        String serverUrl = ConfigUtility.getBaseUrl(context) + "/lco/v1/summary";

        // A fresh client per call is never stored, so a request started here cannot be cancelled
        // through this class.
        AsyncHttpClient client = new AsyncHttpClient();
        // The persistent store carries cookies from earlier responses into this request.
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        client.get(context, serverUrl, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                // A 2xx reply can still carry an application error, so isError decides which
                // callback fires; on success the raw object is passed on.
                if (apiErrorHandler.isError()) {
                    dashboardSummaryApiInterface.onFetchDashboardSummaryFailure(apiErrorHandler.getErrorMessage());
                } else {
                    dashboardSummaryApiInterface.onFetchDashboardSummarySuccess(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                // The error body is only logged, and the listener always gets the
                // connection_timeout message here, whatever the status.
                dashboardSummaryApiInterface.onFetchDashboardSummaryFailure(context.getString(R.string.connection_timeout));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorString, Throwable throwable) {
                super.onFailure(statusCode, headers, errorString, throwable);
                // This runs for non-JSON failure bodies. Unauthorized triggers a login and defers
                // the result; other statuses become a message built from the status and raw text.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, DashboardSummaryApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, errorString);
                    dashboardSummaryApiInterface.onFetchDashboardSummaryFailure(apiErrorHandler.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // LoginApi calls this after a successful login, and it repeats the summary fetch.
        fetchDashboardSummary();
    }

    @Override
    public void onLoginFail(int statusCode, String errorString) {
        // The login error text reaches the listener as the failure message.
        dashboardSummaryApiInterface.onFetchDashboardSummaryFailure(errorString);
    }

    public interface DashboardSummaryApiInterface {
        void onFetchDashboardSummarySuccess(JSONObject response);

        void onFetchDashboardSummaryFailure(String errorMessage);
    }

}
