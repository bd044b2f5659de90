/*
 * Wraps two server calls for on-screen messages and hands every outcome to one OSDApiInterface
 * listener. Each request method checks the context and connectivity, then builds a fresh
 * AsyncHttpClient over the cookie store persisted for the context, with a timeout taken from
 * resources. The library's success and failure overloads are mapped onto the listener's success or
 * failure callbacks. On a 401, LoginApi is started with this object as its listener, so the login
 * result comes back to this same instance, which then repeats or fails the request.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an on-screen message for one serial number, or fetches the list of message templates. The
 * constructor used decides which, by setting pendingRequest. The login callbacks read pendingRequest to retry or fail
 * the right request after a 401.
 */
public class OSDApi implements LoginApi.LoginApiInterface {

    /**
     * A null context makes both request methods return silently, without calling the listener.
     */
    private final Context context;
    private final OSDApi.OSDApiInterface osdApiInterface;
    /**
     * serialNo, message and code are sent as the serialno, message and code form fields; all three
     * stay null under the two-argument constructor.
     */
    private String serialNo;
    private String message;
    private String code;

    /**
     * Holds "OSDRequest" or "OSDMessageTemplate". Each constructor sets it, so the login callbacks
     * never see it null, and any other value would make them do nothing.
     */
    @Nullable
    private String pendingRequest = null;

    /**
     * Constructor for sending a message. Setting pendingRequest to "OSDRequest" makes a re-login retry OSD().
     */
    public OSDApi(Context context, OSDApi.OSDApiInterface osdApiInterface, String serialNo, String message, String code) {
        this.context = context;
        this.osdApiInterface = osdApiInterface;
        this.serialNo = serialNo;
        this.message = message;
        this.code = code;
        pendingRequest = "OSDRequest";
    }

    /**
     * Posts the message as form fields to /lco/v1/osd. A listener callback follows unless the
     * context is null or a 401 starts a login; in that case the outcome arrives later through
     * onLoginSuccess or onLoginFail.
     */
    public void OSD() {

        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            osdApiInterface.onOSDFailure(context.getString(R.string.no_internet));
            return;
        }


        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/osd";

        AsyncHttpClient client = new AsyncHttpClient();
        // PersistentCookieStore keeps cookies in the app's shared preferences, so cookies saved by
        // earlier responses are sent with this request.
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        // The loopj client reads this value as milliseconds.
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        RequestParams requestParams = new RequestParams();
        requestParams.put("serialno", serialNo);
        requestParams.put("message", message);
        requestParams.put("code", code);
        client.post(url, requestParams, new JsonHttpResponseHandler() {
            // The library calls this overload when the error body is text that doesn't parse as
            // JSON, so only 401s with such a body start a re-login.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A 401 starts a login instead of reporting failure. The result arrives later in
                // onLoginSuccess or onLoginFail, which then retry or report based on pendingRequest.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, OSDApi.this).initiateLogin();
                    return;
                }
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                osdApiInterface.onOSDFailure(apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A 2xx reply can still carry an error, so ApiErrorHandler inspects the JSON to
                // choose between the failure and success callbacks.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                if (apiErrorHandler.isError()) {
                    osdApiInterface.onOSDFailure(apiErrorHandler.getErrorMessage());
                } else {
                    osdApiInterface.onOSDSuccess();
                }
            }

            // Reached when the error body parses as a JSON object, or when there is no body at
            // all, as with a timeout or a dropped connection. Every such case is reported as a
            // connection timeout.
            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(errorCode, headers, throwable, response);
                Log.d("", "errorCode=" + errorCode + "\nJSONObject responseBody=" + response);
                osdApiInterface.onOSDFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    /**
     * Fetches the template list with a GET to /lco/v1/osd/template. A JSON array reply is the
     * success case, and a JSON object reply is read as an error.
     */
    public void fetchOSDMessageTemplate() {

        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            osdApiInterface.onFetchOSDTemplateFailure(context.getString(R.string.no_internet));
            return;
        }


        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/osd/template";

        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, OSDApi.this).initiateLogin();
                    return;
                }
                Log.d("", "statusCode=" + statusCode + "\nString responseBody=" + responseBody);
                String errorMessage = Utility.httpErrorMessage(statusCode, context);
                // When httpErrorMessage returns the literal "responseBody", the raw server text is
                // shown instead.
                if (errorMessage.equals("responseBody")) errorMessage = responseBody;
                osdApiInterface.onFetchOSDTemplateFailure(errorMessage);
            }

            // The array is passed on unchanged to the listener.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                osdApiInterface.onFetchOSDTemplateSuccess(response);
            }

            // Any JSON object reply counts as a failure. getInt only checks that an integer
            // errorcode exists; if it or error is missing, the JSONException is caught and the
            // listener gets a null message.
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONObject errorResponse) {
                super.onSuccess(statusCode, headers, errorResponse);
                String errorMessage = null;
                try {
                    errorResponse.getInt("errorcode");
                    errorMessage = errorResponse.getString("error");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                osdApiInterface.onFetchOSDTemplateFailure(errorMessage);
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(errorCode, headers, throwable, response);
                Log.d("", "errorCode=" + errorCode + "\nJSONObject responseBody=" + response);
                osdApiInterface.onFetchOSDTemplateFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    /**
     * Reports the login's message through the failure callback of whichever request was waiting.
     */
    @Override
    public void onLoginFail(int statusCode, String message) {
        if (pendingRequest.equals("OSDRequest")) {
            osdApiInterface.onOSDFailure(message);
        } else if (pendingRequest.equals("OSDMessageTemplate")) {
            osdApiInterface.onFetchOSDTemplateFailure(message);
        }
    }

    /**
     * Repeats the waiting request from the start, including its context and connectivity checks.
     */
    @Override
    public void onLoginSuccess(JSONObject response) {

        if (pendingRequest.equals("OSDRequest")) {
            OSD();
        } else if (pendingRequest.equals("OSDMessageTemplate")) {
            fetchOSDMessageTemplate();
        }
    }

    /**
     * Implemented by the caller. The OSD pair answers OSD(), and the template pair answers
     * fetchOSDMessageTemplate().
     */
    public interface OSDApiInterface {
        void onOSDSuccess();
        void onOSDFailure(String message);
        void onFetchOSDTemplateSuccess(JSONArray response);
        void onFetchOSDTemplateFailure(String message);
    }

    /**
     * Constructor for fetching templates. The message fields stay null, and a re-login retries
     * fetchOSDMessageTemplate().
     */
    public OSDApi(Context context, OSDApi.OSDApiInterface osdApiInterface) {
        this.context = context;
        this.osdApiInterface = osdApiInterface;
        pendingRequest = "OSDMessageTemplate";
    }
}
