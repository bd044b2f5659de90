/*
 * Shared integer codes; UN_AUTHORIZED holds HTTP 401, which starts a re-login.
 */
package com.evritix.nxtdigital.lcoapp.apis;

public interface StatusCode {
    int  UN_AUTHORIZED = 401;
    int  NO_PRODUCT = 2096;
    int INVALID_PRODUCT = 1074;

}
