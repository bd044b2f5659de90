/*
 * Lists customers whose expiry date falls in the next three days or in the past three days, lets
 * the user tick rows, and sends the ticked customers an SMS. Choosing a radio button builds a
 * dd-MM-yyyy date window and asks ExpiryLIstApi for page 1. When the list comes to rest near the
 * end of a full page, the scroll listener asks for the next page. The result callbacks add rows to
 * totalCustomerList, step the page counter back when a request fails or returns nothing, and show
 * or hide the list, the select-all box and the send button. isPaginated, isApiCalled and page are
 * shared between the scroll listener and these callbacks, so each request sets them before it
 * starts.
 */
package com.evritix.nxtdigital.lcoapp.ui.sendsms

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.apis.ExpiryLIstApi
import com.evritix.nxtdigital.lcoapp.apis.SendSMSApi
import com.evritix.nxtdigital.lcoapp.fragments.UpdateCustomerFragment
import com.evritix.nxtdigital.lcoapp.models.CustomerDataForSendSMS
import com.evritix.nxtdigital.lcoapp.objects.Expiry
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility
import com.evritix.nxtdigital.lcoapp.utils.KotlinUtils
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implements both API callback interfaces, so it passes itself as the listener to the expiry-list
 * and send-SMS calls.
 */
class SendSMSFragment: Fragment() , ExpiryLIstApi.AddressApiInterface, SendSMSApi.SendSMSApiInterface {
    lateinit var sendSMSAdapter: SendSMSAdapter
    /**
     * True while the pending request is for a later page rather than a new radio selection. The
     * callbacks use it to decide whether to clear the rows and hide the views.
     */
    private var isPaginated = false
    /**
     * Set when a next-page request starts and cleared by the callbacks, so a repeated idle event
     * cannot start a second request for the same page.
     */
    private var isApiCalled = false
    private var page = 1
    /**
     * Page size. A row count that is a multiple of 15 means another page may exist: 30 rows asks
     * for page 3, while 37 rows stops paging.
     */
    private val itemsPerPage = 15
    /**
     * Date window of the last request. Both are null until a radio button has been handled, and
     * while either is null no request is made.
     */
    private var finalFromDate: String? = null
    private var finalToDate: String? = null
    private var expiryListApi : ExpiryLIstApi? = null
    var recyclerViewCustomerInfo: RecyclerView? = null
    var radioGroupExpiry: RadioGroup? = null
    var textSMSTemplate: TextView? = null
    private var radioBtnExpiryIn3Days: RadioButton? = null
    private var radioBtnExpiredIn3Days: RadioButton? = null
    var btnSelectAll: CheckedTextView? = null
    /**
     * Rows from every page loaded so far. The whole list is handed to the adapter on each
     * successful fetch.
     */
    private val totalCustomerList = mutableListOf<Expiry>()

    companion object

    /**
     * Resets state for a fresh load: drops all rows and puts the page counter back to 1.
     */
    private fun clearData() {
        totalCustomerList.clear()
        if(sendSMSAdapter != null) {
            sendSMSAdapter.notifyDataSetChanged()
        }
        page = 1
    }
    @SuppressLint("CutPasteId")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_send_sms, container, false)
        // Initialize RecyclerView and adapter
        recyclerViewCustomerInfo = view.findViewById(R.id.recyclerViewCustomerInfo)
        radioGroupExpiry = view.findViewById(R.id.groupOfRadioButtons)
        textSMSTemplate = view.findViewById(R.id.txtSMSTemplate)
        radioBtnExpiryIn3Days = view.findViewById(R.id.radioExpiryIn3Day)
        radioBtnExpiredIn3Days = view.findViewById(R.id.radioExpiredIn3Days)
        val btnSendSMS = view.findViewById<Button>(R.id.btnSendSMS)
        btnSelectAll = view.findViewById(R.id.btnSelectAll)

        sendSMSAdapter = SendSMSAdapter()
        // On every check change, the send button shows when any row is checked, otherwise it
        // follows the changed row's own state. The select-all box is then synced with
        // isCheckedAll.
        sendSMSAdapter.setOnItemCheckedListener(object : OnItemCheckedListener {
            override fun onItemChecked(expiry: Expiry) {
              if(this@SendSMSFragment::sendSMSAdapter.isInitialized) {
                  val checkedItems = sendSMSAdapter.getCheckedItems1()
                  if (checkedItems != null && checkedItems.isNotEmpty()) {
                      btnSendSMS.visibility = View.VISIBLE
                  } else {
                      btnSendSMS.visibility = View.GONE
                      if (expiry.isSelected) {
                          btnSendSMS.visibility = View.VISIBLE
                      } else {
                          btnSendSMS.visibility = View.GONE
                      }
                  }

              }
                else {
                  btnSendSMS.visibility = View.GONE
              }
                btnSelectAll?.isChecked = sendSMSAdapter.isCheckedAll()
            }
        })
        recyclerViewCustomerInfo?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerViewCustomerInfo?.adapter = sendSMSAdapter
        // Sets the send button's first visibility from whatever rows the adapter already reports
        // as checked.
        if(this::sendSMSAdapter.isInitialized) {
            val checkedItems = sendSMSAdapter.getCheckedItems1()
            if( checkedItems == null || checkedItems.isEmpty()) {
                btnSendSMS.visibility = View.GONE
            } else {
                btnSendSMS.visibility = View.VISIBLE
            }

        } else {
            btnSendSMS.visibility = View.GONE
        }
        initPagination()
        // Opens UpdateCustomerFragment for the tapped customer's id, replacing the contents of
        // R.id.container without adding the transaction to the back stack.
        sendSMSAdapter.setChannelClickListener { expiry ->
            val fragment = UpdateCustomerFragment()
            val bundle = Bundle()
            bundle.putString("customerid", expiry.customerid)
            fragment.arguments = bundle
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }
        implementRadioGroupCheckedChnageListener()
        btnSendSMS.setOnClickListener {
            handleBtnSendSMS()
        }
        // The checked state is read before it is flipped, so the button follows the new state:
        // going from unticked to ticked shows send, going from ticked to unticked hides it. The
        // adapter is then told the new state.
        btnSelectAll?.setOnClickListener {
            if (btnSelectAll?.isChecked == true) {
                btnSendSMS.visibility = View.GONE
            } else {
                btnSendSMS.visibility = View.VISIBLE
            }
            btnSelectAll?.isChecked = !(btnSelectAll?.isChecked ?: false)
            if (sendSMSAdapter != null) {
                btnSelectAll?.isChecked?.let { isChecked -> sendSMSAdapter.toggleSelect(isChecked) }
            }
        }

        return view
    }
    /**
     * The progress dialog shown here is dismissed by the send callbacks, and only when they
     * receive a non-empty message.
     */
    private fun handleBtnSendSMS() {
        ProgressDialogUtility.showDialog(context, getString(R.string.sending_sms_please_wait))
        val selectedItems = sendSMSAdapter.getCheckedItems1()
        var customerData = ArrayList<CustomerDataForSendSMS>()

        if(selectedItems.isNotEmpty()) {
            for (items in selectedItems) {
                val customerid = items.customerid
                val mobileno = items.mobileno
                customerData.add(CustomerDataForSendSMS(customerid, mobileno))
            }
        }
        // sms2 marks the upcoming-expiry template and sms4 the already-expired one. The code
        // follows whichever radio button is checked at the moment of sending.
        var categoryCode = ""
        if (radioBtnExpiryIn3Days?.isChecked == true) {
            categoryCode = "sms2"
        } else if (radioBtnExpiredIn3Days?.isChecked == true) {
            categoryCode = "sms4"
        }
        SendSMSApi(requireContext(), categoryCode, customerData, this).sendExpirySms()
    }

    private fun implementRadioGroupCheckedChnageListener() {
        // Each new selection unticks select-all and clears isPaginated, so the callback treats the
        // page-1 response as a fresh load and replaces the old rows.
        radioGroupExpiry?.setOnCheckedChangeListener { radioGroup, checkedId ->
                btnSelectAll?.isChecked = false
                isPaginated = false
                if (checkedId == R.id.radioExpiryIn3Day && checkedId != -1) {
                    executeTheExpiryIn3Days(1, checkedId)
                } else if (checkedId == R.id.radioExpiredIn3Days && checkedId != -1) {
                    executeTheExpiryIn3Days(1, checkedId)
                }
        }
    }

    /**
     * Builds the window from today's date. Expiry runs from today to today plus 3 days; expired
     * runs from today minus 3 days to today. Calendar.add rolls over month ends, so on the 29th of
     * a 30-day month the expiry window ends on the 2nd of the next month. Any other id keeps the
     * previous window.
     */
    private fun executeTheExpiryIn3Days(page: Int, checkedId: Int) {
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val currentDate = Calendar.getInstance().time
        val formattedDate = sdf.format(currentDate)
        val calendar = Calendar.getInstance()
        calendar.time = currentDate
        var textToDisplay = ""

        when (checkedId) {
            R.id.radioExpiryIn3Day -> {
                textToDisplay = "EXPIRY"
                textSMSTemplate?.visibility = View.VISIBLE
                textSMSTemplate?.text = requireContext().getString(R.string.txt_sms_template_expiry)
                calendar.add(Calendar.DAY_OF_MONTH, 3)
                if (context != null) {
                    ProgressDialogUtility.showDialog(context, "fetching details...")
                }
                finalFromDate = formattedDate
                finalToDate = sdf.format(calendar.time)
            }

            R.id.radioExpiredIn3Days -> {
                textToDisplay = "EXPIRED"
                textSMSTemplate?.visibility = View.VISIBLE
                textSMSTemplate?.text = requireContext().getString(R.string.txt_sms_template_expired)
                calendar.add(Calendar.DAY_OF_MONTH, -3)
                finalFromDate = sdf.format(calendar.time)
                finalToDate = formattedDate
            }
        }
        // Copies the fields to locals so the null check can smart-cast them to non-null strings.
        val fromDate = finalFromDate
        val toDate = finalToDate
        expiryListApi = if (fromDate != null && toDate != null) {
            ExpiryLIstApi(context, null, fromDate, toDate, page, this, textToDisplay, "SENDSMS")
        } else null
        expiryListApi?.getExpiryList()
    }
    private fun initPagination() {
        recyclerViewCustomerInfo?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The helper supplies the first visible position and the last completely visible
                // position used below.
                val mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView)
                val visibleItemCount = recyclerView.childCount
                val totalItemCount = recyclerView.layoutManager?.itemCount
                val lastCompletelyVisibleItemPosition =
                    mRecyclerViewHelper.findLastCompletelyVisibleItemPosition()
                val firstVisibleItemPosition = mRecyclerViewHelper.findFirstVisibleItemPosition()
                // Pages only while the list is idle, the view is within one screen of
                // the end, and no request is in flight. isApiCalled stops a repeated idle event
                // from firing the same page twice.
                if (sendSMSAdapter != null && this@SendSMSFragment::sendSMSAdapter.isInitialized && newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItemPosition + visibleItemCount >= sendSMSAdapter!!.itemCount - visibleItemCount && !isApiCalled) {
                    // Example: 15 rows, 8 children on screen, first visible at 7. Then 7 + 8 = 15
                    // ≥ 15 − 8 = 7, and 15 % 15 == 0, so page 2 is requested for the checked radio
                    // button.
                    val currentTotalCount = sendSMSAdapter!!.itemCount
                    // Only request the next page when the current one came back full
                    if (currentTotalCount % itemsPerPage == 0) {
                        isApiCalled = true
                        isPaginated = true
                        // The page number is advanced before the request. onFetchExpiryListSuccess
                        // rolls it back when the page is empty.
                        page += 1
                        radioGroupExpiry?.let {
                            executeTheExpiryIn3Days(page, it.checkedRadioButtonId)
                        }
                    }
                }
                if (lastCompletelyVisibleItemPosition == totalItemCount!! - 2 && totalCustomerList[totalItemCount - 1] == null) {
                    recyclerView.smoothScrollToPosition(totalItemCount)
                }
            }
        })
    }

    /**
     * On a fresh load the old rows are cleared, and the send button is hidden on every failure.
     * The remaining clean-up runs only when the failure carries a message.
     */
    override fun onFetchExpiryListFailure(message: String?) {
        if(!isPaginated) {
            clearData()
        }
        val btnSendSMS = requireView().findViewById<Button>(R.id.btnSendSMS)
        btnSendSMS.visibility = View.GONE
        if (message != null && message.isNotEmpty()) {
            // Once a failure with a message arrives, isApiCalled is cleared so a later idle scroll
            // can request the same page again. Rows already loaded stay visible.
            isApiCalled = false
            if (isPaginated) {
                // Undoes the increment made in the scroll listener, so the next idle scroll asks
                // for the same page again.
                page--
            }
            ProgressDialogUtility.dismissDialog()
            if (!isPaginated) {
                recyclerViewCustomerInfo?.visibility = View.GONE
                btnSelectAll?.visibility = View.GONE
            }
            // The error dialog is shown only while the activity is attached and not finishing.
            if(requireContext() != null && activity != null && !requireActivity().isFinishing) {
                AlertDialogUtility.showMessage(requireContext(), "Error" , message)
            }
            sendSMSAdapter.clearSelection()
        }
    }

    /**
     * An empty result steps the page counter back. On a later page this undoes the scroll
     * listener's increment: an empty page 3 leaves page at 2. On a fresh load, clearData then sets
     * it to 1 anyway.
     */
    override fun onFetchExpiryListSuccess(result: List<Expiry>, newPage: Int) {
        if(result.size == 0 ) {
            page--
        }
        if(!isPaginated) {
            clearData()
        }
        if(context != null) {
            ProgressDialogUtility.dismissDialog()
        }
        // A first-page response empties the adapter's items and selection before the accumulated
        // list is set.
        if (newPage == 1) {
            if(this::sendSMSAdapter.isInitialized) {
                sendSMSAdapter!!.clear()
                sendSMSAdapter!!.clearSelection()
            }
        }
        // Later pages that come back empty leave the existing list and select-all box visible.
        if (result.size > 0) {
            ProgressDialogUtility.dismissDialog()
            recyclerViewCustomerInfo?.visibility = View.VISIBLE
            btnSelectAll?.visibility = View.VISIBLE
        } else if (!isPaginated) {
            recyclerViewCustomerInfo?.visibility = View.GONE
            btnSelectAll?.visibility = View.GONE
        }
        isApiCalled = false
        totalCustomerList.addAll(result)
        // Hands over the accumulated list with the fixed label "EXPIRY", whichever radio button is
        // selected.
        sendSMSAdapter!!.setItems(totalCustomerList, newPage, "EXPIRY")
        if(sendSMSAdapter!!.itemCount <=0){
            KotlinUtils.showError(
                activity,
                requireContext().getString(R.string.no_data_found)
            )
        }
    }

    /**
     * A failure without a message leaves the progress dialog open and keeps the selection.
     */
    override fun onSendSMSFailure(message: String?) {
        if (message != null && message.isNotEmpty()) {
            ProgressDialogUtility.dismissDialog()
            KotlinUtils.showError(
                activity,
                message
            )
            sendSMSAdapter.clearSelection()
        }
    }

    /**
     * On success with a non-empty reply, shows the app's own sent-successfully string rather than
     * the server's message, then clears the selection and unticks select-all.
     */
    override fun onSendSMSSuccess(message: String) {
        if (message.isNotEmpty()) {
            ProgressDialogUtility.dismissDialog()
            KotlinUtils.showError(activity, getString(R.string.txt_sms_sent_successfully))
            sendSMSAdapter.clearSelection1()
            if (btnSelectAll?.isChecked == true) {
                btnSelectAll?.isChecked = false
            }
        }
    }
}
