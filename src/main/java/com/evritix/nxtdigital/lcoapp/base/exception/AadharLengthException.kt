/*
 * Marks an Aadhar length failure as a kind of ValidationException.
 */
package com.evritix.nxtdigital.lcoapp.base.exception

import com.evritix.nxtdigital.lcoapp.base.ValidationException

class AadharLengthException : ValidationException()
