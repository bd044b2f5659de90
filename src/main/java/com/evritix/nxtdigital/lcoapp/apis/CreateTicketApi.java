/*
 * Raises a support ticket by posting the fields of a JSONObject to the ticket create endpoint, and
 * on success hands the server's reply to CreateTicketApiInterface. createTicket() checks for a
 * context and connectivity, then posts with a fresh local AsyncHttpClient that no other method
 * holds a reference to. A 401 runs LoginApi with this object as listener, and its result comes
 * back through onLoginSuccess, which posts the ticket again, or through onLoginFail, which reports
 * a ticket failure.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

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

public class CreateTicketApi implements LoginApi.LoginApiInterface
{
    private final String TAG = this.getClass().getSimpleName();
    private final Context context;
    private final CreateTicketApiInterface createTicketApiInterface;
    private final JSONObject input;

    public CreateTicketApi(Context context, CreateTicketApiInterface ticketApiInterface, JSONObject input)
    {
        this.context = context;
        this.createTicketApiInterface = ticketApiInterface;
        this.input = input;
    }


    public void createTicket()
    {
        // Without a context nothing runs and no callback fires.
        if(context == null)
            return;

        if(!Utility.isOnline(context))
        {
            createTicketApiInterface.onCreateTicketFailure(context.getString(R.string.no_internet));
            return;
        }
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/ticket/create";
        AsyncHttpClient client = new AsyncHttpClient();
        // Stored cookies go out with the post, and new ones from the reply are kept.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));

        RequestParams requestParams = new RequestParams();
        Utility.setRequestParamsFromJSONObject(requestParams, input);
        client.post(url, requestParams, new JsonHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                super.onFailure(statusCode, headers, responseString, throwable);
                if(statusCode == StatusCode.UN_AUTHORIZED)
                {
                    LoginApi loginApi = new LoginApi(context, CreateTicketApi.this);
                    loginApi.initiateLogin();
                }
                else
                {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    createTicketApiInterface.onCreateTicketFailure(errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject result)
            {
                super.onSuccess(statusCode, headers, result);
                // A success status with an error flagged in the body still counts as a failure;
                // otherwise the full result object goes to the listener.
                ApiErrorHandler errorHandler = new ApiErrorHandler(result);

                if(errorHandler.isError())
                    createTicketApiInterface.onCreateTicketFailure(errorHandler.getErrorMessage());
                else
                    createTicketApiInterface.onCreateTicketSuccess(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject object)
            {
                super.onFailure(statusCode, headers, throwable, object);
                createTicketApiInterface.onCreateTicketFailure(context.getString(R.string.connection_timeout));
            }
        });

    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage)
    {
        // A login error ends the ticket attempt with the login's message.
        createTicketApiInterface.onCreateTicketFailure(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject result)
    {
        // The session is fresh, so the same input is posted again.
        createTicket();
    }

    public interface CreateTicketApiInterface
    {
        void onCreateTicketSuccess(JSONObject result);
        void onCreateTicketFailure(String errorMsg);
    }
}
