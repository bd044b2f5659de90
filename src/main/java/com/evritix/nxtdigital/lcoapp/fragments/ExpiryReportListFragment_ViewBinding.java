/*
 * Fills the nine view fields of an ExpiryReportListFragment from its inflated layout using Butter
 * Knife lookups, and clears them again in unbind(). No listeners or resources are bound, so
 * unbind() only has to null the fields. Each lookup throws if its id is missing or the view has
 * another type, and the quoted field name appears in the message.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ExpiryReportListFragment_ViewBinding implements Unbinder
{
    private ExpiryReportListFragment target;

    @UiThread
    public ExpiryReportListFragment_ViewBinding( ExpiryReportListFragment target, View source )
    {
        this.target = target;

        target.tvLcoIdAccountdetails = Utils.findRequiredViewAsType( source, R.id.tvLcoIdAccountdetails, "field 'tvLcoIdAccountdetails'", TextView.class );
        // The id tv_credit_balance_title differs from the field name tvCreditBalanceTitle; the
        // description always names the field.
        target.tvCreditBalanceTitle = Utils.findRequiredViewAsType( source, R.id.tv_credit_balance_title, "field 'tvCreditBalanceTitle'", TextView.class );
        target.tvCreditBalance = Utils.findRequiredViewAsType( source, R.id.tvCreditBalance, "field 'tvCreditBalance'", TextView.class );
        target.pbCreditBalance = Utils.findRequiredViewAsType( source, R.id.pb_credit_balance, "field 'pbCreditBalance'", ProgressBar.class );
        target.tvTitle = Utils.findRequiredViewAsType( source, R.id.tvTitle, "field 'tvTitle'", TextView.class );
        target.spinnerexpiryPeriodList = Utils.findRequiredViewAsType( source, R.id.spinnerexpiryPeriodList, "field 'spinnerexpiryPeriodList'", Spinner.class );
        // The field tvNoDataFound is bound to the id tvNoData.
        target.tvNoDataFound = Utils.findRequiredViewAsType( source, R.id.tvNoData, "field 'tvNoDataFound'", TextView.class );
        target.lltListHeader = Utils.findRequiredViewAsType( source, R.id.lltListHeader, "field 'lltListHeader'", LinearLayout.class );
        target.lvExpiryReport = Utils.findRequiredViewAsType( source, R.id.lvExpiryReport, "field 'lvExpiryReport'", RecyclerView.class );
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Copied into a local before clearing, so the fields below can still be reset. A second
        // unbind() finds null and throws.
        ExpiryReportListFragment target = this.target;
        if( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        // Nulling the fields releases the layout's views while the fragment instance itself may
        // live on.
        target.tvLcoIdAccountdetails = null;
        target.tvCreditBalanceTitle = null;
        target.tvCreditBalance = null;
        target.pbCreditBalance = null;
        target.tvTitle = null;
        target.spinnerexpiryPeriodList = null;
        target.tvNoDataFound = null;
        target.lltListHeader = null;
        target.lvExpiryReport = null;
    }
}
