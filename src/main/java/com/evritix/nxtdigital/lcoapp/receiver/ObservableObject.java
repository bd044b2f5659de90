package com.evritix.nxtdigital.lcoapp.receiver;

import java.util.Observable;

/**
 * App-wide Observable: SmsReceiver reports the SMS OTP verification through it, null for success
 * or the error text.
 */
public class ObservableObject extends Observable {

    private static final ObservableObject instance = new ObservableObject();

    public static ObservableObject getInstance() {
        return instance;
    }

    public void updateValue(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
