/*
 * Loads a string-to-string language map from the customerorder language endpoint and passes it to
 * CustomerLangaugeInterface. A JSON object reply is read by Gson straight into a HashMap. An array
 * reply is tried the same way, and a parse error is reported as a failure. A 401 with a non-JSON
 * body starts a LoginApi login, and onLoginSuccess repeats the request.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerLangauge implements LoginApi.LoginApiInterface {
    /**
     * Public and not final, so callers can swap the context or callback between calls, and the
     * next request uses whatever is set at that moment.
     */
    public Context context;
    public CustomerLangaugeInterface callback;

    public CustomerLangauge(Context context,CustomerLangaugeInterface callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * A null context returns without any callback. Failures reach the listener as a message only.
     */
    public void customerLang() {
        if (context == null) return;
        if (!Utility.isOnline(context)) {
            // This message is a fixed literal, not a localized resource as in the other failure
            // paths.
            callback.customerLangaugeFailure("NO INTERNET");
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customerorder/language";
        // The parameters stay empty, so the request has no query string.
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                // A 401 gets no failure callback. The outcome comes through onLoginSuccess or
                // onLoginFail.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, CustomerLangauge.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    callback.customerLangaugeFailure(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                // The language map is a JSON object, so an array cannot be read as one and is
                // reported as a failure.
                try {
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> customersType = gson.fromJson(response.toString(), new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    callback.customerLangauageSuccess(customersType);
                } catch (JsonSyntaxException e) {
                    callback.customerLangaugeFailure(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // The message here is the throwable's, not the server's, and
                // Throwable.getLocalizedMessage can be null. A 401 with a JSON body lands here and
                // does not start a login.
                callback.customerLangaugeFailure(throwable.getLocalizedMessage());
            }

            // Unlike the array handler, this parse is not inside a try block, so it relies on
            // every value in the object being readable by Gson as a string.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                @SuppressWarnings("unchecked")
                HashMap<String, String> customersType = gson.fromJson(response.toString(), new TypeToken<HashMap<String, String>>() {
                }.getType());
                callback.customerLangauageSuccess(customersType);
            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // Login failures are reported through the same failure callback, with the code dropped.
        callback.customerLangaugeFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject responseObject) {
        // Repeats the same parameterless request once the login has refreshed the cookies.
        customerLang();
    }

    public interface  CustomerLangaugeInterface{
        void customerLangauageSuccess(HashMap<String, String> response);
        void customerLangaugeFailure(String response);
    }

}
