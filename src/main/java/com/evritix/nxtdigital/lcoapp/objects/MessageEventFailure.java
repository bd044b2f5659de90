/*
 * Immutable wrapper for one failure message string, set once in the constructor.
 */
package com.evritix.nxtdigital.lcoapp.objects;

public class MessageEventFailure {
    private final String message;

    public MessageEventFailure(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
