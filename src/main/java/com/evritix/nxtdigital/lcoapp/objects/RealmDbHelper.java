/*
 * Reads and writes Cope records in Realm. getCopeID queries the Realm passed to the constructor
 * and returns the first Cope whose LCO_ID matches, or null. initialDb inserts or updates a whole
 * list in one transaction on its own default instance, which it closes afterwards.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import android.content.Context;

import io.realm.Realm;

import java.util.ArrayList;

public class RealmDbHelper {

    public Realm realm;

    public RealmDbHelper(Context context, Realm realm) {
        this.realm = realm;
    }

    public Cope getCopeID(String lcoId) {
        return realm.where(Cope.class).equalTo("LCO_ID", lcoId).findFirst();
    }

    public void initialDb(final ArrayList<Cope> copeList) {

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {

                    bgRealm.insertOrUpdate(copeList);
                }
            });
        }
    }
}
