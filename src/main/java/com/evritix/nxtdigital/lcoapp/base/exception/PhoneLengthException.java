package com.evritix.nxtdigital.lcoapp.base.exception;

import com.evritix.nxtdigital.lcoapp.base.ValidationException;

/**
 * Thrown when the phone length is invalid
 */
public class PhoneLengthException extends ValidationException {
}
