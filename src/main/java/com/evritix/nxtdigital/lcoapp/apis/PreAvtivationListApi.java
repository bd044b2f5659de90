/*
 * Fetches one page of pre-activation records for a date range and passes them to a caller-supplied
 * callback as a list of ListPreActivation objects. The constructor stores the query values, and
 * getPreActivationList sends them in an asynchronous GET. Each response shape is routed to success
 * or failure on the interface: a JSON array body is parsed with Gson into the result list, and a
 * JSON object body is reported as an error. An unauthorized text failure starts a login through
 * LoginApi with this instance as its listener. A successful login then calls getPreActivationList
 * again with the same stored values.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.ListPreActivation;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class PreAvtivationListApi implements LoginApi.LoginApiInterface {
    private PreAvtivationListApi.PreAvtivationListInterface preAvtivationListInterface;
    private String fromdate;
    private String endDaate;
    private String page;
    private String preactivation;
    private Context context;

    public PreAvtivationListApi(Context context, PreAvtivationListInterface preAvtivationListInterface, String page, String preactivation, String fromdate, String endDaate) {
        this.context = context;
        this.preAvtivationListInterface = preAvtivationListInterface;
        this.fromdate = fromdate;
        this.endDaate = endDaate;
        this.page = page;
        this.preactivation = preactivation;
    }

    public void getPreActivationList() {

        // Without a context the request cannot be built, so the call returns quietly and neither
        // callback fires.
        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            // Offline is reported with error code 0 and the no_internet text, and no request is
            // sent.
            preAvtivationListInterface.preActivationListFailure(0, context.getString(R.string.no_internet));
            return;
        }
        String requestUrl = ConfigUtility.getBaseUrl(context) + "/lco/v1/preactivation";
        RequestParams requestParams = new RequestParams();
        // A new client is built on every call, while cookies sit in a PersistentCookieStore tied
        // to the context and so outlast this client instance.
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        requestParams.put("fromdate", fromdate);
        requestParams.put("enddate", endDaate);
        requestParams.put("page", page);
        requestParams.put("preactivation", preactivation);

        // JsonHttpResponseHandler picks the array or object overload of onSuccess and onFailure by
        // the shape of the body, so each overload below handles one shape.
        client.get(requestUrl, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // ListPreActivation objects rather than generic maps.
                ArrayList<ListPreActivation> preActivationList = gson.fromJson(response.toString(), new TypeToken<ArrayList<ListPreActivation>>() {
                }.getType());
                preAvtivationListInterface.preActivationListSuccess(preActivationList);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A success status with an object body is always treated as failure, with the code
                // and message read from that object by ApiErrorHandler.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                preAvtivationListInterface.preActivationListFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d("", "statusCode=" + statusCode + "\nString responseBody=" + responseString);
                // No failure is reported on this path; the caller hears back only once the login
                // ends, through onLoginSuccess or onLoginFail.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, PreAvtivationListApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    preAvtivationListInterface.preActivationListFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                // Every failure that carries a JSON body is reported as a connection timeout with
                // code 0, whatever its status code.
                preAvtivationListInterface.preActivationListFailure(0, context.getString(R.string.connection_timeout));
            }
        });

    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // The login's own error code and message are passed to the caller unchanged.
        preAvtivationListInterface.preActivationListFailure(errorCode, errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // Reruns the whole request, including the context and online checks, with the original
        // dates, page and preactivation value.
        getPreActivationList();

    }

    /**
     * The caller gets either the parsed list or an error code and message; after an unauthorized
     * reply the answer comes only once the login retry finishes.
     */
    public interface PreAvtivationListInterface {
        void preActivationListSuccess(ArrayList<ListPreActivation> preActivationList);

        void preActivationListFailure(int errorCode, String errorMessage);
    }
}
