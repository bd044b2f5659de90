/*
 * Shows customer expiry rows (customer ID, name, serial number, mobile number, expiry date) in a
 * RecyclerView, each with a checkbox. setItems installs the data, and each row's bind reads and
 * writes the isSelected flag on the Expiry objects themselves, so selection state lives in the
 * data and not in the views. Bulk calls (toggleSelect, clearSelection, clearSelection1) rewrite
 * those flags and redraw every row, while getCheckedItems1 and isCheckedAll read the flags back. A
 * checkbox click updates its row's flag and then reports the item to the OnItemCheckedListener.
 * Rows with no mobile number show a link built with the ViewDetailClickListener.
 */
package com.evritix.nxtdigital.lcoapp.ui.sendsms

import android.annotation.SuppressLint
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.interfaces.ViewDetailClickListener
import com.evritix.nxtdigital.lcoapp.objects.Expiry
import com.evritix.nxtdigital.lcoapp.utils.Utility

class SendSMSAdapter(var customerList: MutableList<Expiry> = mutableListOf()) :
    RecyclerView.Adapter<SendSMSAdapter.SendSMSViewHolder>() {

    private val checkedItems: ArrayList<Expiry> = ArrayList()
    /**
     * Passed to Utility.getDetails only for rows with no mobile number. It may remain null.
     */
    private var channelClickListener: ViewDetailClickListener? = null
    /**
     * Called after a checkbox click has already stored the new flag. If it is null, a click only
     * updates the flag.
     */
    private var onItemCheckedListener: OnItemCheckedListener? = null
    /**
     * setItems sets this to the same list as customerList. toggleSelect walks this list.
     */
    var originalList: MutableList<Expiry> = mutableListOf()

    fun setChannelClickListener(channelClickListener: ViewDetailClickListener?) {
        this.channelClickListener = channelClickListener
    }

    fun setOnItemCheckedListener(onItemCheckedListener: OnItemCheckedListener?) {
        this.onItemCheckedListener = onItemCheckedListener
    }

    /**
     * Empties the lists in place rather than replacing them. After setItems, the adapter holds the
     * caller's own list instance, so that list is emptied as well.
     */
    fun clear() {
        customerList?.clear()
        checkedItems?.clear()
        originalList?.clear()
        notifyDataSetChanged()
    }

    /**
     * Resets the isSelected flags of the displayed rows and keeps the rows themselves.
     */
    fun clearSelection() {
        for (item in customerList) item.isSelected = false
        notifyDataSetChanged()
    }

    fun clearSelection1() {
        // Only rows that are currently selected are visited. The end state matches clearSelection:
        // every displayed flag is false.
        for (item in getCheckedItems1()) {
            item.isSelected = false
        }
        notifyDataSetChanged()
    }

    fun getCheckedItems1() : ArrayList<Expiry>{
        // This local list shadows the checkedItems field. A new list is built on each call and
        // holds the selected rows in display order.
        val checkedItems = arrayListOf<Expiry>()
        if (customerList != null && !customerList?.isEmpty()!!) {
            customerList.forEachIndexed { i, _ ->
                getItem(i)?.let { item ->
                    if (item.isSelected) checkedItems.add(item)
                }
            }
        }

        return checkedItems
    }

    fun getItem(position: Int): Expiry {
        return customerList[position]
    }

    override fun getItemCount(): Int {
        return customerList.size
    }

    fun isCheckedAll(): Boolean {
        val count = if (customerList != null && !customerList?.isEmpty()!!) customerList.count {
            it.isSelected
        } else 0
        // An empty list gives 0 == 0, so it counts as all checked. For example, 3 rows with 2
        // selected gives 2 != 3, which returns false.
        return (count == customerList?.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: MutableList<Expiry>, newPage: Int, type: String) {
        // An empty list leaves the previous rows in place, and the adapter only redraws.
        if (!list.isEmpty()) {
            // Both properties now refer to this one instance. Flags that toggleSelect sets through
            // originalList therefore show in the displayed rows.
            customerList = list
            originalList = list
            notifyDataSetChanged()
        }

        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun toggleSelect(isSelected: Boolean) {
        // Does nothing until a non-empty list has been set. Otherwise it gives every item the same
        // flag and redraws all rows.
        if (originalList != null && !originalList!!.isEmpty()) {
            for (item in originalList!!) {
                item.isSelected = (isSelected)
            }
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: SendSMSViewHolder, position: Int) {
        // Tells RecyclerView not to reuse this holder for another position, so each row keeps its
        // own views and click listener.
        holder.setIsRecyclable(false)
        holder.checkBox.isClickable = true
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SendSMSViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_send_sms_adapter, parent, false)
        return SendSMSViewHolder(view)
    }

    inner class SendSMSViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCustomerId = itemView.findViewById<TextView>(R.id.tv_cutomer_id)
        val tvCustomerName = itemView.findViewById<TextView>(R.id.tv_customer_name)
        val tvSTB = itemView.findViewById<TextView>(R.id.tv_stb)
        val tvMobileNo = itemView.findViewById<TextView>(R.id.tvMobileNo)
        val tvExpiryDate = itemView.findViewById<TextView>(R.id.tv_expired_date)
        val checkBox = itemView.findViewById<CheckBox>(R.id.checkBoxSms)

        private fun setSelected(position: Int, isChecked: Boolean) {
            customerList[position].isSelected = isChecked
        }

        private fun isSelected(position: Int): Boolean {
            return customerList[position].isSelected
        }

        fun bind() {
            // Uses the holder's own adapter position instead of the onBindViewHolder argument. A
            // holder with NO_POSITION is left unfilled.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = getItem(position)
                Log.d("TAG", "bind: $item")
                tvCustomerId?.text = item.customerid
                tvCustomerName?.text = "${item.firstname} ${item.surname}"
                tvSTB.text = item.serialno
                // Without a mobile number, show a link for updating the customer instead
                if (item.mobileno.isNullOrEmpty()) {
                    // Needed so that any clickable spans in the text from getDetails respond to
                    // taps.
                    tvMobileNo.movementMethod = LinkMovementMethod.getInstance()
                    tvMobileNo.text = Utility.getDetails(
                        item,
                        channelClickListener,
                        itemView.context.getString(R.string.update_customer)
                    )
                } else {
                    tvMobileNo.text = item.mobileno
                }
                tvExpiryDate.text = item.expirydate

                checkBox.isEnabled = true

                // The box is set from the item's flag, so toggleSelect or clearSelection show up
                // after their redraw.
                checkBox.isChecked = isSelected(position)

                // By the time this runs, the click has already flipped the box, so isChecked is
                // the new state. The position used is the one captured when the row was bound.
                checkBox.setOnClickListener { view ->
                    setSelected(position, (view as CheckBox).isChecked)
                    if (onItemCheckedListener != null) {
                        onItemCheckedListener?.onItemChecked(item)
                    }
                }
            }
        }
    }
}
