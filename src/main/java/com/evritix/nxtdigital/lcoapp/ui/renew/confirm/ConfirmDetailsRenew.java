/*
 * Shows the products chosen for renewal with their summed prices, and sends the renewal request
 * through a presenter when submit is tapped. onCreate inflates the layout, binds the views, then
 * attaches the presenter. init reads the intent extras, fills the list adapter and the price
 * totals, and parses the JSON product list that submit later sends. showProgress, dismissProgress,
 * renewSuccess and error are the contract's view callbacks. renewSuccess and error each show a
 * dialog whose Ok button posts an EventBus event with the result and finishes the activity.
 */
package com.evritix.nxtdigital.lcoapp.ui.renew.confirm;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.ConfirmDetailsRenewAdapter;
import com.evritix.nxtdigital.lcoapp.objects.MessageEvent;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventFailure;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.ui.renew.confirm.mvp.ConfirmRenewContract;
import com.evritix.nxtdigital.lcoapp.ui.renew.confirm.mvp.ConfirmRenewPresenter;
import com.evritix.nxtdigital.lcoapp.ui.renew.confirm.mvp.ConfirmRenewRepository;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmDetailsRenew extends AppCompatActivity implements ConfirmRenewContract.View {

  /**
   * Intent extra keys; the starting screen must put its values under these exact names.
   */
  private static final String PRODUCT_LIST = "productList";
  private static final String CUSTOMER_ID = "customerId";
  private static final String PRODUCT_TYPE = "producttype";
  private static final String JSON_DATA = "jsondata";
  private static final String RENEWAL_FLOW = "RENEWAL_FLOW";
  private static final String SOURCE = "SOURCE";

  @BindView(R.id.rView) public RecyclerView rView;
  @BindView(R.id.tv_total_amount) public TextView tvTotalAmount;
  @BindView(R.id.ll_total_broadband_price) public LinearLayout layoutBroadBand;
  @BindView(R.id.total_broadband_price) public TextView tvTotalBroadBandPrice;
  @BindView(R.id.basic_price) public TextView basicPrice;
  @BindView(R.id.total_ncf_price) public TextView totalNcfPrice;
  @BindView(R.id.tv_tax_amount) public TextView tvTaxAmount;
  /**
   * Running totals summed in init; totalAmount is a double while the other four sums are floats.
   */
  public double totalAmount = 0;
  public float broadbandPrice, lcoPrice, ncfPrice, taxAmount;
  public String customerId, renewalFlow, jsonData;

  /**
   * Parsed from jsonData in init and sent unchanged in the renewal request; it stays null if
   * parsing throws a JSONException.
   */
  public JSONArray productList;
  private ConfirmRenewContract.Presenter presenter;

  /**
   * Ends the success path. The dialog is dismissed only while the activity is still alive, then
   * the response array is posted on the default EventBus for any subscribing screen, and the
   * activity closes.
   */
  private void postSuccessAndFinish(JSONArray jsonArray, DialogInterface dialogInterface,
      int i) {
    if (dialogInterface != null && !isFinishing() && !isDestroyed()) {
      dialogInterface.dismiss();
    }
    EventBus.getDefault().post(new MessageEvent(jsonArray));
    finish();
  }

  /**
   * Same sequence as the success path, but posts the error text as a failure event.
   */
  private void postFailureAndFinish(String error, DialogInterface dialogInterface, int i) {
    if (dialogInterface != null && !isFinishing() && !isDestroyed()) {
      dialogInterface.dismiss();
    }
    EventBus.getDefault().post(new MessageEventFailure(error));
    finish();
  }


  @Override
  public void error(String error) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(error);
    // Because the dialog is cancelable, closing it with back dismisses it without running the Ok
    // handler. In that case no failure event is posted and the activity stays open.
    builder.setCancelable(true);
    builder.setPositiveButton("Ok",
        (dialog, which) -> postFailureAndFinish(error, dialog, which));
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  @Override
  public void init() {
    if (getIntent() != null) {
      // The cast relies on the caller having put an ArrayList of Products under this key.
      ArrayList<Products> productlist =
          (ArrayList<Products>) getIntent().getSerializableExtra(PRODUCT_LIST);
      customerId = getIntent().getStringExtra(CUSTOMER_ID);
      getIntent().getStringExtra(PRODUCT_TYPE);
      jsonData = getIntent().getStringExtra(JSON_DATA);
      renewalFlow = getIntent().getStringExtra(RENEWAL_FLOW);
      String source = getIntent().getStringExtra(SOURCE);

      Log.d("CHECK====", "onBindViewHolder:renew ");
      final ConfirmDetailsRenewAdapter adapter =
          new ConfirmDetailsRenewAdapter(this, productlist, renewalFlow, source);
      LinearLayoutManager linearLayoutManager =
          new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
      rView.setLayoutManager(linearLayoutManager);
      rView.setAdapter(adapter);

      // The sums add onto the fields' current values, so they start from zero only on the first
      // init. Example: two products with total LCO prices 100.0 and 50.5 give totalAmount 150.5.
      if (productlist != null && !productlist.isEmpty()) {
        for (int i = 0; i < productlist.size(); i++) {
          totalAmount += productlist.get(i).getTotallcoprice();
          ncfPrice += productlist.get(i).getLconcfprice();
          taxAmount += productlist.get(i).getTotallcotax();
          lcoPrice += productlist.get(i).getLcoPrice();
          broadbandPrice += productlist.get(i).getBbprice();
          Log.d("TAG", "init: " + broadbandPrice);
        }
      }
      // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, so 150.5
      // is shown as ₹150.50.
      tvTotalAmount.setText(String.format(Locale.ENGLISH, "₹%.2f", totalAmount));
      totalNcfPrice.setText(String.format(Locale.ENGLISH, "₹%.2f", ncfPrice));
      tvTaxAmount.setText(String.format(Locale.ENGLISH, "₹%.2f", taxAmount));
      // The broadband row is shown only when the caller passed RENEW as the source; otherwise the
      // summed broadband price is hidden.
      if (source.equals("RENEW")) {
        layoutBroadBand.setVisibility(android.view.View.VISIBLE);
        tvTotalBroadBandPrice.setText(String.format(Locale.ENGLISH, "₹%.2f", broadbandPrice));
      } else {
        layoutBroadBand.setVisibility(android.view.View.GONE);
      }
      basicPrice.setText(String.format(Locale.ENGLISH, "₹%.2f", lcoPrice));
    }
    // A parse failure is only printed, and productList keeps its previous value.
    try {
      productList = new JSONArray(jsonData);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  @SuppressLint("NewApi")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind so the bound ids exist. Binding comes before
    // attach so any presenter callback finds the views already set.
    setContentView(R.layout.activity_confirm_details_renew);
    presenter = new ConfirmRenewPresenter(new ConfirmRenewRepository(this));
    ButterKnife.bind(this);
    presenter.attach(this);
  }

  @Override
  public void onDestroy() {
    // Detaching before super.onDestroy pairs with the attach done in onCreate.
    presenter.detach();
    super.onDestroy();
  }

  @Override
  public void showProgress() {
    // Opens the shared progress dialog; dismissProgress closes it through the same utility, so the
    // two calls are meant to pair.
    ProgressDialogUtility.showDialog(this, "Plans are renewing...");
  }

  @Override
  public void dismissProgress() {
    ProgressDialogUtility.dismissDialog();
  }

  /**
   * Shows the server message, and on Ok hands the response array to subscribers and closes the
   * screen.
   */
  @Override
  public void renewSuccess(JSONArray responseArray, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message);
    builder.setCancelable(true);
    builder.setPositiveButton("Ok",
        (dialog, which) -> postSuccessAndFinish(responseArray, dialog, which));
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * Builds the request body from customerId under the key customerid and the parsed productList
   * under the key productlist. It then passes the body, with renewalFlow, to the presenter's renew
   * call.
   */
  @OnClick(R.id.submit) public void buttonSubscribe() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("customerid", customerId);
      jsonObject.put("productlist", productList);
      presenter.renew(renewalFlow, jsonObject);
    } catch (Exception e) {
    }
  }
}
