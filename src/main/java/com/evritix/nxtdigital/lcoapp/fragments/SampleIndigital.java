/*
 * A stepper page where the user picks bouquet plans of the INDIGITAL_BOUQUET category. Plans are
 * fetched through CustomerOrderPlansApi and shown by an AddBoquetsOrderAdapter backed by
 * planArrayList. A request goes out when the page becomes visible, when the search text changes,
 * when the search button is tapped, and when the list is scrolled to the end of a full page.
 * Results come back through customerOrderPlansApiSuccess, onPlanListSuccess or
 * customerOrderPlansApiFailure. Ticks reported by the adapter collect in the static
 * searchCheckedItems list. Next merges them into OrderFragment.finalList, and Back removes them
 * and every BASE plan before posting a price event.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.AddBoquetsOrderAdapter;
import com.evritix.nxtdigital.lcoapp.apis.CustomerOrderPlansApi;
import com.evritix.nxtdigital.lcoapp.objects.CustomerOrderPlan;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing BlockingStep makes the stepper wait until callback.goToNextStep or goToPrevStep is
 * called, and the API and adapter interfaces route responses and checkbox changes straight back to
 * this instance.
 */
public class SampleIndigital extends Fragment implements BlockingStep,
        CustomerOrderPlansApi.CustomerOrderPlansApiInterface,
        CustomerOrderPlansApi.ApiCallback, AddBoquetsOrderAdapter.AddBoquetOrderInterface {


    private Context context;
    private View rootView;
    public ArrayList<CustomerOrderPlan> plans = new ArrayList<>();

    @BindView(R.id.rView)
    public RecyclerView rView;

    @BindView(R.id.et_search_plan)
    public EditText etSearchPlan;
    @BindView(R.id.ib_search_plan)
    public ImageButton ibSearchPlan;
    @BindView(R.id.ll_search_plan)
    public LinearLayout llSearchPlan;
    @BindView(R.id.textview_header)
    public TextView textviewHeader;
    private AddBoquetsOrderAdapter addOnsAdapter;

    private String canNo;
    /**
     * Backing list shared with the adapter; filled or replaced by customerOrderPlansApiSuccess and
     * emptied on Next, Back and a failed search.
     */
    private ArrayList<CustomerOrderPlan> planArrayList = new ArrayList<>();
    private ArrayList<CustomerOrderPlan> planList = new ArrayList<>();
    /**
     * Trimmed text of the last button search; customerOrderPlansApiFailure only empties the list
     * and shows the error when this is non-empty.
     */
    private String query = null;
    /**
     * Static values that connect() passes as the account, language and region of its request.
     */
    public static String REGION, LANG, CAN;
    private CustomerOrderPlansApi customerOrderPlansApi;
    /**
     * Static, so every instance shares them; searchPlan resets them to 1 and 0, and
     * customerOrderPlansApiSuccess only appends results while page is above 1.
     */
    private static int page = 1, oldPage = 0;
    /**
     * apiCalled is set by the scroll listener before a page request and cleared by each API
     * callback, so scrolling cannot start a second page request while one is pending.
     */
    private static boolean apiCalled = false, noMoreData = false;
    private float price;
    /**
     * Total price of the plans ticked when Next was last pressed; zeroed at the start of both Next
     * and Back.
     */
    public static float InditalPrice;
    private boolean searching = false;
    /**
     * Ticked plans kept across searches and pages, filled by addBoquetOrder and emptied after Next
     * or Back.
     */
    public static ArrayList<CustomerOrderPlan> searchCheckedItems = new ArrayList<>();

    public SampleIndigital() {
        getClass().getSimpleName();
    }

    @SuppressWarnings("unused")
    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Nullable
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Gathers the ticked plans, sums their prices into InditalPrice, and appends to
     * OrderFragment.finalList those whose name is not already there. It then resets the search
     * box, list and selections before advancing. For ticked plans priced 100 and 50 the loop
     * yields 100, then 150.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        price = 0;
        plans.clear();
        InditalPrice = 0;
        ArrayList<CustomerOrderPlan> checkedItems = new ArrayList<>();
        Utility.hideSoftKeyboard(context, etSearchPlan);
        for (CustomerOrderPlan customerPlan : searchCheckedItems) {
            if (customerPlan.isSelected()) {
                checkedItems.add(customerPlan);

            }
        }
        if (checkedItems.size() > 0) {
            for (CustomerOrderPlan customerPlan : checkedItems) {
                price = (price + customerPlan.getPrice());
                InditalPrice = price;
            }
        }
        // The name check only runs when context is set and finalList already has entries;
        // otherwise every checked plan is appended as it is.
        if (context != null && checkedItems.size() > 0 && OrderFragment.finalList.size() > 0) {
            for (int i = 0; i < checkedItems.size(); i++) {
                if (indexOfPlan(checkedItems.get(i).getPlanname()) < 0) {
                    OrderFragment.finalList.add(checkedItems.get(i));
                }
            }
        } else {
            OrderFragment.finalList.addAll(checkedItems);
        }


        planArrayList.clear();
        // Setting empty text fires the text watcher, which sends a fresh unfiltered page-1 request
        // for the next visit.
        etSearchPlan.setText("");
        addOnsAdapter.clear();
        searchCheckedItems.clear();
        callback.goToNextStep();

    }


    @SuppressWarnings("unused")
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    /**
     * Undoes this step before returning. Plans ticked in the adapter's current items are removed
     * from finalList by name, then every BASE plan is dropped too. The summed price is posted as a
     * MessageEventMain with flag NO.
     */
    @SuppressWarnings("unused")
    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        price = 0;
        InditalPrice = 0;
        ArrayList<CustomerOrderPlan> checkedItems = new ArrayList<>();
        for (CustomerOrderPlan customerPlan : addOnsAdapter.getItems()) {
            if (customerPlan.isSelected()) {
                checkedItems.add(customerPlan);
                price = price + customerPlan.getPrice();
                // floatBasicPrice is only overwritten when at least one plan is ticked; with none
                // ticked the previously stored value is what gets posted.
                SampleBasePack.floatBasicPrice = price;
            }
        }
        if (checkedItems.size() > 0) {
            if (OrderFragment.finalList.size() > 0) {
                for (int i = 0; i < checkedItems.size(); i++) {
                    // indexOfPlan returns the first match, so only one entry per ticked name is
                    // removed.
                    int index = indexOfPlan(checkedItems.get(i).getPlanname());
                    if (index >= 0) {
                        OrderFragment.finalList.remove(index);
                    }
                }
            }

        }
        if (OrderFragment.finalList.size() > 0) {
            // Removal goes through the iterator so entries can be dropped while walking the list
            // without a ConcurrentModificationException.
            Iterator<CustomerOrderPlan> iterator = OrderFragment.finalList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getPlancategory().equals("BASE")) {
                    iterator.remove();
                }
            }
        }
        MessageEventMain objNew = new MessageEventMain();
        objNew.setMessage(SampleBasePack.floatBasicPrice);
        objNew.setFlag("NO");
        EventBus.getDefault().post(objNew);
        addOnsAdapter.clear();
        planArrayList.clear();
        planArrayList.clear();
        etSearchPlan.setText("");
        callback.goToPrevStep();
        planArrayList.clear();
        searchCheckedItems.clear();
    }

    @SuppressWarnings("unused")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the adapter is rebuilt and page 1 of the unfiltered
        // list is requested behind a progress dialog; the API object is created on first use and
        // then reused.
        if (isVisibleToUser) {
            rcyl();
            ProgressDialogUtility.showDialog(context, "Fetching plans...");
            if (customerOrderPlansApi == null) {
                customerOrderPlansApi = new CustomerOrderPlansApi(context, this);
            }
            customerOrderPlansApi.callApi("", "INDIGITAL_BOUQUET", CustomerSelection.lang, 1, CustomerSelection.subscriberRegion);

        }

    }

    /**
     * Does nothing before onAttach has set context; otherwise it installs a new adapter over the
     * same planArrayList, replacing the one made in onCreateView.
     */
    private void rcyl() {
        if (context == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rView.setLayoutManager(linearLayoutManager);
        addOnsAdapter = new AddBoquetsOrderAdapter(planArrayList, "CUSTOMERORDER", this);
        rView.setAdapter(addOnsAdapter);
    }

    /**
     * Linear search of OrderFragment.finalList by exact plan name, returning the first index or
     * -1; a null planname throws NullPointerException.
     */
    private static int indexOfPlan(String planname) {
        for (int j = 0; j < OrderFragment.finalList.size(); j++) {
            if (planname.equals(OrderFragment.finalList.get(j).getPlanname())) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Returns null until setUserVisibleHint or searchPlan has created the API object.
     */
    public static CustomerOrderPlansApi getPlansApi(SampleIndigital sampleIndigital) {
        return sampleIndigital.customerOrderPlansApi;
    }


    public static boolean isApiCalled() {
        return apiCalled;
    }

    /**
     * Returns the value it has just stored.
     */
    public static boolean setApiCalled(boolean apiCalled) {
        SampleIndigital.apiCalled = apiCalled;
        return apiCalled;
    }

    /**
     * Posts a page-1 request to the main thread, built from the static CAN, LANG and REGION.
     */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getPlansApi(SampleIndigital.this).callApi(CAN, "INDIGITAL_BOUQUET", LANG, 1, REGION);
            }
        });
    }


    /**
     * Resets paging and requests page 1 filtered by the trimmed search text; blank text shows an
     * error instead of calling the API.
     */
    @OnClick(R.id.ib_search_plan)
    public void searchPlan() {
        Utility.hideSoftKeyboard(context, etSearchPlan);
        query = etSearchPlan.getText().toString().trim();
        noMoreData = false;
        page = 1;
        oldPage = 0;
        searching = true;
        ProgressDialogUtility.showDialog(context, "Fetching plans...");
        String query = etSearchPlan.getText().toString().trim();
        if (!TextUtils.isEmpty(query)) {
            if (customerOrderPlansApi == null) {
                customerOrderPlansApi = new CustomerOrderPlansApi(context, this);
            }
            customerOrderPlansApi.callApi(query, "INDIGITAL_BOUQUET", CustomerSelection.lang, 1, CustomerSelection.subscriberRegion);
        } else {
            if (context != null)
                AlertDialogUtility.showError(context, "Enter Plan name");

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.activity_subscriber_order, container, false);
        ButterKnife.bind(this, rootView);
        price = 0;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rView.setLayoutManager(linearLayoutManager);
        addOnsAdapter = new AddBoquetsOrderAdapter(planArrayList, "CUSTOMERORDER", this);
        rView.setAdapter(addOnsAdapter);

        etSearchPlan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit requests page 1 again; text that is blank after trimming is sent as null
            // so the list comes back unfiltered.
            @Override
            public void afterTextChanged(Editable s) {
                String t = s.toString();
                if (t.trim().length() == 0) {
                    t = null;
                }
                final String query = t;
                // The thread policy is relaxed to permit everything before the call, so disk or
                // network work on this thread is not flagged by StrictMode; the request is only
                // made inside this branch.
                if (Build.VERSION.SDK_INT > 8) {
                    StrictMode.ThreadPolicy policy = new
                            StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    getPlansApi(SampleIndigital.this).callApi(query, "INDIGITAL_BOUQUET", CustomerSelection.lang, 1, CustomerSelection.subscriberRegion);
                }


            }
        });
        rView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerViewPositionHelper mRecyclerViewHelper;
                int visibleItemCount;
                int totalItemCount;
                int firstVisibleItem;

                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);


                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = recyclerView.getLayoutManager().getItemCount();
                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();

                // Load the next page (15 items per page) once the end of a full page is reached
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A full last page is taken to mean more may follow. With 30 items loaded and
                    // the last one visible, 30 % 15 is 0 and tempPage = 30 / 15 + 1 = 3. The
                    // firstVisibleItem >= 0 check rejects a negative position.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0
                            && totalItemCount % 15 == 0) {
                        int tempPage = totalItemCount / 15 + 1;

                        if (!isApiCalled()) {
                            setApiCalled(true);
                            // Sends the raw search text, not the trimmed value used by searchPlan.
                            getPlansApi(SampleIndigital.this).callApi(etSearchPlan.getText().toString(), "INDIGITAL_BOUQUET", CustomerSelection.lang, tempPage, CustomerSelection.subscriberRegion);


                        }


                    }


                }
            }


        });


        return rootView;
    }

    /**
     * Always dismisses the dialog and clears apiCalled. The list is emptied only after a non-empty
     * button search, and the error is shown only while the fragment is added and visible.
     */
    @Override
    public void customerOrderPlansApiFailure(String message) {
        ProgressDialogUtility.dismissDialog();
        apiCalled = false;
        if (!TextUtils.isEmpty(query) && query.length() > 0) {
            planArrayList.clear();
            addOnsAdapter.notifyDataSetChanged();
            if (SampleIndigital.this.isAdded() && SampleIndigital.this.isVisible())
                AlertDialogUtility.showError(context, message);
        }
    }

    /**
     * While page is above 1 and apiCalled is set, the new plans are appended and page advances by
     * two; otherwise planArrayList is replaced with them.
     */
    @Override
    public void customerOrderPlansApiSuccess(ArrayList<CustomerOrderPlan> plans) {
        if (page > 1 && apiCalled) {
            oldPage = page;
            page = page + 1;
            AddBoquetsOrderAdapter.setIsEnabled(true);
            planArrayList.addAll(plans);
            addOnsAdapter.notifyDataSetChanged();
            oldPage = page;
            page = page + 1;
        } else {
            planArrayList.clear();
            planArrayList.addAll(plans);
            addOnsAdapter.notifyDataSetChanged();
        }
        // Hides the header once any result arrives and re-enables the adapter before the dialog
        // and busy flag are cleared.
        textviewHeader.setVisibility(View.GONE);
        AddBoquetsOrderAdapter.setIsEnabled(true);
        ProgressDialogUtility.dismissDialog();
        apiCalled = false;
    }

    /**
     * Re-ticks each plan whose name matches one in searchCheckedItems so earlier choices stay
     * checked in new results, then hands the list and total count to the adapter.
     */
    @Override
    public void onPlanListSuccess(ArrayList<CustomerOrderPlan> plans, int totalItems) {
        ProgressDialogUtility.dismissDialog();
        apiCalled = false;
        for (CustomerOrderPlan customerPlan : plans) {
            for (CustomerOrderPlan checkedPlan : searchCheckedItems) {
                if (customerPlan.getPlanname().equals(checkedPlan.getPlanname())) {
                    customerPlan.setSelected(true);
                }

            }
        }
        addOnsAdapter.setItems(plans, totalItems);
    }

    /**
     * Ticking the same plan again adds it again; unticking removes one entry equal to the plan, as
     * judged by CustomerOrderPlan.equals.
     */
    @Override
    public void addBoquetOrder(CustomerOrderPlan customerPlan, boolean isCheck) {
        if (isCheck == true) {
            searchCheckedItems.add(customerPlan);

        } else {
            searchCheckedItems.remove(customerPlan);
        }
    }

}
