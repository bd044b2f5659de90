/*
 * Defines the view, presenter and repository roles for a paged ticket list. The presenter asks the
 * repository for a page and passes the reply to the view. Errors reach the view as a message and
 * optional details only, without a page number.
 */
package com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.mvpCategoryTicketList;

import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.base.BasePresenter;
import com.evritix.nxtdigital.lcoapp.base.BaseRepository;
import com.evritix.nxtdigital.lcoapp.base.BaseView;
import com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.ApiResponseListener1;
import com.evritix.nxtdigital.lcoapp.objects.ListTickets;
import com.evritix.nxtdigital.lcoapp.objects.TicketData;

import java.util.List;

public interface CategoryTicketListContract {
    interface View extends BaseView {

        void init();

        void bindCategoryTicketList(ListTickets listTickets, int pageNumber);
        void bindCategoryTicketList1(List<TicketData> listTickets, int pageNumber);

        /**
         * No page number is passed, so the view cannot tell which page failed.
         */
        void error(String message, @Nullable String details);

        void showProgress(String message);

        void dismissProgress();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Every call, whatever the page, makes the presenter show a progress message.
         */
        void getTicketList(final String authToken, final String id, final String salt, final int pageNumber);
    }

    interface Repository extends BaseRepository<Presenter> {
        /**
         * The result arrives later through the callback, not as a return value.
         */
        void getTicketList(final String authToken, final String id, final String salt, final int pageNumber, final ApiResponseListener1<ListTickets> callback);
    }
}
