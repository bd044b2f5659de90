/*
 * Connects a CategoryTicketContract.View to its repository for a paged ticket list. Attaching a
 * view calls its init method. Each page request goes to the repository, and the reply is passed
 * back to the view only if one is still attached. Detaching first cancels the pending request.
 */
package com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.base.PresenterImpl;
import com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.ApiResponseListener1;
import com.evritix.nxtdigital.lcoapp.objects.ListTickets;

public class CategoryTicketPresenter extends PresenterImpl<CategoryTicketContract.View> implements CategoryTicketContract.Presenter {

    private CategoryTicketContract.Repository repository;

    public CategoryTicketPresenter(CategoryTicketContract.Repository repository) {
        this.repository = repository;
    }

    @Override
    public void detach() {
        // The request is cancelled before the view is released, so that a late reply is not
        // delivered to a view that is going away.
        repository.cancel();
        super.detach();
    }

    @Override
    public void getTicketList(final String authToken, final String id, final String salt, final int pageNumber) {

        if (isViewAttached()) {
            // progress is shown only for the first page
            if (pageNumber == 1) {
                view().showProgress("Fetching ticket list...");
            }
        }

        // The request is sent even if no view is attached; the reply is then discarded by the
        // checks below.
        repository.getTicketList(authToken, id, salt, pageNumber, new ApiResponseListener1<ListTickets>() {
            @Override
            public void success(@Nullable ListTickets data) {
                // The reply may arrive after detach, so the view is checked again instead of
                // assuming it is still there.
                if (isViewAttached()) {
                    view().dismissProgress();
                    view().bindCategoryTicketList(data, pageNumber);
                }
            }

            @Override
            public void error(@NonNull String message, @Nullable String details) {
                if (isViewAttached()) {
                    view().dismissProgress();
                    view().error(message, pageNumber, details);
                }
            }
        });
    }


    @Override
    public void attach(CategoryTicketContract.View view) {
        // init runs only after the base class has stored the view, because isViewAttached depends
        // on that.
        super.attach(view);
        if (isViewAttached()) {
            view().init();
        }
    }
}
