/*
 * Adds a product by POSTing the caller's JSON input to one of two endpoints and reports the
 * outcome through AddProductApiInterface. initateAddProduct picks the endpoint from the product
 * type, writes the ldralign and checkforldr flags into input (plus customerflag for ALACARTE),
 * turns input into request parameters and sends it with cookies that persist across clients. A
 * JSON object holding "alert" or a JSON array counts as success. Other object replies and errors
 * become failure messages. A 401 triggers LoginApi with this instance as listener, and a
 * successful login repeats the whole add.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Logger;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddProductApi implements LoginApi.LoginApiInterface {

    private static final String TAG = AddProductApi.class.getSimpleName();
    private static final String OTT = "OTT";
    private final AddProductApiInterface addProductApiInterface;
    private final Context context;
    private final JSONObject input;
    /**
     * producttype chooses the endpoint and whether customerflag is sent. ldralign and checkfrldr
     * are sent on every request.
     */
    private String producttype,ldralign,checkfrldr;
    private String customerFlag;

    public AddProductApi(Context context, AddProductApiInterface addProductApiInterface, JSONObject input, String producttype,
                         String ldralign, String checkfrldr, String customerFlag) {
        this.context = context;
        this.addProductApiInterface = addProductApiInterface;
        this.input = input;
        this.producttype = producttype;
        this.ldralign = ldralign;
        this.checkfrldr = checkfrldr;
        this.customerFlag = customerFlag;
    }

    /**
     * producttype and input must be non-null, because equals and put are called on them. A null
     * context returns without any callback. When offline, no_internet is reported and nothing is
     * sent.
     */
    public void initateAddProduct() {
        if (context == null) {
            return;
        }

        if (!Utility.isOnline(context)) {
            addProductApiInterface.onProductAddedFailure(context.getString(R.string.no_internet));
            return;
        }
        final String url;
        // BROADCASTER, ALACARTE, OTT and ONEDIGITAL post to /ncfproduct/addproduct, and any other
        // type posts to /product/addproduct. For example, "OTT" fails the third test and takes the
        // else branch.
        if(!producttype.equals("BROADCASTER") && !producttype.equals("ALACARTE")
                && !producttype.equals(OTT) && !producttype.equals("ONEDIGITAL")) {
            url = ConfigUtility.getBaseUrl(context) + "/lco/v1/product/addproduct";

        } else {
            url = ConfigUtility.getBaseUrl(context) + "/lco/v1/ncfproduct/addproduct";

        }
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        RequestParams params = new RequestParams();
        try {

            // These puts change the caller's JSONObject itself. A retry after login writes the
            // same keys again, so the values do not pile up.
            input.put("ldralign",ldralign);
            input.put("checkforldr",checkfrldr);

            // Only ALACARTE sends customerflag. For the other types that key is never added here.
            if(producttype.equals("ALACARTE")) {
                input.put("customerflag",customerFlag);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The flags are added before input is handed to setRequestParamsFromJSONObject, so they
        // are already in input when it is read.
        Utility.setRequestParamsFromJSONObject(params, input);
        // Logged at error level, first the URL alone and then the URL followed by the encoded
        // parameters.
        Logger.tag(TAG).e("URL ->" + url);
        Logger.tag(TAG).e("URL ->" + url + params);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.tag(getLogTag()).d(response);
                // An object carrying "alert" is a success that passes the object with a null
                // array. This lets the listener show the alert.
                if(response != null && response.has("alert")) {
                    addProductApiInterface.onProductAddedSuccess(null, response);
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(response);
                    // Without "alert", an object reply is always a failure. It carries the success
                    // text when present, and the error message otherwise.
                    if (apiErrorHandler.getSuccess() != null) {
                        addProductApiInterface.onProductAddedFailure(apiErrorHandler.getSuccess());
                    } else {
                        addProductApiInterface.onProductAddedFailure(apiErrorHandler.getErrorMessage());
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Logger.tag(getLogTag()).d(response);
                // A JSON array is the other success form, passed with a null object.
                addProductApiInterface.onProductAddedSuccess(response, null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.tag(getLogTag()).d(errorResponse);
                // Every JSON-object failure is reported as connection_timeout, whatever the status
                // code.
                addProductApiInterface.onProductAddedFailure(context.getString(R.string.connection_timeout));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                Logger.tag(getLogTag()).d(response);
                // On a 401 the listener is not called now. The outcome arrives after login,
                // through onLoginSuccess or onLoginFail.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(context, AddProductApi.this).initiateLogin();
                } else {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode,response);
                    addProductApiInterface.onProductAddedFailure(apiErrorHandler.getErrorMessage());
                }
            }
        });
    }

    public interface AddProductApiInterface {
        /**
         * Exactly one argument is non-null: the array for array replies, or the object for "alert"
         * replies.
         */
        void onProductAddedSuccess(JSONArray responseArray, JSONObject responseObject);

        void onProductAddedFailure(String errorMessage);
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        addProductApiInterface.onProductAddedFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject responseObject) {
        // The whole add runs again, including the choice of endpoint and the flag writes into
        // input.
        initateAddProduct();
    }

    public static String getLogTag() {
        return TAG;
    }
}
