/*
 * Loads one page of tickets through ListCategoryApi and converts the JSON reply into ListTickets
 * with Gson. Success and failure go to the caller's ApiResponseListener1. The latest API object is
 * kept so that cancel can stop it.
 */
package com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.mvpCategoryTicketList;

import android.content.Context;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.apis.ListCategoryApi;
import com.evritix.nxtdigital.lcoapp.base.RepositoryImpl;
import com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.ApiResponseListener1;
import com.evritix.nxtdigital.lcoapp.objects.ListTickets;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CategoryTicketListContractRepository extends RepositoryImpl<CategoryTicketListContract.Presenter> implements CategoryTicketListContract.Repository {

    private Context context;

    /**
     * Replaced on every getTicketList call, so cancel affects only the most recent request.
     */
    private ListCategoryApi listCategoryApi;

    public CategoryTicketListContractRepository(Context context) {
        this.context = context;
    }

    @Override
    public void cancel() {
        // Stays null until the first fetch, so an early cancel is a no-op.
        if (listCategoryApi != null)
            listCategoryApi.cancel();
    }

    @Override
    public void getTicketList(final String authToken, final String id, final String salt, final int pageNumber, final ApiResponseListener1<ListTickets> callback) {

        // The arguments go to ListCategoryApi as id, salt, auth token, then page number, which is
        // not the order this method receives them in.
        listCategoryApi = new ListCategoryApi(context, new ListCategoryApi.CategoryTicketListApiInterface() {

            @Override
            public void onFetchCategoryTicketListSuccess(JSONObject results) {
                Log.d("TAG", "onFetchCategoryTicketListSuccess: "+results.toString());
                // With no callback, the reply is ignored and no parsing happens.
                if (callback != null) {
                    Log.d("TAG", "onFetchCategoryTicketListSuccess: "+results.toString());
                    // Gson fills ListTickets from the matching JSON keys, and fields absent from
                    // the reply keep their defaults.
                    ListTickets listTickets = new Gson().fromJson(results.toString(), ListTickets.class);

                    Log.d("TAG", "onFetchCategoryTicketListSuccess: "+listTickets);

                    callback.success(listTickets);
                }
            }

            @Override
            public void onFetchCategoryTicketListFailure(String message, String detail) {
                if (callback != null) {
                    callback.error(message, detail);
                }
            }
        }, id, salt, authToken, pageNumber);
        // The fetch is started only after listCategoryApi has been assigned, so cancel can reach
        // the running request.
        listCategoryApi.fetchCategoryWiseTicketList();
    }
}
