/*
 * Implements a customer search screen that takes up to four search values, asks the server for
 * matching customers page by page, and lists them in a RecyclerView through
 * AdvanceCustomerSearchAdapter. Each API object is built with this fragment as its callback, so
 * every request ends in one of the onFetch success or failure methods, which hide the progress bar
 * and update the list or show a message. The stored search values, page, isApiCalled,
 * customerSearchList and totalCountData are shared between the Apply button, the scroll listener
 * and those callbacks. Row actions from the adapter start a base-pack renewal check, a
 * customer-detail popup, or navigation to another screen. onDestroy cancels any request still
 * held.
 */
package com.evritix.nxtdigital.lcoapp.fragments.advancedsearch

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.apis.AdvancedCustomerSearchApi
import com.evritix.nxtdigital.lcoapp.apis.AdvancedCustomerSearchDirectRenewApi
import com.evritix.nxtdigital.lcoapp.apis.AdvancedCustomerSearchRenewApi
import com.evritix.nxtdigital.lcoapp.apis.CustomerDataApi
import com.evritix.nxtdigital.lcoapp.apis.CustomerProductListApi
import com.evritix.nxtdigital.lcoapp.dialogs.AdvanceSearchStatusPopUp
import com.evritix.nxtdigital.lcoapp.fragments.AddBasePackSubscribe
import com.evritix.nxtdigital.lcoapp.fragments.AlaCarteFragments
import com.evritix.nxtdigital.lcoapp.fragments.BroadCasterBouquetsFragments
import com.evritix.nxtdigital.lcoapp.fragments.NXTDigitalBouquetsFragment
import com.evritix.nxtdigital.lcoapp.fragments.RetrackFragment
import com.evritix.nxtdigital.lcoapp.objects.CustomerStbReturn
import com.evritix.nxtdigital.lcoapp.objects.Products
import com.evritix.nxtdigital.lcoapp.ui.renew.RenewFragment1
import com.evritix.nxtdigital.lcoapp.utils.DateUtility
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper
import com.evritix.nxtdigital.lcoapp.utils.Utility
import com.evritix.nxtdigital.lcoapp.utils.format
import com.evritix.nxtdigital.lcoapp.utils.setOnSafeClickListener
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.Calendar

/**
 * Implements five API callback interfaces, so each API constructed below reports back to this same
 * instance.
 */
class AdvancedCustomerSearch : Fragment(), AdvancedCustomerSearchApi.AdvancedCustomerSearchInterface
, CustomerProductListApi.CustomerProductListApiInterface, AdvancedCustomerSearchRenewApi.AdvancedCustomerSearchRenewInterface
, CustomerDataApi.CustomerApiInterface, AdvancedCustomerSearchDirectRenewApi.AdvancedCustomerSearchDirectRenewInterface  {

    private var advancedCustomerSearchAdapter: AdvanceCustomerSearchAdapter?=null
    // Replaced by a new instance on every search request, so cancel only reaches the latest one.
    private var advancedCustomerSearchApi: AdvancedCustomerSearchApi?=null
    // Looked up in onCreateView; it stays null before that, and the safe calls in the show and
    // dismiss helpers then do nothing.
    var progress: ProgressBar? = null
    private var customerProductListApi: CustomerProductListApi?=null
    private var advancedCustomerSearchRenewApi: AdvancedCustomerSearchRenewApi?=null
    private var customerDataApi    : CustomerDataApi ?=null
    private var advancedCustomerSearchDirectRenewApi : AdvancedCustomerSearchDirectRenewApi ?=null
    private val ticketList = ArrayList<CustomerStbReturn>()
    private val PATTERN_dd_MM_yyyy = "dd-MM-yyyy"
    // The four search values are copied from the EditTexts only when Apply is pressed, so later
    // pages reuse them even if the fields have since been edited.
    private var customerId = ""
    private var firstName = ""
    private var mobileNumber = ""
    private var serialNumber = ""
    // Holds the server's total as a string and is compared as text with the adapter's item count
    // to decide whether another page exists.
    var totalCountData: String? = null
    var allowPagination = false
    // Page number sent with the next search request; Apply resets it to 1, and the scroll listener
    // derives it from how many rows are already loaded.
    private var page = 1
    // Every page that arrives is appended here and the whole list is handed to the adapter again;
    // only Apply clears it.
    private val customerSearchList : MutableList<CustomerStbReturn>  = ArrayList()
    // Blocks a second page request while one is in flight; both search callbacks reset it, as does
    // Apply.
    private var isApiCalled = false
    private val TAG = "ADVANCEDSEARCH"
    // Lazy, because requireContext is only valid once the fragment is attached; it is first
    // touched when a date field is clicked.
    private val datePickerAlertDialog: DatePickerAlertDialog by lazy {
        DatePickerAlertDialog(requireContext(), PATTERN_dd_MM_yyyy)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_advanced_customer_search3, container, false)
        // Progress bar lookup is done here rather than in onViewCreated, so the show and dismiss
        // helpers work as soon as the view exists.
        progress = view.findViewById(R.id.pogressMain)
        return view
    }

    // Cancels every API object that was ever created, so callbacks are not delivered to a fragment
    // that is being destroyed; null ones are skipped.
    override fun onDestroy() {
        super.onDestroy()
        customerProductListApi?.cancel()
        advancedCustomerSearchApi?.cancel()
        advancedCustomerSearchRenewApi?.cancel()
        customerDataApi?.cancel()
        advancedCustomerSearchDirectRenewApi?.cancel()
    }
    // Error code 1022 on the first page puts the server message in the no-report text instead of a
    // toast; on later pages it is silently ignored, so rows already shown stay. Other codes hide
    // that text and show a toast.
    override fun onFetchAdvancedCustomerSearchCustomerListFailure(errorCode: Int, errorMessage: String?) {
        dismissProgressBar()
        // Cleared so that the next scroll to the end can request the page again.
        isApiCalled = false
        if (errorCode == 1022) {
            if (page == 1) {
                requireView().findViewById<TextView>(R.id.textViewNoReport).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.textViewNoReport).text = errorMessage
            }
        } else {
            requireView().findViewById<TextView>(R.id.textViewNoReport).visibility = View.GONE
            Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    // Same message handling as the search failure, keyed on the current search page, but it leaves
    // isApiCalled unchanged.
    override fun onFetchAdvancedCustomerSearchDirectRenewFailure(errorCode: Int, errorMessage: String?) {
        dismissProgressBar()
        if (errorCode == 1022) {
            if (page == 1) {
                requireView().findViewById<TextView>(R.id.textViewNoReport).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.textViewNoReport).text = errorMessage
            }
        } else {
            requireView().findViewById<TextView>(R.id.textViewNoReport).visibility = View.GONE
            Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    // Builds the toast from the productname of the first element followed by the renewed suffix
    // string; a null result only hides the progress bar.
    override fun onFetchAdvancedCustomerSearchDirectRenewSuccess(result: JSONArray?, customerId: String?) {
        dismissProgressBar()
        Log.d(TAG, "onFetchAdvancedCustomerSearchDirectRenewSuccess: $result")
        if (result != null) {
            val renderStatus = result.getJSONObject(0).getString("productname") + getString(R.string.txt_renewed)
            Toast.makeText(requireContext(),renderStatus,Toast.LENGTH_SHORT).show()
        }
    }

    // Handles a search response shaped as an object with data and count. Each element of data is
    // turned into a CustomerStbReturn by Gson and appended, so page 2 rows follow page 1 rows.
    override fun onFetchAdvancedCustomerSearchListSuccess(result: JSONObject?) {
        dismissProgressBar()
        requireView().findViewById<TextView>(R.id.textViewNoReport).visibility = View.GONE
        isApiCalled = false
        val jsonArray = result?.get("data") as JSONArray
        // The count is stored as given so that the scroll listener can compare it with the
        // adapter's item count.
        totalCountData = result?.get("count") as String
        val gson = GsonBuilder().create()
        val customerType: Type = object : TypeToken<CustomerStbReturn?>() {}.type
        for (i in 0 until jsonArray.length()) {
            val subscriberdetail: CustomerStbReturn = gson.fromJson(jsonArray.get(i).toString(), customerType)
            customerSearchList.add(subscriberdetail)
        }

        requireView().findViewById<TextView>(R.id.textViewNoReport).visibility = View.GONE
        // Hands over the full accumulated list, not just the new page.
        advancedCustomerSearchAdapter?.setItems(customerSearchList)
    }

    // Handles a search response that is a bare array. With no count field, the total becomes the
    // number of rows in this response; a null result leaves the list unchanged.
    override fun onFetchAdvancedCustomerSearchListSuccessJSONArray(result: JSONArray?) {
        dismissProgressBar()
        requireView().findViewById<TextView>(R.id.textViewNoReport).visibility = View.GONE
        isApiCalled = false
        totalCountData = result?.length().toString()
        result?.let {
            val gson = GsonBuilder().create()
            val customerType: Type = object : TypeToken<CustomerStbReturn?>() {}.type
            for (i in 0 until result.length()) {
                val subscriberdetail: CustomerStbReturn = gson.fromJson(result.get(i).toString(), customerType)
                customerSearchList.add(subscriberdetail)
            }
        }

        requireView().findViewById<TextView>(R.id.textViewNoReport).visibility = View.GONE
        advancedCustomerSearchAdapter?.setItems(customerSearchList)
    }

    // Same error handling as the other failure callbacks; the first-page check uses the search
    // page counter.
    override fun onFetchAdvancedCustomerSearchRenewFailure(errorCode: Int, errorMessage: String?) {
        dismissProgressBar()
        if (errorCode == 1022) {
            if (page == 1) {
                requireView().findViewById<TextView>(R.id.textViewNoReport).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.textViewNoReport).text = errorMessage
            }
        } else {
            requireView().findViewById<TextView>(R.id.textViewNoReport).visibility = View.GONE
            Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    // Renew product lists go through the same parsing and base-pack check as the product-list
    // callback.
    override fun onFetchAdvancedCustomerSearchRenewSuccess(result: JSONArray, customerId: String?) {
        handleJSONArrayResponse(result, customerId)
    }

    override fun onFetchCustomerDataFailure(errorCode: Int, errorMessage: String?) {
        dismissProgressBar()
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
    }

    // Parses the whole object into one CustomerStbReturn and shows it in the status popup; a null
    // result only hides the progress bar.
    override fun onFetchCustomerDataSuccess(result: JSONObject?, customerId: String?) {
        dismissProgressBar()
        result?.let {
            val gson = GsonBuilder().create()
            val customerStbData : CustomerStbReturn = gson.fromJson(result.toString(), CustomerStbReturn::class.java)
            Log.d(TAG, "onFetchCustomerDataSuccess: $customerStbData")
            showStausPopUpToUser(customerStbData)
        }
    }

    override fun onFetchCustomerProductListFailure(errorCode: Int, errorMessage: String?) {
        dismissProgressBar()
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
    }

    // The progress bar is hidden later, in checkBasePackValidDetails, once the customer id is
    // known to be non-null.
    override fun onFetchCustomerProductListSuccess(result: JSONArray?, customerId: String?) {
        result?.let {
            handleJSONArrayResponse(result, customerId)
        }
    }

    // Order matters: initial must create and attach the adapter before initPagination, because the
    // scroll listener dereferences it with !!.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHintsForEditText()
        initial()
        initPagination()
        setUpClickListener()
    }
    fun dismissProgressBar() {
        progress?.visibility = View.GONE
    }

    fun showProgressBar() {
        progress?.visibility = View.VISIBLE
    }

    private fun initial() {
        // The no-report text stays visible until the first successful search response hides it.
        requireView().findViewById<TextView>(R.id.textViewNoReport).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textViewFromTime)?.text = Utility.getCurrentDate()
        requireView().findViewById<TextView>(R.id.textViewToTime)?.text =  Utility.getCurrentDate()
        // The adapter's three callbacks map to three flows: renew starts the product-list fetch, a
        // text click fetches customer data for the popup, and a spinner choice navigates with the
        // row's customer id and serial number.
        advancedCustomerSearchAdapter = AdvanceCustomerSearchAdapter(requireContext())
        advancedCustomerSearchAdapter?.let { adapter ->
            adapter.btnRenewClickListener {
                fetchRenewDetails(it)
            }
            adapter.setOnTextViewClickListener {
                showProgressBar()
                // A new CustomerDataApi is made per click with the row's value, replacing the one
                // held before; its reply lands in onFetchCustomerDataSuccess.
                customerDataApi = CustomerDataApi(requireContext(), this, it)
                customerDataApi?.fetchCustomerList()
            }

            adapter.spinnerSelectedListener{ selectedItem,customerId,serialNum ->
                navigateToScreen(selectedItem, customerId, serialNum)
            }
            requireView().findViewById<RecyclerView>(R.id.recyclerViewActivationReport).adapter = adapter
        }

    }

    // Loads the next page when scrolling stops with the last row visible and the loaded count
    // differs from the server total. Example: total "25" with 20 rows loaded gives page 20 / 10 +
    // 1 = 3.
    private fun initPagination() {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewActivationReport)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val helper = RecyclerViewPositionHelper.createHelper(recyclerView)
                val lastVisibleItemPosition = helper.findLastVisibleItemPosition()
                // Forced non-null because the RecyclerView gets its layout manager from the
                // layout; without one this throws.
                val layoutManager: RecyclerView.LayoutManager = recyclerView.layoutManager!!
                val totalItems = layoutManager.itemCount
                if (lastVisibleItemPosition == totalItems - 1) {
                    // String comparison: a total of "20" with 20 rows stops further requests,
                    // while any other text, including null, lets one go.
                    if (totalCountData != totalItems.toString()) {
                        // Results come in pages of 10 items
                        page = advancedCustomerSearchAdapter!!.itemCount / 10 + 1
                        // isApiCalled is set only after the request is started and is cleared by
                        // the search callbacks, so further scroll events while it is pending do
                        // nothing.
                        if(!isApiCalled) {
                            allowPagination = true
                            checkForValidation()
                            isApiCalled = true
                        }
                    }
                }
            }
        })
    }

    // Wires the two date pickers and the Apply button; Apply starts a fresh search from page 1.
    private fun setUpClickListener() {
        requireView().findViewById<TextView>(R.id.textViewFromTime)?.setOnClickListener {
            // Passes the current time as the third argument to showDatePicker for the from-date.
            datePickerAlertDialog.showDatePicker(requireView().findViewById<TextView>(R.id.textViewFromTime)!!, null, Calendar.getInstance().time)
        }

        requireView().findViewById<TextView>(R.id.textViewToTime)?.setOnClickListener {
            val fromDate = requireView().findViewById<TextView>(R.id.textViewFromTime)?.text.toString()
            // For the to-date, the current from-date text is also passed, run through format with
            // the same dd-MM-yyyy pattern.
            datePickerAlertDialog.showDatePicker(requireView().findViewById<TextView>(R.id.textViewToTime)!!, null, Calendar.getInstance().time, fromDate.format("dd-MM-yyyy"))
        }

        requireView().findViewById<Button>(R.id.btnApply)?.setOnSafeClickListener {
            serialNumber = requireView().findViewById<EditText>(R.id.editTextSearchSerialNo).text.toString()
            customerId = requireView().findViewById<EditText>(R.id.editTextSearchCustomerId).text.toString()
            firstName = requireView().findViewById<EditText>(R.id.editTextSearchFirstName).text.toString()
            mobileNumber = requireView().findViewById<EditText>(R.id.editTextSearchMobileNo).text.toString()
            // Cancels any search still running so that an older page cannot append to the list
            // after it is cleared.
            advancedCustomerSearchApi?.cancel()
            isApiCalled = false
            if(customerSearchList.isNotEmpty()) {
                customerSearchList.clear()
            }
            // Reset before validation so that the new search asks for the first page.
            page = 1
            checkForValidation()
        }

    }

    // Shared by Apply and pagination: a request is sent only if at least one of the four stored
    // values is non-empty, otherwise a toast asks for input.
    private fun checkForValidation() {
        if (serialNumber.isEmpty() && customerId.isEmpty() && firstName.isEmpty() && mobileNumber.isEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.txt_error_customer_id), Toast.LENGTH_SHORT).show()
        } else {
            getCustomersData()
        }
    }

    private fun getCustomersData() {
        showProgressBar()
        ticketList.clear()
        // Built with the current page and stored values; the response arrives in one of the search
        // success or failure callbacks.
        advancedCustomerSearchApi = AdvancedCustomerSearchApi(context, this, page, customerId, firstName, serialNumber, mobileNumber)
        advancedCustomerSearchApi?.fetchAdvancedSearchCustomerList()
    }

    private fun setHintsForEditText() {
        requireView().findViewById<EditText>(R.id.editTextSearchSerialNo).hint = "Search By Device"
        requireView().findViewById<EditText>(R.id.editTextSearchCustomerId).hint = "Search By Customer ID"
        requireView().findViewById<EditText>(R.id.editTextSearchFirstName).hint = "Search By Name"
        requireView().findViewById<EditText>(R.id.editTextSearchMobileNo).hint = "Search By Mobile"

    }

    // First step of the renew flow: fetches the customer's product list, and the reply goes to
    // onFetchCustomerProductListSuccess and then handleJSONArrayResponse.
    private fun fetchRenewDetails(customerid: String?) {
        showProgressBar()
        // The final argument is the fixed value 1 for this request.
        customerProductListApi = CustomerProductListApi(context, this, customerid, 1)
        customerProductListApi?.fetchCustomerProductList()
    }

    // Only products whose type name is exactly "Base Packs" are examined; status matches ignore
    // case. The flags are checked in priority order pending, active, expired, cancelled. Example:
    // one PENDING and one ACTIVE base pack gives the pending toast, and no renewal happens.
    private fun checkBasePackValidDetails(productlist: List<Products>, customerid: String) {
        dismissProgressBar()
        var activeStatus = false
        var pendingStatus = false
        var expiredStatus = false
        var cancelledStatus = false
        var productData: Products? = null
        for (singleProduct in productlist) {
            if (singleProduct.productTypeName == "Base Packs") {
                if (singleProduct.productStatus.equals("PENDING", ignoreCase = true)) {
                    pendingStatus = true
                } else if (singleProduct.productStatus.equals("ACTIVE", ignoreCase = true)) {
                    activeStatus = true
                    // With several ACTIVE base packs, the last one in the list is the one renewed.
                    productData = singleProduct
                } else if (singleProduct.productStatus.equals("EXPIRED", ignoreCase = true)) {
                    expiredStatus = true
                } else if (singleProduct.productStatus.equals("CANCELLED", ignoreCase = true)) {
                    cancelledStatus = true
                }
            }
        }
        if (pendingStatus) {
            Toast.makeText(requireContext(), requireContext().getString(R.string.txt_pending_message), Toast.LENGTH_SHORT).show()
        } else if (activeStatus) {
            if (productData != null) {
                handleBasePackDetails(customerid, productData)
            }
        } else if (expiredStatus) {
            // An expired base pack sends the user to the renewal screen, which is found by
            // matching this string in navigateToScreen.
            val screen = requireContext().getString(R.string.expiry_report_fragment)
            navigateToScreen(screen, customerid)
        } else if (cancelledStatus) {
            Toast.makeText(requireContext(), requireContext().getString(R.string.txt_cancelled_message),Toast.LENGTH_SHORT).show()
        } else if (!expiredStatus && !activeStatus) {
            Toast.makeText(requireContext(), requireContext().getString(R.string.txt_other_status),Toast.LENGTH_SHORT).show()
        }
    }

    // Renews only when the number returned by daysRemaining for today and expiry is at most 15.
    // Example: 16 gives the error toast, 15 sends the renewal request.
    private fun handleBasePackDetails(customerid: String, productData: Products) {
        val days = DateUtility.daysRemaining(productData.todayDate, productData.expiryDate)
        if (days > 15) {
            Toast.makeText(requireContext(), getString(R.string.txt_error_within_15days),Toast.LENGTH_SHORT).show()
        } else if (days <= 15) {
            makeRenewOfCustomer(customerid, productData)
        }

    }

    // Sends one product in the body {"customerid": id, "productlist": [{"productid": ...,
    // "contractid": ...}]}; the reply arrives in the direct-renew success or failure callback.
    private fun makeRenewOfCustomer(customerid: String, productData: Products) {
        showProgressBar()
        val customerRenewJSONObject = JSONObject()
        val productList = JSONObject()
        val productListJSONArray = JSONArray()
        productList.put("productid", productData.productId)
        productList.put("contractid", productData.contractid)
        productListJSONArray.put(productList)
        customerRenewJSONObject.put("customerid", customerid)
        customerRenewJSONObject.put("productlist", productListJSONArray)
        advancedCustomerSearchDirectRenewApi = AdvancedCustomerSearchDirectRenewApi(requireContext(), this, customerid, customerRenewJSONObject)
        advancedCustomerSearchDirectRenewApi?.makeDirectRenewForAdvanceSearch()
    }


    // Turns each array element into Products with Gson, then runs the base-pack check. A null
    // array gives an empty list, which ends in the other-status toast. A null customer id skips
    // the check, so nothing more is shown.
    private fun handleJSONArrayResponse(result: JSONArray?, customerid: String?) {
        val gson = GsonBuilder().create()
        val type: Type = object : TypeToken<Products?>() {}.type
        requireView().findViewById<TextView>(R.id.textViewNoReport).visibility = View.GONE
        val list: MutableList<Products> = ArrayList()
        if (result != null) {
            for (i in 0 until result.length()) {
                val products: Products = gson.fromJson(result.get(i).toString(), type)
                list.add(products)
            }
        }
        if (customerid != null) {
            checkBasePackValidDetails(list, customerid)
        }
    }

    // The popup's button only dismisses the dialog.
    private fun showStausPopUpToUser(customerData : CustomerStbReturn) {
        val dialog = AdvanceSearchStatusPopUp(requireContext(), customerData)
        dialog.setOnBtnListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    // Same rules as checkBasePackValidDetails, applied to a single product; products that are not
    // base packs only hide the progress bar.
    private fun handlePackDetails(customerid: String, data: Products) {
        dismissProgressBar()
        val screen: String
        if (data.productTypeName == "Base Packs") {
            when {
                data.productStatus.equals("ACTIVE", ignoreCase = true) -> {
                    val days = DateUtility.daysRemaining(data.todayDate, data.expiryDate)
                    if (days > 15) {
                        Toast.makeText(requireContext(), getString(R.string.txt_error_within_15days), Toast.LENGTH_SHORT).show()
                    } else if (days <= 15) {
                        makeRenewOfCustomer(customerid, data)
                    } else {
                        screen = requireContext().getString(R.string.expiry_report_fragment)
                        navigateToScreen(screen, customerid)
                    }
                }
                data.productStatus.equals("EXPIRED", ignoreCase = true) -> {
                    screen = requireContext().getString(R.string.expiry_report_fragment)
                    navigateToScreen(screen, customerid)
                }
                data.productStatus.equals("PENDING", ignoreCase = true) -> {
                    Toast.makeText(requireContext(), requireContext().getString(R.string.txt_pending_message),Toast.LENGTH_SHORT).show()
                }
                else -> {
                    Toast.makeText(requireContext(), requireContext().getString(R.string.txt_other_status),Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Clears the whole back stack first, since a null name with POP_BACK_STACK_INCLUSIVE pops
    // every entry. It then replaces the container with the screen whose string resource equals the
    // given name. An unmatched or null name only clears the stack.
    private fun navigateToScreen(screen: String?, customerid: String?, deviceSerialNumber : String? = null) {
        val fragmentManager = parentFragmentManager
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        when (screen) {
            requireContext().getString(R.string.txt_basepacks) -> {
                fragmentManager.beginTransaction().replace(R.id.container, AddBasePackSubscribe.newInstance("BASE", customerid)).commit()
            }
            requireContext().getString(R.string.txt_nxt_pay_bouquets) -> {
                fragmentManager.beginTransaction().replace(R.id.container, NXTDigitalBouquetsFragment.newInstance(customerid)).commit()
            }
            requireContext().getString(R.string.txt_broadcaster_bouquets) -> {
                fragmentManager.beginTransaction().replace(R.id.container, BroadCasterBouquetsFragments.newInstance(customerid)).commit()
            }
            requireContext().getString(R.string.pay_ala_carte) -> {
                fragmentManager.beginTransaction().replace(R.id.container, AlaCarteFragments.newInstance(customerid)).commit()
            }
            requireContext().getString(R.string.expiry_report_fragment) -> {
                fragmentManager.beginTransaction().replace(R.id.container, RenewFragment1.newInstance(customerid)).commit()
            }
            // Only the two retrack targets use the device serial number; the other screens take
            // only the customer id.
            requireContext().getString(R.string.retrack_fragment_active) -> {
                fragmentManager.beginTransaction().replace(R.id.container, RetrackFragment(getString(R.string.retrack_fragment_active),"ACTIVE",deviceSerialNumber)).commit()
            }
            requireContext().getString(R.string.retrackDeactivate) -> {
                fragmentManager.beginTransaction().replace(R.id.container, RetrackFragment(getString(R.string.retrackDeactivate),"DEACTIVE",deviceSerialNumber)).commit()
            }

        }
    }

    // Shows the count label in bold followed by a space and the given count; a null count is
    // appended as the text "null".
    private fun setTheCountOfCustomerList(customerCount: String?) {
        val spannableStringBuilder = SpannableStringBuilder()
        val style = StyleSpan(Typeface.BOLD)
        val start = spannableStringBuilder.length
        spannableStringBuilder.append(getString(R.string.txt_count))
        spannableStringBuilder.setSpan(style, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(" ").append(customerCount)
        requireView().findViewById<TextView>(R.id.textViewCountCustomerList).text = spannableStringBuilder
    }
}
