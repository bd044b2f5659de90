/*
 * Callback for an API result: data on success, or an error string only.
 */
package com.evritix.nxtdigital.lcoapp.base.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ApiResponseListener<T> {

    void success(@Nullable T data);

    void error(@NonNull String errorCode);

}
