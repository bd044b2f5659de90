/*
 * Asks the server for the status of one payment with a GET, and passes either the JSON reply or a
 * failure code and message to a GetTransactionApiInterface listener. An unauthorized reply starts
 * a LoginApi login with this object as the listener, and onLoginSuccess calls getStatus again with
 * the same stored values. The failure codes tell the cases apart: -1 when offline, 0 for the JSON
 * failure variant, and the ApiErrorHandler code otherwise.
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

import org.apache.http.Header;
import org.json.JSONObject;

public class getTransacationStatusApi implements LoginApi.LoginApiInterface {

    private Context context;

    private String paymentId , orderId,checkSum;

    private String encodedString;

    private GetTransactionApiInterface getTransactionApiInterface;

    public interface GetTransactionApiInterface {
        void getTransactionSuccess(JSONObject response);

        void getTransactionFailure(int responseCode, String responseMessage);

    }

    public getTransacationStatusApi(Context context, String paymentId, String orderId, String checkSum, GetTransactionApiInterface getTransactionApiInterface) {

        this.context = context;
        this.checkSum = checkSum;
        this.paymentId = paymentId;
        this.orderId = orderId;
        this.getTransactionApiInterface = getTransactionApiInterface;
    }

    @Override
    public void onLoginSuccess(JSONObject jobj) {
        getStatus();
    }

    @Override
    public void onLoginFail(int responseCode, String responseMessage) {
        // The login's own code and message are passed to the listener unchanged.
        getTransactionApiInterface.getTransactionFailure(responseCode, responseMessage);
    }

    /**
     * Returns with no callback when context is null.
     */
    public void getStatus() {

        if (context == null)
            return;


        if (!Utility.isOnline(context)) {
            // -1 marks the offline case, distinct from the 0 used for the JSON failure variant
            // below.
            getTransactionApiInterface.getTransactionFailure(-1, context.getString(R.string.no_internet));
            return;
        }

        String url_balance = ConfigUtility.getBaseUrl(context) + "/lco/v1/payment/paytmtransactionstatus";
        RequestParams rParams = new RequestParams();

        // The value sent is orderId, under the key "paymentid".
        rParams.put("paymentid", orderId);


        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore pcs = new PersistentCookieStore(context);
        client.setCookieStore(pcs);

        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        client.get(context, url_balance, rParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A success reply with an error in its body goes to getTransactionFailure with the
                // handler's code, so body errors and HTTP errors reach the caller through the same
                // callback.
                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                if (errorHandler.isError()) {
                    getTransactionApiInterface.getTransactionFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                } else {
                    getTransactionApiInterface.getTransactionSuccess(response);
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                super.onFailure(statusCode, headers, content, error);
                // Only this non-JSON variant retries after login. Each unauthorized reply starts a
                // new login, and the next getStatus call builds the client and parameters again
                // from the stored fields.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, getTransacationStatusApi.this);
                    loginApi.initiateLogin();
                    return;
                }
                ApiErrorHandler errHandler = new ApiErrorHandler(context, statusCode, content);

                getTransactionApiInterface.getTransactionFailure(errHandler.getErrorCode(), errHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, error, errorResponse);

                // Always code 0 with the connection-timeout text, whatever statusCode is.
                getTransactionApiInterface.getTransactionFailure(0, context.getResources().getString(R.string.connection_timeout));
            }

        });
    }
}
