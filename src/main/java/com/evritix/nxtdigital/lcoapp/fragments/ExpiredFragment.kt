/*
 * Shows a paged list of expired subscriptions, optionally filtered by an id typed into a search
 * field, and sends renewal requests for them. Searches and scrolling go through loadPage, and
 * ExpiredListApi replies through onFetchExpiredListSuccess or onFetchExpiredListFailure, which
 * fill or clear ExpiryListingAdapter. The fields page, isApiCalled and loadedExpiries are shared
 * between the scroll listener and those callbacks. A bulk renewal of the rows ticked in the
 * adapter goes through ExpiryRenewApi, and a single-row retry goes through TryAgainRenewApi.
 * onViewCreated must create the adapter before pagination or the first search runs, because later
 * steps dereference it with !!.
 */
package com.evritix.nxtdigital.lcoapp.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.adapters.ExpiryListingAdapter
import com.evritix.nxtdigital.lcoapp.apis.ExpiredListApi
import com.evritix.nxtdigital.lcoapp.apis.ExpiryRenewApi
import com.evritix.nxtdigital.lcoapp.apis.RenewApi
import com.evritix.nxtdigital.lcoapp.apis.TryAgainRenewApi
import com.evritix.nxtdigital.lcoapp.objects.Expiry
import com.evritix.nxtdigital.lcoapp.utils.KotlinUtils
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper
import com.evritix.nxtdigital.lcoapp.utils.Utility
import org.json.JSONArray
import org.json.JSONObject

class ExpiredFragment : Fragment(), ExpiredListApi.AddressApiInterface ,
    TryAgainRenewApi.RenewApiInterface, ExpiryRenewApi.RenewApiInterface,
    ExpiryListingAdapter.ButtonClick {



    /**
     * Both the renew button and the search button share this listener, which picks the action by
     * the clicked view's id.
     */
    private val clickListener: (View) -> Unit = {
        v -> when(v.id) {
            R.id.button -> confirmSubscribe()
            R.id.ib_enter_can -> enterCan()
        }
    }
    /**
     * Holds every row received since the last search and is only used to count them, so pagination
     * can tell whether the last page came back full.
     */
    private val loadedExpiries = ArrayList<Expiry>()
    private var expiryListApi: ExpiredListApi? = null
    private var expiryListingAdapter: ExpiryListingAdapter? = null
    private var mPreviousCount = 0
    private var page = 1
    private var isApiCalled = false
    private val itemsPerPage = 15
    private var FROM_DATE = 0
    private val TO_DATE = 1
    private var rootView: View? = null

    private var tryAgainRenewApi: TryAgainRenewApi? = null
    private val TAG = ExpiredFragment::class.java.simpleName
    private var renewApi: RenewApi? = null
    private var selectedList: java.util.ArrayList<Expiry>? = null
    private var expiryRenewApi: ExpiryRenewApi? = null
    private var can: String? = null
    private var cannum: String? = null



    /**
     * Replaces the held request each time, so onDestroy can cancel only the most recent list
     * request.
     */
    private fun loadPage(page: Int, can: String?) {
        expiryListApi = ExpiredListApi(context,can,page,this)
        expiryListApi!!.getExpiredList()
    }

    /**
     * An empty or badly formed id shows an error and returns before any request is made.
     */
    private fun enterCan() {
        Utility.hideKeyboard(context as AppCompatActivity?)
        val canInput = view?.findViewById<EditText>(R.id.et_enter_can)
        can = canInput?.text.toString()
        if (!Utility.nullCheck(can)) {
            rootView?.let {
                if (context != null) {
                    KotlinUtils.showError(
                        activity,
                        requireContext().getString(R.string.enter_can_stb_smc)
                    )
                    return
                }
            }
        }
        if (!Utility.isValidId(can)) {
            rootView?.let {
                if (context != null) {
                    KotlinUtils.showError(
                        activity,
                        requireContext().getString(R.string.enter_valid_id)
                    )
                    return
                }
            }
        }
        startSearch(can)
    }

    /**
     * Shows the progress dialog, which one of the list callbacks dismisses, and restarts paging at
     * page 1 with the row count cleared.
     */
    private fun startSearch(can: String?) {

        ProgressDialogUtility.showDialog(
            context,
            context?.getString(R.string.fetching_details)
        )
        loadedExpiries.clear()
        page = 1
        loadPage(page, can)
    }

    private fun init() {

        val enterCan: View? = view?.findViewById(R.id.ib_enter_can)

        enterCan?.setOnClickListener { v -> clickListener(v) }

        val renewButton: View? = view?.findViewById(R.id.button)

        renewButton?.setOnClickListener { v -> clickListener(v) }

       rcyl()
    }

    private fun initPagination() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rTicketView)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val helper = RecyclerViewPositionHelper.createHelper(recyclerView)
                val visibleItemCount = recyclerView.childCount
                val totalItemCount = recyclerView.layoutManager?.itemCount
                val firstVisibleItemPosition = helper.findFirstVisibleItemPosition()

                // Load the next page once the list is scrolled near its end
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // For example, with 5 visible rows, the first visible row at position 10 and
                    // 15 rows in the adapter, 15 >= 10 passes. The modulo check stops paging after
                    // a short page: 30 loaded rows allow another request, but 37 do not.
                    if ((
                                visibleItemCount +
                                firstVisibleItemPosition) >= (
                                expiryListingAdapter!!.itemCount -
                                visibleItemCount) && !isApiCalled && loadedExpiries.size % itemsPerPage == 0) {
                        // Set before the request so further idle scroll events can't start a
                        // second fetch; both list callbacks clear it.
                        isApiCalled = true
                        page++
                        val canNo = view?.findViewById<EditText>(R.id.et_enter_can)
                        // Reads the field rather than `can`, because each successful list fetch
                        // resets `can` to null.
                        loadPage(page, canNo?.text.toString())
                    }
                }
            }
        })
    }

    private fun rcyl() {
        val canRView = view?.findViewById<RecyclerView>(R.id.rTicketView)
                canRView?.layoutManager =
            LinearLayoutManager(context)
                expiryListingAdapter = ExpiryListingAdapter(ArrayList(), this)
                canRView?.adapter = expiryListingAdapter
    }


    /**
     * Sends one row's retry as {productlist:[{productid, contractid}], customerid, contractid,
     * type:"tryagain"}, with "EXPIRED" passed to the API separately.
     */
    override fun click(customerid: String?, productid: String?, contractid: String?) {
        Utility.hideKeyboard(context as AppCompatActivity?)

        ProgressDialogUtility.showDialog(context, context?.getString(R.string.updating))
        val jsonArray = JSONArray()
        val productList = JSONObject()
        val productRequestJson = JSONObject()
        productList.put("productid", productid)
        productList.put("contractid", contractid)
        productRequestJson.put("customerid", customerid)
        productRequestJson.put("productlist", productList)
        jsonArray.put(productList)
        val finalObject = JSONObject()
        finalObject.put("productlist", jsonArray)
        finalObject.put("customerid", customerid)
        finalObject.put("contractid", contractid)
        finalObject.put("type", "tryagain")

        context?.let {
        tryAgainRenewApi =
            TryAgainRenewApi(it, this,finalObject,"EXPIRED")
        tryAgainRenewApi!!.renew()
    }
    }

    /**
     * Each ticked row becomes {customerid, productlist:{productid, contractid}}. Here productlist
     * is a single object, not an array, and the rows are wrapped as {data:[...], type:"EXPIRED"}.
     * An empty or missing selection shows no_plan and sends nothing.
     */
    fun confirmSubscribe() {
        Utility.hideKeyboard(context as AppCompatActivity?)
        selectedList = expiryListingAdapter?.checkedItems
        val productPack = JSONArray()
        if (selectedList == null || selectedList!!.size == 0) {
            KotlinUtils.showError(activity, R.string.no_plan)
        } else {
            if (context != null) {
                ProgressDialogUtility.showDialog(
                    context,
                    context?.getString(R.string.updating)
                )
            }
            if (selectedList != null) {
            for (i in selectedList!!.indices) {
                val jsonProduct = JSONObject()
                val productObject = JSONObject()
                    val productid = selectedList?.get(i)?.productid
                jsonProduct.put("productid", productid)
                    val contractid = selectedList?.get(i)?.contractid
                jsonProduct.put("contractid", contractid)
                    val customerid = selectedList?.get(i)?.customerid
                productObject.put("customerid", customerid)
                productObject.put("productlist", jsonProduct)
                productPack.put(productObject)
            }
            }
            val product = JSONObject()
            product.put("data", productPack)
            product.put("type", "EXPIRED")
            val canNo = view?.findViewById<EditText>(R.id.et_enter_can)
            val check: CharSequence = canNo?.text ?: ""
            if (check.isEmpty()) can = null

            context?.let { ctx -> selectedList?.let {
                expiryRenewApi = ExpiryRenewApi(ctx,this,product)
                expiryRenewApi!!.renew()
            }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_expired, container, false)
        return rootView
    }

    /**
     * Cancels whichever list, retry and bulk requests are still held before the fragment goes
     * away.
     */
    override fun onDestroy() {
        expiryListApi?.cancel()
        tryAgainRenewApi?.cancel()
        expiryRenewApi?.cancel()
        super.onDestroy()
    }

    override fun onFetchExpiredListFailure(errorMessage: String?) {
        if(context != null) {
            // Only a first-page failure empties the list; a later page's failure keeps the rows
            // and steps the page back, so the next scroll asks for it again.
            if (page == 1) {
                expiryListingAdapter?.clear()
                expiryListingAdapter?.clearSelection()
                can = null
            } else {
                page--
            }
            run {
                ProgressDialogUtility.dismissDialog()
                rootView?.let {
                    errorMessage?.let {
                        // The string "EMPTY" is treated as a marker for no results and mapped to a
                        // localized message; any other text is shown as given.
                        if (errorMessage == "EMPTY")
                            context?.let {
                                KotlinUtils.showError(activity, R.string.no_expiry)
                            }
                        else
                            context?.let {
                                KotlinUtils.showError(activity, errorMessage)
                            }
                    }
                }
            }
            isApiCalled = false
        }
    }

    /**
     * An empty page steps the counter back. For example, if page 3 returns nothing, page returns
     * to 2, the loaded count stays a multiple of 15, and the next idle scroll asks for page 3
     * again.
     */
    override fun onFetchExpiredListSuccess(result: List<Expiry>, newPage: Int) {
        val pageExpiries = ArrayList<Expiry>()
        isApiCalled = false
        can = null
        var i = 0
        while (i < result.size) {
            pageExpiries.add(result[i])
            i++
        }
        if (result.isEmpty()) this.page--
        run {
            if (context != null) {
                ProgressDialogUtility.dismissDialog()
            }

            // A first-page result replaces the list and its selection; later pages are passed to
            // the adapter together with their page number.
            if (newPage == 1) {
                expiryListingAdapter?.clear()
                expiryListingAdapter?.clearSelection()

            }
            loadedExpiries.addAll(pageExpiries)
            expiryListingAdapter?.setItems(pageExpiries, newPage, "EXPIRED")
           // This runs after setItems, so the message appears only when the adapter as a whole is
           // empty, not when a later page adds nothing.
           if((expiryListingAdapter!!.itemCount<=0)) {
            KotlinUtils.showError(activity, requireContext().getString(R.string.no_data_found))
            }
        }
    }

    /**
     * The error is shown only while the fragment is attached and visible, so a reply that arrives
     * after the user has left shows nothing.
     */
    override fun onRenewFailure(errorMessage: String?) {
        if(context != null) {
            run {
                if (isAdded && isVisible && context != null) {
                    ProgressDialogUtility.dismissDialog()
                    if (errorMessage != null) {
                        KotlinUtils.showError(
                            activity,
                            errorMessage
                        )
                    }
                }
            }
        }
    }

    /**
     * The dialog is dismissed only when a non-null result arrives. Unlike a retry, a bulk renewal
     * does not reload the list.
     */
    override fun onRenewSuccess(result: String?) {

        if(context != null) {
            result?.let {
                ProgressDialogUtility.dismissDialog()
                KotlinUtils.showError(activity, R.string.plan_success_bulk)
            }
        }

    }

    override fun onTryAgainRenewFailure(errorMessage: String?) {

        if(context != null) {
            run {
                if (isAdded && isVisible && context != null) {
                    ProgressDialogUtility.dismissDialog()
                    if (errorMessage != null) {
                        KotlinUtils.showError(activity, errorMessage)
                    }
                }
            }
        }
    }

    override fun onTryAgainRenewSuccess(result: String?) {

        if(context != null) {
            result?.let {
                ProgressDialogUtility.dismissDialog()
                KotlinUtils.showError(activity, R.string.plan_success)
            }
        }

        // Reloads from page 1 after a try-again renewal, under the filter in the search field
        // (read there because each successful list fetch resets `can` to null).
        startSearch(view?.findViewById<EditText>(R.id.et_enter_can)?.text?.toString())


    }


    /**
     * init must run before startSearch because the list callbacks and the scroll listener use the
     * adapter that init creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
        initPagination()

        startSearch(null)

        val cannum = view.findViewById<EditText>(R.id.et_enter_can)
        // Typing by itself never searches, since a search starts from the button. Clearing the
        // field reloads the unfiltered list from page 1.
        cannum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                if (s.isEmpty()) startSearch(null)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }


}
