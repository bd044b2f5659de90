/*
 * Downloads the app configuration JSON and reports the advertised version, whether the update is
 * mandatory and the update message through AppConfigApiInterface. getAppConfig checks
 * connectivity, then sends a plain GET without a cookie store or context. On success it also
 * stores the bouquet flag in the static Constants.BOQUET and saves the response through
 * ConfigUtility. Both failure overloads end in onGetAppConfigFail.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigApi {
    public interface AppConfigApiInterface {
        /**
         * versionNumber is 0 and isMandatory false whenever the response lacks those keys, so
         * listeners see a default rather than a failure.
         */
        void onGetAppConfigSuccess(int versionNumber, boolean isMandatory, String message);

        void onGetAppConfigFail();
    }

    private final String TAG = "AppConfigApi";
    private final Context context;
    private final AppConfigApiInterface appConfigApiInterface;

    public AppConfigApi(Context context, AppConfigApiInterface appConfigApiInterface) {
        this.context = context;
        this.appConfigApiInterface = appConfigApiInterface;
    }

    public void getAppConfig() {
        if (context == null) {
            return;
        }
        // When offline, the user sees a network error dialog and the listener is also told of the
        // failure, so the caller should not show its own dialog as well.
        if (!Utility.isOnline(context)) {
            AlertDialogUtility.showNetworkError(context);
            appConfigApiInterface.onGetAppConfigFail();
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "https://conf.example/lcoappandroidcfg.json";
        // A local client with no cookie store: nothing holds it after this method returns, so this
        // request cannot be cancelled from outside.
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        Logger.tag(TAG).d("URL=" + url);
        httpClient.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Log.d("", "statusCode=" + statusCode +
                        "\nString responseBody=" + responseBody);

                Utility.httpErrorMessage(statusCode, context).equals("responseBody");
                appConfigApiInterface.onGetAppConfigFail();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.tag(TAG).d("RESPONSE=" + response);
                // Defaults that reach the listener whenever a key is missing, for example a
                // response with only "version" gives that version, not mandatory, and this
                // message.
                int versionNumber = 0;
                boolean isMandatory = false;
                String message = "Newer version available.Please update LCO APP.";

                try {
                    if (response.has("displayNxtBouquet") && response.getString("displayNxtBouquet") != null) {
                        // A static that is shared app-wide and overwritten on each successful
                        // config load.
                        Constants.BOQUET = response.getString("displayNxtBouquet");
                    }
                    if (response.has("version")) {
                        // The value is read as a string and parsed, so both "42" and 42 in the
                        // JSON give 42.
                        versionNumber = Integer.valueOf(response.getString("version"));
                    }
                    if (response.has("appUpdateMesssage")) {
                        message = response.getString("appUpdateMesssage");
                    }
                    if (response.has("mandatory")) {
                        // The match is exact and case-sensitive: "yes" gives true, while "Yes" or
                        // "true" give false.
                        isMandatory = response.getString("mandatory").contentEquals("yes");
                        // The whole response is saved through ConfigUtility only when it contains
                        // the mandatory key.
                        ConfigUtility.setConfigParams(context, response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block even if a read threw JSONException, so fields not read
                // before the exception keep their defaults and success is still reported.
                appConfigApiInterface.onGetAppConfigSuccess(versionNumber, isMandatory, message);


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                super.onFailure(statusCode, headers, error, response);
                Log.d("", "errorCode=" + statusCode +
                        "\nJSONObject responseBody=" + response);
                appConfigApiInterface.onGetAppConfigFail();
            }
        });
    }
}
