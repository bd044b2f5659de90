/*
 * Shows the plans from extra "DATA", keeps a running total, and places the order through the
 * presenter. onCreate attaches the presenter, and init, which belongs to the view contract, builds
 * the list and the button. Removing a plan changes the adapter's own list, so the total and the
 * order both use what is left. The presenter calls back through showProgress, dismissProgress,
 * orderSuccess and orderFailed, and onDestroy detaches it.
 */
package com.evritix.nxtdigital.lcoapp.ui.order;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.SubscriberOrderAdapter;
import com.evritix.nxtdigital.lcoapp.objects.CustomerOrderPlan;
import com.evritix.nxtdigital.lcoapp.ui.order.mvp.SubscriberOrderContract;
import com.evritix.nxtdigital.lcoapp.ui.order.mvp.SubscriberOrderPresenter;
import com.evritix.nxtdigital.lcoapp.ui.order.mvp.SubscriberOrderRepository;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Order checkout: lists the plans in extra "DATA", lets the user remove some, and orders the rest
 * for the customer "CAN" of the LCO "LCOID" with "MOBILENUMBER". After a successful order it
 * finishes with RESULT_OK.
 */
public class SubscriberOrderActivity extends AppCompatActivity implements SubscriberOrderContract.View,
        SubscriberOrderAdapter.subscriberOrderAdapterInterface {

    private SubscriberOrderPresenter presenter;
    private SubscriberOrderAdapter adapter;
    private TextView tvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriber_order_checkout);
        presenter = new SubscriberOrderPresenter(new SubscriberOrderRepository(this));
        presenter.attach(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init() {
        // The adapter holds this list, and both removal and the order payload go through
        // adapter.getItems().
        adapter = new SubscriberOrderAdapter((ArrayList<CustomerOrderPlan>) getIntent().getSerializableExtra("DATA"), this);
        RecyclerView rvPlans = findViewById(R.id.rvPlans);
        rvPlans.setLayoutManager(new LinearLayoutManager(this));
        rvPlans.setAdapter(adapter);
        tvTotal = findViewById(R.id.tvTotal);
        showTotal();
        findViewById(R.id.btnPlaceOrder).setOnClickListener(v -> {
            // An order with nothing left is stopped here with an error and never reaches the
            // presenter.
            if (adapter.getItems().isEmpty()) {
                AlertDialogUtility.showError(this, "Select any Plan");
            } else {
                // Gson serializes the items left after any removals, and the intent extras give
                // the customer, LCO and mobile number.
                presenter.order(getIntent().getStringExtra("CAN"), getIntent().getStringExtra("LCOID"),
                        getIntent().getStringExtra("MOBILENUMBER"), new Gson().toJson(adapter.getItems()));
            }
        });
    }

    private void showTotal() {
        // Sums the prices as float, and %.2f rounds for display. For example, 153.4 plus 20 shows
        // "Total: ₹ 173.40"; Locale.ENGLISH keeps '.' as the decimal point.
        float total = 0;
        for (CustomerOrderPlan plan : adapter.getItems()) {
            total += plan.getPrice();
        }
        tvTotal.setText(String.format(Locale.ENGLISH, "Total: \u20B9 %.2f", total));
    }

    @Override
    public void onRemovePlanClicked(CustomerOrderPlan customerOrderPlan) {
        // Removes the first item equal to the clicked plan, then redraws the list and the total.
        adapter.getItems().remove(customerOrderPlan);
        adapter.notifyDataSetChanged();
        showTotal();
    }

    @Override
    public void orderFailed(String message) {
        AlertDialogUtility.showError(this, message);
    }

    @Override
    public void orderSuccess(String message) {
        // The dialog cannot be cancelled, so RESULT_OK is set only when the user taps Ok.
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> {
                    setResult(RESULT_OK);
                    finish();
                }).show();
    }

    @Override
    public void showProgress() {
        ProgressDialogUtility.showDialog(this, "Placing order...");
    }

    @Override
    public void dismissProgress() {
        ProgressDialogUtility.dismissDialog();
    }

    @Override
    protected void onDestroy() {
        // Detaching first means a late presenter answer does not reach an activity being
        // destroyed.
        presenter.detach();
        ProgressDialogUtility.dismissDialog();
        super.onDestroy();
    }
}
