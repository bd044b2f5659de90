package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.MyApplication;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.OSDApi;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class is used for getting user input and displaying user output like success or failure.
 */

public class OSDFragment extends Fragment implements View.OnClickListener, OSDApi.OSDApiInterface {

    /**
     * The views below are assigned by OSDFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and are set back to null when that binding is unbound.
     */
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
    @BindView(R.id.tvMessage)
    public TextView tvMessage;
    @BindView(R.id.spinnerMsg)
    public Spinner spinnerMsg;
    @BindView(R.id.btSubmit)
    public Button btSubmit;

    private final String TAG = "CAF_FRAGMENT";

    private Context context;
    private ArrayAdapter<String> messageAdapter;
    /**
     * messageAdapter holds this exact list, so it is cleared and refilled in place and never
     * replaced with a new list.
     */
    @NonNull
    private final ArrayList<String> messageList = new ArrayList<>();
    /**
     * Kept in the same order as messageList, so index i of codes belongs to message i.
     */
    @NonNull
    public final ArrayList<String> codes = new ArrayList<>();

    @Nullable
    private String message = null;
    @Nullable
    private String code = null;
    private String hardwareSerialNo;

    public OSDFragment() {
        // Required empty public constructor
    }

    /**
     * Method:     onAttach
     * Parameters: reference of bind Context
     * Stores the reference of the bound Context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Later calls check this field for null instead of calling requireContext.
        this.context = context;
    }

    /**
     * Method:     onCreate
     * Parameters: saved instance state
     * Enables the options menu for this fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Method:     onCreateView
     * Parameters: inflater, container and saved instance state
     * Returns:    Will return reference of fragment
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_osd, container, false);
        ButterKnife.bind(this, rootView);

        //Assigning the message to spinner values.
        if (context != null) {
            // The adapter wraps messageList itself, so populateOSDMessageList only has to refill
            // the list and notify the adapter.
            messageAdapter = new ArrayAdapter<>(context
                    , R.layout.layout_ticket_category_spinner
                    , messageList);

            spinnerMsg.setAdapter(messageAdapter);
        }
        // If we have previously loaded the data
        // then get the same and show it directly
        if ((MyApplication.messageList.size() != 0) && (MyApplication.codeList.size() != 0)) {
            // populate the message and code list and notify the adapter
            populateOSDMessageList();
        } else {
            // Else Fetch the data from the server
            if (context != null) {
                // The dialog is dismissed in the fetch callbacks, or in onStop/onDestroy if the
                // screen goes away first.
                ProgressDialogUtility.showDialog(context, "Fetching the Message Template ...");
            }
            // Call the API to fetch the data
            OSDApi osdApi = new OSDApi(context,this);
            // The result arrives through onFetchOSDTemplateSuccess or onFetchOSDTemplateFailure,
            // which this fragment implements.
            osdApi.fetchOSDMessageTemplate();
        }

        //returning view
        return rootView;
    }

    /**
     * Method:     onViewCreated
     * Description: Overridden method from Fragment, which will call the super onViewCreated method
     * Parameters: View and Bundle  reference
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Method:     onResume
     * Parameters: none
     * Sets the action bar title.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Will set title
        try {
            if ((context != null)
                    && (((AppCompatActivity) context)
                    .getSupportActionBar() != null)) {
                ((AppCompatActivity) context)
                        .getSupportActionBar()
                        .setTitle(context
                                .getResources()
                                .getString(R.string.osd_messaging_fragment));
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Method: onDestroyView
     * Parameters: none
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Method: onDestroy
     * Parameters: none
     * Dismisses the progress dialog if the activity is still alive
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if ((context != null) && (getActivity() != null)) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    /**
     * Method:     onClick
     * Description: Handles the submit button click
     * Parameters: clicked View
     */
    @Override
    @OnClick(R.id.btSubmit)
    public void onClick(@NonNull View v) {
        Utility.hideSoftKeyboard(context, tvCreditBalanceTitle);
        switch (v.getId()) {
            case R.id.btSubmit:
                // Read the hardware serial number and the message selected in the spinner
                try {
                    // Hide the soft keyboard
                    Utility.hideSoftKeyboard(context, tvCreditBalanceTitle);
                    // Store the hardware serial number
                    hardwareSerialNo = etHardwareSerialNo.getText().toString();
                    // Fetch the message and code corresponding to it
                    message = (String) spinnerMsg.getSelectedItem();
                    // The code is looked up by the spinner position, so MyApplication.codeList
                    // must be in the same order as the spinner entries.
                    code = MyApplication.codeList.get(spinnerMsg.getSelectedItemPosition());
                    // If no item is selected, set first item as default value
                    if (message == null) {
                        // If getSelectedItem gave null, the first template and its code are used
                        // instead.
                        message = (String) spinnerMsg.getItemAtPosition(0);
                        code = MyApplication.codeList.get(0);
                    }
                } catch (ArrayIndexOutOfBoundsException aioob) {
                    // Exceptions are only logged. message and code then keep whatever was last
                    // assigned, which may be from an earlier click.
                    aioob.printStackTrace();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }

                // If context is not null
                if (context != null) {
                    //Validate the hardware serial number
                    if (!validateHardwareSerialNo(hardwareSerialNo)) {
                        // The serial number is checked before the message, so each click shows at
                        // most one error dialog.
                        AlertDialogUtility.showMessage(context
                                , context.getResources().getString(R.string.error)
                                , context.getResources().getString(R.string.error_customer_id));
                    }
                    //validate the message.
                    else if (!validityCheck(message)) {
                        AlertDialogUtility.showMessage(context
                                , context.getResources().getString(R.string.error)
                                , "Message can not be empty.");
                    } else {
                        // Post the message to the server
                        postOSD();
                    }

                }
        }
    }

    /**
     * Method:     validateHardwareSerialNo
     * @param: check_id.
     * @return: return whether it is a valid or an invalid hardware serial number.
     */
    private boolean validateHardwareSerialNo(@Nullable String check_id) {
        // Null, empty and whitespace-only input is rejected. For example, "  " fails and " A1 "
        // passes.
        return !((check_id == null) || (check_id.trim().isEmpty()));
    }

    /**
     * Method:     validityCheck
     * @param: sMsg
     * @return: return true when the message is not empty else false
     */
    private boolean validityCheck(@Nullable String sMsg) {
        // Same rule as the serial number check: null or blank is invalid.
        return !((sMsg == null) || (sMsg.trim().isEmpty()));
    }

    /**
     * Method:     postOSD
     * Sends the selected message to the entered hardware serial number
     */
    private void postOSD() {

        if (context != null) {
            ProgressDialogUtility.showDialog(context, "Sending...");
        }

        // Sends the serial number, message and code captured at the last click. The result comes
        // back through onOSDSuccess or onOSDFailure.
        OSDApi osdApi = new OSDApi(context, this, hardwareSerialNo, message, code);
        osdApi.OSD();
    }

    /**
     * Method:     onPause
     */
    @Override
    public void onPause() {
        super.onPause();
        Utility.hideSoftKeyboard(context, tvCreditBalanceTitle);
    }

    /**
     * Method:     onStop
     */
    @Override
    public void onStop() {
        super.onStop();
        Utility.hideSoftKeyboard(context, tvCreditBalanceTitle);
        // The dialog is dismissed when the screen stops, unless the activity is finishing.
        if ((context != null) && (getActivity() != null)
                && (!getActivity().isFinishing())) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    /**
     * Method:     populateOSDMessageList
     */
    private void populateOSDMessageList() {
        // Clear the previous message list
        messageList.clear();
        codes.clear();
        // Add message list and code list from global variable
        for (int i = 0; i < MyApplication.messageList.size(); i++) {
            // Copies entries pairwise from the global lists, which are filled together in
            // onFetchOSDTemplateSuccess.
            messageList.add(MyApplication.messageList.get(i));
            codes.add(MyApplication.codeList.get(i));
        }
        // The adapter is null when context was null during onCreateView.
        if (messageAdapter != null) {
            // notify adapter about the data set changes
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Method:     onFetchOSDTemplateSuccess
     * @param: response.
     */
    @Override
    public void onFetchOSDTemplateSuccess(@Nullable JSONArray response) {
        // Dismiss the progress dialog
        if ((context != null) && (getActivity() != null)
                && (!getActivity().isFinishing())) {
            ProgressDialogUtility.dismissDialog();
        }
        // Clear the previous list first
        MyApplication.messageList.clear();
        // Both lists are cleared even when the response is empty. The next onCreateView then finds
        // them empty and fetches again.
        MyApplication.codeList.clear();
        if (response != null && response.length() > 0) {
            // Parse the response and add the list
            for (int i = 0; i < response.length(); i++) {
                // If an entry fails to parse, the JSONException is logged and the loop moves on to
                // the next entry.
                try {
                    String templateMessage = response.getJSONObject(i).getString("message");
                    String templateCode = response.getJSONObject(i).getString("code");
                    MyApplication.messageList.add(templateMessage);
                    MyApplication.codeList.add(templateCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // populate the message and code list and notify the adapter
            populateOSDMessageList();
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Method:     onFetchOSDTemplateFailure
     * @param: errorMessage.
     */
    @Override
    public void onFetchOSDTemplateFailure(String errorMessage) {
        // The error dialog is shown only while the activity is alive and not finishing.
        if ((context != null) && (getActivity() != null)
                && (!getActivity().isFinishing())) {
            ProgressDialogUtility.dismissDialog();
            // Display the error message
            AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error)
                    , errorMessage);
        }
    }

    /**
     * Method:     onOSDSuccess
     */
    @Override
    public void onOSDSuccess() {
        // The success dialog is shown only while the activity is alive and not finishing.
        if ((context != null) && (getActivity() != null)
                && (!getActivity().isFinishing())) {
            ProgressDialogUtility.dismissDialog();
            // Display the success message
            AlertDialogUtility.showMessage(context, "Success", "Message sent successfully.");
        }
    }

    /**
     * Method:     onOSDFailure
     * @param: errorMessage.
     */
    @Override
    public void onOSDFailure(String errorMessage) {
        if ((context != null) && (getActivity() != null)
                && (!getActivity().isFinishing())) {
            ProgressDialogUtility.dismissDialog();
            // Display the error message
            AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error)
                    , errorMessage);
        }
    }
}
