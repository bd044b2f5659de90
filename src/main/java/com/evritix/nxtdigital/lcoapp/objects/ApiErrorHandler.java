/*
 * Turns a server or network failure into a message, an optional success text, an error code and an
 * error flag. One constructor parses a JSON error body and one keeps the raw JSON text as the
 * message. A third picks a message from a status code. Fields keep their defaults wherever a
 * constructor does not set them.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class ApiErrorHandler {


    private static final String ERROR = "error";
    private static final String ERROR_CODE = "errorcode";
    public static final String SUCCESS = "success";
    public static final String ERROR_RESPONSE_BODY="responseBody";


    /**
     * Defaults that stay unless overridden: message "Please try again.", no success text, code -1
     * and isError false.
     */
    private String errorMessage = "Please try again.";
    @Nullable
    private String success = null;
    private int errorCode = -1;
    private boolean isError;

    public ApiErrorHandler(@Nullable JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                if (jsonObject != null) {
                    if (jsonObject.has(ERROR) && Utility.nullCheck(jsonObject.getString(ERROR))) {
                        this.errorMessage = jsonObject.getString(ERROR);
                    }
                    if (jsonObject.has(SUCCESS) && Utility.nullCheck(jsonObject.getString(SUCCESS))) {
                        this.success = jsonObject.getString(SUCCESS);
                    }
                    // Any "errorcode" key marks an error, but the code is stored only when the
                    // value is an Integer. For example, {"errorcode":"5"} gives isError true with
                    // code -1.
                    if (jsonObject.has(ERROR_CODE)) {
                        this.isError = true;
                        if (jsonObject.get(ERROR_CODE) instanceof Integer) {
                            this.errorCode = jsonObject.getInt(ERROR_CODE);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            } catch (NullPointerException e) {
                this.isError = true;
                this.errorCode = -1;
                this.errorMessage = "Please try again...";
            }
        }
    }

    /**
     * Stores the whole JSON text as the message; isError and the code keep their defaults.
     */
    public ApiErrorHandler(@Nullable JSONObject jsonObject, String k) {
        if (jsonObject != null) {
            try {
                this.errorMessage = jsonObject.toString();
            } catch (NullPointerException e) {
                this.isError = true;
                this.errorCode = -1;
                this.errorMessage = "Please try again...";
            }
        }
    }

    /**
     * Status 404 and 200 map to string resources, and any other status uses the given message. The
     * status argument is not stored, so getErrorCode() returns -1 and isError() false after this
     * constructor.
     */
    public ApiErrorHandler(@NonNull Context context, int errorCode, String errorMEssage) {

        switch (errorCode) {

            case HttpURLConnection.HTTP_NOT_FOUND:
                this.errorMessage = context.getResources().getString(R.string.error_404);
                break;
            case 200:
                this.errorMessage = context.getResources().getString(R.string.no_internet);
                break;
            default:
                this.errorMessage = errorMEssage;
                break;
        }
    }


    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Nullable
    public String getSuccess() {
        return success;
    }

    public boolean isError() {
        return isError;
    }
}
