/*
 * Drives an expiry report screen where two date fields default to the month up to today and a CAN
 * field can narrow the search. Every search goes through startSearch, which resets paging and asks
 * ExpiryLIstApi for page 1. Scrolling near the end asks for the next page while the loaded count
 * is a multiple of 15, and isApiCalled blocks overlapping requests. The fetch callbacks fill the
 * adapter and step page back after an empty or failed load, so page, can, loadedExpiries and
 * isApiCalled are state shared between the scroll listener and the callbacks. Checked rows go out
 * as one bulk renewal through ExpiryRenewApi, and a row's own button sends a single try-again
 * renewal through TryAgainRenewApi, which reloads the list when it succeeds.
 */
package com.evritix.nxtdigital.lcoapp.fragments

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evritix.nxtdigital.lcoapp.HomeScreenActivity
import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.adapters.ExpiryListingAdapter
import com.evritix.nxtdigital.lcoapp.apis.ExpiryLIstApi
import com.evritix.nxtdigital.lcoapp.apis.ExpiryRenewApi
import com.evritix.nxtdigital.lcoapp.apis.RenewApi
import com.evritix.nxtdigital.lcoapp.apis.TryAgainRenewApi
import com.evritix.nxtdigital.lcoapp.objects.Expiry
import com.evritix.nxtdigital.lcoapp.utils.KotlinUtils
import com.evritix.nxtdigital.lcoapp.utils.LogEvent
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper
import com.evritix.nxtdigital.lcoapp.utils.Utility
import kotlinx.android.synthetic.main.fragment_expiry.*
import org.json.JSONArray
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale


/**
 * The fragment is the listener for all three API classes and for the adapter's button, so every
 * network result and row click comes back through the override methods below.
 */
class ExpiryFragment : Fragment(),
    ExpiryLIstApi.AddressApiInterface,
    TryAgainRenewApi.RenewApiInterface,
    ExpiryRenewApi.RenewApiInterface,
    ExpiryListingAdapter.ButtonClick {

    /**
     * These are tag values stored on tvFrom and tvTo by calendarInit; DatePicker reads the tag to
     * tell which field is being edited.
     */
    private var FROM_DATE = 0
    private val TO_DATE = 1
    /**
     * Collects every item fetched since the last startSearch; its size, not the adapter count,
     * decides in the scroll listener whether another page may exist.
     */
    private val loadedExpiries = ArrayList<Expiry>()
    private val itemsPerPage = 15
    /**
     * This is the last page requested. It is reset to 1 by startSearch, advanced by the scroll
     * listener, and stepped back by the fetch callbacks when a page comes back empty or fails.
     */
    private var page = 1
    private var month = 0
    private var year = 0
    private var day = 0
    private var fromDate: String? = null
    private var toDate: String? = null
    private var cal: Calendar? = null
    private var date: Date? = null
    private var expiryListApi: ExpiryLIstApi? = null
    private var renewApi: RenewApi? = null
    private var tryAgainRenewApi: TryAgainRenewApi? = null
    private var expiryRenewApi: ExpiryRenewApi? = null
    /**
     * Holds the CAN of the current search and is reused for later pages and for the reload after a
     * try-again renewal; null means the search runs without a CAN.
     */
    private var can: String? = null
    private var cannum: String? = null
    private var stb: String? = null
    private var selectedList: ArrayList<Expiry>? = null

    private val TAG = com.evritix.nxtdigital.lcoapp.fragments.ExpiryFragment::class.java.simpleName
    private val expiryList = ArrayList<Expiry>()
    private var rootView: View? = null
    private var expiryListingAdapter: ExpiryListingAdapter? = null
    /**
     * Set before a scroll-triggered load and cleared by both fetch callbacks, so only one
     * next-page request is in flight at a time.
     */
    private var isApiCalled = false
    /**
     * Returns the field itself rather than a copy, so a caller sees later changes to it.
     */
    fun getExpiryList():ArrayList<Expiry>{
        return expiryList
    }

    /**
     * One shared listener that dispatches by view id; init attaches it to the five clickable
     * views.
     */
    private val clickListener: (View) -> Unit = {
        when (it.id) {

            R.id.ib_enter_can -> {
                enterCan()
            }
            R.id.button -> {
                getCustomerInfo()
            }
            R.id.button_send -> {
                confirmSubscribe()
            }
            R.id.tvFrom -> onClickFrom()
            R.id.tvTo -> onClickTo()
        }
    }

   /**
    * Opens a date dialog seeded from the field's current text and writes the picked date back as
    * dd-MM-yyyy. Calendar months are zero-based on both sides, so a monthOfYear of 2 is formatted
    * as "03".
    */
   private fun DatePicker(tv: TextView) {
        val dp = DatePickerDialog.OnDateSetListener { view, selectedYear, monthOfYear, dayOfMonth ->
            val picker = Calendar.getInstance()
            picker[Calendar.DATE] = dayOfMonth
            picker[Calendar.MONTH] = monthOfYear
            picker[Calendar.YEAR] = selectedYear
            // Here currentDate is the picked date and selectedDate is today; the two are only used
            // for the log lines below.
            val currentDate = DateFormat.format("dd-MM-yyyy", picker.time) as String
            val selectedDate = DateFormat.format("dd-MM-yyyy", Date()) as String
            val tag = tv.tag as Int
            // For the logged range, the picked date replaces the field being edited and the other
            // field keeps its current text.
            val from = if (tag == FROM_DATE) currentDate else tvFrom?.text.toString()
            val to = if (tag == TO_DATE) currentDate else tvTo?.text.toString()
            LogEvent.e(
                TAG, "onDateSet: current selected date = " + Utility.daysRemaining(
                    currentDate,
                    selectedDate
                )!!
            )
            LogEvent.e(TAG, "onDateSet: difference two dates = " + Utility.daysRemaining(from, to)!!)

            day = picker.get(Calendar.DATE)
            month = picker.get(Calendar.MONTH)
            year = picker.get(Calendar.YEAR)
            tv.text = (DateFormat.format("dd-MM-yyyy", picker.time))
        }

        val picker = Calendar.getInstance()
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        // If the text does not parse, the exception is only printed and the dialog opens on
        // today's date from Calendar.getInstance().
        try {
            picker.time = format.parse(tv.text.toString().trim { it <= ' ' })
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        day = picker.get(Calendar.DAY_OF_MONTH)
        month = picker.get(Calendar.MONTH)
        year = picker.get(Calendar.YEAR)
        LogEvent.e(TAG, "DatePicker: day 1 = $day\t month = $month\t year = $year")


        // The dialog is shown only while the fragment has a context, because requireContext throws
        // otherwise.
        if (context != null) {
            DatePickerDialog(
                requireContext(),
                dp,
                year, month, day
            ).show()
        }

    }

    /**
     * Adds a black-tinted calendar icon to the right of both date fields, tags them for
     * DatePicker, and fills them with the default range from one month ago to today.
     */
    private fun calendarInit() {
        tvTo?.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            Utility.getTintDrawable(context, R.drawable.date, Color.BLACK),
            null
        )
        tvFrom?.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            Utility.getTintDrawable(context, R.drawable.date, Color.BLACK),
            null
        )
        tvTo?.tag = TO_DATE
        tvFrom?.tag = FROM_DATE
        cal = Calendar.getInstance()

        day = cal?.get(Calendar.DAY_OF_MONTH)!!
        month = cal?.get(Calendar.MONTH)!!
        year = cal?.get(Calendar.YEAR)!!

        //  Current date
        date = Date()
        toDate = DateFormat.format("dd-MM-yyyy", this.date!!.time) as String
        // Previous Month date
        val calendar = Calendar.getInstance()
        calendar.time = this.date!!
        // Calendar.add keeps the day where it can and clamps it otherwise, so on the 31st of a
        // month that follows a 30-day month the from date becomes the 30th.
        calendar.add(Calendar.MONTH, -1)
        fromDate = DateFormat.format("dd-MM-yyyy", calendar.time) as String
        tvFrom?.setText(fromDate)
        tvTo?.setText(toDate)
    }

    /**
     * Reads the range from the visible text fields rather than the fromDate and toDate fields, so
     * dates picked in the dialogs apply. Each call creates a new ExpiryLIstApi and keeps it so
     * onDestroy can cancel the latest request.
     */
    private fun loadPage(pagenum: Int, cannum: String?) {
        val fromDate = tvFrom?.text.toString()
        val toDate = tvTo?.text.toString()
        if (cannum == null) {
            expiryListApi = ExpiryLIstApi(context, null, fromDate, toDate, pagenum, this)
            expiryListApi!!.getExpiryList()
        } else {
            expiryListApi = ExpiryLIstApi(context, cannum, fromDate, toDate, pagenum, this)
            expiryListApi!!.getExpiryList()
        }
    }

    /**
     * Checks the CAN field first for presence and then for a valid id, each failing case showing
     * its own error. The early return only happens while rootView and context are both set.
     */
    private fun enterCan() {
        Utility.hideKeyboard(context as AppCompatActivity?)
        can = et_enter_can?.text.toString()
        if (!Utility.nullCheck(can) && rootView != null && context != null) {
            KotlinUtils.showError(activity, requireContext().getString(R.string.enter_can_stb_smc))
            return
        } else if (!Utility.isValidId(can) && rootView != null && context != null) {
            KotlinUtils.showError(activity, requireContext().getString(R.string.enter_valid_id))
            return
        }
        startSearch(can)

    }

    /**
     * Starts over from page 1. The adapter itself is cleared later, when the success callback
     * receives page 1, so old rows stay visible until the new data arrives.
     */
    private fun startSearch(cannum: String?) {
        ProgressDialogUtility.showDialog(context, getContext()?.getString(R.string.fetching_details))
        can = cannum
        page = 1
        loadedExpiries.clear()
        loadPage(page, cannum)
    }

    /**
     * Unlike enterCan, this path runs no validation and passes the field's text straight to
     * startSearch, which shows the progress dialog again.
     */
    private fun getCustomerInfo() {
        can = et_enter_can?.text.toString()
        Utility.hideKeyboard(context as AppCompatActivity?)
            ProgressDialogUtility.showDialog(context, getContext()?.getString(R.string.fetching_details))

            if (can == null) startSearch(null) else startSearch(can)


    }

    private fun init() {
        ib_enter_can.setOnClickListener(clickListener)
        button_send.setOnClickListener(clickListener)
        button.setOnClickListener(clickListener)
        tvFrom.setOnClickListener(clickListener)
        tvTo.setOnClickListener(clickListener)
        rcyl()
    }


    /**
     * Loading is checked only when scrolling stops, not on every scroll step.
     */
    private fun initPagination() {
        rTicketView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val firstVisibleItem: Int
                val helper = RecyclerViewPositionHelper.createHelper(recyclerView)
                val visibleItemCount = recyclerView.childCount
                val totalItemCount = recyclerView.layoutManager?.itemCount
                firstVisibleItem = helper.findFirstVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The check passes when the last visible row is within one screen of the end.
                    // For example, with 30 items, 8 rows on screen and the first visible at 14, 14
                    // + 8 = 22 >= 30 - 8 = 22, and 30 % 15 == 0, so page 3 is requested; a count
                    // of 22 fails the modulo and stops paging.
                    if ((firstVisibleItem + visibleItemCount) >= (expiryListingAdapter?.itemCount?.minus(
                            visibleItemCount
                        )!!) && !isApiCalled && loadedExpiries.size % itemsPerPage == 0
                    ) {
                        isApiCalled = true
                        // The page is advanced before the call. An empty result makes
                        // onFetchExpiryListSuccess step it back, so the next scroll asks for the same
                        // page again.
                        page++
                        LogEvent.e(TAG, "onScrollStateChanged: ${expiryListingAdapter?.itemCount} $totalItemCount")
                        // Later pages pass the CAN used for the first page, so they keep the
                        // same filter as the first page.
                        loadPage(page, can)
                    }
                }
            }
        })
    }

    /**
     * The adapter starts empty and gets this fragment as its ButtonClick, which routes row buttons
     * to click.
     */
    private fun rcyl() {
        rTicketView?.layoutManager = LinearLayoutManager(context)
        expiryListingAdapter = ExpiryListingAdapter(ArrayList(), this)
        rTicketView?.adapter = expiryListingAdapter
    }

    /**
     * Sends a try-again renewal for one row with a body of customerid, type "tryagain" and a
     * productlist array holding one productid/contractid object, tagged "EXPIRY" for
     * TryAgainRenewApi.
     */
    override fun click(customerid: String?, productid: String?, contractid: String?) {
        Utility.hideKeyboard(context as AppCompatActivity?)
        ProgressDialogUtility.showDialog(context, getContext()?.getString(R.string.updating))
        val requestArray = JSONArray()
        val mainPost = JSONObject()
        var postData = JSONObject()
        postData.put("productid", productid)
        postData.put("contractid", contractid)
        mainPost.put("customerid", customerid)
        mainPost.put("productlist", postData)
        // The array keeps the first object; assigning a new object to postData on the next line
        // does not change the entry already stored.
        requestArray.put(postData)
        postData = JSONObject()
        postData.put("productlist", requestArray)
        postData.put("customerid", customerid)
        postData.put("type", "tryagain")
        if (context != null) {
            tryAgainRenewApi = TryAgainRenewApi(context, this, postData, "EXPIRY")
            tryAgainRenewApi?.renew()
        }
    }

    /**
     * Gathers the adapter's checked rows into one bulk request of the form {data: [{customerid,
     * productlist: {productid, contractid}}], type: "EXPIRY"}. With nothing checked, an error is
     * shown and no request is made.
     */
    fun confirmSubscribe() {
        Utility.hideKeyboard(context as AppCompatActivity?)
        val requestData = JSONArray()
        val bulk_postData: JSONObject
        selectedList = expiryListingAdapter?.getCheckedItems()

        if (selectedList?.size ==0 || selectedList == null)  { KotlinUtils.showError(activity, R.string.no_plan); return }

        if (context != null)  ProgressDialogUtility.showDialog(context, getContext()?.getString(R.string.updating))

        for (i in 0 until selectedList!!.size) {
            val postData = JSONObject()
            val mainPost = JSONObject()
            postData.put("productid", selectedList!!.get(i).productid)
            postData.put("contractid", selectedList!!.get(i).contractid)
            mainPost.put("customerid", selectedList!!.get(i).customerid)
            // Here productlist is a single object per row, whereas the try-again body in click
            // uses an array.
            mainPost.put("productlist", postData)
            requestData.put(mainPost)
        }
        bulk_postData = JSONObject()
        bulk_postData.put("data", requestData)
        bulk_postData.put("type", "EXPIRY")
        // With the CAN field empty, can is cleared, so later pages and the reload after a
        // try-again renewal run without a CAN.
        if (et_enter_can.text.isEmpty()) can = null
        if (context != null && selectedList != null) {
            expiryRenewApi = ExpiryRenewApi(context, this, bulk_postData)
            expiryRenewApi?.renew()
        }
    }

    fun onClickFrom() {
        DatePicker(tvFrom!!)
    }

    fun onClickTo() {
        DatePicker(tvTo!!)
    }

    /**
     * Setting the title requires the host to be a HomeScreenActivity with a support action bar;
     * any other host fails on the cast or the !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as HomeScreenActivity).supportActionBar!!.title =
            getString(R.string.expiry_report_fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_expiry, container, false)
        return rootView
    }

    /**
     * Cancels the last request of each kind, because each call to loadPage, click and
     * confirmSubscribe replaces the stored API object.
     */
    override fun onDestroy() {
        expiryListApi?.cancel()
        tryAgainRenewApi?.cancel()
        expiryRenewApi?.cancel()
        super.onDestroy()
    }

    /**
     * equals is called with ignoreCase false, so only the exact text "EMPTY" maps to the no-expiry
     * message. A null message matches nothing and shows no error. Nothing here runs, not even the
     * isApiCalled reset, once the fragment has lost its context.
     */
    override fun onFetchExpiryListFailure(errorMessage: String?) {
        if (context != null) {
            if (page == 1) {
                expiryListingAdapter?.clear()
                expiryListingAdapter?.clearSelection()
                can= null
            } else {
                page -= 1
            }
            ProgressDialogUtility.dismissDialog()
            if (rootView != null) {
                // The "EMPTY" message is matched case-insensitively and mapped to the no-expiry
                // text. On a first-page failure the list and selection have already been cleared.
                if (errorMessage.equals("EMPTY", false)) KotlinUtils.showError(activity, R.string.no_expiry)
                else if (errorMessage != null) KotlinUtils.showError(activity, errorMessage)
            }
            isApiCalled = false
        }
    }

    /**
     * isApiCalled is cleared before anything else, so the scroll listener may request again as
     * soon as this returns.
     */
    override fun onFetchExpiryListSuccess(
        result: List<Expiry>,
        newPage: Int) {
        val pageExpiries = ArrayList<Expiry>()
        isApiCalled = false
        for (i in result.indices) {
            pageExpiries.add(result[i])
        }
        // For example, an empty first page takes page from 1 to 0. An empty list still passes the
        // modulo check, so the next idle scroll advances page back to 1 and asks again.
        if (result.size == 0) {
            page -= 1
        }

        if (context != null) {
            ProgressDialogUtility.dismissDialog()
        }


        // The page number reported by the API, not this.page, decides whether old rows and checked
        // selections are dropped.
        if (newPage == 1) { //this is the first page of the list
            expiryListingAdapter?.clear()
            expiryListingAdapter?.clearSelection()

        }
        loadedExpiries.addAll(pageExpiries)
        expiryListingAdapter?.setItems(pageExpiries, newPage, "EXPIRY")
        // This message depends on the adapter total, so an empty later page after earlier rows
        // shows nothing.
        if (expiryListingAdapter?.itemCount!! <= 0) {
            KotlinUtils.showError(activity, requireContext().getString(R.string.no_data_found))
        }
    }

    /**
     * The dialog is closed and the error shown only while the fragment is added and visible.
     */
    override fun onRenewFailure(errorMessage: String?) {
        if (context != null && isAdded && isVisible && context != null) {
            ProgressDialogUtility.dismissDialog()
            if (errorMessage != null) KotlinUtils.showError(activity, errorMessage)
        }
    }

    /**
     * Success is reported through the same showError helper used for errors. The list is not
     * reloaded after a bulk renewal.
     */
    override fun onRenewSuccess(result: String?) {
        if (context != null && result != null) {
            ProgressDialogUtility.dismissDialog()
            KotlinUtils.showError(activity, R.string.plan_success_bulk)
        }

    }

    override fun onTryAgainRenewFailure(errorMessage: String?) {
        if (context != null && isAdded && isVisible && context != null) {
            ProgressDialogUtility.dismissDialog()
            if (errorMessage != null) KotlinUtils.showError(activity, errorMessage)
        }
    }

    override fun onTryAgainRenewSuccess(result: String?) {
        if (context != null && result != null) {
            ProgressDialogUtility.dismissDialog()
            KotlinUtils.showError(activity, R.string.plan_success_bulk)
        }
        // This runs even when the checks above fail, reloading from page 1 with the current CAN so
        // the renewed row's state is refetched.
        startSearch(can)
    }

    /**
     * The order matters. init sets up the adapter, and calendarInit sets the tags and default
     * dates that startSearch reads. The first load is always unfiltered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
        calendarInit()
        initPagination()
        startSearch(null)
        // Clearing the CAN field to empty starts an unfiltered search right away; typing only
        // takes effect after one of the buttons is pressed.
        et_enter_can.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable) {
                if (p0.isEmpty())
                startSearch(null)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }
}
