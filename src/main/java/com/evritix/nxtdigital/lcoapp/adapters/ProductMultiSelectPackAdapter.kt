/*
 * Shows subscription packs in a RecyclerView with a check box on each row, and tracks which packs
 * are ticked. Rows come from list: setItems fills it, and filter replaces it with matches from
 * originalList by product name or id. onBindViewHolder fills the price, tax and channel fields and
 * shows or hides sections by classname. It also wires each check box to add or remove its pack in
 * checkedItems, set the pack's isSelected flag and post a MessageEventMain on the default
 * EventBus. BROADCASTER and OTT rows get clickable channel-count text built from the listener set
 * with setChannelClickListener.
 */
package com.evritix.nxtdigital.lcoapp.adapters

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.base.callback.ViewChannelClickListener
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks
import com.evritix.nxtdigital.lcoapp.utils.DateUtility
import com.evritix.nxtdigital.lcoapp.utils.Logger
import com.evritix.nxtdigital.lcoapp.utils.Utility

import java.math.BigDecimal
import java.math.RoundingMode

import org.greenrobot.eventbus.EventBus

/**
 * classname picks the row sections and is compared exactly with "OTT", "ALACARTE", "BROADCASTER"
 * and "PENDING-ACTIVATIONS". list may be null, but getItemCount uses !!, so it must be set before
 * the RecyclerView asks for a count.
 */
class ProductMultiSelectPackAdapter(private val context: Context, private val addPackInterface: AddPackInterface, private var list: ArrayList<ResponseGetPacks>?, private val classname: String) : RecyclerView.Adapter<ProductMultiSelectPackAdapter.MultiSelectPackHolder>(),
    View.OnClickListener {

    private var channelClickListener: ViewChannelClickListener? = null
    /**
     * Full set that filter searches. It starts empty, so a filter before setItems gives no rows.
     */
    private var originalList = ArrayList<ResponseGetPacks>()

    /**
     * Packs currently ticked, kept public so hosts can read the selection. Check box state on
     * rebind comes from this list, not from isSelected.
     */
    val checkedItems = ArrayList<ResponseGetPacks>()

    /**
     * Throws NullPointerException while list is null.
     */
    override fun getItemCount(): Int = list!!.size

    override fun onClick(v: View) {}

    /**
     * Its fields are filled by ButterKnife through the matching ViewBinding class, so the row
     * layout must hold every bound id.
     */
    inner class MultiSelectPackHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {

        @BindView(R.id.tvProductName)
      lateinit var  tvProductName: TextView

        @BindView(R.id.tv_contract)
        lateinit var tvContactId: TextView

        @BindView(R.id.tv_productId)
        lateinit var tvProductId:TextView

        @BindView(R.id.tv_lcoprice)
        lateinit var tvLcoprice: TextView

        @BindView(R.id.tv_tax)
        lateinit var tvTax: TextView

        @BindView(R.id.tv_ncfprice)
        lateinit var tvNcfprice: TextView

        @BindView(R.id.tv_totalprice)
        lateinit var tvTotalPrice: TextView

        @BindView(R.id.radioButton)
        lateinit var radioButton: RadioButton

        @BindView(R.id.tv_producttype)
        lateinit var tvProductType: TextView

        @BindView(R.id.checkBox)
        lateinit var checkBox: CheckBox

        @BindView(R.id.tv_plantype)
       lateinit var tvPlantype: TextView

        @BindView(R.id.tv_plancode)
        lateinit var tvPlancode: TextView

        @BindView(R.id.tv_channelcount)
        lateinit var tvChannelCount: TextView

        @BindView(R.id.ll_channel_count)
        lateinit var llChannelCount: LinearLayout

        @BindView(R.id.ll_price)
        lateinit var llPrice: LinearLayout

        @BindView(R.id.ll_tax)
        lateinit var llTax: LinearLayout

        @BindView(R.id.ll_ncfprice)
        lateinit var llNcfprice: LinearLayout

        @BindView(R.id.textViewTariffPeriod)
      lateinit var  textViewTariffPeriod: TextView

        @BindView(R.id.tv_tariff_period)
        lateinit var tvTariffPeriod: TextView

        //pending-activations
        @BindView(R.id.ll_mrp)
        lateinit var llMrp: LinearLayout

    @BindView(R.id.ll_contract)
        lateinit var llContract: LinearLayout

        @BindView(R.id.ll_validity)
        lateinit var llValidity: LinearLayout

        @BindView(R.id.ll_tariff)
        lateinit var llTariff: LinearLayout

        @BindView(R.id.tv_mrpPrice)
        lateinit var tvMrp: TextView

        @BindView(R.id.tv_validity)
        lateinit var tvValidity:  TextView

        @BindView(R.id.tv_price)
        lateinit var tvPrice: TextView

        init {
            // Binding happens at construction, so every field is set before onBindViewHolder. The
            // returned Unbinder is not kept, so the views stay bound for the holder's life.
            ButterKnife.bind(this, convertView)
        }
    }

    /**
     * The host implements this. Its class simple name decides whether tvLcoprice is shown.
     */
    interface AddPackInterface {
        fun addPack(selection: Boolean, price: String)
    }

    /**
     * Null is ignored. Otherwise the pack is marked selected and appended without a duplicate
     * check.
     */
    private fun addToCheckedItems(pack: ResponseGetPacks?) {

        if (pack != null) {
            pack.isSelected = true
            checkedItems.add(pack)
        }
    }

    /**
     * Returns null for an empty list, position -1, or a position equal to the size. With 3 items,
     * positions 0 to 2 return packs and 3 returns null.
     */
    private fun getItem(position: Int): ResponseGetPacks? {
        return if (list != null && !list!!.isEmpty() && position != -1 && position != list!!.size) {
            list!![position]
        } else null
    }

    /**
     * Membership uses ResponseGetPacks equality through contains.
     */
    private fun isItemChecked(pack: ResponseGetPacks): Boolean {
        return checkedItems.contains(pack)
    }

    /**
     * remove drops only the first equal entry.
     */
    private fun removeCheckedItems(pack: ResponseGetPacks) {

        if (!checkedItems.isEmpty()) {
            checkedItems.remove(pack)
        }
    }

    /**
     * Builds the colored validity text. For example, 5 gives "5" plus R.string.days_left in black,
     * 1 uses R.string.day_left, 0 gives R.string.expiring_today in its color, and -3 gives
     * R.string.expired in the expired color.
     */
    private fun showProductExpiryStatus(dayLeft: Int): SpannableStringBuilder {

        val stringBuilder: SpannableStringBuilder
        val expiryText: String
        val expiryColor: Int
        if (dayLeft > 0) {
            expiryText = if (dayLeft >= 2) {
                "$dayLeft ${context.getString(R.string.days_left)}"
            } else if (dayLeft == 1) {
                "$dayLeft ${context.getString(R.string.day_left)}"
            } else {
                ""
            }
            expiryColor = Color.BLACK
        } else if (dayLeft == 0) {
            expiryText = context.getString(R.string.expiring_today)
            expiryColor = context.resources.getColor(R.color.expiring_today)
        } else {
            expiryText = context.getString(R.string.expired)
            expiryColor = context.resources.getColor(R.color.expired)
        }

        stringBuilder = SpannableStringBuilder(expiryText)
        // The span covers the whole text, and INCLUSIVE_INCLUSIVE means text appended at either
        // end later also takes this color.
        stringBuilder.setSpan(ForegroundColorSpan(expiryColor), 0, stringBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return stringBuilder
    }

    /**
     * Empties the current list in place. After setItems, or after a filter with an empty query,
     * that list is the same object as originalList, so the full set is emptied too.
     */
    fun clear() {
        list?.clear()
        notifyDataSetChanged()
    }

    /**
     * Empties only the selection. isSelected flags and visible check boxes stay unchanged, and no
     * rebind is requested.
     */
    fun clearChecked(){
        if (!checkedItems.isEmpty()){
            checkedItems.clear()
        }
    }
    /**
     * Resets isSelected on every pack in the current list and rebinds. checkedItems is untouched,
     * and bound check boxes read from it.
     */
    fun clearItems() {
        if (list != null && !list!!.isEmpty()) {
            for (i in list!!.indices) {
                list!![i].isSelected = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Matches a case-insensitive substring of productname or of productid as text. For example,
     * "12" matches id 3120 and the name "Pack 12". listener(true) fires only when a non-empty
     * query matches nothing, and it is never called with false.
     */
    fun filter(query: String, listener: (Boolean) -> Unit) {
        if (query.isEmpty()) {
            list = originalList
        } else {
            val filteredList = ArrayList<ResponseGetPacks>()
            for (pack in originalList) {
                if (pack.productname.contains(query, true) ||
                    pack.productid.toString().contains(query, true)) {
                    filteredList.add(pack)
                }
            }
            // A fresh list, so later changes to list leave originalList intact.
            list = ArrayList()
            list!!.addAll(filteredList)

            if (filteredList.isEmpty()){
                listener(true)
            }
        }
        notifyDataSetChanged()

    }

    /**
     * Builds "N (View Channels)" with a clickable span over the link text. A click passes pack to
     * channelClickListener as set at click time, or does nothing if it is null. The TextView needs
     * LinkMovementMethod for taps to reach the span.
     */
    internal fun getChannelCount(pack: ResponseGetPacks): SpannableStringBuilder {
        val builder = SpannableStringBuilder(pack.channelcount.toString())
        builder.append(" ")
        val link = SpannableString("(View Channels)")
        try {
            if (link.length != -1 && (link.length > 0)) {
                link.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (channelClickListener != null) channelClickListener!!.onClick(pack)
                    }
                }, 0, link.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        builder.append(link)
        return builder
    }

    /**
     * The listener is handed to Utility.getChannelCount at bind time, so set it before BROADCASTER
     * or OTT rows bind.
     */
    fun setChannelClickListener(channelClickListener: ViewChannelClickListener?) {
        this.channelClickListener = channelClickListener
    }

    /**
     * Both fields refer to the caller's list without copying, so a filter with an empty query
     * restores exactly this object.
     */
    fun setItems(list: ArrayList<ResponseGetPacks>) {
        this.originalList = list
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Uses adapterPosition and checks it against itemCount. An out-of-range position binds
     * nothing, and the holder keeps its earlier content.
     */
    override fun onBindViewHolder(multiSelectPackHolder: MultiSelectPackHolder, position: Int) {


        try {
            val pos = multiSelectPackHolder.adapterPosition

            if (pos >= 0 && pos < itemCount) {
                if (list != null && !list!!.isEmpty()) {
                    val pack = getItem(pos)




                    // Holders are reused, so the channel views are hidden and the check box is
                    // enabled first. The classname checks below then show them again where needed.
                    multiSelectPackHolder.llChannelCount!!.visibility = View.GONE
                    multiSelectPackHolder.tvChannelCount!!.visibility = View.GONE
                    multiSelectPackHolder.checkBox!!.isEnabled = true

                    if (pack != null) {
                        multiSelectPackHolder.tvProductName!!.text = pack.productname
                        multiSelectPackHolder.checkBox!!.isChecked = isItemChecked(pack)
                        multiSelectPackHolder.tvProductId!!.text = pack.productid.toString()
                        multiSelectPackHolder.tvProductType!!.text = pack.producttypename
                        multiSelectPackHolder.tvTariffPeriod!!.text = pack.tariffperiod
                        // %s formats totallcoprice with its own toString.
                        multiSelectPackHolder.tvTotalPrice!!.text = java.lang.String.format("%s", pack.totallcoprice)


                        if (classname == "OTT") {
                            multiSelectPackHolder.textViewTariffPeriod!!.visibility = View.GONE
                            multiSelectPackHolder.tvTariffPeriod!!.visibility = View.GONE
                        } else {
                            multiSelectPackHolder.textViewTariffPeriod!!.visibility = View.VISIBLE
                            multiSelectPackHolder.tvTariffPeriod!!.visibility = View.VISIBLE
                        }

                        multiSelectPackHolder.tvLcoprice!!.text = pack.lcoprice.toString() + ""
                        multiSelectPackHolder.tvNcfprice!!.text = pack.lconcfprice.toString() + ""
                        val tax = BigDecimal.valueOf(pack.lcotax + pack.lconcftax).setScale(2, RoundingMode.HALF_UP)
                        multiSelectPackHolder.tvTax!!.text = tax.toDouble().toString() + ""

                        // The NCF row is hidden here. Only the PENDING-ACTIVATIONS block below
                        // shows it again.
                        multiSelectPackHolder.llNcfprice!!.visibility = View.GONE

                        multiSelectPackHolder.llPrice!!.visibility = View.VISIBLE
                        multiSelectPackHolder.llTax!!.visibility = View.VISIBLE

                        // ALACARTE shows a plain count. BROADCASTER and OTT set LinkMovementMethod
                        // so the clickable span in their text answers taps.
                        if (classname == "ALACARTE" || classname == "BROADCASTER" || classname == "OTT") {
                            multiSelectPackHolder.llChannelCount!!.visibility = View.VISIBLE
                            multiSelectPackHolder.tvChannelCount!!.visibility = View.VISIBLE
                            if (classname == "BROADCASTER" || classname == "OTT") {
                                multiSelectPackHolder.tvChannelCount!!.movementMethod = LinkMovementMethod.getInstance()
                                multiSelectPackHolder.tvChannelCount!!.text = Utility.getChannelCount(pack,channelClickListener)
                            } else {
                                multiSelectPackHolder.tvChannelCount!!.text = pack.channelcount.toString() + ""
                            }

                        }


                        // Each bind replaces the previous listener with one bound to this pack.
                        // isChecked is read after the toggle. checkedItems and isSelected are
                        // updated before the event is posted. The event carries flag "YES" or
                        // "NO", totalprice and channelcount to subscribers of the default
                        // EventBus.
                        multiSelectPackHolder.checkBox!!.setOnClickListener { v ->
                            val checkbox = v as CheckBox
                            if (checkbox.isChecked) {
                                addToCheckedItems(pack)
                            }else{
                                removeCheckedItems(pack)
                            }
                            pack.isSelected = checkbox.isChecked

                            if (pack.isSelected) {
                                val messageEventMain = MessageEventMain()
                                messageEventMain.setFlag("YES")
                                messageEventMain.setMessage(pack.totalprice)
                                messageEventMain.channelCount = pack.channelcount
                                EventBus.getDefault().post(messageEventMain)
                            } else {
                                val messageEventMain = MessageEventMain()
                                messageEventMain.setFlag("NO")
                                messageEventMain.channelCount = pack.channelcount
                                messageEventMain.setMessage(pack.totalprice)
                                EventBus.getDefault().post(messageEventMain)
                            }


                        }
                    }else{
                        // A row with no pack cannot be ticked. Its texts and click listener stay
                        // as the previous bind left them.
                        multiSelectPackHolder.checkBox!!.isEnabled = false
                    }

                    // tvLcoprice is made visible when the host's class name contains
                    // SubscribeFragment or RenewFragment. Otherwise its visibility is left as it
                    // was.
                    if (addPackInterface.javaClass.simpleName.contains("SubscribeFragment")) multiSelectPackHolder.tvLcoprice!!.visibility = View.VISIBLE else if (addPackInterface.javaClass.simpleName.contains("RenewFragment")) multiSelectPackHolder.tvLcoprice!!.visibility = View.VISIBLE

                    // This block also runs when pack is null. In that case tvMrp shows "null" and
                    // contract and expiry are passed as null.
                    if (classname == "PENDING-ACTIVATIONS") {
                        // Pending activations show MRP, NCF, contract and validity, hide the
                        // tariff row and relabel the price as the LCO price.
                        multiSelectPackHolder.llMrp!!.visibility = View.VISIBLE
                        multiSelectPackHolder.llNcfprice!!.visibility = View.VISIBLE
                        multiSelectPackHolder.llContract!!.visibility = View.VISIBLE
                        multiSelectPackHolder.llValidity!!.visibility = View.VISIBLE

                        multiSelectPackHolder.llTariff!!.visibility = View.GONE

                        multiSelectPackHolder.tvPrice!!.text = context.getString(R.string.lco_price)
                        multiSelectPackHolder.tvMrp!!.text = pack?.totalprice?.toFloat().toString()
                        multiSelectPackHolder.tvContactId!!.text = pack?.contractid

                        // Days between today and expiry from DateUtility, turned into colored text
                        // by showProductExpiryStatus.
                        val daysLeft = DateUtility.daysRemaining(pack?.today, pack?.expiry)
                        multiSelectPackHolder.tvValidity!!.text = showProductExpiryStatus(daysLeft)
                    }


                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // Only IndexOutOfBoundsException is caught and logged under TAG, so any other
            // exception from binding reaches the caller.
            Logger.tag(TAG).e(e.message)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiSelectPackHolder {
        // The parent supplies layout params, and attachToRoot stays false because the RecyclerView
        // attaches the row itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.subscribe_multiselect, parent, false)
        return MultiSelectPackHolder(v)
    }

    companion object {
        /**
         * The class simple name, used as the log tag.
         */
        val TAG = ProductMultiSelectPackAdapter::class.java.simpleName
    }
}
