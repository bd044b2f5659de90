/*
 * Fills a SubscribeFragment's view fields from an inflated layout and wires its button clicks,
 * then undoes both in unbind. The constructor looks up each view by resource id and assigns it
 * straight into the fragment's fields, so the layout must already be inflated and hold every id.
 * Four buttons also get a click listener that calls back into the fragment, and each of those
 * buttons is kept in a field of this class. unbind nulls the fragment's view fields first and then
 * detaches the four listeners through those kept references. It may run only once per binding.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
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

public class SubscribeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views; unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private SubscribeFragment target;

    /**
     * The four button views are held here so unbind can still reach them after the fragment's own
     * fields have been nulled.
     */
    private View viewBtSubscribe;

    private View viewBtCancel;

    private View viewBtAddTopup;

    private View viewBtAddBasePack;

    @UiThread
    public SubscribeFragment_ViewBinding(final SubscribeFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call fails with an error naming the quoted field if the id
        // is missing from the layout or the view is not of the given class.
        target.tvLcoIdAccountdetails = Utils.findRequiredViewAsType(source, R.id.tvLcoIdAccountdetails, "field 'tvLcoIdAccountdetails'", TextView.class);
        target.tvCreditBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_credit_balance_title, "field 'tvCreditBalanceTitle'", TextView.class);
        target.tvCreditBalance = Utils.findRequiredViewAsType(source, R.id.tvCreditBalance, "field 'tvCreditBalance'", TextView.class);
        target.pbCreditBalance = Utils.findRequiredViewAsType(source, R.id.pb_credit_balance, "field 'pbCreditBalance'", ProgressBar.class);
        // Clickable buttons are fetched as a plain View first, so the same reference can be cast
        // into the fragment field, kept here and given a listener.
        view = Utils.findRequiredView(source, R.id.btCancel, "field 'btCancel' and method 'onClick'");
        target.btCancel = Utils.castView(view, R.id.btCancel, "field 'btCancel'", Button.class);
        viewBtCancel = view;
        // The debouncing listener drops rapid repeat taps and passes the clicked view to the
        // fragment's shared onClick, which must tell the buttons apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Subscribe is bound to two handlers: each accepted tap runs onClick first and
        // buttonSubcribe second, in that order.
        view = Utils.findRequiredView(source, R.id.btSubscribe, "field 'btSubscribe', method 'onClick', and method 'buttonSubcribe'");
        target.btSubscribe = Utils.castView(view, R.id.btSubscribe, "field 'btSubscribe'", Button.class);
        viewBtSubscribe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                target.buttonSubcribe();
            }
        });
        target.lltBottomButton = Utils.findRequiredViewAsType(source, R.id.lltBottomButton, "field 'lltBottomButton'", LinearLayout.class);
        target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.etCustomerId, "field 'etCustomerId'", EditText.class);
        target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.etCustomerName, "field 'etCustomerName'", EditText.class);
        target.lltCustomerName = Utils.findRequiredViewAsType(source, R.id.lltCustomerName, "field 'lltCustomerName'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btAddBasePack, "field 'btAddBasePack' and method 'onClick'");
        target.btAddBasePack = Utils.castView(view, R.id.btAddBasePack, "field 'btAddBasePack'", Button.class);
        viewBtAddBasePack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btAddTopup, "field 'btAddTopup' and method 'onClick'");
        target.btAddTopup = Utils.castView(view, R.id.btAddTopup, "field 'btAddTopup'", Button.class);
        viewBtAddTopup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lltButton = Utils.findRequiredViewAsType(source, R.id.lltButton, "field 'lltButton'", LinearLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.lltTop = Utils.findRequiredViewAsType(source, R.id.lltTop, "field 'lltTop'", LinearLayout.class);
        // This field is bound as a SearchView, so any code that uses it must treat it as a
        // SearchView rather than an EditText.
        target.etSearchPlan = Utils.findRequiredViewAsType(source, R.id.etSearchPlan, "field 'etSearchPlan'", SearchView.class);
        target.lltListHeader = Utils.findRequiredViewAsType(source, R.id.lltListHeader, "field 'lltListHeader'", LinearLayout.class);
        target.lltTitle = Utils.findRequiredViewAsType(source, R.id.lltTitle, "field 'lltTitle'", LinearLayout.class);
        target.lvPlans = Utils.findRequiredViewAsType(source, R.id.lvPlans, "field 'lvPlans'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.lltList = Utils.findRequiredViewAsType(source, R.id.lltList, "field 'lltList'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeFragment target = this.target;
        // A second unbind on the same binding lands here and throws instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call hit the check above.
        this.target = null;

        // Nulling these stops the fragment from holding views once they are released; the fragment
        // must not touch them after this point.
        target.tvLcoIdAccountdetails = null;
        target.tvCreditBalanceTitle = null;
        target.tvCreditBalance = null;
        target.pbCreditBalance = null;
        target.btCancel = null;
        target.btSubscribe = null;
        target.lltBottomButton = null;
        target.etCustomerId = null;
        target.etCustomerName = null;
        target.lltCustomerName = null;
        target.btAddBasePack = null;
        target.btAddTopup = null;
        target.lltButton = null;
        target.tvStatus = null;
        target.lltTop = null;
        target.etSearchPlan = null;
        target.lltListHeader = null;
        target.lltTitle = null;
        target.lvPlans = null;
        target.swipeRefreshLayout = null;
        target.lltList = null;

        // Each anonymous listener captured the fragment, so removing the listeners drops the
        // buttons' last hold on it.
        viewBtCancel.setOnClickListener(null);
        viewBtCancel = null;
        viewBtSubscribe.setOnClickListener(null);
        viewBtSubscribe = null;
        viewBtAddBasePack.setOnClickListener(null);
        viewBtAddBasePack = null;
        viewBtAddTopup.setOnClickListener(null);
        viewBtAddTopup = null;
    }
}
