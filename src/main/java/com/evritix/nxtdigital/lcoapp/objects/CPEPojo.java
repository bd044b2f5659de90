/*
 * Holds one device record parsed from a JSON object. Each string field starts out holding the JSON
 * key it is read from. The constructor looks up that key and replaces the field with the value, or
 * with "---" when it is absent or unusable. deviceId, lcoId and status are read as integers and
 * the rest as strings; after construction, getters and setters work only on values.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CPEPojo {
    /**
     * lcoId is looked up under the key "locid".
     */
    public String lcoId = "locid";
    public String serialNo = "serialno";
    public String macAddress = "macaddress";
    public String modelId = "modelid";
    /**
     * Has no key text; the constructor reads it from "deviceid" and falls back to 0.
     */
    public int deviceId ;
    public String status = "status";

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getWarrantyEndDate() {
        return warrantyEndDate;
    }

    public void setWarrantyEndDate(String warrantyEndDate) {
        this.warrantyEndDate = warrantyEndDate;
    }

    public String warrantyEndDate = "warrantyenddate";

    // Each key field initially holds its JSON key and is then replaced by the parsed value
    public CPEPojo(JSONObject jsonObject) {
        // With a null argument nothing runs, so every string field keeps its key-name text and
        // deviceId stays 0.
        if (jsonObject != null) {
            try {
                // String.valueOf of an int is never empty or "null", so for integer keys nullCheck
                // always passes and only has() decides.
                if (jsonObject.has("deviceid") && nullCheck(new String(String.valueOf(jsonObject.getInt("deviceid")) + ""))) {
                    this.deviceId = jsonObject.getInt("deviceid");
                } else {
                    this.deviceId = 0;
                }
                if (jsonObject.has(serialNo) && nullCheck(new String(String.valueOf(jsonObject.getString(serialNo)) + ""))) {
                    this.serialNo = jsonObject.getString(serialNo);
                } else {
                    this.serialNo = "---";
                }
                if (jsonObject.has(macAddress) && nullCheck(new String(String.valueOf(jsonObject.getString(macAddress)) + ""))) {
                    this.macAddress = jsonObject.getString(macAddress);
                } else {
                    this.macAddress = "---";
                }
                if (jsonObject.has(lcoId) && nullCheck(new String(String.valueOf(jsonObject.getInt(lcoId)) + ""))) {
                    // Integer values are stored as decimal text; status 1 becomes "1".
                    this.lcoId = jsonObject.getInt(lcoId)+"";
                } else {
                    this.lcoId = "---";
                }
                if (jsonObject.has(status) && nullCheck(new String(String.valueOf(jsonObject.getInt(status)) + ""))) {
                    this.status = jsonObject.getInt(status)+"";
                } else {
                    this.status = "---";
                }
                if (jsonObject.has(warrantyEndDate) && nullCheck(new String(String.valueOf(jsonObject.getString(warrantyEndDate)) + ""))) {
                    this.warrantyEndDate = jsonObject.getString(warrantyEndDate);
                } else {
                    this.warrantyEndDate = "---";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Resets to "---" only the fields still holding their initial key text, so these
                // literals must match the initializers. For example, if status is not a number,
                // deviceId, serialNo, macAddress and lcoId keep their parsed values, while status
                // and warrantyEndDate become "---". deviceId keeps 0 or its parsed value.
                if ("serialno".equals(this.serialNo)) this.serialNo = "---";
                if ("macaddress".equals(this.macAddress)) this.macAddress = "---";
                if ("locid".equals(this.lcoId)) this.lcoId = "---";
                if ("status".equals(this.status)) this.status = "---";
                if ("warrantyenddate".equals(this.warrantyEndDate)) this.warrantyEndDate = "---";
            }
        }
    }

    /**
     * True only for non-null, non-empty text other than exactly "null" or "__NULL__".
     */
    private boolean nullCheck(String str) {
        return str != null && str.length() != 0 && !str.contentEquals("null") && !str.contentEquals("__NULL__");
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public String getLcoId() {
        return this.lcoId;
    }

    public String getMacaAdress() {
        return this.macAddress;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public String getStatus() {
        return this.status;
    }

    public void setDeviceId(int id) {
        this.deviceId = id;
    }

    public void setLcoId(String locId) {
        this.lcoId = locId;
    }

    public void setMacaAdress(String macAdress) {
        this.macAddress = macAdress;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
