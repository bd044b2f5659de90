package com.evritix.nxtdigital.lcoapp.base;

/**
 * Similar to BaseRepository but allows for other implementing classes to follow.
 * <p>
 * If other methods are needed, and BaseRepository wont suffice, create new interface and implement {@link
 * RepositoryImpl} to follow that interface
 */
public abstract class RepositoryImpl<BP extends BasePresenter> implements BaseRepository<BP> {

    /**
     * Redeclared abstract so every concrete repository must supply its own cancellation.
     */
    @Override
    public abstract void cancel();
}
