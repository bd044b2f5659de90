/*
 * Lets the user retrack a device by its hardware serial number. Submit reads the field and rejects
 * null or blank input with an error dialog. Otherwise it shows a progress dialog and starts a
 * RetrackApi request with this fragment as the callback receiver. onRetrackSuccess or
 * onRetrackFailure then dismisses the dialog, shows the result and clears the field. Title, origin
 * and an optional prefill value travel in the argument bundle: onCreate reads them back, onResume
 * applies the title and onViewCreated fills the field.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.RetrackApi;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

/**
 * Implements RetrackApi.RetrackApiInterface so that the instance passed to RetrackApi in
 * postRetrack receives the success and failure callbacks below.
 */
public class RetrackFragment extends Fragment implements View.OnClickListener, RetrackApi.RetrackApiInterface {

    //Views
    @BindView(R.id.tvLcoIdAccountdetails)
    public TextView tvLcoIdAccountdetails;
    @BindView(R.id.tv_credit_balance_title)
    public TextView tvCreditBalanceTitle;
    @BindView(R.id.tvCreditBalance)
    public TextView tvCreditBalance;
    @BindView(R.id.pb_credit_balance)
    public ProgressBar pbCreditBalance;
    @BindView(R.id.etHardwareSerialNo)
    public EditText etHardwareSerialNo;
    @BindView(R.id.btSubmit)
    public Button btSubmit;

    //Variables
    private Context context;
    /**
     * Holds the text read on the last submit; it stays null until the first click.
     */
    @Nullable
    private String hardwareSerialNo = null;
    private String pageTitle;
    /**
     * Passed unchanged to RetrackApi as its last argument.
     */
    private String pageFrom;
    /**
     * Used only in onViewCreated to prefill the serial number field.
     */
    private String customerId;

    /**
     * For calling retrack API
     */
    private void postRetrack() {
        // Before onAttach the context is null, so no dialog appears, but the request below is
        // still created.
        if (context != null)
            ProgressDialogUtility.showDialog(context, "Retracking...");
        new RetrackApi(context, this, hardwareSerialNo, pageFrom).Retrack();
    }

    /**
     * For Validating input
     * @param inputString is user input
     * @return true if Input string is valid else false
     */
    private boolean validityCheck(@Nullable  String inputString) {
        // Trimming only affects the test, so "   " is rejected while " AB1 " passes and is later
        // sent with its spaces.
        return inputString != null && !inputString.trim().isEmpty();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for dialogs, keyboard hiding and resource lookups, and checked for null before most
        // of those uses.
        this.context = context;
    }

    @Override
    @OnClick({R.id.btSubmit})
    public void onClick(@NonNull View view) {
        Utility.hideSoftKeyboard(context, etHardwareSerialNo);
        switch (view.getId()) {
            case R.id.btSubmit:
                Utility.hideSoftKeyboard(context, tvLcoIdAccountdetails);
                // The raw text is stored untrimmed, and this is the value postRetrack sends.
                hardwareSerialNo = etHardwareSerialNo.getText().toString();
                if (!validityCheck(hardwareSerialNo)) {
                    // Without a context no message is shown and the click does nothing.
                    if (context != null)
                        AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), context.getResources().getString(R.string.error_customer_id));
                } else {
                    postRetrack();
                }
                break;
        }
    }

    public RetrackFragment() {
        // Used when the screen is restored; onCreate takes the values back from the arguments.
    }

    public RetrackFragment(String pageTitle, String pageFrom){
        // Passing null for customerId means onViewCreated leaves the field empty.
        this(pageTitle, pageFrom, null);
    }

    /**
     * The values go into the arguments bundle rather than fields. When the framework recreates the
     * fragment through the no-argument constructor, onCreate can still read them.
     */
    public RetrackFragment(String pageTitle, String pageFrom, String customerId){
        Bundle arguments = new Bundle();
        arguments.putString("pageTitle", pageTitle);
        arguments.putString("pageFrom", pageFrom);
        arguments.putString("customerId", customerId);
        setArguments(arguments);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A fragment made with the no-argument constructor and no arguments keeps all three values
        // null, so the title is set to null.
        if (getArguments() != null) {
            pageTitle = getArguments().getString("pageTitle");
            pageFrom = getArguments().getString("pageFrom");
            customerId = getArguments().getString("customerId");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retrack, container, false);
        // Fills the @BindView fields and wires the submit click through the generated binding. It
        // must run before onViewCreated touches etHardwareSerialNo.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still open when the fragment is destroyed.
        if (context != null && getActivity() != null) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so the action bar title is restored after another screen
            // changed it.
            if (context != null && ((AppCompatActivity) context).getSupportActionBar() != null) {
                ((AppCompatActivity) context).getSupportActionBar().setTitle(pageTitle);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the dialog on stop only while the activity is not finishing.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty customerId is treated like null, so nothing is prefilled.
        if(customerId != null && !customerId.isEmpty()){
            etHardwareSerialNo.setText(customerId);
        }
    }

    /**
     * This will be called after calling onRetrack API
     * When Retrack API is success
     */
    @Override
    public void onRetrackSuccess() {
        // A callback that arrives after detach or while the activity is finishing changes nothing,
        // not even the dialog.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, "Success", "Retrack successful.");
            // Clearing the field after success means the next retrack starts from an empty input.
            etHardwareSerialNo.setText("");
        }
    }

    /**
     * This will be called after calling onRetrack API
     * When Retrack API is Not Success
     */
    @Override
    public void onRetrackFailure(String message) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            // The message from the API is shown as given, under the shared error title.
            AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), message);
            etHardwareSerialNo.setText("");
        }
    }

}
