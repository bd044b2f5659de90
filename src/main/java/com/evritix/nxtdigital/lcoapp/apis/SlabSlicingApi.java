/*
 * Requests slab prices for a change from one channel count to another and returns a parsed list of
 * ResponseSlabDetail. slabSlicing() sends both counts as query parameters on a GET that uses the
 * persistent cookie store. The handler passes a JSON array to the success callback and every other
 * outcome to the failure callback. As a LoginApi callback, it repeats the same request after a
 * successful login that a 401 with a text body set off, and it forwards the login's message when
 * login fails.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.ResponseSlabDetail;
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

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlabSlicingApi implements LoginApi.LoginApiInterface {
    private static final String TAG = SlabSlicingApi.class.getSimpleName();
    private SlabSlicingApiInterface slabSlicingApiInterface;
    /**
     * Both counts are sent unchanged as currentchannelcount and newchannelcount; nothing here
     * checks their range or their order.
     */
    private int currentChannelCount,newChannelCount;
    private Context context;


    public SlabSlicingApi(Context context,SlabSlicingApiInterface slabSlicingApiInterface,int currentChannelCount,int newChannelCount) {
        this.context=context;
        this.slabSlicingApiInterface=slabSlicingApiInterface;
        this.newChannelCount=newChannelCount;
        this.currentChannelCount=currentChannelCount;
    }

    @Override
    public void onLoginFail(int error, String error_message) {
        slabSlicingApiInterface.slabSlabSlcingFilure(error_message);
    }

    @Override
    public void onLoginSuccess(JSONObject message) {
        slabSlicing();
    }


    public void slabSlicing(){
        // With no context there are no resources and no client, so the call ends silently.
        if(context == null) return;
        if(!Utility.isOnline(context)) {
            // The offline message is a fixed English literal rather than a string resource, so it
            // is not localised.
            slabSlicingApiInterface.slabSlabSlcingFilure("No Internet Connection");
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/product.php/slabprice";
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentchannelcount",currentChannelCount);
        requestParams.put("newchannelcount",newChannelCount);

        AsyncHttpClient client = new AsyncHttpClient();
        client.setCookieStore(new PersistentCookieStore(this.context));
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        Logger.tag(TAG).d("URL ->" + url);


        // Because this is a GET, the parameters go into the query string.
        client.get(url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.tag(TAG).d(responseString);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context,SlabSlicingApi.this).initiateLogin();
                }else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context,statusCode,responseString);
                    slabSlicingApiInterface.slabSlabSlcingFilure(apiErrorHandler.getErrorMessage());
                }
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONArray response) {
                super.onSuccess(statusCode, headers, response);

                Logger.tag(TAG).d(response);
                String parserData = response.toString();
                Gson gson = new GsonBuilder().create();
                // The TypeToken keeps the generic element type for Gson; an empty array "[]"
                // yields an empty list, which still goes to the success callback.
                ArrayList<ResponseSlabDetail> slabDetailArrayList = gson.fromJson(parserData, new TypeToken<ArrayList<ResponseSlabDetail>>(){}.getType());
                slabSlicingApiInterface.slabSlabslcingSuccss(slabDetailArrayList);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.tag(TAG).d(errorResponse);
                // The failure callback gets an empty message here, so listeners must supply their
                // own text for this case.
                slabSlicingApiInterface.slabSlabSlcingFilure("");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.tag(TAG).d(response);

                try {
                    // A JSON object is never treated as success. With an "error" field, its text
                    // is passed on, so {"error":"Invalid count"} gives "Invalid count"; without
                    // one, the message is empty.
                    if (response.has("error") && response.getString("error") != null) {
                        slabSlicingApiInterface.slabSlabSlcingFilure(response.getString("error"));

                    } else {
                        slabSlicingApiInterface.slabSlabSlcingFilure("");
                    }
                } catch (JSONException e) {
                    // If reading "error" throws, the exception is only printed and no callback
                    // fires.
                    e.printStackTrace();
                }



            }

        });





    }

    public interface SlabSlicingApiInterface{
        void slabSlabslcingSuccss(ArrayList<ResponseSlabDetail> slabDetailArrayList);
        void slabSlabSlcingFilure(String msg);
    }
}
