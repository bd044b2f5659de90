/*
 * Unchecked exception that the date validation helpers throw with a message.
 */
package com.evritix.nxtdigital.lcoapp.utils

class DateValidationException(message: String) : RuntimeException(message)
