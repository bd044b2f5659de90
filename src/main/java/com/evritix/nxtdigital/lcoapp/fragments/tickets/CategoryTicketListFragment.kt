/*
 * Shows a paged, refreshable list of tickets for one tab in a RecyclerView and lets the user close
 * a ticket or open a screen to create one. Requests go out through a presenter built in
 * onCreateView. Results come back through the View callbacks: bindCategoryTicketList feeds
 * bindAdapter, and error feeds showErrorMessage. fetchTicketList clears the rows and asks for page
 * 1 on resume, on swipe-to-refresh and after a successful close, while the scroll listener asks
 * for later pages. The shared flag isApiCalled stops that listener from sending another page
 * request until a result or an error clears it, and nothing is requested while selectedTabTitle is
 * null.
 */
package com.evritix.nxtdigital.lcoapp.fragments.tickets

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.ButterKnife

import com.evritix.nxtdigital.lcoapp.MyApplication
import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.adapters.NewTicketListAdapter
import com.evritix.nxtdigital.lcoapp.apis.CloseTicketApi
import com.evritix.nxtdigital.lcoapp.fragments.NewTicketFragment
import com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.mvpCategoryTicketList.CategoryTicketListContract
import com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.mvpCategoryTicketList.CategoryTicketListContractRepository
import com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.mvpCategoryTicketList.CategoryTicketListPresenter
import com.evritix.nxtdigital.lcoapp.objects.ListTickets
import com.evritix.nxtdigital.lcoapp.objects.TicketData
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper

class CategoryTicketListFragment : Fragment(), CategoryTicketListContract.View, SwipeRefreshLayout.OnRefreshListener, CloseTicketApi.CloseTicketApiInterface {
    private var lvTicket: RecyclerView? = null
    var tvStatus: TextView? = null
    var btCreateTicket: Button? = null
    private var presenter: CategoryTicketListContract.Presenter? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Backing list handed to the adapter when it is built; fetchTicketList empties it, and results
     * that are not paginated are appended to it.
     */
    private val ticketList: ArrayList<TicketData> = ArrayList()
    private var ticketAdapter: NewTicketListAdapter? = null
    private var selectedTabTitle: String? = null
    /**
     * Page size used only by scrollListener's full-page check and its page arithmetic.
     */
    private val itemsPerPage = 20
    private val TAG = "CATEGORYTICKETLIST"
    /**
     * Total ticket count sent by the server, kept as a string; the scroll listener compares it as
     * text to the adapter's item count, e.g. "35" against "20" loads more while "35" against "35"
     * stops.
     */
    var totalCountData: String? = null
    /**
     * While this stays 0, getMqTickets drops the customer and ticket filters and sends empty
     * strings.
     */
    var adapterSelectedPosition = 0
    /**
     * Set when a page request is sent and cleared by bindAdapter or showErrorMessage, so repeated
     * scroll events at the end of the list do not send duplicate requests.
     */
    private var isApiCalled = false
    /**
     * Once true, bindAdapter appends results for pages above 1 to the adapter's own list instead
     * of to ticketList.
     */
    var allowPagination = false
    /**
     * Run by the adapter when a row's close action is used; shows a progress dialog and sends the
     * close request, whose outcome arrives in onCloseTicketSuccess or onCloseTicketFailed.
     */
    private val onItemClickListener = NewTicketListAdapter.onItemClickListener { closedTicketId: String?, customerNumber: String? ->
        ProgressDialogUtility.showDialog(context, context!!.getString(R.string.pg_closing_ticket))
        CloseTicketApi(context, this@CategoryTicketListFragment, closedTicketId, pageCount, customerNumber, selectedTabTitle).closeTicket()
    }
    /**
     * Next page to request; recomputed from the adapter's item count before each scroll-triggered
     * load and decremented by showErrorMessage when a request fails.
     */
    private var pageCount = 1
    var customerId: String = ""
    var ticketId: String = ""
    private var mFooterView: View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_category_ticket_list, container, false)
        ButterKnife.bind(this, rootView)
        setHasOptionsMenu(true)
        ticketAdapter = NewTicketListAdapter(context!!, onItemClickListener, ticketList)
        val ticketListContractRepository = CategoryTicketListContractRepository(requireContext())
        presenter = CategoryTicketListPresenter(ticketListContractRepository)
        // The view is attached before any request can be sent, so presenter callbacks have a
        // target.
        presenter?.attach(this)
        btCreateTicket = rootView.findViewById(R.id.btCreateTicket)
        tvStatus = rootView.findViewById(R.id.tvStatus)
        lvTicket = rootView.findViewById(R.id.lvTicket)
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout?.setOnRefreshListener(this)
        if (lvTicket != null) {
            // Uses the subclass below, which swallows IndexOutOfBoundsException during layout.
            lvTicket!!.layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        lvTicket?.adapter = ticketAdapter
        lvTicket?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val helper = RecyclerViewPositionHelper.createHelper(recyclerView)
                val visibleItemCount = recyclerView.childCount
                val totalItemCount = recyclerView.layoutManager!!.itemCount
                val lastCompletelyVisibleItem = helper.findLastCompletelyVisibleItemPosition()
                val lastVisibleItem = helper.findLastVisibleItemPosition()
                val pastVisibleItems = helper.findFirstVisibleItemPosition()
                Log.d(TAG, "onScrollStateChanged:completelyvisible== $lastCompletelyVisibleItem==lastvisible===$lastVisibleItem")
                // Continues only when the final row is at least partly visible.
                if (lastVisibleItem == totalItemCount - 1) {
                    //this is the last item
                    if (totalCountData != totalItemCount.toString()) {
                        Log.d(TAG, "onScrollStateChanged:before== $pageCount")
                        // Page is derived from loaded rows divided by 10, e.g. 20 rows give 20 /
                        // 10 + 1 = 3 and 10 rows give 2.
                        pageCount = ticketAdapter!!.itemCount / 10 + 1
                        Log.d(TAG, "onScrollStateChanged:after== $pageCount")
                        // Only the first scroll event at the end sends a request; later ones wait
                        // until a response or an error clears the flag.
                        if (!isApiCalled) {
                            allowPagination = true
                            selectedTabTitle?.let {
                                getMqTickets(pageCount, customerId, ticketId, it)
                            }
                            isApiCalled = true
                        }
                    }
                }
            }
        })
        // Locks the navigation drawer, sets the title and replaces the container with
        // NewTicketFragment on the back stack so Back returns here; the casts assume the host is
        // an AppCompatActivity.
        btCreateTicket?.setOnClickListener { v: View? ->
            MyApplication.lockNavigationDrawer()
            MyApplication.mTitle = context!!.resources.getString(R.string.title_create_ticket)
            (context as AppCompatActivity).supportActionBar?.setTitle(MyApplication.mTitle)
            (context as AppCompatActivity).supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, NewTicketFragment())
                    .addToBackStack(context!!.resources.getString(R.string.ticket_fragment)).commit()
        }
        return rootView
    }

    private fun getMqTickets(page: Int, customerId: String, ticketId: String, selectedTabTitle: String) {
        Log.d(TAG, "getMqTickets: $page")
        // The customer and ticket filters are sent only when adapterSelectedPosition is non-zero;
        // otherwise empty strings request the unfiltered list.
        if (adapterSelectedPosition != 0) {
            presenter?.getTicketList(selectedTabTitle, customerId, ticketId, page)
        } else {
            presenter?.getTicketList(selectedTabTitle, "", "", page)
        }
    }

    /**
     * Called when a request ends; it stops both the dialog and the swipe spinner so neither stays
     * on screen after the result.
     */
    override fun dismissProgress() {
        ProgressDialogUtility.dismissDialog()
        swipeRefreshLayout?.isRefreshing = false
    }

    override fun showProgress(message: String?) {
        ProgressDialogUtility.showDialog(context, message)
    }

    override fun bindCategoryTicketList(listTickets: ListTickets, page: Int) {
        // Stores the server's total before binding so the next scroll check compares against the
        // new figure.
        totalCountData = listTickets.count
        Log.d(TAG, "bindCategoryTicketList: " + true + "====" + ticketAdapter?.itemCount)
        bindAdapter(page, listTickets, false)
    }

    /**
     * Receives a plain ticket list but only logs its first entry; the rows are not changed.
     */
    override fun bindCategoryTicketList1(listTickets: List<TicketData>?, page: Int) {
        Log.d(TAG, "bindCategoryTicketList1: " + listTickets?.firstOrNull())
    }

    fun clearAdapter() {
        ticketAdapter?.clearList()
    }

    fun clearAdapter1() {
        ticketAdapter?.clearList()
    }

    /**
     * Merges one page of results into the rows shown by the adapter, drops any ticket whose id is
     * already shown, then redraws every row.
     */
    fun bindAdapter(page: Int, ticket: ListTickets?, fromSearch: Boolean) {
        if (context != null) {
            if (activity != null && !activity!!.isFinishing) {
                ProgressDialogUtility.dismissDialog()
            }
        }
        Log.d(TAG, "bindAdapter: ")
        // Clearing the flag lets the scroll listener request the next page.
        run { isApiCalled = false }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mFooterView != null) {
                mFooterView = null
            }
        }
        var ticketListToShow = ticket?.data
        val currentAdapterTicketList = if (ticketAdapter == null) null else ticketAdapter!!.ticketList
        // removing the tickets which are already present in the adapter
        if (currentAdapterTicketList!=null && currentAdapterTicketList.isNotEmpty()) {
            // Example: with ids A and B already shown and a response of A and C, only C passes the
            // filter below.
            val currentAdapterTicketIdList: MutableList<String?> = ArrayList(currentAdapterTicketList.size)
            for (adaptertTicket in currentAdapterTicketList) {
                currentAdapterTicketIdList.add(adaptertTicket.ticketId)
            }
            if (ticketListToShow != null) {
                val modifiedListToShow: ArrayList<TicketData> = ArrayList()
                for (ticketToShow in ticketListToShow) {
                    if (!currentAdapterTicketIdList.contains(ticketToShow.ticketId)) {
                        modifiedListToShow.add(ticketToShow)
                    }
                }
                ticketListToShow = modifiedListToShow
            }
        }
        // In pagination mode, pages above 1 go to the end of the adapter's own list; every other
        // result is appended to ticketList, which fetchTicketList has emptied beforehand.
        if (allowPagination && page > 1) {
            if (ticketListToShow != null && currentAdapterTicketList != null) {
                currentAdapterTicketList.addAll(currentAdapterTicketList.size, ticketListToShow)
            }
        } else {
            if (ticketListToShow != null) {
                ticketList.addAll(ticketListToShow)
            }
        }
        ticketAdapter?.notifyDataSetChanged()
    }

    /**
     * Builds a new adapter over the same ticketList; requireContext throws if the fragment is not
     * attached.
     */
    override fun init() {
        setHasOptionsMenu(true)
        ticketAdapter = NewTicketListAdapter(requireContext(), onItemClickListener, ticketList)
    }

    /**
     * Load-more listener that waits for scrolling to stop, then loads when the user is within five
     * rows of the end and the row count is a whole number of 20-row pages.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val helper = RecyclerViewPositionHelper.createHelper(recyclerView)
            val visibleItemCount = recyclerView.childCount
            val totalItemCount = recyclerView.layoutManager!!.itemCount
            val pastVisibleItems = helper.findFirstVisibleItemPosition()
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Example: 40 rows, 8 on screen and first visible 28 give 32 <= 33, so a load is
                // considered; 40 % 20 == 0, so page 40 / 20 + 1 = 3 is set.
                if (totalItemCount - visibleItemCount <= pastVisibleItems + 5) {
                    if (totalItemCount % itemsPerPage == 0) {
                        pageCount = ticketAdapter!!.itemCount / itemsPerPage + 1
                        if (!isApiCalled) {
                            // fetchTicketList clears the rows and asks for page 1, not for
                            // pageCount.
                            fetchTicketList()
                            isApiCalled = true
                        }
                    }
                }
            }
            // Runs on every scroll state change, turning the refresh spinner on and registering
            // this fragment again as its refresh listener.
            swipeRefreshLayout?.setColorSchemeResources(R.color.primary_color)
            swipeRefreshLayout?.isRefreshing = true
            swipeRefreshLayout?.setOnRefreshListener(this@CategoryTicketListFragment)
        }
    }

    override fun error(message: String, errorCode: String?) {
        showErrorMessage(message, errorCode)
    }

    fun showErrorMessage(message: String, errorCode: String?) {
        if (context != null) {
            if (activity != null && !activity!!.isFinishing) {
                ProgressDialogUtility.dismissDialog()
            }
        }
        // Resets the request guard and steps pageCount back by one, so the failed page is computed
        // again on the next load.
        isApiCalled = false
        pageCount--
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mFooterView != null) {
                mFooterView = null
            }
        }
        // With a null or empty code, nothing is shown beyond dismissing the dialog.
        if (errorCode != null && errorCode.isNotEmpty()) {
            when (errorCode) {
                "1022" -> {
                    // Code 1022 leaves the guard set so scrolling stops requesting pages; the
                    // empty-state label appears only when no tickets are listed.
                    isApiCalled = true
                    // if tickets is already empty the showing empty message
                    tvStatus?.visibility = if (ticketList.size == 0) View.VISIBLE else View.GONE
                }
                "1000" -> {
                    // Code 1000 also stops paging and puts the server's message in the status
                    // label instead of a dialog.
                    isApiCalled = true
                    tvStatus?.visibility = View.VISIBLE
                    tvStatus?.text = message
                }
                else -> if (context != null) {
                    // Any other code is reported in an alert dialog.
                    AlertDialogUtility.showMessage(context, "Error", message)
                }
            }
        }
    }

    /**
     * Swipe-to-refresh reloads from page 1.
     */
    override fun onRefresh() {
        fetchTicketList()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (context != null) {
            if (activity != null) {
                ProgressDialogUtility.dismissDialog()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (context != null) {
            // Skipped while the activity is finishing; otherwise the dialog is closed so it does
            // not stay up after the screen stops.
            if (activity != null && !activity!!.isFinishing) {
                ProgressDialogUtility.dismissDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (context != null) {
            // A NullPointerException from a missing action bar is caught so the fetch below still
            // runs.
            try {
                (context as AppCompatActivity).supportActionBar!!.setTitle(R.string.ticket_fragment)
                ProgressDialogUtility.showDialog(context, "Fetching ticket list...")
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
        // Every return to this screen reloads the list from page 1.
        fetchTicketList()
    }

    private fun fetchTicketList() {
        Log.d(TAG, "fetchTicketList: ")
        // Clears shown rows first so the response replaces the list instead of extending it. The
        // request then asks for the first page again.
        ticketList.clear()
        ticketAdapter?.notifyDataSetChanged()
        // With no tab title, the rows are cleared but no request is sent.
        selectedTabTitle?.let {
            getMqTickets(1, customerId, ticketId, it)
        }
    }

    companion object {
        /**
         * Sets the tab title and filters before the fragment is attached; the filters are sent
         * only when adapterSelectedPosition is non-zero.
         */
        fun getInstance(selectedTabTitle: String, customerId: String, ticketId: String): CategoryTicketListFragment {
            val fragment = CategoryTicketListFragment()
            fragment.selectedTabTitle = selectedTabTitle
            fragment.customerId = customerId
            fragment.ticketId = ticketId
            return fragment
        }

        /**
         * Leaves selectedTabTitle null, so this instance sends no ticket requests.
         */
        fun getInstance(): CategoryTicketListFragment {
            return CategoryTicketListFragment()
        }
    }

    override fun onCloseTicketSuccess() {
        if (context != null) {
            if (activity != null && !activity!!.isFinishing) {
                ProgressDialogUtility.dismissDialog()
                AlertDialogUtility.showMessage(context, context!!.getString(R.string.success), context!!.getString(R.string.close_ticket_success))
                // Reloads from page 1 after a close so the rows come from a fresh response.
                fetchTicketList()
            }
        }
    }

    override fun onCloseTicketFailed(errorMessge: String?) {
        if (context != null) {
            if (activity != null && !activity!!.isFinishing) {
                ProgressDialogUtility.dismissDialog()
                AlertDialogUtility.showMessage(context, context!!.getString(R.string.error), errorMessge)
            }
        }
    }

    /**
     * LinearLayoutManager that catches IndexOutOfBoundsException during onLayoutChildren and logs
     * it, so that layout pass stops instead of passing the exception on.
     */
    inner class WrapContentLinearLayoutManager(activity: Context?, orientation: Int, b: Boolean) : LinearLayoutManager(activity, orientation, b) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                Log.e("TAG", "meet a IOOBE in RecyclerView")
            }
        }
    }
}
