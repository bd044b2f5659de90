/*
 * A screen fragment where the user enters a customer id, loads that customer's details, then lists
 * the packs for the fragment's product type so one can be picked and sent to
 * ConfirmDetailsActivity. Control flows getDetails → CustomerDetailApi →
 * onFetchCustomerDetailSuccess, which starts a BroadBandDetailsApi lookup (sets availableCustomer)
 * and a GetPacksApi request whose success builds the RecyclerView adapter. When a pack is checked
 * and neither availableCustomer nor isBrodBandDetailsSubmitted is true, a prefilled dialog
 * collects broadband details, validates them and posts them through PostBroadBandDetails, whose
 * success sets isBrodBandDetailsSubmitted. Pending API calls are cancelled and the EventBus
 * subscription is dropped in onDestroy.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.ConfirmDetailsActivity;
import com.evritix.nxtdigital.lcoapp.HomeScreenActivity;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.ProductListSingleSelectionAdapter;
import com.evritix.nxtdigital.lcoapp.adapters.ProductSingleSelectionPackAdapter;
import com.evritix.nxtdigital.lcoapp.apis.BroadBandDetailsApi;
import com.evritix.nxtdigital.lcoapp.apis.ChannelListApi;
import com.evritix.nxtdigital.lcoapp.apis.CustomerDetailApi;
import com.evritix.nxtdigital.lcoapp.apis.GetPacksApi;
import com.evritix.nxtdigital.lcoapp.apis.PostBroadBandDetails;
import com.evritix.nxtdigital.lcoapp.base.ValidationException;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;
import com.evritix.nxtdigital.lcoapp.base.exception.AadharLengthException;
import com.evritix.nxtdigital.lcoapp.base.exception.PhoneException;
import com.evritix.nxtdigital.lcoapp.base.exception.PhoneLengthException;
import com.evritix.nxtdigital.lcoapp.base.exception.UserIdException;
import com.evritix.nxtdigital.lcoapp.base.exception.ZipCodeException;
import com.evritix.nxtdigital.lcoapp.base.exception.ZipCodeLengthException;
import com.evritix.nxtdigital.lcoapp.objects.CustomerStbReturn;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain;
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ShowValidationMessageKt;
import com.evritix.nxtdigital.lcoapp.widget.SimpleTextWatcher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every API and adapter callback interface itself, so each request below is created
 * with this fragment as its listener and its results arrive in the overridden methods.
 */
public class AddBasePackSubscribe extends Fragment implements CustomerDetailApi.CustomerDetailInterface,
        GetPacksApi.GetPackIntrface, BroadBandDetailsApi.BroadBandDetailsInterface, ProductListSingleSelectionAdapter.ProductListSingleSelectionAdapterInterface, ProductSingleSelectionPackAdapter.PlanWasChecked, PostBroadBandDetails.PostBroadBandDetailsApiInterface {


    /**
     * Backing list handed to the adapter; getPackSuccess clears and refills it rather than
     * replacing it, and onCreateView replaces it with a fresh empty list.
     */
    public ArrayList<ResponseGetPacks> packList = new ArrayList<>();
    public ProductSingleSelectionPackAdapter adapter;
    public Context context;
    public View view;
    public Menu menu;
    /**
     * Recomputed only in onMessageEvent, and only while menu is non-null.
     */
    public float balance;
    /**
     * Reset to false before each broadband lookup and set from the "availablecustomer" field of
     * its response; together with isBrodBandDetailsSubmitted it decides whether checking a pack
     * opens the broadband dialog.
     */
    public boolean availableCustomer;
    @BindView(R.id.rView)
    public RecyclerView rView;
    @BindView(R.id.buttonCheckout)
    public Button buttonCheckout;
    @BindView(R.id.txtDesc)
    public TextView txtDesc;
    @BindView(R.id.edittextSearchPlan)
    public EditText edittextSearchPlan;
    @BindView(R.id.etCustomerId)
    public EditText etCustomerId;
    @BindView(R.id.imageViewInformation)
    public ImageView imageViewInformation;
    @BindView(R.id.etCustomerName)
    public EditText etCustomerName;
    @BindView(R.id.lltCustomerName)
    public LinearLayout lltCustomerName;
    @BindView(R.id.lltButton)
    public LinearLayout lltButton;
    @BindView(R.id.lltTop)
    public LinearLayout lltTop;
    @BindView(R.id.btAddBasePack)
    public Button btAddBasePack;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    private BroadBandDetailsApi broadBandDetailsApi;
    private String productType;
    private GetPacksApi getPacksApi;
    /**
     * True means the description is hidden, so the next tap on the information icon shows it.
     */
    private boolean flag = true;
    /**
     * Set true only by a successful broadband post and reset on each new customer lookup, so the
     * dialog is asked for again for every customer.
     */
    private boolean isBrodBandDetailsSubmitted = false;
    /**
     * Created in onCreateView; fetchChannels does nothing while it is still null.
     */
    private ChannelListApi channelListApi;

    /**
     * Creates this fragment for the given product type.
     * @param productType
     * @return
     */
    public static AddBasePackSubscribe newInstance(String productType) {
        AddBasePackSubscribe addBasePackSubscribe = new AddBasePackSubscribe();
        Bundle args = new Bundle();
        // Arguments are read back in onCreateView, which is where productType gets its value.
        args.putString("productType",productType);
        addBasePackSubscribe.setArguments(args);
        return addBasePackSubscribe;
    }
    /**
     * Creates this fragment for the given product type and customer id.
     * @param productType
     * @param customerId
     * @return
     */
    public static AddBasePackSubscribe newInstance(String productType, String customerId) {
        AddBasePackSubscribe addBasePackSubscribe = new AddBasePackSubscribe();
        Bundle args = new Bundle();
        // Prefills the customer id field in onCreateView; the one-argument factory leaves it
        // empty.
        args.putString("customerid",customerId);
        args.putString("productType",productType);
        addBasePackSubscribe.setArguments(args);
        return addBasePackSubscribe;
    }


    /*
    * This method opens the confirmation screen with the selected plans, or asks to select one
    * */
    public void subscribeButtonHandle() {
        // The adapter is null until the first successful pack fetch, so pressing checkout before
        // that falls through to the error.
        if (getContext() != null && adapter!=null&& adapter.getCheckedItems().size() > 0) {
            // The customer id is taken trimmed from the text field; the two zero amounts and three
            // empty strings are fixed values for the remaining parameters.
            ConfirmDetailsActivity.open(getContext(), adapter.getCheckedItems(), etCustomerId.getText().toString().trim(), productType,0f, 0f, "", "", "");
            // Selection is cleared once the confirmation screen has been opened.
            adapter.clearSelectedItems();
        } else if (context != null) {
            // Uses the context stored in onAttach rather than getContext, which the first branch
            // has already found null or unusable.
            AlertDialogUtility.showError(context, "Select Any Plan");


        }
    }


    /*
    * This method is a callback method which will receive call after fetching details from customer got
    * success or failure
    * */
    @Override
    public void onFetchCustomerDetailSuccess(JSONObject jsonObject) {
        try {
            if (context != null) {
                // Replaces the lookup dialog with a new one that getPackSuccess or getPackFailure
                // later dismisses.
                ProgressDialogUtility.dismissDialog();
                ProgressDialogUtility.showDialog(context,"Fetching Details....");
                // The id for the broadband lookup comes from the saved customer JSON, while the
                // pack request below uses the raw, untrimmed text of the id field.
                String customerId =  getCutomerDetails().getCustomerId();
                // Both flags are reset so the previous customer's broadband answers cannot
                // suppress the dialog for this one.
                isBrodBandDetailsSubmitted = false;
                availableCustomer = false;
                broadBandDetailsApi = new BroadBandDetailsApi(context,this,customerId);
                // The broadband lookup and the pack request are both started here, one after the
                // other.
                broadBandDetailsApi.isUseSubmittedBroadBandDetailsOrNot();
                getPacksApi = new GetPacksApi(context, this, etCustomerId.getText().toString(), productType);
                getPacksApi.getPacksPacks();




            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onFetchCustomerDetailFailure(String msg) {
        try {
            if (context != null) {
                ProgressDialogUtility.dismissDialog();
                // Clears any pack list left from an earlier customer before the error is shown.
                handleIfErrorComes();
                AlertDialogUtility.showError(context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Reads the customer details saved from the API
     *
     */
    private CustomerStbReturn getCutomerDetails() {
        // Reads the JSON string stored under "customerdata" in the private "CUSTOMERDETAILS"
        // preferences; this method and setAlertBox both depend on it having been saved.
        SharedPreferences sharedpreferences = context.getSharedPreferences("CUSTOMERDETAILS", Context.MODE_PRIVATE);
        String customerDataJson = sharedpreferences.getString("customerdata", null);
        // The string is parsed into a tree and serialised again before Gson maps it onto
        // CustomerStbReturn through the TypeToken.
        JsonObject jobj = (JsonObject) new JsonParser().parse(customerDataJson);
        Type retType = new TypeToken<CustomerStbReturn>() {
        }.getType();
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jobj.toString(), retType);
    }
    /**
     * Acts only when an adapter exists; INVISIBLE hides the list, search box and checkout button
     * while keeping their layout space.
     */
    private void handleIfErrorComes() {
        if (adapter != null) {
            adapter.clearAdapterList();
            edittextSearchPlan.setVisibility(View.INVISIBLE);
            rView.setVisibility(View.INVISIBLE);
            buttonCheckout.setVisibility(View.INVISIBLE);

        }
    }


    /*
    * This method is a callback method which will receive call after fetching product got
    * success or failure
    * */
    @Override
    public void getPackSuccess(ArrayList<ResponseGetPacks> packs) {
        try {
            ProgressDialogUtility.dismissDialog();
            buttonCheckout.setVisibility(View.VISIBLE);
            edittextSearchPlan.setVisibility(View.VISIBLE);
            rView.setVisibility(View.VISIBLE);
            // Clearing and refilling keeps the same list object, so the adapter always reads
            // packList.
            packList.clear();

            packList.addAll(packs);
            // A new adapter is built on each success, so no earlier selection or filter survives a
            // new fetch.
            adapter = new ProductSingleSelectionPackAdapter(packList, productType, this);
            // Tapping a pack's channel link routes here to fetchChannels with that pack.
            adapter.setChannelClickListener(responseGetPacks -> fetchChannels(responseGetPacks));
            rView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rView.setAdapter(adapter);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the channel names for the pack's product id and shows them in a dialog; errors are
     * passed to getPackFailure.
     */
    private void fetchChannels(ResponseGetPacks responseGetPacks) {
        if (channelListApi != null) {
            ProgressDialogUtility.showDialog(context, "Fetching Channels...");
            channelListApi.fetchChannels(String.valueOf(responseGetPacks.getProductid()), new ApiResponseListener<List<String>>() {
                @Override
                public void success(List<String> response) {
                    ProgressDialogUtility.dismissDialog();
                    // Assumes the context is an Activity and skips the dialog if it is finishing,
                    // since the response can arrive after the screen is closing.
                    if (!((Activity) context).isFinishing()) {
                        AlertDialogUtility.showChannelList(context, response);
                    }
                }

                @Override
                public void error(@NonNull String error) {
                    ProgressDialogUtility.dismissDialog();
                    // A channel error goes through the pack-failure path, which also clears the
                    // pack list and hides the search box and checkout button.
                    getPackFailure(error);
                }
            });
        }

    }

    @Override
    public void getPackFailure(String msg) {
        try {
            if (context != null) {
                AlertDialogUtility.showError(context, msg);
                ProgressDialogUtility.dismissDialog();
                handleIfErrorComes();
                // GONE is applied whether or not handleIfErrorComes acted, so these two views
                // collapse even when no adapter existed yet.
                buttonCheckout.setVisibility(View.GONE);
                edittextSearchPlan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @OnClick({R.id.buttonCheckout})
    public void buttonCheckout() {
        subscribeButtonHandle();
    }

    /*
    * Fetches the customer details for the entered customer id
    * */
    @OnClick({R.id.btAddBasePack})
    public void getDetails() {
        // Clears the search text so the new pack list is not filtered by an old query.
        edittextSearchPlan.setText("");
        // Only an empty field is rejected; the text is not trimmed, so spaces alone pass this
        // check.
        if (etCustomerId.getText().toString().isEmpty()) {
            handleIfErrorComes();
            AlertDialogUtility.showError(context, "Please enter Customer Id/Serial Number");
        } else {
            ProgressDialogUtility.showDialog(context, "Fetching Details...");
            new CustomerDetailApi(context, this, etCustomerId.getText().toString()).fetchCustomerDetail();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callbacks check this field rather than getContext before touching the UI.
        this.context = context;
    }

    /**
     * The cast requires this fragment to be hosted by HomeScreenActivity; under another host the
     * action bar title call fails.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HomeScreenActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.basepack_fragment));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_subscribe_base_pack, container, false);
        // Binding must happen before any bound view is touched below.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            etCustomerId.setText(getArguments().getString("customerid"));

        }
        // The guard prevents a second registration when the view is recreated; the matching
        // unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        packList = new ArrayList<>();
        channelListApi = new ChannelListApi(context);
        if (getArguments() != null) {
            productType = getArguments().getString("productType");

        }

        // Every edit re-filters the current adapter; edits made before the first pack fetch are
        // ignored.
        edittextSearchPlan.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (adapter != null) {
                    adapter.filter(editable.toString());
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled so their callbacks do not run against a destroyed
        // fragment.
        if (null != channelListApi) {
            channelListApi.cancel();
        }
        if (getPacksApi != null) {
            getPacksApi.cancel();
        }
        if (broadBandDetailsApi != null) {
            broadBandDetailsApi.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls all bound views; the binder throws if unbind is called twice.
        unbinder.unbind();
    }

    @OnClick({R.id.imageViewInformation})
    public void setInformation() {
        // Alternates the description between visible and gone on each tap.
        if (flag) {
            txtDesc.setVisibility(View.VISIBLE);
            flag = false;

        } else {
            txtDesc.setVisibility(View.GONE);
            flag = true;

        }
    }

    @Override
    public void singlePlanSelected(String Srno) {

    }

    @Override
    public void onFetchCustomerBBDetailSuccess(JSONObject jsonObject) {
        try {
            // If "availablecustomer" is missing, getBoolean throws and the flag keeps the false
            // value set before the lookup.
            availableCustomer = jsonObject.getBoolean("availablecustomer");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFetchCustomerBBDetailFailure(String msg) {

        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

    }

    /**
     * Runs on the main thread. balance is zeroed first, so in the "NO" branch the balance > 0 test
     * is false and balance becomes the message value; for example a message of 50 gives 50. Any
     * flag other than "YES" or "NO" leaves it 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventMain event) {
        if (menu != null) {
            balance = 0;
            if (event.getFlag().equals("YES")) {
                balance = 0;
                balance = event.getMessage();
            } else if (event.getFlag().equals("NO")) {

                if (balance > 0 && event.getMessage() < balance) {
                    balance = balance - event.getMessage();
                } else {
                    balance = event.getMessage() - balance;
                }

            } else {
                balance = 0;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void radioButtonWasChecked(ResponseGetPacks packs) {
        // The dialog opens only when the customer is not already available and no details have
        // been posted for this customer.
        if (!isBrodBandDetailsSubmitted&&!availableCustomer){
            setAlertBox();

        }
    }
    @Override
    public void onBroadBandDetailsSuccess(JSONObject jsonObject) {
        // After this, further pack selections no longer open the dialog for the current customer.
        isBrodBandDetailsSubmitted = true;
        Log.d("TAG", "onBroadBandDetailsSuccess: "+jsonObject);
        Toast.makeText(context, "successfully stored broadband details", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onBroadBandDetailsFailure(String msg) {
        isBrodBandDetailsSubmitted = false;

        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * setting alert box view and performing click uses
     *
     */
    private void setAlertBox() {

        // Builds the broadband dialog prefilled from the saved customer details; Save validates
        // and posts then closes it, Close dismisses it and clears the pack selection.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);


            View alertView = LayoutInflater.from(context).inflate(R.layout.add_broadband_details_dialog, null);
            CustomerStbReturn customerStb = getCutomerDetails();
            EditText editTextFirstName = alertView.findViewById(R.id.editTextFirstName);
            EditText editTextEmailId = alertView.findViewById(R.id.editTextEmailId);
            EditText editTextMobileNo = alertView.findViewById(R.id.editTextMobileNo);
            EditText editTextAddress = alertView.findViewById(R.id.editTextAddress1);
            EditText editTextAadharNo = alertView.findViewById(R.id.editTextAadharNo);
            // First name and surname are joined with two spaces, as are the two address lines
            // below.
            editTextFirstName.setText(customerStb.getFirstName() + "  " + customerStb.getSurName());
            editTextEmailId.setText(customerStb.getEmail());
            editTextMobileNo.setText(customerStb.getMobileNo());
            editTextAadharNo.setText(customerStb.getAadhar());
            editTextAddress.setText(customerStb.getAddress1() + "  " + customerStb.getAddress2());


            EditText editTextZipCode = alertView.findViewById(R.id.editTextZipCode);
            editTextZipCode.setText(customerStb.getPostalCode());

            // Not prefilled, so validate rejects Save until the user types a customer id.
            EditText editTextCustomerId = alertView.findViewById(R.id.editTextCustomerId);
            AlertDialog dialog = builder.setView(alertView).create();
            alertView.findViewById(R.id.button_Save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String customerIdVal = editTextCustomerId.getText().toString();
                    String zipCodeVal = editTextZipCode.getText().toString();
                    String mobileNumber = editTextMobileNo.getText().toString();
                    // A null Editable is treated as an empty Aadhaar number, which validate
                    // accepts.
                    String aadharNo = editTextAadharNo.getText() == null ? "" : editTextAadharNo.getText().toString();
                    try {
                        boolean validated = validate(customerIdVal, zipCodeVal, mobileNumber, aadharNo);
                        if (validated) {
                            postDetails(customerIdVal, zipCodeVal, editTextEmailId.getText().toString(), editTextFirstName.getText().toString(), mobileNumber, aadharNo, editTextAddress.getText().toString());
                            // The dialog closes only after a valid post request has been made; on
                            // a ValidationException it stays open and the message is shown.
                            dialog.dismiss();
                        }
                    } catch (ValidationException e) {
                        ShowValidationMessageKt.showValidationMessage(e, context);
                    }
                }
            });

            alertView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Clearing the selection lets the same pack be checked again, which reopens
                    // the dialog.
                    adapter.clearSelectedItems();

                }
            });
            dialog.show();

    }

    /**
     * Checks run in order and the first failing rule throws; the method never returns false. For
     * example zip "56001" (5 chars) throws ZipCodeLengthException, mobile "987654321" (9 chars)
     * throws PhoneLengthException, and an Aadhaar of 1–11 chars throws while an empty or 12-char
     * one passes.
     */
    private boolean validate(String customerIdVal, String zipCodeVal, String mobileNumber, String aadharNo) {

            if (customerIdVal.length() == 0) {
                throw new UserIdException();
            } else if (zipCodeVal.isEmpty() || zipCodeVal.length() == 0) {
                throw new ZipCodeException();
            } else if (zipCodeVal.length() < 6) {
                throw new ZipCodeLengthException();
            }else if(mobileNumber.isEmpty()){
                throw new PhoneException();
            }
            else if (mobileNumber.length() < 10&&!mobileNumber.isEmpty()) {
                throw new PhoneLengthException();
            }
            else if(!isValidPhone(mobileNumber)){
                throw new PhoneLengthException();
            }
            else if (aadharNo.length() < 12&&aadharNo.length() >= 1) {
                throw new AadharLengthException();
            }
            return true;
    }
    public static boolean isValidPhone(String phone) {
        // Allows an optional "+" country code of 1–3 digits, then an area part of 1–3 digits or
        // 1–3 digits in brackets, and groups of 3–4 and 4 digits with optional "-", " " or "."
        // separators. "9876543210" matches (3+3+4 digits), but "919876543210" without "+" does
        // not, as at most 11 digits fit without a country code.
        String expression = "^(\\+\\d{1,3}( )?)?((\\(\\d{1,3}\\))|\\d{1,3})[- .]?\\d{3,4}[- .]?\\d{4}$";
        CharSequence inputStr = phone;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * This method will help to post broad band API
     * */
    private void postDetails(String customerIdVal, String zipCodeVal, String emailIdVal, String firstName, String mobileNo, String aadharNo, String address) {
        // userid is the id typed in the dialog, while customerid is the trimmed id from the main
        // screen field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", customerIdVal);
            jsonObject.put("customerid", etCustomerId.getText().toString().trim());
            jsonObject.put("postalcode", zipCodeVal);
            jsonObject.put("username", firstName);
            jsonObject.put("email", emailIdVal);
            jsonObject.put("mobileno", mobileNo);
            jsonObject.put("aadharno",aadharNo);
            jsonObject.put("address",address);
            PostBroadBandDetails postBroadBandDetails = new PostBroadBandDetails(this,context, jsonObject);
            // The result arrives in onBroadBandDetailsSuccess or onBroadBandDetailsFailure, which
            // set isBrodBandDetailsSubmitted.
            postBroadBandDetails.postBroadBand();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
