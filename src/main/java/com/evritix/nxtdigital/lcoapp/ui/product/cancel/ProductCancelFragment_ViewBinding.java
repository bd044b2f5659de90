/*
 * Connects ProductCancelFragment to its layout. The constructor finds each required view by ID,
 * casts it to its field's type and assigns it to the fragment. It also sets click listeners on
 * four buttons, all of which route to onViewClicked. The four clickable views are kept so unbind
 * can remove their listeners. unbind, called from the fragment's onDestroyView, nulls the
 * fragment's view fields and these listeners, and may run only once.
 */
package com.evritix.nxtdigital.lcoapp.ui.product.cancel;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ProductCancelFragment_ViewBinding implements Unbinder {
    /**
     * Set to null once unbind has run, which is how a second unbind is detected.
     */
    private ProductCancelFragment target;

    /**
     * Kept only so unbind can remove the listener.
     */
    private View viewBtnSelectAll;

    private View viewBtSubmit;

    /**
     * btCancel and btSubmitProduct have no fragment field, so this reference and the next are the
     * only handles to those views.
     */
    private View viewBtCancel;

    private View viewBtSubmitProduct;

    @UiThread
    public ProductCancelFragment_ViewBinding(ProductCancelFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the layout lacks the ID. The quoted description names the
        // field or method in that error message.
        target.progressLay = Utils.findRequiredViewAsType(source, R.id.progressLay, "field 'progressLay'", FrameLayout.class);
        target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.etCustomerId, "field 'etCustomerId'", EditText.class);
        target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.etCustomerName, "field 'etCustomerName'", EditText.class);
        // btSubmit is both a field and a click target, so it is found as a plain View, cast for
        // the field, and then given the listener.
        view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", Button.class);
        viewBtSubmit = view;
        // The debouncing listener drops further clicks until its pending reset has run on the main
        // thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.groupCustomerName = Utils.findRequiredViewAsType(source, R.id.groupCustomerName, "field 'groupCustomerName'", Group.class);
        view = Utils.findRequiredView(source, R.id.btnSelectAll, "field 'btnSelectAll' and method 'onViewClicked'");
        target.btnSelectAll = Utils.castView(view, R.id.btnSelectAll, "field 'btnSelectAll'", CheckedTextView.class);
        viewBtnSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.txtEmptyView = Utils.findRequiredViewAsType(source, R.id.txtEmptyView, "field 'txtEmptyView'", TextView.class);
        target.groupContent = Utils.findRequiredViewAsType(source, R.id.groupContent, "field 'groupContent'", Group.class);
        target.search_plan = Utils.findRequiredViewAsType(source, R.id.search_plan, "field 'search_plan'", EditText.class);
        // btCancel and btSubmitProduct are bound only for clicks, with no fragment field.
        view = Utils.findRequiredView(source, R.id.btCancel, "method 'onViewClicked'");
        viewBtCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btSubmitProduct, "method 'onViewClicked'");
        viewBtSubmitProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
            ProductCancelFragment target = this.target;
        // A second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

                // Nulling these fields releases the fragment's hold on the destroyed view
                // hierarchy.
                target.progressLay = null;
                target.etCustomerId = null;
                target.etCustomerName = null;
                target.btSubmit = null;
                target.groupCustomerName = null;
                target.btnSelectAll = null;
                target.recyclerView = null;
                target.txtEmptyView = null;
                target.groupContent = null;
                target.search_plan = null;

        // Clearing the listeners stops the views from calling into the fragment after unbind.
        viewBtSubmit.setOnClickListener(null);
        viewBtSubmit = null;
        viewBtnSelectAll.setOnClickListener(null);
        viewBtnSelectAll = null;
        viewBtCancel.setOnClickListener(null);
        viewBtCancel = null;
        viewBtSubmitProduct.setOnClickListener(null);
        viewBtSubmitProduct = null;
    }
}
