package com.evritix.nxtdigital.lcoapp.base.exception;

import com.evritix.nxtdigital.lcoapp.base.ValidationException;

/**
 * A {@link ValidationException} thrown on the field that represents {@link PhoneException}
 */
public class PhoneException extends ValidationException {
}
