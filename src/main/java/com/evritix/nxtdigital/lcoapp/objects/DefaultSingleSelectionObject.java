/*
 * Builds selectable title/tag items from "title|tag" strings, each starting unselected; callers
 * then toggle the selected flag per item.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DefaultSingleSelectionObject {
    private String title;
    private String tag;
    private boolean isSelected;

    /**
     * The public no-argument constructor lets callers get an instance just to call getList; the
     * title/tag constructor is private.
     */
    public DefaultSingleSelectionObject() {
    }

    /**
     * Each entry is split on a literal "|". Pattern.quote is needed because split takes a regex,
     * and a bare "|" would split between every character. Example: "Active|A" gives title "Active"
     * and tag "A". An entry with no "|", or one like "Active|" whose trailing empty part split
     * drops, throws ArrayIndexOutOfBoundsException at parts[1].
     */
    public ArrayList<Object> getList(@NonNull List<String> dataList) {
        ArrayList<Object> selectionList = new ArrayList<>();
        for (String entry : dataList) {
            String[] parts = entry.split(Pattern.quote("|"));
            selectionList.add(new DefaultSingleSelectionObject(parts[0], parts[1]));
        }
        return selectionList;
    }

    private DefaultSingleSelectionObject(String title, String tag) {
        this.title = title;
        this.tag = tag;

    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
