/*
 * Asks the server to send an OTP for the given email, mobile number and username, posting them
 * with type "APP" and telling a VerifyLcoApiInterface listener whether the request was accepted.
 * sendOtp is the only request, and it has no login retry, so an unauthorized reply is reported
 * through ApiErrorHandler like any other failure.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class VerifyContactLcoApi {
    @NonNull
    private final JSONObject input = new JSONObject();
    private final Context context;
    private final VerifyLcoApiInterface verifyLcoApiInterface;
    /**
     * The constructor stores whatever it is given, so each of these three may be null when it is
     * put into the request.
     */
    @Nullable
    private String email = null;
    @Nullable
    private String mobileNo = null;
    @Nullable
    private String frCode = null;

    public VerifyContactLcoApi(Context context, VerifyLcoApiInterface verifyLcoApiInterface, String email, String mobileNo, String frCode) {
        this.context = context;
        this.verifyLcoApiInterface = verifyLcoApiInterface;
        this.email = email;
        this.mobileNo = mobileNo;
        this.frCode = frCode;
    }

    /**
     * Makes no callback at all when context is null; when offline, onOtpFailure gets the
     * no-internet text.
     */
    public void sendOtp() {
        if (context == null)
            return;

        if (!Utility.isOnline(context)) {
            verifyLcoApiInterface.onOtpFailure(context.getString(R.string.no_internet));
            return;
        }
        String requestUrl = ConfigUtility.getBaseUrl(context) + Constants.VERIFY_CONTACT_URL;
        RequestParams params = new RequestParams();
        params.put("email_id", email);
        params.put("mobile_no", mobileNo);
        // frCode is sent under the key "username".
        params.put("username", frCode);
        params.put("type", "APP");

        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore pcs = new PersistentCookieStore(context);
        client.setCookieStore(pcs);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        Logger.tag("COMPANY NAME CHANGE").d("URL=" + requestUrl);
        client.post(context, requestUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.tag("COMPANY NAME CHANGE").d("RESULT=" + response);
                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                // A 2xx reply can still be a failure: ApiErrorHandler reads an error out of the
                // JSON body, and onOtpSuccess runs only when it finds none.
                if (errorHandler.isError())
                    verifyLcoApiInterface.onOtpFailure(errorHandler.getErrorMessage());
                else
                    verifyLcoApiInterface.onOtpSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                super.onFailure(statusCode, headers, content, error);
                // The message is built from the status code and raw body; the error code is
                // dropped because onOtpFailure takes only text.
                ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, content);
                verifyLcoApiInterface.onOtpFailure(errorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, error, errorResponse);
                // Failures that arrive through this JSON variant always read as a connection
                // timeout.
                verifyLcoApiInterface.onOtpFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    public interface VerifyLcoApiInterface {

        void onOtpSuccess();

        void onOtpFailure(String errorMessage);

        void onClickView(View view);
    }


}
