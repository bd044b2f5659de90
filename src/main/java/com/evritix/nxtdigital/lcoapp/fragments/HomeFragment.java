/*
 * Shows a paged, pull-to-refresh list of dashboard messages. Every resume and every swipe call
 * fetchMessage, which empties the list and requests page 1; stopping a scroll near the end of a
 * full page requests the next page. isApiCalled blocks overlapping scroll requests and is reset by
 * both result callbacks. Each success appends parsed messages to messageList, which the adapter
 * built in onCreate shares, and toggles the empty label. The context is held weakly and checked
 * for null in onCreate and onResume.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.MessageDashboardListAdapter;
import com.evritix.nxtdigital.lcoapp.apis.MessageDashboardApi;
import com.evritix.nxtdigital.lcoapp.objects.Messages;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MessageDashboardApi.MessageDashboardApiInterface {
    @BindView(R.id.tvNoMessageFound)
    public TextView tvNoMessageFound;
    @BindView(R.id.lvMessage)
    public RecyclerView lvMessage;
    /**
     * Set in onAttach; get() can return null once the context is collected.
     */
    private WeakReference<Context> context;
    private MessageDashboardListAdapter adapter;
    private MessageDashboardApi messageDashboardApi;
    /**
     * The next-page check treats a total that is a multiple of 15 as meaning the last page came
     * back full.
     */
    private final int itemsPerPage = 15;
    @NonNull
    private final ArrayList<Messages> messageList = new ArrayList<>();
    @Nullable
    private View mFooterView = null;
    private int pageCount = 1;
    /**
     * True while a message request is outstanding; checked only by the scroll listener.
     */
    private boolean isApiCalled = false;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = new WeakReference<>(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // If the context is already gone, adapter stays null.
        Context mContext = context.get();
        if (mContext != null) {
            adapter = new MessageDashboardListAdapter(mContext, messageList);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        tvNoMessageFound = view.findViewById(R.id.tvNoMessageFound);
        lvMessage = view.findViewById(R.id.lvMessage);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context.get(), RecyclerView.VERTICAL, false);
        lvMessage.setLayoutManager(mLayoutManager);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.primary_color);
        swipeRefreshLayout.setOnRefreshListener(this);

        lvMessage.setAdapter(adapter);
        lvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerViewPositionHelper mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                final int visibleItemCount = recyclerView.getChildCount();
                final int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                final int firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();

                switch (newState) {
                    // Checks run only when scrolling comes to rest, not on every scroll step.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Load the next page when close to the end of a full page
                        if (totalItemCount - visibleItemCount <= firstVisibleItem + 5 && totalItemCount % itemsPerPage == 0) {
                            // Example: 30 rows loaded, 8 visible, first visible at 20: 30 - 8 = 22
                            // <= 25 and 30 % 15 == 0, so pageCount becomes 30 / 15 + 1 = 3. With
                            // 37 rows, 37 % 15 = 7, so no request is made.
                            pageCount = (adapter.getItemCount() / itemsPerPage) + 1;
                            // At most one page request is outstanding at a time; the flag is reset
                            // in both result callbacks.
                            if (!isApiCalled) {
                                messageDashboardApi = new MessageDashboardApi(context.get(), HomeFragment.this, pageCount);
                                messageDashboardApi.FetchMessage();
                                isApiCalled = true;
                            }
                        }
                        break;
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

        Context mContext = context.get();
        if (mContext != null) {
            try {
                AppCompatActivity activity = (AppCompatActivity) mContext;
                ActionBar toolbar = activity.getSupportActionBar();
                // If the activity has no support action bar, the resulting NullPointerException is
                // caught and both the title and the progress dialog are skipped.
                toolbar.setTitle(mContext.getResources().getString(R.string.home_fragment));
                if (mContext != null) ProgressDialogUtility.showDialog(mContext, "Loading...");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Runs on every resume, so coming back to this screen always reloads from page 1.
        onRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed only while the activity is still running.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ProgressDialogUtility.dismissDialog();
    }

    @Override
    public void onDestroy() {
        if (context != null && getActivity() != null) {
            ProgressDialogUtility.dismissDialog();
        }
        if (messageDashboardApi != null) {
            // Cancels any pending request when the fragment is destroyed.
            messageDashboardApi.cancel();
        }
        super.onDestroy();
    }

    private void fetchMessage() {
        // Old rows vanish at once, before the new request returns.
        messageList.clear();
        adapter.notifyDataSetChanged();
        pageCount = 1;
        // Set before the request, so a scroll stop during a refresh cannot start a parallel page
        // fetch.
        isApiCalled = true;
        messageDashboardApi = new MessageDashboardApi(context.get(), this, pageCount);
        messageDashboardApi.FetchMessage();
    }

    @Override
    public void onRefresh() {
        fetchMessage();
    }

    @Override
    public void onFetchMessageFailure(int errorCode, String errorMsg) {
        if (context.get() != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        // Clearing the flag lets a later scroll stop retry the fetch.
        isApiCalled = false;
        // The scroll listener recomputes pageCount from the adapter count before its next request,
        // and a refresh sets it to 1.
        pageCount -= 1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mFooterView != null) {
                mFooterView = null;
            }
        }

        // For error code 1022 the flag is set back to true, so no scroll fetch starts again until
        // a refresh's response resets it.
        if (errorCode == 1022) {
            isApiCalled = true;
            tvNoMessageFound.setVisibility((messageList.size() != 0) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onFetchMessageSuccess(@Nullable JSONArray messages) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        // Holds only this response's messages before they are appended.
        ArrayList<Messages> pageMessages = new ArrayList<>();
        pageMessages.clear();
        isApiCalled = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mFooterView != null) {
                mFooterView = null;
            }
        }

        if (messages != null && messages.length() > 0) {
            for (int i = 0; i < messages.length(); i++) {
                try {
                    // A malformed entry is skipped and the rest are still parsed; for example 15
                    // entries with one bad one append 14.
                    pageMessages.add(new Messages(messages.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Appended after what is already loaded, so pages keep their order.
            messageList.addAll(pageMessages);
        }

        // Notifies even when nothing was added, so the list and the label match the data.
        adapter.notifyDataSetChanged();
        tvNoMessageFound.setVisibility((messageList.size() != 0) ? View.GONE : View.VISIBLE);
    }
}
