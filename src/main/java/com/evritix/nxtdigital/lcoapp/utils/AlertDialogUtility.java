/*
 * Static helpers that build and show alert dialogs with an OK button: a list of channel names, an
 * error text, a titled message and a no-internet error. Each one returns at once when the context
 * is null.
 */
package com.evritix.nxtdigital.lcoapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.evritix.nxtdigital.lcoapp.R;

import java.util.List;

public class AlertDialogUtility {
    private AlertDialogUtility() {
        /* This private constructor is empty so that this class can't be instantiated from outside. */
    }

    /**
     * The context must be an Activity, because it is cast to one before showing, and the list must
     * not be null. An empty list shows an error dialog instead.
     */
    public static void showChannelList(Context context, List<String> channelList) {
        if (context == null) {
            return;
        }
        if (channelList.isEmpty()) {
            AlertDialogUtility.showError(context, "No Channel List available");
        } else {
            AlertDialog.Builder channelDialogBuilder = new AlertDialog.Builder(context);
            channelDialogBuilder.setTitle("Channel List");
            // No click listener is set, so tapping a row does nothing, and OK closes the dialog.
            channelDialogBuilder.setItems(channelList.toArray(new String[0]), null);
            channelDialogBuilder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
            AlertDialog alertDialog = channelDialogBuilder.create();
            // The list view exists once create() has run, so the gray one-pixel divider is applied
            // before the dialog is shown.
            ListView channelListView = alertDialog.getListView();

            // Set a gray separator between the items
            channelListView.setDivider(new ColorDrawable(Color.GRAY));
            channelListView.setDividerHeight(1);
            // Shows only while the Activity is neither finishing nor destroyed, because a dialog
            // needs a live window.
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed() && !alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    public static void showError(@Nullable Context context, String message) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder errorAlertBuilder = new AlertDialog.Builder(context);
        errorAlertBuilder.setTitle(R.string.error);
        errorAlertBuilder.setMessage(message);
        errorAlertBuilder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.cancel());
        errorAlertBuilder.show();
    }

    /**
     * A null title falls back to the error string resource; the message is shown as given.
     */
    public static void showMessage(@Nullable Context context, @Nullable String title, String message) {
        if (context == null) {
            return;
        }
        if (title == null) {
            title = context.getResources().getString(R.string.error);
        }
        AlertDialog.Builder errorAlertBuilder = new AlertDialog.Builder(context);
        errorAlertBuilder.setTitle(title);
        errorAlertBuilder.setMessage(message);
        errorAlertBuilder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.cancel());
        errorAlertBuilder.show();
    }

    public static void showNetworkError(@Nullable Context context) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder errorAlertBuilder = new AlertDialog.Builder(context);
        errorAlertBuilder.setTitle(R.string.error);
        errorAlertBuilder.setMessage(R.string.no_internet);
        errorAlertBuilder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.cancel());
        errorAlertBuilder.show();
    }
}
