/*
 * Shows an OTP dialog that the user cannot dismiss by tapping outside or with Back. It counts down
 * fifteen minutes, lets the user resend or submit the code, and reports the outcome to the host
 * through a Boolean listener. Resend creates a SendOtpApi, and Submit or the keyboard Done action
 * creates an OtpVerificationApi. Each request first hides the buttons behind a progress bar.
 * Answers arrive through getOtpSuccess, verifyOtpSuccess or apiError, which restore the buttons
 * before they update the message lines. The resend and verify counters live in the companion
 * object, so every instance shares them, and they are reset to 3 on cancel, onDestroyView and
 * onDetach.
 */
package com.evritix.nxtdigital.lcoapp.dialogs

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.apis.OtpVerificationApi
import com.evritix.nxtdigital.lcoapp.apis.SendOtpApi
import com.evritix.nxtdigital.lcoapp.objects.Success
import com.evritix.nxtdigital.lcoapp.utils.Utility
import com.mukesh.OtpView

/**
 * Both constructor values default to empty strings; mobileNumber is shown in the subtitle and sent
 * with each request, and customerId is sent only with verification.
 */
class OtPConfirmDialogFragment(val customerId: String = "", val mobileNumber: String = "") : DialogFragment(), SendOtpApi.SendOtpApiInterface, OtpVerificationApi.VerifyOtpApiInterface {

    private var isApiLoading = false
    /**
     * Created by setTimer when the dialog is built, and cancelled in onDestroyView and on error
     * codes SMS_EXCEEDED and 400003.
     */
    private var timer: CountDownTimer? = null
    /**
     * Called with false when Cancel is pressed and with true after verifyOtpSuccess has dismissed
     * the dialog.
     */
    private var clickListener: ((Boolean) -> Unit)? = null
    private var clickPauseListener: (() -> Unit)? = null
    private var sendOtpApi: SendOtpApi? = null
    private var otpVerificationApi: OtpVerificationApi? = null


    companion object {

        /**
         * Decremented before each resend request, so the count shown after a successful send
         * already excludes that send: the first resend shows 2.
         */
        private var resendCount = 3
        /**
         * Decremented only when apiError receives one of the two mismatch messages.
         */
        private var verifyCount = 3
        private const val SMS_EXCEEDED = 400002

        /**
         * 60 × 15 × 1000 = 900,000 ms, so the countdown lasts fifteen minutes even though the name
         * says minutes.
         */
        private const val MINUTES = (60 * 15 * 1000).toLong()
        private const val INTERVAL = (1 * 1000).toLong()
        /**
         * Used both as the divisor for a minute in milliseconds (1000 × 60) and as the modulus for
         * the minute and second parts.
         */
        private const val SECONDS = (60).toLong()

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(this.requireContext(), R.style.AppTheme_Dialog_Otp)
        dialog.setContentView(R.layout.dialog_ottpack_otp)
        // Together with isCancelable = false, this means the dialog can be closed only by Cancel
        // or by a successful verification.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        setTimer()

        val txtSubtitle = dialog.findViewById<TextView>(R.id.textViewSubTitle)

        if (txtSubtitle != null) {
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(getString(R.string.otpSentMessage)).append(" ")

            val colorSpan = ForegroundColorSpan(resources.getColor(R.color.creditRound))
            val boldSpan = StyleSpan(Typeface.BOLD)
            val start = spannableStringBuilder.length
            spannableStringBuilder.append(getString(R.string.mobilePrefix)).append(mobileNumber)
            // The bold and colour spans both cover only the mobile prefix and the number, so the
            // leading sent-message text stays plain.
            spannableStringBuilder.setSpan(boldSpan, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            spannableStringBuilder.setSpan(colorSpan, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)


            txtSubtitle.text = SpannedString(spannableStringBuilder)
        }

        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
        if (btnCancel != null) {
            btnCancel.setOnClickListener {
                // The shared counters are reset so the next dialog starts with 3 attempts each.
                dialog.dismiss()
                verifyCount = 3
                resendCount = 3
                clickListener?.invoke(false)
            }
        }
        val btnReSend = dialog.findViewById<Button>(R.id.btnResend)
        if (btnReSend != null) {

            btnReSend.setOnClickListener {
                // The attempts line may have been hidden by error 400003; it is made visible again
                // here.
                val textViewAttemptsLeft = dialog.findViewById<TextView>(R.id.textViewAttemptsLeft)
                textViewAttemptsLeft?.visibility = View.VISIBLE

                var editOtp = dialog.findViewById<OtpView>(R.id.editTextOtp)

                if (editOtp != null) {
                    // Clears any previously typed code so a stale pin is not submitted with the
                    // new OTP.
                    editOtp.setText("")
                }

                resendCount--
                showProgressDialog()
                // Each click creates a new SendOtpApi with this fragment as its callback and
                // replaces the old reference.
                sendOtpApi = SendOtpApi(context, mobileNumber, this)
                sendOtpApi?.sendOtp()
            }
        }
        val btnSubmit = dialog.findViewById<Button>(R.id.btnSubmit)
        if (btnSubmit != null) {
            btnSubmit.setOnClickListener {

                // Resend is hidden while a code is submitted; a following progress reset or an
                // empty pin makes it visible again.
                btnReSend?.visibility = View.GONE
                val editTextOtp = dialog.findViewById<OtpView>(R.id.editTextOtp)
                val otpPin = editTextOtp?.text.toString()

                verifyOtp(mobileNumber, otpPin, it)
            }
        }
        val editTextOtp = dialog.findViewById<OtpView>(R.id.editTextOtp)
        if (editTextOtp != null) {
            // Done is handled the same way as Submit, and returning true consumes the event; any
            // other IME action returns false so default handling runs.
            editTextOtp.setOnEditorActionListener { view, actionId, _ ->

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    val editTextOtp = dialog.findViewById<OtpView>(R.id.editTextOtp)
                    val otpPin = editTextOtp?.text.toString()

                    verifyOtp(mobileNumber, otpPin, view)
                    return@setOnEditorActionListener true
                }
                false
            }
        }


        // The green message line starts with the sent-OTP text before any request has been made
        // from this dialog.
        displayOtpSuccessMessage(dialog, getString(R.string.otpSentMessage))
        return dialog
    }


    override fun onDestroyView() {
        // Stops the ticks that write into the dialog's views and resets the shared counters,
        // because they outlive this instance.
        timer?.cancel()
        verifyCount = 3
        resendCount = 3
        super.onDestroyView()
    }

    override fun onDetach() {
        verifyCount = 3
        resendCount = 3
        super.onDetach()
    }

    /**
     * Writes the whole message in green; apiError also uses it for mismatch, 400003 and valid_otp
     * error texts, so those appear in green too.
     */
    private fun displayOtpSuccessMessage(dialog: Dialog?, message: String) {
        val txtOtpSuccess = dialog?.findViewById<TextView>(R.id.textViewOtpSuccess)
        if (txtOtpSuccess != null) {
            val spannableStringBuilder = SpannableStringBuilder()

            val colorSpan = ForegroundColorSpan(resources.getColor(R.color.green))
            var start = spannableStringBuilder.length
            spannableStringBuilder.append(message)
            spannableStringBuilder.setSpan(colorSpan, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)


            txtOtpSuccess.text = SpannedString(spannableStringBuilder)
        }
    }

    override fun onPause() {
        // The host is notified before the fragment's own pause handling runs.
        clickPauseListener?.invoke()
        super.onPause()
    }

    /**
     * Produces "message: count" in red; on SMS_EXCEEDED the error text is passed as both message
     * and count, so it appears twice.
     */
    private fun displayAttemptLeftMessage(count: String, dialog: Dialog?, message: String) {
        val textViewAttemptsLeft = dialog?.findViewById<TextView>(R.id.textViewAttemptsLeft)

        if (textViewAttemptsLeft != null) {
            val color = resources.getColor(R.color.red)

            val spannableStringBuilder = SpannableStringBuilder()
            val colorSpan = ForegroundColorSpan(color)
            val start = spannableStringBuilder.length


            spannableStringBuilder.append(message).append(": ").append(count)

            spannableStringBuilder.setSpan(colorSpan, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            textViewAttemptsLeft.text = SpannedString(spannableStringBuilder)

        }
    }

    //Keypad gets closed automatically on submit is clicked
    private fun verifyOtp(mobileNumber: String, otpPin: String, view: View) {
        Utility.hideSoftKeyboard(activity, view)

        // An empty pin sends no request; Resend, which Submit hid, is shown again so the user can
        // ask for a new code.
        if (otpPin.isEmpty()) {
            dialog?.findViewById<Button>(R.id.btnResend)?.visibility = View.VISIBLE
            Toast.makeText(context, getString(R.string.empty_otp), Toast.LENGTH_LONG).show()
        } else {
            showProgressDialog()
            otpVerificationApi = OtpVerificationApi(context, mobileNumber, otpPin, customerId, this)
            otpVerificationApi?.verifyOtp()
        }
    }


    /**
     * Reverses showProgressDialog; each API callback calls it first so the buttons return whatever
     * the outcome.
     */
    private fun dismissProgressDialog() {
        isApiLoading = false

        dialog?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
        dialog?.findViewById<Button>(R.id.btnSubmit)?.visibility = View.VISIBLE
        dialog?.findViewById<Button>(R.id.btnResend)?.visibility = View.VISIBLE
        dialog?.findViewById<Button>(R.id.btnCancel)?.visibility = View.VISIBLE
    }

    private fun setTimer() {

        // Ticks once per second across the fifteen minutes, rebuilding the time text on every
        // tick.
        timer = object : CountDownTimer(MINUTES, INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                // For millisUntilFinished = 754,000: 754,000 / 60,000 = 12 and 12 % 60 = 12 minutes. 754,000 / 1000
                // = 754 and 754 % 60 = 34 seconds, giving "12:34". Seconds are not zero-padded, so
                // 605,000 shows "10:5".
                val remainingMinutes = (millisUntilFinished / (1000 * SECONDS) % SECONDS)
                val remainingSeconds = (millisUntilFinished / 1000 % SECONDS)

                // The view is looked up through the fragment's dialog on each tick, so a missing
                // dialog only skips the update.
                val textViewTime = dialog?.findViewById<TextView>(R.id.textViewTime)

                if (textViewTime != null) {
                    val spannableStringBuilder = SpannableStringBuilder()

                    spannableStringBuilder.append(getString(R.string.timeLeft))

                    val colorSpan = ForegroundColorSpan(resources.getColor(R.color.creditRound))
                    val boldSpan = StyleSpan(Typeface.BOLD)
                    val start = spannableStringBuilder.length
                    // Only the m:s part is bold and coloured; the "time left" label before it and
                    // the minutes label after it stay plain.
                    spannableStringBuilder.append(remainingMinutes.toString()).append(":").append(remainingSeconds.toString())
                    spannableStringBuilder.setSpan(boldSpan, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannableStringBuilder.setSpan(colorSpan, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannableStringBuilder.append(" ").append(getString(R.string.minutes))
                    textViewTime.text = SpannedString(spannableStringBuilder)
                }


            }

            override fun onFinish() {
                val textViewTime = dialog?.findViewById<TextView>(R.id.textViewTime)

                // Writes the zero time as plain text, without the spans used in onTick.
                textViewTime?.text = this@OtPConfirmDialogFragment.context?.getString(R.string.timeLeft)+"00:00"+getString(R.string.minutes)
            }

        }
        (timer as CountDownTimer).start()
    }


    fun setConfirmOnClickListener(listener: (Boolean) -> Unit) {
        clickListener = listener
    }

    fun setOnPauseClickListener(listener: () -> Unit) {
        clickPauseListener = listener
    }

    override fun getOtpSuccess(success: Success?) {
        dismissProgressDialog()

        // The buttons are restored even when the reply is null or carries no success value; in
        // that case no message changes.
        if (success != null && success.success != null) {


            Toast.makeText(context, getString(R.string.otpSentMessage), Toast.LENGTH_LONG).show()

            displayOtpSuccessMessage(dialog, getString(R.string.otpSentMessage))
            displayAttemptLeftMessage(resendCount.toString(), dialog, getString(R.string.remainingAttempts))

        }
    }

    override fun apiError(errorCode: Int, errorMsg: String) {
        dismissProgressDialog()

        // These checks are separate ifs, so several can apply to one error, and the toast at the
        // end is shown in every case.
        if (errorCode == SMS_EXCEEDED) {
            timer?.cancel()
            dialog?.findViewById<TextView>(R.id.textViewOtpSuccess)?.visibility = View.GONE
            displayAttemptLeftMessage(errorMsg, dialog, errorMsg)
        }
        // Matches the server's mismatch texts case-insensitively; only these texts use up a verify
        // attempt.
        if (errorMsg.equals("OTP did not matched", true) || errorMsg.equals("OTP Pin Mismatch", true)) {
            verifyCount--
            displayOtpSuccessMessage(dialog, errorMsg)
            displayAttemptLeftMessage(verifyCount.toString(), dialog, getString(R.string.verifyOtpAttempts))
        }
        // Stops the countdown and hides the attempts line, leaving only the error text in the
        // message line.
        if (errorCode == 400003) {
            timer?.cancel()
            displayOtpSuccessMessage(dialog, errorMsg)
            dialog?.findViewById<TextView>(R.id.textViewAttemptsLeft)?.visibility = View.GONE
        }
        if (errorMsg.equals(getString(R.string.valid_otp), true)) {
            displayOtpSuccessMessage(dialog, errorMsg)
        }

        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
    }

    override fun verifyOtpSuccess(success: Success?) {
        dismissProgressDialog()

        if (success != null && success.success != null) {
            Toast.makeText(context, getString(R.string.otpVerificationSuccess), Toast.LENGTH_LONG).show()
        }
        // The dialog closes and the host gets true whether or not the reply carried a success
        // value; only the toast depends on it.
        dismiss()
        clickListener?.invoke(true)
    }

    /**
     * Hides Submit, Resend and Cancel while a request is running, so a second request cannot start
     * until a callback calls dismissProgressDialog.
     */
    private fun showProgressDialog() {
        isApiLoading = true
        dialog?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
        dialog?.findViewById<Button>(R.id.btnSubmit)?.visibility = View.GONE
        dialog?.findViewById<Button>(R.id.btnResend)?.visibility = View.GONE
        dialog?.findViewById<Button>(R.id.btnCancel)?.visibility = View.GONE
    }
}
