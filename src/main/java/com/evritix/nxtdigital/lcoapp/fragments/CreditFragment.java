/*
 * Shows the account's credit balance, a paged list of past payments, and an amount field that
 * opens the payment screen. onResume starts a full history reload through onRefresh, a details
 * fetch and LcoDetailIntentService. Each history request gets a callback from historyCallback that
 * passes its result to the fragment's own handlers only if no newer full reload has begun. On
 * success, parsed Payment rows are appended to the payments list shared with historyAdapter.
 * Scrolling near the end of a full page asks for the next page, and isApiCalled keeps such page
 * requests from overlapping.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.HomeScreenActivity;
import com.evritix.nxtdigital.lcoapp.MyApplication;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.CreditHistoryAdapter;
import com.evritix.nxtdigital.lcoapp.apis.LcoDetailsApi;
import com.evritix.nxtdigital.lcoapp.apis.PaymentHistoryListApi;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.objects.Payment;
import com.evritix.nxtdigital.lcoapp.payments.PaymentGateway;
import com.evritix.nxtdigital.lcoapp.services.LcoDetailIntentService;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The history callback methods are implemented here, but requests never pass this object directly;
 * they go through historyCallback(), which forwards to these methods only for the current reload.
 */
public class CreditFragment extends Fragment implements PaymentHistoryListApi.PaymentHistoryListApiInterface,
        LcoDetailsApi.LcoDetailsApiInterface, SwipeRefreshLayout.OnRefreshListener {

    public Unbinder unbinder;
    private Context context;
    private final String TAG = "CREDITS_FRAGMENT";
    /**
     * Paging treats an item count that is not a multiple of 15 as a short last page, meaning there
     * is nothing more to fetch.
     */
    private final int itemsPerPage = 15;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvCurrentAmount)
    public TextView tvCurrentAmount;
    @BindView(R.id.tvLcoIdAccountdetails)
    public TextView tvLcoIdAccountdetails;
    @BindView(R.id.tvNoData)
    public TextView tvNoDataFound;
    @BindView(R.id.lvHistory)
    public RecyclerView lvHistory;
    @BindView(R.id.btPay)
    public Button btPay;
    @BindView(R.id.etAmount)
    public EditText etAmount;
    @BindView(R.id.lltListHeader)
    public LinearLayout lltListHeader;
    @BindView(R.id.lltTop)
    public LinearLayout lltTop;
    /**
     * historyAdapter is built on this same list in onCreate, so it is cleared and appended in
     * place and never replaced.
     */
    @NonNull
    public ArrayList<Payment> payments = new ArrayList<>();
    @Nullable
    private View mFooterView = null;
    /**
     * Page number (counting from 1) of the latest history request.
     */
    private int pageCount = 1;
    /**
     * Blocks further page requests from scroll events while one is pending. Both result handlers
     * reset it, but error 1022 sets it again, so paging stays stopped until a later success.
     */
    private boolean isApiCalled = false;
    /**
     * Counts full reloads. A history response is delivered only if no reload started after its
     * request was sent.
     */
    private int historyRequestId = 0;
    private CreditHistoryAdapter historyAdapter;
    @BindView(R.id.pb_credit_balance)
    public ProgressBar pbCreditBalance;
    @BindView(R.id.tvCreditBalance)
    public TextView tvCreditBalance;
    @BindView(R.id.tv_credit_balance_title)
    public TextView tvCreditBalanceTitle;

    public CreditFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HomeScreenActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.credit_balance_fragment));
        setHasOptionsMenu(true);
        // Created once per fragment instance, so it and its payments list survive view recreation.
        historyAdapter = new CreditHistoryAdapter(context, payments);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credits, container, false);
        // Having no braces, the condition guards only the next assignment; ButterKnife.bind at the
        // end of this method assigns the same field anyway.
        if (null != context && null != getActivity() && !getActivity().isFinishing())
            lltListHeader = view.findViewById(R.id.lltListHeader);
        tvCurrentAmount = view.findViewById(R.id.tvCurrentAmount);
        tvNoDataFound = view.findViewById(R.id.tvNoData);
        Button button = view.findViewById(R.id.btPay);
        etAmount = view.findViewById(R.id.etAmount);

        // Looked up by hand because the list is set up before ButterKnife.bind runs.
        lvHistory = view.findViewById(R.id.lvHistory);
        lvHistory.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        lvHistory.setAdapter(historyAdapter);
        lvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page when the list is idle near its end and the last page was full
                RecyclerViewPositionHelper recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                int childCount = recyclerView.getChildCount();
                int itemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItems = recyclerViewPositionHelper.findFirstVisibleItemPosition();
                // Pages are checked only after scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Integer division makes itemsPerPage / 3 equal 5. With itemCount 30,
                    // childCount 8 and firstVisible 20, 22 <= 25 and 30 % 15 == 0, so page 30 / 15
                    // + 1 = 3 is requested. With itemCount 37 the modulo test fails and nothing is
                    // fetched.
                    if (itemCount - childCount <= firstVisibleItems + itemsPerPage / 3 && itemCount % itemsPerPage == 0) {
                        pageCount = historyAdapter.getItemCount() / itemsPerPage + 1;
                        if (!isApiCalled) {
                            // The callback takes the current historyRequestId, so a
                            // pull-to-refresh started while this page is pending makes its result
                            // be dropped.
                            new PaymentHistoryListApi(context, historyCallback(), pageCount).fetchPaymentHistoryList();
                            isApiCalled = true;
                        }
                    }
                }
            }
        });
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Reassigns every @BindView field and wires btPay to buttonPay; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Full reload: stale rows are removed and shown as gone before page 1 is requested.
     * Incrementing historyRequestId makes every callback created earlier ignore its response.
     */
    private void fetchPaymentHistoryList() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        payments.clear();
        historyAdapter.notifyDataSetChanged();
        pageCount = 1;
        historyRequestId++;
        new PaymentHistoryListApi(context, historyCallback(), pageCount).fetchPaymentHistoryList();
    }

    /**
     * Example: reload A is sent with id 1, then the user refreshes and the id becomes 2. A's
     * response compares 1 with 2 and is dropped, so it cannot append old rows to the list that
     * reload B just cleared.
     */
    private PaymentHistoryListApi.PaymentHistoryListApiInterface historyCallback() {
        final int requestId = historyRequestId;
        return new PaymentHistoryListApi.PaymentHistoryListApiInterface() {
            @Override
            public void onFetchPaymentHistoryListSuccess(@Nullable JSONArray response) {
                if (requestId == historyRequestId) {
                    CreditFragment.this.onFetchPaymentHistoryListSuccess(response);
                }
            }

            @Override
            public void onFetchPaymentHistoryListFailure(int errorCode, String errorMessage) {
                if (requestId == historyRequestId) {
                    CreditFragment.this.onFetchPaymentHistoryListFailure(errorCode, errorMessage);
                }
            }
        };
    }

    /**
     * "10.5" gives true; "0" and "-5" give false; text such as "abc" throws NumberFormatException,
     * which is caught and gives false.
     */
    private boolean isAmountAboveZero(String amount) {
        try {
            return Float.valueOf(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reloads Lco's stored data before reading the balance. If Lco holds no balance, the amount
     * text is left as it was.
     */
    private void populateView() {
        if (context != null) {
            Lco.retrieveLcoData(context);
        }
        if (null != Lco.getBalance()) {
            String credit = context.getString(R.string.rupee_symbol) + " " + Lco.getBalance();
            tvCurrentAmount.setText(credit);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; a new binding is made by the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onFetchPaymentHistoryListFailure(int errorCode, String errorMessage) {
        try {
            isApiCalled = false;
            swipeRefreshLayout.setRefreshing(false);
            // Takes back the page number of the failed request. The scroll listener computes the
            // next page number again from the adapter's item count.
            pageCount = pageCount - 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mFooterView != null) {
                mFooterView = null;
            }
            // For code 1022, the list or the no-data text is shown depending on whether any
            // payments are loaded. Any other code shows errorMessage in a dialog.
            if (errorCode == 1022) {
                isApiCalled = true;
                if (payments.size() == 0) {
                    lltListHeader.setVisibility(View.GONE);
                    lvHistory.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                } else {
                    lltListHeader.setVisibility(View.VISIBLE);
                    lvHistory.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);
                }
            } else {
                if (context != null) {
                    AlertDialogUtility.showMessage(context, "Error", errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and onResume both lead to this full reload.
        fetchPaymentHistoryList();
    }

    @Override
    public void onFetchPaymentHistoryListSuccess(@Nullable JSONArray response) {
        try {
            if (context != null) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Rows are collected here first and appended to payments only after the whole
                // response is parsed.
                final ArrayList<Payment> tempPayments = new ArrayList<>();
                tempPayments.clear();
                isApiCalled = false;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mFooterView != null) {
                    mFooterView = null;
                }
                // A null or empty response leaves the list, its visibility and the no-data text
                // unchanged.
                if (null != response && response.length() > 0) {
                    for (int index = 0; index < response.length(); index++) {
                        // A row that fails to parse is skipped alone, so the rest of the page is
                        // still added.
                        try {
                            tempPayments.add(new Payment(response.getJSONObject(index)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    payments.addAll(tempPayments);
                    lltListHeader.setVisibility(View.VISIBLE);
                    lvHistory.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);
                    // Reattaches historyAdapter if another adapter was put on the list.
                    if (lvHistory.getAdapter() != historyAdapter)
                        lvHistory.setAdapter(historyAdapter);
                    historyAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btPay)
    public void buttonPay() {
        String amount = etAmount.getText().toString();
        Utility.hideSoftKeyboard(context, tvLcoIdAccountdetails);
        // "0", "-5" or blank input shows the error dialog; "100" goes on to the payment screen.
        if (amount.trim().length() > 0 && isAmountAboveZero(amount)) {
            String userEmail = Lco.getEmail();
            String userMobile = Lco.getMobileNo();
            // At least one of email or mobile must be present to open PaymentGateway. The amount
            // field is cleared even when nothing is launched.
            if (context != null && (userEmail != null || userMobile != null) && !amount.isEmpty()) {
                Intent in = new Intent(context, PaymentGateway.class);
                in.putExtra("email", userEmail);
                in.putExtra("mobile", userMobile);
                in.putExtra("amount", amount);
                in.putExtra("pagename", "credit");
                in.putExtra("params", "");
                startActivity(in);
            }
            etAmount.setText("");

        } else {
            if (context != null) {
                AlertDialogUtility.showMessage(context, "Error", "Please enter a valid amount");
            }
        }
    }

    /**
     * Parses the response into Lco if there is one, saves it, and then populateView reloads the
     * saved data, so the screen shows what was stored.
     */
    @Override
    public void onFetchLcoDetailSuccess(@Nullable JSONObject response) {
        try {
            if (context != null && null != getActivity() && !getActivity().isFinishing()) {
                if (response != null) {
                    Lco.parseLcoData(response);
                }
                Lco.saveLcoData(context);
                populateView();
                if (getView() != null)
                    MyApplication.populateLcoProfileBar(getView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the error, then redraws the balance from whatever Lco data was saved before.
     */
    @Override
    public void onFetchLcoDetailFailure(String errorMessage) {
        try {
            if (context != null) {
                AlertDialogUtility.showMessage(context, "Error", errorMessage);
            }
            populateView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every resume, so coming back to this screen, for example from PaymentGateway,
     * fetches history and account details again.
     */
    @Override
    public void onResume() {
        super.onResume();
        swipeRefreshLayout.setRefreshing(true);
        // onRefresh is posted to run on a later pass of the main loop, after the spinner state set
        // on the line above.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
        new LcoDetailsApi(context, this).fetchLcoDetails();
        if (context != null && null != getActivity() && !getActivity().isFinishing()) {
            LcoDetailIntentService.startService(getActivity());
        }
    }
}
