/*
 * Copies the five string resources the presenter shows into its public fields, reading them from
 * the resources of a given Context. The View constructor only takes the view's context and passes
 * it on.
 */
package com.evritix.nxtdigital.lcoapp.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.R;

public class CAFPresenterImpl_ViewBinding implements Unbinder {

    @Deprecated
    @UiThread
    public CAFPresenterImpl_ViewBinding(CAFPresenterImpl target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public CAFPresenterImpl_ViewBinding(CAFPresenterImpl target, Context context) {
        Resources res = context.getResources();
        target.error = res.getString(R.string.error);
        target.success = res.getString(R.string.success);
        target.success_created_ecaf = res.getString(R.string.success_created_ecaf);
        target.pg_fetching_customer_detail = res.getString(R.string.pg_fetching_customer_detail);
        target.pg_creating_ecaf = res.getString(R.string.pg_creating_ecaf);
    }

    /**
     * Nothing to release here: only String values were assigned, and no listeners or views are
     * held.
     */
    @CallSuper
    @Override
    public void unbind() {
    }
}
