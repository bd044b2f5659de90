/*
 * Fetches one page of tickets through ListCategoryApi and turns the returned JSON into a
 * ListTickets object with Gson. Success and failure from the API are passed to the caller's
 * ApiResponseListener1. The last API object is kept so that cancel can stop it when the presenter
 * detaches.
 */
package com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.mvp;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.apis.ListCategoryApi;
import com.evritix.nxtdigital.lcoapp.base.RepositoryImpl;
import com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.ApiResponseListener1;
import com.evritix.nxtdigital.lcoapp.objects.ListTickets;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CategoryTicketContractRepository extends RepositoryImpl<CategoryTicketContract.Presenter> implements CategoryTicketContract.Repository {

    private Context context;

    /**
     * Holds only the most recent request; each getTicketList call replaces it, so cancel reaches
     * only the latest fetch.
     */
    private ListCategoryApi listCategoryApi;

    public CategoryTicketContractRepository(Context context) {
        this.context = context;
    }

    @Override
    public void cancel() {
        // Null until the first getTicketList call, so cancelling before any fetch does nothing.
        if (listCategoryApi != null)
            listCategoryApi.cancel();
    }

    @Override
    public void getTicketList(final String authToken, final String id, final String salt, final int pageNumber, final ApiResponseListener1<ListTickets> callback) {
        Log.d("TAG", "getTicketList: "+pageNumber);
        // The API is given the id, salt, auth token and page number in that order, which differs
        // from this method's parameter order.
        listCategoryApi = new ListCategoryApi(context, new ListCategoryApi.CategoryTicketListApiInterface() {

            @Override
            public void onFetchCategoryTicketListSuccess(JSONObject results) {
                Log.d("TAG", "onFetchCategoryTicketListSuccess: "+results.toString());
                // With a null callback the response is dropped without being parsed.
                if (callback != null) {
                    Log.d("TAG", "onFetchCategoryTicketListSuccess: "+results.toString());
                    // Gson maps the JSON fields onto ListTickets; a missing field is left at its
                    // default rather than raising an error.
                    ListTickets listTickets = new Gson().fromJson(results.toString(), ListTickets.class);

                    Log.d("TAG", "onFetchCategoryTicketListSuccess: "+listTickets);

                    callback.success(listTickets);
                }
            }

            @Override
            public void onFetchCategoryTicketListFailure(String message, @Nullable String detail) {
                if (callback != null) {
                    callback.error(message, detail);
                }
            }
        }, id, salt, authToken, pageNumber);
        // The request starts only here, after the field has been set, so a cancel issued during
        // the fetch finds it.
        listCategoryApi.fetchCategoryWiseTicketList();
    }
}
