/*
 * Drives a screen for reconnecting a customer's packs. The user enters a customer ID and taps
 * submit. updateUI(true) then requests the customer's name and, through a posted onRefresh, the
 * first page of reconnectable products, whose results arrive in
 * onFetchProductListForReconnectSuccess or onFetchProductListForReconnectFailure. The scroll
 * listener requests further pages, and the isApiCalled flag lets only one list request run at a
 * time. The reconnect button sends the checked products as JSON through ReconnectApi, and
 * onReconnectSuccess turns the returned IDs into names through productIdNameMap before going back
 * to the ID form. productsList is shared with the adapter and changed by several methods, and each
 * change to it is followed by notifyDataSetChanged.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.ProductListMultiSelectionMultiTPAdapter2;
import com.evritix.nxtdigital.lcoapp.apis.CustomerDetailApi;
import com.evritix.nxtdigital.lcoapp.apis.CustomerProductListApi;
import com.evritix.nxtdigital.lcoapp.apis.ProductListForReconnectApi;
import com.evritix.nxtdigital.lcoapp.apis.ReconnectApi;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.evritix.nxtdigital.lcoapp.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the three API classes, the adapter and pull-to-refresh, so every
 * result reaches this fragment as a method call.
 */
public class ReconnectFragment extends Fragment implements ReconnectApi.ReconnectApiInterface, ProductListMultiSelectionMultiTPAdapter2.AddPackInterface,
        ProductListForReconnectApi.ProductListForReconnectApiInterface,
        SwipeRefreshLayout.OnRefreshListener, CustomerDetailApi.CustomerDetailInterface {

    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.lvPlans)
    public RecyclerView lvPlans;
    @BindView(R.id.btSubmit)
    public Button btSubmit;
    @BindView(R.id.btReconnect)
    public Button btReconnect;
    @BindView(R.id.btCancel)
    public Button btCancel;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.etSearchPlan)
    public SearchView etSearchPlan;
    @BindView(R.id.btnSelectAll)
    public CheckedTextView btnSelectAll;
    @BindView(R.id.lltButton)
    public LinearLayout lltButton;
    @BindView(R.id.lltTop)
    public LinearLayout lltTop;
    @BindView(R.id.lltList)
    public LinearLayout lltList;
    @BindView(R.id.lltListHeader)
    public LinearLayout lltListHeader;
    @BindView(R.id.lltBottomButton)
    public LinearLayout lltBottomButton;

    @BindView(R.id.etCustomerId)
    public EditText etCustomerId;

    @BindView(R.id.etCustomerName)
    public EditText etCustomerName;

    @BindView(R.id.tvLcoIdAccountdetails)
    public TextView tvLcoIdAccountdetails;

    @BindView(R.id.tv_credit_balance_title)
    public TextView tvCreditBalanceTitle;

    @BindView(R.id.tvCreditBalance)
    public TextView tvCreditBalance;

    @BindView(R.id.pb_credit_balance)
    public ProgressBar pbCreditBalance;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.search_plan)
    public EditText
            search_plan;
    @BindView(R.id.lltCustomerName)
    public LinearLayout lltCustomerName;

    /**
     * Holds the loaded plan list; every adapter created here is built over this same instance, so
     * adding or clearing here changes what the list shows once notified.
     */
    @NonNull
    private final ArrayList<Products> productsList = new ArrayList<>();

    /**
     * Maps each loaded product ID to its product name; onReconnectSuccess uses it to turn the IDs
     * in the reconnect response back into readable names.
     */
    @NonNull
    private final HashMap<String, String> productIdNameMap = new HashMap<>();

    private CustomerProductListApi customerProductListApi;
    private ReconnectApi reconnectApi;
    /**
     * Created at construction over productsList; btSubmit replaces it with a new instance and
     * attaches that to lvPlans, so later callbacks act on the latest one.
     */
    private ProductListMultiSelectionMultiTPAdapter2 adapter = new ProductListMultiSelectionMultiTPAdapter2(this, productsList);
    private ProductListForReconnectApi productListForReconnectApi;
    private CustomerDetailApi customerDetailApi;

    private Context context;
    private String customerId;

    /**
     * Page size the paging arithmetic assumes; a received count that is not a multiple of it is
     * read as the last page having arrived.
     */
    private final int itemsPerPage = 15;

    private boolean isProcessing = false;

    @Nullable
    private View mFooterView = null;

    /**
     * Page number passed to the next list request; fetchProductList resets it to 1 and the scroll
     * listener recomputes it from receivedItemCount.
     */
    private int pageCount = 1;
    /**
     * Raw count of items returned by the server across pages, hardware items included, so it
     * follows server pages rather than the size of productsList.
     */
    private int receivedItemCount = 0;
    private int maxItemsFitScreen = 0;

    /**
     * True while a product-list request is outstanding, or after the server reported no more data;
     * the scroll listener only asks for another page when it is false.
     */
    private boolean isApiCalled = false;


    public ReconnectFragment() {

    }

    /**
     * Enables the reconnect button whenever any product is loaded and dims it to 30% opacity
     * otherwise; which items are selected is not considered here, the click handler checks that.
     */
    private void setReconnectBtnState() {
        btReconnect.setEnabled(productsList.size() != 0);
        btReconnect.setClickable(productsList.size() != 0);
        btReconnect.setAlpha(productsList.size() == 0 ? (float) 0.3 : (float) 1);
    }

    /**
     * Restarts paging from page 1: clears the select-all tick and the list, resets both counters
     * and marks a request as in flight before issuing it, so the scroll listener cannot start a
     * second one. The bottom buttons stay hidden until a list callback shows them again.
     */
    private void fetchProductList() {
        if (btnSelectAll.isChecked()) {
            btnSelectAll.setChecked(false);
        }
        productsList.clear();
        adapter.notifyDataSetChanged();
        pageCount = 1;
        receivedItemCount = 0;
        isApiCalled = true;
        productListForReconnectApi = new ProductListForReconnectApi(context, this, etCustomerId.getText().toString().trim(), pageCount);
        productListForReconnectApi.fetchProductList();
        btReconnect.setText(context.getResources().getString(R.string.reconnect));
        lltBottomButton.setVisibility(View.GONE);
    }

    /**
     * When show is true, the screen shows the plan list for the entered customer and locks the ID
     * field. When false, it returns to the ID entry form.
     */
    private void updateUI(boolean show) {
        lltList.setVisibility(show ? View.VISIBLE : View.GONE);
        // Header and status start invisible but keep their space; the product list callbacks
        // settle them once the list size is known.
        lltListHeader.setVisibility(show ? View.INVISIBLE : View.GONE);
        tvStatus.setVisibility(show ? View.INVISIBLE : View.GONE);
        lltBottomButton.setVisibility(show ? View.VISIBLE : View.GONE);
        lltButton.setVisibility(show ? View.GONE : View.VISIBLE);
        lltCustomerName.setVisibility(show ? View.VISIBLE : View.GONE);
        etCustomerId.setBackgroundResource(show ? R.drawable.editbox_background_off : R.drawable.editbox_background);
        etCustomerId.setEnabled(!show);
        // The name is cleared on both paths; onFetchCustomerDetailSuccess fills it in later.
        etCustomerName.setText("");
        btReconnect.setText(context.getResources().getString(R.string.reconnect));

        // Opening the list starts two requests: the customer detail lookup and, through a post to
        // the refresh layout, the first product page. The post runs onRefresh later from the
        // view's message queue rather than at once, and setRefreshing(true) shows the spinner
        // meanwhile.
        if (show) {
            customerDetailApi = new CustomerDetailApi(context, this, etCustomerId.getText().toString().trim());
            customerDetailApi.fetchCustomerDetail();
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        }
    }


    /**
     * Accepts any non-null ID that has a non-whitespace character; no format or length check is
     * made.
     */
    private boolean validateCustomerId(@Nullable String customerId) {
        return (customerId != null && !customerId.trim().isEmpty());
    }


    /**
     * Adapter callback; ignores both arguments and copies the adapter's all-checked state onto the
     * select-all box.
     */
    @Override
    public void addPack(boolean isCheckedAll, String serviceId) {
        btnSelectAll.setChecked(adapter.isCheckedAll() ? true : false);
    }

    /**
     * Keeps the host context used for API calls, resources and dialogs; the dialog paths check it
     * for null first.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Single handler for the four buttons bound through ButterKnife; the soft keyboard is hidden
     * first for each of them.
     */
    @OnClick({R.id.btnSelectAll, R.id.btCancel, R.id.btReconnect, R.id.btSubmit})
    public void onClick(@NonNull View view) {
        Utility.hideSoftKeyboard(context, tvCreditBalance);
        switch (view.getId()) {
            case R.id.btnSelectAll: // check product list checkbox
                btnSelectAll.setChecked(!btnSelectAll.isChecked()); // toggle the select-all state

                // Applies the new box state to every item in productsList.
                for (Products products : productsList) {
                    products.setSelected(btnSelectAll.isChecked());
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.btCancel: // click on plan cancel submit button
                if (btnSelectAll.isChecked()) {
                    btnSelectAll.setChecked(false);
                }
                productsList.clear();
                adapter.notifyDataSetChanged();
                // Clearing the ID before updateUI(false) leaves the form empty and editable for
                // the next customer.
                etCustomerId.setText("");
                updateUI(false);
                break;


            case R.id.btSubmit:
                Utility.hideSoftKeyboard(context, tvCreditBalance);
                // Each submit builds a fresh adapter and layout manager over the same
                // productsList.
                adapter = new ProductListMultiSelectionMultiTPAdapter2(this, productsList);
                lvPlans.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                lvPlans.setAdapter(adapter);

                // Not trimmed here, but validateCustomerId trims for its check and updateUI trims
                // when building the requests.
                customerId = etCustomerId.getText().toString();
                if (validateCustomerId(customerId)) {
                    // The dialog is shown only while the host activity is alive; the same guard
                    // precedes each dialog call in this class except the dismiss in onDestroy.
                    if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        ProgressDialogUtility.showDialog(context, "Fetching plan list...");
                    }

                    // Setting the text fires afterTextChanged, so the adapter's filter is reset
                    // before the new list loads.
                    search_plan.setText("");

                    updateUI(true);

                } else {
                    if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), context.getResources().getString(R.string.error_customer_id));
                    }
                }
                break;

            case R.id.btReconnect:
                customerId = etCustomerId.getText().toString().trim();
                if (validateCustomerId(customerId)) {
                    try {
                        // The request body has a customerid field and a productlist array of
                        // productid and contractid objects, one per checked product.
                        JSONObject json = new JSONObject();
                        JSONArray jsonArray = new JSONArray();

                        json.put("customerid", customerId);
                        // getCheckedItems is called on each pass, and isSelected is checked again,
                        // so only selected items go into the request.
                        for (int i = 0; i < adapter.getCheckedItems().size(); i++) {
                            Products products = adapter.getCheckedItems().get(i);
                            if (products.isSelected()) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("productid", products.getProductId());
                                jsonObject.put("contractid", products.getContractid());
                                jsonArray.put(jsonObject);
                            }
                        }
                        json.put("productlist", jsonArray);

                        // With nothing selected no request is sent and an alert asks for a pack;
                        // otherwise the wait message follows the count, so two packs give the
                        // plural form.
                        if (jsonArray.length() > 0) {
                            String resultMsg = "";
                            if (jsonArray.length() > 1) {
                                resultMsg = "Reconnecting the packs. Please wait...";
                            } else {
                                resultMsg = "Reconnecting the pack. Please wait...";
                            }

                            if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                ProgressDialogUtility.showDialog(context, resultMsg);
                            }
                            reconnectApi = new ReconnectApi(context, this, json);
                            reconnectApi.reconnect();
                            // Hiding the bottom buttons blocks a second reconnect while this one
                            // runs; both reconnect callbacks show them again.
                            lltBottomButton.setVisibility(View.GONE);

                        } else {
                            if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), "Please select the pack.");
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), context.getResources().getString(R.string.error_customer_id));
                    }
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @SuppressLint("ResourceAsColor")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reconnect, container, false);
        ButterKnife.bind(this, view);

        isProcessing = false;

        // Takes the same view ButterKnife bound to this ID and wires its colour and refresh
        // listener, so pull-to-refresh reloads from page 1.
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.primary_color);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Loads the next page when scrolling stops close to the end of the loaded items.
        lvPlans.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerViewPositionHelper helper = RecyclerViewPositionHelper.createHelper(recyclerView);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int firstCompletelyVisibleItem = helper.findFirstVisibleItemPosition();


                // Checked only when scrolling settles. For example, with 30 items loaded, 10
                // children on screen and first visible position 16, 30 - 10 = 20 is at most 21, so
                // a next page is considered.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (totalItemCount - visibleItemCount <= (firstCompletelyVisibleItem + 5)) { // near the end of the loaded list
                        // A short page means the server has nothing more. For example, 37 received
                        // items leaves a remainder of 7, so no further request is made, while 30
                        // items triggers one.
                        if (receivedItemCount % itemsPerPage == 0) { // only full pages may have a next page
                            // The next page comes from the number of items received so far. With 30
                            // items this is 30 / 15 + 1 = 3.
                            pageCount = (receivedItemCount / itemsPerPage) + 1; // next page number
                            // The flag blocks overlapping requests and, after a no-data failure,
                            // any further paging until a later list callback clears it.
                            if (!isApiCalled) {
                                productListForReconnectApi = new ProductListForReconnectApi(context, ReconnectFragment.this, etCustomerId.getText().toString().trim(), pageCount);
                                productListForReconnectApi.fetchProductList();
                                isApiCalled = true;
                            }
                        }
                    }

                }
            }
        });


        // Each edit of the search box passes the typed text to the adapter's filter.
        search_plan.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (null != adapter)
                    adapter.filter(editable.toString());
            }
        });

        return view;
    }


    /**
     * Dismisses any progress dialog and cancels each API object this fragment created before the
     * fragment goes away.
     */
    @Override
    public void onDestroy() {
        if (context != null) {
            ProgressDialogUtility.dismissDialog();
        }

        if (reconnectApi != null) {
            reconnectApi.cancel();
        }

        if (productListForReconnectApi != null) {
            productListForReconnectApi.cancel();
        }

        if (customerDetailApi != null) {
            customerDetailApi.cancel();
        }

        super.onDestroy();
    }

    /**
     * A failed name lookup abandons the flow: the ID and name are cleared and the ID form is shown
     * again.
     */
    @Override
    public void onFetchCustomerDetailFailure(String errorMessage) {
        etCustomerId.setText("");
        etCustomerName.setText("");
        updateUI(false);
    }

    /**
     * Shows first and last name joined by one space.
     */
    @Override
    public void onFetchCustomerDetailSuccess(@NonNull JSONObject result) {
        Customer customer = new Customer(result);
        etCustomerName.setText(String.format("%s %s", customer.getFirstname(), customer.getLastname()));
    }

    /**
     * Handles both real errors and the end of the data.
     */
    @Override
    public void onFetchProductListForReconnectFailure(int errorCode, String errorMsg) {
        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ProgressDialogUtility.dismissDialog();
        }

        lltBottomButton.setVisibility(View.VISIBLE);
        search_plan.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        isApiCalled = false;
        pageCount--;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (null != mFooterView) {
                mFooterView = null;
            }
        }

        // The three no-data codes mean no further page exists, so isApiCalled stays true to stop
        // paging and only the empty-state views change; any other code shows the server message in
        // an alert.
        if (errorCode == context.getResources().getInteger(R.integer.error_code_no_data_found)
                || errorCode == context.getResources().getInteger(R.integer.error_code_no_listing)
                || errorCode == context.getResources().getInteger(R.integer.error_code_no_products_available)) {

            isApiCalled = true; // last page reached, stop paging
            tvStatus.setVisibility(productsList.size() == 0 ? View.VISIBLE : View.GONE);
            lltListHeader.setVisibility(productsList.size() == 0 ? View.GONE : View.VISIBLE);

        } else {
            if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), errorMsg);
            }
        }
        // The reconnect button state is recomputed on both branches from the products already
        // loaded.
        setReconnectBtnState();
    }

    @Override
    public void onFetchProductListForReconnectSuccess(@Nullable JSONArray result) {
        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ProgressDialogUtility.dismissDialog();
        }

        lltBottomButton.setVisibility(View.VISIBLE);
        search_plan.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);

        ArrayList<Products> productsListTemp = new ArrayList<>();

        productsListTemp.clear();
        // The ID-to-name map is rebuilt below from the whole productsList, not only from this
        // page.
        productIdNameMap.clear();

        isApiCalled = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (null != mFooterView) {
                mFooterView = null;
            }
        }

        // Each returned item is parsed on its own; items whose type name is Hardware are left out,
        // and a malformed item is logged and skipped without losing the rest of the page.
        if (result != null) {
            if (result.length() > 0) {
                for (int i = 0; i < result.length(); i++) {
                    try {
                        Products products = new Products(result.getJSONObject(i));
                        if (!products.getProductTypeName().trim().equalsIgnoreCase("Hardware")) {
                            productsListTemp.add(products);
                        }
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                productsList.addAll(productsListTemp);
                // The raw result length is counted, not the kept items, so a page of 15 with 2
                // hardware items still adds 15 and the scroll listener's check sees a full page.
                receivedItemCount += result.length();
            }
        }

        // The view updates run after this loop, so they also run when no product has loaded.
        for (int i = 0; i < productsList.size(); i++) {
            // A later product with the same ID overwrites the earlier name.
            productIdNameMap.put(productsList.get(i).getProductId(), productsList.get(i).getProductName());
        }
        adapter.notifyDataSetChanged();
        tvStatus.setVisibility(productsList.size() == 0 ? View.VISIBLE : View.GONE);
        lltListHeader.setVisibility(productsList.size() == 0 ? View.GONE : View.VISIBLE);
        setReconnectBtnState();
    }

    /**
     * Shows the bottom buttons again so the user can retry; the loaded list and its selection stay
     * as they were.
     */
    @Override
    public void onReconnectFailure(String errorMsg) {
        lltBottomButton.setVisibility(View.VISIBLE);
        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), errorMsg);
        }
    }

    /**
     * Builds a per-status summary of the reconnect result, shows it and goes back to the ID form.
     */
    @Override
    public void onReconnectSuccess(@Nullable JSONArray result) {
        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ProgressDialogUtility.dismissDialog();
        }
        lltBottomButton.setVisibility(View.VISIBLE);


        if (btnSelectAll.isChecked()) {
            btnSelectAll.setChecked(false);
        }

        // Each status collects a comma-separated list of product names and stays null until its
        // first match.
        String successProductName = null;
        String pendingProductName = null;
        String failedProductName = null;

        try {
            if (result != null) { // collect product names per reconnect status
                if (result.length() > 0) {
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject json = result.getJSONObject(i);

                        // Status values are compared exactly, so a status other than SUCCESS,
                        // FAILED or PENDING adds no name.
                        if (json.getString("productstatus").equals("SUCCESS")) {
                            if (successProductName == null) {
                                successProductName = productIdNameMap.get(json.getString("productid"));
                            } else {
                                successProductName += ", " + productIdNameMap.get(json.getString("productid"));
                            }
                        }

                        if (json.getString("productstatus").equals("FAILED")) {
                            if (failedProductName == null) {
                                failedProductName = productIdNameMap.get(json.getString("productid"));
                            } else {
                                failedProductName += ", " + productIdNameMap.get(json.getString("productid"));
                            }
                        }


                        if (json.getString("productstatus").equals("PENDING")) {
                            if (pendingProductName == null) {
                                pendingProductName = productIdNameMap.get(json.getString("productid"));
                            } else {
                                pendingProductName += ", " + productIdNameMap.get(json.getString("productid"));
                            }
                        }

                        for (int j = 0; j < result.length(); j++) {
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }


        // For example, SUCCESS for A and B and FAILED for C give one line reading A, B - reconnect
        // successful and another reading C reconnect failed; if no status matched, the alert body
        // is empty.
        String resultString = "";

        if (successProductName != null) {
            resultString += successProductName + " - " + "reconnect successful." + " " + "\n";
        }
        if (pendingProductName != null) {
            resultString += pendingProductName + " " + "reconnect pending." + " " + "\n";
        }
        if (failedProductName != null) {
            resultString += failedProductName + " " + "reconnect failed." + " " + "\n";
        }

        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.result), resultString);
        }

        // Going back to the ID form makes the ID field editable again; productsList is not cleared
        // here.
        updateUI(false);
    }

    /**
     * Pull-to-refresh and the posted call in updateUI both land here, so each reload starts over
     * from page 1.
     */
    @Override
    public void onRefresh() {
        fetchProductList();
    }

    /**
     * Sets the action bar title on each resume; the cast needs the host context to be an
     * AppCompatActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (context != null && ((AppCompatActivity) context).getSupportActionBar() != null) {
                ((AppCompatActivity) context).getSupportActionBar().setTitle(R.string.reconnect_fragment);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any progress dialog when the screen stops, using the same live-activity guard
        // as the other dialog calls.
        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
