/*
 * Callback for an API result: data on success, or a numeric code and error string.
 */
package com.evritix.nxtdigital.lcoapp.base.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ApiEResponseListener<T> {

    void success(@Nullable T data);

    void error(int code, @NonNull String errorCode);
}
