/*
 * Presenter that drives a CategoryTicketListContract.View through its repository. When a view is
 * attached, its init method is called. Each page request shows progress, asks the repository, then
 * hides progress and binds the list or reports the error, provided a view is still attached.
 * Detaching cancels the pending request first.
 */
package com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.mvpCategoryTicketList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.base.PresenterImpl;
import com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.ApiResponseListener1;
import com.evritix.nxtdigital.lcoapp.objects.ListTickets;

public class CategoryTicketListPresenter extends PresenterImpl<CategoryTicketListContract.View> implements CategoryTicketListContract.Presenter {

    private CategoryTicketListContract.Repository repository;

    public CategoryTicketListPresenter(CategoryTicketListContract.Repository repository) {
        this.repository = repository;
    }

    @Override
    public void detach() {
        // Cancelling comes before the base detach, so the last request is stopped before the view
        // reference is dropped.
        repository.cancel();
        super.detach();
    }

    @Override
    public void getTicketList(final String authToken, final String id, final String salt, final int pageNumber) {

        if (isViewAttached()) {
            // Progress is shown for every page, including later pages loaded while scrolling.
            view().showProgress("Fetching ticket list...");
        }

        repository.getTicketList(authToken, id, salt, pageNumber, new ApiResponseListener1<ListTickets>() {
            @Override
            public void success(@Nullable ListTickets data) {
                // The callback can fire after detach, so the view is checked again before it is
                // used.
                if (isViewAttached()) {
                    view().dismissProgress();
                    view().bindCategoryTicketList(data, pageNumber);
                }
            }

            @Override
            public void error(@NonNull String message, @Nullable String details) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    // The page number is in scope here but is not passed to the view.
                    view().error(message, details);
                }
            }
        });
    }


    @Override
    public void attach(CategoryTicketListContract.View view) {
        // The base class must store the view first, or isViewAttached would be false and init
        // would be skipped.
        super.attach(view);
        if (isViewAttached()) {
            view().init();
        }
    }
}
