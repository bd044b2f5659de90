/*
 * A fragment for returning a set-top box to stock, run in two steps. The validate button checks
 * the typed identifier and starts a customer lookup through StbReturnGetCustomerApi. That lookup
 * calls back onFetchSuccess or onFetchFailure. A successful lookup stores its result in
 * customerStbReturn and shows the details group. The return-to-stock button then sends that stored
 * deviceId and hwContractId through StbReturnApi, whose callbacks reset the form or show an error.
 */
package com.evritix.nxtdigital.lcoapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.apis.StbReturnApi
import com.evritix.nxtdigital.lcoapp.apis.StbReturnGetCustomerApi
import com.evritix.nxtdigital.lcoapp.objects.CustomerStbReturn
import com.evritix.nxtdigital.lcoapp.objects.Success
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility
import com.evritix.nxtdigital.lcoapp.utils.Utility

import kotlinx.android.synthetic.main.fragment_stb_return_fragmentt.*

class StbReturnFragment : Fragment(), StbReturnGetCustomerApi.StbReturnGetCustomerApiInterface,
    StbReturnApi.StbReturnApiInterface {

    private var rootView: View? = null
    private var stbReturnGetCustomerApi: StbReturnGetCustomerApi? = null
    // Set only in onFetchSuccess and read by the return-to-stock button. Until a lookup succeeds,
    // the return request gets an empty deviceId and a null hwContractId.
    private var customerStbReturn: CustomerStbReturn? = null
    private var stbReturnApi: StbReturnApi? = null
    // Set true by both show helpers and false by both dismiss helpers.
    private var isApiLoading = false

    private fun init() {
        buttonValidate?.setOnClickListener {
            Utility.hideKeyboard(context as AppCompatActivity?)
            // The lookup object is built before the input is checked, so it exists even when the
            // input is rejected. onDestroy cancels whichever one was built last.
            stbReturnGetCustomerApi =
                StbReturnGetCustomerApi(context, editTextCanNumber?.text.toString(), this)
            val customerId = editTextCanNumber?.text.toString()

            if (customerId.isNotEmpty()) {
                // Both rejection branches show the same message. For example, "12345" is non-empty
                // but only 5 characters long, so it is rejected, while any input of 10 or more
                // characters starts the lookup.
                if (customerId.length < 10) {
                    Toast.makeText(activity, getString(R.string.error_customer_id), Toast.LENGTH_LONG).show()
                } else {
                    showButtonValidateProgressDialog()
                    stbReturnGetCustomerApi?.getCustomerDetails()
                }
            } else {
                Toast.makeText(activity, getString(R.string.error_customer_id), Toast.LENGTH_LONG).show()
            }
        }

        buttonReturnToStock?.setOnClickListener {
            showProgressDialog()
            // The request is built from the last successful lookup, so it needs the validate step
            // to have completed first.
            stbReturnApi = StbReturnApi(context, customerStbReturn?.deviceId ?: "", customerStbReturn?.hwContractId, this)
            stbReturnApi?.returnStbStock()
        }

        buttonCancel?.setOnClickListener {
            handleButtons()
        }
    }


    // Dims and disables only the return and cancel buttons. Validate is already hidden while the
    // details group is shown.
    private fun showProgressDialog() {
        isApiLoading = true
        progressBar?.visibility = View.VISIBLE
        buttonReturnToStock?.alpha = 0.5f
        buttonCancel?.alpha = 0.5f
        buttonReturnToStock?.isClickable = false
        buttonCancel?.isClickable = false
    }

    private fun dismissProgressDialog() {
        isApiLoading = false
        progressBar?.visibility = View.GONE
        buttonReturnToStock?.alpha = 1f
        buttonCancel?.alpha = 1f
        buttonReturnToStock?.isClickable = true
        buttonCancel?.isClickable = true
    }

    // Hides the validate button instead of disabling it, so it cannot be tapped twice during the
    // lookup.
    private fun showButtonValidateProgressDialog() {
        isApiLoading = true
        progressBar?.visibility = View.VISIBLE
        buttonValidate?.visibility = View.GONE
    }

    private fun dismissButtonValidateProgressDialog() {
        isApiLoading = false
        progressBar?.visibility = View.GONE
        buttonValidate?.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_stb_return_fragmentt, container, false)
        return rootView
    }

    // Listeners are attached here because the synthetic view properties need the inflated view.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }


    override fun onDestroy() {
        // Only the lookup request is cancelled here. A return request that is still running is
        // left alone.
        stbReturnGetCustomerApi?.cancel()
        super.onDestroy()
    }

    override fun onFetchSuccess(result: CustomerStbReturn?) {
        dismissButtonValidateProgressDialog()
        result?.let {
            customerStbReturn = it
            buttonValidate?.visibility = View.GONE
            groupDetails?.visibility = View.VISIBLE
            editTextCanNumber?.isEnabled = false
            // When the typed text equals the returned customerId, the input was a customer id, so
            // the second field shows the serial number. Otherwise the input is treated as a serial
            // number and the customer id is shown. For example, typing "1234567890" when
            // customerId is "1234567890" shows serialNo.
            if (editTextCanNumber?.text.toString() == result.customerId) {
                textViewCustomerName?.setText(result.firstName)
                textViewTitleCustomerNumber?.text = context?.getString(R.string.serialNumber)
                textViewCustomerNumber?.setText(result.serialNo)
                textViewCustomerIdTitle?.text = context?.getString(R.string.customerid)
            } else {
                textViewCustomerName?.setText(result.firstName)
                textViewTitleCustomerNumber?.text = context?.getString(R.string.customerid)
                textViewCustomerNumber?.setText(result.customerId)
                textViewCustomerIdTitle?.text = context?.getString(R.string.serialNumber)
            }
        }
    }

    override fun onFetchFailure(errorCode: Int, errorString: String) {
        // Brings the validate button back so the user can retry.
        dismissButtonValidateProgressDialog()
        AlertDialogUtility.showError(activity, errorString)
    }

    override fun onFetchReturnStockSuccess(result: Success?) {
        dismissProgressDialog()
        // getString needs an attached fragment, so the toast and reset are skipped once the
        // fragment is detached. The progress state is still cleared before this check.
        if (!isAdded) return
        Toast.makeText(activity, getString(R.string.success_stb_return), Toast.LENGTH_LONG).show()
        handleButtons()
    }

    // Returns the screen to its input state after a successful return or a cancel.
    // customerStbReturn keeps its last value.
    private fun handleButtons() {
        editTextCanNumber?.isEnabled = true
        editTextCanNumber?.setText("")
        groupDetails?.visibility = View.GONE
        buttonValidate?.visibility = View.VISIBLE
        textViewCustomerIdTitle?.text = context?.getString(R.string.customerid_serialno)
    }

    override fun onFetchReturnStockFailure(errorCode: Int, errorString: String) {
        dismissProgressDialog()
        AlertDialogUtility.showError(activity, errorString)
    }

}
