package com.evritix.nxtdigital.lcoapp.base;

/**
 * Base of where we get data
 */
public interface BaseRepository<BP extends BasePresenter> {

    /**
     * Cancels all on-going tasks.
     */
    void cancel();

}
