/*
 * Runs a renewal call through RenewApi1 and adapts its two callbacks to ApiResponseListener. It
 * keeps one request at a time: starting a new renewal cancels the previous one, and cancel stops
 * the latest.
 */
package com.evritix.nxtdigital.lcoapp.ui.renew.confirm.mvp;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.apis.RenewApi1;
import com.evritix.nxtdigital.lcoapp.base.RepositoryImpl;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmRenewRepository extends RepositoryImpl<ConfirmRenewContract.Presenter> implements ConfirmRenewContract.Repository {
  private Context context;
  private RenewApi1 renewApi;

  public ConfirmRenewRepository(Context context) {
    this.context = context;
  }

  @Override
  public void cancel() {
    if (renewApi != null) {
      renewApi.cancel();
    }
  }

  @Override
  public void renew(String renewalFlow, JSONObject jsonObject, ApiResponseListener<JSONArray> callback) {


    // Cancels the earlier request before the field is replaced, since cancel() can only reach the
    // instance stored here.
    if (renewApi != null) {
      renewApi.cancel();
    }

    renewApi = new RenewApi1(context, new RenewApi1.RenewApiInterface() {
      @Override
      public void onRenewFailure(String errorMessage) {
        if (callback != null) {
          callback.error(errorMessage);
        }
      }

      @Override
      public void onRenewSuccess(JSONArray response, String message) {

        // A success that has a null array but a message is reported as an error carrying that
        // message.
        if (callback != null && response != null) {
          callback.success(response);
        } else if (callback != null && message != null) {
          callback.error(message);
        }
      }
    }, renewalFlow, jsonObject);
    renewApi.renew();
  }
}
