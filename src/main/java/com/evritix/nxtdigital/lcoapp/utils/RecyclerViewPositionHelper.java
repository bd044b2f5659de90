/*
 * Wraps the LinearLayoutManager of a RecyclerView, read once at creation, and forwards the three
 * position queries to it.
 */
package com.evritix.nxtdigital.lcoapp.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item positions of a RecyclerView laid out by a LinearLayoutManager (or a subclass).
 */
public class RecyclerViewPositionHelper {

    private final LinearLayoutManager layoutManager;

    private RecyclerViewPositionHelper(RecyclerView recyclerView) {
        // Read once, so the layout manager must be set before createHelper. A manager that is not
        // a LinearLayoutManager fails this cast.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
        return new RecyclerViewPositionHelper(recyclerView);
    }

    public int findFirstVisibleItemPosition() {
        // LinearLayoutManager returns RecyclerView.NO_POSITION (-1) when no item is visible.
        return layoutManager.findFirstVisibleItemPosition();
    }

    public int findLastVisibleItemPosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    public int findLastCompletelyVisibleItemPosition() {
        return layoutManager.findLastCompletelyVisibleItemPosition();
    }
}
