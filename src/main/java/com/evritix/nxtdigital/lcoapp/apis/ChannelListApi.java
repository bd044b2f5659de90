/*
 * Fetches the channel names in one product and delivers them as a list of strings to an
 * ApiResponseListener. Unlike the other request classes, it keeps its AsyncHttpClient in a field
 * so that cancel can stop an in-flight request. fetchChannels calls cancel first, so a new fetch
 * stops the previous one. The product id goes as a query parameter on a GET with the persistent
 * session cookies. A JSON array reply is parsed with Gson into the list, and there is no re-login
 * path here.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelListApi {

    private static final String TAG = "ChannelListApi";

    /**
     * Null until the first fetch, then replaced on each fetch after the previous client's requests
     * are cancelled.
     */
    private AsyncHttpClient client;
    private Context context;

    public ChannelListApi(Context context) {
        this.context = context;
    }

    /**
     * Cancels this client's requests made for context, interrupting any that are running. Before
     * the first fetch the null check makes it do nothing.
     */
    public void cancel() {
        if (client != null) client.cancelRequests(context, true);
    }

    /**
     * Being offline is reported straight to responseListener, while the response handlers below
     * skip the listener when it is null.
     */
    public void fetchChannels(String productID, ApiResponseListener<List<String>> responseListener) {
        if (context == null) return;
        if (!Utility.isOnline(context)) {
            responseListener.error(context.getString(R.string.no_internet));
            return;
        }
        cancel();

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/product/channel";
        Logger.tag(TAG).d("URL-> " + url);

        RequestParams params = new RequestParams();
        params.put("productid", productID);

        Logger.tag(TAG).d("Request Params-> " + params.toString());

        client = new AsyncHttpClient();
        PersistentCookieStore objLCOCookie = new PersistentCookieStore(context);
        client.setCookieStore(objLCOCookie);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.get(context, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                Logger.tag(TAG).d(response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                if (responseListener != null) responseListener.error(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.tag(TAG).d(responseString);
                // A non-JSON failure body gives ApiErrorHandler nothing to read. The message
                // therefore comes from ApiErrorHandler's handling of a null object rather than
                // from responseString.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler((JSONObject) null);
                if (responseListener != null) responseListener.error(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Logger.tag(TAG).d(response);
                // The anonymous TypeToken subclass keeps the List<String> generic type at run
                // time, so Gson builds a list of strings; for example, ["A","B"] becomes a
                // two-element list.
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> responseList = new Gson().fromJson(response.toString(), type);
                if (responseListener != null) responseListener.success(responseList);
            }
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.tag(TAG).d(response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                if (responseListener != null && apiErrorHandler.isError()) responseListener.error(apiErrorHandler.getErrorMessage());
            }
        });
    }

}
