/*
 * Lets a user enter a customer id, load that customer's disconnectable packs page by page into a
 * multi-select list, and send the selected packs for disconnection. Submit locks the id field,
 * fetches the customer name and starts a page-1 fetch. Scrolling near the end fetches further
 * pages while the last page was full. Each list restart bumps a generation counter, so the wrapper
 * callback drops replies to older requests. Disconnect sends the chosen product and contract ids,
 * reports each pack's status by name using a map rebuilt on every page load, and returns the
 * screen to id entry.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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
import com.evritix.nxtdigital.lcoapp.apis.DisconnectApi;
import com.evritix.nxtdigital.lcoapp.apis.ProductListForDisconnectApi;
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
 * Acts as the listener for the disconnect call, the customer detail call, the adapter's selection
 * events and pull-to-refresh. Product list replies reach its fetch handlers only through the
 * generation-checked wrapper from listFetchCallback, not by passing this fragment to the API.
 */
public class DisconnectFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, DisconnectApi.DisconnectApiInterface, ProductListMultiSelectionMultiTPAdapter2.AddPackInterface, ProductListForDisconnectApi.ProductListForDisconnectApiInterface, SwipeRefreshLayout.OnRefreshListener, CustomerDetailApi.CustomerDetailInterface {

    private Context context;

    @BindView(R.id.tv_credit_balance_title)
    public TextView tvCreditBalanceTitle;

    @BindView(R.id.tvCreditBalance)
    public TextView tvCreditBalance;

    @BindView(R.id.lltTop)
    public LinearLayout lltTop;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tvLcoIdAccountdetails)
    public TextView tvLcoIdAccountdetails;

    @BindView(R.id.etCustomerName)
    public EditText etCustomerName;

    @BindView(R.id.lvPlans)
    public RecyclerView lvPlans;

    @BindView(R.id.tvStatus)
    public TextView tvStatus;

    @BindView(R.id.btCancel)
    public Button btCancel;

    @BindView(R.id.lltButton)
    public LinearLayout lltButton;

    @BindView(R.id.btSubmit)
    public Button btSubmit;

    @BindView(R.id.lltBottomButton)
    public LinearLayout lltBottomButton;

    @BindView(R.id.btDisconnect)
    public Button btDisconnect;

    @BindView(R.id.lltListHeader)
    public LinearLayout lltListHeader;

    @BindView(R.id.btnSelectAll)
    public CheckedTextView btnSelectAll;

    @BindView(R.id.lltList)
    public LinearLayout lltList;

    @BindView(R.id.lltCustomerName)
    public LinearLayout lltCustomerName;

    @BindView(R.id.etCustomerId)
    public EditText etCustomerId;

    @BindView(R.id.pb_credit_balance)
    public ProgressBar pbCreditBalance;

    @BindView(R.id.search_plan)
    public EditText search_plan;

    private String customerId;

    @NonNull
    private final ArrayList<Products> productsList = new ArrayList<>();

    /**
     * Built over productsList itself, so changes to that list show after notifyDataSetChanged.
     * Submit replaces this adapter with a fresh one over the same list.
     */
    private ProductListMultiSelectionMultiTPAdapter2 adapter = new ProductListMultiSelectionMultiTPAdapter2(this, productsList);

    /**
     * Page size threshold: a reply with at least 15 raw entries marks the page as full, which lets
     * scrolling request the next page.
     */
    private final int itemsPerPage = 15;

    /**
     * isApiCalled blocks further page requests while one is outstanding. It stays true after one
     * of the no-data failure codes, so scrolling stops asking, and a successful page resets it.
     * isProcessing is only ever set to false here.
     */
    private boolean isProcessing = false, isApiCalled;

    @Nullable
    private View mFooterView = null;

    /**
     * pageCount is the last page number requested; each list restart resets it to 1.
     */
    private int pageCount = 1, maxItemsFitScreen = 0;

    /**
     * Set from each successful reply; false stops scroll paging after a short page.
     */
    private boolean lastPageFull = false;

    /**
     * Bumped on every list restart or Cancel. A fetch callback created earlier compares its
     * captured value against this and discards the reply on a mismatch.
     */
    private int listGeneration = 0;

    @BindView(R.id.etSearchPlan)
    public SearchView etSearchPlan;

    /**
     * Product id to name for every product currently in productsList, used to turn the ids in the
     * disconnect reply into readable names.
     */
    @NonNull
    private final HashMap<String, String> productIdNameMap = new HashMap<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for dialogs, resources and the API constructors used throughout the fragment.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disconnect, container, false);

        // Binds the @BindView fields and the @OnClick handler; the view fields are usable only
        // after this.
        ButterKnife.bind(this, view);

        isProcessing = false;

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.primary_color);
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        lvPlans.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerViewPositionHelper recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(recyclerView);

                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int pastVisibleItems = recyclerViewPositionHelper.findFirstVisibleItemPosition();
                // Loads when the items beyond the visible ones number at most five more than the
                // first visible position. Example: 30 items, 8 children shown and first visible 18
                // give 23, and 30 - 8 = 22 is within it, so the next page is requested.
                int updatedCount = pastVisibleItems + 5;

                // Load the next page when the list is idle near its end and the last page was full
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (totalItemCount - visibleItemCount) <= updatedCount && lastPageFull) {

                    // Allows one page request at a time. The flag is cleared by the success
                    // handler and by failures other than the no-data codes.
                    if (!isApiCalled) {
                        // The next page number follows the last page requested.
                        pageCount = pageCount + 1;
                        // Uses a callback tied to the current generation, so a reply arriving
                        // after Cancel or a refresh is ignored. Example: after a full page 1,
                        // pageCount becomes 2 and page 2 is requested; if that fails, it drops
                        // back to 1.
                        new ProductListForDisconnectApi(context, listFetchCallback(), etCustomerId.getText().toString().trim(), pageCount).fetchProductList();
                        isApiCalled = true;
                    }
                }

            }

        });

        // Passes each change in the search text to the adapter's filter.
        search_plan.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    adapter.filter(s.toString());
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @OnClick({R.id.btnSelectAll, R.id.btSubmit, R.id.btCancel, R.id.btDisconnect})
    public void onClick(@NonNull View view) {

        // Hides the soft keyboard before handling any of the four buttons.
        Utility.hideSoftKeyboard(context, tvCreditBalanceTitle);
        switch (view.getId()) {
            case R.id.btnSelectAll:
                // Toggles select-all and copies the new state to every loaded product, then
                // redraws the list.
                btnSelectAll.setChecked(!btnSelectAll.isChecked());
                for (Products product : productsList) product.setSelected(btnSelectAll.isChecked());
                adapter.notifyDataSetChanged();
                break;
            case R.id.btSubmit:

                // Each Submit installs a fresh adapter over the shared productsList, together with
                // a vertical layout manager.
                adapter = new ProductListMultiSelectionMultiTPAdapter2(DisconnectFragment.this, productsList);
                lvPlans.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                lvPlans.setAdapter(adapter);

                customerId = etCustomerId.getText().toString();

                // A blank or whitespace-only id shows an error instead of loading.
                if (validateCustomerId(customerId)) {
                    ProgressDialogUtility.showDialog(context, "Fetching  plan list...");
                    search_plan.setText("");
                    // Locks the id field, requests customer details and starts the page-1 fetch
                    // whose callback later dismisses this progress dialog.
                    updateUI(true);
                } else {
                    if (context != null) {
                        try {
                            AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), context.getResources().getString(R.string.error_customer_id));
                        } catch (Exception ex) {
                        }
                    }
                }

                break;

            case R.id.btCancel:

                if (btnSelectAll.isChecked())
                    btnSelectAll.setChecked(false);

                // Invalidates any page request still in flight so its reply cannot refill the list
                // cleared next.
                listGeneration++;
                productsList.clear();
                adapter.notifyDataSetChanged();
                // Returns to id entry with the id field enabled again.
                updateUI(false);

                break;

            case R.id.btDisconnect:

                customerId = etCustomerId.getText().toString().trim();
                if (validateCustomerId(customerId)) {
                    try {

                        JSONObject disconnectCustomerData = new JSONObject();
                        JSONArray jsonArray = new JSONArray();


                        // The body is {"customerid": id, "productlist": [{"productid",
                        // "contractid"}, ...]}. It includes only checked items that are also
                        // marked selected, and productlist is added only when some item is
                        // checked.
                        disconnectCustomerData.put("customerid", customerId);

                        if (adapter.getCheckedItems().size() > 0) {
                            for (int i = 0; i < adapter.getCheckedItems().size(); i++) {
                                Products products = adapter.getCheckedItems().get(i);
                                if (products.isSelected()) {
                                    JSONObject jObject = new JSONObject();

                                    jObject.put("productid", products.getProductId());
                                    jObject.put("contractid", products.getContractid());
                                    jsonArray.put(jObject);
                                }
                            }
                            disconnectCustomerData.put("productlist", jsonArray);
                        }

                        // Sends only when at least one pack reached the array; otherwise the user
                        // is asked to select one. The bottom buttons stay hidden until a
                        // disconnect callback shows them, which keeps a second send from being
                        // tapped meanwhile.
                        if (jsonArray.length() > 0) {
                            String progressDialogMessage = jsonArray.length() > 1 ? "Disconnecting the packs. Please wait..." : "Disconnecting the pack. Please wait...";
                            if (context != null)
                                ProgressDialogUtility.showDialog(context, progressDialogMessage);
                            new DisconnectApi(context, this, disconnectCustomerData).disconnect();
                            lltBottomButton.setVisibility(View.GONE);
                        } else {
                            if (context != null)
                                AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), "Please select the pack.");
                        }

                    } catch (Exception ex) {
                    }
                } else {
                    if (context != null) {
                        try {
                            AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), context.getResources().getString(R.string.error_customer_id));
                        } catch (Exception ex) {
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts the list from page 1, the same path Submit takes through
        // updateUI.
        fetchProductList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onDisconnectSuccess(@Nullable JSONArray jsonArray) {

        // Dismisses the progress dialog only while the host activity is still alive.
        if (context != null && getActivity() != null && !getActivity().isFinishing())
            ProgressDialogUtility.dismissDialog();

        // Restores the buttons hidden when the request was sent.
        lltBottomButton.setVisibility(View.VISIBLE);

        if (btnSelectAll.isChecked())
            btnSelectAll.setChecked(false);


        String success = null;
        String pending = null;
        String failed = null;

        // Each reply entry carries productid and productstatus. Ids are mapped to names through
        // productIdNameMap and joined with ", " per status. A parse error stops the scan but keeps
        // the names gathered so far.
        try {
            if (jsonArray != null && jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.getString("productstatus").equals("SUCCESS")) {
                        if (success == null) success = productIdNameMap.get(object.getString("productid"));
                        else
                            success += ", " + productIdNameMap.get(object.getString("productid"));
                    }

                    if (object.getString("productstatus").equals("FAILED")) {
                        if (failed == null) failed = productIdNameMap.get(object.getString("productid"));
                        else
                            failed += ", " + productIdNameMap.get(object.getString("productid"));
                    }

                    if (object.getString("productstatus").equals("PENDING")) {
                        if (pending == null) pending = productIdNameMap.get(object.getString("productid"));
                        else
                            pending += ", " + productIdNameMap.get(object.getString("productid"));
                    }
                }

            }
        } catch (Exception e) {
        }

        // Example: SUCCESS for A and B and FAILED for C give "A, B - disconnect successful. \nC
        // disconnect failed. \n". A null or empty reply gives an empty message.
        String result = "";
        if (success != null) result = success + " - disconnect successful. \n";
        if (pending != null) result += pending + " disconnect pending. \n";
        if (failed != null) result += failed + " disconnect failed. \n";

        AlertDialogUtility.showMessage(context, "Result", result);

        // Returns the screen to id entry; the loaded list is kept until the next restart clears
        // it.
        updateUI(false);
    }

    @Override
    public void onDisconnectFailure(String errorMessage) {
        // Shows the buttons again so the user can retry.
        lltBottomButton.setVisibility(View.VISIBLE);
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), errorMessage);

        }
    }

    @Override
    public void addPack(boolean isPackSelected, String productId) {
        // Keeps the select-all box in step with the adapter after a single pack is toggled.
        btnSelectAll.setChecked(adapter.isCheckedAll());
    }

    @Override
    public void onFetchProductListForDisconnectSuccess(@Nullable JSONArray jsonArray) {
        try {

            // Ends both loading indicators and shows the search box and bottom buttons, whether
            // this is the first page or a later one.
            if (context != null && getActivity() != null && !getActivity().isFinishing())
                ProgressDialogUtility.dismissDialog();
            lltBottomButton.setVisibility(View.VISIBLE);
            search_plan.setVisibility(View.VISIBLE);
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);

            ArrayList<Products> temp = new ArrayList<>();
            temp.clear();
            // Judged on the raw reply length before Hardware items are removed, so a page of 15
            // entries counts as full even if some are dropped.
            lastPageFull = jsonArray != null && jsonArray.length() >= itemsPerPage;

            // Rebuilt below from the whole accumulated list, not just this page.
            productIdNameMap.clear();
            // Allows the next scroll-triggered page request.
            isApiCalled = false;

            if (Build.VERSION.SDK_INT >= 19 && mFooterView != null) {
                mFooterView = null;
            }

            if (jsonArray != null && jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // Entries with a null type name are left out, along with Hardware entries.
                        // An entry that cannot be read is skipped and the rest are kept.
                        Products product = new Products(jsonArray.getJSONObject(i));
                        // Hardware items cannot be disconnected
                        if (product.getProductTypeName()!=null && !product.getProductTypeName().trim().equalsIgnoreCase("Hardware"))
                            temp.add(product);
                        } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Appends to the pages already loaded; only a restart or Cancel clears the list.
                productsList.addAll(temp);
            }


            for (int i = 0; i < productsList.size(); i++)
                productIdNameMap.put(productsList.get(i).getProductId(), productsList.get(i).getProductName());

            adapter.notifyDataSetChanged();
            // An empty list shows the status text and hides the header; a non-empty list does the
            // reverse.
            tvStatus.setVisibility(productsList.size() == 0 ? View.VISIBLE : View.GONE);
            lltListHeader.setVisibility(productsList.size() == 0 ? View.GONE : View.VISIBLE);

            // Disables Disconnect when nothing is loaded.
            setDisconnectBtnState();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFetchProductListForDisconnectFailure(int errorCode, String message) {
        try {
            if (context != null && getActivity() != null && !getActivity().isFinishing())
                ProgressDialogUtility.dismissDialog();
            lltBottomButton.setVisibility(View.VISIBLE);
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
            // Clears the in-flight flag and undoes the page increment, so the next scroll asks for
            // the same page again. A failed first page leaves pageCount at 0 until the next
            // restart sets it to 1.
            isApiCalled = false;
            search_plan.setVisibility(View.GONE);
            pageCount = pageCount - 1;

            if (Build.VERSION.SDK_INT >= 19 && mFooterView != null) {
                mFooterView = null;
            }

            // For these three resource codes no alert is shown and isApiCalled is set back to
            // true, so scrolling requests nothing more. Any other code shows the server's message.
            if (errorCode == context.getResources().getInteger(R.integer.error_code_no_data_found) || errorCode == context.getResources().getInteger(R.integer.error_code_no_listing) || errorCode == context.getResources().getInteger(R.integer.error_code_no_products_available)) {
                isApiCalled = true;
                tvStatus.setVisibility(productsList.size() == 0 ? View.VISIBLE : View.GONE);
                lltListHeader.setVisibility(productsList.size() == 0 ? View.GONE : View.VISIBLE);

            } else {
                if (context != null) {
                    AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), message);
                }
            }

            setDisconnectBtnState();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFetchCustomerDetailSuccess(@NonNull JSONObject customerDetails) {
        Customer customer = new Customer(customerDetails);
        // Shows the first and last names joined by a space in the name field.
        etCustomerName.setText(String.format("%s %s", customer.getFirstname(), customer.getLastname()));
    }

    @Override
    public void onFetchCustomerDetailFailure(String message) {
        // Clears the name when the lookup fails.
        etCustomerName.setText("");
    }


    /**
     * Restarts the list from page 1: select-all is cleared, loaded products are dropped, and the
     * bottom buttons are hidden until a fetch callback shows them.
     */
    private void fetchProductList() {

        if (btnSelectAll.isChecked())
            btnSelectAll.setChecked(false);

        // Bumping the generation before the new request means replies to older page requests are
        // ignored, so they cannot append to the cleared list.
        listGeneration++;
        productsList.clear();
        adapter.notifyDataSetChanged();

        pageCount = 1;
        // Always requests page 1, without checking or setting isApiCalled.
        new ProductListForDisconnectApi(context, listFetchCallback(), etCustomerId.getText().toString().trim(), pageCount).fetchProductList();
        btDisconnect.setText(context.getResources().getString(R.string.disconnect));
        // Hidden until a fetch callback shows the buttons again.
        lltBottomButton.setVisibility(View.GONE);
    }


    /**
     * Forwards list results only while the list has not been restarted since the request.
     */
    private ProductListForDisconnectApi.ProductListForDisconnectApiInterface listFetchCallback() {
        // Captured once per request and compared when the reply arrives. Example: a request made
        // at generation 3 whose reply lands after Cancel has moved it to 4 is dropped.
        final int generation = listGeneration;
        return new ProductListForDisconnectApi.ProductListForDisconnectApiInterface() {
            @Override
            public void onFetchProductListForDisconnectSuccess(@Nullable JSONArray jsonArray) {
                if (generation == listGeneration)
                    DisconnectFragment.this.onFetchProductListForDisconnectSuccess(jsonArray);
            }

            @Override
            public void onFetchProductListForDisconnectFailure(int errorCode, String message) {
                if (generation == listGeneration)
                    DisconnectFragment.this.onFetchProductListForDisconnectFailure(errorCode, message);
            }
        };
    }


    private void setDisconnectBtnState() {
        // Disconnect is enabled and fully opaque only when at least one product is loaded;
        // otherwise it is disabled at 30% opacity.
        btDisconnect.setEnabled(productsList.size() != 0);
        btDisconnect.setClickable(productsList.size() != 0);
        btDisconnect.setAlpha(productsList.size() == 0 ? 0.3f : 1f);
    }


    @Override
    public void onResume() {
        super.onResume();
        try {

            if (context != null) {

                // Sets the action bar title each time the fragment resumes, if the host activity
                // has an action bar.
                if (((AppCompatActivity) context).getSupportActionBar() != null) {
                    ((AppCompatActivity) context).getSupportActionBar().setTitle(R.string.disconnect_fragment);
                }
            }

        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }


    private boolean validateCustomerId(@Nullable String customerId) {
        // True only for a non-null id that has at least one non-whitespace character.
        return !(customerId == null || customerId.trim().isEmpty());

    }

    /**
     * With show true, the screen switches from id entry to list mode: the id field is locked, the
     * header and status are held invisible until a fetch reply decides them, and the detail and
     * list requests start. With show false, the layouts are reversed and the id field is enabled
     * again.
     */
    private void updateUI(boolean show) {

        lltCustomerName.setVisibility(show ? View.VISIBLE : View.GONE);
        lltList.setVisibility(show ? View.VISIBLE : View.GONE);
        lltListHeader.setVisibility(show ? View.INVISIBLE : View.GONE);
        tvStatus.setVisibility(show ? View.INVISIBLE : View.GONE);
        lltBottomButton.setVisibility(show ? View.VISIBLE : View.GONE);
        lltButton.setVisibility(show ? View.GONE : View.VISIBLE);
        etCustomerId.setBackgroundResource(show ? R.drawable.editbox_background_off : R.drawable.editbox_background);
        etCustomerId.setEnabled(!show);
        etCustomerName.setText("");
        btDisconnect.setText(context.getResources().getString(R.string.disconnect));

        if (show) {
            new CustomerDetailApi(context, this, etCustomerId.getText().toString().trim()).fetchCustomerDetail();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
                // Turns the spinner on and posts the refresh, so the page-1 fetch runs after the
                // current event returns. The customer detail request runs alongside it.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                });
            }

        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any progress dialog when the fragment stops while its activity stays alive;
        // onDestroy dismisses without the finishing check.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (context != null && getActivity() != null) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
