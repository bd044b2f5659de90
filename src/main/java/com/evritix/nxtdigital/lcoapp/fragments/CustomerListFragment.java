/*
 * Shows a paged, searchable list of customers loaded through CustomerListApi, with pull-to-refresh
 * and more pages loaded while scrolling. onResume, onRefresh and the Go button call
 * fetchCustomerList, which starts a new search id, empties the list and requests page 1 with the
 * current filter key and search text. Each API callback is dropped unless its id matches the
 * latest search; otherwise it removes the loading row and either replaces or appends rows.
 * customerList is shared with the adapter and may end in a null loading row, and isApiCalled keeps
 * page requests from overlapping. Tapping a row opens UpdateCustomerFragment for that customer.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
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
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.MyApplication;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.CustomerListAdapter;
import com.evritix.nxtdigital.lcoapp.apis.CustomerListApi;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class CustomerListFragment extends Fragment implements CustomerListApi.CustomerListInterface,
        SwipeRefreshLayout.OnRefreshListener, CustomerListAdapter.OnItemClickListener, TextWatcher {

    /**
     * Built in init on customerList itself, so every change to the list must be followed by a
     * notify call on the adapter.
     */
    @Nullable
    private CustomerListAdapter adapter;

    private RecyclerViewPositionHelper mRecyclerViewHelper;
    /**
     * Holds the rows shown, plus a trailing null while a request is pending.
     */
    @NonNull
    private final ArrayList<Customer> customerList = new ArrayList<>();
    /**
     * A list size that is a multiple of this is taken to mean more pages may exist: 30 rows asks
     * for the next page, 37 does not.
     */
    private final int itemsPerPage = 15;

    @BindView(R.id.rvCustomer)
    public RecyclerView rvCustomer;

    @BindView(R.id.tvNoData)
    public TextView tvNoData;

    @BindView(R.id.bt_go)
    public Button btnGo;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.et_search)
    public EditText et_search;

    @BindView(R.id.ll_search)
    public LinearLayout ll_search;

    /**
     * Read from the fragment arguments and passed to both the adapter and every API request.
     */
    @Nullable
    private String reject_kyc = null;
    private String TAG = getClass().getSimpleName();
    private Context mContext;
    private int visibleItemCount;
    private int firstVisibleItem;
    /**
     * isApiCalled blocks new page requests while one is pending, and stays true after code 1022 so
     * scrolling stops paging; isPaginated makes a response append rows instead of replacing them.
     */
    private boolean isApiCalled = false, isPaginated = false;
    /**
     * Page number sent with each request: clearData resets it to 1, a scroll load adds 1, a
     * failure takes 1 away.
     */
    private int pageCount = 1;
    // Incremented for each new search so that responses of older searches are ignored.
    private long searchId = 0;
    /**
     * Field name sent with the search text; null means no field filter.
     */
    @Nullable
    private String paramKey = null;

    /**
     * Index into the filter options, preselected the next time the dialog opens.
     */
    private int selectedSearchOption = 0;

    public CustomerListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater menuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.search, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_customer_list, container, false);
        // Views must be bound before init, which uses rvCustomer.
        ButterKnife.bind(this, rootView);

        // Read before init because the adapter is built with reject_kyc.
        if (getArguments() != null) {
            reject_kyc = getArguments().getString("reject_kyc");
        }
        init();
        initListener();
        return rootView;
    }

    @Override
    public void onFetchCustomerListFailure(int responseCode, String error, long id) {

        // Responses that arrive after the fragment is no longer visible are ignored.
        if (!isVisible())
            return;

        if (searchId != id) {
            return;
        }

        // A failed first page empties the list; a failed later page keeps the rows already shown.
        if (!isPaginated)
            clearData();

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        if (mContext != null && getActivity() != null && !getActivity().isFinishing())
            ProgressDialogUtility.dismissDialog();
        isApiCalled = false;
        // Undoes the increment made when a page was requested, so the next scroll asks for the
        // same page again: a failed page 3 sets it back to 2.
        pageCount--;
        // Removes the trailing loading row; after clearData the list is empty and nothing is
        // removed.
        loadingData(false);

        switch (responseCode) {
            // Code 1022 ends paging without a message, and shows the empty-state text only if no
            // rows remain.
            case 1022:
                isApiCalled = true;
                tvNoData.setVisibility(customerList.size() == 0 ? View.VISIBLE : View.GONE);
                break;

            default:
                if (mContext != null && getActivity() != null && !getActivity().isFinishing())
                    if (error != null)
                        AlertDialogUtility.showMessage(mContext, "Error", error);
                break;
        }
    }

    @Override
    public void onFetchCustomerListSuccess(@Nullable JSONArray customerArray, long id) {

        if (!isVisible())
            return;

        if (searchId != id) {
            return;
        }

        if (!isPaginated)
            clearData();

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        // The loading row is removed before new rows are appended so it does not stay between
        // pages.
        loadingData(false);
        ArrayList<Customer> new_customerList = new ArrayList<>();
        new_customerList.clear();
        isApiCalled = false;

        // A null or empty array leaves the list and the empty-state text unchanged.
        if (customerArray != null && customerArray.length() > 0) {
            for (int i = 0; i < customerArray.length(); i++) {
                try {
                    // A row that fails to parse is skipped and the rest are still added.
                    Customer customer = new Customer(customerArray.getJSONObject(i));
                    new_customerList.add(customer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            customerList.addAll(new_customerList);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            tvNoData.setVisibility(customerList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClicked(@NonNull Customer customer) {
        // Locks the drawer and sets the title before replacing this screen with the update form
        // for the chosen customer.
        MyApplication.lockNavigationDrawer();
        MyApplication.mTitle = getActivity().getResources().getString(R.string.update_customer);

        ActionBar supportActionBar = ((AppCompatActivity) mContext).getSupportActionBar();

        if (supportActionBar != null)
            supportActionBar.setTitle(MyApplication.mTitle);

        Fragment fragment = new UpdateCustomerFragment();
        Bundle args = new Bundle();
        // The customer id is passed under the key "customerid".
        args.putString("customerid", customer.getCustomerId());
        fragment.setArguments(args);

        ((AppCompatActivity) mContext).getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(this.getActivity().getResources().getString(R.string.reject_kyc_fragment))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_search_customer) {
            filerAlertDialog();
        }
        // The search item only opens the filter dialog; the result from the superclass is still
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and each resume both restart from page 1 under a new search id, so
        // coming back from the update form reloads the list.
        fetchCustomerList();
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchCustomerList();
    }

    /**
     * The spinner is turned on here because onResume fetches the first page right after the view
     * is created.
     */
    private void init() {

        adapter = new CustomerListAdapter(mContext, this, customerList, reject_kyc);
        rvCustomer.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvCustomer.setAdapter(adapter);
        // The scroll listener reads visible positions through this helper.
        mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(rvCustomer);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    private void initListener() {

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        rvCustomer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any change in scroll state hides the keyboard.
                Utility.hideSoftKeyboard(mContext, tvNoData);
                visibleItemCount = recyclerView.getChildCount();
                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = mRecyclerViewHelper.findLastCompletelyVisibleItemPosition();
                // The check below fires when the first visible position plus the visible count
                // reaches the item count minus one screenful: 8 visible rows starting at position
                // 10 with 20 items gives 18 >= 12.
                int currentTotalItems = recyclerView.getLayoutManager().getItemCount();

                // Load the next page when the end of a full page is reached.
                if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= adapter.getItemCount() - visibleItemCount && !isApiCalled) {
                    // A short last page (7 rows when 15 make a page) means there is nothing more
                    // to load.
                    if (customerList.size() % itemsPerPage == 0) {
                        // Set before the call so later idle events do not request the same page
                        // again.
                        isApiCalled = true;
                        pageCount++;
                        isPaginated = true;
                        callCustomerListApi();
                    }
                }

                // When the loading row at the end is just out of view, the list scrolls it into
                // sight.
                if (lastCompletelyVisibleItemPosition == currentTotalItems - 2 && customerList.get(currentTotalItems - 1) == null) {
                    recyclerView.smoothScrollToPosition(currentTotalItems);
                }
            }
        });
    }

    /**
     * A new search id makes any pending responses be ignored, and clearData puts paging back at
     * page 1.
     */
    private void fetchCustomerList() {

        isPaginated = false;
        if (!isPaginated) {
            searchId++;
        }
        clearData();
        callCustomerListApi();
    }

    private void callCustomerListApi() {
        loadingData(true);
        // The search text is trimmed and read at call time, so later pages use whatever the field
        // holds then.
        new CustomerListApi(mContext, this, pageCount, reject_kyc, paramKey, et_search.getText().toString().trim(), searchId).fetchCustomerList();
    }

    /**
     * Also resets pageCount to 1, so any later request starts from the first page.
     */
    private void clearData() {
        customerList.clear();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        pageCount = 1;
    }

    // A null entry at the end of the list stands for the loading row.
    private void loadingData(boolean show) {
        // Hiding always removes the last entry, so each hide must follow a show; on an empty list
        // it does nothing.
        if (show) {
            this.customerList.add(null);
            int i = this.customerList.size();
            if (this.adapter != null)
                this.adapter.notifyItemInserted(i - 1);
        } else {
            int i = this.customerList.size();
            if (i == 0) {
                return;
            }
            this.customerList.remove(i - 1);
            if (this.adapter != null)
                this.adapter.notifyItemRemoved(i - 1);
        }
    }

    private void filerAlertDialog() {

        if (mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // The chosen text is matched by exact string in filterBy, so these resource strings
            // must match its cases.
            final String filterOptions[] = mContext.getResources().getStringArray(R.array.customer_filter);
            builder.setSingleChoiceItems(filterOptions, selectedSearchOption, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int index) {
                    selectedSearchOption = index;
                    String searchOption = Arrays.asList(filterOptions).get(selectedSearchOption);
                    filterBy(searchOption);
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.setCanceledOnTouchOutside(false);
            // The dialog can be closed only by choosing an option.
            alert.setCancelable(false);
            alert.show();
        }
    }

    /**
     * Clears the search text and the rows, and shows the search row for every option except
     * "None". Choosing "None" reloads at once, while the other options only set the key and wait
     * for Go. Mobile number search takes only digits, at most 10.
     */
    private void filterBy(@NonNull String searchOption) {

        et_search.setText("");
        ll_search.setVisibility((searchOption.equals("None")) ? View.GONE : View.VISIBLE);

        paramKey = null;
        clearData();
        isPaginated = false;
        et_search.setHint(searchOption);

        et_search.setInputType((searchOption.equals("Search By Mobile No")) ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        int maxLength = searchOption.equals("Search By Mobile No") ? 10 : Integer.MAX_VALUE;
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        et_search.setFilters(FilterArray);

        switch (searchOption) {
            case "None":
                paramKey = null;
                fetchCustomerList();
                break;

            case "Search by FirstName":
                paramKey = "firstname";
                break;

            case "Search By Mobile No":
                paramKey = "mobileno";
                break;

            case "Search by Customer ID":
                paramKey = "customerid";
                break;

            case "Search by Hardware Serial No":
                paramKey = "serialno";
                break;

            // Any text that is not matched leaves paramKey null, so the search is sent with no
            // field key.
            default:

                break;
        }

        // A new listener is set on each filter change; pressing Go starts a fresh search from page
        // 1.
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaginated = false;
                fetchCustomerList();
            }
        });
    }

    /**
     * All three TextWatcher callbacks are empty, so typing starts no request; only Go does.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
