// Stand-in for the Belbevel payment SDK's screen: it takes no payment and finishes at once,
// returning the checkout with a "cancelled by user" status (0392).
package com.belbevel.android.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belbevel.android.payment.model.Checkout;

public class PaymentModesActivity extends Activity {

    /** For tests only: true returns the checkout as paid (0300). Nothing in the app sets it. */
    public static boolean paidForTests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Checkout checkout = (Checkout) getIntent().getSerializableExtra("checkoutData");
        if (paidForTests) checkout.respond("0300", "Success", "");
        else checkout.respond("0392", "Transaction cancelled by user", "Transaction cancelled by user");
        setResult(RESULT_OK, new Intent().putExtra("checkoutData", checkout));
        finish();
    }
}
