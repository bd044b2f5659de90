/*
 * Defines the view, presenter and repository roles for a paged ticket list. The presenter asks the
 * repository for one page, and the repository answers through an ApiResponseListener1. The
 * presenter then forwards the result or error to the view.
 */
package com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.mvp;

import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.base.BasePresenter;
import com.evritix.nxtdigital.lcoapp.base.BaseRepository;
import com.evritix.nxtdigital.lcoapp.base.BaseView;
import com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.ApiResponseListener1;
import com.evritix.nxtdigital.lcoapp.objects.ListTickets;
import com.evritix.nxtdigital.lcoapp.objects.TicketData;

import java.util.List;

public interface CategoryTicketContract {

    interface View extends BaseView {

        void init();

        void bindCategoryTicketList(ListTickets listTickets, int pageNumber);
        void bindCategoryTicketList1(List<TicketData> listTickets, int pageNumber);

        /**
         * The failing page number is passed back so the view can treat a first-page failure
         * differently from a later one.
         */
        void error(String message, final int pageNumber, @Nullable String details);

        void showProgress(String message);

        void dismissProgress();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Page numbers start at 1; the presenter shows a progress message only for page 1.
         */
        void getTicketList(final String authToken, final String id, final String salt, final int pageNumber);
    }

    interface Repository extends BaseRepository<Presenter> {
        /**
         * Results come back asynchronously through the callback rather than as a return value.
         */
        void getTicketList(final String authToken, final String id, final String salt, final int pageNumber, final ApiResponseListener1<ListTickets> callback);
    }
}
