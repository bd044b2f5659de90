/*
 * Sends the fields of a JSONObject as a form POST to the customer crf endpoint and reports the
 * outcome through CreateCAFInterface. createCAF() checks connectivity, builds the request and
 * hands the reply to an anonymous JsonHttpResponseHandler. A 401 reply starts a LoginApi with this
 * object as its listener, so onLoginSuccess resends the same input and onLoginFail turns the login
 * error into a CAF failure. A null context makes createCAF() return without any callback.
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

public class CreateCAFApi implements LoginApi.LoginApiInterface
{
    private final String TAG = getClass().getSimpleName();
    private final Context context;
    private final CreateCAFInterface createCAFInterface;
    /**
     * Request fields, flattened into form parameters on each call; kept so that a retry after
     * re-login sends the same data.
     */
    private final JSONObject input;

    public CreateCAFApi(Context context, CreateCAFInterface createCAFInterface, JSONObject input)
    {
        this.context = context;
        this.createCAFInterface = createCAFInterface;
        this.input = input;
    }

    public void createCAF()
    {
        if(context == null)
            return;

        if (!Utility.isOnline(context)) {
            createCAFInterface.onCreateCAFFailure(this.context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer/crf";

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        Utility.setRequestParamsFromJSONObject(requestParams, input);
        // Cookies persisted from earlier responses go out with this request, and new ones from the
        // reply are stored.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        Log.e(TAG, "createCAF: url = " + url + "\t params = " + requestParams);
        client.post(url, requestParams, new JsonHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                Log.d(TAG, "errorCode=" + statusCode + "\n" + "String responseBody=" + responseString);

                if (statusCode == StatusCode.UN_AUTHORIZED)      // unauthorized
                {
                    LoginApi loginApi = new LoginApi(context, CreateCAFApi.this);
                    loginApi.initiateLogin();
                }
                else
                {
                    Log.d(TAG, "statusCode=" + statusCode + "\n" + "String responseBody=" + responseString);
                    ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    createCAFInterface.onCreateCAFFailure(errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject result)
            {
                super.onSuccess(statusCode, headers, result);
                // A successful HTTP status can still carry an application error in the body, so
                // ApiErrorHandler checks it before success is reported.
                ApiErrorHandler errorHandler = new ApiErrorHandler(result);

                if(errorHandler.isError())
                    createCAFInterface.onCreateCAFFailure(errorHandler.getErrorMessage());
                else
                    createCAFInterface.onCreateCAFSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject object)
            {
                super.onFailure(statusCode, headers, throwable, object);
                Log.d(TAG, "errorCode=" + statusCode + "\n" + "JSONObject responseBody=" + object);
                createCAFInterface.onCreateCAFFailure(context.getString(R.string.connection_timeout));
            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage)
    {
        // Login failed during a 401 retry, so its message is passed on and errorCode is dropped.
        createCAFInterface.onCreateCAFFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject result)
    {
        // The request is rebuilt and resent with the stored input; if it gets another 401, another
        // login starts.
        createCAF();
    }

    public interface CreateCAFInterface
    {
        void onCreateCAFSuccess();
        void onCreateCAFFailure(String errorMsg);
    }
}
