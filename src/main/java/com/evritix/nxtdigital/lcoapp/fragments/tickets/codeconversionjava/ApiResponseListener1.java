/*
 * Callback pair through which an asynchronous request reports either a possibly null result or an
 * error message.
 */
package com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ApiResponseListener1<T> {

    void success(@Nullable T data);

    /**
     * The message is non-null; details may be null when no further information exists.
     */
    void error(@NonNull String message, @Nullable String details);
}
