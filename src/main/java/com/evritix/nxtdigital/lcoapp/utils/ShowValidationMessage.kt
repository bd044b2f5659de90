/*
 * Maps each known ValidationException subtype to a short toast that asks the user to fix that
 * field. Any subtype not listed in the when block is ignored silently. The toast helper is public
 * and can be reused for other messages.
 */
package com.evritix.nxtdigital.lcoapp.utils

import android.content.Context
import android.widget.Toast
import com.evritix.nxtdigital.lcoapp.base.ValidationException
import com.evritix.nxtdigital.lcoapp.base.exception.AadharLengthException
import com.evritix.nxtdigital.lcoapp.base.exception.PhoneException
import com.evritix.nxtdigital.lcoapp.base.exception.PhoneLengthException
import com.evritix.nxtdigital.lcoapp.base.exception.UserIdException
import com.evritix.nxtdigital.lcoapp.base.exception.ZipCodeException
import com.evritix.nxtdigital.lcoapp.base.exception.ZipCodeLengthException

fun showValidationMessage(
    exception: ValidationException,
    context: Context
) {
    // The when block checks subtypes in the order written, and only the first matching branch
    // shows a toast.
    when (exception) {
        is PhoneException -> showToast("Please Enter Mobile Number", context)
        is PhoneLengthException -> showToast("Please Enter Valid Mobile Number", context)
        is ZipCodeLengthException -> showToast("Please Enter Valid Zipcode", context)
        is ZipCodeException -> showToast("Please Enter zipcode", context)
        is UserIdException -> showToast("Please Enter User Id", context)
        is AadharLengthException -> showToast("Please Enter Valid Aadhar Number", context)
        else -> {
        }
    }
}

/**
 * Shows a toast for Toast.LENGTH_SHORT; nothing is queued or deduplicated here.
 */
fun showToast(s: String, context: Context) {
    Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
}
