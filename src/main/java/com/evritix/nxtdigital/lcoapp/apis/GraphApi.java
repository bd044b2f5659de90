/*
 * Fetches a dashboard summary for one category and hands it to a GraphApiInterface listener,
 * either as a Gson-parsed Response or as an error code with a message. dashBoardDetails sends a
 * GET on the shared client. A 401 reply starts a LoginApi login with this object as its listener:
 * onLoginSuccess then repeats dashBoardDetails, and onLoginFail passes the login error on. A null
 * context returns without calling the listener.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.Response;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphApi implements LoginApi.LoginApiInterface {

    /**
     * Kept for the object's lifetime so cancel() can abort requests, including a repeat sent after
     * re-login.
     */
    public AsyncHttpClient client;
    private Context context;
    private GraphApiInterface graphApiInterface;
    /**
     * Appended as the last URL path segment, so a category of "x" requests
     * <base>/lco/v1/summary/x.
     */
    private String category;

    public GraphApi(Context context, GraphApiInterface graphApiInterface,String category) {
        this.client = new AsyncHttpClient();
        this.context = context;
        this.graphApiInterface = graphApiInterface;
        this.category = category;
    }

    public void cancel() {
        if(client != null)
            client.cancelAllRequests(true);
    }

    public void dashBoardDetails() {
        if(context==null)
            return;
        // Offline is reported with code -1; server and timeout failures below use code 0.
        if (!Utility.isOnline(context)) {
            graphApiInterface.onFetchFailure(-1, context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/summary/"+category;
        RequestParams params = new RequestParams();
        // Cookies stored on the device are attached on every call, so a retry after login sends
        // whatever cookies are stored at that moment.
        PersistentCookieStore persistentCookie = new PersistentCookieStore(context);
        client.setCookieStore(persistentCookie);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        client.get(context, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int errorCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(errorCode, headers, responseBody, throwable);
                if (errorCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, GraphApi.this);
                    loginApi.initiateLogin();
                }  else {
                    ApiErrorHandler apiError = new ApiErrorHandler(context, errorCode, responseBody);
                    graphApiInterface.onFetchFailure(0, apiError.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                // An HTTP success can still carry an application error, given as an integer
                // "error" and a "reason" text. If getInt throws, the code stays -1 and the message
                // stays null; if only "reason" is missing, the real code is reported with a null
                // message.
                if (json.has("error")) {
                    int errorCode = -1;
                    String errorMessage = null;
                    try {
                        errorCode = json.getInt("error");
                        errorMessage = json.getString("reason");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    graphApiInterface.onFetchFailure(errorCode, errorMessage);
                } else {
                    String jsonString=json.toString();
                    // The JSON is re-serialised and mapped onto Response by Gson, which ignores
                    // fields it cannot match.
                    Gson gson = new GsonBuilder().create();
                    Response response=gson.fromJson(jsonString, Response.class);
                    graphApiInterface.onFetchDetailsSuccess(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject json) {
                super.onFailure(statusCode, headers, throwable, json);
                graphApiInterface.onFetchFailure(0,context.getString(R.string.connection_timeout));
            }
        });
    }

    @Override
    public void onLoginFail(int statusCode, String errorMessage) {
        graphApiInterface.onFetchFailure(statusCode, errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject responseObject) {
        dashBoardDetails();
    }

    public interface GraphApiInterface {
        void onFetchDetailsSuccess(Response response);

        void onFetchFailure(int errorCode, String errorMessage);
    }
}
