/*
 * Posts a username and password to the login endpoint and reports the outcome through
 * LoginApiInterface. A constructor fixes the credentials, either read back from what Lco last
 * saved or passed in, and initiateLogin then checks connectivity, clears the persistent cookie
 * store and sends the form post. On a reply without an "error" key, the Lco data is parsed and
 * saved, and the shared MyApplication.positionsToDisable list is rebuilt for the new user before
 * onLoginSuccess runs. Other outcomes end in onLoginFail, except a null context, which returns
 * with no callback at all.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.MyApplication;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.objects.UserPermission;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.Objects;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginApi {

    @NonNull
    private final String TAG = "LoginApi";
    private final Context context;
    private final LoginApiInterface loginApiInterface;
    @Nullable
    private final String username;
    @Nullable
    private final String password;
    private String token;

    /**
     * Re-login form: loads the credentials that saveLcoData stored after an earlier successful
     * login, so other APIs can log in again with only a context and a callback.
     */
    public LoginApi(Context context, LoginApiInterface loginApiInterface) {
        this.context = context;
        this.loginApiInterface = loginApiInterface;
        Lco.retrieveLcoData(context);
        username = Lco.getUsername();
        password = Lco.getPassword();
    }

    /**
     * Credentials are taken as given and not saved here; they are persisted only if the login
     * succeeds.
     */
    public LoginApi(Context context, LoginApiInterface loginApiInterface, String username, String password) {
        this.context = context;
        this.loginApiInterface = loginApiInterface;
        this.username = username;
        this.password = password;
    }

    public void initiateLogin() {
        if (context == null)
            return;

        // Being offline and the base URL failing Utility.nullCheck are reported alike, as code 0
        // with the no-internet text.
        if (!Utility.isOnline(context) || !Utility.nullCheck(ConfigUtility.getBaseUrl(this.context))) {
            loginApiInterface.onLoginFail(0, this.context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/login";

        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("type", "APP");

        // Clearing the persistent store drops any earlier session cookies, so the cookies kept
        // after this call come from this login's response and are the ones later requests load
        // from the same store.
        PersistentCookieStore cookieStore = new PersistentCookieStore(this.context);
        cookieStore.clear();
        client.setCookieStore(cookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        // The params hold the password, so only the URL is logged
        Logger.tag(TAG).d("URL=" + url);
        client.post(context, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.tag(TAG).d("Response->\n" + response.toString());

                // A 2xx reply can still be a rejection: an "error" key makes it a failure, with
                // code 0 when "errorcode" is absent and a null message if reading "error" throws.
                if (response.has("error")) {
                    String error = null;
                    int errorCode = 0;
                    try {
                        error = response.getString("error");
                        if (response.has("errorcode"))
                            errorCode = response.getInt("errorcode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loginApiInterface.onLoginFail(errorCode, error);
                } else {
                    // Only a reply without "redirect" updates stored data and permissions; a
                    // redirect reply still goes to onLoginSuccess, with Lco and the disabled list
                    // left untouched.
                    if (!response.has("redirect") && !response.has("redirect")) {
                        Lco.parseLcoData(response);
                        // The password sent in this request is stored next to the parsed data, so
                        // the stored-credential constructor can reuse it later.
                        Lco.setPassword(password);
                        Lco.saveLcoData(context);
                        // Emptied first so restrictions from a previous user do not carry over;
                        // for a sub-user the list is then replaced by the one UserPermission
                        // builds, and the dashboard entry is added to it.
                        MyApplication.positionsToDisable.clear();
                        if(Lco.getUserType() != null && Lco.getUserType().equalsIgnoreCase("SUBUSER")){
                            UserPermission userPermission = new UserPermission(Lco.getPermission());
                            MyApplication.positionsToDisable = userPermission.getPositionsToDisable();
                            MyApplication.positionsToDisable.add(R.string.dashboard_fragment);
                        }
                        Log.e("1178", response.toString());
                        // Credit balance is disabled only when the reply has a "paymentmode" key
                        // and Lco reports payment mode off; a reply without that key never
                        // disables it.
                        if (response.has("paymentmode") && !Lco.isPaymentMode()) {
                            MyApplication.positionsToDisable.add(R.string.credit_balance_fragment);
                        }
                        // The username is upper-cased before the prefix test, so a lower-case
                        // username matching Constants.DPH also disables the cancel-for-refund
                        // entry.
                        if(username != null && username.toUpperCase().startsWith(Constants.DPH)){
                            MyApplication.positionsToDisable.add(R.string.cancel_forRefund);
                        }
                    }
                    loginApiInterface.onLoginSuccess(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Logger.tag(TAG).d("statusCode=" + statusCode + "\n responseBody=" + res);

                // When httpErrorMessage returns the literal "responseBody", the raw body becomes
                // the message and the code is reported as 0 rather than the HTTP status.
                String error = Utility.httpErrorMessage(statusCode, context);

                if (Objects.equals(error, "responseBody")) {
                    statusCode = 0;
                    error = res;
                }
                loginApiInterface.onLoginFail(statusCode, error);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject response) {
                // The library routes failures whose body parses as a JSON object here, so they are
                // all reported as a connection timeout with code 0, whatever the status.
                super.onFailure(statusCode, headers, throwable, response);
                String res = null;
                if (response != null)
                    res = response.toString();
                Logger.tag(TAG).d("errorCode=" + statusCode + "\n responseBody=" + res);

                loginApiInterface.onLoginFail(0, LoginApi.this.context.getString(R.string.connection_timeout));
            }
        });
    }

    /**
     * This provides all the interface methods and input variables required for the class.
     */
    public interface LoginApiInterface {
        void onLoginSuccess(JSONObject response);

        /**
         * errorCode is 0 when offline, on a timeout-style failure or when the raw body is the
         * message; otherwise it is the server's "errorcode" or the HTTP status.
         */
        void onLoginFail(int errorCode, String message);
    }
}
