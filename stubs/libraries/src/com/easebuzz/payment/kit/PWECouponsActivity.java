// Stand-in for the Easebuzz payment kit's screen: it takes no payment and finishes at once with a
// "userCancelled" payment_response.
package com.easebuzz.payment.kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PWECouponsActivity extends Activity {

    /** For tests only: a payment_response JSON returned instead of the cancelled one. Nothing in the app sets it. */
    public static String responseForTests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String response = responseForTests != null ? responseForTests
                : "{\"status\":\"userCancelled\",\"error_Message\":\"Transaction cancelled by user\"}";
        setResult(responseForTests != null ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("payment_response", response));
        finish();
    }
}
