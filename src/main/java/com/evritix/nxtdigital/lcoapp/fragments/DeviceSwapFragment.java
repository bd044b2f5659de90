/*
 * Lets the user swap one device number for another, with a reason picked from a spinner. swap()
 * reads and trims both numbers, checks them, shows a progress dialog and starts a SwapDeviceApi
 * request with this fragment as the callback. The callbacks close the dialog and show an error or
 * success message, and success also clears the form. ButterKnife binds the views in onCreateView,
 * and the context comes from onAttach.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.SwapDeviceApi;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import org.json.JSONObject;

public class DeviceSwapFragment extends Fragment implements SwapDeviceApi.SwapDeviceApiInterface {

    private final String TAG = getClass().getSimpleName();
    public View rootView;
    /**
     * Holds the reason_msg labels shown in the spinner.
     */
    public ArrayAdapter<String> reasonAdapter;
    private Context context;
    /**
     * The reason_value codes run parallel to reason_msg. The spinner position indexes this array,
     * so both resources need the same length and order. For example, position 2 sends
     * reasonCode[2].
     */
    private int[] reasonCode;
    @BindView(R.id.etOldDeviceNo)
    public EditText etOldDeviceNo;
    @BindView(R.id.etNewDeviceNo)
    public EditText etNewDeviceNo;
    @BindView(R.id.spinnerReason)
    public Spinner spinnerReason;
    @BindView(R.id.btSwap)
    public Button btSwap;

    /**
     * The checks run in a fixed order: old number empty, old number rejected by Utility.nullCheck,
     * new number empty, new number rejected. The first failure shows its own error message and
     * returns before any request is made.
     */
    private void swap() {
        String oldDeviceNo = etOldDeviceNo.getText().toString().trim();
        String newDeviceNo = etNewDeviceNo.getText().toString().trim();
        int reason = reasonCode[spinnerReason.getSelectedItemPosition()];
        if (oldDeviceNo.isEmpty()) {
            if (context != null) {
                AlertDialogUtility.showMessage(context, context.getString(R.string.error),
                        context.getString(R.string.error_old_device_no));
                return;
            }
        }
        if (!Utility.nullCheck(oldDeviceNo)) {
            if (context != null) {
                AlertDialogUtility.showMessage(context, context.getString(R.string.error),
                        context.getString(R.string.error_old_device_no_valid));
                return;
            }
        }
        if (newDeviceNo.isEmpty()) {
            if (context != null) {
                AlertDialogUtility.showMessage(context, context.getString(R.string.error),
                        context.getString(R.string.error_new_device_no));
                return;
            }
        }
        if (!Utility.nullCheck(newDeviceNo)) {
            if (context != null) {
                AlertDialogUtility.showMessage(context, context.getString(R.string.error),
                        context.getString(R.string.error_new_device_no_valid));
                return;
            }
        }
        if (context != null) {
            ProgressDialogUtility.showDialog(context, context.getString(R.string.pg_swaping_device));
        }
        // Passes the trimmed numbers and the mapped reason code. The outcome arrives in
        // onSwapDeviceSuccess or onSwapDeviceFailure.
        new SwapDeviceApi(context, this, oldDeviceNo, newDeviceNo, reason).swapDevice();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Reached through the binding's click listener. The keyboard is hidden after every click,
     * whether or not validation passed.
     */
    @OnClick({R.id.btSwap})
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.btSwap:
                swap();
                break;
        }
        Utility.hideSoftKeyboard(context, etOldDeviceNo);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.device_swap_fragment, container, false);
        // Must run before spinnerReason is used, since it fills the @BindView fields.
        ButterKnife.bind(this, rootView);
        reasonAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,
                context.getResources().getStringArray(R.array.reason_msg));
        // Relies on context from onAttach, which runs before onCreateView.
        reasonCode = context.getResources().getIntArray(R.array.reason_value);
        spinnerReason.setAdapter(reasonAdapter);
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike onStop, this dismisses the dialog even when the activity is finishing.
        if (context != null && getActivity() != null) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onSwapDeviceFailure(int statusCode, String errorMessage) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, context.getString(R.string.error), errorMessage);
        }
    }

    @Override
    public void onSwapDeviceSuccess(@Nullable JSONObject data) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, context.getString(R.string.success), context.getString(R.string.success_device_swap));
            etOldDeviceNo.setText("");
            etNewDeviceNo.setText("");
            // Resets the spinner to the first reason so the form starts over.
            spinnerReason.setSelection(0);
        }
    }
}
