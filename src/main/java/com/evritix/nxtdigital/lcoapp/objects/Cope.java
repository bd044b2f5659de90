package com.evritix.nxtdigital.lcoapp.objects;

import io.realm.RealmObject;

/**
 * The COPE type of an LCO, read from the asset data.json and kept in Realm.
 */
public class Cope extends RealmObject {

    private String LCO_ID;
    private String COPE_TYPE;

    public String getCOPE_TYPE() {
        return COPE_TYPE;
    }
}
