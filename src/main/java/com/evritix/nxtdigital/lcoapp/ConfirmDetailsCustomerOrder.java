/*
 * Shows the products handed over by the previous screen, totals their LCO prices, and subscribes a
 * customer to them through AddProductApi when the button is tapped. onCreate reads the product
 * list, customer id and product type from the intent and fills the list and total. buttonSubscribe
 * needs those fields, so it only works after onCreate. It builds a JSON request and passes this
 * activity as the listener. The request's result returns through onProductAddedSuccess or
 * onProductAddedFailure. Each of these shows an alert whose OK button posts a MessageEvent on the
 * default EventBus and then closes the screen.
 */
package com.evritix.nxtdigital.lcoapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.adapters.ConfirmDetailsCustomerOrderAdapter;
import com.evritix.nxtdigital.lcoapp.apis.AddProductApi;
import com.evritix.nxtdigital.lcoapp.objects.MessageEvent;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmDetailsCustomerOrder extends AppCompatActivity implements AddProductApi.AddProductApiInterface {
    @BindView(R.id.rView)
    public RecyclerView rView;
    @BindView(R.id.tv_total_amount)
    public TextView tvTotalAmount;
    @BindView(R.id.button)
    public Button button;
    @BindView(R.id.subscribe_container)
    public LinearLayout subscribeContainer;
    /**
     * The adapter is only created when the intent carries a non-empty product list, so it stays
     * null otherwise.
     */
    public ConfirmDetailsCustomerOrderAdapter adapter;
    public ArrayList<Products> productList;
    public double totalAmount = 0;
    public String customerId;
    public String producttype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm_details);
        ButterKnife.bind(this);
        productList = new ArrayList<>();
        if (getIntent() != null) {
            // This replaces the empty list from the line above. If the intent has no "productList"
            // extra, getSerializableExtra returns null, and the checks below and in
            // buttonSubscribe guard against that.
            productList = (ArrayList<Products>) getIntent().getSerializableExtra("productList");
            customerId = getIntent().getStringExtra("customerId");
            producttype = getIntent().getStringExtra("producttype");
            if (productList != null && !productList.isEmpty()) {
                adapter = new ConfirmDetailsCustomerOrderAdapter(this, productList, "");
                rView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                rView.setAdapter(adapter);
                // Adds up every product's total LCO price. For example, products at 100.0 and 50.5
                // give a totalAmount of 150.5.
                for (int i = 0; i < productList.size(); i++) {
                    double totalLCOPrice = productList.get(i).getTotallcoprice();
                    totalAmount += totalLCOPrice;
                }
            }

            // The total is cast to float and printed with %s, so 150.5 shows as "₹150.5", a whole
            // 200 shows as "₹200.0", and a missing list shows "₹0.0".
            float en = (float) (totalAmount*1.00);
            tvTotalAmount.setText(String.format("₹%s", en));
        }
    }

    @OnClick(R.id.button)
    public void buttonSubscribe() {
        try {
            // The request body is {"customerid": ..., "productlist": [{"productid",
            // "producttypeid"}, ...]}, with one entry for each pack that is sent.
            JSONObject hwObj = new JSONObject();
            JSONArray moduleArray = new JSONArray();
            JSONObject packId = null;
            hwObj.put("customerid", customerId);
            if (productList != null && !productList.isEmpty()) {
                for (int i = 0; i < productList.size(); i++) {
                    Products productData = productList.get(i);
                    // Base packs are always subscribed; other packs only when selected
                    if (producttype.equals("Base Packs")) {
                        packId = new JSONObject();
                        packId.put("productid", productData.getProductId());
                        packId.put("producttypeid", productData.getProductTypeId());
                        moduleArray.put(packId);
                    } else {
                        if (productData.isSelected()) {
                            packId = new JSONObject();
                            packId.put("productid", productData.getProductId());
                            packId.put("producttypeid", productData.getProductTypeId());
                            moduleArray.put(packId);
                        }
                    }
                }
            }
            // If nothing was picked, the method returns before any dialog or request, so the tap
            // has no visible effect.
            if (moduleArray.length() > 0) {
                hwObj.put("productlist", moduleArray);
            } else {
                return;
            }
            // The wait message is singular for exactly one pack and plural for two or more.
            if (moduleArray.length() == 1) {
                ProgressDialogUtility.showDialog(this, "Subscribing the pack. Please wait...");
            } else {
                ProgressDialogUtility.showDialog(this, "Subscribing the packs. Please wait...");
            }
            // This activity is both the context and the callback, so the result comes back to
            // onProductAddedSuccess or onProductAddedFailure below.
            new AddProductApi(this, this, hwObj, "", "", "", "").initateAddProduct();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onProductAddedSuccess(JSONArray productList,JSONObject jsonObject) {
        String successMessage = null, pendingMessage = null, failedMessage = null;

        try {
            if (productList!=null && productList.length() > 0) {

                for (int i = 0; i < productList.length(); i++) {
                    JSONObject obj = productList.getJSONObject(i);
                    if (obj.getString("productstatus").equals("SUCCESS")) {
                        if (successMessage == null) {
                            successMessage = obj.getString("productid");
                        } else {
                            successMessage = successMessage + ", " + obj.getString("productid");
                        }
                    }
                    if (obj.getString("productstatus").equals("FAILED")) {
                        if (failedMessage == null) {
                            failedMessage = obj.getString("productname");
                        } else {
                            failedMessage = failedMessage + ", " + obj.getString("productname");
                        }
                    }
                    if (obj.getString("productstatus").equals("PENDING")) {
                        if (pendingMessage == null) {
                            pendingMessage = obj.getString("productname");
                        } else {
                            pendingMessage = pendingMessage + ", " + obj.getString("productname");
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // For example, successes "A" and "B" plus a failure "C" give "A, B - Subscribed
        // successful. \nC Subscription failed. \n". If nothing matched, the alert has an empty
        // message.
        String message = "";
        if (successMessage != null)
            message = successMessage + " - Subscribed successful. \n";

        if (pendingMessage != null)
            message = message + pendingMessage + " Subscription pending. \n";

        if (failedMessage != null)
            message = message + failedMessage + " Subscription failed. \n";


        AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmDetailsCustomerOrder.this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The event is posted before finish(), so listeners receive the API's
                        // array as the screen closes.
                        EventBus.getDefault().post(new MessageEvent(productList));
                        finish();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();


    }

    @Override
    public void onProductAddedFailure(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmDetailsCustomerOrder.this);
        builder.setMessage("Failed to Subscribe");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent(message));
                        finish();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
}
