/*
 * Hands out tagged logger instances through tag(). Its message methods take strings, JSON objects
 * or arrays, but their bodies do nothing, so calls produce no output.
 */
package com.evritix.nxtdigital.lcoapp.utils;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public class Logger {
    private String tag;

    private Logger(String tag) {
        super();
        this.tag = tag;
    }

    /**
     * Each call builds a new instance that holds the tag.
     */
    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public void v(@Nullable String message) {
    }

    public void d(@Nullable String message) {
    }

    public void i(@Nullable String message) {
    }

    public void e(@Nullable String message) {
    }

    public void d(@Nullable JSONObject jsonObject) {
    }

    public void d(@Nullable JSONArray jsonArray) {
    }
}
