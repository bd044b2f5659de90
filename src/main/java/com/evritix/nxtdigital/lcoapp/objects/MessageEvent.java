/*
 * Carries either a JSON array message or an error text. Each constructor sets only its own field,
 * so the other getter returns null.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import org.json.JSONArray;

public class MessageEvent {
    private JSONArray message;
    private String errorMsg;

    public MessageEvent(JSONArray message) {
        this.message = message;
    }

    public JSONArray getMessage() {
        return message;
    }

    public String getMessageError() {
        return errorMsg;
    }

    public MessageEvent(String errorMsg){
        this.errorMsg=errorMsg;
    }
}
