/*
 * Asks the server whether the system is in maintenance or shows a slate message, and hands back a
 * normal flag plus an optional message. fetchDetails sends a GET without a cookie store, so no
 * session is needed. The success handler reads the mode keys and picks one message; parse errors
 * are swallowed, so any 2xx JSON object reply ends in onMaintenanceCheckSuccess, while offline, a
 * bad base URL or an HTTP failure ends in onMaintenanceCheckFailure.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintenanceCheckApi {

    /**
     * Response keys: maintenance mode and its message, slate mode and its message.
     */
    private static final String MAINTENANCE_MODE = "maintenancemode";
    private static final String MAINTENANCE_MESSAGE = "msg";
    private static final String SLATE_MODE = "slatemode";
    private static final String SLATE_MESSAGE = "slatemsg";
    private static final String ON = "ON";
    public static final String OFF = "OFF";
    public static final String NORMAL = "normal";
    public static final String MODE = "mode";
    public static final String MESSAGE = "message";
    public static final String YES = "yes";
    private final Context context;
    private final MaintenanceCheckApiInterface maintenanceCheckApiInterface;

    public MaintenanceCheckApi(Context context,
                               MaintenanceCheckApiInterface maintenanceCheckApiInterface) {
        this.context = context;
        this.maintenanceCheckApiInterface = maintenanceCheckApiInterface;
    }

    /**
     * This provides all the interface methods and input variables required for the class.
     */
    public interface MaintenanceCheckApiInterface {
        /**
         * normal is false only when maintenance mode is ON; maintenanceMessage may be null.
         */
        void onMaintenanceCheckSuccess(boolean normal, String maintenanceMessage);

        void onMaintenanceCheckFailure();
    }

    public void fetchDetails() {
        if (context == null)
            return;

        if (!Utility.isOnline(context) || !Utility.nullCheck(ConfigUtility.getBaseUrl(this.context))) {
            maintenanceCheckApiInterface.onMaintenanceCheckFailure();
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/checksystem.php";
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        client.get(url, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // Defaults mean a reply lacking "maintenancemode" counts as normal with no
                // message.
                boolean isNormal = true;
                String message = null;

                try {
                    // Compared case-insensitively: "on" or "ON" both mean maintenance.
                    if (response.has(MAINTENANCE_MODE))
                        isNormal = !response.getString(MAINTENANCE_MODE).equalsIgnoreCase(ON);

                    // The maintenance message wins over the slate message. For
                    // {"maintenancemode":"on","msg":"Down"} the result is (false, "Down"); for
                    // {"maintenancemode":"OFF","slatemode":"ON","slatemsg":"X"} it is (true, "X").
                    if (response.has(MAINTENANCE_MESSAGE) || response.has(SLATE_MESSAGE)
                            || response.has(SLATE_MODE)) {

                        if (!isNormal) {
                            message = response.getString(MAINTENANCE_MESSAGE);
                        }
                        else if (response.getString(SLATE_MODE).equalsIgnoreCase(ON)) {
                            message = response.getString(SLATE_MESSAGE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                maintenanceCheckApiInterface.onMaintenanceCheckSuccess(isNormal, message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);

                new ApiErrorHandler(context, statusCode, res);

                maintenanceCheckApiInterface.onMaintenanceCheckFailure();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t,
                                  JSONObject errorResponse) {
                // A failure with a JSON object body gets the bare failure callback, with no error
                // handling of the body.
                super.onFailure(statusCode, headers, t, errorResponse);

                maintenanceCheckApiInterface.onMaintenanceCheckFailure();
            }
        });
    }
}
