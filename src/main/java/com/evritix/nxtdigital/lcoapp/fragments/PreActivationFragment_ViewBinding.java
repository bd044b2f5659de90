/*
 * Connects PreActivationFragment to its inflated layout: the constructor looks up each view by id,
 * stores it in the fragment's public fields and wires clicks and spinner selection to the
 * fragment's handler methods. Views that carry a listener are also kept here so that unbind can
 * detach those listeners. unbind nulls the fragment's view fields and these references, and a
 * second call throws. ButterKnife.bind in onCreateView creates this object, and onDestroyView
 * calls unbind through the returned Unbinder.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class PreActivationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PreActivationFragment target;

  /**
   * Each of these view fields exists only so that unbind can remove the listener set on that view.
   */
  private View viewSearchHere;

  private View viewEndDate;

  private View viewFromDate;

  private View viewStatusSpinner;

  private View viewSchedule;

  private View viewCancelPreActivation;

  private View viewGoSearch;

  private View viewCancel;

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is missing
   * from source, and castView throws when the view has another type; the description string names
   * the field or method in that message.
   */
  @UiThread
  public PreActivationFragment_ViewBinding(final PreActivationFragment target, View source) {
    this.target = target;

    View view;
    // Bound without a listener, so no reference to this view is kept for unbind.
    target.textViewSearchHereReport = Utils.findRequiredViewAsType(source, R.id.textView_search_here_report, "field 'textViewSearchHereReport'", TextView.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.serach_here, "field 'serachHere' and method 'searchHere'");
    target.serachHere = Utils.castView(view, R.id.serach_here, "field 'serachHere'", CardView.class);
    viewSearchHere = view;
    // DebouncingOnClickListener ignores clicks that arrive before it has reset after the previous
    // one, so a quick double tap runs searchHere once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchHere();
      }
    });
    view = Utils.findRequiredView(source, R.id.edittext_fromdate_report, "field 'edittextFromdateReport' and method 'fromDate'");
    target.edittextFromdateReport = Utils.castView(view, R.id.edittext_fromdate_report, "field 'edittextFromdateReport'", EditText.class);
    viewFromDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fromDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.edittext_enddate_report, "field 'edittextEnddateReport' and method 'endReport'");
    target.edittextEnddateReport = Utils.castView(view, R.id.edittext_enddate_report, "field 'edittextEnddateReport'", EditText.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endReport();
      }
    });
    target.lldetails = Utils.findRequiredViewAsType(source, R.id.lldetails, "field 'lldetails'", CardView.class);
    target.recylerviewActiovationReport = Utils.findRequiredViewAsType(source, R.id.recylerview_actiovation_report, "field 'recylerviewActiovationReport'", RecyclerView.class);
    // The spinner gets a selection listener instead of a click listener, so it is cast to
    // AdapterView here and again in unbind.
    view = Utils.findRequiredView(source, R.id.spinner_pre_activation_status, "field 'spinnerPreActivationStatus' and method 'spinnerTypeItemSelected'");
    target.spinnerPreActivationStatus = Utils.castView(view, R.id.spinner_pre_activation_status, "field 'spinnerPreActivationStatus'", Spinner.class);
    viewStatusSpinner = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // castParam casts the AdapterView to Spinner for the handler; only the position p2 is
        // passed on, and p1 and p3 are unused.
        target.spinnerTypeItemSelected(Utils.castParam(p0, "onItemSelected", 0, "spinnerTypeItemSelected", 0, Spinner.class), p2);
      }

      // Left empty, so statusFilter keeps its last value when the selection disappears.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.button_id_schedule_pre_activation, "field 'buttonSechdulePreActivation' and method 'buttonSechdukeAutoRenew'");
    target.buttonSechdulePreActivation = Utils.castView(view, R.id.button_id_schedule_pre_activation, "field 'buttonSechdulePreActivation'", Button.class);
    viewSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonSechdukeAutoRenew();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel_pre_activation, "field 'buttonCancelPreActivation' and method 'buttonCanclSechdeuleAutoRenew'");
    target.buttonCancelPreActivation = Utils.castView(view, R.id.button_cancel_pre_activation, "field 'buttonCancelPreActivation'", Button.class);
    viewCancelPreActivation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonCanclSechdeuleAutoRenew();
      }
    });
    // This button and button_cancel have no field in the fragment, only a handler, so only the
    // local reference is kept.
    view = Utils.findRequiredView(source, R.id.button_go_search_report, "method 'buttonGoSearch'");
    viewGoSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonGoSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'buttonCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonCancel();
      }
    });
  }

  /**
   * May run only once, after which the fragment's bound fields are null until a new binding is
   * made.
   */
  @Override
  @CallSuper
  public void unbind() {
    PreActivationFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first, which is why its callbacks check them for null
    // before use.
    target.textViewSearchHereReport = null;
    target.linearSearch = null;
    target.serachHere = null;
    target.edittextFromdateReport = null;
    target.edittextEnddateReport = null;
    target.lldetails = null;
    target.recylerviewActiovationReport = null;
    target.spinnerPreActivationStatus = null;
    target.buttonSechdulePreActivation = null;
    target.buttonCancelPreActivation = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    viewSearchHere.setOnClickListener(null);
    viewSearchHere = null;
    viewFromDate.setOnClickListener(null);
    viewFromDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    ((AdapterView<?>) viewStatusSpinner).setOnItemSelectedListener(null);
    viewStatusSpinner = null;
    viewSchedule.setOnClickListener(null);
    viewSchedule = null;
    viewCancelPreActivation.setOnClickListener(null);
    viewCancelPreActivation = null;
    viewGoSearch.setOnClickListener(null);
    viewGoSearch = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
