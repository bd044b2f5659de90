/*
 * Looks up the rb_item RadioButton in a selection row and assigns it to the holder's radioButton
 * field, failing if the view is missing or is not a RadioButton. unbind clears the field and the
 * stored holder, and a second call throws IllegalStateException.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class SelectionItemAdapter$DefaultSingleSelectionViewHolder_ViewBinding implements Unbinder {
  private SelectionItemAdapter.DefaultSingleSelectionViewHolder target;

  @UiThread
  public SelectionItemAdapter$DefaultSingleSelectionViewHolder_ViewBinding(
      SelectionItemAdapter.DefaultSingleSelectionViewHolder target, View source) {
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.rb_item, "field 'radioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionItemAdapter.DefaultSingleSelectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
  }
}
