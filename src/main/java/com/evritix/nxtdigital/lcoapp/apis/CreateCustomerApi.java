/*
 * Creates a customer by posting the fields of a JSONObject as form parameters to the customer
 * endpoint, reporting through CreateCustomerApiInterface. createCustomer() uses the httpClient
 * field, which lives as long as this object, so cancel() can abort the pending post later. A 401
 * reply starts a LoginApi with this object as listener: onLoginSuccess reruns createCustomer()
 * with the same customerObject, and onLoginFail reports the login message as a customer failure. A
 * null context returns without any callback.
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

public class CreateCustomerApi implements LoginApi.LoginApiInterface{
    private final Context context;
    private final CreateCustomerApiInterface createCustomerApiInterface;
    private final JSONObject customerObject;
    /**
     * Shared by every createCustomer() call and by cancel(); each call resets its cookie store and
     * timeout before posting.
     */
    public AsyncHttpClient httpClient = new AsyncHttpClient();

    public CreateCustomerApi(Context context, CreateCustomerApiInterface createCustomerApiInterface, JSONObject customerObject) {
        this.context = context;
        this.createCustomerApiInterface = createCustomerApiInterface;
        this.customerObject = customerObject;
    }

    public void cancel()
    {
        // cancelAllRequests(true) aborts every request this client started, not only the latest
        // post, and interrupts ones already running.
        if(httpClient !=null)
            httpClient.cancelAllRequests(true);
    }

    public void createCustomer(){
        if(context == null)
            return;

        if (!Utility.isOnline(context)) {
            // When offline, this fails at once with the no-internet string and makes no request.
            createCustomerApiInterface.onCreateCustomerFailure(context.getString(R.string.no_internet));
            return;
        }

        String getCustomerUrl= ConfigUtility.getBaseUrl(context);
        String url = getCustomerUrl+"/lco/v1/customer";
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(myCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));

        RequestParams requestParams = new RequestParams();
        Utility.setRequestParamsFromJSONObject(requestParams, customerObject);
        httpClient.post(context, url,requestParams,new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Non-JSON error body. A 401 means the session must be renewed, so login runs and
                // the listener waits for its result; other codes are turned into a message by
                // ApiErrorHandler.
                if(statusCode == StatusCode.UN_AUTHORIZED)
                {
                    LoginApi loginApi = new LoginApi(context,CreateCustomerApi.this);
                    loginApi.initiateLogin();
                }
                else
                {
                    final ApiErrorHandler errorHandler = new ApiErrorHandler(context,statusCode,responseString);
                    createCustomerApiInterface.onCreateCustomerFailure(errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
                super.onSuccess(statusCode, headers, result);
                // An HTTP success may still hold an application error, which ApiErrorHandler
                // detects from the body.
                ApiErrorHandler errorHandler = new ApiErrorHandler(result);
                if (errorHandler.isError()) {
                    createCustomerApiInterface.onCreateCustomerFailure(errorHandler.getErrorMessage());
                } else {
                    createCustomerApiInterface.onCreateCustomerSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject object){
                super.onFailure(statusCode, headers, throwable, object);
                Log.d("", "errorCode=" + statusCode + "\n" + "JSONObject responseBody=" + object);
                createCustomerApiInterface.onCreateCustomerFailure(context.getString(R.string.connection_timeout));
            }
        });

    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage)
    {
        createCustomerApiInterface.onCreateCustomerFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject result)
    {
        // Re-login succeeded, so the same customer is posted again from scratch.
        createCustomer();
    }

    public interface CreateCustomerApiInterface{
        void onCreateCustomerSuccess();
        void onCreateCustomerFailure(String errorMsg);
    }
}
