/*
 * Fetches one page of alert messages and reports them through MessageDashboardApiInterface. A JSON
 * array reply is success; a 2xx JSON object reply is treated as an error and passed through
 * ApiErrorHandler. On HTTP 401 the class logs in again with the stored credentials, acting as its
 * own LoginApiInterface: login success calls FetchMessage again for the same page, and login
 * failure is forwarded as a fetch failure. The callback may be null, in which case results are
 * dropped.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageDashboardApi implements LoginApi.LoginApiInterface {

    private final String TAG = getClass().getSimpleName();
    private final MessageDashboardApiInterface messageDashboardApiInterface;
    private final Context context;
    /**
     * The default of 1 is always replaced by the constructor argument; the page is sent as the
     * "page" query parameter.
     */
    private int page = 1;
    /**
     * Kept as a field so cancel can stop requests made through it.
     */
    public AsyncHttpClient client = new AsyncHttpClient();

    public MessageDashboardApi(Context context,
                               MessageDashboardApiInterface messageDashboardApiInterface, int page) {
        this.messageDashboardApiInterface = messageDashboardApiInterface;
        this.context = context;
        this.page = page;
    }

    /**
     * This provides all the interface methods and input variables required for the class.
     */
    public interface MessageDashboardApiInterface {
        void onFetchMessageSuccess(JSONArray response);

        void onFetchMessageFailure(int statusCode, String message);
    }

    /**
     * Offline is reported as code 0 with the no-internet text; a null context returns with no
     * callback.
     */
    public void FetchMessage() {
        if(context == null)
            return;

        if (!Utility.isOnline(context)) {
            if(messageDashboardApiInterface != null)
                messageDashboardApiInterface.onFetchMessageFailure(0, this.context.getResources()
                        .getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/alertmessage";
        // Sends the session cookies that LoginApi stored, which the server needs to authorise this
        // request.
        PersistentCookieStore store = new PersistentCookieStore(this.context);
        client.setCookieStore(store);
        client.setTimeout(this.context.getResources().getInteger(R.integer.timeout));

        RequestParams params = new RequestParams();
        params.put("page", page);

        // Passing the context tags the request so cancelRequests(context, true) in cancel can find
        // it.
        client.get(context, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);

                if (messageDashboardApiInterface != null)
                    messageDashboardApiInterface.onFetchMessageSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                // No failure callback is made here; the outcome arrives later through
                // onLoginSuccess, which fetches again, or onLoginFail.
                if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // Log in again; the messages are fetched again on login success.
                    new LoginApi(MessageDashboardApi.this.context, MessageDashboardApi.this).initiateLogin();
                }
                else {
                    ApiErrorHandler errorHandler =
                            new ApiErrorHandler(context, statusCode, res);

                    if (messageDashboardApiInterface != null)
                        messageDashboardApiInterface.onFetchMessageFailure(errorHandler.getErrorCode(),
                                errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);


                ApiErrorHandler errorHandler =
                        new ApiErrorHandler(response);

                if (messageDashboardApiInterface != null)
                    messageDashboardApiInterface.onFetchMessageFailure(errorHandler.getErrorCode(),
                            errorHandler.getErrorMessage());

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, t, errorResponse);

                if (messageDashboardApiInterface != null)
                    messageDashboardApiInterface.onFetchMessageFailure(0,
                            MessageDashboardApi.this.context.getResources().
                                    getString(R.string.connection_timeout));
            }
        });
    }

    /**
     * Cancels the requests made with this context.
     */
    public void cancel() {
        // The true flag asks the library to interrupt requests already running.
        if (this.context != null && this.client != null) {
            this.client.cancelRequests(this.context, true);
        }
    }

    /**
     * Reached after a 401 re-login fails; the login's code and message are passed on unchanged.
     */
    @Override
    public void onLoginFail(int errorCode, String message) {
        if (messageDashboardApiInterface != null) {
            messageDashboardApiInterface.onFetchMessageFailure(errorCode, message);
        }
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // Repeats the fetch with the same page and the fresh session cookies.
        FetchMessage();
    }
}
