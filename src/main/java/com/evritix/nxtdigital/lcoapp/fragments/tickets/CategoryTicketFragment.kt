/*
 * Shows tickets on two tabbed pages, one per entry in titleArr, with a spinner that picks the
 * filter mode and a search button that runs a filtered query. Spinner changes, tab changes and
 * searches each push the current filter into every page fragment through the inner pager adapter,
 * then ask the presenter for page 1 of the list for the selected tab title. The presenter answers
 * through bindCategoryTicketList or error, and each answer is handed to every page fragment. The
 * shared state is adapterSelectedPosition and selectedTabTitle. The presenter and the pager
 * adapter are set up in onCreateView before any listener can call them.
 */
package com.evritix.nxtdigital.lcoapp.fragments.tickets

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.mvp.CategoryTicketContract
import com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.mvp.CategoryTicketContractRepository
import com.evritix.nxtdigital.lcoapp.fragments.tickets.codeconversionjava.mvp.CategoryTicketPresenter
import com.evritix.nxtdigital.lcoapp.objects.ListTickets
import com.evritix.nxtdigital.lcoapp.objects.TicketData
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility
import com.google.android.material.tabs.TabLayout

/**
 * A simple [Fragment] subclass.
 * Use the [CategoryTicketFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CategoryTicketFragment : Fragment(), CategoryTicketContract.View, AdapterView.OnItemSelectedListener {

    /**
     * Holds the tab title text, which is sent to the presenter as the key for which list to load;
     * fetchTicketsList falls back to the first title while it is null or empty.
     */
    private var selectedTabTitle: String? = null

    /**for userinput*/
    private var adapterSelectedPosition = 0

    //View
    var ticketViewPager: ViewPager? = null
    var ticketTabLayout: TabLayout? = null
    var customSearchSpinner: Spinner? = null
    var errorTextView: TextView? = null
    var imageSearchButton: ImageButton? = null

    //Adapter
    private var categoryTicketViewPagerAdapter: CategoryTicketViewPagerAdapter? = null
    private val TAG = "CATEGORYTICKETFRAGMENT"

    private var presenter: CategoryTicketContract.Presenter? = null

    val OFFSET_LIMIT: Int = 3
    /**
     * Indexes match pager positions, so titleArr[0] is page 0; page titles, page creation and tab
     * selection all read it.
     */
    private val titleArr = arrayOf(R.string.title_mq_customer_tickets, R.string.title_mq_my_tickets)
    private val titleArr1 = arrayOf(R.string.title_mq_customer_ticket, R.string.title_mq_my_ticket)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The presenter is created and attached here, before the spinner listener is set; the
        // spinner normally reports its first position (0) after layout, and that starts the first
        // unfiltered fetch.
        val view = inflater.inflate(R.layout.fragment_category_ticket, container, false)
        // Attach the presenter
        val repository = CategoryTicketContractRepository(requireContext())
        presenter = CategoryTicketPresenter(repository)
        presenter?.attach(this)

        customSearchSpinner = view.findViewById(R.id.customSearchSpinner)
        ticketViewPager = view.findViewById(R.id.ticketViewPager)
        ticketTabLayout = view.findViewById(R.id.ticketTabLayout)
        errorTextView = view.findViewById(R.id.textViewError)
        imageSearchButton = view.findViewById(R.id.imageViewSearchBtn)

        //**SPinner click listener
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, resources.getStringArray(R.array.ticketsCategory))
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        customSearchSpinner?.setAdapter(adapter)
        customSearchSpinner?.setOnItemSelectedListener(this)

        val fragmentManager = childFragmentManager
        // Pages are added with the child fragment manager, so they belong to this fragment; the
        // field is assigned before setAdapter so callbacks can reach the adapter.
        val categoryTicketViewPagerAdapter = CategoryTicketViewPagerAdapter(fragmentManager)
        this.categoryTicketViewPagerAdapter = categoryTicketViewPagerAdapter
        ticketViewPager?.setAdapter(categoryTicketViewPagerAdapter)
        // Tabs are built from the adapter's getPageTitle, one per page.
        ticketTabLayout?.setupWithViewPager(ticketViewPager)

        /**call init*/
        init()
        return view
    }

    override fun init() {
        setTabSelectedListener()
        setUpClickListener()
    }

    private fun setTabSelectedListener() {
        ticketTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab throws here; for example, selecting tab 1 sets the title to the
                // string at titleArr[1].
                selectedTabTitle = getString(titleArr[tab?.position!!])
                // clear all old data for selected tab index
                categoryTicketViewPagerAdapter?.clearAdapterWhenTabChange()

                // One edit text serves both filters, so only the slot matching the mode is filled;
                // in mode 2 with "123" typed, custId stays "" and ticketId becomes "123".
                var custId = ""
                if(adapterSelectedPosition==1) {
                    custId = requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.text.toString()
                }
                var ticketId = ""
                if(adapterSelectedPosition==2) {
                    ticketId = requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.text.toString()
                }

                categoryTicketViewPagerAdapter?.sendMetaData(custId, ticketId, adapterSelectedPosition)
                // fetch new data based on selected tab title
                fetchTicketsList()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setUpClickListener() {
        imageSearchButton?.setOnClickListener {
            // Mode 0 has nothing to search on, so the button only shows a toast and fetches
            // nothing.
            if (adapterSelectedPosition == 0) {
                Toast.makeText(requireContext(), resources.getString(R.string.error_ticket_selection_filter), Toast.LENGTH_SHORT).show()
            } else {
                val editVal = requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.text.toString()
                // An empty field shows a mode-specific toast instead of querying.
                if (editVal.isEmpty()) {
                    showErrorMessage()
                } else {
                    // clear all old data for selected tab index
                    categoryTicketViewPagerAdapter?.clearAdapterWhenTabChange1()

                    var cstId = ""
                    if(adapterSelectedPosition==1) {
                        cstId = requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.text.toString()
                    }
                    var ticketId = ""
                    if(adapterSelectedPosition==2) {
                        ticketId = requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.text.toString()
                    }

                    categoryTicketViewPagerAdapter?.sendMetaData(cstId, ticketId, adapterSelectedPosition)

                    // fetch data with search value
                    fetchTicketsList(editVal)
                }
            }
        }
    }

    private fun showErrorMessage() {
        // Only modes 1 and 2 get a message; mode 0 never reaches here because the search click
        // handles it first.
        when (adapterSelectedPosition) {
            1 -> showToastToUser(getString(R.string.txt_error_customer_id))
            2 -> showToastToUser(getString(R.string.error_tikcet_id))
        }
    }

    private fun showToastToUser(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Defaults the tab title, reads the edit text and places it by mode; for example, mode 1 with
     * "C42" on the first tab calls getTicketList(first title, "C42", "").
     */
    private fun fetchTicketsList(customerOrTicketId: String? = null) {
        if (selectedTabTitle.isNullOrEmpty()) {
            selectedTabTitle = getString(titleArr[0])
        }

        val custId = requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.text.toString()

        when (adapterSelectedPosition) {
            0 -> selectedTabTitle?.let { getTicketList(it, "", "") }
            1 -> selectedTabTitle?.let { getTicketList(it, custId, "") }
            2 -> selectedTabTitle?.let { getTicketList(it, "", custId) }
        }
    }

    private fun getTicketList(tabTitleStr: String, customerNum: String, ticketNum: String) {
        // Every request from this fragment asks for page 1.
        presenter?.getTicketList(tabTitleStr, customerNum, ticketNum, 1)
    }

    override fun showProgress(message: String?) {
        // this.context is null when the fragment is not attached, and that null is passed on as
        // is.
        ProgressDialogUtility.showDialog(this.context, message)
    }

    override fun dismissProgress() {
        ProgressDialogUtility.dismissDialog()
    }

    override fun bindCategoryTicketList(listTickets: ListTickets?, page: Int) {
        Log.d(TAG, "bindCategoryTicketList: ${listTickets?.data}")
        // Both pages receive the same result with fromSearch set to true.
        categoryTicketViewPagerAdapter?.modifyListBasedOnSearch(page, listTickets, true)
    }

    override fun bindCategoryTicketList1(listTickets: List<TicketData>?, page: Int) {
        Log.d(TAG, "bindCategoryTicketList: ${listTickets?.firstOrNull()}")
    }

    /**
     * On failure every page is cleared, given a null list for that page, and then shown the
     * message; a null message skips the last step.
     */
    override fun error(message: String?, page: Int, errorCode: String?) {
        categoryTicketViewPagerAdapter?.clearAdapterWhenTabChange()
        categoryTicketViewPagerAdapter?.modifyListBasedOnSearch(page, null, true)
        categoryTicketViewPagerAdapter?.showErrorMessage(message, errorCode)
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page moves to the resumed
     * state; the others stay started.
     */
    inner class CategoryTicketViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Always holds two page fragments in titleArr order; getCount and every fan-out method
         * work on this list.
         */
        private val list = ArrayList<CategoryTicketListFragment>()

        init {
            createFragmentList()
        }

        private fun createFragmentList() {
            // Pages start with empty customer and ticket ids until sendMetaData fills them.
            list.add(0, CategoryTicketListFragment.getInstance(getString(titleArr[0]), "", ""))
            list.add(1, CategoryTicketListFragment.getInstance(getString(titleArr[1]), "", ""))
        }

        fun clearAdapterWhenTabChange() {
            for (item in list) item.clearAdapter()
        }

        fun clearAdapterWhenTabChange1() {
            for (item in list) item.clearAdapter1()
        }

        override fun getCount(): Int {
            return list.size
        }

        fun getFragmentAt(position: Int): CategoryTicketListFragment{
            return list[position]
        }

        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        // Back from the back stack the pager restores the pages it had, not those of this list.
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { list[position] = it as CategoryTicketListFragment }

        /**
         * Reads the same titleArr index as the page at that position.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return getString(titleArr[position])

        }

        /**
         * Writes the filter straight into each page's fields, so every fetch path calls it first
         * and the pages know the active filter when results arrive.
         */
        fun sendMetaData(customerId: String, ticketId: String, adapterSelectedPosition: Int){
            for (item in list) {
                item.customerId = customerId
                item.ticketId = ticketId
                item.adapterSelectedPosition = adapterSelectedPosition
            }
        }

        fun modifyListBasedOnSearch(
            page: Int?,
            ticket: ListTickets?,
            fromSearch: Boolean
        ) {
            for (item in list) {
                Log.d(TAG, "modifyListBasedOnSearch: ${ticket != null}")
                // A null page number skips binding for every page.
                page?.let { item.bindAdapter(it, ticket, fromSearch) }
            }
        }

        fun showErrorMessage(message: String?, errorCode: String?) {
            for (item in list) {
                message?.let { item.showErrorMessage(it, errorCode) }
            }
        }
    }

    /**
     * Stores the mode, then clears the field, so the ids sent below are always empty on a spinner
     * change.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        adapterSelectedPosition = position


        requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.setHint("")
        requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.setText("")

        var uid = ""
        if(adapterSelectedPosition==1) {
            uid = requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.text.toString()
        }
        var tid = ""
        if(adapterSelectedPosition==2) {
            tid = requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.text.toString()
        }
        categoryTicketViewPagerAdapter?.sendMetaData(uid, tid, adapterSelectedPosition)


        // Mode 0 disables the field and fetches the full list right away.
        if (position == 0) {
            requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.setHint("")
            requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.setText("")
            requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.isEnabled = false
            // fetch all ticket list
            fetchTicketsList()
        }

        // Modes 1 and 2 enable the field, use the spinner item's text as its hint and wait for the
        // search button before fetching.
        if (position != 0) {
            requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.isEnabled = true
            Log.d("TAG", "onItemSelected: ${parent?.getItemAtPosition(position)}")
            requireView().findViewById<EditText>(R.id.editTextCustomerNum)?.setHint("${parent?.getItemAtPosition(position)}")
        }
    }


    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    companion object {
        /**
         * Creates a new instance of this fragment with empty arguments;
         * the parameters are not used.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CategoryTicketFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
