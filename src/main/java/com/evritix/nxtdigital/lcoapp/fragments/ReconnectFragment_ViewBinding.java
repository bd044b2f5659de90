/*
 * Binds the views of the ReconnectFragment layout into the fragment's fields, sends clicks on four
 * of them to the fragment's onClick, and undoes all of it in unbind. The constructor looks up each
 * view in the given source view by resource id and casts it to the widget type the field expects.
 * For the four clickable views it also keeps its own reference, so unbind can detach their
 * listeners after the fragment's fields have been cleared. unbind can run only once per instance;
 * a second call throws.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ReconnectFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private ReconnectFragment target;

  /**
   * Held here because unbind nulls target.btCancel before it removes listeners, so the fragment
   * field can't be used for that step; the other three View fields exist for the same reason.
   */
  private View btCancelView;

  private View btReconnectView;

  private View btSubmitView;

  private View btnSelectAllView;

  /**
   * Views are looked up in the order written, and findRequiredView throws as soon as an id is
   * missing from source, leaving the fields before it bound and the rest null; the description
   * string names the field and method so the error points at the failing binding.
   */
  @UiThread
  public ReconnectFragment_ViewBinding(final ReconnectFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btCancel, "field 'btCancel' and method 'onClick'");
    target.btCancel = Utils.castView(view, R.id.btCancel, "field 'btCancel'", Button.class);
    btCancelView = view;
    // The four buttons share the fragment's single onClick, so the fragment must tell them apart
    // by the clicked view's id; the debouncing listener suppresses a repeat click that arrives
    // before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // search_plan (an EditText) and etSearchPlan (a SearchView, bound further down) are separate
    // fields backed by separate ids.
    target.search_plan = Utils.findRequiredViewAsType(source, R.id.search_plan, "field 'search_plan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btReconnect, "field 'btReconnect' and method 'onClick'");
    target.btReconnect = Utils.castView(view, R.id.btReconnect, "field 'btReconnect'", Button.class);
    btReconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lltBottomButton = Utils.findRequiredViewAsType(source, R.id.lltBottomButton, "field 'lltBottomButton'", LinearLayout.class);
    target.tvLcoIdAccountdetails = Utils.findRequiredViewAsType(source, R.id.tvLcoIdAccountdetails, "field 'tvLcoIdAccountdetails'", TextView.class);
    target.tvCreditBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_credit_balance_title, "field 'tvCreditBalanceTitle'", TextView.class);
    target.tvCreditBalance = Utils.findRequiredViewAsType(source, R.id.tvCreditBalance, "field 'tvCreditBalance'", TextView.class);
    target.pbCreditBalance = Utils.findRequiredViewAsType(source, R.id.pb_credit_balance, "field 'pbCreditBalance'", ProgressBar.class);
    target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.etCustomerId, "field 'etCustomerId'", EditText.class);
    target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.etCustomerName, "field 'etCustomerName'", EditText.class);
    target.lltCustomerName = Utils.findRequiredViewAsType(source, R.id.lltCustomerName, "field 'lltCustomerName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lltButton = Utils.findRequiredViewAsType(source, R.id.lltButton, "field 'lltButton'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.lltTop = Utils.findRequiredViewAsType(source, R.id.lltTop, "field 'lltTop'", LinearLayout.class);
    target.etSearchPlan = Utils.findRequiredViewAsType(source, R.id.etSearchPlan, "field 'etSearchPlan'", SearchView.class);
    target.lltListHeader = Utils.findRequiredViewAsType(source, R.id.lltListHeader, "field 'lltListHeader'", LinearLayout.class);
    target.lvPlans = Utils.findRequiredViewAsType(source, R.id.lvPlans, "field 'lvPlans'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lltList = Utils.findRequiredViewAsType(source, R.id.lltList, "field 'lltList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSelectAll, "field 'btnSelectAll' and method 'onClick'");
    // Cast to CheckedTextView, not Button, so the layout must declare btnSelectAll with a
    // compatible type or castView throws.
    target.btnSelectAll = Utils.castView(view, R.id.btnSelectAll, "field 'btnSelectAll'", CheckedTextView.class);
    btnSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super so the fields and listeners below are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReconnectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that, if anything below throws, a later call still fails fast
    // instead of repeating the work.
    this.target = null;

    target.btCancel = null;
    target.search_plan = null;
    target.btReconnect = null;
    target.lltBottomButton = null;
    target.tvLcoIdAccountdetails = null;
    target.tvCreditBalanceTitle = null;
    target.tvCreditBalance = null;
    target.pbCreditBalance = null;
    target.etCustomerId = null;
    target.etCustomerName = null;
    target.lltCustomerName = null;
    target.btSubmit = null;
    target.lltButton = null;
    target.tvStatus = null;
    target.lltTop = null;
    target.etSearchPlan = null;
    target.lltListHeader = null;
    target.lvPlans = null;
    target.swipeRefreshLayout = null;
    target.lltList = null;
    target.btnSelectAll = null;

    // The anonymous listeners capture the fragment, so removing them keeps views that outlive this
    // binding from holding the fragment.
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btReconnectView.setOnClickListener(null);
    btReconnectView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
  }
}
