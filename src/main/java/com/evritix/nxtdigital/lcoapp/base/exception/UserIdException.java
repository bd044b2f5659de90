package com.evritix.nxtdigital.lcoapp.base.exception;

import com.evritix.nxtdigital.lcoapp.base.ValidationException;

/**
 * A {@link ValidationException} thrown on the field that represents {@link UserIdException}
 */
public class UserIdException extends ValidationException {
}
