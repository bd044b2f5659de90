/*
 * Renews a product by posting the caller's input JSON as form parameters and reporting the result
 * through its own RenewApiInterface. Its success callback carries either a JSON array or the text
 * of a success field. renew() keeps the client it creates in a field and ties the request to the
 * context, which is what lets cancel() stop it. Replies are sorted by body shape: an array is
 * success, an object is success only when it has a success key, and the other cases reach
 * onRenewFailure with a message.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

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

/**
 * Posts input to one of two endpoints, chosen by comparing renewalFlow with the after_expiry string. A 401
 * reply triggers a login and then renew() again.
 */
public class RenewApi1 implements LoginApi.LoginApiInterface {
	private static final String TAG = "RenewApi";
	private static final String SUCCESS = "success";
	private final String renewalFlow;
	private final Context context;
	private final RenewApiInterface renewApiInterface;
	private final JSONObject input;
	/**
	 * Replaced by each renew() call, so cancel() reaches only the client of the most recent call.
	 * It stays null until the first renew().
	 */
	private AsyncHttpClient client;

	public RenewApi1(Context context, RenewApiInterface renewApiInterface, String renewalFlow, JSONObject input) {
		this.context = context;
		this.renewApiInterface = renewApiInterface;
		this.renewalFlow = renewalFlow;
		this.input = input;
	}

	public void cancel() {
		if (client != null) {
			try {
				// Cancels requests started with this context on this client, interrupting any that
				// are running. Any exception is swallowed, so cancel() does not throw on its own
				// failures.
				client.cancelRequests(context, true);
			} catch (Exception e) {

			}
		}
	}

	public void renew() {
		// No callback fires for a null context. When offline, no_internet is reported before any
		// URL is built.
		if (context == null) return;
		else if (!Utility.isOnline(context)) {
			renewApiInterface.onRenewFailure(context.getString(R.string.no_internet));
			return;
		}

		String renewUrl = ConfigUtility.getBaseUrl(context);
		// renewalFlow must be non-null. It is compared ignoring case, and any value other than
		// after_expiry selects the producttoexpired endpoint.
		if (renewalFlow.equalsIgnoreCase(context.getString(R.string.after_expiry)))
			renewUrl += "/lco/v1/product/expiredproduct";
		else
			renewUrl += "/lco/v1/product/producttoexpired";

		Logger.tag(TAG).d("Request URL -> " + renewUrl);

		client = new AsyncHttpClient();
		PersistentCookieStore persistentCookieStore = new PersistentCookieStore(context);
		client.setCookieStore(persistentCookieStore);
		client.setTimeout(context.getResources().getInteger(R.integer.timeout));

		RequestParams params = new RequestParams();
		// Every field of input becomes a form parameter, and the same input is reused on a retry
		// after login.
		Utility.setRequestParamsFromJSONObject(params, input);

		client.post(context, renewUrl, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);

				if (statusCode == StatusCode.UN_AUTHORIZED) new LoginApi(context, RenewApi1.this).initiateLogin();
				else {
					ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
					renewApiInterface.onRenewFailure(apiErrorHandler.getErrorMessage());
					Logger.tag(TAG).d(responseString);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray responseJson) {
				super.onSuccess(statusCode, headers, responseJson);
				Logger.tag(TAG).d(responseJson);
				// An array reply fills the first argument and leaves the string null.
				renewApiInterface.onRenewSuccess(responseJson, null);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
				super.onSuccess(statusCode, headers, responseJson);
				// The success key decides the outcome. With it, the caller gets its string value
				// and a null array; without it, the object is read as an error payload.
				if (responseJson.has(SUCCESS)) {
					Logger.tag(TAG).d(responseJson);
					try {
						renewApiInterface.onRenewSuccess(null, responseJson.getString(SUCCESS));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ApiErrorHandler apiErrorHandler = new ApiErrorHandler(responseJson);
					renewApiInterface.onRenewFailure(apiErrorHandler.getErrorMessage());
					Logger.tag(TAG).d(responseJson);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				Log.d("", "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
				// Failures with a JSON body, or with no body, report connection_timeout whatever
				// the status code.
				renewApiInterface.onRenewFailure(context.getString(R.string.connection_timeout));
				Logger.tag(TAG).d(errorResponse);
			}
		});

	}

	@Override
	public void onLoginFail(int errorCode, String errorMessage) {
		// A login failure ends the attempt with the login's message.
		renewApiInterface.onRenewFailure(errorMessage);
	}

	@Override
	public void onLoginSuccess(JSONObject loginResponseJson) {
		renew();
	}

	public interface RenewApiInterface {
		/**
		 * For an array reply only responseJson is set. For an object reply with a success field
		 * only response is set.
		 */
		void onRenewSuccess(JSONArray responseJson, String response);

		void onRenewFailure(String errorMessage);

	}
}
