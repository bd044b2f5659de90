/*
 * Reads and stores app configuration in SharePref: a base URL with a built-in default, the
 * ecaf_tnc URL and a notice text. setConfigParams copies known keys from a JSON object. When more
 * than one base URL key is present, it stores one of them at random.
 */
package com.evritix.nxtdigital.lcoapp.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUtility {

    @Nullable
    public static String getBaseUrl(Context context) {
        return getConfigUrl(context);
    }

    private static String getConfigUrl(Context context) {
        SharePref sharePref = new SharePref(context);
        // Returns the stored base_url, or the built-in default if no config has stored one yet.
        return sharePref.getString("base_url", "https://portal3.example/");
    }

    @Nullable
    public static String getEcafTncUrl(Context context) {
        SharePref sharePref = new SharePref(context);
        return sharePref.getString("ecaf_tnc");
    }

    @Nullable
    public static String getNoticeText(Context context) {
        SharePref sharePref = new SharePref(context);
        return sharePref.getString("companyNameChange");
    }

    public static void setConfigParams(Context context, @NonNull JSONObject data) throws JSONException {
        Random rand = new Random();
        // One draw in 0..99 serves both the two-way pick and the three-way pick below.
        int randomPercent = rand.nextInt(100);

        SharePref sharePref = new SharePref(context);
        if (data.has("ecaf_tnc")) {
            sharePref.putString("ecaf_tnc", data.getString("ecaf_tnc"));
        }

        if (data.has("companyNameChange")) {
            sharePref.putString("companyNameChange", data.getString("companyNameChange"));
        }

        // base_url alone is stored as is. base_url with base_url2 and no base_url3 splits on
        // parity: a draw of 37 is odd, so base_url2 is stored. Any other mix, including base_url2
        // without base_url, falls to the three-way pick.
        if (data.has("base_url") && !data.has("base_url2") && !data.has("base_url3")) {
            sharePref.putString("base_url", data.getString("base_url"));
        } else if (data.has("base_url") && data.has("base_url2") && !data.has("base_url3")) {
            // Both the Base urls 1 and 2 are present. So decide which one to use.
            if (randomPercent % 2 == 0) {
                if (data.has("base_url")) {
                    sharePref.putString("base_url", data.getString("base_url"));
                }
            } else {
                if (data.has("base_url2")) {
                    sharePref.putString("base_url", data.getString("base_url2"));
                }
            }
        } else {
            // Otherwise randomly pick one of the 3 urls, if it is present.
            switch (randomPercent % 3) {
                // Remainder 0 picks base_url, 1 picks base_url2 and 2 picks base_url3; over 0..99
                // that is 34, 33 and 33 draws. A draw of 37 gives 1. If the picked key is missing
                // from the JSON, nothing is written and the earlier stored value stays.
                case 0:
                    if (data.has("base_url")) {
                        sharePref.putString("base_url", data.getString("base_url"));
                    }
                    break;
                case 1:
                    if (data.has("base_url2")) {
                        sharePref.putString("base_url", data.getString("base_url2"));
                    }
                    break;
                default:
                    if (data.has("base_url3")) {
                        sharePref.putString("base_url", data.getString("base_url3"));
                    }
                    break;
            }
        }
    }
}
