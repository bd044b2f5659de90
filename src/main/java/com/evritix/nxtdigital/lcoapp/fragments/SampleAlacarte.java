/*
 * Acts as a blocking stepper step that lists plans of category "ALACARTE" from
 * CustomerOrderPlansApi and lets the user tick them. Users can search by text and load further
 * pages by scrolling. Ticks collect in the static searchCheckedItems, and results are re-ticked by
 * plan name when they arrive. On next or complete, the ticked plans are totalled into price and
 * merged by name into OrderFragment.finalList. Complete also launches SubscriberOrderActivity for
 * result 200, and that result resets paging, reloads and posts the price on EventBus. Paging and
 * in-flight flags are static, so they are shared by every instance.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.content.Intent;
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
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.objects.CustomerOrderPlan;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain;
import com.evritix.nxtdigital.lcoapp.ui.order.SubscriberOrderActivity;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.android.material.snackbar.Snackbar;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
 * The instance is the callback receiver for CustomerOrderPlansApi results and for the adapter's
 * tick events.
 */
public class SampleAlacarte extends Fragment implements BlockingStep, CustomerOrderPlansApi.CustomerOrderPlansApiInterface, AddBoquetsOrderAdapter.AddBoquetOrderInterface, CustomerOrderPlansApi.ApiCallback {

    private View rootView;
    private Context context;
    private String TAG = this.getClass().getSimpleName();
    @BindView(R.id.et_search_plan)
    public EditText etSearchPlan;
    @BindView(R.id.ib_search_plan)
    public ImageButton ibSearchPlan;
    @BindView(R.id.ll_search_plan)
    public LinearLayout llSearchPlan;

    /**
     * CAN, LANG and REGION are read only by connect(); other loads use CustomerSelection.lang and
     * CustomerSelection.subscriberRegion.
     */
    public static String CAN;
    /**
     * Rebuilt from scratch in onNextClicked and onCompleteClicked, but onBackClicked appends to it
     * without clearing.
     */
    public ArrayList<CustomerOrderPlan> selectedPlans = new ArrayList<>();
    /**
     * rcyl hands this same list to the adapter, so customerOrderPlansApiSuccess only needs
     * notifyDataSetChanged to show changes.
     */
    private ArrayList<CustomerOrderPlan> planArrayList = new ArrayList<>();
    private ArrayList<CustomerOrderPlan> planList = new ArrayList<>();
    @BindView(R.id.rView)
    public RecyclerView rView;
    @BindView(R.id.textview_header)
    public TextView textviewHeader;
    public static String REGION;
    /**
     * Each success moves page forward by one. onActivityResult and setUserVisibleHint reset it to
     * 1 with oldPage 0.
     */
    private static int page = 1;
    private static int oldPage = 0;
    public static String LANG;
    /**
     * Blocks further scroll-triggered loads while one is in flight. All three result callbacks
     * reset it to false.
     */
    private static boolean apiCalled = false;
    private AddBoquetsOrderAdapter addOnsAdapter;
    private String query = null;
    private static boolean noMoreData = false;
    private float price;
    private CustomerOrderPlansApi customerOrderPlansApi;
    /**
     * Static, so ticks survive new searches and new instances; onPlanListSuccess uses it to
     * re-tick matching results.
     */
    public static ArrayList<CustomerOrderPlan> searchCheckedItems = new ArrayList<>();
    private String canNo;
    private boolean searching = false;

    @OnClick(R.id.ib_search_plan)
    public void searchPlan() {
        Utility.hideSoftKeyboard(context, etSearchPlan);
        // Stored so customerOrderPlansApiFailure can tell whether a search was active.
        query = etSearchPlan.getText().toString().trim();
        ProgressDialogUtility.dismissDialog();
        String inputString = etSearchPlan.getText().toString().trim();

        // Creates the API object if it has not been made yet, since searchPlan uses it directly.
        if (customerOrderPlansApi == null)
            customerOrderPlansApi = new CustomerOrderPlansApi(context, this);

        // A search always asks for page 1 of the filtered list.
        customerOrderPlansApi.callApi(inputString, "ALACARTE", CustomerSelection.lang, 1, CustomerSelection.subscriberRegion);


    }
    private void rcyl(){

        // Builds a fresh adapter over planArrayList each time the step becomes visible; without a
        // context nothing is set up.
        if (context != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

            rView.setLayoutManager(linearLayoutManager);
            addOnsAdapter = new AddBoquetsOrderAdapter(planArrayList, "Samplecarte", this);

            rView.setAdapter(addOnsAdapter);
        }
}

    public static boolean isApiCalled(){
        return apiCalled;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setApiCalled(boolean call){
        apiCalled = call;
        return apiCalled;
    }

    /**
     * Matches by plan name rather than by object, so an equal-named plan from another result
     * counts as present.
     */
    private static boolean isInFinalList(CustomerOrderPlan selected) {
        for (CustomerOrderPlan plan : OrderFragment.finalList) {
            if (selected.getPlanname().equals(plan.getPlanname()))
                return true;
        }
        return false;
    }

    @Override
    public void customerOrderPlansApiSuccess(ArrayList<CustomerOrderPlan> planList) {

        // Both branches append the results and advance page. Only a load at page 1 or below clears
        // first. Example: page 1 succeeds → clear, add, oldPage 1, page 2; the next success →
        // append, oldPage 2, page 3.
        if (page > 1){
            oldPage = page;
            page = page + 1;
            textviewHeader.setVisibility(View.GONE);
            AddBoquetsOrderAdapter.setIsEnabled(true);
            planArrayList.addAll(planList);


        }else {
            planArrayList.clear();
            oldPage = page;
            page = page + 1;
            textviewHeader.setVisibility(View.GONE);
            AddBoquetsOrderAdapter.setIsEnabled(true);
            planArrayList.addAll(planList);
        }
        textviewHeader.setVisibility(View.GONE);
        if (addOnsAdapter != null) {
            addOnsAdapter.notifyDataSetChanged();
        }
        // Releases the scroll guard so the next page can be requested.
        apiCalled = false;
        ProgressDialogUtility.dismissDialog();
    }

    @Override
    public void customerOrderPlansApiFailure(String errorMessage) {
        ProgressDialogUtility.dismissDialog();
        // TextUtils.isEmpty covers both null and "". Only a failed search clears the list and
        // shows a snackbar; a failed unfiltered load only closes the dialog.
        if(!TextUtils.isEmpty(query) && query.length() > 0){

                planArrayList.clear();
                // A Snackbar needs a view that is attached and shown, so it is skipped otherwise.
                if(isAdded() && isVisible()) {
                    Snackbar snackbar = Snackbar.make(llSearchPlan, errorMessage, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
        }

        apiCalled = false;
    }


    @Override
    public void addBoquetOrder(CustomerOrderPlan plan, boolean isChecked) {

        if (isChecked) {
            // Adding does not check for duplicates. remove uses equals and drops the first match.
            searchCheckedItems.add(plan);

        } else {
            searchCheckedItems.remove(plan);
        }

    }

    public SampleAlacarte() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used when onCompleteClicked starts SubscriberOrderActivity.
        if (requestCode == 200) {

            page = 1;
            oldPage = 0;

            if (addOnsAdapter != null)
                addOnsAdapter.clear();
            // Reloads page 1 without a filter; customerOrderPlansApi was created in onCreateView.
            customerOrderPlansApi.callApi(null, "ALACARTE", CustomerSelection.lang, 1, CustomerSelection.subscriberRegion);
            // Posts the price from the last completion with flag "NO" to EventBus subscribers.
            MessageEventMain messageEventMain = new MessageEventMain();
            messageEventMain.setMessage(this.price);
            messageEventMain.setFlag("NO");
            EventBus.getDefault().post(messageEventMain);
        }
    }

    public void connect(){

        // Posting to the main looper issues the request on the UI thread whatever thread calls
        // connect.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                getCustomerOrderPlansApi(SampleAlacarte.this).callApi(CAN,
                        "ALACARTE", LANG, 1, REGION);
            }
        });
    }

    /**
     * Reads the instance field; it is null until onCreateView runs.
     */
    public static CustomerOrderPlansApi getCustomerOrderPlansApi(SampleAlacarte sampleAlacarte){
        return sampleAlacarte.customerOrderPlansApi;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_subscriber_order, container, false);
        ButterKnife.bind(this, rootView);

        this.price=0;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rView.setLayoutManager(linearLayoutManager);
        // Created with this instance, so every result callback in this class comes from this
        // object.
        customerOrderPlansApi = new CustomerOrderPlansApi(context, this);
        etSearchPlan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputString = editable.toString();
                String searchTerm;
                // Blank input becomes null, which loads the unfiltered list. Other text is sent
                // untrimmed.
                if (inputString.trim().length() == 0)
                    searchTerm = null;
                else
                    searchTerm = inputString;
                // Each edit sends a page-1 request right away, after relaxing the thread policy to
                // permit everything.
                if(Build.VERSION.SDK_INT>8) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    getCustomerOrderPlansApi(SampleAlacarte.this).callApi(searchTerm, "ALACARTE", CustomerSelection.lang, 1, CustomerSelection.subscriberRegion);
                    }
            }
        });
        rView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerViewPositionHelper mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();

                // Load the next page of 15 when scrolling stops at the end of a full page
                if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
                    // Example: 30 loaded items → 30 % 15 == 0 → pageVal 3 is requested; 37 items
                    // leave a remainder, so nothing more is asked for.
                    if (totalItemCount % 15 == 0) {
                        int pageVal = (totalItemCount / 15) + 1;
                        if (!isApiCalled()) {
                            setApiCalled(true);
                            // The raw field text is sent here, so an empty field sends "" rather
                            // than null.
                            getCustomerOrderPlansApi(SampleAlacarte.this).callApi(etSearchPlan.getText().toString(), "ALACARTE", CustomerSelection.lang, pageVal, CustomerSelection.subscriberRegion);
                        }
                    }
                }
            }
        });

        return rootView;
    }

    @Nullable
    @Override
    public VerificationError verifyStep() {
        // Returning null lets the stepper always advance from this step.
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Price and selectedPlans are recomputed on each click, so repeated clicks do not double
        // the total.
        this.price=0;
        selectedPlans.clear();
         Utility.hideSoftKeyboard(context, etSearchPlan);
        // Reads the ticks kept across searches rather than the adapter's current page, keeping
        // only those still marked selected.
        if(searchCheckedItems!=null) {
            for (CustomerOrderPlan customerOrderPlan : searchCheckedItems) {
                if (customerOrderPlan.isSelected()) {
                    selectedPlans.add(customerOrderPlan);
                }
            }
        }

        if(selectedPlans.size()>0)
        {
            for(CustomerOrderPlan planss:selectedPlans)
            {
                // price is the plain sum, e.g. plans at 10 and 25.5 give 35.5.
                this.price+= planss.getPrice();
            }
        }

        if (context != null && selectedPlans.size()>0) {
            for(int i=0;i<selectedPlans.size();i++) {
                // A plan is appended when no finalList entry has the same name. When nothing is
                // selected, addAll adds nothing.
                if(!isInFinalList(selectedPlans.get(i)))
                    OrderFragment.finalList.add(selectedPlans.get(i));
            }
        }
        else
            OrderFragment.finalList.addAll(selectedPlans);

        // Always advances, whether or not anything was selected.
        callback.goToNextStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        this.price=0;
        selectedPlans.clear();
        // Unlike onNextClicked, complete reads only the items the adapter currently holds.
        for (CustomerOrderPlan customerOrderPlan : addOnsAdapter.getItems()) {
            if (customerOrderPlan.isSelected()) {
                selectedPlans.add(customerOrderPlan);
            }
        }

        if(selectedPlans.size()>0)
        {
            for(CustomerOrderPlan planss:selectedPlans)
            {
                this.price+= planss.getPrice();
            }
        }


        // With an empty finalList the whole selection is appended by addAll without the name
        // check.
        if (context != null && selectedPlans.size()>0 && OrderFragment.finalList.size()>0) {
            for(int i=0;i<selectedPlans.size();i++) {
                if(!isInFinalList(selectedPlans.get(i)))
                    OrderFragment.finalList.add(selectedPlans.get(i));
            }
        }
        else
            OrderFragment.finalList.addAll(selectedPlans);




        // The list is cleared before leaving, so the screen shows nothing until the reload in
        // onActivityResult.
        planArrayList.clear();
        Intent intent = new Intent(context, SubscriberOrderActivity.class);
        intent.putExtra("DATA",OrderFragment.finalList);
        intent.putExtra("CAN",CustomerSelection.CUSTOMERNUMBER);
        intent.putExtra("LCOID", Constants.LOGINID);
        intent.putExtra("MOBILENUMBER",CustomerSelection.MOBILENUMBER);
        intent.putExtra("alacartePrice",  price);
        // totalPrice is always sent as zero; only the selection total travels in alacartePrice.
        intent.putExtra("totalPrice",  0.0F);
        intent.putExtra("selectedplansalacarte", selectedPlans);
        intent.putExtra("gotocheckout","NO");
        // Ticks and search text are reset so the step starts fresh after the activity returns.
        searchCheckedItems.clear();
        etSearchPlan.setText("");
        startActivityForResult(intent,200);
    }

     @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        this.price=0;
        // Recomputes price from the adapter items and appends them to selectedPlans without
        // clearing it first.
        for (CustomerOrderPlan customerOrderPlan : addOnsAdapter.getItems()) {
            if (customerOrderPlan.isSelected()) {
                selectedPlans.add(customerOrderPlan);
                this.price+=customerOrderPlan.getPrice();
            }
        }
         // The iterator's remove drops every BROADCASTER_BOUQUET entry from finalList without a
         // ConcurrentModificationException.
         for (Iterator<CustomerOrderPlan> it = OrderFragment.finalList.iterator(); it.hasNext();) {
             CustomerOrderPlan customerOrderPlans = it.next();
             if (customerOrderPlans.getPlancategory().equals("BROADCASTER_BOUQUET")) {
                 it.remove();
             }
         }
         // Posts the broadcaster price only when it is above zero.
         if(SampleBroadcasterBouqet.floatBroadcasterPrice>0)
         {
             MessageEventMain messageEventMain = new MessageEventMain();
             messageEventMain.setMessage(SampleBroadcasterBouqet.floatBroadcasterPrice);
             messageEventMain.setFlag("NO");
             EventBus.getDefault().post(messageEventMain);
         }

        etSearchPlan.setText("");
        callback.goToPrevStep();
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
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onPlanListSuccess(ArrayList<CustomerOrderPlan> customerOrderPlans, int itemCount) {


        // Unlike customerOrderPlansApiSuccess, this result does not move page or oldPage.
        ProgressDialogUtility.dismissDialog();
        apiCalled = false;

        // Re-ticks results by name, so a plan ticked under one search stays ticked when it appears
        // in another.
        for (CustomerOrderPlan customerOrderPlan : customerOrderPlans) {
            for (CustomerOrderPlan searchCheckedItems : searchCheckedItems) {
                if (customerOrderPlan.getPlanname().equals(searchCheckedItems.getPlanname())) {
                    customerOrderPlan.setSelected(true);
                }
            }
        }

        if (addOnsAdapter != null) {

            // Replaces the adapter's items and passes the count reported by the API.
            addOnsAdapter.setItems(customerOrderPlans, itemCount);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the step becomes visible it gets a new adapter, paging and query are reset, a
        // progress dialog shows and page 1 loads unfiltered.
        if (isVisibleToUser) {
            rcyl();
            page = 1;
            oldPage = 0;
            query = null;
            ProgressDialogUtility.showDialog(context, "Fetching plans...");
            customerOrderPlansApi.callApi(null, "ALACARTE", CustomerSelection.lang, 1, CustomerSelection.subscriberRegion);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
