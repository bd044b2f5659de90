/*
 * Dialog fragment that shows the adapter_are_you_sure layout inside a plain AlertDialog with no
 * buttons of its own. It inflates with the context passed to the constructor or, after recreation,
 * with its host activity.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.evritix.nxtdigital.lcoapp.R;

@SuppressLint("ValidFragment")
public class AlertDialogForSure extends DialogFragment {
    public Context context;
    public AlertDialog.Builder builder;
    public AlertDialogForSure() {
        // Used when the activity is re-created; the dialog then inflates with its host activity.
    }

    @SuppressLint("ValidFragment")
    public AlertDialogForSure(Context context) {
        this.context=context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
       // The constructor context is used when present; otherwise requireActivity supplies one and
       // throws if the fragment is not attached.
       View v= LayoutInflater.from(context != null ? context : requireActivity()).inflate(R.layout.adapter_are_you_sure,null,false);
         // The builder always uses the host activity, even when a different context inflated the
         // view.
         builder=new AlertDialog.Builder(getActivity());
         builder.setView(v);
        return builder.create();
    }
}
