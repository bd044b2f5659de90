/*
 * A ResultReceiver that hands each result to a listener that can be replaced. After clearReceiver,
 * any results that still arrive are dropped instead of reaching the old listener. The Handler
 * given to the constructor sets the thread that results are delivered on.
 */
package com.evritix.nxtdigital.lcoapp.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

public class DetachableResultReceiver extends ResultReceiver {
    public static final String EXTRA_RECEIVER = "extra_receiver";

    @Nullable
    private Receiver mReceiver;

    public DetachableResultReceiver(Handler handler) {
        super(handler);
    }

    public void clearReceiver() {
        mReceiver = null;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Read once into a local, so a clear that happens between the null check and the call
        // cannot cause a null dereference.
        Receiver receiver = mReceiver;
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }

    public void setReceiver(Receiver receiver) {
        mReceiver = receiver;
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
