/*
 * Wires the renew fragment's layout to its fields. The constructor finds each required view under
 * the given root and stores it in the matching field of RenewFragment1. It routes taps on five
 * clickable views (cancel, renew, the two product filters and select-all) to the fragment's single
 * onClick(View). unbind must be called once, after the constructor, to drop every field reference
 * and listener so the fragment no longer holds the views; a second call throws.
 */
package com.evritix.nxtdigital.lcoapp.ui.renew;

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

public class RenewFragment1_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private RenewFragment1 target;

  /**
   * The clickable views are kept here as well as in the fragment's fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View viewBtCancel;

  private View viewBtRenew;

  private View viewBtPdtToExpiry;

  private View viewBtExpiredPdt;

  private View viewBtnSelectAll;

  /**
   * Must run on the UI thread after the fragment's layout has been inflated into source. A missing
   * id or a view of the wrong type makes the lookup throw instead of leaving the field null.
   */
  @UiThread
  public RenewFragment1_ViewBinding(final RenewFragment1 target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message thrown when the id is not found
    // under source.
    view = Utils.findRequiredView(source, R.id.btCancel, "field 'btCancel' and method 'onClick'");
    target.btCancel = Utils.castView(view, R.id.btCancel, "field 'btCancel'", Button.class);
    viewBtCancel = view;
    // The debouncing listener ignores taps that arrive before the main thread has handled the
    // first one, so a quick double tap runs onClick once. All five listeners call the same
    // onClick, which must tell the buttons apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btRenew, "field 'btRenew' and method 'onClick'");
    target.btRenew = Utils.castView(view, R.id.btRenew, "field 'btRenew'", Button.class);
    viewBtRenew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain fields without a click handler are looked up and cast in one step; only the clickable
    // views keep a separate reference.
    target.lltBottomButton = Utils.findRequiredViewAsType(source, R.id.lltBottomButton, "field 'lltBottomButton'", LinearLayout.class);
    target.tvLcoIdAccountdetails = Utils.findRequiredViewAsType(source, R.id.tvLcoIdAccountdetails, "field 'tvLcoIdAccountdetails'", TextView.class);
    target.tvCreditBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_credit_balance_title, "field 'tvCreditBalanceTitle'", TextView.class);
    target.tvCreditBalance = Utils.findRequiredViewAsType(source, R.id.tvCreditBalance, "field 'tvCreditBalance'", TextView.class);
    target.pbCreditBalance = Utils.findRequiredViewAsType(source, R.id.pb_credit_balance, "field 'pbCreditBalance'", ProgressBar.class);
    target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.etCustomerId, "field 'etCustomerId'", EditText.class);
    target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.etCustomerName, "field 'etCustomerName'", EditText.class);
    target.lltCustomerName = Utils.findRequiredViewAsType(source, R.id.lltCustomerName, "field 'lltCustomerName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btPdtToExpiry, "field 'btPdtToExpiry' and method 'onClick'");
    target.btPdtToExpiry = Utils.castView(view, R.id.btPdtToExpiry, "field 'btPdtToExpiry'", Button.class);
    viewBtPdtToExpiry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btExpiredPdt, "field 'btExpiredPdt' and method 'onClick'");
    target.btExpiredPdt = Utils.castView(view, R.id.btExpiredPdt, "field 'btExpiredPdt'", Button.class);
    viewBtExpiredPdt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    target.textviewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textviewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSelectAll, "field 'btnSelectAll' and method 'onClick'");
    // Select-all is bound as a CheckedTextView, not a Button, so the layout must declare that type
    // under this id or the cast throws.
    target.btnSelectAll = Utils.castView(view, R.id.btnSelectAll, "field 'btnSelectAll'", CheckedTextView.class);
    viewBtnSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // search_plan is an EditText and is separate from etSearchPlan, which is a SearchView; the
    // layout must contain both.
    target.search_plan = Utils.findRequiredViewAsType(source, R.id.search_plan, "field 'search_plan'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewFragment1 target = this.target;
    // Copying target into a local and nulling the field before any clearing makes a second unbind
    // fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields lets the views be collected once the fragment's view is gone.
    // Fragment code that reads these fields after unbind gets null.
    target.btCancel = null;
    target.btRenew = null;
    target.lltBottomButton = null;
    target.tvLcoIdAccountdetails = null;
    target.tvCreditBalanceTitle = null;
    target.tvCreditBalance = null;
    target.pbCreditBalance = null;
    target.etCustomerId = null;
    target.etCustomerName = null;
    target.lltCustomerName = null;
    target.btPdtToExpiry = null;
    target.btExpiredPdt = null;
    target.lltButton = null;
    target.tvStatus = null;
    target.lltTop = null;
    target.etSearchPlan = null;
    target.lltListHeader = null;
    target.lvPlans = null;
    target.swipeRefreshLayout = null;
    target.lltList = null;
    target.textviewTitle = null;
    target.btnSelectAll = null;
    target.search_plan = null;

    // Each anonymous listener captures the fragment, so removing it from its view breaks that
    // reference too.
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
    viewBtRenew.setOnClickListener(null);
    viewBtRenew = null;
    viewBtPdtToExpiry.setOnClickListener(null);
    viewBtPdtToExpiry = null;
    viewBtExpiredPdt.setOnClickListener(null);
    viewBtExpiredPdt = null;
    viewBtnSelectAll.setOnClickListener(null);
    viewBtnSelectAll = null;
  }
}
