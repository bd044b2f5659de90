/*
 * Collects a mobile number in a non-cancellable dialog, checks it locally, then requests an OTP
 * through SendOtpApi and on success opens an OtPConfirmDialogFragment for verification. The
 * fragment is SendOtpApi's callback, so apiError and getOtpSuccess drive the UI once a request
 * ends. showProgressDialog hides both buttons during a request, and both callbacks restore them
 * through dismissProgressDialog. The caller's listener gets the confirm dialog's result, or false
 * when Cancel is pressed.
 */
package com.evritix.nxtdigital.lcoapp.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.apis.SendOtpApi
import com.evritix.nxtdigital.lcoapp.objects.Success
import com.evritix.nxtdigital.lcoapp.utils.Utility

class OttPackUpdateMobileNumberDialogFragment(val customerId: String = "") : DialogFragment(), SendOtpApi.SendOtpApiInterface {

    private var clickListener: ((Boolean) -> Unit)? = null
    private var sendOtpApi: SendOtpApi? = null
    private var isApiLoading = false
    private var confirmDialog:OtPConfirmDialogFragment? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.AppTheme_Dialog_Otp)
        dialog.setContentView(R.layout.dialog_ottpack_update)
        // Back presses and outside taps cannot close the dialog, so it closes only through Cancel
        // or the success path.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)

        dialog.findViewById<Button>(R.id.btnCancel)?.setOnClickListener{
            dismiss()
            // Invoked with false so the caller learns that no OTP was confirmed.
            clickListener?.invoke(false)
        }
        // Kept hidden until apiError shows a message in it.
        dialog.findViewById<TextView>(R.id.textViewMessage)?.let{
            it.visibility = View.GONE
        }

        dialog.findViewById<Button>(R.id.btnSubmit)?.let{ btn ->
            btn.setOnClickListener {
                // If the EditText is not found, the null text becomes the four-character string
                // "null", which fails the length check below.
                val mobileNo = dialog.findViewById<EditText>(R.id.editTextMobileNo)?.text.toString()
                sendOtp(mobileNo, it)
            }

        }

        dialog.findViewById<EditText>(R.id.editTextMobileNo)?.let {
            // The keyboard's Done action submits the same way as the Submit button; returning true
            // consumes the action.
            it.setOnEditorActionListener { v, actionId, event ->
                when {
                    actionId == EditorInfo.IME_ACTION_DONE -> {
                        val mobileNo = dialog.findViewById<EditText>(R.id.editTextMobileNo)?.text.toString()
                        sendOtp(mobileNo, v)
                        true
                    }
                    else -> false
                }
            }
        }

        return dialog
    }

    private fun sendOtp(mobileNo: String, view: View) {
        Utility.hideSoftKeyboard(activity, view)
        // Checks run in order. For example, "" gives the empty-number message, "98765" fails the
        // ten-character check, and a ten-character value goes to checkValidMobile, which either
        // starts the request or reports its own error.
        when {
            mobileNo.isEmpty() -> apiError(0, getString(R.string.empty_lcoMobile))
            mobileNo.length != 10 -> apiError(0, getString(R.string.valid_mobile))
            checkValidMobile(mobileNo) -> {
                showProgressDialog()
                // A new SendOtpApi is created for each submit, with this fragment receiving its
                // result callbacks.
                sendOtpApi = SendOtpApi(context, mobileNo, this)
                sendOtpApi?.sendOtp()
            }
        }

    }
    /**
     * Rejects the ten numbers made of one repeated digit, such as "5555555555". It reports the
     * error itself and returns false, so sendOtp does nothing further.
     */
    private fun checkValidMobile(mobileNo: String): Boolean {
        return when (mobileNo) {
            "8888888888", "2222222222", "9999999999", "3333333333", "4444444444", "5555555555", "6666666666" -> {
                apiError(0, getString(R.string.valid_mobile))
                false
            }
            "0000000000", "7777777777", "1111111111" -> {
                apiError(0, getString(R.string.valid_mobile))
                false
            }
            else -> true

        }
    }
    private fun showProgressDialog() {
        isApiLoading = true
        dialog?.findViewById<ProgressBar>(R.id.progressBar)?.let {
            it.visibility = View.VISIBLE
        }
        dialog?.findViewById<Button>(R.id.btnSubmit)?.let {
            it.visibility = View.GONE
        }

        dialog?.findViewById<Button>(R.id.btnCancel)?.let {
            it.visibility = View.GONE
        }
    }
    private fun dismissProgressDialog() {
        isApiLoading = false
        dialog?.findViewById<ProgressBar>(R.id.progressBar)?.let {
            it.visibility = View.GONE
        }
        dialog?.findViewById<Button>(R.id.btnSubmit)?.let {
            it.visibility = View.VISIBLE
        }
        dialog?.findViewById<Button>(R.id.btnCancel)?.let {
            it.visibility = View.VISIBLE
        }
    }
    /**
     * Handles both local validation failures (code 0) and failed requests. The code is not used,
     * and the message is shown both inline and as a toast.
     */
    override fun apiError(errorCode: Int, errorMsg: String) {
        dismissProgressDialog()
        dialog?.findViewById<TextView>(R.id.textViewMessage)?.let {
            it.visibility = View.VISIBLE
        }
        dialog?.findViewById<TextView>(R.id.textViewMessage)?.let {
            it.text = errorMsg
        }
        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
    }

    override fun getOtpSuccess(success: Success?) {
        dismissProgressDialog()
        dialog?.dismiss()
        // Closes any confirm dialog left from an earlier success before a new one replaces it.
        confirmDialog?.dismiss()
        val mobileNo = dialog?.findViewById<EditText>(R.id.editTextMobileNo)?.text.toString()
        confirmDialog = OtPConfirmDialogFragment(customerId, mobileNo)
        confirmDialog?.let {
            it.isCancelable = false
            // Shows nothing when the fragment has no context or a dialog with this tag is already
            // attached, which avoids stacking two confirm dialogs.
            if(context != null && fragmentManager?.findFragmentByTag(VERIFY_OTP_TAG) == null){
                fragmentManager?.let { fm ->
                    it.show(fm, VERIFY_OTP_TAG)
                }
            }
            // Passes the confirm dialog's result on to this fragment's caller.
            it.setConfirmOnClickListener { isOtpConfirm ->
                clickListener?.invoke(isOtpConfirm)
            }
            it.setOnPauseClickListener {
                dialog?.dismiss()
            }
        }

    }
    fun setOnCallbackClickListener(listener: (Boolean) -> Unit) {
        this.clickListener = listener
    }

    companion object {
        const val VERIFY_OTP_TAG = "VERIFY-OTP-TAG"
    }
}
