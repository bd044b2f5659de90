/*
 * Shows a paged list of PayBox payment entries in a RecyclerView with pull-to-refresh, acting as
 * the view for a presenter. onRefresh clears the list and has the presenter load from page 1.
 * Scrolling near the end requests the next page by number. The presenter answers through the
 * progress, item and error callbacks. While a request runs, a null entry at the end of the shared
 * list serves as a loading row, and isApiCalled with pageCount keep scrolling from sending a
 * second page request and let a failed page be requested again.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.PayBoxPaymentListAdapter;
import com.evritix.nxtdigital.lcoapp.interfaces.PayBoxPaymentListMVP;
import com.evritix.nxtdigital.lcoapp.objects.PayBox;
import com.evritix.nxtdigital.lcoapp.presenters.PayBoxPaymentListPresenterImpl;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper;

import java.util.ArrayList;

public class PayBoxPaymentListFragment extends Fragment implements PayBoxPaymentListMVP.PayBoxPaymentListView, SwipeRefreshLayout.OnRefreshListener {
  private Context context;
  private Unbinder unbinder;
  @BindView(R.id.srlPayment)
  public SwipeRefreshLayout srlPayment;
  @BindView(R.id.rvPayment)
  public RecyclerView rvPayment;
  @BindView(R.id.tvNoData)
  public TextView tvNoData;
  @BindView(R.id.pb)
  public ProgressBar pb;

  /**
   * The adapter receives this list in init(), and each change below is followed by a matching
   * adapter notify call.
   */
  @NonNull
  private final ArrayList<PayBox> list = new ArrayList<>();
  private PayBoxPaymentListAdapter adapter;
  private RecyclerViewPositionHelper mRecyclerViewHelper;

  private int visibleItemCount;
  private int firstVisibleItem;
  /**
   * A page that returns fewer items leaves the size off a multiple of 15, which stops further
   * requests: 15 + 15 + 7 = 37, and 37 % 15 = 7.
   */
  private final int itemsPerPage = 15;
  /**
   * Set when a next-page request is sent and cleared by onSetItem or onShowError.
   */
  private boolean isApiCalled = false;
  /**
   * Number of the last page requested, and onRefresh resets it to 1.
   */
  private int pageCount = 1;

  private PayBoxPaymentListMVP.PayBoxPaymentListPresenter payBoxPaymentListPresenter;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_pay_box_payment_list, container, false);
    unbinder = ButterKnife.bind(this, view);
    init();
    return view;
  }

  private void init() {
    // Created only when absent, so a recreated view keeps the same presenter.
    if (payBoxPaymentListPresenter == null) payBoxPaymentListPresenter = new PayBoxPaymentListPresenterImpl(context, this);
    adapter = new PayBoxPaymentListAdapter(context, list);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    rvPayment.setLayoutManager(layoutManager);
    rvPayment.setAdapter(adapter);
    mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(rvPayment);
    initListener();
    onRefresh();
  }

  private void initListener() {
    srlPayment.setOnRefreshListener(this);
    rvPayment.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        visibleItemCount = recyclerView.getChildCount();
        firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();
        int lastVisibleItem = mRecyclerViewHelper.findLastCompletelyVisibleItemPosition();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // Loads more once the visible window reaches within one screenful of the end, for
          // example first=20, visible=8, count=30: 28 >= 22 sends a request.
          if ((firstVisibleItem + visibleItemCount) >= (adapter.getItemCount() - visibleItemCount)) {
            if (!isApiCalled && list.size() % itemsPerPage == 0) {
              isApiCalled = true;
              pageCount += 1;
              adapter.notifyDataSetChanged();
              payBoxPaymentListPresenter.onCallListApi(pageCount);
            }
          }
        }
        // When the second-to-last row is fully visible and the last row is the null loading row,
        // scroll further so the loading row comes into view.
        if (lastVisibleItem == totalItemCount - 2) {
          if (list.get(totalItemCount - 1) == null) {
            recyclerView.smoothScrollToPosition(totalItemCount);
          }
        }
      }
    });
  }

  /**
   * true appends a null loading row, and false removes whatever entry is last. Each hide must
   * therefore follow a show and come before onSetItem appends items, and on an empty list the
   * removal throws.
   */
  private void loadingData(boolean isLoading) {
    if (isLoading) {
      list.add(null);
      int index = list.size() - 1;
      adapter.notifyItemInserted(index);
    } else {
      int index = list.size() - 1;
      list.remove(index);
      adapter.notifyItemRemoved(index);
    }
  }

  @Override
  public void onShowProgress() {
    loadingData(true);
    // The loading row shows progress, so the pull-to-refresh spinner is stopped.
    srlPayment.setRefreshing(false);
  }

  @Override
  public void onHideProgress() {
    loadingData(false);
    srlPayment.setRefreshing(false);
  }

  @Override
  public void onShowError(String message) {
    // Undoes the page step made by the scroll listener so the same page is requested again, for
    // example a failed page 3 sets pageCount to 2. Page 1 is never decremented.
    if (isApiCalled && pageCount > 1) pageCount -= 1;
    isApiCalled = false;
    if (context != null) AlertDialogUtility.showError(context, message);
  }

  @Override
  public void onSetItem(@NonNull ArrayList<PayBox> list) {
    isApiCalled = false;
    // New items go after the existing ones, so notifying just that range leaves the current rows
    // in place.
    int positionStart = this.list.size();
    this.list.addAll(list);
    this.adapter.notifyItemRangeInserted(positionStart, list.size());
  }

  @Override
  public void onRefresh() {
    srlPayment.setRefreshing(true);
    if (list != null) list.clear();
    adapter.notifyDataSetChanged();
    pageCount = 1;
    // pageCount is set to 1 first so that later scroll requests continue from page 2.
    payBoxPaymentListPresenter.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter is released with the fragment rather than the view, matching its single
    // creation in init().
    payBoxPaymentListPresenter.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound view fields between this call and the next onCreateView.
    unbinder.unbind();
  }
}
