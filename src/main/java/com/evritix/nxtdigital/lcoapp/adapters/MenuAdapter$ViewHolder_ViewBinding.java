/*
 * Connects the icon and title views of a side menu row to the fields of MenuAdapter.ViewHolder,
 * and nulls them again on unbind. Both are looked up as TextView, because the icon is drawn as a
 * text glyph.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class MenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuAdapter.ViewHolder target;

  @UiThread
  public MenuAdapter$ViewHolder_ViewBinding(MenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.ivMenuIcon, "field 'ivMenuIcon'", TextView.class);
    target.tvMenuTitle = Utils.findRequiredViewAsType(source, R.id.tvMenuTitle, "field 'tvMenuTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenuIcon = null;
    target.tvMenuTitle = null;
  }
}
