/*
 * Shows error text in a Snackbar attached to the activity's content view. The overloads chain: the
 * resource-id version resolves the string and then calls the text version.
 */
package com.evritix.nxtdigital.lcoapp.utils

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evritix.nxtdigital.lcoapp.R
import com.google.android.material.snackbar.Snackbar

object KotlinUtils {


    /**
     * This method is show error message
     */
    @JvmStatic
    fun showError(activity: FragmentActivity?, errorMessage: String) {
        activity?.let {
            val snack =
                Snackbar.make(activity.findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG);
            // The LENGTH_LONG passed to make is replaced here by 8000 ms.
            snack.duration = 8000
            // Lets a long message wrap across up to five lines before it is cut off.
            snack.view.findViewById<TextView>(R.id.snackbar_text).maxLines = 5
            snack.duration = 8000
            snack.show()
        }
    }

    @JvmStatic
    fun showError(activity: FragmentActivity?, errorMessage: Int) {
        // A null activity resolves to an empty string, and the text overload then shows nothing.
        showError(activity, activity?.getString(errorMessage) ?: "")
    }

}
