/*
 * Drives a customer renewal screen with two flows, one for products before expiry and one for
 * products after expiry. The user enters a customer id and picks a flow button, which stores the
 * flow string in RENEWAL_FLOW and asks the presenter to load that customer. Results come back
 * through the RenewContract.View callbacks. bindPlanList drops hardware and blank-category
 * products into productsList and shows it through one of two adapters that take turns on the same
 * RecyclerView. Renew builds {productid, contractid} JSON and opens ConfirmDetailsRenew. A
 * MessageEvent from EventBus can replace productsList and reload the customer.
 */
package com.evritix.nxtdigital.lcoapp.ui.renew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.ProductsOfRenewListAdapter;
import com.evritix.nxtdigital.lcoapp.adapters.ProductsOfRenewListAfterExpiry;
import com.evritix.nxtdigital.lcoapp.base.ValidationException;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.objects.MessageEvent;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.ui.renew.confirm.ConfirmDetailsRenew;
import com.evritix.nxtdigital.lcoapp.ui.renew.mvp.RenewContract;
import com.evritix.nxtdigital.lcoapp.ui.renew.mvp.RenewPresenter;
import com.evritix.nxtdigital.lcoapp.ui.renew.mvp.RenewRepository;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.DateUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.evritix.nxtdigital.lcoapp.widget.SimpleTextWatcher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View side of the renew MVP pair: the presenter is created here, and the UI state is driven by
 * the callbacks implemented below.
 */
public class RenewFragment1 extends Fragment implements RenewContract.View {
    private static final String TAG = RenewFragment1.class.getSimpleName();
    /**
     * Holds the text of R.string.before_expiry or R.string.after_expiry once a flow button is
     * pressed, and is null before that. Every check compares it case-insensitively against those
     * resources, and it is passed to the presenter as the flow.
     */
    @Nullable
    private String RENEWAL_FLOW = null;
    @BindView(R.id.etSearchPlan)
    public SearchView etSearchPlan;
    @BindView(R.id.btPdtToExpiry)
    public Button btPdtToExpiry;
    @BindView(R.id.btExpiredPdt)
    public Button btExpiredPdt;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.etCustomerName)
    public EditText etCustomerName;
    @BindView(R.id.lltCustomerName)
    public LinearLayout lltCustomerName;
    @BindView(R.id.textview_title)
    public TextView textviewTitle;
    @BindView(R.id.search_plan)
    public EditText search_plan;
    @BindView(R.id.btnSelectAll)
    public CheckedTextView btnSelectAll;
    @BindView(R.id.lvPlans)
    public RecyclerView lvPlans;
    @BindView(R.id.lltListHeader)
    public LinearLayout lltListHeader;
    @BindView(R.id.btCancel)
    public Button btCancel;
    @BindView(R.id.btRenew)
    public Button btRenew;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.pb_credit_balance)
    public ProgressBar pbCreditBalance;
    @BindView(R.id.tv_credit_balance_title)
    public TextView tvCreditBalanceTitle;
    @BindView(R.id.tvCreditBalance)
    public TextView tvCreditBalance;
    @BindView(R.id.tvLcoIdAccountdetails)
    public TextView tvLcoIdAccountdetails;
    @BindView(R.id.lltList)
    public LinearLayout lltList;
    @BindView(R.id.lltBottomButton)
    public LinearLayout lltBottomButton;
    @BindView(R.id.lltTop)
    public LinearLayout lltTop;
    @BindView(R.id.lltButton)
    public LinearLayout lltButton;
    @BindView(R.id.etCustomerId)
    public EditText etCustomerId;
    /**
     * The before-expiry products whose daysRemaining is below 15, rebuilt on every bindPlanList.
     * In the before-expiry flow Renew sends this list as the productList extra.
     */
    @NonNull
    private ArrayList<Products> renewListRenewALL = new ArrayList<>();
    /**
     * Products on screen after Hardware and blank categories are dropped. removeProductAt indexes
     * into it, and onEventMainThread replaces it with a new list object.
     */
    @NonNull
    private ArrayList<Products> productsList = new ArrayList<>();
    /**
     * Both adapters are built in init and must exist before bindPlanList runs, because
     * bindPlanList calls setItems on them without a null check.
     */
    private ProductsOfRenewListAdapter beforeExpiryAdapter;//btPdtToExpiry
    private ProductsOfRenewListAfterExpiry afterExpiryAdapter;//btExpiredPdt

    /**
     * Created in onCreateView, attached to this view there, and detached in onDestroy.
     */
    private RenewContract.Presenter presenter;
    private Unbinder unbinder;

    public RenewFragment1() {
    }

    /**
     * The customer id is stored under "customerid"; onCreateView reads it back to prefill the id
     * field.
     */
    public static RenewFragment1 newInstance(String customerId) {
        Bundle args = new Bundle();
        args.putString("customerid", customerId);
        RenewFragment1 fragment = new RenewFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @SuppressLint("ResourceAsColor")
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        // Views must be bound before anything below touches them. The EventBus registration is
        // paired with the unregister in onDestroyView, so events only arrive while the view
        // exists.
        final View view = inflater.inflate(R.layout.fragment_renew1, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // When started with arguments, the before-expiry button is disabled and dimmed to alpha
        // 0.3, which leaves only the expired-products flow usable.
        if (getArguments() != null) {
            etCustomerId.setText(getArguments().getString("customerid"));
            btPdtToExpiry.setEnabled(false);
            btPdtToExpiry.setClickable(false);
            btPdtToExpiry.setAlpha(0.3f);
        }
        presenter = new RenewPresenter(new RenewRepository(getContext()));
        presenter.attach(this);
        // Each edit of the search box re-runs filter against the adapter of the current flow.
        search_plan.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                filter(s.toString());
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // ButterKnife clears the bound view fields here; unregistering in the same step keeps
        // onEventMainThread from running against a view that is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Ends the link to this view that presenter.attach made in onCreateView.
        presenter.detach();
        // The progress dialog is dismissed while the activity is still there.
        if (getContext() != null && getActivity() != null) {
            dismissProgress();
        }
        super.onDestroy();
    }

    @Override
    public void init() {
        try {
            final AppCompatActivity activity = (AppCompatActivity) getContext();
            if (activity != null) {
                final ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(R.string.renew_fragment);
                }
            }
        } catch (NullPointerException ex) {
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.primary_color, R.color.primary_color);
        // Pull-to-refresh reloads plans with the current id and flow; bindPlanList or
        // planListError turns the spinner off again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            fetchPlans();
        });
        lvPlans.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        lvPlans.setItemAnimator(null);

        beforeExpiryAdapter = new ProductsOfRenewListAdapter(getContext(), getString(R.string.before_expiry));
        // A tap in the before-expiry list asks the presenter to remove that product, and the
        // outcome arrives in planRemovedFromRenew.
        beforeExpiryAdapter.setOnItemClicker(position -> {
            removeProductAt(position);
        });

        afterExpiryAdapter = new ProductsOfRenewListAfterExpiry(getContext(), getString(R.string.after_expiry));
        // Each check change in the after-expiry list re-syncs the Select All box.
        afterExpiryAdapter.setOnItemCheckedListener(() -> {
            updateSelectAllState();
        });
    }

    /**
     * The position is an index into productsList. An out-of-range position throws
     * IndexOutOfBoundsException, which is caught and printed, so nothing is removed.
     */
    private void removeProductAt(int position) {
        try {
            final Products product = productsList.get(position);
            if (product != null) {
                presenter.removeFromRenew(etCustomerId.getText().toString(), product, RENEWAL_FLOW);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateSelectAllState() {
        // Select All shows as checked only while the adapter reports every item checked.
        btnSelectAll.setChecked(afterExpiryAdapter.isCheckedAll());
    }

    private void fetchPlans() {
        // The flow may still be null here if no flow button has been pressed.
        presenter.getPlans(etCustomerId.getText().toString(), RENEWAL_FLOW);
    }

    /**
     * Empty text restores the full product list instead of calling the adapter's filter.
     */
    private void filter(String text) {
        // Only an exact case-insensitive before-expiry match uses beforeExpiryAdapter; any other
        // value, null included, goes to afterExpiryAdapter. For example, RENEWAL_FLOW null with
        // text "abc" calls afterExpiryAdapter.filter("abc").
        if (RENEWAL_FLOW != null && RENEWAL_FLOW.equalsIgnoreCase(getString(R.string.before_expiry))) {
            if (beforeExpiryAdapter != null) {
                if (text.length() == 0) {
                    beforeExpiryAdapter.setItems(productsList);
                } else {
                    beforeExpiryAdapter.filter(text);
                }
            }
        } else {
            if (afterExpiryAdapter != null) {
                if (text.length() == 0) {
                    afterExpiryAdapter.setItems(productsList);
                } else {
                    afterExpiryAdapter.filter(text);
                }
            }
        }
    }

    @OnClick({R.id.btPdtToExpiry, R.id.btExpiredPdt, R.id.btRenew, R.id.btCancel, R.id.btnSelectAll})
    public void onClick(@NonNull final View view) {
        // The keyboard is hidden for every handled click before the branch runs.
        Utility.hideSoftKeyboard(getContext(), tvCreditBalance);
        switch (view.getId()) {
            // Cancel empties the list and both adapters and hides the list panel.
            // toggleVisibility(false) re-enables the id field, which is then cleared. RENEWAL_FLOW
            // keeps its last value.
            case R.id.btCancel:
                btnSelectAll.setVisibility(View.GONE);
                productsList.clear();
                if (beforeExpiryAdapter != null) {
                    beforeExpiryAdapter.clear();
                }
                if (afterExpiryAdapter != null) {
                    afterExpiryAdapter.clear();
                }
                toggleVisibility(false);
                etCustomerId.setText("");
                break;
            case R.id.btPdtToExpiry:
                // Clearing the search box fires the watcher while RENEWAL_FLOW still holds the
                // previous flow, so the previous flow's adapter gets the full list before the flow
                // switches.
                search_plan.setText("");
                RENEWAL_FLOW = getString(R.string.before_expiry);
                btRenew.setText(R.string.renew_all);
                lltListHeader.setVisibility(View.VISIBLE);
                textviewTitle.setVisibility(View.VISIBLE);
                textviewTitle.setText(R.string.header_text_before_expiry);
                try {
                    Utility.hideSoftKeyboard(getContext(), tvCreditBalanceTitle);
                    // The presenter may reject the id with ValidationException. The catch closes
                    // any progress dialog and shows the invalid customer id message.
                    presenter.getCustomer(etCustomerId.getText().toString(), RENEWAL_FLOW);
                } catch (ValidationException exc) {
                    ProgressDialogUtility.dismissDialog();
                    AlertDialogUtility.showMessage(getContext(), getResources().getString(R.string.error), getResources().getString(R.string.error_customer_id));
                }
                break;
            case R.id.btExpiredPdt:
                search_plan.setText("");
                // Unlike the before-expiry branch, the list header is not shown here; bindPlanList
                // or planListError makes it visible once data or an error arrives.
                RENEWAL_FLOW = getString(R.string.after_expiry);
                textviewTitle.setText(R.string.head_text_after_expiry_text);
                btRenew.setText(R.string.renew);
                textviewTitle.setVisibility(View.VISIBLE);
                try {
                    Utility.hideSoftKeyboard(getContext(), tvCreditBalanceTitle);
                    presenter.getCustomer(etCustomerId.getText().toString(), RENEWAL_FLOW);
                } catch (ValidationException exc) {
                    ProgressDialogUtility.dismissDialog();
                    AlertDialogUtility.showMessage(getContext(), getResources().getString(R.string.error), getResources().getString(R.string.error_customer_id));
                }
                break;
            case R.id.btRenew:
                final String customerId = etCustomerId.getText().toString().trim();
                try {
                    if (RENEWAL_FLOW != null) {
                        if (RENEWAL_FLOW.equalsIgnoreCase(getString(R.string.after_expiry))) {
                            final ProductsOfRenewListAfterExpiry adapter = afterExpiryAdapter;
                            if (adapter != null) {
                                // Only the items checked in the after-expiry adapter are renewed;
                                // with none checked, an error is shown and no screen opens.
                                final ArrayList<Products> checkedItems = adapter.getCheckedItems();
                                if (checkedItems.isEmpty()) {
                                    AlertDialogUtility.showError(getContext(), "Please select Any Plan");
                                } else {
                                    final JSONArray jsonArray = new JSONArray();
                                    // A checked product lacking either productId or contractid is
                                    // left out. For example, three checked items where one has no
                                    // contractid give a two-entry array; if all are left out, the
                                    // array is empty and nothing opens.
                                    for (final Products product : checkedItems) {
                                        if (product.getProductId() != null && product.getContractid() != null) {
                                            final JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("productid", product.getProductId());
                                            jsonObject.put("contractid", product.getContractid());
                                            jsonArray.put(jsonObject);
                                        }
                                    }

                                    final JSONObject requestObject = new JSONObject();
                                    requestObject.put("customerid", customerId);
                                    requestObject.put("productlist", jsonArray);

                                    if (jsonArray.length() > 0) {
                                        // The confirmation screen receives the untrimmed id, the
                                        // flow, SOURCE "RENEW", the JSON array as a string, and
                                        // the checked Products. The bottom buttons are hidden
                                        // until onStop, error or bindPlanList shows them again.
                                        final Intent intent = new Intent(getContext(), ConfirmDetailsRenew.class);
                                        intent.putExtra("customerId", etCustomerId.getText().toString());
                                        intent.putExtra("RENEWAL_FLOW", RENEWAL_FLOW);
                                        intent.putExtra("SOURCE", "RENEW");
                                        intent.putExtra("jsondata", jsonArray.toString());
                                        intent.putExtra("productList", checkedItems);
                                        startActivity(intent);
                                        lltBottomButton.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else if (RENEWAL_FLOW.equalsIgnoreCase(getString(R.string.before_expiry))) {
                            JSONObject requestObject = new JSONObject();
                            requestObject.put("customerid", customerId);
                            // pdtListForRenew rebuilds the array from productsList and also
                            // re-enables or dims btRenew. The productList extra here is
                            // renewListRenewALL, not a checked selection.
                            final JSONArray pdtListForRenew = pdtListForRenew();
                            requestObject.put("productlist", pdtListForRenew);
                            if (pdtListForRenew != null && pdtListForRenew.length() > 0) {
                                Intent intent = new Intent(getContext(), ConfirmDetailsRenew.class);
                                intent.putExtra("customerId", etCustomerId.getText().toString());
                                intent.putExtra("RENEWAL_FLOW", RENEWAL_FLOW);
                                intent.putExtra("SOURCE", "RENEW");
                                intent.putExtra("jsondata", pdtListForRenew.toString());
                                intent.putExtra("productList", renewListRenewALL);
                                startActivity(intent);
                                lltBottomButton.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (final JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.btnSelectAll:
                // CheckedTextView does not toggle itself on click, so the state is flipped here
                // and pushed to every item through toggleSelect.
                btnSelectAll.setChecked(!btnSelectAll.isChecked());
                if (afterExpiryAdapter != null) {
                    afterExpiryAdapter.toggleSelect(btnSelectAll.isChecked());
                }
                break;
        }
    }

    @NonNull
    private JSONArray pdtListForRenew() {
        final JSONArray jsonArray = new JSONArray();
        try {
            for (final Products product : productsList) {
                // In the after-expiry flow, every product carrying both ids is included, with no
                // date check.
                if (RENEWAL_FLOW != null && RENEWAL_FLOW.equalsIgnoreCase(getContext().getString(R.string.after_expiry))) {
                    final JSONObject jsonObject = new JSONObject();
                    if (product.getProductId() != null && product.getContractid() != null) {
                        jsonObject.put("productid", product.getProductId());
                        jsonObject.put("contractid", product.getContractid());
                        jsonArray.put(jsonObject);
                    }
                } else {
                    // Before expiry, a product is included only when daysRemaining is below 15.
                    // For example, products at 3, 14 and 15 days give two entries, so btRenew is
                    // enabled at alpha 1.0.
                    if (DateUtility.daysRemaining(product.getTodayDate(), product.getExpiryDate()) < 15) {
                        final String productCategory = product.getProductTypeName();
                        // Base Packs and every other category produce the same entry here, so the
                        // category does not change the result.
                        if (productCategory != null && !productCategory.equalsIgnoreCase("Base Packs")) {
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("productid", product.getProductId());
                            jsonObject.put("contractid", product.getContractid());
                            jsonArray.put(jsonObject);
                        } else {
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("productid", product.getProductId());
                            jsonObject.put("contractid", product.getContractid());
                            jsonArray.put(jsonObject);
                        }
                    }
                }
            }
            // An empty result disables btRenew and dims it to alpha 0.3.
            btRenew.setEnabled(jsonArray.length() != 0);
            btRenew.setClickable(jsonArray.length() != 0);
            btRenew.setAlpha(jsonArray.length() == 0 ? 0.3f : 1.0f);
        } catch (final Exception ex) {
        }
        return jsonArray;
    }

    @Override
    public void toggleVisibility(boolean showList) {
        lltList.setVisibility(showList ? View.VISIBLE : View.GONE);
        lltListHeader.setVisibility(showList ? View.INVISIBLE : View.GONE);
        tvStatus.setVisibility(showList ? View.INVISIBLE : View.GONE);
        lltBottomButton.setVisibility(showList ? View.VISIBLE : View.GONE);
        lltButton.setVisibility(showList ? View.GONE : View.VISIBLE);
        lltCustomerName.setVisibility(showList ? View.VISIBLE : View.GONE);
        etCustomerId.setBackgroundResource(showList ? R.drawable.editbox_background_off : R.drawable.editbox_background);
        etCustomerId.setEnabled(!showList);
    }

    @Override
    public void bindCustomerInfo(@NonNull final Customer customer) {
        // Java string concatenation turns a null first or last name into the text "null".
        final String name = customer.getFirstname() + " " + customer.getLastname();
        etCustomerName.setText(name);
    }

    @Override
    public void bindPlanList(@NonNull final ArrayList<Products> products, String flow) {
        lltBottomButton.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        search_plan.setVisibility(View.VISIBLE);
        renewListRenewALL.clear();
        productsList.clear();
        for (final Products product : products) {
            final String categoryTypeName = product.getProductTypeName();
            // Keeps only products whose trimmed category is non-empty and not "Hardware". For
            // example, categories "Hardware", "  " and "Add-on" leave one product.
            if (categoryTypeName != null && !TextUtils.isEmpty(categoryTypeName.trim()) && !categoryTypeName.trim().equalsIgnoreCase("Hardware")) {
                productsList.add(product);
            }
        }
        tvStatus.setVisibility(productsList.size() == 0 ? View.VISIBLE : View.GONE);
        lltListHeader.setVisibility(productsList.size() != 0 ? View.VISIBLE : View.GONE);
        // Runs before renewListRenewALL is refilled below, and reads productsList only.
        pdtListForRenew();

        if (flow != null && flow.equalsIgnoreCase(getString(R.string.after_expiry))) {
            btnSelectAll.setVisibility(View.VISIBLE);
            // The RecyclerView adapter is cleared before the new one is set, for both flows.
            lvPlans.setAdapter(null);
            lvPlans.setAdapter(afterExpiryAdapter);
            afterExpiryAdapter.setItems(productsList);
        } else if (flow != null && flow.equalsIgnoreCase(getString(R.string.before_expiry))) {
            lvPlans.setAdapter(null);
            lvPlans.setAdapter(beforeExpiryAdapter);
            beforeExpiryAdapter.setItems(productsList);
            // Uses the same below-15-days rule as pdtListForRenew, so before expiry this list
            // matches the products in the JSON renew array.
            for (final Products product : productsList) {
                if (DateUtility.daysRemaining(product.getTodayDate(), product.getExpiryDate()) < 15) {
                    renewListRenewALL.add(product);
                }
            }
        }
        // Re-applies any search text already typed, so a refreshed list stays filtered.
        if (!search_plan.getText().toString().isEmpty()) {
            filter(search_plan.getText().toString());
        }
    }

    @Override
    public void planListError(int code, @Nullable final String message, String flow) {
        lltBottomButton.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        search_plan.setVisibility(View.GONE);
        if (code == getResources().getInteger(R.integer.error_code_no_data_found) || code == getResources().getInteger(R.integer.error_code_no_listing) || code == getResources().getInteger(R.integer.error_code_no_products_available) || code == getResources().getInteger(R.integer.error_code_no_products_available_for_renew)) {
            if (getContext() != null && getActivity() != null && !getActivity().isFinishing()) {
                tvStatus.setVisibility(productsList.size() == 0 ? View.VISIBLE : View.GONE);
                lltListHeader.setVisibility(productsList.size() != 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            if (getContext() != null && message != null) {
                AlertDialogUtility.showMessage(getContext(), getResources().getString(R.string.error), message);
            }
        }
        // Recomputes btRenew from whatever productsList still holds.
        pdtListForRenew();

        if (flow != null && flow.equalsIgnoreCase(getString(R.string.after_expiry))) {
            textviewTitle.setText(R.string.head_text_after_expiry_text);
            textviewTitle.setVisibility(View.VISIBLE);
            lltListHeader.setVisibility(View.VISIBLE);
        } else if (flow != null && flow.equalsIgnoreCase(getString(R.string.before_expiry))) {
            lltListHeader.setVisibility(View.VISIBLE);
            textviewTitle.setVisibility(View.VISIBLE);
            textviewTitle.setText(R.string.header_text_before_expiry);
        }

    }

    @Override
    public void planRemovedFromRenew(@NonNull final Products product, @Nullable final JSONArray jsonArray) {
        lltBottomButton.setVisibility(View.VISIBLE);
        String message = "";
        if (jsonArray != null) {
            try {
                if (jsonArray.length() > 0) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // getString throws JSONException when "productstatus" is missing; the catch
                    // below leaves the message empty, and the result dialog still shows.
                    if (jsonObject.getString("productstatus") != null && jsonObject.getString("productstatus").equals("SUCCESS")) {
                        message = product.getProductName() + " -  successful. \n";
                        productsList.remove(product);
                        beforeExpiryAdapter.remove(product);
                        pdtListForRenew();
                    }
                    if (jsonObject.getString("productstatus") != null && jsonObject.getString("productstatus").equals("FAILED")) {
                        message = product.getProductName() + " - failed. \n";
                    }
                    if (jsonObject.getString("productstatus") != null && jsonObject.getString("productstatus").equals("PENDING")) {
                        message = product.getProductName() + " - pending. \n";
                    }
                }
            } catch (final JSONException ex) {
            }
        }
        if (getContext() != null) {
            AlertDialogUtility.showMessage(getContext(), getString(R.string.result), message);
        }
    }

    @Override
    public void showProgress(String message) {
        // One shared dialog utility shows the dialog here and dismisses it in dismissProgress,
        // onStop, onDestroy and the ValidationException catches.
        ProgressDialogUtility.showDialog(getContext(), message);
    }

    @Override
    public void dismissProgress() {
        ProgressDialogUtility.dismissDialog();
    }

    @Override
    public void customerError(String message) {
        etCustomerId.setText("");
    }

    @Override
    public void error(String message) {
        // Brings back the bottom buttons hidden when Renew opened the confirmation screen, then
        // shows the message if there is one.
        lltBottomButton.setVisibility(View.VISIBLE);
        if (getContext() != null && message != null) {
            AlertDialogUtility.showMessage(getContext(), getString(R.string.error), message);
        }
    }

    //=== EventBus subscribeEvent  ====
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.getMessage() != null && event.getMessage().length() > 0) {
            try {
                // This clears the old list object before the field is pointed at the newly parsed
                // list.
                productsList.clear();
                final JSONArray jsonArray = event.getMessage();
                final Gson gson = new GsonBuilder().create();
                productsList = gson.fromJson(jsonArray.toString(), new TypeToken<List<Products>>() {
                }.getType());

                try {
                    Utility.hideSoftKeyboard(getContext(), tvCreditBalanceTitle);
                    // The view fields are null after onDestroyView's unbind, so the reload only
                    // runs while the view is bound.
                    if (etCustomerId != null) {
                        presenter.getCustomer(etCustomerId.getText().toString(), RENEWAL_FLOW);
                    }
                } catch (ValidationException e) {
                    // Same handling as the flow buttons: close any progress dialog and report an
                    // invalid customer id.
                    ProgressDialogUtility.dismissDialog();
                    AlertDialogUtility.showMessage(getContext(), getString(R.string.error), getString(R.string.error_customer_id));
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        } else {
            AlertDialogUtility.showError(getContext(), event.getMessageError());
        }
    }

    @Override
    public void onStop() {
        // When the fragment stops while its activity stays open, the dialog is closed and the
        // bottom buttons hidden by Renew are shown again; a finishing activity skips both.
        if (getContext() != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            lltBottomButton.setVisibility(View.VISIBLE);
        }
        super.onStop();
    }

}
