/*
 * Runs the subscribe screen, where an operator enters a customer id, loads a paged list of base
 * packs or add-ons for that customer, picks products and subscribes them. The add buttons choose a
 * mode and an adapter over the shared productsList, and updateUI(true) starts the customer lookup
 * and a first-page fetch through onRefresh. ProductListForSubscriptionApi callbacks append pages
 * to that list and rebuild the id-to-name and id-to-price maps. Subscribing either hands the
 * selection to ConfirmDetailsActivity or posts it straight to AddProductApi, depending on
 * Constants.NCFVALUE, and onProductAddedSuccess reports each product's outcome by name. EventBus
 * MessageEvents can reload the list with a new selection.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.evritix.nxtdigital.lcoapp.ConfirmDetailsActivity;
import com.evritix.nxtdigital.lcoapp.MyApplication;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.ProductListMultiSelectionAdapter;
import com.evritix.nxtdigital.lcoapp.adapters.ProductListSingleSelectionAdapter;
import com.evritix.nxtdigital.lcoapp.apis.AddProductApi;
import com.evritix.nxtdigital.lcoapp.apis.CustomerDetailApi;
import com.evritix.nxtdigital.lcoapp.apis.LcoDetailsApi;
import com.evritix.nxtdigital.lcoapp.apis.ProductListForSubscriptionApi;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.objects.MessageEvent;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.services.LcoDetailIntentService;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for every API and adapter it creates. The fragment is passed as the
 * callback object, so each request's result comes back through one of the interface methods below,
 * on the fields this class owns.
 */
public class SubscribeFragment extends Fragment implements ProductListMultiSelectionAdapter.AddPackInterface, AddProductApi.AddProductApiInterface, ProductListSingleSelectionAdapter.ProductListSingleSelectionAdapterInterface, ProductListForSubscriptionApi.ProductListForSubscriptionApiInterface, SwipeRefreshLayout.OnRefreshListener, LcoDetailsApi.LcoDetailsApiInterface, CustomerDetailApi.CustomerDetailInterface {

    private final String TAG = "SUBSCRIBE_FRAGMENT";
    @BindView(R.id.tvLcoIdAccountdetails)
    public TextView tvLcoIdAccountdetails;
    @BindView(R.id.lltBottomButton)
    public LinearLayout lltBottomButton;
    @BindView(R.id.btCancel)
    public Button btCancel;
    @BindView(R.id.btSubscribe)
    public Button btSubscribe;
    @BindView(R.id.btAddBasePack)
    public Button btAddBasePack;
    @BindView(R.id.btAddTopup)
    public Button btAddTopup;
    /**
     * Only one of the two adapters is live at a time. Opening a mode sets one and nulls the other,
     * and the pagination and refresh code check which is non-null to know which list to notify.
     */
    private ProductListMultiSelectionAdapter addOnsAdapter;
    private ProductListSingleSelectionAdapter basePackAdapter;
    @NonNull
    private final ArrayList<Products> productsList = new ArrayList<>();
    @NonNull
    private final HashMap<String, String> productIdNameMap = new HashMap<>();
    @NonNull
    private final HashMap<String, String> productIdPriceMap = new HashMap<>();

    @BindView(R.id.lltCustomerName)
    public LinearLayout lltCustomerName;
    private String customerId;
    @BindView(R.id.etCustomerId)
    public EditText etCustomerId;
    @BindView(R.id.etCustomerName)
    public EditText etCustomerName;
    @BindView(R.id.tv_credit_balance_title)
    public TextView tvCreditBalanceTitle;
    @BindView(R.id.tvCreditBalance)
    public TextView tvCreditBalance;
    @BindView(R.id.pb_credit_balance)
    public ProgressBar pbCreditBalance;
    private Context context;
    /**
     * Page size the server is assumed to use. A loaded count that is an exact multiple of it is
     * taken to mean more pages may follow.
     */
    private final int itemsPerPage = 15;
    @NonNull
    private final String BASEPACK = "Base Packs";
    @NonNull
    private final String ADDONS = "addons";

    @NonNull
    public String HARDWAREPACK = "Hardware";
    /**
     * Current list mode, holding BASEPACK or ADDONS. It decides which adapter to notify, whether
     * the request asks for "BASE" or "ADDON" products, and how the selection is read when
     * subscribing.
     */
    private String PRODUCT_TPYE_NAME;
    @BindView(R.id.lltButton)
    public LinearLayout lltButton;
    @BindView(R.id.lltTop)
    public LinearLayout lltTop;
    @BindView(R.id.lltTitle)
    public LinearLayout lltTitle;
    @BindView(R.id.lltListHeader)
    public LinearLayout lltListHeader;
    @BindView(R.id.lltList)
    public LinearLayout lltList;
    @BindView(R.id.lvPlans)
    public RecyclerView lvPlans;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.etSearchPlan)
    public SearchView etSearchPlan;


    public ArrayList<Products> selectedProducts;
    /**
     * Running total of the selected prices shown on the subscribe button. Add-on toggles add or
     * subtract from it, a single base-pack pick overwrites it, and mode changes and updateUI reset
     * it to 0.
     */
    private float totalPrice = 0;
    private boolean isProcessing = false;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Nullable
    private View mFooterView = null;
    /**
     * Next page number to request, derived from the adapter's item count when the list is scrolled
     * near its end.
     */
    private int pageCount = 1;
    private int maxItemsFitScreen = 0;
    /**
     * Blocks further scroll-triggered page requests while a request is out. It is deliberately
     * left true after a "no more data" error, so scrolling stops asking for pages until the next
     * successful fetch clears it.
     */
    private boolean isApiCalled = false;
    /**
     * Set while any product-list request is in flight. fetchProductList returns early while it is
     * true, so a swipe refresh cannot start a second request. Both callbacks clear it.
     */
    private boolean isFetchPending = false;

    public SubscribeFragment() {

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe, container, false);
        ButterKnife.bind(this, view);
        // Registration here is paired with unregister in onDestroyView, so MessageEvents are only
        // delivered while the view exists.
        EventBus.getDefault().register(this);
        selectedProducts = new ArrayList<>();
        isProcessing = false;
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.primary_color);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Loads the next page when the user stops scrolling near the bottom of the list.
        lvPlans.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // For Pagination
                RecyclerViewPositionHelper recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                int itemCount = recyclerView.getChildCount();
                int totalItems = recyclerView.getLayoutManager().getItemCount();
                int firstPosition = recyclerViewPositionHelper.findFirstVisibleItemPosition();
                // Only checked once scrolling has stopped, so a fling triggers
                // at most one check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Near the end means the items not on screen are at most five more than the
                    // first visible position. For example, with 30 items, 8 children on screen and
                    // the first visible at 18, 30 - 8 = 22 <= 23, so the check passes.
                    boolean flag = totalItems - itemCount <= firstPosition + 5;
                    // A total that is not a multiple of 15 means the last page came back short, so
                    // no further page is requested.
                    if (flag && totalItems % itemsPerPage == 0) {
                        if (addOnsAdapter != null) {
                            // With 30 loaded items this gives 30 / 15 + 1 = 3, the next page to
                            // ask for.
                            pageCount = (addOnsAdapter.getItemCount() / itemsPerPage) + 1;
                        } else if (basePackAdapter != null) {
                            pageCount = (basePackAdapter.getItemCount() / itemsPerPage) + 1;
                        }
                        if (!isApiCalled) {
                            Log.e("inisdeScrollview", "pagination");
                            // Asks for the same customer and mode as the first page, mapping
                            // BASEPACK to "BASE" and anything else to "ADDON".
                            new ProductListForSubscriptionApi(context, SubscribeFragment.this, customerId, pageCount, PRODUCT_TPYE_NAME.equalsIgnoreCase(BASEPACK) ? "BASE" : "ADDON", "/lco/v1/product.php/subscription").fetchProductList();
                            isApiCalled = true;
                            isFetchPending = true;
                        }
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            // The cast and the action bar lookup can fail when the host has no support action bar.
            // That NullPointerException is caught, so the screen still resumes without a title.
            try {
                ((AppCompatActivity) context).getSupportActionBar().setTitle(R.string.subscribe_fragment);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addPack(boolean flag, String price) {
        float mPrice = Float.parseFloat(price);
        if (flag) {
            totalPrice = totalPrice + mPrice;
        } else {
            totalPrice = totalPrice - mPrice;
        }
        if (totalPrice > 0) {
            String subscribe = context.getResources().getString(R.string.subscribe);
            if (context != null) {
                String subscriptionRs = MessageFormat.format("{0} ( {1} {2})", subscribe, context.getResources().getString(R.string.rupee_symbol), String.format("%.2f", totalPrice));
                btSubscribe.setText(subscriptionRs);
            }
        } else {
            String subscribe = context.getResources().getString(R.string.subscribe);
            btSubscribe.setText(subscribe);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        selectedProducts.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if ((context != null && getActivity() != null)) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        selectedProducts.clear();
    }

    @OnClick({R.id.btAddBasePack, R.id.btAddTopup, R.id.btSubscribe, R.id.btCancel})
    public void onClick(@NonNull View view) {
        Utility.hideSoftKeyboard(context, etCustomerName);
        // The subscribe button has no case here; its click is handled by buttonSubcribe.
        switch (view.getId()) {
            case R.id.btAddBasePack:
                customerId = etCustomerId.getText().toString().trim();

                if (validateCustomerId(customerId)) {
                    totalPrice = 0;
                    basePackAdapter = new ProductListSingleSelectionAdapter(context, this, productsList);
                    addOnsAdapter = null;
                    ProgressDialogUtility.showDialog(context, "Fetching product list...");
                    lvPlans.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    lvPlans.setAdapter(basePackAdapter);
                    // The mode must be set before updateUI(true), because the refresh it posts
                    // reads PRODUCT_TPYE_NAME to pick the adapter and the request type.
                    PRODUCT_TPYE_NAME = BASEPACK;
                    updateUI(true);
                } else {
                    if (context != null) {
                        AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), context.getResources().getString(R.string.error_customer_id));
                    }
                }
                break;
            case R.id.btAddTopup:
                customerId = etCustomerId.getText().toString().trim();
                if (validateCustomerId(customerId)) {
                    addOnsAdapter = new ProductListMultiSelectionAdapter(context, this, productsList);
                    basePackAdapter = null;
                    totalPrice = 0;
                    if (context != null) {
                        ProgressDialogUtility.showDialog(context, "Fetching product list...");
                    }
                    lvPlans.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    lvPlans.setAdapter(addOnsAdapter);
                    PRODUCT_TPYE_NAME = ADDONS;
                    updateUI(true);
                } else {
                    if (context != null) {
                        AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), context.getResources().getString(R.string.error_customer_id));
                    }
                }
                break;
            case R.id.btCancel:
                // Cancel drops the loaded products and the customer id and returns to the entry
                // layout. updateUI(false) also clears the customer name and the button label.
                totalPrice = 0;
                productsList.clear();
                etCustomerId.setText("");
                updateUI(false);
                break;
        }
    }

    @OnClick(R.id.btSubscribe)
    public void buttonSubcribe() {
        if (Constants.NCFVALUE.equals("ON")) {
            subScription();
            if (selectedProducts.size() > 0) {
                Intent intent = new Intent(context, ConfirmDetailsActivity.class);
                intent.putExtra("productList", selectedProducts);
                intent.putExtra("customerId", etCustomerId.getText().toString());
                intent.putExtra("producttype", PRODUCT_TPYE_NAME);
                startActivity(intent);
            } else {
                AlertDialogUtility.showError(context, "Select any Plan");
            }
            lltBottomButton.setVisibility(View.VISIBLE);
        } else {
            subScriptionWithoutNCF();
        }
    }

    @Override
    public void onProductAddedSuccess(@Nullable JSONArray productstatusarray, JSONObject jsonObject) {
        if ((context != null && getActivity() != null) && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        lltBottomButton.setVisibility(View.VISIBLE);

        String success = null;
        String failed = null;
        String pending = null;
        String msg = "";
        try {
            if (productstatusarray != null && productstatusarray.length() > 0) {
                for (int i = 0; i < productstatusarray.length(); i++) {
                    JSONObject objSubArray = productstatusarray.getJSONObject(i);
                    // Statuses are compared exactly. An entry whose status is not SUCCESS, FAILED
                    // or PENDING is left out of the message.
                    if (objSubArray.getString("productstatus").equals("SUCCESS")) {
                        if (TextUtils.isEmpty(success)) {
                            success = productIdNameMap.get(objSubArray.getString("productid"));
                            float price = Float.valueOf(productIdPriceMap.get(objSubArray.getString("productid")));
                        } else {
                            success += ", " + productIdNameMap.get(objSubArray.getString("productid"));
                            float price = Float.valueOf(productIdPriceMap.get(objSubArray.getString("productid")));
                        }

                    }
                    if (objSubArray.getString("productstatus").equals("FAILED")) {
                        if (failed == null) {
                            failed = productIdNameMap.get(objSubArray.getString("productid"));
                        } else {
                            failed += ", " + productIdNameMap.get(objSubArray.getString("productid"));
                        }
                    }

                    if (objSubArray.getString("productstatus").equals("PENDING")) {
                        if (pending == null) {
                            pending = productIdNameMap.get(objSubArray.getString("productid"));
                        } else {
                            pending += ", " + productIdNameMap.get(objSubArray.getString("productid"));
                        }
                    }
                }
                for (int i = 0; i < productstatusarray.length(); i++) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (success != null) {
            if (context != null) {
                // At least one success starts LcoDetailIntentService before the result dialog is
                // shown.
                LcoDetailIntentService.startService(context);
                msg = msg + success + " - subscription successful. \n";
            }
        }
        if (pending != null) {
            msg = msg + pending + " subscription pending. \n";
        }

        if (failed != null) {
            msg = msg + failed + " subscription failed. \n";
        }
        if (context != null) {
            AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.result), msg);
        }

        updateUI(false);
    }

    @Override
    public void onProductAddedFailure(String error) {
        lltBottomButton.setVisibility(View.VISIBLE);
        if ((context != null && getActivity() != null) && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), error);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void singlePlanSelected(String price) {
        totalPrice = Float.parseFloat(price);
        if (totalPrice > 0) {
            String subscribe = context.getResources().getString(R.string.subscribe);
        } else {
            String subscribe = context.getResources().getString(R.string.subscribe);
            btSubscribe.setText(subscribe);
        }
    }

    /**
     * With no products loaded, the subscribe button is disabled, made unclickable and dimmed to
     * 30% opacity.
     */
    private void setSubscribeBtnState() {
        btSubscribe.setEnabled(productsList.size() != 0);
        btSubscribe.setClickable(productsList.size() != 0);
        btSubscribe.setAlpha(productsList.size() == 0 ? (float) 0.3 : 1);
    }

    @Override
    public void onFetchProductListForSubscriptionSuccess(@Nullable JSONArray products) {
        if ((context != null && getActivity() != null) && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        Log.e("insidesuccess", "insideSuccess");
        lltBottomButton.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        List<Products> tempproducts = new ArrayList<>();
        tempproducts.clear();
        productIdNameMap.clear();
        productIdPriceMap.clear();
        isApiCalled = false;
        isFetchPending = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mFooterView != null) {
            mFooterView = null;
        }
        if (products != null && products.length() > 0) {
            for (int i = 0; i < products.length(); i++) {
                try {
                    Products mProduct = new Products(products.getJSONObject(i));
                    if (!"Hardware".equalsIgnoreCase(mProduct.getProductTypeName()))
                        tempproducts.add(mProduct);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            productsList.addAll(tempproducts);
        }
        for (int j = 0; j < productsList.size(); j++) {
            productIdNameMap.put(productsList.get(j).getProductId(), productsList.get(j).getProductName());
            productIdPriceMap.put(productsList.get(j).getProductId(), String.valueOf(productsList.get(j).getLcoPrice()));
        }
        // Notifies whichever adapter matches the mode. Both adapters read the shared list, so this
        // is how new pages reach the screen.
        if (PRODUCT_TPYE_NAME.equalsIgnoreCase(BASEPACK)) {
            if (basePackAdapter != null) {
                basePackAdapter.notifyDataSetChanged();
            }
        } else if (PRODUCT_TPYE_NAME.equalsIgnoreCase(ADDONS)) {
            if (addOnsAdapter != null) {
                addOnsAdapter.notifyDataSetChanged();
            }
        }
        tvStatus.setVisibility(productsList.size() == 0 ? View.VISIBLE : View.GONE);
        lltTitle.setVisibility(productsList.size() == 0 ? View.GONE : View.VISIBLE);
        setSubscribeBtnState();
    }

    @Override
    public void onFetchProductListForSubscriptionFailure(int errorCode, String error) {
        isFetchPending = false;
        if (isVisible()) {
            if ((context != null && getActivity() != null) && !getActivity().isFinishing()) {
                ProgressDialogUtility.dismissDialog();
            }
            lltBottomButton.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            isApiCalled = false;
            // Steps the page number back so the failed page is the one requested next time.
            --pageCount;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mFooterView != null) {

                mFooterView = null;
            }
            // The four "no data" codes are treated as the end of the list rather than an error.
            // isApiCalled stays true so scrolling stops requesting pages, and only the empty-state
            // text is updated.
            if (errorCode == context.getResources().getInteger(R.integer.error_code_no_data_found) || errorCode == context.getResources().getInteger(R.integer.error_code_no_listing) || errorCode == context.getResources().getInteger(R.integer.error_code_no_products_available) || errorCode == context.getResources().getInteger(R.integer.error_code_no_products_available_for_subscribe)) {
                isApiCalled = true;
                tvStatus.setVisibility(productsList.size() == 0 ? View.VISIBLE : View.GONE);
                lltTitle.setVisibility(productsList.size() == 0 ? View.GONE : View.VISIBLE);
            } else if (context != null) {
                AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), error);
            }
            setSubscribeBtnState();
            // Any other failure, including a failed later page, returns to customer entry and
            // clears both customer fields.
            if (!isApiCalled) {
                updateUI(false);
                etCustomerId.setText("");
                etCustomerName.setText("");
            }
        }

    }

    /**
     * Accepts any id that is non-null and not blank. For example, "  " is rejected and "12345"
     * passes; the id's format is not checked.
     */
    private boolean validateCustomerId(@Nullable String customerid) {

        if (customerid == null || customerid.trim().isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Switches between the customer-entry layout (false) and the product-list layout (true).
     * Either way it resets the total, the subscribe label and the customer name. In list mode the
     * id field is locked, the title and status rows are kept INVISIBLE until results decide, and
     * the customer lookup and first-page fetch are started.
     */
    private void updateUI(boolean flag) {
        totalPrice = 0;
        lltList.setVisibility(flag ? View.VISIBLE : View.GONE);
        lltTitle.setVisibility(flag ? View.INVISIBLE : View.GONE);
        tvStatus.setVisibility(flag ? View.INVISIBLE : View.GONE);
        lltBottomButton.setVisibility(flag ? View.VISIBLE : View.GONE);
        lltButton.setVisibility(flag ? View.GONE : View.VISIBLE);
        lltCustomerName.setVisibility(flag ? View.VISIBLE : View.GONE);
        etCustomerId.setBackgroundResource(flag ? R.drawable.editbox_background_off : R.drawable.editbox_background);
        etCustomerId.setEnabled(!flag);
        etCustomerName.setText("");
        btSubscribe.setText(context.getResources().getString(R.string.subscribe));
        if (flag) {
            // The customer name lookup runs in parallel with the product fetch. Its callbacks only
            // fill or clear etCustomerName.
            new CustomerDetailApi(context, this, etCustomerId.getText().toString().trim()).fetchCustomerDetail();
            swipeRefreshLayout.setRefreshing(true);
            // onRefresh is posted to run after the layout pass rather than called inline. The
            // refreshing spinner is already shown, and a busy fetch turns it off again.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        }
    }

    /**
     * Starts the list over from page 1. It returns early, stopping the spinner, if a request is
     * still pending. Otherwise it empties productsList and notifies the mode's adapter so the old
     * rows disappear, then requests page 1. The bottom buttons stay hidden until a callback shows
     * them again.
     */
    private void fetchProductList(@NonNull String PRODUCT_TPYE_NAME) {
        if (isFetchPending) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        productsList.clear();
        if (PRODUCT_TPYE_NAME.equalsIgnoreCase(BASEPACK)) {
            basePackAdapter.notifyDataSetChanged();
        } else {
            addOnsAdapter.notifyDataSetChanged();
        }
        pageCount = 1;
        totalPrice = 0;
        // The request type is taken from the field, not the parameter. onRefresh passes the field,
        // so both hold the same value.
        new ProductListForSubscriptionApi(context, this, customerId, pageCount, this.PRODUCT_TPYE_NAME.equalsIgnoreCase(BASEPACK) ? "BASE" : "ADDON", "/lco/v1/product.php/subscription").fetchProductList();
        isApiCalled = true;
        isFetchPending = true;
        btSubscribe.setText(context.getResources().getString(R.string.subscribe));
        lltBottomButton.setVisibility(View.GONE);
    }

    //Swipe to refresh
    @Override
    public void onRefresh() {
        fetchProductList(PRODUCT_TPYE_NAME);
    }

    @Override
    public void onFetchLcoDetailSuccess(@NonNull JSONObject jsonObject) {
        Lco.parseLcoData(jsonObject);
        if (context != null) {
            Lco.saveLcoData(context);
        }
        MyApplication.populateLcoProfileBar(getView());
    }

    @Override
    public void onFetchLcoDetailFailure(String error) {

    }

    @Override
    public void onFetchCustomerDetailSuccess(@NonNull JSONObject jsonObject) {
        Customer mCustomer = new Customer(jsonObject);
        etCustomerName.setText(String.format("%s %s", mCustomer.getFirstname(), mCustomer.getLastname()));
    }

    @Override
    public void onFetchCustomerDetailFailure(String error) {
        etCustomerName.setText("");
    }

    /**
     * Fills selectedProducts from the current mode. In base-pack mode it takes the adapter's
     * single clicked item, if any. In add-on mode it takes the adapter's checked items that are
     * still flagged selected. The result may be empty, which buttonSubcribe reports. The bottom
     * buttons are hidden only when the id is valid.
     */
    private void subScription() {
        customerId = etCustomerId.getText().toString().trim();
        selectedProducts.clear();
        if (validateCustomerId(customerId)) {
            if (PRODUCT_TPYE_NAME.equals(BASEPACK)) {
                Products mProducts = basePackAdapter.getItemClicked();
                if (mProducts != null) {
                    selectedProducts.add(mProducts);
                }
            } else if (PRODUCT_TPYE_NAME.equals(ADDONS)) {
                ArrayList<Products> mAddonsList = new ArrayList<>();
                mAddonsList = addOnsAdapter.getCheckedItems();
                for (int i = 0; i < mAddonsList.size(); i++) {
                    Products mProducts = mAddonsList.get(i);
                    if (mProducts.isSelected()) {
                        selectedProducts.add(mProducts);
                    }
                }
            }
            lltBottomButton.setVisibility(View.GONE);
        } else {
            if (context != null)
                AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), context.getResources().getString(R.string.error_customer_id));
        }
    }

    /**
     * Builds the request body directly: customerid plus a productlist of productid and
     * producttypeid pairs. In add-on mode it reads the selected flags from productsList itself.
     * The request is sent only when at least one product was found, and the bottom buttons stay
     * hidden until the add-product callback shows them again. Any JSON error is printed and
     * nothing is sent.
     */
    private void subScriptionWithoutNCF() {
        customerId = etCustomerId.getText().toString().trim();
        selectedProducts.clear();
        if (validateCustomerId(customerId)) {
            try {
                JSONObject sub_obj = new JSONObject();
                JSONArray sub_productList = new JSONArray();
                sub_obj.put("customerid", customerId);
                if (PRODUCT_TPYE_NAME.equals(BASEPACK)) {
                    Products mProducts = basePackAdapter.getItemClicked();
                    if (mProducts != null) {
                        JSONObject productObj = new JSONObject();
                        productObj.put("productid", mProducts.getProductId());
                        productObj.put("producttypeid", mProducts.getProductTypeId());
                        sub_productList.put(productObj);
                    }
                } else if (PRODUCT_TPYE_NAME.equals(ADDONS)) {
                    for (int i = 0; i < productsList.size(); i++) {
                        Products mProducts = productsList.get(i);
                        if (mProducts.isSelected()) {
                            JSONObject productObj = new JSONObject();
                            productObj.put("productid", mProducts.getProductId());
                            productObj.put("producttypeid", mProducts.getProductTypeId());
                            sub_productList.put(productObj);
                        }
                    }
                }
                if (sub_productList.length() > 0) {
                    sub_obj.put("productlist", sub_productList);
                    // The wait message is singular for exactly one product and plural otherwise.
                    ProgressDialogUtility.showDialog(context, sub_productList.length() == 1 ? "Subscribing the pack. Please wait..." : "Subscribing the packs. Please wait...");

                    AddProductApi api = new AddProductApi(context, SubscribeFragment.this, sub_obj, "", "", "", "");
                    api.initateAddProduct();
                    lltBottomButton.setVisibility(View.GONE);
                } else {
                    if (context != null)
                        AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), "Please select the pack.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (context != null)
                AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), context.getResources().getString(R.string.error_customer_id));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull MessageEvent event) {
        selectedProducts.clear();
        if (event.getMessage() != null) {
            try {
                JSONObject object = new JSONObject();
                JSONArray products = event.getMessage();
                selectedProducts = (ArrayList<Products>) new GsonBuilder().create().fromJson(products.toString(), new TypeToken<List<Products>>() {
                }.getType());
                // Comparing to the literal "Base Packs" matches BASEPACK. Any other mode,
                // including null, falls through to the add-on branch.
                if (PRODUCT_TPYE_NAME.equals("Base Packs")) {
                    basePackAdapter = new ProductListSingleSelectionAdapter(context, this, productsList);
                    addOnsAdapter = null;
                    lvPlans.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    lvPlans.setAdapter(basePackAdapter);
                    updateUI(true);
                } else {
                    addOnsAdapter = new ProductListMultiSelectionAdapter(context, this, productsList);
                    basePackAdapter = null;
                    totalPrice = 0;
                    lvPlans.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    lvPlans.setAdapter(addOnsAdapter);
                    PRODUCT_TPYE_NAME = ADDONS;
                    updateUI(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            AlertDialogUtility.showError(context, event.getMessageError());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if ((context != null && getActivity() != null) && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
    }

}
