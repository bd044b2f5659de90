package com.evritix.nxtdigital.lcoapp.dialogs

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.Button
import android.widget.TextView

import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.objects.CustomerStbReturn

/**
 * Pop up dialog showing the base pack status and name
 */
class AdvanceSearchStatusPopUp(context: Context,
                               private val customerStbReturn : CustomerStbReturn) : AlertDialog(context, R.style.DialogTheme) {

    private var btnListener: (() -> Unit)? = null


    /**
     * Obtain color state color for the data based on its swStatus
     * @param swStatus : swStatus of the searched product
     * @return : int value corresponding to the color to be displayed
     */
    private fun getStatusColor(swStatus: String?): Int {
        // The match ignores case. A null or unlisted status falls through to black, and EXPIRED
        // and CANCELLED share red.
        return when {
            swStatus.equals("ACTIVE", true) -> {
                context.resources.getColor(R.color.green)
            }
            swStatus.equals("PENDING", true) -> {
                context.resources.getColor(R.color.yellow)
            }
            swStatus.equals("EXPIRED", true) -> {
                context.resources.getColor(R.color.red)
            }
            swStatus.equals("CANCELLED", true) -> {
                context.resources.getColor(R.color.red)
            }
            else -> {
                context.resources.getColor(R.color.black)
            }
        }
    }

    /**
     * Construct a string builder which contains the text to be displayed on the TextView
     * @param textTitle : Text to be displayed as the title
     * @param textValue : Text to be displayed as the value of the title
     * @return : Spannable string builder containing the entire string taking both title and value
     */
    private fun prepareSpannableString(textTitle: String, textValue: String?): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()

        val boldSpan = StyleSpan(Typeface.BOLD)
        var start = spannableStringBuilder.length
        spannableStringBuilder.append(textTitle)
        // With INCLUSIVE_EXCLUSIVE, text appended after the span's end is not covered. Only the
        // title is bold; the colon, spacing and value keep normal weight.
        spannableStringBuilder.setSpan(boldSpan, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.append(context.getString(R.string.txt_colon))
        spannableStringBuilder.append("  ")

        textValue?.let {
            spannableStringBuilder.append(it)
        }
        return spannableStringBuilder
    }

    /**
     * Construct a string for status parameter & return
     * @param textTitle : Title text
     * @param textValue : Value to be displayed
     * @param statusColor : color based on status value
     * @return : Spannable String which contains the entire string which is built under this function
     */
    private fun prepareSpannableStringForStatus(textTitle: String, textValue: String?, statusColor : Int): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()

        val boldSpan = StyleSpan(Typeface.BOLD)
        var start = spannableStringBuilder.length
        spannableStringBuilder.append(textTitle)
        spannableStringBuilder.setSpan(boldSpan, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.append(context.getString(R.string.txt_colon))
        spannableStringBuilder.append("  ")

        val colorSpan = ForegroundColorSpan(statusColor)
        // Start is taken after the colon and spaces, so only the value gets the status color.
        start = spannableStringBuilder.length
        textValue?.let {
            spannableStringBuilder.append(it)
        }
        // If textValue is null nothing is appended, and the color span is zero-length with no
        // visible effect.
        spannableStringBuilder.setSpan(colorSpan, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableStringBuilder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_advance_search_status_popup)

        // Color for the status
        val statusColor = getStatusColor(customerStbReturn.swStatus)

        // Status
        val textViewSWProductStatus = findViewById<TextView>(R.id.textViewSWProductStatus)
        val statusText = context.getString(R.string.txt_basepack_status)
        textViewSWProductStatus.text = prepareSpannableStringForStatus(statusText, customerStbReturn.swStatus, statusColor)

        // Name
        val textViewSWProductName = findViewById<TextView>(R.id.textViewSWProductName)
        val nameText = context.getString(R.string.txt_basepack_name)
        textViewSWProductName.text = prepareSpannableString(nameText, customerStbReturn.swProductName)

        val btnOk: Button = findViewById(R.id.btnOk)

        btnOk.setOnClickListener{
            btnListener?.invoke()
            dismiss()
        }
    }


    fun setOnBtnListener(listener: () -> Unit) {
        btnListener = listener
    }
}
