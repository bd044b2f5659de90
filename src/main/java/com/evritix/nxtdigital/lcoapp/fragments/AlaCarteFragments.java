/*
 * Looks up a customer by the number typed into the screen, lists the customer's a-la-carte packs
 * for multi-selection, and hands the checked packs to the confirmation screen. The work is a chain
 * of callbacks. getAlacatePack starts CustomerDetailApi. onFetchCustomerDetailSuccess stores name,
 * mobile and email, then starts GetPacksApi. getPackSuccess shows the non-slab packs in the
 * adapter and keeps the slab packs aside. Checkout sends the checked packs' channel counts to
 * SlabSlicingApi, and either slab callback opens ConfirmDetailsActivity with the stored customer
 * fields. Separately, onMessageEvent keeps a running totalAmount from EventBus events.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.evritix.nxtdigital.lcoapp.adapters.ProductMultiSelectPackAdapter;
import com.evritix.nxtdigital.lcoapp.apis.CustomerDetailApi;
import com.evritix.nxtdigital.lcoapp.apis.GetPacksApi;
import com.evritix.nxtdigital.lcoapp.apis.SlabSlicingApi;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain;
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks;
import com.evritix.nxtdigital.lcoapp.objects.ResponseSlabDetail;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the callback target for all three APIs and for the pack adapter, so each request's
 * result comes back into one of the methods below.
 */
public class AlaCarteFragments extends Fragment implements SlabSlicingApi.SlabSlicingApiInterface, GetPacksApi.GetPackIntrface, CustomerDetailApi.CustomerDetailInterface, ProductMultiSelectPackAdapter.AddPackInterface {

    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    public View v;
@BindView(R.id.rView)
public RecyclerView rView;
@BindView(R.id.buttonCheckout)
public Button buttonCheckout;
@BindView(R.id.etCustomerId)
public EditText etCustomerId;
@BindView(R.id.etCustomerName)
public EditText etCustomerName;
@BindView(R.id.lltCustomerName)
public LinearLayout lltCustomerName;
@BindView(R.id.btAddBasePack)
public Button btAddBasePack;
@BindView(R.id.lltButton)
public LinearLayout lltButton;
@BindView(R.id.lltTop)
public LinearLayout lltTop;
@BindView(R.id.edittextSearchPlan)
public EditText edittextSearchPlan;
public Context context;
public ProductMultiSelectPackAdapter adapter;
/**
 * Slab rows that onMessageEvent reads when it adds a slab price to totalAmount.
 */
public ArrayList<ResponseSlabDetail> slabDetails;
    /**
     * These three customer fields are filled by onFetchCustomerDetailSuccess and passed to
     * ConfirmDetailsActivity by both slab callbacks; each stays null when the detail response
     * lacks its key.
     */
    private String customerName;
    private String emailId;
    private String mobileNumber;
/**
 * Running amount kept by onMessageEvent.
 */
public float totalAmount;

/**
 * Packs whose product type is "slab", rebuilt by each getPackSuccess; their product ids decide
 * which slab detail rows count toward the checkout price and tax.
 */
public ArrayList<ResponseGetPacks> slabPacks=new ArrayList<>();
    /**
     * Held so onDestroy can cancel a pack request that is still in flight.
     */
    private GetPacksApi getPacksApi;


    /**
     * Fetches the customer's details; the a-la-carte packs are loaded once they arrive.
     */
    private void getAlacatePack() {
        ProgressDialogUtility.showDialog(context, "Fetching Details..");
        // The trimmed number is the lookup key, and the reply arrives at
        // onFetchCustomerDetailSuccess or onFetchCustomerDetailFailure, which dismiss this dialog.
        new CustomerDetailApi(context, this, etCustomerId.getText().toString().trim()).fetchCustomerDetail();

    }

    /**
     * Stores the number under "customerid"; onCreateView copies it into etCustomerId and, when it
     * is non-empty, starts the fetch right away.
     */
    public static AlaCarteFragments newInstance(String customerId) {
        AlaCarteFragments fragmentFirst = new AlaCarteFragments();
        Bundle args = new Bundle();
        args.putString("customerid", customerId);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    public Unbinder unbinder;

    /**
     * onMessageEvent picks its branch by whether this is null.
     */
    public Menu optionsMenu;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.layout_addons_with_search, container, false);
        // The returned unbinder is released in onDestroyView, which nulls the bound view fields.
        unbinder = ButterKnife.bind(this, v);
        // onCreateView can run again for the same fragment while the registration made earlier
        // still holds until onDestroy, and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            etCustomerId.setText(getArguments().getString("customerid"));

        }
        // context is the one stored in onAttach, which runs before onCreateView.
        rView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter starts empty and gets its items from getPackSuccess.
        adapter = new ProductMultiSelectPackAdapter(context, this, new ArrayList<ResponseGetPacks>(),"ALACARTE");
        rView.setAdapter(adapter);
        edittextSearchPlan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text=s.toString();
                // Each edit re-filters the adapter's list with the full current text; setting the
                // text to "" in getDetails also lands here.
                adapter.filter(text, responseGetPacks -> null);
            }
        });
        // Fetches at once only when newInstance supplied a non-empty number.
        if (!etCustomerId.getText().toString().isEmpty()) {
            getAlacatePack();
        }

        return v;
    }

    /**
     * Sums channelcount over the checked packs, but each pass overwrites activeChannelCount, so it
     * ends as the last checked pack's value. For example, packs with channelcount 10 and 15 and
     * active counts 3 and 7 send 25 and 7. With nothing checked it still sends 0 and 0, and the
     * "Select any Plan" error comes from the slab callback afterwards.
     */
    @OnClick(R.id.buttonCheckout)
    public void buttonCheckout() {
        if (context != null) {
            ArrayList<ResponseGetPacks> selectedPackList = adapter.getCheckedItems();
            int activeChannelCount = 0;
            int channelCount = 0;
            for (int i = 0; i < selectedPackList.size(); i++) {
                activeChannelCount = selectedPackList.get(i).getActivechannelcount();
                channelCount = channelCount + selectedPackList.get(i).getChannelcount();
            }
            if (context != null) {
                ProgressDialogUtility.showDialog(context, "Subscribing..");
                new SlabSlicingApi(context, this, channelCount, activeChannelCount).slabSlicing();
            }

        }
    }

    /**
     * Clears the checks and the search text before a new lookup so that old selections and filters
     * do not carry over to another customer.
     */
    @OnClick(R.id.btAddBasePack)
    public void getDetails() {
       if(adapter !=null){
           adapter.clearChecked();
       }
        if (context != null) {
              edittextSearchPlan.setText("");
            // An empty or blank number shows an error and sends no request.
            if (etCustomerId.getText().toString().trim().isEmpty()) {
                AlertDialogUtility.showError(context, "Enter CAN/STB/SMC Number");
            } else {
                getAlacatePack();
            }
        }
    }

    /**
     * Splits the fetched packs into selectable packs and slab packs.
     */
    @Override
    public void getPackSuccess(ArrayList<ResponseGetPacks> responseGetActivePacks) {
        try {

            if (context != null) {
                ProgressDialogUtility.dismissDialog();

                if (buttonCheckout != null) {
                    buttonCheckout.setVisibility(View.VISIBLE);
                }

                if (edittextSearchPlan != null) {
                    edittextSearchPlan.setVisibility(View.VISIBLE);
                }
                ProgressDialogUtility.dismissDialog();
                // Cleared first so slab ids from a previous customer do not count in the next
                // checkout's price.
                slabPacks.clear();
                ArrayList<ResponseGetPacks> responseGetPackss = new ArrayList<>();
                if (responseGetActivePacks != null && !responseGetActivePacks.isEmpty()) {
                    for (int i = 0; i < responseGetActivePacks.size(); i++) {
                        // Split is by exact, case-sensitive match on "slab". For example, types
                        // "slab" and "bouquet" put the first pack in slabPacks and the second in
                        // the visible list. A null type name throws here, and the catch below then
                        // skips setItems.
                        if (!responseGetActivePacks.get(i).getProducttypename().equals("slab")) {
                            responseGetPackss.add(responseGetActivePacks.get(i));

                        }
                        if (responseGetActivePacks.get(i).getProducttypename().equals("slab")) {
                             slabPacks.add(responseGetActivePacks.get(i));
                        }
                    }
                }
                // A null or empty response sets an empty list, clearing whatever the adapter
                // showed before.
                adapter.setItems(responseGetPackss);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void getPackFailure(String message) {
        // The context must be an Activity for these casts; a finishing or destroyed activity gets
        // no dialog, since a dialog cannot be shown on a window that is going away.
        if (context != null && !((Activity) context).isFinishing() && message != null && !((Activity) context).isDestroyed()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showError(context, message);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for dialogs, API calls and layout; the callbacks test it for null before touching
        // the UI.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HomeScreenActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.add_ala_carte_boquets));

    }

    @Override
    public void onDestroy() {
        // Matches the register in onCreateView, and cancelling stops a pending pack reply from
        // reaching this fragment.
        EventBus.getDefault().unregister(this);
        if (getPacksApi != null) {
            getPacksApi.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why getPackSuccess checks
        // buttonCheckout and edittextSearchPlan before using them.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFetchCustomerDetailSuccess(JSONObject customerDetailObject) {
        try {
            if (context != null) {
                // Reset first so a response missing a key leaves null rather than the previous
                // customer's value.
                customerName = null;
                mobileNumber = null;
                emailId = null;
                if (customerDetailObject != null) {
                    if (customerDetailObject.has("firstname")) {
                        customerName = customerDetailObject.getString("firstname");
                    }
                    if (customerDetailObject.has("mobileno")) {
                        mobileNumber = customerDetailObject.getString("mobileno");
                    }
                    if (customerDetailObject.has("email")) {
                        emailId = customerDetailObject.getString("email");
                    }
                }
                ProgressDialogUtility.dismissDialog();
                // Swaps the detail dialog for a fresh one that stays up until a pack callback
                // dismisses it.
                ProgressDialogUtility.showDialog(context, "Fetching Details..");
                // Stored in the field so onDestroy can cancel it.
                getPacksApi = new GetPacksApi(context, this, etCustomerId.getText().toString().trim(), "ALACARTE");
                getPacksApi.getPacksPacks();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFetchCustomerDetailFailure(String errorMsg) {
        try {
            if (context != null) {
                ProgressDialogUtility.dismissDialog();
                AlertDialogUtility.showError(context, errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void slabSlabslcingSuccss(ArrayList<ResponseSlabDetail> responseSlabDetailList) {
        try {
            ProgressDialogUtility.dismissDialog();
            float totalPrice=0.0f;
            float totalTax=0.0f;
            if(slabPacks !=null && slabPacks.size()>0 && responseSlabDetailList.size()>0){

                for(int i=0;i<responseSlabDetailList.size();i++){
                    for(int j=0;j<slabPacks.size();j++){
                        if(responseSlabDetailList.get(i).getProductid()==slabPacks.get(j).getProductid()){
                            totalPrice=totalPrice+responseSlabDetailList.get(i).getLconcfprice();
                            totalTax=totalTax+responseSlabDetailList.get(i).getLconcftax();
                        }
                    }
                }
            }
            // Copied before the adapter is cleared so the list handed to the confirmation screen
            // keeps the selection.
            ArrayList<ResponseGetPacks> product = new ArrayList<>(adapter.getCheckedItems());
            if (product.size() > 0 && getContext() != null) {
                ConfirmDetailsActivity.open(getContext(), product, etCustomerId.getText().toString().trim(), "ALACARTE",totalPrice,totalTax,customerName,emailId,mobileNumber);
                // The list is emptied after opening the confirmation screen, so returning here
                // needs a fresh lookup.
                adapter.clearChecked();
                adapter.clearItems();
            } else {
                if (context != null) {
                    AlertDialogUtility.showError(context, "Select any Plan");
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void slabSlabSlcingFilure(String message) {
        try {
            if (this.context != null) {
                ProgressDialogUtility.dismissDialog();
                ArrayList<ResponseGetPacks> product = new ArrayList<>(adapter.getCheckedItems());
                if (getContext() != null && product.size() > 0) {
                    adapter.clearChecked();
                    adapter.clearItems();
                    ConfirmDetailsActivity.open(getContext(), product, etCustomerId.getText().toString().trim(), "ALACARTE",0f,0f,customerName,emailId,mobileNumber);
                }
                else {
                    if (this.context != null) {
                        AlertDialogUtility.showError(context, "Select any Plan");
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventMain messageEventMain) {

        // With optionsMenu set, "YES" adds the event amount plus matching slab prices, and "NO"
        // subtracts. Without it, "BASENO" replaces the total with the event amount and any other
        // flag resets it to 0.
        if(optionsMenu!=null){
            if (messageEventMain.getFlag().equals("YES")) {
                totalAmount = totalAmount + messageEventMain.getMessage();
                int channelCount = 0;
                channelCount = channelCount + messageEventMain.getChannelCount();
                for (int i = 0; i < slabDetails.size(); i++) {
                    // The channel count here is only the event's own count. Because the
                    // comparisons are strict, exactly 20 or exactly 50 channels match no slab.
                    if (slabDetails.get(i).getIdncfslab() == 1 && slabDetails.get(i).getSlabceiling() == 25 && channelCount < 20) {
                        totalAmount = totalAmount + slabDetails.get(i).getSlabprice();
                    } else if (slabDetails.get(i).getIdncfslab() == 25 && slabDetails.get(i).getSlabceiling() == 50 && channelCount > 20 && channelCount < 50) {
                        totalAmount = totalAmount + slabDetails.get(i).getSlabprice();
                    } else if (slabDetails.get(i).getIdncfslab() == 50 && slabDetails.get(i).getSlabceiling() == 50 && channelCount > 50 && channelCount < 75) {
                        totalAmount = totalAmount + slabDetails.get(i).getSlabprice();
                        totalAmount = totalAmount + slabDetails.get(i).getSlabprice();
                    }
                }
            } else if (messageEventMain.getFlag().equals("NO")) {
                // Subtracts only while the amount is below the total; for example, 100 with 30
                // gives 70.
                if (totalAmount > 0 && messageEventMain.getMessage() < totalAmount) {
                    totalAmount = totalAmount - messageEventMain.getMessage();
                    int channelCount = 0;
                    channelCount = messageEventMain.getChannelCount();
                } else {
                    // Otherwise the total becomes amount minus total; for example, 100 with 150
                    // gives 50.
                    totalAmount = messageEventMain.getMessage() - totalAmount;
                }
            }
        }
        else {
            if (messageEventMain.getFlag().equals("BASENO")) {
                totalAmount = 0;
                totalAmount = messageEventMain.getMessage();
            }
            else {
                totalAmount=0;
            }

        }
    }

    /**
     * Adapter check events are ignored; the checkout reads the adapter's checked items instead.
     */
    @Override
    public void addPack(boolean isChecked, String compareNumber) {

    }

}
