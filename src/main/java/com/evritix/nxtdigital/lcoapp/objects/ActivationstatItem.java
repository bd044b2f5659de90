/*
 * Plain holder for one date string and its success, total and failed activation counts, filled
 * through setters after the no-argument constructor.
 */
package com.evritix.nxtdigital.lcoapp.objects;

public class ActivationstatItem {
    private String  date;
    /**
     * Counts default to 0 and date to null until set; nothing checks that success plus failed
     * equals total.
     */
    private int  successactivations,totalactivations,failedactivations;
    public ActivationstatItem() {
    }

    public String getDate() {
        return this.date;
    }

    public int getFailedactivations() {
        return this.failedactivations;
    }

    public int getSuccessactivations() {
        return this.successactivations;
    }

    public int getTotalactivations() {
        return this.totalactivations;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFailedactivations(int failedactivations) {
        this.failedactivations = failedactivations;
    }

    public void setSuccessactivations(int successactivations) {
        this.successactivations = successactivations;
    }

    public void setTotalactivations(int totalactivations) {
        this.totalactivations = totalactivations;
    }

    /**
     * Builds a debug string with each value quoted. For example, counts 5, 8 and 3 with no date
     * give ActivationstatItem{date = 'null',successactivations = '5',totalactivations =
     * '8',failedactivations = '3'}.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ActivationstatItem{date = '");
        builder.append(this.date);
        builder.append('\'');
        builder.append(",successactivations = '");
        builder.append(this.successactivations);
        builder.append('\'');
        builder.append(",totalactivations = '");
        builder.append(this.totalactivations);
        builder.append('\'');
        builder.append(",failedactivations = '");
        builder.append(this.failedactivations);
        builder.append('\'');
        builder.append("}");
        return builder.toString();
    }
}
