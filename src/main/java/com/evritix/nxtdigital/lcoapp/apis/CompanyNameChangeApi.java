/*
 * Posts a company name change request for an LCO id and hands the raw JSON reply, plus a
 * caller-supplied login type flag, to CompanyNameChangeApiInterface. putCompanyNameChanges checks
 * connectivity and stores its arguments in fields. It then posts the id as a form parameter to the
 * endpoint path from Constants, with the persistent session cookies. An unauthorized non-JSON
 * reply starts a LoginApi with this object as listener, and that login's success calls
 * putCompanyNameChanges again with the stored id and flag. The flag is not sent to the server; it
 * only travels back to the caller in onSuccess.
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

public class CompanyNameChangeApi implements LoginApi.LoginApiInterface {

    private final Context context;
    private final CompanyNameChangeApiInterface companyNameChangeApiInterface;
    /**
     * Neither is set by the constructor; putCompanyNameChanges fills both in before its request
     * goes out. So the re-login retry in onLoginSuccess, which can only follow such a request,
     * finds them set.
     */
    private String lcoId;
    private Boolean loginType;

    public CompanyNameChangeApi(Context context, CompanyNameChangeApiInterface companyNameChangeApiInterface) {
        this.context = context;
        this.companyNameChangeApiInterface = companyNameChangeApiInterface;
    }

    @Override
    public void onLoginFail(int errorCode, String error) {
        companyNameChangeApiInterface.onFailure(error);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        putCompanyNameChanges(lcoId, loginType);
    }

    /**
     * With a null context or no connection it returns before storing its arguments, so those paths
     * leave lcoId and loginType unchanged.
     */
    public void putCompanyNameChanges(String lcoid, boolean loginType) {

        if (context == null)
            return;

        if (!Utility.isOnline(context)) {
            companyNameChangeApiInterface.onFailure(context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + Constants.POST_CHANGE_COMPANY_NAME;
        AsyncHttpClient changeCompanyNameClient = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        changeCompanyNameClient.setCookieStore(myCookieStore);
        changeCompanyNameClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        RequestParams changeCompanyNameParams = new RequestParams();
        changeCompanyNameParams.put("lcoid", lcoid);
        // Saved so the retry after re-login replays the same id and flag.
        lcoId = lcoid;
        this.loginType = loginType;

        Logger.tag("COMPANY NAME CHANGE").d("URL=" + url);
        Logger.tag("COMPANY NAME CHANGE").d("PARAMS" + changeCompanyNameParams.toString());

        changeCompanyNameClient.post(url, changeCompanyNameParams, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, CompanyNameChangeApi.this);
                    loginApi.initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    companyNameChangeApiInterface.onFailure(apiErrorHandler.getErrorMessage());
                    Logger.tag("COMPANY NAME RESPONSE").d(apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.tag("COMPANY NAME RESPONSE").d(response);
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                if (apiErrorHandler.isError()) {
                    companyNameChangeApiInterface.onFailure(apiErrorHandler.getErrorMessage());
                    return;
                }
                // The whole response object goes to the caller unparsed, together with the
                // loginType stored by the most recent call.
                companyNameChangeApiInterface.onSuccess(response, loginType);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject responseBody) {
                super.onFailure(statusCode, headers, throwable, responseBody);
                Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + responseBody);
                companyNameChangeApiInterface.onFailure(context.getString(R.string.connection_timeout));
            }
        });

    }

    public interface CompanyNameChangeApiInterface {
        void onSuccess(JSONObject response, boolean loginType);

        void onFailure(String errormsg);
    }

}
