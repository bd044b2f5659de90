/*
 * Runs the screen where a customer number is entered, the customer is looked up, and that
 * customer's "NXTDIGITAL" packs are listed for selection and sent to ConfirmDetailsActivity.
 * getDetails starts CustomerDetailApi. Its success callback starts GetPacksApi, and getPackSuccess
 * builds a new adapter that the search box filters and whose channel clicks go to loadChannels.
 * Each request shows a progress dialog that its callbacks dismiss. context is set in onAttach and
 * checked by the callbacks before they touch the UI. cartAmount is changed by EventBus events and
 * shown in the options menu.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.evritix.nxtdigital.lcoapp.apis.ChannelListApi;
import com.evritix.nxtdigital.lcoapp.apis.CustomerDetailApi;
import com.evritix.nxtdigital.lcoapp.apis.GetPacksApi;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain;
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the callback target for the customer lookup, the pack fetch and the selection adapter,
 * so results come back into the methods below rather than through separate listeners.
 */
public class NXTDigitalBouquetsFragment extends Fragment implements CustomerDetailApi.CustomerDetailInterface, GetPacksApi.GetPackIntrface, ProductListSingleSelectionAdapter.ProductListSingleSelectionAdapterInterface {

    public Unbinder unbinder;
    public View rootView;
    /**
     * Running cart total shown in the menu badge; it starts at 0 and only onMessageEvent changes
     * it.
     */
    public float cartAmount;
    /**
     * Set in onCreateOptionsMenu; until then onMessageEvent ignores events entirely.
     */
    public android.view.Menu optionsMenu;
    @BindView(R.id.rView)
    public RecyclerView rView;
    @BindView(R.id.btnCheckout)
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
    /**
     * Set in onAttach; the API callbacks test it for null before showing dialogs or touching
     * views.
     */
    private Context context;
    private GetPacksApi getPacksApi;
    private ChannelListApi channelListApi;
    /**
     * Null until the first pack list arrives, then replaced with a fresh adapter on every
     * getPackSuccess.
     */
    private ProductSingleSelectionPackAdapter adapter;

    public NXTDigitalBouquetsFragment() {
    }

    /**
     * Lets the anonymous text watcher in onCreateView reach the adapter of the enclosing instance.
     */
    public static ProductSingleSelectionPackAdapter getAdapter(NXTDigitalBouquetsFragment fragment) {
        return fragment.adapter;
    }

    public static Context getFragmentContext(NXTDigitalBouquetsFragment fragment) {
        return fragment.context;
    }

    /**
     * Fetches channel names for the pack's product id and shows them in a dialog; it does nothing
     * before onCreateView has created channelListApi. Errors go through getPackFailure, which
     * dismisses the dialog and shows the message.
     */
    private void loadChannels(ResponseGetPacks packs) {
        if (channelListApi != null) {
            ProgressDialogUtility.showDialog(context, "Fetching Channels...");
            channelListApi.fetchChannels(String.valueOf(packs.getProductid()),
                    new ApiResponseListener<List<String>>() {
                        @Override
                        public void error(@NonNull String error) {
                            ProgressDialogUtility.dismissDialog();
                            getPackFailure(error);
                        }

                        @Override
                        public void success(List<String> channelList) {
                            ProgressDialogUtility.dismissDialog();
                            // Skips the channel dialog when the host activity is already
                            // finishing, so nothing is shown over a closing screen.
                            if (!((Activity) getFragmentContext(NXTDigitalBouquetsFragment.this)).isFinishing()) {
                                AlertDialogUtility.showChannelList(getFragmentContext(NXTDigitalBouquetsFragment.this), channelList);
                            }
                        }
                    });
        }
    }

    /**
     * The id stored under "customerid" is read back in onCreateView to prefill etCustomerId.
     */
    public static NXTDigitalBouquetsFragment newInstance(String customerId) {
        NXTDigitalBouquetsFragment fragment = new NXTDigitalBouquetsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customerid", customerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.btnCheckout)
    public void buttonCheckout() {
        try {
            // Checkout only proceeds with at least one checked pack; otherwise the user sees
            // "Select Any Plan".
            if (getContext() != null && adapter != null && (adapter.getCheckedItems().size() > 0)) {

                ArrayList<ResponseGetPacks> responeList = adapter.getCheckedItems();
                adapter.clearSelectedItems();
                adapter.getCheckedItems().clear();
                // The amounts are passed as 0.0f and the last three arguments as empty strings,
                // with "NXTDIGITAL" as the source.
                ConfirmDetailsActivity.open(getContext(), responeList, etCustomerId.getText().toString().trim(), "NXTDIGITAL", 0.0f, 0.0f, "", "", "");
            } else {
                AlertDialogUtility.showError(context, "Select Any Plan");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Required by the adapter interface; selecting a single plan triggers no action on this
     * screen.
     */
    @Override
    public void singlePlanSelected(String planName) {

    }

    /**
     * Clears any earlier selection, then requires a non-empty customer number before starting the
     * lookup under a progress dialog.
     */
    @OnClick(R.id.btAddBasePack)
    public void getDetails() {
        if (context != null) {
            if (adapter != null) {
                adapter.clearSelectedItems();
            }
            if (etCustomerId.getText().toString().isEmpty()) {
                AlertDialogUtility.showError(context, "Enter CAN/STB/SMC Number");
            } else {
                ProgressDialogUtility.showDialog(context, "Fetching Details");
                CustomerDetailApi customerDetailApi = new CustomerDetailApi(context, this, etCustomerId.getText().toString());
                customerDetailApi.fetchCustomerDetail();
            }
        }
    }

    /**
     * Shared error path for both pack loading and channel loading.
     */
    @Override
    public void getPackFailure(String msg) {
        try {
            if (context != null) {
                ProgressDialogUtility.dismissDialog();
                AlertDialogUtility.showError(context, msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void getPackSuccess(ArrayList<ResponseGetPacks> getArrayList) {
        try {
            if (context != null) {
                ProgressDialogUtility.dismissDialog();
                buttonCheckout.setVisibility(View.VISIBLE);
                edittextSearchPlan.setVisibility(View.VISIBLE);
                adapter = new ProductSingleSelectionPackAdapter(getArrayList, "NXTDIGITAL", null);
                adapter.setChannelClickListener(packs -> loadChannels(packs));
                rView.setAdapter(adapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * context must be set before onCreateView, which hands it to the layout manager and
     * ChannelListApi.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HomeScreenActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.add_nxt_digital_boquets));
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
        // Clears the host's items before inflating R.menu.main so entries are not duplicated.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        this.optionsMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem itemcart = menu.findItem(R.id.action_addcart);
        View icon = itemcart.getActionView();
        TextView textCount = icon.findViewById(R.id.textCount);
        // Shows the current total with two decimals, e.g. 150.5 becomes "₹ 150.50".
        textCount.setText(String.format(Locale.ENGLISH, "₹ %.2f", cartAmount));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_addons_with_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // onCreateView can run again for the same instance, while unregistering happens only in
        // onDestroy. EventBus throws when an object registers twice, so the registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            etCustomerId.setText(getArguments().getString("customerid"));
        }
        // Checkout stays hidden until the customer lookup succeeds.
        buttonCheckout.setVisibility(View.GONE);
        rView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        this.channelListApi = new ChannelListApi(context);
        // Each edit re-filters the current adapter; typing before the packs load has no effect.
        edittextSearchPlan.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (getAdapter(NXTDigitalBouquetsFragment.this) != null) {
                    getAdapter(NXTDigitalBouquetsFragment.this).filter(editable.toString());
                }
            }
        });
        return rootView;
    }

    /**
     * Cancels any request still running and stops receiving cart events.
     */
    @Override
    public void onDestroy() {
        if (channelListApi != null) {
            channelListApi.cancel();
        }
        if (getPacksApi != null) {
            getPacksApi.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references set by ButterKnife.bind; they are bound again on the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFetchCustomerDetailFailure(String msg) {
        try {
            if (context != null) {
                ProgressDialogUtility.dismissDialog();
                AlertDialogUtility.showError(context, msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFetchCustomerDetailSuccess(JSONObject response) {
        try {
            if (context != null) {
                // Swaps the lookup dialog for a new one and starts the pack request for the
                // trimmed customer number.
                buttonCheckout.setVisibility(View.VISIBLE);
                ProgressDialogUtility.dismissDialog();

                ProgressDialogUtility.showDialog(context, "Fetching Details...");

                // Kept in a field so onDestroy can cancel the request.
                getPacksApi = new GetPacksApi(context, this, etCustomerId.getText().toString().trim(), "NXTDIGITAL");
                getPacksApi.getPacksPacks();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Updates the cart amount shown in the menu when a MessageEventMain is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventMain event) {
        // Events that arrive before the menu exists are dropped, and cartAmount is left unchanged.
        if (optionsMenu != null) {
            switch (event.getFlag()) {
                // "YES" adds the amount, e.g. 100 + 50 gives 150.
                case "YES":
                    cartAmount += event.getMessage();
                    break;
                case "NO":
                    // "NO" subtracts only while the result stays positive: 150 - 50 gives 100, but
                    // 150 - 150 or 150 - 200 gives 0.
                    if (cartAmount > 0 && event.getMessage() < cartAmount) {
                        cartAmount -= event.getMessage();
                    } else {
                        cartAmount = 0.0f;
                    }
                    break;
                // "BASENO" replaces the total with the event value; any other flag resets it to 0.
                case "BASENO":
                    cartAmount = 0.0f;
                    cartAmount = event.getMessage();
                    break;
                default:
                    cartAmount = 0.0f;
                    break;

            }
            // Redraws the badge with the same "₹ %.2f" format used in onCreateOptionsMenu.
            MenuItem itemcart = optionsMenu.findItem(R.id.action_addcart);
            if (itemcart != null) {
                View icon = itemcart.getActionView();
                TextView textCount = icon.findViewById(R.id.textCount);
                textCount.setText(String.format(Locale.ENGLISH, "₹ %.2f", cartAmount));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A cart tap rewrites the badge with String.valueOf, e.g. "150.5", and returns false so
        // the selection is not reported as consumed.
        if (item.getItemId() == R.id.action_addcart) {
            MenuItem itemcart = optionsMenu.findItem(R.id.action_addcart);
            View icon = itemcart.getActionView();
            TextView textCount = icon.findViewById(R.id.textCount);
            textCount.setText(String.valueOf(cartAmount));
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

}
