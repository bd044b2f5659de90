/*
 * Reads a message text and its creation date from a JSON object. Each stays null unless its key
 * exists and Utility.nullCheck accepts the key's string value.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.utils.DateUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class Messages {
    public static final String PAGE = "page";
    private static final String MESSAGE = "message";
    private static final String CREATED = "created";
    @Nullable
    private String message = null;
    @Nullable
    private String created = null;

    public Messages(@NonNull JSONObject object) {
        // All reads share one try, so a JSONException is printed and any later key is skipped,
        // leaving that field null.
        try {
            if (object.has(MESSAGE) && Utility.nullCheck(object.getString(MESSAGE))) {
                message = object.getString(MESSAGE);
            }
            if (object.has(CREATED) && Utility.nullCheck(object.getString(CREATED))) {
                created = object.getString(CREATED);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public String getCreatedDate() {
        // The date is reformatted on every call from created as stored, which is null when the key
        // was absent.
        return DateUtility.changeDateToIndiaFormat(created);
    }

    @Nullable
    public String getMessage() {
        return message;
    }
}
