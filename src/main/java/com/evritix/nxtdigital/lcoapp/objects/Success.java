package com.evritix.nxtdigital.lcoapp.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class Success {
    public static final String SUCCESS = "success";
    /**
     * JSON object value
     *
     */
    @Nullable
    private String success = null;

    /**
     * success stays null when the key is missing, empty, "null" or "__NULL__". A JSONException is
     * only printed, so construction never fails.
     */
    public Success(@NonNull JSONObject object) {

        try {
            if (object.has(SUCCESS) && nullCheck(object.getString(SUCCESS)))
                this.success = object.getString(SUCCESS);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether a {@link String} has a value
     *
     * @param var holds the {@link String} value
     * @return return true if has value
     */
    private boolean nullCheck(@Nullable String var) {
        // org.json renders a JSON null as the text "null", so that literal is treated as no value.
        return !(var == null || var.length() == 0 || var.contentEquals("null") || var.contentEquals("__NULL__"));
    }

    @Nullable
    public String getSuccess() {
        return success;
    }

    public void setSuccess(@Nullable String success) {
        this.success = success;
    }

    public static String getSUCCESS() {
        return SUCCESS;
    }

}
