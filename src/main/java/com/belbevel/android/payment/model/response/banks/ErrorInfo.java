/*
 * Holds a serializable error record made of a code, a description and a display flag, read and
 * written through getters and setters.
 */
package com.belbevel.android.payment.model.response.banks;

import java.io.Serializable;

public class ErrorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Code and description default to empty strings and the flag to false, so an instance with
     * nothing set returns no nulls.
     */
    private String errorCode = "";
    private String errorDesc = "";
    private Boolean errorDisplay = false;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public Boolean getErrorDisplay() {
        return errorDisplay;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * A null flag is stored as is, and unboxing the result of getErrorDisplay into a boolean then
     * throws NullPointerException.
     */
    public void setErrorDisplay(Boolean errorDisplay) {
        this.errorDisplay = errorDisplay;
    }

    @Override
    public String toString() {
        return "Error [errorCode=" + errorCode + ", errorDesc=" + errorDesc + ", errorDisplay=" + errorDisplay + "]";
    }

}
