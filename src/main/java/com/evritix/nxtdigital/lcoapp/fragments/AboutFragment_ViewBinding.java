/*
 * Fills an AboutFragment's two text views and two string fields from a root view, and clears the
 * views again on unbind.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view with that id is missing or is not a TextView.
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.app_name = res.getString(R.string.app_name);
    target.app_version = res.getString(R.string.app_version);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind throws, because the first one set the target to null. Only the views are
    // cleared; the string fields keep their values.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppName = null;
    target.tvAppVersion = null;
  }
}
