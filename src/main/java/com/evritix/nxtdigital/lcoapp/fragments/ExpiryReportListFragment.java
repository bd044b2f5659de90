/*
 * Shows a paged list of products expiring in a period picked from a spinner, sending "today",
 * "tomorrow" or "7" as the expiry value. Selecting a period clears the list, resets paging and
 * sends the first page request through ExpiryReportListApi. Scrolling near the end of a full page
 * asks for the next page. Every request's callbacks pass through listenerFor, which drops replies
 * that belong to an earlier selection. They then reach the success or failure handler, which
 * appends rows or reports an error and switches between the list and the no-data text. isApiCalled
 * stops the scroll listener from sending a page request while one is pending.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.ExpiryReportAdapter;
import com.evritix.nxtdigital.lcoapp.apis.ExpiryReportListApi;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpiryReportListFragment extends Fragment implements ExpiryReportListApi.ExpiryReportListApiInterface
{
    /**
     * Backing list shared with the adapter. It is only cleared or appended in place, so the
     * adapter sees the changes after notifyDataSetChanged.
     */
    @NonNull
    private final ArrayList<Products> expiryReportList = new ArrayList<>();
    /**
     * The spinner position indexes this list directly: position 0 sends "today" and position 2
     * sends "7".
     */
    @NonNull
    private final ArrayList<String> expiryPeroidList = new ArrayList<>();
    /**
     * Page size the scroll listener relies on. A next page is requested only when the item count
     * is a multiple of 15.
     */
    private final int itemsPerPage = 15;
    @Nullable
    private View mFooterView = null;
    @BindView(R.id.tvLcoIdAccountdetails)
    public TextView tvLcoIdAccountdetails;
    @BindView(R.id.tv_credit_balance_title)
    public TextView tvCreditBalanceTitle;
    @BindView(R.id.tvCreditBalance)
    public TextView tvCreditBalance;
    @BindView(R.id.pb_credit_balance)
    public ProgressBar pbCreditBalance;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.spinnerexpiryPeriodList)
    public Spinner spinnerexpiryPeriodList;
    @BindView(R.id.tvNoData)
    public TextView tvNoDataFound;
    @BindView(R.id.lltListHeader)
    public LinearLayout lltListHeader;
    @BindView(R.id.lvExpiryReport)
    public RecyclerView lvExpiryReport;
    /**
     * Set in onAttach, which runs before onCreate, so it is available when the adapter is built.
     */
    private Context context;
    /**
     * Page number of the latest request. It restarts at 1 on each period change and is recomputed
     * from the adapter's item count before each scroll request.
     */
    private int pageCount = 1;
    private ExpiryReportAdapter adapter;
    /**
     * True while a request is pending, and also after response code 1022. The scroll listener
     * sends nothing while it is true.
     */
    private boolean isApiCalled = false;
    /**
     * Increases with each period change; callbacks from requests of an earlier period are ignored.
     */
    private int requestGeneration = 0;

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        expiryPeroidList.add("today");
        expiryPeroidList.add("tomorrow");
        expiryPeroidList.add("7");

        // Created once per fragment instance and attached to the RecyclerView each time the view
        // is created, so loaded rows survive view recreation.
        adapter = new ExpiryReportAdapter(context, expiryReportList);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_expiry_list, container, false);
        // Fills the @BindView fields. The four findViewById lines that follow look up the same ids
        // in the same view.
        ButterKnife.bind(this, view);

        tvNoDataFound = view.findViewById(R.id.tvNoData);
        lltListHeader = view.findViewById(R.id.lltListHeader);
        spinnerexpiryPeriodList = view.findViewById(R.id.spinnerexpiryPeriodList);
        lvExpiryReport = view.findViewById(R.id.lvExpiryReport);

        lvExpiryReport.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        lvExpiryReport.setAdapter(adapter);

        // A Spinner reports its initial selection once it is laid out, so this listener also
        // performs the first load.
        spinnerexpiryPeriodList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                expiryReportList.clear();
                adapter.notifyDataSetChanged();
                pageCount = 1;
                // Increasing the generation before sending means any reply still pending for the
                // previous period fails the check in listenerFor and is ignored.
                requestGeneration++;
                // Set before sending so a scroll-end event cannot request page 2 before page 1 of
                // the new period has answered.
                isApiCalled = true;

                ProgressDialogUtility.showDialog(context, "Loading...");

                JSONObject jsonBody = new JSONObject();
                try {
                    // On a fresh object accumulate simply sets the key; selecting position 1 sends
                    // {"expiry":"tomorrow"}.
                    jsonBody.accumulate("expiry", expiryPeroidList.get(position));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                new ExpiryReportListApi(context, listenerFor(requestGeneration), jsonBody, pageCount).fetchExpiryReportList();
            }

            // Mirrors a selection, but always requests the first period in the list.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (context != null) {
                    ProgressDialogUtility.showDialog(context, "Loading...");
                }
                expiryReportList.clear();
                adapter.notifyDataSetChanged();
                pageCount = 1;
                requestGeneration++;
                isApiCalled = true;

                JSONObject jsonBody = new JSONObject();
                try {
                    jsonBody.accumulate("expiry", expiryPeroidList.get(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                new ExpiryReportListApi(context, listenerFor(requestGeneration), jsonBody, pageCount).fetchExpiryReportList();
            }
        });

        lvExpiryReport.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerViewPositionHelper mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);

                int visibleItemCount = recyclerView.getChildCount(); //number of visible items
                int totalItemCount = recyclerView.getLayoutManager().getItemCount(); //total items in recyclerview
                // Used in the end-of-list test below as the number of rows scrolled past.
                int pastVisibleItems = mRecyclerViewHelper.findFirstVisibleItemPosition(); //num of invisible items

                if( newState == RecyclerView.SCROLL_STATE_IDLE )
                {
                    // check if scroll reached end
                    if(  (totalItemCount -visibleItemCount) <= (pastVisibleItems + 5) && totalItemCount % itemsPerPage == 0)
                    {
                            // Derived from the rows already loaded: 30 rows gives page 30/15+1 =
                            // 3.
                            pageCount = (adapter.getItemCount() / itemsPerPage) + 1;

                            if( !isApiCalled )
                            {
                                JSONObject jsonBody = new JSONObject();
                                try
                                {
                                    // Reads the current spinner position so the next page asks for
                                    // the same period as the rows already shown.
                                    jsonBody.accumulate("expiry", expiryPeroidList.get(spinnerexpiryPeriodList.getSelectedItemPosition()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Tagged with the current generation, so this page's reply is
                                // dropped if the period changes before it arrives.
                                new ExpiryReportListApi(context, listenerFor(requestGeneration), jsonBody, pageCount).fetchExpiryReportList();
                                isApiCalled = true;
                            }
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The progress dialog is dismissed while the hosting activity is present.
        if(context != null && getActivity() != null) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Same guard as onStop, so a dialog still showing when the fragment is destroyed is
        // dismissed.
        super.onDestroy();
        if(context != null && getActivity() != null) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    /**
     * Wraps the fragment's handlers in a listener tied to one generation. Example: picking "today"
     * sends generation 1, then picking "tomorrow" moves the generation to 2. A late reply for
     * generation 1 finds 1 != 2 and is discarded, so it cannot mix rows from two periods.
     */
    private ExpiryReportListApi.ExpiryReportListApiInterface listenerFor(final int generation) {
        return new ExpiryReportListApi.ExpiryReportListApiInterface() {
            @Override
            public void onFetchExpiryReportListSuccess(@Nullable JSONArray response) {
                if (generation == requestGeneration) {
                    ExpiryReportListFragment.this.onFetchExpiryReportListSuccess(response);
                }
            }

            @Override
            public void onFetchExpiryReportListFailure(int responseCode, String errorMsg) {
                if (generation == requestGeneration) {
                    ExpiryReportListFragment.this.onFetchExpiryReportListFailure(responseCode, errorMsg);
                }
            }
        };
    }

    @Override
    public void onFetchExpiryReportListSuccess(@Nullable JSONArray response)
    {
        // The loading dialog is dismissed only while the hosting activity exists and is not
        // finishing.
        if( context != null && getActivity() != null && !getActivity().isFinishing() ) {
            ProgressDialogUtility.dismissDialog();
        }

        ArrayList<Products> expiryList = new ArrayList<>();
        expiryList.clear();
        // Clearing the flag lets the next scroll-end event request another page.
        isApiCalled = false;

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mFooterView != null )
        {
            mFooterView = null;
        }

        // A null or empty response adds nothing. The list keeps its rows, and only the visibility
        // step below runs.
        if( response != null && response.length() > 0 )
        {
            for( int i = 0; i < response.length(); i++ )
            {
                try
                {
                    // An element that fails to parse is skipped; the rest of the page is still
                    // added.
                    expiryList.add(new Products(response.getJSONObject(i)));
                }
                catch( JSONException e )
                {
                    e.printStackTrace();
                }
            }

            expiryReportList.addAll(expiryList);
            adapter.notifyDataSetChanged();
        }

        // Visibility depends on the whole accumulated list, not just this page, so an empty later
        // page keeps the existing rows visible.
        if( expiryReportList.size() == 0 )
        {
            lltListHeader.setVisibility(View.GONE);
            lvExpiryReport.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        else
        {
            lltListHeader.setVisibility(View.VISIBLE);
            lvExpiryReport.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFetchExpiryReportListFailure( int responseCode, String errorMsg )
    {
        if( context != null && getActivity() != null && !getActivity().isFinishing() ) {
            ProgressDialogUtility.dismissDialog();
        }

        isApiCalled = false;
        // Moves the page number back one, for example from 3 to 2 after a failed third page.
        pageCount = pageCount - 1;

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mFooterView != null )
        {
            mFooterView = null;
        }

        // With 1022, isApiCalled stays true, so the scroll listener sends no more page requests
        // until a later success clears it. No alert is shown; only the list or no-data visibility
        // is refreshed.
        if( responseCode == 1022 )
        {
            isApiCalled = true;

            if( expiryReportList.size() == 0 )
            {
                lltListHeader.setVisibility(View.GONE);
                lvExpiryReport.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
            else
            {
                lltListHeader.setVisibility(View.VISIBLE);
                lvExpiryReport.setVisibility(View.VISIBLE);
                tvNoDataFound.setVisibility(View.GONE);
            }
        }
        else if( context != null && getActivity() != null && !getActivity().isFinishing() && isAdded() )
        {
            AlertDialogUtility.showMessage(context, "Error", errorMsg);
        }
    }
}
