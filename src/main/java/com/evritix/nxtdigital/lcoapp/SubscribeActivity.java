/*
 * Lists the packs passed in the starting Intent with their summed price, and on a button press
 * subscribes one customer to them through AddProductApi. For "Base Packs" every listed pack is
 * sent; for any other product type only the packs marked selected are sent. The API callback shows
 * a summary dialog, and confirming it posts a MessageEvent on the default EventBus, carrying
 * either the product results or the failure message, before finishing. ButterKnife binds the view
 * fields in onCreate.
 */
package com.evritix.nxtdigital.lcoapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.evritix.nxtdigital.lcoapp.adapters.SubscribeAdpter;
import com.evritix.nxtdigital.lcoapp.apis.AddProductApi;
import com.evritix.nxtdigital.lcoapp.objects.MessageEvent;
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view fields are public so that the binding class can assign them directly.
 */
public class SubscribeActivity extends AppCompatActivity implements AddProductApi.AddProductApiInterface {
    @BindView(R.id.rView)
    public RecyclerView rView;
    @BindView(R.id.tv_total_amount)
    public TextView tvTotalAmount;
    @BindView(R.id.button)
    public Button button;
    @BindView(R.id.subscribe_container)
    public LinearLayout subscribeContainer;

    /**
     * Both values are read from Intent extras in onCreate, and productType decides which packs
     * buttonSubscribe sends.
     */
    public String customerId,productType;
    public ArrayList<ResponseGetPacks> packList;
    /**
     * Accumulated once in onCreate from each pack's lcoprice.
     */
    public double totalAmount = 0;

    @OnClick(R.id.button)
    public void buttonSubscribe(){
        try {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            json.put("customerid", customerId);
            if (packList != null && !packList.isEmpty()){
                for(int i=0;i<packList.size();i++) {
                    ResponseGetPacks pack = packList.get(i);
                    if (productType.equals("Base Packs")) {
                        JSONObject object = new JSONObject();
                        object.put("productid", pack.getProductid());
                        object.put("channelcount", pack.getChannelcount());
                        array.put(object);
                    } else {
                        if (pack.isSelected()) {
                            JSONObject object = new JSONObject();
                            object.put("productid", pack.getProductid());
                            object.put("channelcount", pack.getChannelcount());
                            array.put(object);
                        }
                    }
                }
            }
            // When no pack qualifies, nothing is sent and no dialog is shown.
            if (array.length()>0) {
                json.put("productlist", array);
                ProgressDialogUtility.showDialog(this, (array.length() == 1) ? "Subscribing the pack. Please wait..." : "Subscribing the packs. Please wait...");
                new AddProductApi(this, this, json, productType, "", "", "").initateAddProduct();
            }
        }catch (Exception e){
            // A JSON or other error is only printed, and the click then has no further effect.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm_details);
        ButterKnife.bind(this);
        packList = new ArrayList<>();
        if (getIntent() != null){
            Intent intent = getIntent();
            // Replaces the empty list created above with the Intent extra, which can be null; the
            // adapter receives whatever value this returns.
            packList = (ArrayList<ResponseGetPacks>)intent.getSerializableExtra("productList");
            customerId = getIntent().getStringExtra("customerId");
            productType = getIntent().getStringExtra("producttype");
            SubscribeAdpter mAdapter = new SubscribeAdpter(packList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rView.setLayoutManager(mLayoutManager);
            rView.setAdapter(mAdapter);
            if (packList != null && !packList.isEmpty()) {
                for (int i=0;i<packList.size();i++) {
                    ResponseGetPacks pack = packList.get(i);
                    totalAmount = totalAmount + pack.getLcoprice();
                }
            }
            // Rounds to two decimals before display; for example 12.345 becomes 1234.5, rounds to
            // 1235, and is shown as "₹12.35", while 12.0 is shown as "₹12.0".
            tvTotalAmount.setText(String.format("₹%s",Math.round(totalAmount * 100) / 100.0));
        }
    }

    @Override
    public void onProductAddedFailure(final String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // The dialog shows fixed text, and the API message reaches listeners only through the
        // EventBus post.
        alertDialog.setMessage("Failed to Subscribe");
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                        // The event is posted before finish(), so listeners receive it while this
                        // activity is being closed.
                        EventBus.getDefault().post(new MessageEvent(message));
                        finish();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    @Override
    public void onProductAddedSuccess(final JSONArray products, JSONObject json) {
        // Each string stays null until its first match, so the first name is added without a
        // leading comma.
        String successString = null;
        String pendingString = null;
        String failString = null;
        try {
            if (products != null && products.length()>0) {
                for(int i=0;i<products.length();i++) {
                    JSONObject product = products.getJSONObject(i);
                    if (product.getString("productstatus").equals("SUCCESS")) {
                        // Successes are listed by productid, while failures and pending items
                        // below are listed by productname; for example successes "P1" and "P2"
                        // give "P1, P2".
                        successString = (successString == null) ? product.getString("productid") : (successString + ", " + product.getString("productid"));
                    }
                    if (product.getString("productstatus").equals("FAILED")) {
                        failString = (failString == null) ? product.getString("productname") : (failString + ", " + product.getString("productname"));
                    }
                    if (product.getString("productstatus").equals("PENDING")) {
                        pendingString = (pendingString == null) ? product.getString("productname") : (pendingString + ", " + product.getString("productname"));
                    }
                }
            }
        }catch (Exception e){
            // Keep the statuses collected before the error
        }
        // Lines appear in the order subscribed, pending, failed; if no status matched, the message
        // is empty.
        String subscriptionStatus = "";
        if (successString != null){
            subscriptionStatus = subscriptionStatus + successString + " - Subscribed successful. \n";
        }
        if (pendingString != null){
            subscriptionStatus = subscriptionStatus + pendingString + " Subscription pending. \n";
        }
        if (failString != null){
            subscriptionStatus = subscriptionStatus + failString + " Subscription failed. \n";
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(subscriptionStatus);
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                        EventBus.getDefault().post(new MessageEvent(products));
                        finish();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }
}
