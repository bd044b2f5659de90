/*
 * Holds a single identifier string, which is public and can also be read and written through its
 * getter and setter.
 */
package com.evritix.nxtdigital.lcoapp.objects;

public class BelbevelTranction {

    public String identifier;

    public String getIdetifer() {
        return identifier;
    }

    public void setIdetifer(String identifier) {
        this.identifier = identifier;
    }
}
