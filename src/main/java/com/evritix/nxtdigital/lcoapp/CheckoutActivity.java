/*
 * Shows the checkout layout and adds no behavior beyond setting it as the content view.
 */
package com.evritix.nxtdigital.lcoapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CheckoutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout);
    }
}
