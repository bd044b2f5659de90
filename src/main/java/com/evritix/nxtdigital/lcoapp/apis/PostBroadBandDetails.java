/*
 * Posts a broadband customer form built from a JSON object and reports the outcome through a
 * callback that carries a message but no code. postBroadBand turns the input into form parameters
 * with Utility.setRequestParamsFromJSONObject. It sends them with this instance's single
 * AsyncHttpClient, which cancel can later stop. A JSON object body on success is logged and passed
 * on. Bodies are pretty-printed to the debug log under this class's tag. A 401 with a non-JSON
 * body starts a login, and onLoginSuccess posts the same input again.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostBroadBandDetails implements LoginApi.LoginApiInterface {
    private static final String TAG = "PostBroadBandDetails";
    /**
     * There is one client per instance rather than one per call, so cancel reaches every request
     * this object has started. Each post sets a new cookie store on it.
     */
    public AsyncHttpClient httpClient = new AsyncHttpClient();
    private final PostBroadBandDetailsApiInterface postBroadBandDetailsApiInterface;
    private final Context context;
    /**
     * Kept so that a retry after login builds the form from the same object.
     */
    private final JSONObject input;

    public PostBroadBandDetails(PostBroadBandDetailsApiInterface postBroadBandDetailsApiInterface, Context context, JSONObject input) {

        this.postBroadBandDetailsApiInterface = postBroadBandDetailsApiInterface;
        this.context = context;
        this.input = input;
    }

    /**
     * With a null context it returns without calling the callback.
     */
    public void postBroadBand() {
        if (context == null)
            return;

        if (!Utility.isOnline(context)) {
            postBroadBandDetailsApiInterface.onBroadBandDetailsFailure(context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer/broadbandcustomer";
        PersistentCookieStore httpCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(httpCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        RequestParams requestParams = new RequestParams();
        Utility.setRequestParamsFromJSONObject(requestParams, input);
        httpClient.post(url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(getContext(), PostBroadBandDetails.this).initiateLogin();
                } else {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(getContext(), statusCode, res);
                    getCallback().onBroadBandDetailsFailure(errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // toString(4) indents the JSON by four spaces. The catch stops a formatting
                    // error from ending the handler.
                    Logger.tag(PostBroadBandDetails.getTag()).d(response.toString(4));
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Logger.tag(PostBroadBandDetails.getTag()).d(response.toString(4));
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                // Runs after the logging attempt, so the callback is reached even if logging
                // failed.
                getCallback().onBroadBandDetailsSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                try {
                    Logger.tag(PostBroadBandDetails.getTag()).d(errorResponse.toString(4));
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                getCallback().onBroadBandDetailsFailure(getContext().getString(R.string.connection_timeout));
            }
        });
    }

    /**
     * cancelAllRequests(true) cancels every request still pending on this client and may interrupt
     * ones already running.
     */
    public void cancel() {
        if (httpClient != null) {
            httpClient.cancelAllRequests(true);
        }
    }

    @Override
    public void onLoginSuccess(JSONObject loginResponse) {
        //retry the request after a successful login
        postBroadBand();
    }

    /**
     * Only the message is forwarded, because the failure callback has no code parameter.
     */
    @Override
    public void onLoginFail(int errorCode, String errorMsg) {
        getCallback().onBroadBandDetailsFailure(errorMsg);
    }

    /**
     * Shared by the response handlers as their log tag.
     */
    public static String getTag() {
        return TAG;
    }

    private PostBroadBandDetailsApiInterface getCallback() {
        return postBroadBandDetailsApiInterface;
    }

    private Context getContext() {
        return context;
    }

    public interface PostBroadBandDetailsApiInterface {
        void onBroadBandDetailsSuccess(JSONObject broadBandDetails);

        void onBroadBandDetailsFailure(String errorMsg);
    }
}
