/*
 * Sends a renewal request through the repository and reports progress, errors and a summary of
 * per-product outcomes to the view. Every callback checks that a view is still attached before it
 * touches one, and detach cancels the repository's request before it releases the view.
 */
package com.evritix.nxtdigital.lcoapp.ui.renew.confirm.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.base.PresenterImpl;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmRenewPresenter extends PresenterImpl<ConfirmRenewContract.View> implements ConfirmRenewContract.Presenter {
    /**
     * Key read from each result element to get the name shown in the summary.
     */
    private static final String PRODUCT_NAME="productname";
    private ConfirmRenewContract.Repository repository;

    public ConfirmRenewPresenter(ConfirmRenewContract.Repository repository) {
        this.repository = repository;
    }

    @Override
    public void attach(ConfirmRenewContract.View view) {
        super.attach(view);
        if (isViewAttached()) {
            view().init();
        }
    }

    @Override
    public void detach() {
        // Stops the repository's renewal that is in flight; any callback that still arrives finds
        // no view and does nothing.
        repository.cancel();
        super.detach();
    }

    @Override
    public String processResponse(JSONArray response) {
        StringBuilder successItems = null;
        StringBuilder failedItems = null;
        StringBuilder pendingItems = null;
        String message = "";

        if (response != null) {
            // If an element lacks a field or is not an object, the loop stops at that element and
            // the names gathered so far still form the message.
            try {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObject = response.getJSONObject(i);
                    if (jsonObject.getString("productstatus").equals("SUCCESS")) {
                        // A null builder means no name with this status has been seen yet, so the
                        // first name starts the list without a leading comma.
                        if (successItems == null) {
                            successItems = new StringBuilder(jsonObject.getString(PRODUCT_NAME));
                        } else {
                            successItems.append(", ").append(jsonObject.getString(PRODUCT_NAME));
                        }
                    }
                    if (jsonObject.getString("productstatus").equals("FAILED")) {
                        if (failedItems == null) {
                            failedItems = new StringBuilder(jsonObject.getString(PRODUCT_NAME));
                        } else {
                            failedItems.append(", ").append(jsonObject.getString(PRODUCT_NAME));
                        }
                    }
                    if (jsonObject.getString("productstatus").equals("PENDING")) {
                        if (pendingItems == null) {
                            pendingItems = new StringBuilder(jsonObject.getString(PRODUCT_NAME));
                        } else {
                            pendingItems.append(", ").append(jsonObject.getString(PRODUCT_NAME));
                        }
                    }
                }
            } catch (Exception ignored) {

            }
        }

        if (successItems != null) {
            message = message + successItems + " - Renewed successful. \n";
        }
        if (pendingItems != null) {
            message = message + pendingItems + " Renew is pending. \n";
        }
        if (failedItems != null) {
            message = message + failedItems + " Renew failed. \n";
        }
        return message;
    }

    @Override
    public void renew(String renewalFlow, JSONObject jsonObject) {
        if (isViewAttached()) {
            view().showProgress();
        }
        repository.renew(renewalFlow, jsonObject, new ApiResponseListener<JSONArray>() {
            @Override
            public void error(@NonNull String errorMessage) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    view().error(errorMessage);
                }
            }

            @Override
            public void success(@Nullable JSONArray object) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    // Progress is dismissed first; then the raw array and its summary go to the
                    // view together.
                    view().renewSuccess(object, processResponse(object));
                }
            }
        });
    }
}
