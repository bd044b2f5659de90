/*
 * Performs a subscriber order by creating a CustomerOrderPost with the order fields and starting
 * it. Its success and failure callbacks are turned into the ApiResponseListener's success and
 * error. Only the most recent request is stored, and that is the one cancel stops.
 */
package com.evritix.nxtdigital.lcoapp.ui.order.mvp;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.apis.CustomerOrderPost;
import com.evritix.nxtdigital.lcoapp.base.RepositoryImpl;
import com.evritix.nxtdigital.lcoapp.base.callback.ApiResponseListener;

public class SubscriberOrderRepository extends RepositoryImpl<SubscriberOrderContract.Presenter>
        implements SubscriberOrderContract.Repository {

    private Context context;

    private CustomerOrderPost customerOrderPost;

    public SubscriberOrderRepository(Context context) {
        this.context = context;
    }

    @Override
    public void cancel() {
        // customerOrderPost is null until the first order, so cancel does nothing then.
        if (customerOrderPost != null) {
            customerOrderPost.cancel();
        }
    }

    @Override
    public void order(String customerId, String lcoId, String mobileNumber, String offerPlanList,
                      ApiResponseListener<String> callback) {
        // Each call replaces the stored request, so an earlier request that is still running can
        // no longer be reached by cancel.
        customerOrderPost = new CustomerOrderPost(context, customerId, lcoId, mobileNumber, offerPlanList,
                new CustomerOrderPost.CustomerOrderPostInterface() {
                    @Override
                    public void onProductAddedSuccess(String message) {
                        // With a null callback the request still runs, but its outcome is ignored.
                        if (callback != null) {
                            callback.success(message);
                        }
                    }

                    @Override
                    public void onProductAddedFailure(String message) {
                        if (callback != null) {
                            callback.error(message);
                        }
                    }
                });
        // The request is stored before it starts, so cancel can reach it while it is running.
        customerOrderPost.initateAddProduct();
    }
}
