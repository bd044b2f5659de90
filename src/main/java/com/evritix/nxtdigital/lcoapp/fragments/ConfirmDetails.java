/*
 * Shows a summary of a customer's base pack, read from the fragment's arguments, and on submit
 * sends a change-base-pack request through ChangeBasePackApi, which reports back through the two
 * callbacks this class implements. The context saved in onAttach is shared by the submit handler
 * and both callbacks, and they cast it to Activity, so the host must be an Activity. Submit shows
 * a progress dialog that only the callbacks dismiss. Each callback then shows an alert whose Ok
 * button, like the cancel button, replaces the container with a new PreActivationFragment.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.ChangeBasePackApi;
import com.evritix.nxtdigital.lcoapp.objects.GetCustomerBasePackResponse;
import com.evritix.nxtdigital.lcoapp.objects.PostChangeBasePackResponse;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

/**
 * Lint flags fragments with a non-default constructor, because a fragment the system recreates is
 * built through the no-argument constructor, and a listener passed to the other constructor is
 * then null.
 */
@SuppressLint("ValidFragment")
public class ConfirmDetails extends Fragment implements ChangeBasePackApi.ChangeBasePackApiInterface {

  /*ButterKnife View Binding code*/
  @BindView(R.id.button_cancel)
  public Button buttonCancel;
  @BindView(R.id.button_submit)
  public Button buttonSubmit;
  @BindView(R.id.textview_lcoprice)
  public TextView textviewLcoprice;
  @BindView(R.id.textview_prdoduct_id)
  public TextView textviewPrdoductId;
  @BindView(R.id.textview_prdoduct_name)
  public TextView textviewPrdoductName;
  @BindView(R.id.textview_prdoduct_type)
  public TextView textviewPrdoductType;
  @BindView(R.id.textview_tariffperiod)
  public TextView textviewTariffperiod;
  @BindView(R.id.ncfPrice)
  public TextView textViewNcfPrice;
  @BindView(R.id.taxPrice)
  public TextView textViewTaxPrice;
  @BindView(R.id.textview_price)
  public TextView textviewPrice;
  @BindView(R.id.lcPrice)
  public TextView textLcoPrice;
  @BindView(R.id.textview_mso_price)
  public TextView textviewMsoPrice;

  /**
   * Used when the fragment is recreated, and leaves listener null.
   */
  public ConfirmDetails() {
  }

  @SuppressLint("ValidFragment")
  public ConfirmDetails(ConfirmDetailsInerface listener) {
    this.listener = listener;
  }
  /*Fields*/
  public Unbinder unbinder;
  public View rootView;
  /**
   * Set in onAttach, so it is only valid while the fragment is attached; used for the progress
   * dialog, the API call and both alerts.
   */
  public Context context;
  public ConfirmDetailsInerface listener;
  /**
   * Read from the "confirmdetails" argument; its product id is what submit sends.
   */
  public GetCustomerBasePackResponse customerBasePack;
  public String customerId;

  @OnClick(R.id.button_cancel)
  public void btCancel(){
    // The replacement is committed without a back stack entry, so Back does not return to this
    // screen.
    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,new PreActivationFragment()).commit();
  }

  @OnClick(R.id.button_submit)
  public void btSubmit(){
    // The dialog stays up until onChangeBasePackFailure or onChangeBasePackSuccess dismisses it.
    ProgressDialogUtility.showDialog(context,"Activating ....");
    // The product id is concatenated with "" to pass it as a string, and customerId comes from the
    // "customerid" argument.
    new ChangeBasePackApi(context,this,customerId,customerBasePack.getProductid()+"").getChangeBasePack();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context=context;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_confirm_details, container, false);
    /*Bind view using butter knife*/
    unbinder= ButterKnife.bind(this,rootView);
    // Without arguments both fields stay null and the views keep their layout text.
    if (getArguments()!=null){
      customerBasePack=(GetCustomerBasePackResponse)getArguments().getSerializable("confirmdetails");
      customerId = getArguments().getString("customerid");
      if (customerBasePack!=null){
        // Concatenation with "" and String.valueOf turn each value into text before it is
        // displayed.
        textviewLcoprice.setText(customerBasePack.getTotallcoprice()+"");
        textviewPrdoductId.setText(customerBasePack.getProductid()+"");
        textviewPrdoductName.setText(customerBasePack.getProductname());
        textviewPrdoductType.setText(customerBasePack.getProducttypename());
        textviewPrice.setText(customerBasePack.getTotalprice()+"");
        textviewTariffperiod.setText(customerBasePack.getTariffperiod());
        textviewMsoPrice.setText(customerBasePack.getTotalmsoprice());
        textViewNcfPrice.setText(String.valueOf(customerBasePack.getNcfPrice()));
        textViewTaxPrice.setText(String.valueOf(customerBasePack.getTotalTax()));
        textLcoPrice.setText(String.valueOf(customerBasePack.getLcoprice()));
      }
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields, so no view field may be touched after this, and a second call
    // throws.
    unbinder.unbind();
  }

  @Override
  public void onChangeBasePackFailure(int error, String string) {
    // The progress dialog is dismissed before the alert is built, so the two never show together.
    ProgressDialogUtility.dismissDialog();
    AlertDialog.Builder builder=new AlertDialog.Builder(context);
    builder.setMessage(string);
    builder.setCancelable(true);
    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The fragment may have been detached by the time Ok is tapped, in which case
        // getActivity() is null and no navigation happens.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,new PreActivationFragment()).commit();
        }

      }
    });
    AlertDialog alertDialog=builder.create();
    // Showing a dialog on a finishing or destroyed activity fails, so the alert is only shown
    // while the host is alive.
    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
      if (!alertDialog.isShowing()) {
        alertDialog.show();
      }
    }

  }

  @Override
  public void onChangeBasePackSuccess(PostChangeBasePackResponse postChangeBasePackResponse) {
    ProgressDialogUtility.dismissDialog();
    AlertDialog.Builder builder=new AlertDialog.Builder(context);
    builder.setMessage("Successfully Activated");
    builder.setCancelable(true);
    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (getActivity() != null) {
          getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,new PreActivationFragment()).commit();
        }
      }
    });
    AlertDialog alertDialog=builder.create();
    // The same lifecycle guard as the failure path, without the isShowing check, since the dialog
    // was just created.
    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
      alertDialog.show();
    }

  }

  /**
   * Callback type held by the listener field, passing one string value.
   */
  public interface ConfirmDetailsInerface{
    void confirmDetailsDetails(String value);
  }
}
