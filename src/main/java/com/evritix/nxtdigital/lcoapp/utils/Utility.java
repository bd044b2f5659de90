package com.evritix.nxtdigital.lcoapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.base.callback.ViewChannelClickListener;
import com.evritix.nxtdigital.lcoapp.interfaces.ViewDetailClickListener;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.objects.Expiry;
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class Utility {

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * False for null, blank or the text "null".
     */
    public static boolean nullCheck(String value) {
        return value != null && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("null");
    }

    /**
     * The message for a failed request's HTTP status, or the literal "responseBody" when the
     * server's own text should be shown.
     */
    public static String httpErrorMessage(int statusCode, Context context) {
        switch (statusCode) {
            case 0:
                return context.getString(R.string.connection_timeout);
            case 200:
                return context.getString(R.string.no_internet);
            case 404:
                return context.getString(R.string.error_404);
            default:
                return ApiErrorHandler.ERROR_RESPONSE_BODY;
        }
    }

    /**
     * One form field per top-level key; nested arrays and objects are sent as JSON text.
     */
    public static void setRequestParamsFromJSONObject(RequestParams params, JSONObject input) {
        for (Iterator<String> keys = input.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, String.valueOf(input.opt(key)));
        }
    }

    /**
     * Uses the view's own context, so a null context is harmless.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(AppCompatActivity activity) {
        if (activity != null && activity.getCurrentFocus() != null)
            hideSoftKeyboard(activity, activity.getCurrentFocus());
    }

    /**
     * At least 6 characters, none of them white space.
     */
    public static boolean isLegalPassword(String password) {
        return password != null && password.matches("\\S{6,}");
    }

    /**
     * A CAN, STB serial or SMC: letters and digits only.
     */
    public static boolean isValidId(String id) {
        return id != null && id.matches("[A-Za-z0-9]+");
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
    }

    public static int daysRemaining(String fromDate, String toDate) {
        return DateUtility.daysRemaining(fromDate, toDate);
    }

    /**
     * True when the yyyy-MM-dd expiry date is before today.
     */
    public static boolean isExpired(String expiry) {
        return expiry != null && expiry.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date())) < 0;
    }

    /**
     * The channel count followed by a "(View Channels)" link that hands the pack to the listener.
     */
    public static CharSequence getChannelCount(final ResponseGetPacks pack, final ViewChannelClickListener listener) {
        return TextUtils.concat(pack.getChannelcount() + " ", link("(View Channels)", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(pack);
            }
        }));
    }

    /**
     * The label as a link that hands the item to the listener.
     */
    public static CharSequence getDetails(final Expiry expiry, final ViewDetailClickListener listener, String label) {
        return link(label, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) listener.onClick(expiry);
            }
        });
    }

    private static SpannableString link(String text, ClickableSpan span) {
        SpannableString s = new SpannableString(text);
        s.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static String getFileExtension(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    public static Drawable getTintDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        drawable.setTint(color);
        return drawable;
    }
}
