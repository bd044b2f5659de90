/*
 * Copies the select_box_type string resource into the matching public field of a
 * GetBoxPriceDetailsApi. The View constructor only forwards the view's context.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.R;

public class GetBoxPriceDetailsApi_ViewBinding implements Unbinder {
    @Deprecated
    @UiThread
    public GetBoxPriceDetailsApi_ViewBinding(GetBoxPriceDetailsApi target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public GetBoxPriceDetailsApi_ViewBinding(GetBoxPriceDetailsApi target, Context context) {
        Resources res = context.getResources();
        target.select_box_type = res.getString(R.string.select_box_type);
    }

    /**
     * Only a string is bound here, so there is nothing to release.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
