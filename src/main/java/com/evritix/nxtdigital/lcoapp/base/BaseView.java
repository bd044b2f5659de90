package com.evritix.nxtdigital.lcoapp.base;

/**
 * Marker interface for views managed by a {@link BasePresenter}.
 */
public interface BaseView {
}
