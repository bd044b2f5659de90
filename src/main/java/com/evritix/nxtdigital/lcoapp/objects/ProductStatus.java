/*
 * Carries a product's id, name and status. The SerializedName annotations tie the public fields to
 * the JSON keys productid, productname and productstatus for Gson, and the getters only read them.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import com.google.gson.annotations.SerializedName;

public class ProductStatus {

    @SerializedName("productid")
    public String productId;

    @SerializedName("productname")
    public String productName;

    @SerializedName("productstatus")
    public String productStatus;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductStatus() {
        return productStatus;
    }
}
