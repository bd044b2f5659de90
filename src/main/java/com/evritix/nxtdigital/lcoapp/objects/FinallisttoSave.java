/*
 * Realm-persisted holder for a single RealmList of Cope objects, read and replaced whole through
 * its getter and setter.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import io.realm.RealmList;
import io.realm.RealmObject;

public class FinallisttoSave extends RealmObject  {

    public RealmList<Cope> getCopeArraList() {
        return copeArraList;
    }

    public void setCopeArraList(RealmList<Cope> copeArraList) {
        this.copeArraList = copeArraList;
    }


    private  RealmList<Cope> copeArraList;

    }
