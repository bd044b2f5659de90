/*
 * Wraps a platform DatePickerDialog that writes the picked day into a given TextView, formatted
 * with datePattern, and stores the Calendar in the view's tag. Only one picker is held at a time:
 * each showDatePicker call dismisses the previous one before building the next. Optional arguments
 * set minDate and maxDate, and later rules override earlier ones.
 */
package com.evritix.nxtdigital.lcoapp.fragments.advancedsearch

import android.app.DatePickerDialog
import android.content.Context
import android.widget.TextView
import com.evritix.nxtdigital.lcoapp.utils.format
import java.util.Calendar
import java.util.Date

class DatePickerAlertDialog(private val context: Context, private val datePattern: String) {

    companion object {
        const val FROMDATE = "FROMDATE"
        const val TODATE = "TODATE"
    }

    private var datePickerDialog: DatePickerDialog? = null

    fun dismiss() {
        datePickerDialog?.dismiss()
    }

    fun showDatePicker(
        selectedDate: TextView,
        currentDate: Date? = null,
        futureDate: Date? = null,
        fromDate: Date? = null,
        expiry: String? = null,
    ) {
        // A Calendar left in the tag by an earlier pick reopens the picker on that day; any other
        // tag starts it at today.
        val calendar = if (selectedDate.tag is Calendar) {
            selectedDate.tag as Calendar
        } else {
            Calendar.getInstance()
        }
        datePickerDialog?.dismiss()
        datePickerDialog = DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                val calendar1 = Calendar.getInstance()
                // calendar1 starts at the current instant, so only the date fields change and
                // today's time of day is kept.
                calendar1.set(Calendar.YEAR, year)
                calendar1.set(Calendar.MONTH, month)
                calendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val date = calendar1.time
                selectedDate.text = date.format(datePattern)
                selectedDate.tag = calendar1
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // The minimum is cut down to the start of its day; the maximum keeps its exact instant
        if (currentDate != null) {
            // Taking the remainder of a day's milliseconds trims the time since midnight UTC, e.g.
            // 90,000,000 becomes 86,400,000.
            datePickerDialog?.datePicker?.minDate =
                currentDate.time - (currentDate.time % (24 * 60 * 60 * 1000))
        }
        if (futureDate != null) {
            datePickerDialog?.datePicker?.maxDate = futureDate.time
        }
        // A from date with no expiry replaces the earlier bounds, so the range runs from fromDate
        // up to now.
        if (fromDate != null && expiry.isNullOrEmpty()) {
            datePickerDialog?.datePicker?.minDate = fromDate.time
            datePickerDialog?.datePicker?.maxDate = Date().time
        }
        // FROMDATE expiry reverses the range to run from now up to fromDate, which must be
        // non-null in this case.
        if (expiry == FROMDATE) {
            datePickerDialog?.datePicker?.minDate = Date().time
            datePickerDialog?.datePicker?.maxDate = fromDate!!.time
        }
        datePickerDialog?.show()
    }
}
