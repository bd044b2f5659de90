/*
 * Fetches the subscription products of one type for a customer and delivers them to a
 * GetPackIntrface as a list of ResponseGetPacks, or as a failure message. getPacksPacks sends a
 * GET with customerid and producttype as query parameters. It uses the client field, so cancel can
 * stop requests tagged with the same context. A 401 reply starts LoginApi with this object as its
 * listener; onLoginSuccess repeats getPacksPacks, and onLoginFail forwards the message if it is
 * not null. Each listener call is guarded by a null check, so the listener may be null.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetPacksApi implements LoginApi.LoginApiInterface {

    private static final String TAG = "GetPacksApi";

    private Context context;

    private GetPackIntrface getPackIntrface;

    private String producttype;

    private String customerid;

    // initialize http client
    public  AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Cancels the requests sent with this context; true lets requests that are already running be
     * interrupted.
     */
    public void cancel(){
        if(context!=null && client!=null)
            client.cancelRequests(context, true);
    }

    public interface GetPackIntrface {
        void getPackSuccess(ArrayList<ResponseGetPacks> responseGetPacks);

        void getPackFailure(String error);
    }

    public void getPacksPacks() {

        if (context == null) {
            return;
        }

        if (!(Utility.isOnline(context))) {

            // Offline reports a fixed text, where the other failure branches use a string resource
            // or a handler message.
            if(getPackIntrface != null)
                getPackIntrface.getPackFailure("NO Internet Connection");
            return;
        }


        String procename = "/lco/v1/product/subscription";
        final String url = ConfigUtility.getBaseUrl(context) + procename;

        try {
            Logger.tag(TAG).d("URL ->" + url);
            RequestParams params = new RequestParams();
            params.put("customerid", customerid);
            params.put("producttype", producttype);

            // producttype must not be null here: equals on null throws, the catch below only
            // prints the trace, and the listener never hears back.
            if(producttype.equals("ALACARTE") ){
                // Only for "ALACARTE" is standalone=YES added, so the query then carries three
                // parameters instead of two.
                params.put("standalone", "YES");
            }
            Logger.tag(TAG).d("URL ->" + url +  params);

            PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
            client.setCookieStore(myCookieStore);
            client.setTimeout(context.getResources().getInteger(R.integer.timeout));
            // Passing the context tags the request, which is what lets cancel(context) find and
            // stop it.
            client.get(context, url, params, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, @NonNull JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Logger.tag(TAG).d(response);
                    String json_text_response=response.toString();
                    Gson gson = new GsonBuilder().create();
                    ArrayList<ResponseGetPacks> responseGetPacks ;
                    // The TypeToken keeps the generic element type, so Gson builds
                    // ResponseGetPacks items rather than plain maps.
                    Type listType = new TypeToken<ArrayList<ResponseGetPacks>>(){}.getType();
                    responseGetPacks = gson.fromJson(json_text_response, listType);
                    if(getPackIntrface != null)
                        getPackIntrface.getPackSuccess(responseGetPacks);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Logger.tag(TAG).d(responseString);
                    // An unauthorized reply triggers a re-login instead of a failure callback; the
                    // outcome returns through onLoginSuccess or onLoginFail.
                    if (statusCode == StatusCode.UN_AUTHORIZED) {
                        new LoginApi(context, GetPacksApi.this).initiateLogin();
                        return;
                    }
                    // ApiErrorHandler reads the status and raw body text; only its message goes to
                    // the listener, since this interface takes no code.
                    ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    if(getPackIntrface != null)
                        getPackIntrface.getPackFailure(errorHandler.getErrorMessage());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Logger.tag(TAG).d(errorResponse);
                    // Failures whose body is a JSON object, or that have no body, as on a timeout,
                    // are reported with the connection-timeout string.
                    if(getPackIntrface != null)
                        getPackIntrface.getPackFailure(context.getString(R.string.connection_timeout));
                }


                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Logger.tag(TAG).d(response);
                    // A JSON object where a list was expected is read as an error body; the
                    // listener is told only if ApiErrorHandler finds a message, and otherwise gets
                    // no callback.
                    ApiErrorHandler errorHandler =new ApiErrorHandler(response);

                    if(getPackIntrface!=null && errorHandler.getErrorMessage()!=null){
                        getPackIntrface.getPackFailure(errorHandler.getErrorMessage());

                    }
                }

            });

        } catch (Exception e) {
            // Any exception raised while building or sending the request is only printed; the
            // listener receives no callback.
            e.printStackTrace();

        }

    }


    public GetPacksApi(Context context, GetPackIntrface getPackIntrface,String customerid, String producttype) {


        this.context = context;
        this.getPackIntrface = getPackIntrface;
        this.producttype = producttype;
        this.customerid = customerid;

    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // A null login message is dropped, so in that case the listener hears nothing.
        if(getPackIntrface!=null && errorMessage!=null){
            getPackIntrface.getPackFailure(errorMessage);
        }
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // After a successful re-login, the same request is sent again with the stored customerid
        // and producttype.
        getPacksPacks();
    }
}
