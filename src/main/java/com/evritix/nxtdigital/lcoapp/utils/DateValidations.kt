/*
 * Converts between Date and String through DateFormatter, and checks that a dd-MM-yyyy range does
 * not run backwards. dateValidation is the entry point: it hands non-blank input to validation,
 * which uses dateDiff and reports a failure only by throwing DateValidationException.
 */
package com.evritix.nxtdigital.lcoapp.utils

import com.evritix.nxtdigital.lcoapp.utils.formatter.DateFormatter
import java.util.Date

fun Date.format(pattern: String): String {
    return DateFormatter().format(this, pattern)
}

fun String.format(pattern: String): Date? {
    return DateFormatter().format(this, pattern)
}

/**
 * Result is toDate minus fromDate in milliseconds; it is null if either input is null or fails to
 * parse.
 */
fun dateDiff(fromDate: String?, toDate: String?): Long? {
    val parsedFromDate = fromDate?.format("dd-MM-yyyy")
    val parsedToDate = toDate?.format("dd-MM-yyyy")
    // in milli seconds
    return parsedFromDate?.time?.let {
        parsedToDate?.time?.minus(
            it
        )
    }
}

fun dateValidation(fromDate: String, toDate: String): Boolean {
    // Two empty strings skip the check; exactly one empty string makes validation throw. The
    // function returns true or throws, never false.
    if (fromDate.isNotEmpty() || toDate.isNotEmpty()) {
        validation(fromDate, toDate)
    }
    return true
}

fun validation(fromDate: String, toDate: String): Boolean {
    val diff: Long? = dateDiff(fromDate, toDate)
    when {
        fromDate.isEmpty() -> throw DateValidationException("fromdate is wrong")
        toDate.isEmpty() -> throw DateValidationException(" todate is wrong")
        // A toDate before fromDate gives a negative diff; the same day gives zero and passes.
        diff != null && diff < 0 -> throw DateValidationException("invalid date")
        else -> return true
    }
}
