/*
 * Loads box-type prices for a selection list and hands them over as PayBoxPrice items, with a
 * prompt entry placed first. The constructor binds the prompt text from resources through
 * ButterKnife, so the object must be built with an Activity. fetchPriceList() sends a GET without
 * parameters. A JSON array body is parsed by Gson and appended after the prompt. An object body or
 * any failure becomes a single message. An unauthorized status starts a login, and a successful
 * login repeats the fetch.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.PayBoxPrice;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetBoxPriceDetailsApi implements LoginApi.LoginApiInterface {

    /**
     * The class's simple name, used as the log tag in the failure handler.
     */
    private final String TAG = this.getClass().getSimpleName();
    private final Context context;
    /**
     * ButterKnife fills this in the constructor through the matching binding class, which needs
     * the field to be public.
     */
    @BindString(R.string.select_box_type)
    public String select_box_type;
    @NonNull
    private final ArrayList<PayBoxPrice> list = new ArrayList<>();
    private final GetBoxPriceDetailsApiInterface getBoxPriceDetailsApiInterface;

    public GetBoxPriceDetailsApi(Context context, GetBoxPriceDetailsApiInterface getBoxPriceDetailsApiInterface) {
        this.context = context;
        this.getBoxPriceDetailsApiInterface = getBoxPriceDetailsApiInterface;
        // The cast needs an Activity. Any other Context makes the constructor throw a
        // ClassCastException before a fetch can start.
        ButterKnife.bind(this, (Activity) context);
    }

    public void fetchPriceList() {
        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            this.getBoxPriceDetailsApiInterface.onFetchListFailure(context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/payment/boxprice";

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);

        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Only failures whose body did not parse as JSON can trigger the login. The login
                // then calls fetchPriceList() again.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, GetBoxPriceDetailsApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    getBoxPriceDetailsApiInterface.onFetchListFailure(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // The TypeToken keeps the generic element type, so Gson builds PayBoxPrice objects
                // instead of generic maps.
                Type type = new TypeToken<List<PayBoxPrice>>() {
                }.getType();
                // First entry is a "select box type" prompt
                final PayBoxPrice data = new PayBoxPrice();
                data.setIdboxtypeclass(select_box_type);
                data.setPrice();
                data.setLedgerid();
                // The prompt is added first so it sits at index 0. For example, a three-item array
                // gives a four-item list, with the server's items at indexes 1 to 3.
                list.clear();
                list.add(data);
                ArrayList<PayBoxPrice> tempList = new Gson().fromJson(response.toString(), type);
                list.addAll(tempList);
                getBoxPriceDetailsApiInterface.onFetchListSuccess(list);
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject responseBody) {
                super.onFailure(errorCode, headers, throwable, responseBody);
                Log.d(TAG, "errorCode=" + errorCode + "\nJSONObject responseBody=" + responseBody);
                getBoxPriceDetailsApiInterface.onFetchListFailure(context.getString(R.string.connection_timeout));
            }

            // A JSON object body means the server refused the request, so its message is reported
            // as a failure even when the status is successful.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                getBoxPriceDetailsApiInterface.onFetchListFailure(apiErrorHandler.getErrorMessage());
            }

        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        getBoxPriceDetailsApiInterface.onFetchListFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject jsonObject) {
        fetchPriceList();
    }

    public interface GetBoxPriceDetailsApiInterface {

        void onFetchListSuccess(ArrayList<PayBoxPrice> list);

        void onFetchListFailure(String message);

    }

}
