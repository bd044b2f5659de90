/*
 * Asks the server to generate a bill for an entity, amount, payment gateway and payment type, and
 * reports the server's JSON reply through BillGenerateApiInterface. The four values are fixed in
 * the constructor, and billGenerate sends them as GET query parameters with the device's
 * persistent cookies. An unauthorized reply starts LoginApi with this object as listener, and a
 * successful login calls billGenerate again with the same four values. Other failures are reported
 * once through the interface with a code and a message.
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

public class BillGenerateApi implements LoginApi.LoginApiInterface {

    /**
     * Receives the result of each call, including the outcome of a login started on this object's
     * behalf.
     */
    private BillGenerateApiInterface billGenerateApiInterface;
    private String entityid;
    private String amount;
    private String paymentgateway;
    private String paymenttype;
    public Context context;
    private JSONObject mResponse = new JSONObject();

    /**
     * The four request values are stored once here and reused unchanged if billGenerate is
     * repeated after a login.
     */
    public BillGenerateApi(Context context, BillGenerateApiInterface billGenerateApiInterface, String entityid, String amount, String paymentgateway, String paymenttype) {
        this.context = context;
        this.billGenerateApiInterface = billGenerateApiInterface;
        this.entityid = entityid;
        this.amount = amount;
        this.paymentgateway = paymentgateway;
        this.paymenttype = paymenttype;
    }

    /**
     * A null context returns with no callback. Being offline reports code 0 with the no-internet
     * string and sends nothing.
     */
    public void billGenerate() {
        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            billGenerateApiInterface.onFailureBillGenerateApi(0, context.getString(R.string.no_internet));
            return;
        }


        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/billgenerate";

        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore pcs = new PersistentCookieStore(context);
        // Persistent cookies carry the session, so the cookie from a login made after an
        // unauthorized reply is used on the retry.
        client.setCookieStore(pcs);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        // client.get with RequestParams appends the parameters to the URL as a query string rather
        // than sending a body.
        RequestParams params = new RequestParams();

        params.put("entityid", entityid);
        params.put("amount", amount);
        params.put("paymentgateway", paymentgateway);
        params.put("paymenttype", paymenttype);
        Log.e(getClass().getSimpleName(), entityid + "\n" + amount + "\n" + paymentgateway);
        // Only one of the overrides below runs for a given response, depending on success or
        // failure and on how the library parses the body.
        client.get(url,params,new JsonHttpResponseHandler() {
            // Failures whose body is not a JSON object come here. An unauthorized status leads to
            // a login and a retry, and any other status is decoded by ApiErrorHandler into a code
            // and message.
            @Override
            public void onFailure(int errorCode, Header[] headers, String responseBody, Throwable t) {
                super.onFailure(errorCode, headers, responseBody, t);
                if (errorCode == StatusCode.UN_AUTHORIZED) {//initiate login
                    LoginApi loginApi = new LoginApi(context, BillGenerateApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(context, errorCode, responseBody);
                    billGenerateApiInterface.onFailureBillGenerateApi(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                }
            }

            // The JSON reply is forwarded without any error check on its fields, so a success
            // status alone decides this path.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                billGenerateApiInterface.onSucessBillGenerateApi(response);

            }


            // This overload handles failures with a JSON-object body or with no body, such as a
            // timeout. All of them become code 0 with the connection-timeout string, and no login
            // is attempted here.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\n" + "JSONObject responseBody=" + errorResponse);
                billGenerateApiInterface.onFailureBillGenerateApi(0, context.getString(R.string.connection_timeout));
            }
        });
    }

    /**
     * A failed login ends the bill request with the login's own code and message.
     */
    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        billGenerateApiInterface.onFailureBillGenerateApi(errorCode, errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        billGenerate();
    }

    public interface BillGenerateApiInterface {

        void onSucessBillGenerateApi(JSONObject responseobj);

        void onFailureBillGenerateApi(int errorCode, String errorMessage);
    }

}
