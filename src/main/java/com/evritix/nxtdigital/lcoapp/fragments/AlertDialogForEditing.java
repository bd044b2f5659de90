/*
 * Shows a field for a CAN number and, on submit, asks CancelScheduleApi to cancel that customer's
 * schedule. Both callbacks dismiss the progress dialog and show the returned message in an alert.
 * The alert's OK button replaces the container with a new PreActivationFragment.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.CancelScheduleApi;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

/**
 * The lint suppression allows the listener-taking constructor, which the framework does not use
 * when it recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class AlertDialogForEditing extends Fragment implements CancelScheduleApi.ChangeSubscribedPlanApiInterface {

    public AlertDialogForEditingInterface listener;

    public interface AlertDialogForEditingInterface {
        void alertDailogForEditing(String can);
    }

    @BindView(R.id.etCustomerId)
    public EditText etCustomerId;
    @BindView(R.id.btSubmit)
    public Button btSubmit;
    @BindView(R.id.lltPart1)
    public LinearLayout lltPart1;
    public Context context;

    /**
     * Used when the framework recreates the fragment; listener then stays null.
     */
    public AlertDialogForEditing() {
    }

    @SuppressLint("ValidFragment")
    public AlertDialogForEditing(AlertDialogForEditingInterface listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btSubmit)
    public void buttonSubmit() {
        // A blank number shows an error and sends no request.
        if (!etCustomerId.getText().toString().trim().isEmpty()) {
            ProgressDialogUtility.showDialog(context, "Canceling the schedule....");
            // The trimmed number is sent with an empty string as the second argument.
            new CancelScheduleApi(context, this, etCustomerId.getText().toString().trim(),"").cancelSchedule();
        } else {
            AlertDialogUtility.showError(context, "Enter Can Number");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the context stored in onAttach and no parent, so the layout root gets no
        // parent layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_layout_cancel_schedule, null, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onChangeSubscriberPackFailure(int code, String message) {
        ProgressDialogUtility.dismissDialog();
        final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();


                if (getActivity() != null) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // Replaces whatever fragment is in R.id.container, this one included.
                    fragmentManager.beginTransaction().replace(R.id.container, new PreActivationFragment()).commit();

                }
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // The casts need an Activity context; no alert is shown once that activity is finishing or
        // destroyed.
        if (alertDialog != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    @Override
    public void onChangeSubsriberPackSuccess(String string) {
        ProgressDialogUtility.dismissDialog();
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(string);
        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();


                if (getActivity() != null) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.container, new PreActivationFragment()).commit();

                }
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();


        // Same checks as the failure path, minus isShowing, which a just-created dialog does not
        // need.
        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            alertDialog.show();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for inflation, API calls and dialog building.
        this.context = context;
    }
}
