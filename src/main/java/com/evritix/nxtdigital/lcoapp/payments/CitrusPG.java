/*
 * Declares a class with no fields and no methods beyond the implicit default constructor.
 */
package com.evritix.nxtdigital.lcoapp.payments;

public class CitrusPG {
}
