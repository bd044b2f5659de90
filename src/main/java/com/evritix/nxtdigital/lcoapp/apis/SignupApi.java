/*
 * Registers a new account by POSTing username, password, mobile number and email to the lco
 * endpoint, then reports through SignUpApiInterface. Unlike the other request classes here, it
 * sets no cookie store and does not answer a 401 with a login. On a response without an error, it
 * stores the username, the password and the response's "status" through Lco's static setters. It
 * then calls Lco.saveLcoData before signalling success.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SignupApi {

    private final String        TAG = this.getClass().getSimpleName();

    private final Context       context;
    private final String        username;
    private final String        password;
    private final String        mobileNo;
    private final String        emailId;
    private final SignUpApiInterface    signUpApiInterface;

    /**
     * Form field names sent to the signup endpoint, each paired with the matching constructor
     * value.
     */
    private static final String MOP_USERNAME = "username";
    private static final String MOP_PASSWORD = "password";
    private static final String MOP_MOBILE_NO = "mobile_no";
    private static final String MOP_EMAIL    = "email";


    public SignupApi(Context context, SignUpApiInterface signUpApiInterface, String username, String password, String mobileNo, String emailId) {
        this.context = context;
        this.signUpApiInterface = signUpApiInterface;
        this.username = username;
        this.password = password;
        this.mobileNo = mobileNo;
        this.emailId = emailId;
    }

    public void initiateSignup() {

        // Returns without any callback when no context is available.
        if(context == null) return;

        // A missing base URL is reported the same way as being offline: code -1 with the
        // no-internet message.
        if(!Utility.isOnline(context)   || !Utility.nullCheck(ConfigUtility.getBaseUrl(context))) {
            signUpApiInterface.onSignUpFailure(-1,context.getString(R.string.no_internet));
            return;
        }

        String      url     = ConfigUtility.getBaseUrl(context) + "/lco/v1/lco";
        AsyncHttpClient client  = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put(MOP_USERNAME,username);
        requestParams.put(MOP_PASSWORD,password);
        requestParams.put(MOP_MOBILE_NO,mobileNo);
        requestParams.put(MOP_EMAIL,emailId);

        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        client.post(url,requestParams,new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // ApiErrorHandler derives both the code and the message from the HTTP status and
                // the raw text body.
                ApiErrorHandler apiErrorHandler     = new ApiErrorHandler(context,statusCode,responseString);
                signUpApiInterface.onSignUpFailure(apiErrorHandler.getErrorCode(),apiErrorHandler.getErrorMessage());


            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG,"errorifo="+response);
                ApiErrorHandler apiErrorHandler         = new ApiErrorHandler(response);
                if(apiErrorHandler.isError()) {
                    signUpApiInterface.onSignUpFailure(apiErrorHandler.getErrorCode(),apiErrorHandler.getErrorMessage());
                } else {
                    // The credentials come from the constructor, not from the response, so the
                    // saved values are exactly what the caller passed in.
                    Lco.setUsername(username);
                    Lco.setPassword(password);
                    // If "status" is missing, the exception is only printed; the previous status
                    // stays, and saving and the success callback still go ahead.
                    try {
                        Lco.setLcoStatus(response.getString("status"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Lco.saveLcoData(context);
                    Log.d(TAG,response.toString());
                    signUpApiInterface.onSignUpSuccess();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("","errorCode="+statusCode+"\nJSONObject responseBody="+errorResponse);
                // Code 0 marks the JSON-object or empty-body failure path, which keeps it distinct
                // from -1 for the offline and missing-URL check.
                signUpApiInterface.onSignUpFailure(0,context.getString(R.string.connection_timeout));
            }
        });

    }

    public interface SignUpApiInterface {
        void onSignUpSuccess();
        void onSignUpFailure(int errorCode,String errorMessage);
    }
}
