package com.evritix.nxtdigital.lcoapp.base;

/**
 * A base class for any validation exceptions
 */
public class ValidationException extends RuntimeException {
}
