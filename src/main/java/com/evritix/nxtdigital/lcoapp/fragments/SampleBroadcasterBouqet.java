/*
 * Lets the user pick broadcaster bouquet plans in one step of a stepper, loading them page by page
 * from CustomerOrderPlansApi and merging the chosen ones into OrderFragment.finalList. Search text
 * changes, the search button, scrolling and the step becoming visible all call the API. Results
 * come back through customerOrderPlansApiSuccess, which replaces or appends to planArrayList, or
 * through onPlanListSuccess, which passes a list to the adapter with earlier checks restored. The
 * adapter reports each check change to addBoquetOrder. Next sums the selected prices and adds the
 * plans, while Back removes them again and posts the previous step's price over EventBus. The
 * static fields are shared by every instance of the class.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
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
import com.evritix.nxtdigital.lcoapp.adapters.AddPackCustomerOrderAdapter;
import com.evritix.nxtdigital.lcoapp.apis.CustomerOrderPlansApi;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.objects.CustomerOrderPlan;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.evritix.nxtdigital.lcoapp.widget.SimpleTextWatcher;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class SampleBroadcasterBouqet extends Fragment implements BlockingStep,
        CustomerOrderPlansApi.CustomerOrderPlansApiInterface, CustomerOrderPlansApi.ApiCallback, AddBoquetsOrderAdapter.AddBoquetOrderInterface {
    /**
     * Next page number expected; customerOrderPlansApiSuccess appends when it is above 1 and
     * replaces the list otherwise, then advances it; searchPlan resets it to 1.
     */
    private static int page = 1;
    private static int oldPage = 0;
    /**
     * Keeps the scroll listener to one next-page request at a time; set true just before that
     * request and cleared in onPlanListSuccess and customerOrderPlansApiFailure.
     */
    private static boolean apiCalled = false;
    private static boolean noMoreData = false;
    private CustomerOrderPlansApi customerOrderPlansApi;
    private String canNo;
    /**
     * Query, language and region of the last text-change search, kept so connect can repeat it;
     * CAN is null when that text was blank.
     */
    public static String CAN, LANG, REGION;
    /**
     * Sum of the selected plans' prices, reset to 0 and recomputed at the start of both
     * onNextClicked and onBackClicked.
     */
    public static float floatBroadcasterPrice = 0;
    @BindView(R.id.rView)
    public RecyclerView rView;
    private View rootView;
    private float price;
    @BindView(R.id.et_search_plan)
    public EditText etSearchPlan;
    @BindView(R.id.ib_search_plan)
    public ImageButton ibSearchPlan;
    @BindView(R.id.ll_search_plan)
    public LinearLayout llSearchPlan;
    public ArrayList<CustomerOrderPlan> pendingPlans = new ArrayList<>();
    private Context context;
    @BindView(R.id.textview_header)
    public TextView textviewHeader;
    private AddBoquetsOrderAdapter addOnsAdapter;
    /**
     * Plans the user has checked, kept across searches by addBoquetOrder, used by
     * onPlanListSuccess to restore checks, and cleared on Next and Back.
     */
    public static ArrayList<CustomerOrderPlan> searchCheckedItems = new ArrayList<>();
    /**
     * Backing list handed to the adapter; changes to it are shown through notifyDataSetChanged or
     * adapter calls.
     */
    private ArrayList<CustomerOrderPlan> planArrayList=new ArrayList<>();
    private String TAG = this.getClass().getSimpleName();
    private String query = null;
    private boolean searching = false;
    private HandlerThread handlerThread;

    public SampleBroadcasterBouqet() {
        // Required empty public constructor
    }

    /**
     * Built lazily on first use with this fragment as callback, so it takes whatever context
     * onAttach has stored by then.
     */
    private CustomerOrderPlansApi getCustomerOrderPlansApi() {
        if (customerOrderPlansApi == null) {
            customerOrderPlansApi = new CustomerOrderPlansApi(context, this);
        }
        return customerOrderPlansApi;
    }

    public static CustomerOrderPlansApi getApiOf(SampleBroadcasterBouqet Frag) {
        return Frag.getCustomerOrderPlansApi();
    }

    public static boolean isApiCalled() {
        return apiCalled;
    }

    public static boolean setApiCalled(boolean val) {
        return apiCalled = val;
    }

    /**
     * Rebuilds the layout manager and adapter over the same planArrayList, here with type
     * "CUSTOMERORDER"; nothing happens while context is null.
     */
    private void rcyl(){
        if (context!=null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            rView.setLayoutManager(mLayoutManager);
            addOnsAdapter = new AddBoquetsOrderAdapter(planArrayList,"CUSTOMERORDER",(AddBoquetsOrderAdapter.AddBoquetOrderInterface) this);
            rView.setAdapter(addOnsAdapter);
        }
    }

    @Override
    public void addBoquetOrder(CustomerOrderPlan addPackObj, boolean status) {

        if (status) {
            searchCheckedItems.add(addPackObj);
        } else {
            searchCheckedItems.remove(addPackObj);
        }
    }

    // Repeats the last text search on the main thread
    public void connect() {
        // Posted to the main looper so the request starts on the UI thread whichever thread calls
        // connect; it always asks for page 1.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getApiOf(SampleBroadcasterBouqet.this).callApi(CAN, "BROADCASTER_BOUQUET", LANG, 1, REGION);
            }
        });
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Totals are cleared first so they reflect only the current selection.
        price = 0;
        pendingPlans.clear();

        floatBroadcasterPrice = 0;
        final ArrayList<CustomerOrderPlan> selectedPlan = new ArrayList<>();

        Utility.hideSoftKeyboard(context,etSearchPlan);
        for (CustomerOrderPlan cp : searchCheckedItems) {
            if (cp.isSelected()) {
                selectedPlan.add(cp);
            }

        }
        // Example: selected plans priced 100 and 50 give price 150 and floatBroadcasterPrice 150;
        // with nothing selected both stay 0.
        if (selectedPlan.size() > 0) {
            for (CustomerOrderPlan customerOrderPlan : selectedPlan) {
                price = price + customerOrderPlan.getPrice();
                floatBroadcasterPrice=price;
            }
        }
        // A selected plan is added only if no finalList entry has the same name: with "A" already
        // present and "A", "B" selected, only "B" is appended. With an empty finalList or null
        // context, all selected plans are appended without the name check.
        if (context != null && selectedPlan.size()>0 && OrderFragment.finalList.size()>0) {
            int size=selectedPlan.size();
            for (int i = 0; i < size; i++) {
                boolean present = false;
                for (CustomerOrderPlan fp : OrderFragment.finalList) {
                    if (selectedPlan.get(i).getPlanname().equals(fp.getPlanname())) {
                        present = true;
                    }
                }
                if (!present) {
                    OrderFragment.finalList.add(selectedPlan.get(i));
                }
            }
        }else{
            OrderFragment.finalList.addAll(selectedPlan);
        }
        // State is emptied before moving on so the step starts blank on return; setText fires the
        // text watcher, which issues a new page-1 call with a null query.
        planArrayList.clear();
        addOnsAdapter.clear();
        searchCheckedItems.clear();
        etSearchPlan.setText("");
        callback.goToNextStep();
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        price = 0;
        floatBroadcasterPrice = 0;
        final ArrayList<CustomerOrderPlan> selectedPlan = new ArrayList<>();
        // On Back the selection comes from the adapter's current items rather than
        // searchCheckedItems, so only plans loaded in the list are counted.
        for (CustomerOrderPlan cp : addOnsAdapter.getItems()) {
            if (cp.isSelected()) {
                selectedPlan.add(cp);
                price = price + cp.getPrice();
                floatBroadcasterPrice=price;
            }
        }

        // Undoes Next by removing every finalList entry whose name matches a selected plan;
        // Iterator.remove avoids a ConcurrentModificationException while looping.
        if(selectedPlan.size()>0 && OrderFragment.finalList.size()>0) {
            int sizeP=selectedPlan.size();
            for (int i = 0; i < sizeP; i++) {
                Iterator<CustomerOrderPlan> iterator = OrderFragment.finalList.iterator();
                while (iterator.hasNext()){
                    CustomerOrderPlan custOrd=iterator.next();
                    if (selectedPlan.get(i).getPlanname().equals(custOrd.getPlanname())){
                        iterator.remove();
                    }
                }
            }
        }

        // Base-pack entries are removed when going back to the base pack step.
        if(!Constants.BOQUET.equals("true")) {
            // equals is called on each entry's category, so every entry needs a non-null category
            // here.
            Iterator<CustomerOrderPlan> baseIterator = OrderFragment.finalList.iterator();
            while (baseIterator.hasNext()) {
                if (baseIterator.next().getPlancategory().equals("BASE")) {
                    baseIterator.remove();
                }
            }
        }

        // In bouquet mode the INDIGITAL_BOUQUET entries are removed instead of the base ones.
        if(Constants.BOQUET.equals("true")) {
            if(OrderFragment.finalList.size()>0) {
                Iterator<CustomerOrderPlan> bouquetIterator = OrderFragment.finalList.iterator();
                while (bouquetIterator.hasNext()) {
                    if (bouquetIterator.next().getPlancategory().equals("INDIGITAL_BOUQUET")) {
                        bouquetIterator.remove();
                    }
                }
            }
        }


        // Sends the previous step's price with flag "NO": the SampleIndigital price only when
        // above zero in bouquet mode, otherwise SampleBasePack.floatBasicPrice in every case.
        if(Constants.BOQUET.equals("true")) {
            if(SampleIndigital.InditalPrice>0) {
                MessageEventMain ev = new MessageEventMain();
                ev.setMessage(SampleIndigital.InditalPrice);
                ev.setFlag("NO");
                EventBus.getDefault().post(ev);
            }
        }else{
            MessageEventMain msg = new MessageEventMain();
            msg.setMessage(SampleBasePack.floatBasicPrice);
            msg.setFlag("NO");
            EventBus.getDefault().post(msg);

        }
        // The list, search text and checks are cleared so that returning to this step starts
        // empty.
        addOnsAdapter.clear();
        planArrayList.clear();
        planArrayList.clear();
        etSearchPlan.setText("");
        callback.goToPrevStep();
        planArrayList.clear();
        searchCheckedItems.clear();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onSelected() {

    }

    /**
     * Quits the HandlerThread started in onCreateView and drops the reference; each new view
     * starts a fresh one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Returns null, so the stepper never blocks this step.
     */
    @Nullable
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for building the API, dialogs, the layout manager and hiding the keyboard.
        this.context = context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_subscriber_order, container, false);
        ButterKnife.bind(this, rootView);

        price = 0;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        rView.setLayoutManager(mLayoutManager);

        // Adapter built over planArrayList with type "BROADCASTER_BOUQUET"; addBoquetOrder
        // receives its check changes.
        addOnsAdapter = new AddBoquetsOrderAdapter(planArrayList,"BROADCASTER_BOUQUET",(AddBoquetsOrderAdapter.AddBoquetOrderInterface) this);
        rView.setAdapter(addOnsAdapter);

        handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());

        etSearchPlan.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String val = s.toString();

                // Blank or whitespace-only text becomes null. Every edit issues a page-1 request
                // and records its parameters for connect, without touching page or apiCalled.
                if (val.trim().length() == 0) {
                    val = null;
                }
                LANG=CustomerSelection.lang;
                REGION=CustomerSelection.subscriberRegion;
                CAN=val;
                getApiOf(SampleBroadcasterBouqet.this).callApi(val, "BROADCASTER_BOUQUET", CustomerSelection.lang, 1,CustomerSelection.subscriberRegion);
            }
        });

        rView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rcyView, int scroll) {
                super.onScrollStateChanged(rcyView, scroll);
                RecyclerViewPositionHelper rcyPosHelper = RecyclerViewPositionHelper.createHelper(rcyView);

                // Example: 15 items loaded, first visible 8, 7 visible gives 8 + 7 >= 15 and 15 %
                // 15 == 0, so page 2 is requested. With 20 items, 20 % 15 != 0, so no further page
                // is requested.
                int visibleItemCount = rcyView.getChildCount();
                int totalItemCount = rcyView.getLayoutManager().getItemCount();
                int firstVisibleItemPosition = rcyPosHelper.findFirstVisibleItemPosition();

                if (scroll == RecyclerView.SCROLL_STATE_IDLE) {
                    // Load the next page of 15 once the end of a full page is reached
                    if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount)
                            && (firstVisibleItemPosition >= 0) && (totalItemCount % 15) == 0) {
                        int newPage = (totalItemCount / 15) + 1;
                        if (SampleBroadcasterBouqet.isApiCalled() == false) {
                            SampleBroadcasterBouqet.setApiCalled(true);
                            // Uses the raw, untrimmed search text, unlike the text watcher, which
                            // turns blank text into null.
                            SampleBroadcasterBouqet.getApiOf(SampleBroadcasterBouqet.this)
                                    .callApi(etSearchPlan.getText().toString(), "BROADCASTER_BOUQUET", CustomerSelection.lang, newPage, CustomerSelection.subscriberRegion);

                        }
                    }
                }
            }

        });
        return rootView;
    }

    @OnClick(R.id.ib_search_plan)
    public void searchPlan() {
        Utility.hideSoftKeyboard(context,etSearchPlan);

        // Remembered so that customerOrderPlansApiFailure clears the list and shows an error only
        // after a search with a term.
        query = etSearchPlan.getText().toString().trim();

        // Paging starts over for a new search.
        noMoreData = false;
        page = 1;
        oldPage = 0;
        searching = true;
        ProgressDialogUtility.showDialog(context,"Fetching plans...");

        String searchText = etSearchPlan.getText().toString().trim();

        // With empty text an error dialog is shown and no request is made.
        if (!TextUtils.isEmpty(searchText)) {
            getCustomerOrderPlansApi().callApi(searchText, "BROADCASTER_BOUQUET", CustomerSelection.lang, 1,CustomerSelection.subscriberRegion);
        } else {
            if (context != null) {
                AlertDialogUtility.showError(context, "Enter Plan name");
            }
        }
    }
    @Override
    public void onPlanListSuccess(ArrayList<CustomerOrderPlan> majorPlan, int adapterPosition) {
        ProgressDialogUtility.dismissDialog();
        apiCalled = false;
        for (CustomerOrderPlan cp1 : majorPlan) {
            for (CustomerOrderPlan cp2 : searchCheckedItems) {
                if (cp1.getPlanname().equals(cp2.getPlanname())) {
                    cp1.setSelected(true);
                }
            }
        }

        addOnsAdapter.setItems(majorPlan, adapterPosition);
    }
    @Override
    public void customerOrderPlansApiSuccess(ArrayList<CustomerOrderPlan> customerOrderPlanArrayList) {
        // Example: the first success with page 1 replaces the list and moves page to 2; the next
        // success appends and moves it to 3. The header is hidden either way.
        if (page > 1) {
            planArrayList.addAll(customerOrderPlanArrayList);
            textviewHeader.setVisibility(View.GONE);
            oldPage = page;
            page = oldPage + 1;
        } else {
            planArrayList.clear();
            oldPage = page;
            page = oldPage + 1;
            textviewHeader.setVisibility(View.GONE);
            planArrayList.addAll(customerOrderPlanArrayList);
        }

        ProgressDialogUtility.dismissDialog();
        // Re-enables AddPackCustomerOrderAdapter through its static setter once results are in.
        AddPackCustomerOrderAdapter.setIsEnabled(true);
        addOnsAdapter.notifyDataSetChanged();
    }


    @Override
    public void customerOrderPlansApiFailure(String message) {
        ProgressDialogUtility.dismissDialog();
        apiCalled = false;
        // With no query the failure only dismisses the progress dialog; with a query the list is
        // emptied and the error is shown only while the fragment is attached and visible.
        if (!TextUtils.isEmpty(query) && query.length() > 0) {
            planArrayList.clear();
            addOnsAdapter.notifyDataSetChanged();
            if (isAdded() && isVisible()) {
                AlertDialogUtility.showError(context, message);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            rcyl();
            ProgressDialogUtility.showDialog(context, "Fetching plans...");
            getCustomerOrderPlansApi().callApi("", "BROADCASTER_BOUQUET", CustomerSelection.lang, 1,CustomerSelection.subscriberRegion);
        }
    }

}
