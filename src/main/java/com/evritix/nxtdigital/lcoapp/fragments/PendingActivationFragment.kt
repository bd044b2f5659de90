/*
 * Screen that looks up a customer by the number typed into the CAN field, shows their name, then
 * loads their pending activation packs into a searchable multi-select list whose checked packs can
 * be passed on for confirmation. Pressing the details button validates the number and creates both
 * API objects. It then requests customer details, and only that success callback requests the
 * pending plans, so the two calls always run in that order. The progress dialog opens before the
 * first request and is only closed by a failure or by the pending-plans result, so it stays up
 * across both requests.
 */
package com.evritix.nxtdigital.lcoapp.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evritix.nxtdigital.lcoapp.ConfirmDetailsActivity
import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.adapters.ProductMultiSelectPackAdapter
import com.evritix.nxtdigital.lcoapp.apis.CustomerDetailApi
import com.evritix.nxtdigital.lcoapp.apis.PendingActivationsApi
import com.evritix.nxtdigital.lcoapp.objects.Customer
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility
import com.evritix.nxtdigital.lcoapp.utils.Utility

import org.json.JSONObject

class PendingActivationFragment: Fragment(), PendingActivationsApi.PendingActivationsInterface,
                                  CustomerDetailApi.CustomerDetailInterface,
                                  ProductMultiSelectPackAdapter.AddPackInterface {
    private var productAdapter: ProductMultiSelectPackAdapter? = null
    private var pendingActivationsApi: PendingActivationsApi? = null
    private var customerDetailApi: CustomerDetailApi? = null
    private var rootView: View? = null
    private var isApiLoading: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_pending_activations, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Both API objects stay null until the first valid lookup, so the ?. calls skip them. Only the
     * most recently created pair is cancelled.
     */
    override fun onDestroy() {
        pendingActivationsApi?.cancel()
        customerDetailApi?.cancel()
        super.onDestroy()
    }

    private fun init() {
        rootView?.findViewById<RecyclerView>(R.id.pendingRecyclerView)?.let {recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
        // The adapter is null if the fragment has no context yet. It starts with an empty list and
        // is tagged with PENDING_CLASS.
        productAdapter = this.context?.let {
            ProductMultiSelectPackAdapter(it, this, arrayListOf(), PENDING_CLASS)
        }
        rootView?.findViewById<RecyclerView>(R.id.pendingRecyclerView)?.adapter = productAdapter
        rootView?.findViewById<Button>(R.id.btnDetails)?.setOnClickListener {
            fetchCustomerDetails()
        }
        rootView?.findViewById<Button>(R.id.btnConfirm)?.setOnClickListener {
            confirmSubscribePlans()
        }
        rootView?.findViewById<EditText>(R.id.editTextSearch)?.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Each edit filters the adapter by the whole current text. The completion callback is
            // empty.
            override fun afterTextChanged(s: Editable) {
                s.toString().let{productAdapter?.filter(it){}}
            }

        })
    }

    /**
     * Per-pack selections are not tracked here. The checked items are read from the adapter only
     * when confirming.
     */
    override fun addPack(selection: Boolean, price: String) {}

    private fun confirmSubscribePlans() {
        Utility.hideKeyboard(this.context as AppCompatActivity?)
        // A null checkedItems (no adapter) and an empty selection both end in the same no-plan
        // error.
        productAdapter?.checkedItems?.let {
            if (it.isNotEmpty()) {
                // Besides the checked packs, this passes the CAN field's current text and the
                // class tag, with zeros and empty strings for the remaining arguments.
                ConfirmDetailsActivity.open(context, it, rootView?.findViewById<EditText>(R.id.editTextCanNumber)?.text.toString(),
                    PENDING_CLASS, 0f, 0f, "", "", "")
                // The selection and the list are cleared right after launching, so coming back
                // needs a fresh lookup.
                productAdapter?.clearChecked()
                productAdapter?.clearItems()
            } else
                AlertDialogUtility.showError(activity, context?.getString(R.string.no_plan))
        } ?: kotlin.run {
            AlertDialogUtility.showError(activity, context?.getString(R.string.no_plan))
        }
    }

    private fun fetchCustomerDetails() {
        Utility.hideKeyboard(this.context as AppCompatActivity?)
        val cardNumber = rootView?.findViewById<EditText>(R.id.editTextCanNumber)?.text.toString()

        // Confirm, the details group and search are hidden before each lookup, so results from a
        // previous customer can't be acted on while the new one loads.
        if (rootView?.findViewById<Button>(R.id.btnConfirm)?.visibility == View.VISIBLE) {
            rootView?.findViewById<Button>(R.id.btnConfirm)?.visibility = View.GONE
        }
        if (rootView?.findViewById<Group>(R.id.groupDetails)?.visibility == View.VISIBLE) {
            rootView?.findViewById<Group>(R.id.groupDetails)?.visibility = View.GONE
        }

        if (rootView?.findViewById<EditText>(R.id.editTextSearch)?.visibility == View.VISIBLE) {
            rootView?.findViewById<EditText>(R.id.editTextSearch)?.visibility = View.GONE
        }

        // Each press creates new API objects and drops the references to the previous ones.
        pendingActivationsApi = PendingActivationsApi(context, this, cardNumber, "PENDING")
        customerDetailApi = CustomerDetailApi(context, this, cardNumber)

        // An empty number, or one shorter than 10 characters (for example "123456789"), clears the
        // list and shows a toast without any request. Ten or more characters go ahead, with no
        // upper limit or digit check here.
        when (cardNumber.isNotEmpty()) {
            true -> {
                when (cardNumber.length < 10) {
                    true -> {
                        productAdapter?.setItems(arrayListOf())
                        Toast.makeText(context, getString(R.string.error_customer_id), Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        // This also hides the details button, so another lookup can't start until
                        // the dialog is dismissed.
                        showProgressDialog()
                        customerDetailApi?.fetchCustomerDetail()
                    }
                }
            }
            else -> {
                productAdapter?.setItems(arrayListOf())
                Toast.makeText(context, getString(R.string.error_customer_id), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The dialog is deliberately left open here. The chained pending-plans request closes it in
     * either of its callbacks.
     */
    override fun onFetchCustomerDetailSuccess(result: JSONObject) {
        val customer = Customer(result)
        rootView?.findViewById<TextView>(R.id.textViewCustomerName)?.text =
            context?.getString(R.string.customer_name, customer.firstname, customer.lastname)
        rootView?.findViewById<Group>(R.id.groupDetails)?.visibility = View.VISIBLE
        pendingActivationsApi?.getPendingActionPlans()
    }

    /**
     * The details group stays hidden, because it was hidden when the lookup started.
     */
    override fun onFetchCustomerDetailFailure(errorMessage: String?) {
        dismissProgressDialog()
        productAdapter?.setItems(arrayListOf())
        rootView?.findViewById<TextView>(R.id.textViewCustomerName)?.text = ""
        AlertDialogUtility.showError(activity, errorMessage)
    }

    /**
     * For a null or empty result the dialog closes, but confirm and search stay hidden and the
     * adapter's items are not touched.
     */
    override fun getPendingPacksSuccess(pendingActivationPlans: ArrayList<ResponseGetPacks>?) {
        dismissProgressDialog()
        if (!pendingActivationPlans.isNullOrEmpty()) {
            rootView?.findViewById<Button>(R.id.btnConfirm)?.visibility = View.VISIBLE
            rootView?.findViewById<EditText>(R.id.editTextSearch)?.visibility = View.VISIBLE
            productAdapter?.setItems(pendingActivationPlans)
        }
    }

    /**
     * The customer name and details group shown in the previous step remain visible. Only the list
     * is cleared.
     */
    override fun getPendingPacksFailure(errorString: String?) {
        dismissProgressDialog()
        productAdapter?.setItems(arrayListOf())
        AlertDialogUtility.showError(activity, errorString)
    }

    /**
     * isApiLoading mirrors the dialog state, and the details button is hidden while the dialog
     * shows.
     */
    private fun showProgressDialog() {
        isApiLoading = true
        ProgressDialogUtility.showDialog(context, context?.getString(R.string.fetching_details))
        rootView?.findViewById<Button>(R.id.btnDetails)?.visibility = View.GONE
    }

    private fun dismissProgressDialog() {
        isApiLoading = false
        ProgressDialogUtility.dismissDialog()
        rootView?.findViewById<Button>(R.id.btnDetails)?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Tag that identifies this screen to the adapter and to ConfirmDetailsActivity.
         */
        const val PENDING_CLASS = "PENDING-ACTIVATIONS"
    }
}
