/*
 * Shows customer set-top-box search results in a RecyclerView, one card per CustomerStbReturn, and
 * reports user actions back through callback lambdas that the host registers. onCreateViewHolder
 * inflates the row layout. onBindViewHolder first calls CustomerViewHolder.bind to fill the text
 * fields and attach the click and selection handlers, then gives the row's spinner a fresh adapter
 * of seven pack-category labels. The same labels are appended to spinnerList, which the spinner
 * handler indexes by the selected position. setItems replaces the whole list and redraws every
 * row.
 */
package com.evritix.nxtdigital.lcoapp.fragments.advancedsearch

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.objects.CustomerStbReturn
import com.evritix.nxtdigital.lcoapp.utils.setOnSafeClickListener

class AdvanceCustomerSearchAdapter(
    private val context: Context,
    private var list: List<CustomerStbReturn> = ArrayList()
) :
    RecyclerView.Adapter<AdvanceCustomerSearchAdapter.CustomerViewHolder>() {
    /**
     * Grows by the same seven labels, in the same order, on every bind, so spinnerList[pos] for
     * pos 0..6 always equals the label the spinner shows at that position.
     */
    internal val spinnerList = ArrayList<String>()

    /**
     * Every callback is optional: each call site uses ?.invoke, so while a callback is unset, the
     * matching tap or selection does nothing.
     */
    private var textViewClickListener: ((customerId: String?) -> (Unit))? = null
    internal var spinnerSelectedListener: ((packId: String?, customerId: String?, stbId: String?) -> (Unit))? = null
    internal var btnRenewClickListener: ((customerId: String?) -> (Unit))? = null

    private fun remove(plan: CustomerStbReturn) {
        (list as MutableList<CustomerStbReturn>).remove(plan)
        notifyDataSetChanged()
    }

    fun btnRenewClickListener(listener: (customerId: String?) -> (Unit)) {
        btnRenewClickListener = listener
    }

    override fun getItemCount() = list.size

    /**
     * This method updates the data with new set of the data.
     * @param list This is the new list which will be updated in the adapter.
     */
    fun setItems(list: List<CustomerStbReturn>) {
        this.list = list
        // Rebinds every row, because no range of changed items is known after a wholesale swap.
        notifyDataSetChanged()
    }

    fun setOnTextViewClickListener(listener: (customerId: String?) -> (Unit)) {
        textViewClickListener = listener
    }

    fun spinnerSelectedListener(listener: (packId: String?, customerId: String?, stbId: String?) -> (Unit)) {
        spinnerSelectedListener = listener
    }

    override fun onBindViewHolder(holder: AdvanceCustomerSearchAdapter.CustomerViewHolder, position: Int) {
        // bind reads adapterPosition rather than the position argument; if that is NO_POSITION,
        // the row's views are left unfilled.
        holder.setIsRecyclable(false)
        holder.bind()

        // This order fixes the meaning of each spinner position, and the label at the chosen index
        // is what the selection callback receives.
        val list = ArrayList<String>()
        list.add(context.getString(R.string.txt_select_any_pack))
        list.add(context.getString(R.string.txt_basepacks))
        list.add(context.getString(R.string.txt_nxt_pay_bouquets))
        list.add(context.getString(R.string.txt_broadcaster_bouquets))
        list.add(context.getString(R.string.pay_ala_carte))
        list.add(context.getString(R.string.retrack_fragment_active))
        list.add(context.getString(R.string.retrackDeactivate))
        spinnerList.addAll(list)
        // Assigned after bind, so the selection listener set in bind is already attached when this
        // adapter supplies its items.
        holder.itemView.findViewById<Spinner>(R.id.spinnerSelection).adapter =
            ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvanceCustomerSearchAdapter.CustomerViewHolder {
        return CustomerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_advanced_customer_search, parent, false)
        )
    }

    /**
     * Inner, so bind can read the adapter's current list, context and callback fields directly.
     */
    inner class CustomerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /** Builds the bold, blue, underlined "view" link text. */
        private fun getSpannableString(): CharSequence {
            // The builder is still empty, so every start offset is 0, and each of the four spans
            // covers the whole appended text; INCLUSIVE_EXCLUSIVE would also stretch them over
            // text later inserted at the start.
            val builder = SpannableStringBuilder()
            val boldSpan = StyleSpan(Typeface.BOLD)
            val boldStart = builder.length
            val blueSpan = ForegroundColorSpan(context.resources.getColor(R.color.blue))
            val blueStart = builder.length
            val innerBoldSpan = StyleSpan(Typeface.BOLD)
            val innerBoldStart = builder.length
            val underlineSpan = UnderlineSpan()
            val underlineStart = builder.length
            builder.append(context.getString(R.string.txt_view))
            builder.setSpan(underlineSpan, underlineStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(innerBoldSpan, innerBoldStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(blueSpan, blueStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(boldSpan, boldStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return builder
        }

        fun bind() {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val csr = list[adapterPosition]

                with(itemView) {
                    findViewById<TextView>(R.id.textViewCustomerId).text =
                        if (csr.customerId.isNullOrEmpty()) "----" else csr.customerId
                    findViewById<TextView>(R.id.textViewCustomerName).text =
                        "${csr.firstName} ${csr.surName}"
                    findViewById<TextView>(R.id.textViewMobileNumber).text =
                        if (csr.mobileNo.isNullOrEmpty()) "----" else csr.mobileNo
                    findViewById<TextView>(R.id.textViewEmail).text = if (csr.email.isNullOrEmpty()) "----" else csr.email
                    // Worked cases: null and "B" gives "----,B"; "A" and "B" gives "A,B"; "A" and
                    // null gives "A----" with no comma; both null gives "----". Only null counts
                    // as missing here, unlike the isNullOrEmpty checks above, so an empty string
                    // is shown as it is.
                    findViewById<TextView>(R.id.textViewAddress).text = if (csr.address1 != null || csr.address2 != null) {
                        if (csr.address1 == null && csr.address2 != null) {
                            "----,${csr.address2}"
                        } else {
                            "${csr.address1}${if (csr.address2 != null) ",${csr.address2}" else "----"}"
                        }
                    } else {
                        "----"
                    }
                    findViewById<TextView>(R.id.textViewSerialNo).text = csr.serialNo
                    findViewById<TextView>(R.id.textViewAllStatusValue).movementMethod =
                        LinkMovementMethod.getInstance()
                    findViewById<TextView>(R.id.textViewAllStatusValue).text = getSpannableString()

                    // These lambdas capture csr from this bind, so a tap reports the customer that
                    // was shown when the row was last bound.
                    findViewById<TextView>(R.id.textViewAllStatusValue).setOnClickListener {
                        textViewClickListener?.invoke(csr.customerId)
                    }

                    findViewById<Button>(R.id.btnRenew).setOnSafeClickListener {
                        btnRenewClickListener?.invoke(csr.customerId)
                    }

                    findViewById<Spinner>(R.id.spinnerSelection).onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            // Android also calls this for the spinner's initial selection, not
                            // just for user choices; the guard below stops that first position-0
                            // call from reaching the callback.
                            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                                // Position 0 is the "select any pack" placeholder
                                if (pos != 0) {
                                    // The callback's first argument is the label text, not an
                                    // identifier. For example, choosing position 2 passes the
                                    // third label, csr.customerId and csr.serialNo.
                                    spinnerList[pos].also {
                                        spinnerSelectedListener?.invoke(it, csr.customerId, csr.serialNo)
                                    }
                                }
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
                        }
                }
            }
        }
    }
}
