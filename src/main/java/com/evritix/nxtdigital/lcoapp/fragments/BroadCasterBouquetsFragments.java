/*
 * Lets the user look up a customer by ID, load that customer's packs, pick some and check out. The
 * add button runs a customer-detail lookup, and its success starts the pack fetch. getPackSuccess
 * splits the returned packs by product type into addon, broadcaster and slab lists, and shows the
 * addon list first. Checkout sends the checked packs' channel counts to the slab-slicing API.
 * Success and failure both open ConfirmDetailsActivity with the checked packs, differing only in
 * the slab price and tax passed. A progress dialog is shown before each request and dismissed in
 * its callback.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.ConfirmDetailsActivity;
import com.evritix.nxtdigital.lcoapp.HomeScreenActivity;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.ProductMultiSelectPackAdapter;
import com.evritix.nxtdigital.lcoapp.apis.ChannelListApi;
import com.evritix.nxtdigital.lcoapp.apis.CustomerDetailApi;
import com.evritix.nxtdigital.lcoapp.apis.GetPacksApi;
import com.evritix.nxtdigital.lcoapp.apis.SlabSlicingApi;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain;
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks;
import com.evritix.nxtdigital.lcoapp.objects.ResponseSlabDetail;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BroadCasterBouquetsFragments extends Fragment
        implements ProductMultiSelectPackAdapter.AddPackInterface,
        CustomerDetailApi.CustomerDetailInterface, GetPacksApi.GetPackIntrface, SlabSlicingApi.SlabSlicingApiInterface {

    public Unbinder unbinder;
    @BindView(R.id.rView)
    public RecyclerView rView;
    public ProductMultiSelectPackAdapter packAdapter;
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
    @BindView(R.id.edittext_search_plan)
    public EditText edittextSearchPlan;
    public View rootView;
    public Menu menu;
    public Context context;
    public float walletBalance;
    public String broadcasterTypeName, addonTypeName;
    @BindView(R.id.spinner_addons_type)
    public Spinner spinnerAddons;
    public String selectedTypeFilter;
    private ChannelListApi channelListApi;
    /**
     * filteredPacks holds packs of the addon type and broadfilteredPacks those of the broadcaster
     * type; both stay null until the first getPackSuccess, which is why the spinner handler checks
     * them for null.
     */
    private ArrayList<ResponseGetPacks> filteredPacks, broadfilteredPacks;
    private GetPacksApi getPacksApi;
    /**
     * Packs whose type is "slab"; slabSlabslcingSuccss uses their product IDs to choose which slab
     * details are summed.
     */
    public ArrayList<ResponseGetPacks> slabPacks = new ArrayList<>();
    public ArrayList<String> spinnerTypes = new ArrayList<>();

    /**
     * The pack's product ID is sent as a string. Errors go through getPackFailure, so its
     * detached-fragment guard applies here too. Nothing happens before onCreateView has created
     * channelListApi.
     */
    private void fetchChannelsForPack(ResponseGetPacks pack) {
        if (channelListApi != null) {
            ProgressDialogUtility.showDialog(context, "Fetching Channels...");
            channelListApi.fetchChannels(String.valueOf(pack.getProductid()), new ApiResponseListener<List<String>>() {
                @Override
                public void error(@NonNull String message) {
                    ProgressDialogUtility.dismissDialog();
                    getPackFailure(message);
                }

                @Override
                public void success(List<String> channels) {
                    ProgressDialogUtility.dismissDialog();
                    // context comes from onAttach and is cast to Activity, so the channel list is
                    // shown only while the host activity is not finishing.
                    if (!((Activity) context).isFinishing()) {
                        AlertDialogUtility.showChannelList(context, channels);
                    }
                }
            });
        }
    }

    /**
     * Empties the search box and the list and shows checkout; callers then call setItems with the
     * list to display.
     */
    private void clearDetails() {
        edittextSearchPlan.getText().clear();
        packAdapter.setItems(new ArrayList<>());
        buttonCheckout.setVisibility(View.VISIBLE);
    }

    /**
     * The ID is stored under "customerid", which onCreateView reads back to prefill the customer
     * ID field.
     */
    public static BroadCasterBouquetsFragments newInstance(String customerId) {
        BroadCasterBouquetsFragments fragment = new BroadCasterBouquetsFragments();
        Bundle args = new Bundle();
        args.putString("customerid", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike clearDetails, this hides the checkout button, so checkout cannot run on an empty
     * list.
     */
    private void noPlans() {
        edittextSearchPlan.getText().clear();
        packAdapter.setItems(new ArrayList<>());
        buttonCheckout.setVisibility(View.GONE);
        AlertDialogUtility.showError(context, "No plans to Display");
    }

    /**
     * channelCount is summed over all checked packs, but activeChannelCount is overwritten on each
     * pass and ends as the last checked pack's value. For example, packs with channel counts 10
     * and 5 and active counts 3 and 7 give 15 and 7; with nothing checked, both are 0. The result
     * comes back to slabSlabslcingSuccss or slabSlabSlcingFilure.
     */
    @OnClick(R.id.buttonCheckout)
    public void buttonCheckout() {
        ArrayList<ResponseGetPacks> array = packAdapter.getCheckedItems();
        int channelCount = 0, activeChannelCount = 0;
        for (int i = 0; i < array.size(); i++) {
            activeChannelCount = array.get(i).getActivechannelcount();
            channelCount += array.get(i).getChannelcount();
        }
        if (context != null) {
            ProgressDialogUtility.showDialog(context, "Subscribing...");
            new SlabSlicingApi(context, this, channelCount, activeChannelCount).slabSlicing();
        }
    }

    /**
     * A blank trimmed ID only shows an error and sends no request. Otherwise the trimmed text is
     * sent to the customer-detail lookup.
     */
    @OnClick(R.id.btAddBasePack)
    public void getDetails() {
        edittextSearchPlan.setText("");
        String customerId = etCustomerId.getText().toString().trim();
        if (customerId.isEmpty())
            AlertDialogUtility.showError(context, "Enter CAN/STB/SMC Number");
        else {
            ProgressDialogUtility.showDialog(context, "Fetching Details ..");
            new CustomerDetailApi(context, this, etCustomerId.getText().toString().trim()).fetchCustomerDetail();
        }
    }

    /**
     * When the fragment is detached or leaving, this returns before dismissing the progress dialog
     * or showing the error.
     */
    @Override
    public void getPackFailure(String errorMessage) {
        if (context == null || getActivity() == null || getActivity().isFinishing() || isRemoving())
            return;
        ProgressDialogUtility.dismissDialog();
        AlertDialogUtility.showError(context, errorMessage);
    }

    /**
     * The three lists are rebuilt on every call, so a new lookup replaces the previous customer's
     * packs. With the type names set in onCreateView, a "NXT-Addon" pack goes to filteredPacks, a
     * "Broadcaster Pack" pack to broadfilteredPacks and a "slab" pack to slabPacks. The addon list
     * is shown whatever the spinner currently reads; if it is empty, noPlans runs. Any exception
     * is printed and swallowed.
     */
    @Override
    public void getPackSuccess(ArrayList<ResponseGetPacks> packs) {
        try {
            if (context == null)
                return;
            ProgressDialogUtility.dismissDialog();
            filteredPacks = new ArrayList<>();
            broadfilteredPacks = new ArrayList<>();
            slabPacks.clear();
            buttonCheckout.setVisibility(View.VISIBLE);
            // The spinner and search box are revealed only once packs arrive; onCreateView hides
            // the spinner at start.
            spinnerAddons.setVisibility(View.VISIBLE);
            edittextSearchPlan.setVisibility(View.VISIBLE);
            if (packs != null && !packs.isEmpty()) {
                for (int i = 0; i < packs.size(); i++) {
                    if (addonTypeName.equals(packs.get(i).getProducttypename()) &&
                            !packs.get(i).getProducttypename().equals("slab"))
                        filteredPacks.add(packs.get(i));

                    if (broadcasterTypeName.equals(packs.get(i).getProducttypename()) &&
                            !packs.get(i).getProducttypename().equals("slab"))
                        broadfilteredPacks.add(packs.get(i));

                    if (packs.get(i).getProducttypename().equals("slab")) {
                        slabPacks.add(packs.get(i));
                    }
                }
            }
            if (filteredPacks != null && !filteredPacks.isEmpty()) {
                clearDetails();
                packAdapter.setItems(filteredPacks);
            } else {
                noPlans();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addPack(boolean checked, String pack) {
    }

    /**
     * Every API call and dialog in this class uses this context, and the null checks in the
     * callbacks rely on it being set here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The title is set through a cast, so this fragment must be hosted by HomeScreenActivity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HomeScreenActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.broadcaster_boquets));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_subscribe_addons, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Registration happens each time a view is created, but unregistering only happens in
        // onDestroy, so the isRegistered check stops a recreated view from registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (getArguments() != null)
            etCustomerId.setText(getArguments().getString("customerid"));
        channelListApi = new ChannelListApi(context);
        spinnerTypes.clear();
        // These labels must match the strings compared in spinnerTypeItemSelected ("NxtDigital
        // Addons" and "Broadcaster Pack").
        spinnerTypes.add("NxtDigital Addons");
        spinnerTypes.add("Broadcaster Pack");
        selectedTypeFilter = "NxtDigital Addon";
        // These are the type names getPackSuccess uses to split packs into the addon and
        // broadcaster lists.
        addonTypeName = "NXT-Addon";
        broadcasterTypeName = "Broadcaster Pack";
        spinnerAddons.setVisibility(View.GONE);

        rView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty. "BROADCASTER" is the same mode string passed to GetPacksApi
        // and ConfirmDetailsActivity. A channel tap on a row goes to fetchChannelsForPack.
        packAdapter = new ProductMultiSelectPackAdapter(context, this, new ArrayList<>(), "BROADCASTER");
        packAdapter.setChannelClickListener(pack -> fetchChannelsForPack(pack));
        rView.setAdapter(packAdapter);

        ArrayAdapter spinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_layout_pay_for_stb, spinnerTypes);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAddons.setAdapter(spinnerAdapter);
        edittextSearchPlan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                packAdapter.filter(text, pack -> null);
            }
        });
        return rootView;
    }

    /**
     * Cancels any outstanding channel or pack request and removes the EventBus registration made
     * in onCreateView.
     */
    @Override
    public void onDestroy() {
        if (channelListApi != null) {
            channelListApi.cancel();
        }
        if (getPacksApi != null)
            getPacksApi.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Unbinding sets every bound view field to null and removes their listeners; a second unbind
     * throws IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFetchCustomerDetailFailure(String errorMessage) {
        try {
            if (context == null)
                return;
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showError(context, errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the success matters here; the returned JSON is not read. The dialog is dismissed and
     * reopened so a single progress dialog stays up while the packs load for the same trimmed ID.
     */
    @Override
    public void onFetchCustomerDetailSuccess(JSONObject jsonObject) {
        try {
            if (context == null)
                return;
            ProgressDialogUtility.dismissDialog();
            ProgressDialogUtility.showDialog(context, "Fetching Details ..");
            getPacksApi = new GetPacksApi(context, this, etCustomerId.getText().toString().trim(), "BROADCASTER");
            getPacksApi.getPacksPacks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread and changes the balance only while menu is non-null. "YES" adds the
     * amount. "NO" subtracts it when the balance is positive and larger; otherwise it stores
     * amount minus balance. For example, 100 with NO 30 gives 70, and 20 with NO 50 gives 30.
     * Other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventMain event) {
        if (menu != null) {
            if (event.getFlag().equals("YES")) {
                walletBalance = walletBalance + event.getMessage();
            } else if (event.getFlag().equals("NO")) {
                if (walletBalance > 0 && event.getMessage() < walletBalance) {
                    walletBalance = walletBalance - event.getMessage();
                } else {
                    walletBalance = event.getMessage() - walletBalance;
                }
            }
        }
    }

    /**
     * A slab-slicing failure still goes on to confirmation, with slab price and tax of 0. The
     * checked packs are copied before the adapter is cleared; with none checked, only an error is
     * shown.
     */
    @Override
    public void slabSlabSlcingFilure(String errorMessage) {
        try {
            if (context == null)
                return;
            ProgressDialogUtility.dismissDialog();
            ArrayList<ResponseGetPacks> array = new ArrayList<>(packAdapter.getCheckedItems());
            if (array.size() > 0 && getContext() != null) {
                packAdapter.clearChecked();
                packAdapter.clearItems();
                ConfirmDetailsActivity.open(getContext(), array, etCustomerId.getText().toString().trim(), "BROADCASTER",
                        0f, 0f, "", "", "");
            } else {
                AlertDialogUtility.showError(context, "Select any Plan");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds up the slab price and tax of each detail whose product ID matches a pack in slabPacks;
     * a detail is counted once for every matching slab pack. For example, details for IDs 5 (20,
     * 3.6) and 9 (15, 2.7) with only ID 5 in slabPacks give 20 and 3.6.
     */
    @Override
    public void slabSlabslcingSuccss(ArrayList<ResponseSlabDetail> slabDetailArrayList) {
        try {
            if (context == null)
                return;
            ProgressDialogUtility.dismissDialog();
            float lconcfprice = 0, lconcftax = 0;
            for (int i = 0; i < slabDetailArrayList.size(); i++) {
                for (int j = 0; j < slabPacks.size(); j++) {
                    if (slabDetailArrayList.get(i).getProductid() == slabPacks.get(j).getProductid()) {
                        lconcfprice = lconcfprice + slabDetailArrayList.get(i).getLconcfprice();
                        lconcftax = lconcftax + slabDetailArrayList.get(i).getLconcftax();
                    }
                }
            }
            ArrayList<ResponseGetPacks> array = new ArrayList<>(packAdapter.getCheckedItems());

            if (getContext() != null && array.size() > 0) {
                packAdapter.clearChecked();
                packAdapter.clearItems();
                ConfirmDetailsActivity.open(getContext(), array, etCustomerId.getText().toString().trim(), "BROADCASTER",
                        lconcfprice, lconcftax, "", "", "");
            } else {
                AlertDialogUtility.showError(context, "Select any Plan");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the checked packs, then shows the list that matches the chosen label. If packs have
     * not been loaded yet, both lists are null and noPlans runs.
     */
    @OnItemSelected(R.id.spinner_addons_type)
    public void spinnerTypeItemSelected(Spinner spinner, int position) {
        ProgressDialogUtility.dismissDialog();
        selectedTypeFilter = String.valueOf(spinner.getItemAtPosition(position));
        if (packAdapter != null) {
            packAdapter.clearChecked();
        }
        if (selectedTypeFilter.equals("NxtDigital Addons")) {
            if (filteredPacks != null && !filteredPacks.isEmpty()) {
                clearDetails();
                packAdapter.setItems(filteredPacks);
            } else {
                noPlans();
            }
        }
        if (selectedTypeFilter.equals("Broadcaster Pack")) {
            if (broadfilteredPacks != null && !broadfilteredPacks.isEmpty()) {
                clearDetails();
                packAdapter.setItems(broadfilteredPacks);
            } else {
                noPlans();
            }
        }
    }
}
