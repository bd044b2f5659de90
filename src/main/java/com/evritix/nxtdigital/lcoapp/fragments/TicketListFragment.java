/*
 * Shows tickets in a paged list, lets the user close a ticket from its row, and opens a new-ticket
 * screen from a button. A full reload empties the list and requests page 1; it runs on resume, on
 * pull-to-refresh and after a ticket closes. Scrolling near the end of a list whose size is a
 * multiple of 20 requests the next page. Each TicketListApi reply passes through a listener
 * stamped with fetchGeneration, so replies from an earlier reload are dropped before they reach
 * the handlers. The success and failure handlers append parsed tickets, stop the refresh spinner,
 * dismiss the progress dialog and toggle the empty-state text.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.MyApplication;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.TicketListAdapter;
import com.evritix.nxtdigital.lcoapp.apis.CloseTicketApi;
import com.evritix.nxtdigital.lcoapp.apis.TicketListApi;
import com.evritix.nxtdigital.lcoapp.objects.Ticket;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TicketListFragment extends Fragment implements TicketListApi.TicketListApiInterface,
        SwipeRefreshLayout.OnRefreshListener,
        CloseTicketApi.CloseTicketApiInterface{
    /**
     * Only cleared or appended in place and never reassigned, with the adapter notified after each
     * change; it is handed to the adapter in onCreate.
     */
    @NonNull
    private final ArrayList<Ticket> ticketList =new ArrayList<>();
    private Context context;
    /**
     * Page size, used both to test whether the last page came back full and to derive the next
     * page number.
     */
    private final int itemsPerPage = 20;
    private TicketListAdapter ticketAdapter;
    @NonNull
    private final TicketListAdapter.onItemClickListener onItemClickListener = new TicketListAdapter.onItemClickListener() {
        @Override
        public void onItemClicked(String ticketId) {
            ProgressDialogUtility.showDialog(context, context.getString(R.string.pg_closing_ticket));
            new CloseTicketApi(context, TicketListFragment.this, ticketId, 1, "", "").closeTicket();
        }
    };
    @BindView(R.id.btCreateTicket)
    public Button btCreateTicket;
    @BindView(R.id.tvLcoIdAccountdetails)
    public TextView tvLcoIdAccountdetails;
    @BindView(R.id.tv_credit_balance_title)
    public TextView tvCreditBalanceTitle;
    @BindView(R.id.tvCreditBalance)
    public TextView tvCreditBalance;
    @BindView(R.id.pb_credit_balance)
    public ProgressBar pbCreditBalance;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.lvTicket)
    public RecyclerView lvTicket;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Nullable
    private View mFooterView = null;
    /**
     * 1-based page number of the most recent request.
     */
    private int pageCount = 1;
    /**
     * Set while a page request is in flight so the scroll listener does not send duplicates.
     * Either response handler resets it, except error code 1022, which leaves it set.
     */
    private boolean isApiCalled = false;
    /**
     * Incremented by every full reload. Listeners remember the value they were created with and
     * ignore replies once it has moved on.
     */
    private int fetchGeneration = 0;

    public TicketListFragment() {
    }


    /**
     * Requires the host to be an AppCompatActivity, since context is cast to it. Locks the drawer,
     * sets the action bar title and swaps NewTicketFragment into R.id.container on the back stack,
     * so Back returns to this list.
     */
    @OnClick(R.id.btCreateTicket)
    public void btCreateTicket() {
        MyApplication.lockNavigationDrawer();
        MyApplication.mTitle = context.getResources().getString(R.string.title_create_ticket);
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(MyApplication.mTitle);
        }
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container, new NewTicketFragment())
                .addToBackStack(context.getResources().getString(R.string.ticket_fragment))
                .commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for every later call that needs a Context or the host activity. onAttach runs
        // before onCreate, so the adapter built there receives it.
        this.context = context;
    }

    @Override
    public void onCloseTicketFailed(String errorMessage) {
        // Skips UI work once the fragment is detached or the activity is finishing, so no dialog
        // is shown on a dead window.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, context.getString(R.string.error), errorMessage);
        }
    }

    @Override
    public void onCloseTicketSuccess() {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, context.getString(R.string.success), context.getString(R.string.close_ticket_success));
            // Reloads from page 1 so the closed ticket's new state shows.
            fetchTicketList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Built once per fragment instance, before any view exists, so a recreated view reuses the
        // same adapter and list.
        ticketAdapter=new TicketListAdapter(context,onItemClickListener,ticketList);

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_list, container, false);
        ButterKnife.bind(this, view);
        tvStatus=view.findViewById(R.id.tvStatus);
        lvTicket = view.findViewById(R.id.lvTicket);
        lvTicket.setAdapter(null);
        lvTicket.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        lvTicket.setAdapter(ticketAdapter);
        lvTicket.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final RecyclerViewPositionHelper helper = RecyclerViewPositionHelper.
                        createHelper(recyclerView);
                final int childCount = recyclerView.getChildCount();
                final int itemCount = recyclerView.getLayoutManager().getItemCount();
                final int firstVisibleItem = helper.findFirstVisibleItemPosition() + 5;
                // Load the next page when the list stops near its end and the last page was full
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (itemCount - childCount <= firstVisibleItem) && (itemCount % itemsPerPage == 0)) {
                    // Example: with 40 tickets loaded, the next request is for page 40 / 20 + 1 =
                    // 3. The scroll test above passes only when the item count is a multiple of
                    // 20, so a short final page (say 35 items) stops further requests.
                    pageCount = ((ticketAdapter.getItemCount() / itemsPerPage) + 1);
                    // Blocks a second request while the previous page is still loading.
                    if (!isApiCalled) {
                        // Tagged with the current generation, so if a full reload starts
                        // meanwhile, this page's reply is discarded.
                        new TicketListApi(context,
                                currentRequestListener(), pageCount).fetchTicketList();
                        isApiCalled = true;
                    }

                }

            }

        });
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.primary_color);
        // The spinner stays visible until the first response handler turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (context != null && getActivity() != null) {
            // Drops any progress dialog still shown when the fragment is destroyed.
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFetchTicketListFailure(int errorCode, String errorMessage) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        // Clears the loading state so a later scroll may retry.
        swipeRefreshLayout.setRefreshing(false);
        isApiCalled=false;
        // Steps the page number back. The scroll listener recomputes it from the adapter's item
        // count before the next request anyway.
        pageCount--;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mFooterView != null) {
                mFooterView = null;
            }
        }
        // For error code 1022 no message is shown. isApiCalled stays true, so scrolling asks for
        // no more pages until a later reload succeeds. The empty-state text appears only if
        // nothing is loaded.
        if (errorCode == 1022) {
            isApiCalled = true;
            tvStatus.setVisibility(ticketList.size() != 0 ? View.GONE : View.VISIBLE);
        } else {
            // Any other error is shown in a dialog with the API's message.
            if (context != null)
                AlertDialogUtility.showMessage(context, "Error", errorMessage);
        }
    }

    @Override
    public void onFetchTicketListSuccess(@Nullable JSONArray jsonArray) {
        swipeRefreshLayout.setRefreshing(false);
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        ArrayList<Ticket> arrayList = new ArrayList<>();
        arrayList.clear();
        isApiCalled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mFooterView != null) {
                mFooterView = null;
            }
        }
        // A null or empty array adds nothing, so the loaded list is left as it was.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // An entry whose JSON fails to parse is logged and skipped. The page then adds
                    // fewer than 20 tickets, the count stops being a multiple of 20, and further
                    // paging halts.
                    arrayList.add(new Ticket(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ticketList.addAll(arrayList);
            ticketAdapter.notifyDataSetChanged();
        }
        // The empty-state text is visible only when no tickets are loaded at all.
        tvStatus.setVisibility(ticketList.size() != 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pull-to-refresh discards the loaded pages and starts again from page 1.
     */
    @Override
    public void onRefresh() {
        fetchTicketList();
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            // getSupportActionBar may return null; the catch absorbs that so the reload below
            // still runs.
            try {
                ((AppCompatActivity) context).getSupportActionBar().setTitle(R.string.ticket_fragment);
                // Dismissed by whichever response handler runs, or by onStop or onDestroy.
                ProgressDialogUtility.showDialog(context, "Fetching ticket list...");

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Runs on every resume, including a return from the new-ticket screen, so the list is
        // always rebuilt.
        fetchTicketList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the dialog when the fragment leaves the screen, so it is not left over the
        // next one.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
    }
    /**
     * Starts a full reload. The generation bump invalidates listeners of any request still in
     * flight, and the list is emptied and redrawn at once before page 1 is requested. isApiCalled
     * is set so scrolling cannot queue another page until a reply arrives.
     */
    private void fetchTicketList() {
        fetchGeneration++;
        isApiCalled = true;
        ticketList.clear();
        ticketAdapter.notifyDataSetChanged();
        pageCount = 1;
        new TicketListApi(context , currentRequestListener(),pageCount ).fetchTicketList();
    }

    /**
     * Forwards responses only while no newer reload has started since this request was made.
     */
    private TicketListApi.TicketListApiInterface currentRequestListener() {
        // Captured when the listener is created and compared against the live counter when the
        // reply arrives.
        final int generation = fetchGeneration;
        return new TicketListApi.TicketListApiInterface() {
            @Override
            public void onFetchTicketListSuccess(@Nullable JSONArray jsonArray) {
                if (generation == fetchGeneration) {
                    TicketListFragment.this.onFetchTicketListSuccess(jsonArray);
                }
            }

            @Override
            public void onFetchTicketListFailure(int errorCode, String errorMessage) {
                if (generation == fetchGeneration) {
                    TicketListFragment.this.onFetchTicketListFailure(errorCode, errorMessage);
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
