/*
 * Uploads one document file to the server as a POST field and reports the outcome to an
 * UploadDocumentApiInterface listener, together with the caller's document type. The HTTP client
 * is a field, so cancel can stop any upload still running on it. The file and type are kept so
 * that onLoginSuccess can send the same upload again. A success reply is checked by
 * ApiErrorHandler and for a "success" key before the listener hears of success.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONObject;

public class UploadDocumentApi implements LoginApi.LoginApiInterface {

    private static final String TAG = UploadDocumentApi.class.getSimpleName();
    private final Context context;
    private final UploadDocumentApiInterface uploadDocumentApiInterface;
    /**
     * Shared by every upload from this object; cancelAllRequests(true) in cancel may interrupt
     * requests already in progress.
     */
    public AsyncHttpClient client = new AsyncHttpClient();
    private File docImage;
    private int docType;

    public UploadDocumentApi(Context context, UploadDocumentApiInterface uploadDocumentApiInterface) {
        this.context = context;
        this.uploadDocumentApiInterface = uploadDocumentApiInterface;
    }

    public void cancel() {
        if (client != null) {
            client.cancelAllRequests(true);
        }
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        uploadDocumentApiInterface.onDocumentUploadFail(errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject loginResponse) {
        uploadDocument(docImage, docType);
    }

    /**
     * Returns with no callback when context is null; when offline it shows a network-error dialog
     * and also makes no listener call.
     */
    public void uploadDocument(File image, final int documentType) {
        if (context == null)
            return;

        if (!Utility.isOnline(context)) {
            AlertDialogUtility.showNetworkError(context);
            return;
        }
        // Stored before the request so that a later onLoginSuccess repeats this exact upload.
        this.docImage = image;
        this.docType = documentType;
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/fileupload";
        RequestParams rp = new RequestParams();
        try {
            // If the file is not found, the listener gets a failure and no post is sent.
            rp.put("filename", image);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            uploadDocumentApiInterface.onDocumentUploadFail("Document could not be uploaded");
            return;
        }

        // No timeout is set on this client, unlike the other requests in this package, so the
        // client's own setting applies.
        PersistentCookieStore pcs = new PersistentCookieStore(context);
        client.setCookieStore(pcs);
        client.post(context, url, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, @NonNull JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                // Three outcomes: an error in the body gives its message; a body with "success"
                // gives the success text with documentType; any other JSON object gives the fixed
                // failure text.
                if (errorHandler.isError()) {
                    uploadDocumentApiInterface.onDocumentUploadFail(errorHandler.getErrorMessage());
                } else if (response.has("success")) {
                    uploadDocumentApiInterface.onDocumentUploadSuccess(documentType, errorHandler.getSuccess());
                } else
                    uploadDocumentApiInterface.onDocumentUploadFail("Document could not be uploaded");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                super.onFailure(statusCode, headers, content, error);
                // The raw response text is passed on unchanged as the failure message.
                uploadDocumentApiInterface.onDocumentUploadFail(content);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, error, errorResponse);
                Log.d(TAG, "errorCode=" + statusCode + "\n" + "JSONObject responseBody=" + errorResponse);
                // Any failure in this JSON variant is reported as a connection timeout, whatever
                // statusCode is.
                uploadDocumentApiInterface.onDocumentUploadFail(context.getString(R.string.connection_timeout));
            }

        });
    }

    public interface UploadDocumentApiInterface {
        void onDocumentUploadSuccess(int documentType, String successMessage);

        void onDocumentUploadFail(String failMessage);
    }

}
