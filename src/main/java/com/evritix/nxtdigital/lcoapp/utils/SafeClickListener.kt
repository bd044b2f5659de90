/*
 * Click listener that drops clicks arriving within defaultInterval milliseconds of the last
 * accepted one.
 */
package com.evritix.nxtdigital.lcoapp.utils

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Long = DEFAULT_INTERVAL,
    private val listener: (View?) -> Unit
) : View.OnClickListener {

    private var lastTimeClicked: Long = 0

    override fun onClick(v: View?) {
        // With the 2000 ms default, a second click 500 ms later is ignored and does not reset the
        // timer.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        listener(v)
    }

    companion object {
        const val DEFAULT_INTERVAL = 2000L
    }
}
