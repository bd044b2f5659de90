package com.evritix.nxtdigital.lcoapp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of DetailsActivity and sends the button click to onCloseClicked, which finishes the
 * activity. A missing or wrongly typed view fails at bind time.
 */
public class DetailsActivity_ViewBinding implements Unbinder {
  private DetailsActivity target;

  private View viewClose;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    View view;
    target.rTicketView = Utils.findRequiredViewAsType(source, R.id.rdetails, "field 'rTicketView'", RecyclerView.class);
    target.FinalAmount = Utils.findRequiredViewAsType(source, R.id.FinalAmount, "field 'FinalAmount'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'close' and method 'onCloseClicked'");
    target.close = Utils.castView(view, R.id.button, "field 'close'", Button.class);
    viewClose = view;
    // Clicks in quick succession are ignored, so only the first tap reaches onCloseClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.target;
    // unbind can run only once; after target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rTicketView = null;
    target.FinalAmount = null;
    target.text = null;
    target.close = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
