/*
 * Lets a user look up a customer by CAN, load that customer's OTT packs into a multi-select list,
 * and send the checked packs to a confirmation screen with any slab NCF charges added. Control
 * runs as a chain of callbacks. The add button leads to enterCan and fetchPlans, and the customer
 * lookup reports to onFetchSuccess. That callback either loads packs through getPlans or first
 * shows a mobile-number dialog whose positive callback calls getPlans. getPackSuccess splits the
 * packs into the visible list and the slab packs kept in tempSlabDetails, and checkout runs slab
 * slicing, whose success and failure callbacks both end in openConfirmDetailPage.
 */
package com.evritix.nxtdigital.lcoapp.fragments

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evritix.nxtdigital.lcoapp.ConfirmDetailsActivity
import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.adapters.ProductMultiSelectPackAdapter
import com.evritix.nxtdigital.lcoapp.adapters.ProductMultiSelectPackAdapter.AddPackInterface
import com.evritix.nxtdigital.lcoapp.apis.ChannelListApi
import com.evritix.nxtdigital.lcoapp.apis.GetPacksApi
import com.evritix.nxtdigital.lcoapp.apis.GetPacksApi.GetPackIntrface
import com.evritix.nxtdigital.lcoapp.apis.SlabSlicingApi
import com.evritix.nxtdigital.lcoapp.apis.SlabSlicingApi.SlabSlicingApiInterface
import com.evritix.nxtdigital.lcoapp.apis.StbReturnGetCustomerApi
import com.evritix.nxtdigital.lcoapp.apis.StbReturnGetCustomerApi.StbReturnGetCustomerApiInterface
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener
import com.evritix.nxtdigital.lcoapp.dialogs.OttPackUpdateMobileNumberDialogFragment
import com.evritix.nxtdigital.lcoapp.objects.CustomerStbReturn
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks
import com.evritix.nxtdigital.lcoapp.objects.ResponseSlabDetail
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility
import com.evritix.nxtdigital.lcoapp.utils.KotlinUtils
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility
import com.evritix.nxtdigital.lcoapp.utils.Utility

/**
 * The fragment is its own callback for the adapter and for the customer, pack and slab-slicing
 * APIs, so each of those is constructed with this and reports back into the overrides below.
 */
class OttFragment : Fragment(), AddPackInterface, StbReturnGetCustomerApiInterface,
    GetPackIntrface, SlabSlicingApiInterface {
    private var rootView: View? = null
    /**
     * The CAN read at the last add-pack press; getPlans, the mobile-number dialog and the
     * confirmation page's user name all read it, so enterCan must set it before those run.
     */
    private var can: String? = null
    private var stbReturnGetCustomerApi: StbReturnGetCustomerApi? = null
    private var ottPackUpdateMobileNumberDialogFragment: OttPackUpdateMobileNumberDialogFragment? =
        null
    private var productMultiSelectPackAdapter: ProductMultiSelectPackAdapter? = null
    private var getPacksApi: GetPacksApi? = null
    private var channelListApi: ChannelListApi? = null
    /**
     * Holds the slab-type packs from the latest getPackSuccess, which are kept out of the visible
     * list and later matched by productid against slab-slicing results; it is cleared on each new
     * pack load.
     */
    var tempSlabDetails: java.util.ArrayList<ResponseGetPacks?> =
        java.util.ArrayList<ResponseGetPacks?>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.layout_subscribe_ott_pack, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Runs from onViewCreated because requireView throws until the view exists.
     */
    private fun init() {
        // Created here so that the channel click handler set in rcyl can use it; onDestroy cancels
        // it.
        channelListApi = ChannelListApi(context)
        val btnAddOttPack = requireView().findViewById<Button>(R.id.btnAddOttPack)
        btnAddOttPack.setOnClickListener(clickListener)
        val button = requireView().findViewById<Button>(R.id.button_checkout)
        button.setOnClickListener(clickListener)
        rcyl()
        val planSearch: EditText = requireView().findViewById<EditText>(R.id.edittext_search_plan)
        planSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Each edit passes the whole current search text to the adapter's filter; the
            // completion callback does nothing.
            override fun afterTextChanged(editable: Editable) {
                val s = editable.toString()
                productMultiSelectPackAdapter?.filter(s){

                }
            }
        })
    }

    private fun rcyl() {
        val ottRecyleView: RecyclerView? = requireView().findViewById<RecyclerView>(R.id.ottRecycleView)
        if (ottRecyleView != null) {
            ottRecyleView.setLayoutManager(LinearLayoutManager(context))
        }
        // The adapter starts with an empty list and the OTT type; fetchPlans and getPackSuccess
        // later replace its items.
        productMultiSelectPackAdapter =
            ProductMultiSelectPackAdapter(requireContext(), this, ArrayList(), OTT)
        val ottRecyleView2: RecyclerView? =
            requireView().findViewById<RecyclerView>(R.id.ottRecycleView)
        ottRecyleView2?.setAdapter(productMultiSelectPackAdapter)
        // Tapping a pack's channel action fetches channels by that product's id. On success the
        // list is shown only if the hosting activity is not finishing. On error the message goes
        // through getPackFailure, which shows it only while the activity is alive and the message
        // is non-null.
        productMultiSelectPackAdapter?.setChannelClickListener { product ->
            if (channelListApi != null) {
                ProgressDialogUtility.showDialog(
                    context,
                    context?.getString(R.string.pg_fetching_channels)
                )
                channelListApi?.fetchChannels(
                    product.productid.toString(),
                    object : ApiResponseListener<List<String>?> {
                        override fun success(channels: List<String>?) {
                            ProgressDialogUtility.dismissDialog()
                            if (!(context as Activity).isFinishing) AlertDialogUtility.showChannelList(
                                context, channels
                            )
                        }

                        override fun error(error: String) {
                            ProgressDialogUtility.dismissDialog()
                            getPackFailure(error)
                        }
                    })
            }
        }
    }

    /**
     * One listener serves both buttons and dispatches by view id; init attaches it to each.
     */
    private val clickListener: (view: View) -> Unit = { view ->
        when (view.id) {
            R.id.btnAddOttPack -> {
                enterCan()
            }

            R.id.button_checkout -> {
                confirmSubscribe()
            }
        }
    }

    private fun confirmSubscribe() {
        Utility.hideKeyboard(context as AppCompatActivity?)
        var totalPrice = 0
        var totalConnection = 0
        // totalPrice sums channelcount over the checked items, while totalConnection is
        // overwritten each pass and ends as the last item's activechannelcount. For example, items
        // with channelcount 5 and 7 and activechannelcount 3 and 4 give totalPrice 12 and
        // totalConnection 4.
        val checkedItems = productMultiSelectPackAdapter?.checkedItems
        if (checkedItems != null) {
            for (packs in checkedItems) {
                totalConnection = packs.activechannelcount
                totalPrice = totalPrice + packs.channelcount
            }
        }
        if (context != null) {
            ProgressDialogUtility.showDialog(context, "Subscribing...")
           // The result arrives at slabSlabslcingSuccss or slabSlabSlcingFilure, and both dismiss
           // this progress dialog through openConfirmDetailPage.
           val slabSlicingApi=  SlabSlicingApi(context, this, totalPrice, totalConnection)
            slabSlicingApi.slabSlicing()

        }
    }

    private fun enterCan() {
        Utility.hideKeyboard(context as AppCompatActivity?)
        val etCan: EditText? = requireView().findViewById(R.id.etCustomerId)
        can = etCan?.text.toString()
        // The error and early return happen only when Utility.nullCheck rejects the CAN while
        // rootView and context exist; in every other case the lookup proceeds.
        if (!Utility.nullCheck(can) && rootView != null && context != null) {
            val messageStr = context!!.getString(R.string.enter_can_stb_smc)
            KotlinUtils.showError(activity, messageStr)
            return
        }
        fetchPlans(can)
    }

    private fun fetchPlans(can: String?) {
        // Clears the previous results and hides checkout and search while the new lookup runs;
        // getPackSuccess makes both visible again.
        productMultiSelectPackAdapter?.setItems(ArrayList())
        val button = requireView().findViewById<Button>(R.id.button_checkout)
        button?.setVisibility(View.GONE)

        val planSearch: EditText? = requireView().findViewById(R.id.edittext_search_plan)
        planSearch?.setVisibility(View.GONE)
        ProgressDialogUtility.showDialog(
            context,
            context?.getString(R.string.pg_fetching_customer_detail)
        )
        // The outcome comes back through onFetchSuccess or onFetchFailure.
        stbReturnGetCustomerApi = StbReturnGetCustomerApi(context, can, this, true)
        stbReturnGetCustomerApi?.getCustomerDetails()
    }

    override fun onFetchSuccess(`object`: CustomerStbReturn?) {
        ProgressDialogUtility.dismissDialog()
        // A null result or an unregistered mobile number both lead to the dialog instead of
        // loading packs.
        if ( `object`!=null &&  `object`.isMobileRegistered) getPlans() else displayPopUp()
    }

    override fun onFetchFailure(errorCode: Int, errorMessage: String) {
        // The progress dialog is dismissed and the error is shown only while the fragment is added
        // and visible; otherwise the progress dialog is left as it is.
        if (context != null && isAdded && isVisible && context != null) {
            ProgressDialogUtility.dismissDialog()
            KotlinUtils.showError(activity, errorMessage)
        }
    }

    private fun displayPopUp() {
        // Any earlier dialog is dismissed before the reference is replaced.
        if (ottPackUpdateMobileNumberDialogFragment != null) {
            ottPackUpdateMobileNumberDialogFragment!!.dismiss()
        }
        ottPackUpdateMobileNumberDialogFragment =
            can?.let { OttPackUpdateMobileNumberDialogFragment(it) }
        ottPackUpdateMobileNumberDialogFragment?.setOnCallbackClickListener { b ->
            if (b) getPlans()
        }
        ottPackUpdateMobileNumberDialogFragment?.isCancelable = false
        // The tag lookup keeps a second copy from being added while one is attached; show is
        // posted to the view's queue so it runs after the current callback returns.
        if (context != null && childFragmentManager.findFragmentByTag(OTP_DIALOG_TAG) == null) {
            view?.post {
                ottPackUpdateMobileNumberDialogFragment?.show(
                    childFragmentManager, OTP_DIALOG_TAG
                )
            }
        }
    }

    /**
     * Nothing happens per pack toggle; totals are taken from the checked items at checkout.
     */
    override fun addPack(isAdd: Boolean, price: String) {}
    override fun getPackSuccess(productInfoArrayList: ArrayList<ResponseGetPacks?>?) {
        ProgressDialogUtility.dismissDialog()
        val button = requireView().findViewById<Button>(R.id.button_checkout)
        button?.visibility = View.VISIBLE

        val planSearch: EditText? = requireView().findViewById(R.id.edittext_search_plan)
        planSearch?.setVisibility(View.VISIBLE)

        val tempSlabdetailspacks: java.util.ArrayList<ResponseGetPacks> =
            java.util.ArrayList<ResponseGetPacks>()
        // Packs of type "ott", "slab" and "ott" put two packs in the adapter and one in
        // tempSlabDetails.
        tempSlabDetails.clear()
        if (productInfoArrayList != null && productInfoArrayList.isNotEmpty()) {
            for (packs in productInfoArrayList) {
                if (packs!!.producttypename != "slab") tempSlabdetailspacks.add(
                    packs
                )
                if (packs.producttypename == "slab") tempSlabDetails.add(
                    packs
                )
            }
        }

        productMultiSelectPackAdapter?.setItems(tempSlabdetailspacks)
    }



    /**
     * Called from onFetchSuccess and from the dialog's positive callback, and it uses the current
     * can.
     */
    fun getPlans() {
        ProgressDialogUtility.showDialog(
            context,
            context?.getString(R.string.fetching_details)
        )
        getPacksApi =
            GetPacksApi(context, this, can, "OTT")
        getPacksApi?.getPacksPacks()
    }

    override fun getPackFailure(errorInfo: String?) {
        // The casts assume the context is an Activity; the error is skipped once that activity is
        // finishing or destroyed.
        if (context != null && !(context as Activity?)!!.isFinishing && errorInfo != null && !(context as Activity?)!!.isDestroyed) {
            ProgressDialogUtility.dismissDialog()
            KotlinUtils.showError(activity, errorInfo)
        }
    }

    override fun slabSlabslcingSuccss(responseSlabDetailArrayList: ArrayList<ResponseSlabDetail>?) {
        openConfirmDetailPage(responseSlabDetailArrayList)
    }

    override fun slabSlabSlcingFilure(errorMsg: String?) {
        // Passing null makes checkout continue with zero additional NCF price and tax.
        openConfirmDetailPage(null)
    }

    private fun openConfirmDetailPage(responseSlabDetailArrayList: java.util.ArrayList<ResponseSlabDetail>?) {
        try {
            ProgressDialogUtility.dismissDialog()
            // Slab amounts are only summed when getPackSuccess has collected at least one "slab"
            // pack. Otherwise additionalNcfPrice and additionalNcfTax stay 0.
            val isSlabFilterSuccess = !tempSlabDetails.isEmpty()
            var additionalNcfPrice = 0f
            var additionalNcfTax = 0f

            if (isSlabFilterSuccess) {
                if (responseSlabDetailArrayList != null && !responseSlabDetailArrayList.isEmpty()) {
                    // For each slab detail whose productid matches a pack kept in tempSlabDetails,
                    // its lconcfprice is added to additionalNcfPrice and its lconcftax to additionalNcfTax. For example,
                    // two matches priced 10 and 15 with tax 1.8 and 2.7 give additionalNcfPrice 25 and additionalNcfTax
                    // 4.5.
                    for (slabDetail in responseSlabDetailArrayList) {
                        for (packs in tempSlabDetails) {
                            if (slabDetail.productid == packs!!.productid) {
                                additionalNcfPrice = additionalNcfPrice + slabDetail.lconcfprice
                                additionalNcfTax = additionalNcfTax + slabDetail.lconcftax
                            }
                        }
                    }
                }
            }

            val checkedItems = productMultiSelectPackAdapter?.checkedItems
            // The confirmation page opens only when at least one pack is checked.
            if (checkedItems != null && checkedItems.isNotEmpty() && context != null) {
                // The trim predicate strips leading and trailing characters at or below a space,
                // including control characters.
                val userName = can.toString().trim { it <= ' ' }

                ConfirmDetailsActivity.open(
                    context, checkedItems, userName, OTT, additionalNcfPrice, additionalNcfTax, "", "", ""
                )
                // After the page opens, the selection and list are emptied, so the user must fetch
                // packs again.
                productMultiSelectPackAdapter?.clearChecked()
                productMultiSelectPackAdapter?.clearItems()
            } else {
                if (context != null) AlertDialogUtility.showError(
                    context,
                    "Select any Plan"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * cancel is called on each API kept in a field; SlabSlicingApi lives only inside
     * confirmSubscribe and is not cancelled here.
     */
    override fun onDestroy() {
        if (stbReturnGetCustomerApi != null) stbReturnGetCustomerApi!!.cancel()
        getPacksApi?.cancel()
        channelListApi?.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * displayPopUp uses this tag to find an already attached mobile-number dialog.
         */
        private const val OTP_DIALOG_TAG = "OTP-DIALOG-TAG"
        const val OTT = "OTT"
    }
}
