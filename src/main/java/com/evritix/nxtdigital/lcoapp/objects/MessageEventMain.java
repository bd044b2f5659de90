/*
 * Mutable holder for a channel count, a flag string and a float value that getMessage exposes.
 * Until the setters run, the numbers are 0 and the flag is null.
 */
package com.evritix.nxtdigital.lcoapp.objects;

public class MessageEventMain {
    private int channelCount;
    private String flag;

    public float getMessage() {
        return message;
    }

    private float message;


    public int getChannelCount() {
        return channelCount;
    }

    public String getFlag() {
        return flag;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMessage(float message) {
        this.message = message;
    }
}
