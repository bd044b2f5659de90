/*
 * Ends the server session and always wipes the local one once a request has actually been sent.
 * logout sends a GET with the persistent cookie store so the session cookies saved at login go
 * along; every response path, success, error body or HTTP failure, clears that store and the saved
 * Lco data before calling back. When offline it reports failure at once and leaves local data as
 * it is, and with a null context it returns silently.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.Header;
import org.json.JSONObject;

public class LogoutApi {

    private final Context context;
    private final LogOutApiInterface logOutApiInterface;

    public LogoutApi(Context context, LogOutApiInterface logOutApiInterface) {
        this.context = context;
        this.logOutApiInterface = logOutApiInterface;
    }

    /**
     * This provides all the interface methods and input variables required for the class.
     */
    public interface LogOutApiInterface {
        void onLogoutSuccess();

        void onLogoutFailure();
    }

    /**
     * Success and failure differ only in which callback runs; the local clearing happens on every
     * response path.
     */
    public void logout() {
        if (context == null)
            return;

        if (!Utility.isOnline(this.context)) {
            logOutApiInterface.onLogoutFailure();
            return;
        }
        String url = ConfigUtility.getBaseUrl(this.context) + "/lco/v1/logout";
        AsyncHttpClient client = new AsyncHttpClient();
        // Built from the context, so it loads the same persisted cookies that LoginApi stored and
        // they are sent with the logout request.
        final PersistentCookieStore store = new PersistentCookieStore(this.context);
        client.setCookieStore(store);
        client.setTimeout(this.context.getResources().getInteger(R.integer.timeout));
        client.get(url, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                // An error body from the server still clears local data, so the user ends up
                // logged out locally either way.
                if (errorHandler.isError()) {
                    // error
                    clearLcoData(store);
                    logOutApiInterface.onLogoutFailure();
                } else {
                    // success
                    clearLcoData(store);
                    logOutApiInterface.onLogoutSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);

                clearLcoData(store);

                new ApiErrorHandler(context, statusCode, res);

                logOutApiInterface.onLogoutFailure();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, t, errorResponse);

                clearLcoData(store);
                logOutApiInterface.onLogoutFailure();
            }
        });
    }

    /**
     * Cookies are cleared before the Lco data, so no later request can reuse the old session once
     * the stored credentials are gone.
     */
    private void clearLcoData(@NonNull PersistentCookieStore store) {
        store.clear();
        Lco.clearLcoData(context);
    }
}
