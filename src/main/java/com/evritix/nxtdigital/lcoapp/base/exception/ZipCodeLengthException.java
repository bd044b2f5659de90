package com.evritix.nxtdigital.lcoapp.base.exception;

import com.evritix.nxtdigital.lcoapp.base.ValidationException;

/**
 * Thrown when the zip code length is invalid
 */
public class ZipCodeLengthException extends ValidationException {
}
