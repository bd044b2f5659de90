/*
 * Holds a plan name and URL read from a JSON object, with Gson field names matching the same JSON
 * keys. It is Serializable so instances can be passed between components, and absent or null-like
 * values leave the fields null.
 */
package com.evritix.nxtdigital.lcoapp.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelList implements Serializable {
    private static final String PLAN_NAME = "planname";
    private static final String PLAN_CHANNEL_URL = "url";
    /**
     * A nested ChannelList that only setChannelList sets; the JSON constructor never fills it.
     */
    @Nullable
    private ChannelList object = null;

    @SerializedName(PLAN_NAME)
    private String planName = null;

    @SerializedName(PLAN_CHANNEL_URL)
    private String url = null;

    /**
     * A missing key, or a value rejected by nullCheck, leaves the field null; a JSONException is
     * ignored and keeps whatever was read before it.
     */
    public ChannelList(@NonNull JSONObject channeList) {
        try {
            if (channeList.has(PLAN_NAME)) {
                if (nullCheck(channeList.getString(PLAN_NAME)))
                    planName = channeList.getString(PLAN_NAME);
            }
            if (channeList.has(PLAN_CHANNEL_URL)) {
                if (nullCheck(channeList.getString(PLAN_CHANNEL_URL)))
                    url = channeList.getString(PLAN_CHANNEL_URL);
            }

        } catch (JSONException ignored) {}
    }

    /**
     * True only for a non-null, non-empty string that is not the literal text "null" or
     * "__NULL__".
     */
    private boolean nullCheck(@Nullable String string) {
        return (string != null &&
                string.length() != 0 &&
                !string.contentEquals("null") &&
                !string.contentEquals("__NULL__"));
    }

    @Nullable
    public ChannelList getChannelList() {
        return object;
    }

    public String getPlanName(){
        return this.planName;
    }

    public String getUrl(){
        return this.url;
    }

    /**
     * Uses planName's hash when it is set, otherwise the identity hash from Object.
     */
    @Override
    public int hashCode() {
        if (planName != null)
            return planName.hashCode();
        else
            return super.hashCode();
    }

    public void setChannelList(ChannelList object) {
        this.object = object;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
