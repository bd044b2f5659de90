/*
 * Cancels a scheduled product change for one customer by posting the customer and product ids, and
 * reports the result through an interface whose callbacks are named for a subscriber pack change.
 * cancelSchedule checks connectivity and then sends an asynchronous POST with the device's
 * persistent cookies. An unauthorized reply starts LoginApi with this object as listener, and a
 * successful login posts again. A reply with a success status is still checked for an error in its
 * body. Success is reported as a fixed message rather than the server's reply.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class CancelScheduleApi implements LoginApi.LoginApiInterface {

    /**
     * Receives every result. Success delivers only a text message, and failure delivers a code and
     * a message.
     */
    private ChangeSubscribedPlanApiInterface changeSubscribedPlanApiInterface;
    private Context context;
    /**
     * These ids are fixed at construction and posted unchanged on every attempt, including the
     * retry after a login.
     */
    private String customerid;
    private String productid;

    public CancelScheduleApi(Context context, ChangeSubscribedPlanApiInterface changeSubscribedPlanApiInterface,String customerid,String productid) {
        this.context = context;
        this.changeSubscribedPlanApiInterface = changeSubscribedPlanApiInterface;
        this.customerid=customerid;
        this.productid=productid;
    }

    /**
     * Posts the cancel-schedule request. A null context returns with
     * no callback.
     */
    public void cancelSchedule() {
        if (context == null) {
            return;
        }

        // Being offline reports code 0 with the no-internet string, and nothing is posted.
        if (!Utility.isOnline(context)) {
            changeSubscribedPlanApiInterface.onChangeSubscriberPackFailure(0, context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer/cancelschedule";
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore pcs = new PersistentCookieStore(context);
        // The session cookies kept on the device go with the POST, so a login made after an
        // unauthorized reply applies to the retry.
        client.setCookieStore(pcs);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        // With client.post these parameters are sent as a form body, not in the URL.
        RequestParams requestParams = new RequestParams();
        requestParams.put("customerid",customerid);
        requestParams.put("productid",productid);

        client.post(url, requestParams, new JsonHttpResponseHandler() {
            // Failures whose body is not a JSON object come here. An unauthorized status triggers
            // a login and a new POST, and any other status is reduced by ApiErrorHandler to a code
            // and message.
            @Override
            public void onFailure(int errorCode, Header[] headers, String responseBody, Throwable t) {
                super.onFailure(errorCode, headers, responseBody, t);
                if (errorCode == StatusCode.UN_AUTHORIZED) {//initiate login
                    LoginApi loginApi = new LoginApi(context, CancelScheduleApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(context, errorCode, responseBody);
                    changeSubscribedPlanApiInterface.onChangeSubscriberPackFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                    // The body is checked even on a success status, so an error reported by the
                    // server reaches the failure callback with its own code.
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                    if (apiErrorHandler.isError()) {

                        changeSubscribedPlanApiInterface.onChangeSubscriberPackFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                    } else {
                        // The caller receives this fixed text, not the server's JSON, so any data
                        // in the reply is not passed on.
                        changeSubscribedPlanApiInterface.onChangeSubsriberPackSuccess("Schedule is Canceled Successfully ");
                    }
            }

            // Failures with a JSON-object body or no body, such as a timeout, are all reported as
            // code 0 with the connection-timeout string, and no login is attempted on this path.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\n" + "JSONObject responseBody=" + errorResponse);
                changeSubscribedPlanApiInterface.onChangeSubscriberPackFailure(0, context.getString(R.string.connection_timeout));
            }
        });
    }

    /**
     * A failed login ends the cancel request with the login's own code and message.
     */
    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        changeSubscribedPlanApiInterface.onChangeSubscriberPackFailure(errorCode, errorMessage);
    }

    /**
     * A successful login runs cancelSchedule again, repeating the connectivity check and the POST.
     */
    @Override
    public void onLoginSuccess(JSONObject response) {
        cancelSchedule();
    }

    /**
     * The success callback takes a ready-made message, and the failure callback takes the error
     * code and message from whichever path failed.
     */
    public interface ChangeSubscribedPlanApiInterface {
        void onChangeSubsriberPackSuccess(String success);

        void onChangeSubscriberPackFailure(int errorCode, String errorMessage);

    }
}
