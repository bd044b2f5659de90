/*
 * Wires SignatureFragment's canvas field and its Clear and Save click handlers from an inflated
 * layout, and fills its two string fields from resources. unbind() clears the canvas field and
 * both listeners.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.utils.SignatureCanvas;

public class SignatureFragment_ViewBinding implements Unbinder {
    private SignatureFragment target;

    private View clearView;

    private View saveView;

    @UiThread
    public SignatureFragment_ViewBinding(final SignatureFragment target, View source) {
        this.target = target;

        View view;
        target.sc_view = Utils.findRequiredViewAsType(source, R.id.sc_view, "field 'sc_view'", SignatureCanvas.class);
        view = Utils.findRequiredView(source, R.id.bt_clear, "method 'clear'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clear();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_save, "method 'save'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });

        // The strings come from the source view's context, so they follow that context's locale
        // and configuration.
        Resources res = source.getContext().getResources();
        target.upload = res.getString(R.string.upload);
        target.please_sign = res.getString(R.string.please_sign);
    }

    /**
     * A second call throws IllegalStateException; the string fields keep their values and only the
     * canvas field and both listeners are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        SignatureFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sc_view = null;

        clearView.setOnClickListener(null);
        clearView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
