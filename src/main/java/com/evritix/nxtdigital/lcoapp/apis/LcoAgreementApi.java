/*
 * Submits an LCO agreement by POSTing to the configured agreement endpoint and reports the result,
 * with the submitted values, to a LcoAgreementApiInterface listener. putLcoAgreement stores its
 * arguments in public fields before sending. A 401 reply starts a LoginApi login with this object
 * as listener, and onLoginSuccess then calls putLcoAgreement again with those stored values.
 * Offline, server, timeout and login failures all arrive as a single onFailure message. A null
 * context returns without any callback.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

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

public class LcoAgreementApi implements LoginApi.LoginApiInterface {
    private final LcoAgreementApiInterface lcoAgreementApiInterface;
    private final Context context;
    /**
     * These fields hold the values of the latest putLcoAgreement call and feed its repeat after
     * re-login. panNo, houseNo, address, cityDesc and pincodeDesc start as empty strings; the rest
     * start as null.
     */
    public String panNo="";
    public String documentType=null;
    public String documentNo=null;
    public String isFinalSubmit=null;
    public String companyName=null;
    public String extraDetail=null;
    public String houseNo="";
    public String address="";
    public String cityDesc="";
    public String pincodeDesc="";

    /**
     * Sent as the "type" request parameter on every submission.
     */
    private String APP="APP";


    public LcoAgreementApi(Context context, LcoAgreementApiInterface lcoAgreementApiInterface) {
        this.context = context;
        this.lcoAgreementApiInterface = lcoAgreementApiInterface;
    }

    @Override
    public void onLoginFail(int statusCode, String errorMessage) {
        lcoAgreementApiInterface.onFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject responseObject) {
        putLcoAgreement(companyName, panNo, houseNo, address, cityDesc, pincodeDesc, documentType, documentNo, isFinalSubmit);
    }

    /**
     * companyName and panNo are final because the response handler below reads them; the other
     * parameters are read there as effectively final. The request body holds only the "type"
     * parameter.
     */
    public void putLcoAgreement(final String companyName,final String panNo, String houseNo, String address, String cityDesc,
                                String pincodeDesc, String documentType, String documentNo, String isFinalSubmit) {

        if(context==null)
            return;
        if (!Utility.isOnline(context)) {
            lcoAgreementApiInterface.onFailure(context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + Constants.POST_LCO_AGREEMENT;
        // A fresh client is made for each call and not kept, so this class offers no way to cancel
        // a request in flight.
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore persistentCookie = new PersistentCookieStore(context);
        client.setCookieStore(persistentCookie);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        RequestParams params = new RequestParams();
        params.put("type",APP);
        // Remember the arguments so the request can be repeated after a re-login
        this.panNo=panNo;
        this.documentType=documentType;
        this.documentNo=documentNo;
        this.isFinalSubmit=isFinalSubmit;
        this.companyName=companyName;
        this.extraDetail=this.extraDetail;
        this.houseNo=houseNo;
        this.address=address;
        this.cityDesc=cityDesc;
        this.pincodeDesc=pincodeDesc;

        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                // A 401 starts a login rather than reporting a failure; if the login succeeds, the
                // stored fields replay this submission.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, LcoAgreementApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler apiError = new ApiErrorHandler(context, statusCode, responseBody);
                    lcoAgreementApiInterface.onFailure(apiError.getErrorMessage());
                    Logger.tag("LCO AGREEMENT RESPONSE").d(apiError.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                Logger.tag("COMPANY NAME RESPONSE").d(json);
                // ApiErrorHandler inspects the body itself, so a 2xx reply that carries an error
                // goes to onFailure and the success callback is skipped.
                ApiErrorHandler apiError = new ApiErrorHandler(json);
                if (apiError.isError()) {
                    lcoAgreementApiInterface.onFailure(apiError.getErrorMessage());
                    return;
                }
                // The listener gets the raw JSON plus the values this call sent, taken from the
                // method parameters rather than from the fields.
                lcoAgreementApiInterface.onLcoAgreementSuccess(json, companyName, panNo, houseNo, address, cityDesc, pincodeDesc,
                        documentType, documentNo, isFinalSubmit);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject responseBody) {
                super.onFailure(statusCode, headers, throwable, responseBody);
                Log.d("", "errorCode=" + statusCode + "\n" + "JSONObject responseBody=" + responseBody);
                lcoAgreementApiInterface.onFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    public interface LcoAgreementApiInterface {
        void onLcoAgreementSuccess(JSONObject responseObject, String companyName, String pancardNo, String houseNo, String address, String cityDesc,
                                   String pincodeDesc, String documentType, String documentNo, String isFinalSubmit);

        void onFailure(String errorMessage);
    }
}
