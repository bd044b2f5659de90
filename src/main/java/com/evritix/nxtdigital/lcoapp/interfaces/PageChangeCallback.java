/*
 * Receives the position of a page when the selected page changes.
 */
package com.evritix.nxtdigital.lcoapp.interfaces;

public interface PageChangeCallback {
    void onPageChanged(int pagePosition);
}
