/*
 * Forms a tree of labelled float values: each node has a key, a value and an optional list of
 * child nodes. The list stays null until setPackageKeyValues stores the reference passed in.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import java.util.ArrayList;

public class PackageKeyValue {
    private String key;
    private float packageValue;
    private ArrayList<PackageKeyValue> packageKeyValues;

    public String getKey() {
        return key;
    }

    public ArrayList<PackageKeyValue> getPackageKeyValues() {
        return packageKeyValues;
    }

    public float getPackageValue() {
        return packageValue;
    }

    public void setKey(String key) {
        this.key = key;
    }


    public void setPackageKeyValues(ArrayList<PackageKeyValue> packageKeyValues) {
        this.packageKeyValues = packageKeyValues;
    }

    public void setPackageValue(float packageValue) {
        this.packageValue = packageValue;
    }
}
