/*
 * Binds the fragment's list, customer-ID field and Go button from its inflated layout, and sends
 * taps on Go through a debouncing listener to btnGoCall. unbind can run only once: it nulls the
 * three fields, then removes the listener so the button no longer holds the fragment.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class SubscriberCornerFragment_ViewBinding implements Unbinder {
    private SubscriberCornerFragment target;

    private View viewBtGo;

    @UiThread
    public SubscriberCornerFragment_ViewBinding(final SubscriberCornerFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_subscribercorner, "field 'recyclerView'", RecyclerView.class);
        target.etCustomerId = Utils.findRequiredViewAsType(source, R.id.etCustomerID_SubscriberCorner, "field 'etCustomerId'", EditText.class);
        // The button is kept as a View in viewBtGo so unbind can still detach its listener after
        // the fragment's go field is nulled.
        View view = Utils.findRequiredView(source, R.id.btGo, "field 'go' and method 'btnGoCall'");
        target.go = Utils.castView(view, R.id.btGo, "field 'go'", Button.class);
        viewBtGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnGoCall();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscriberCornerFragment target = this.target;
        // A repeated unbind throws here rather than nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.etCustomerId = null;
        target.go = null;

        viewBtGo.setOnClickListener(null);
        viewBtGo = null;
    }
}
