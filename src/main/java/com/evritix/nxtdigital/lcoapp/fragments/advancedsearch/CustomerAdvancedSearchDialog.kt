/*
 * Bottom-anchored filter dialog that lets the user pick a date range and one search field, then
 * reports the choice through a single callback. Both date labels start at
 * Utility.getCurrentDate(). Tapping either label opens the shared DatePickerAlertDialog, which
 * writes the picked date back into that label. Apply checks the range with dateValidation and
 * passes the label texts plus the chosen field key to the callback; Clear resets everything to
 * today and sends that instead. The callback must be set with setOnFilterClickListener first, or
 * neither button closes the dialog.
 */
package com.evritix.nxtdigital.lcoapp.fragments.advancedsearch

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import butterknife.Unbinder
import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.objects.Constants
import com.evritix.nxtdigital.lcoapp.utils.DateValidationException
import com.evritix.nxtdigital.lcoapp.utils.Utility
import com.evritix.nxtdigital.lcoapp.utils.dateValidation
import com.evritix.nxtdigital.lcoapp.utils.format
import kotlinx.android.synthetic.main.layout_advanced_search_filter.*
import java.util.Calendar

class CustomerAdvancedSearchDialog(context: Context) : AlertDialog(context) {

    companion object {
        const val PATTERN_dd_MM_yyyy = "dd-MM-yyyy"
        private const val ALL_KYC_SATUTS: String = "All Kyc Status"
        private const val ALL_CUSTOMER_STATUS = "All Customer Status"
    }

    /**
     * One picker instance serves both date labels, so dismissing it here closes whichever picker
     * is open.
     */
    private val datePickerAlertDialog by lazy {
        DatePickerAlertDialog(context, PATTERN_dd_MM_yyyy)
    }
    private val TO_DATE = 1
    private var FROM_DATE = 0
    private var selectedKycStatus: String? = null
    private var selectedCustomerStatus: String? = null
    var unbinder: Unbinder? = null
    private var searchFilterClickListener: ((fromDate: String, toDate: String, search: String) -> Unit)? =
        null
    /**
     * Key of the search field checked in the radio group; stays null until a button is checked and
     * is sent as an empty string through orEmpty.
     */
    private var search: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_advanced_search_filter)
        textViewFromTime?.text = Utility.getCurrentDate()
        textViewToTime?.text = Utility.getCurrentDate()
        btnApply?.setOnClickListener {
            try {
                val fromDate: String = textViewFromTime?.text.toString()
                val todate: String = textViewToTime?.text.toString()
                // dateValidation either returns a boolean or throws DateValidationException, whose
                // message is shown as a toast; a false result leaves the dialog open without any
                // message.
                if (dateValidation(fromDate, todate)) {
                    // The open picker and the dialog close only when a listener has been set.
                    searchFilterClickListener?.let {
                        it.invoke(
                            textViewFromTime?.text.toString(),
                            textViewToTime?.text.toString(),
                            search.orEmpty()
                        )
                        datePickerAlertDialog.dismiss()
                        dismiss()
                    }
                }
            } catch (e: DateValidationException) {
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            }
        }
        radioGroup?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // This key is a literal while the other keys come from Constants; any other id,
                // including the -1 reported after clearCheck, resets the key to empty.
                R.id.radioButtonCustomerId -> search = "customerid"
                R.id.radioButtonMobileNumber -> search = Constants.MOBILENO
                R.id.radioButtonFirstName -> search = Constants.FIRSTNAME
                R.id.radioButtonHardWare -> search = Constants.SERIALNO
                else -> search = ""
            }
        }

        btnClear?.setOnClickListener {
            radioGroup?.clearCheck()
            search = ""
            selectedKycStatus = ""
            selectedCustomerStatus = ""
            textViewFromTime?.text = Utility.getCurrentDate()
            // Tags become plain date strings, so the picker no longer finds a Calendar tag and
            // reopens at today.
            textViewFromTime?.tag = Utility.getCurrentDate()
            textViewToTime?.text = Utility.getCurrentDate()
            textViewToTime?.tag = Utility.getCurrentDate()
            // Clear reports today-to-today with an empty search key at once, without running
            // dateValidation.
            searchFilterClickListener?.let {
                it.invoke(
                    Utility.getCurrentDate(),
                    Utility.getCurrentDate(),
                    search.orEmpty()
                )
                datePickerAlertDialog.dismiss()
                dismiss()
            }
        }
        // The from date has no lower bound and cannot go past the current moment.
        textViewFromTime?.setOnClickListener {
            datePickerAlertDialog.showDatePicker(
                selectedDate = textViewFromTime!!,
                currentDate = null,
                futureDate = Calendar.getInstance().time
            )
        }
        textViewToTime?.setOnClickListener {
            val fromDate = textViewFromTime?.text.toString()
            // The from label is parsed with the same pattern the labels use; passing it with no
            // expiry limits this picker to the days between the from date and now.
            datePickerAlertDialog.showDatePicker(
                selectedDate = textViewToTime!!,
                currentDate = null,
                futureDate = Calendar.getInstance().time,
                fromDate = fromDate.format("dd-MM-yyyy")
            )
        }
    }

    fun setOnFilterClickListener(listener: (fromDate: String, toDate: String, search: String) -> Unit) {
        this.searchFilterClickListener = listener
    }
}
