/*
 * Installs a SafeClickListener so taps faster than the interval are dropped.
 */
package com.evritix.nxtdigital.lcoapp.utils

import android.view.View

fun View.setOnSafeClickListener(defaultInterval: Long = SafeClickListener.DEFAULT_INTERVAL, listener: (View?) -> Unit) {
    setOnClickListener(SafeClickListener(defaultInterval, listener))
}
