/*
 * Fetches customer-premises-equipment details for one serial number and reports them through
 * CPEApiInterface. fetchCPEList sends the serial number as a GET parameter with the device's
 * persistent cookies. An unauthorized reply starts LoginApi with this object as listener, and a
 * successful login calls fetchCPEList again. A reply with a success status is checked by
 * ApiErrorHandler before being treated as success, so errors reported in the body reach the
 * failure callback with their code.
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

public class CPEApi implements LoginApi.LoginApiInterface{

    private final Context context;
    private final CPEApi.CPEApiInterface cpeApiInterface;
    /**
     * Both fields are public and read when the request is built, so a caller may change the serial
     * number or the parameter name before calling fetchCPEList.
     */
    public String serialNo;
    public String serialNoKey = "serialno";

    public CPEApi(Context context, CPEApi.CPEApiInterface cpeApiInterface,String serialNo){
        this.context = context;
        this.cpeApiInterface = cpeApiInterface;
        this.serialNo = serialNo;
    }

    /**
     * A null context returns with no callback. Being offline reports code -1 here, where the
     * network failure path below reports 0, so callers can tell the two apart by code.
     */
    public void fetchCPEList() {
        if(context == null) return;
        if (!Utility.isOnline(context)) {
            cpeApiInterface.onFetchCPEDetailsFailure(-1,context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context)+"/lco/v1/customer/cpe";
        RequestParams requestParams = new RequestParams();
        requestParams.put(serialNoKey,serialNo);
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore pcs = new PersistentCookieStore(context);
        client.setCookieStore(pcs);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        // Passing the context as well as the URL ties the request to that context inside the
        // client.
        client.get(context,url,requestParams,new JsonHttpResponseHandler(){
           // This overload receives failures whose body is not a JSON object. An unauthorized
           // status starts a login and a retry, and any other status is decoded by ApiErrorHandler
           // into a code and message.
           @Override
           public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
               super.onFailure(statusCode, headers, responseString, throwable);
               if (statusCode == StatusCode.UN_AUTHORIZED) {//initiate login
                   LoginApi loginApi = new LoginApi(context, CPEApi.this);
                   loginApi.initiateLogin();
               } else {
                   ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseString);
                   cpeApiInterface.onFetchCPEDetailsFailure(errorHandler.getErrorCode(),errorHandler.getErrorMessage());
               }

           }
            // Failures with a JSON-object body or with no body, such as a timeout, are reported as
            // code 0 with the connection-timeout string, whatever the status.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                cpeApiInterface.onFetchCPEDetailsFailure(0,context.getResources().getString(R.string.connection_timeout));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // A success status alone is not enough: if ApiErrorHandler finds an error in the
                // body, its code and message go to the failure callback instead.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                if (apiErrorHandler.isError()) {

                    cpeApiInterface.onFetchCPEDetailsFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                } else {
                    cpeApiInterface.onFetchCPEDetailsSuccess(response);
                }
            }
        });
    }

    /**
     * A failed login ends the fetch with the login's code and message.
     */
    @Override
    public void onLoginFail(int errorCode, String errorMessage) {

        cpeApiInterface.onFetchCPEDetailsFailure(errorCode, errorMessage);

    }

    /**
     * After a successful login the same serial number and parameter name are sent again.
     */
    @Override
    public void onLoginSuccess(JSONObject response) {
        fetchCPEList();
    }

    public interface CPEApiInterface {

        void onFetchCPEDetailsSuccess(JSONObject responseJsonObj);

        void onFetchCPEDetailsFailure(int errorCode,String errorMessage);
    }
}
