/*
 * Lets the user renew a customer's packs. Entering a customer id and pressing Submit switches the
 * screen to list mode, fetches the customer's name and the list of renewable products, and lets
 * the user tick packs while a running total is shown on the Renew button. Renew sends the product
 * and contract ids of the ticked packs to RenewApi, and the result handler builds a summary per
 * status and returns the screen to entry mode. The fragment is the listener for all its API
 * callbacks, and these steps share productsList, the adapter, the id-to-name and id-to-price maps
 * and totalPrice. Only Submit creates the adapter, so refresh and Cancel rely on Submit having run
 * first.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.ProductListMultiSelectionAdapter;
import com.evritix.nxtdigital.lcoapp.apis.CustomerDetailApi;
import com.evritix.nxtdigital.lcoapp.apis.LcoDetailsApi;
import com.evritix.nxtdigital.lcoapp.apis.ProductListForRenewApi;
import com.evritix.nxtdigital.lcoapp.apis.RenewApi;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.services.LcoDetailIntentService;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenewFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, RenewApi.RenewApiInterface, ProductListMultiSelectionAdapter.AddPackInterface, ProductListForRenewApi.ProductListForRenewApiInterface, SwipeRefreshLayout.OnRefreshListener, LcoDetailsApi.LcoDetailsApiInterface, CustomerDetailApi.CustomerDetailInterface {

    private final String TAG = "RECONNECT_FRAGMENT";

    private Button btRenew;
    private Button btSubmit;
    private Button btCancel;
    private EditText etCustomerId;
    private EditText etCustomerName;
    private ListView lvPlans;
    private SearchView etSearchPlan;
    private TextView tvStatus;
    private LinearLayout lltButton, lltBottomButton, lltCustomerName, lltList, lltListHeader;
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Last id read from the input; the Renew branch trims it, the Submit branch stores it as
     * typed.
     */
    private String customerId;
    /**
     * Backing list for the adapter; fetchProductList and Cancel empty it, and a successful fetch
     * appends to it.
     */
    @NonNull
    private final ArrayList<Products> productsList = new ArrayList<>();
    private ProductListMultiSelectionAdapter adapter;
    /**
     * Product id to product name, rebuilt after each successful list fetch and used to turn renew
     * status rows back into readable names.
     */
    @NonNull
    private final HashMap<String, String> productIdNameMap = new HashMap<>();
    /**
     * Product id to LCO price kept as text, rebuilt together with productIdNameMap.
     */
    @NonNull
    private final HashMap<String, String> productIdPriceMap = new HashMap<>();
    @NonNull
    private final ArrayList<Lco> lcoList = new ArrayList<>();
    private boolean isProcessing = false;

    /**
     * Running sum of the prices of ticked packs, changed only through addPack; reset to 0 whenever
     * the list is reloaded or the screen switches mode.
     */
    private float totalPrice = 0;

    /**
     * Footer attached to lvPlans; both fetch callbacks remove it and null this field.
     */
    @Nullable
    private View mFooterView = null;

    /**
     * Page sent with the product list request; fetchProductList always resets it to 1, and a
     * failed fetch decrements it.
     */
    private int pageCount = 1;

    /**
     * Cleared whenever a fetch ends, and set true only when a failure carries one of the no-data
     * codes.
     */
    private boolean isApiCalled = false;

    public RenewFragment() {
    }

    /**
     * Empties the list and notifies the adapter before the request, so stale packs disappear at
     * once; the page, total and button label are reset to match the empty list, and the bottom
     * buttons stay hidden until a fetch callback shows them again. The id is read fresh from the
     * field and trimmed.
     */
    private void fetchProductList() {
        productsList.clear();
        adapter.notifyDataSetChanged();
        pageCount = 1;
        totalPrice = 0;
        ProductListForRenewApi productListForRenewApi = new ProductListForRenewApi(getActivity(), this, etCustomerId.getText().toString().trim(), pageCount);
        productListForRenewApi.fetchProductList();
        String renew = getString(R.string.renew);
        btRenew.setText(renew);
        lltBottomButton.setVisibility(View.GONE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_renew, container, false);
        // context is set only when a container is supplied; later calls to context.getResources()
        // depend on this having happened.
        if (container != null) {
            context = container.getContext();
        }

        etCustomerId = v.findViewById(R.id.etCustomerId);
        btRenew = v.findViewById(R.id.btRenew);
        btSubmit = v.findViewById(R.id.btSubmit);
        btCancel = v.findViewById(R.id.btCancel);
        lltButton = v.findViewById(R.id.lltButton);
        lltBottomButton = v.findViewById(R.id.lltBottomButton);
        lltCustomerName = v.findViewById(R.id.lltCustomerName);
        lltList = v.findViewById(R.id.lltList);
        lvPlans = v.findViewById(R.id.lvPlans);
        etSearchPlan = v.findViewById(R.id.etSearchPlan);
        etCustomerName = v.findViewById(R.id.etCustomerName);
        tvStatus = v.findViewById(R.id.tvStatus);
        btRenew.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        btCancel.setOnClickListener(this);

        lvPlans.setOnItemClickListener(this);
        isProcessing = false;
        lltListHeader = v.findViewById(R.id.lltListHeader);
        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        return v;
    }

    /**
     * Acts only when some view has focus, because the window token used to hide the keyboard comes
     * from the focused view.
     */
    private void hideSoftKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * true switches to list mode: list, name row and bottom buttons shown, header and status
     * reserved as INVISIBLE until the fetch result decides them, Submit row hidden, id field
     * disabled. false reverses this, hiding the list parts and re-enabling the id field. Both
     * modes clear the name and the total.
     */
    private void updateUI(boolean bool) {
        totalPrice = 0;
        lltList.setVisibility(bool ? View.VISIBLE : View.GONE);
        lltListHeader.setVisibility(bool ? View.INVISIBLE : View.GONE);
        tvStatus.setVisibility(!bool ? View.GONE: View.INVISIBLE);
        lltBottomButton.setVisibility(bool ? View.VISIBLE : View.GONE);
        lltCustomerName.setVisibility(bool ? View.VISIBLE : View.GONE);
        lltButton.setVisibility(bool ? View.GONE : View.VISIBLE);
        etCustomerId.setBackgroundResource(bool ? R.drawable.editbox_background_off : R.drawable.editbox_background);
        etCustomerId.setEnabled(!bool);
        etCustomerName.setText("");
        btRenew.setText(context.getResources().getString(R.string.renew));
        // In list mode the customer name and the product list are both requested; onRefresh is
        // posted so fetchProductList runs after this click handler returns, with the spinner
        // already showing.
        if (bool) {
            CustomerDetailApi customerDetailApi = new CustomerDetailApi(getActivity(), this, etCustomerId.getText().toString().trim());
            customerDetailApi.fetchCustomerDetail();

            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.post(new Runnable(){
                                        @Override
                                        public void run() {
                                            onRefresh();
                                        }
                                    }
            );
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(@NonNull View v) {
        // Keyboard is hidden before dispatch so result dialogs and list changes aren't covered by
        // it.
        hideSoftKeyboard();
        switch (v.getId()) {
            case R.id.btRenew:
                customerId = etCustomerId.getText().toString().trim();
                if (validateCustomerId(customerId)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray productsJsonArray = new JSONArray();
                        jsonObject.put("customerid", customerId);
                        // Only ticked products go into the request, each as a productid and
                        // contractid pair under productlist.
                        for (int i = 0; i < productsList.size(); i++) {
                            Products product = productsList.get(i);
                            if (product.isSelected()) {
                                JSONObject products = new JSONObject();
                                products.put("productid", product.getProductId());
                                products.put("contractid", product.getContractid());
                                productsJsonArray.put(products);
                            }
                        }
                        jsonObject.put("productlist", productsJsonArray);
                        // Zero ticked packs shows an error instead of calling the API; one pack
                        // gets singular wording and two or more get plural.
                        if (productsJsonArray.length() > 0) {
                            final String message = productsJsonArray.length() > 1 ? "Renewing the packs. Please wait..." : "Renewing the pack. Please wait...";
                            ProgressDialogUtility.showDialog(getActivity(), message);
                            RenewApi renewApi = new RenewApi(getActivity(), this, jsonObject);
                            renewApi.renew();
                            // Hidden while the request runs; onRenewSuccess and onRenewFailure
                            // both show the buttons again.
                            lltBottomButton.setVisibility(View.GONE);
                        } else {
                            AlertDialogUtility.showMessage(getActivity(), context.getResources().getString(R.string.error), "Please select the pack.");
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    AlertDialogUtility.showMessage(getActivity(), getString(R.string.error), getString(R.string.error_customer_id));
                }
                break;
            case R.id.btSubmit:
                hideSoftKeyboard();
                // A new adapter is built over the same productsList on every Submit, but only
                // while the fragment has a context and a live activity.
                if (context != null && getActivity() != null && !getActivity().isFinishing()) {
                    adapter = new ProductListMultiSelectionAdapter(getActivity(), this, productsList);
                }
                // Stored untrimmed, but validateCustomerId trims before checking and the fetch
                // calls trim the field text themselves.
                customerId = etCustomerId.getText().toString();
                if (validateCustomerId(customerId)) {
                    totalPrice = 0;
                    ProgressDialogUtility.showDialog(getActivity(), "Fetching plan list...");
                    // Starts both the customer detail fetch and the product list fetch; the
                    // progress dialog shown above is dismissed in the product list callbacks.
                    updateUI(true);
                } else if (context != null && getActivity() != null && !getActivity().isFinishing()) {
                    AlertDialogUtility.showMessage(getActivity(), getString(R.string.error), getString(R.string.error_customer_id));
                }
                break;
            case R.id.btCancel:
                // Cancel drops every loaded pack and the running total, then returns to entry mode
                // without calling any API.
                totalPrice = 0;
                productsList.clear();
                adapter.notifyDataSetChanged();
                updateUI(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the action bar title only when context was set and the activity has a support
        // action bar; a NullPointerException from a missing activity is printed and otherwise
        // ignored.
        try {
            if (context != null) {
                final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(R.string.renew_fragment);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false for null, empty or whitespace-only input: "  " gives false and " 12 " gives
     * true.
     */
    private boolean validateCustomerId(@Nullable String customerId) {
        if (customerId == null || customerId.trim().isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void onRenewSuccess(@NonNull JSONArray arrayStatus) {
        ProgressDialogUtility.dismissDialog();
        lltBottomButton.setVisibility(View.VISIBLE);
        String success = null;
        String renewFailed = null;
        String renewPending = null;
        String resultSuccess = "";
        String resultPending = "";
        String resultFailed = "";
        try {
            for (int i = 0; i < arrayStatus.length(); i++) {
                JSONObject json = arrayStatus.getJSONObject(i);
                if (json.getString("productstatus").equals("SUCCESS")) {
                    if (success == null) {
                        success = productIdNameMap.get(json.getString("productid"));
                        float temp = Float.valueOf(productIdPriceMap.get(json.getString("productid")));
                    } else {
                        success = success + ", " + productIdNameMap.get(json.getString("productid"));
                        float temp = Float.valueOf(productIdPriceMap.get(json.getString("productid")));
                    }
                }
                if (json.getString("productstatus").equals("FAILED")) {
                    if (renewFailed == null) {
                        renewFailed = productIdNameMap.get(json.getString("productid"));
                    } else {
                        renewFailed = renewFailed + ", " + productIdNameMap.get(json.getString("productid"));
                    }
                }
                if (json.getString("productstatus").equals("PENDING")) {
                    if (renewPending == null) {
                        renewPending = productIdNameMap.get(json.getString("productid"));
                    } else {
                        renewPending = renewPending + ", " + productIdNameMap.get(json.getString("productid"));
                    }
                }
            }
            for (int i = 0; i < arrayStatus.length(); i++) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The message is assembled in the order success, pending, failed; a success also starts
        // LcoDetailIntentService. If no row matched a known status, the dialog shows an empty
        // message.
        String alertMessage = "";
        if (success != null) {
            resultSuccess = success + " - renew successful. \n";
            LcoDetailIntentService.startService(getActivity());
            alertMessage = alertMessage.concat(resultSuccess);
        }
        if (renewPending != null) {
            resultPending = renewPending + " renew pending. \n";
            alertMessage = alertMessage.concat(resultPending);
        }
        if (renewFailed != null) {
            resultFailed = renewFailed + " renew failed. \n";
            alertMessage = alertMessage.concat(resultFailed);
        }
        AlertDialogUtility.showMessage(getActivity(), "Result", alertMessage);

        // Returns to entry mode after the dialog has been shown, clearing the customer name and
        // total.
        updateUI(false);
    }

    @Override
    public void onRenewFailure(String message) {
        // Restores the bottom buttons hidden by the Renew click, so the user can retry with the
        // same selection.
        lltBottomButton.setVisibility(View.VISIBLE);
        ProgressDialogUtility.dismissDialog();
        AlertDialogUtility.showMessage(getActivity(), context.getResources().getString(R.string.error), message);
    }

    //INITIAL PACKAGE LIST ONRESPONSE
    @Override
    public void onFetchProductListForRenewSuccess(@NonNull JSONArray jsonArray) {
        // Dismisses both progress indicators and removes the footer, then parses each row into
        // Products and skips rows whose type name, trimmed, equals "Hardware" ignoring case. A row
        // that fails to parse is skipped on its own without stopping the others.
        ProgressDialogUtility.dismissDialog();
        lltBottomButton.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        ArrayList<Products> productArrayList = new ArrayList<>();
        productArrayList.clear();

        productIdNameMap.clear();
        productIdPriceMap.clear();
        isApiCalled = false;
        // The footer is removed only on KitKat and later; on older versions it stays attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mFooterView != null) {
                lvPlans.removeFooterView(mFooterView);
                mFooterView = null;
            }
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Products product = new Products(jsonArray.getJSONObject(i));

                    if(!product.getProductTypeName().trim().equalsIgnoreCase("Hardware")){
                        productArrayList.add(product);

                    }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Appends rather than replaces; fetchProductList has already emptied the list, so the
        // result is the fresh page.
        productsList.addAll(productArrayList);
        // Both maps are rebuilt over the whole list; if two products share an id, the later one's
        // name and price win.
        for (int i = 0; i < productsList.size(); i++) {
            productIdNameMap.put(productsList.get(i).getProductId(), productsList.get(i).getProductName());
            productIdPriceMap.put(productsList.get(i).getProductId(), String.valueOf(productsList.get(i).getLcoPrice()));
        }
        adapter.notifyDataSetChanged();


        // An empty result shows the status text and hides the header; otherwise the reverse.
        tvStatus.setVisibility(productsList.size() == 0 ? View.VISIBLE : View.GONE);
        lltListHeader.setVisibility(productsList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFetchProductListForRenewFailure(int errorCode, String message) {
        // Mirrors the success path for dialogs, spinner and footer, then steps pageCount back;
        // after fetchProductList set it to 1, a failure leaves it at 0.
        ProgressDialogUtility.dismissDialog();
        lltBottomButton.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        isApiCalled = false;
        pageCount--;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mFooterView != null) {
                lvPlans.removeFooterView(mFooterView);
                mFooterView = null;
            }
        }
        // The three no-data codes are treated as an empty result and only update the status and
        // header, without a dialog; any other code shows the server message.
        if (errorCode == context.getResources().getInteger(R.integer.error_code_no_data_found) || errorCode == context.getResources().getInteger(R.integer.error_code_no_listing) || errorCode == context.getResources().getInteger(R.integer.error_code_no_products_available)) {
            isApiCalled = true;
            tvStatus.setVisibility(productsList.size() == 0 ? View.VISIBLE : View.GONE);
            lltListHeader.setVisibility(productsList.size() == 0 ? View.GONE : View.VISIBLE);
        } else {
            AlertDialogUtility.showMessage(getActivity(), context.getResources().getString(R.string.error), message);
        }
    }

    /**
     * Selection is handled through the adapter's addPack callback, not row clicks.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void addPack(boolean isIncreased, String price) {
        float amount = Float.parseFloat(price);

        if (isIncreased) {
            totalPrice = totalPrice + amount;
        } else {
            totalPrice = totalPrice - amount;
        }

        if (totalPrice > 0) {
            String str = getString(R.string.renew);
            btRenew.setText(str + " ( "+getActivity().getResources().getString(R.string.rupee_symbol)+" " + String.format("%.2f", totalPrice) + ")");
        } else {
            String str = getString(R.string.renew);
            btRenew.setText(str);
        }
    }

    /**
     * Reached from both the swipe gesture and the post in updateUI; each refresh reloads from page
     * 1.
     */
    @Override
    public void onRefresh() {
        fetchProductList();
    }

    @Override
    public void onFetchLcoDetailSuccess(@NonNull JSONObject lcoDetailJson) {
        // Parses the detail into Lco's shared state, then persists it through the activity.
        Lco.parseLcoData(lcoDetailJson);
        Lco.saveLcoData(getActivity());
    }

    @Override
    public void onFetchLcoDetailFailure(String message) {


    }

    @Override
    public void onFetchCustomerDetailSuccess(@NonNull JSONObject customerDetailJson) {
        Customer customer = new Customer(customerDetailJson);
        // The shown name is first name, a space, then last name.
        etCustomerName.setText(customer.getFirstname() + " " + customer.getLastname());
    }

    @Override
    public void onFetchCustomerDetailFailure(String message) {
        // Clears the name so no earlier customer's name stays visible.
        etCustomerName.setText("");
    }
}
