/*
 * A stepper page that loads base plans from the plans API when its view is created, lists the
 * non-foundation ones and hands the user's picks to the order flow. customerOrderPlansApiSuccess
 * splits the response into foundationPlan and alacartePlans, and alacartePlans backs the adapter.
 * The fragment is given to the adapter as its BasePackChooseCallback, and onBasePackChose posts
 * events on the default EventBus. Both the stepper's Next and the checkout button run
 * beforeNavigationLogic first, so totalPrice and the shared OrderFragment.finalList match the
 * current selections before the adapter is cleared. State shared with other screens lives in
 * static fields here and in OrderFragment and CustomerSelection.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.AddPackCustomerOrderAdapter;
import com.evritix.nxtdigital.lcoapp.apis.CustomerOrderPlansApi;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.objects.CustomerOrderPlan;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain;
import com.evritix.nxtdigital.lcoapp.ui.order.SubscriberOrderActivity;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.google.android.material.snackbar.Snackbar;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SampleBasePack extends Fragment implements BlockingStep, CustomerOrderPlansApi.CustomerOrderPlansApiInterface, AddPackCustomerOrderAdapter.BasePackChooseCallback {

    @BindView(R.id.rView)
    public RecyclerView rView;
    @BindView(R.id.textview_header)
    public TextView textviewHeader;
    /**
     * Sum of the selected plans' prices. beforeNavigationLogic recomputes it from zero, and
     * checkout sends it as the "totalPrice" extra.
     */
    public float totalPrice;
    public CustomerOrderPlan foundationPlan;
    public Unbinder unbinder;
    public String value;
    private AddPackCustomerOrderAdapter addPackAdapter;
    /**
     * Static, so it outlives this fragment instance; each beforeNavigationLogic run resets it to 0
     * before refilling it.
     */
    public static float floatBasicPrice;

    @BindView(R.id.textview_declasaimer)
    public TextView textViewDesclasaimer;
    private Context context;
    /**
     * Backs the adapter created in onCreateView. The API callbacks clear and refill this same list
     * rather than assigning a new one.
     */
    public ArrayList<CustomerOrderPlan> alacartePlans = new ArrayList<>();
    /**
     * Offer plan id of the foundation plan from the last successful load; it keeps its initial
     * value until a plan whose name contains "FOUNDATION" arrives.
     */
    public static String IDOFFERPLAN = "";

    /**
     * Collects the adapter's selected plans into finalList. totalPrice becomes the sum of the
     * selected plans' prices. floatBasicPrice ends as the price of the last selected plan in list
     * order, or 0 if none is selected.
     */
    public void beforeNavigationLogic() {
        totalPrice = 0;
        floatBasicPrice = 0;
        ArrayList<CustomerOrderPlan> selectedList = new ArrayList<>();
        // If the adapter or its items are missing or empty, finalList is left as it is and both
        // prices stay at 0.
        if (addPackAdapter != null && addPackAdapter.getItems() != null
                && addPackAdapter.getItems().size() > 0) {
            ArrayList<CustomerOrderPlan> planArrayList = addPackAdapter.getItems();
            if (planArrayList != null && planArrayList.size() > 0) {
                for (CustomerOrderPlan customerOrderPlan : planArrayList) {
                    if (customerOrderPlan.isSelected()) {
                        selectedList.add(customerOrderPlan);
                        totalPrice += customerOrderPlan.getPrice();
                        floatBasicPrice = customerOrderPlan.getPrice();
                    }
                }
            }

            // The match is by search, not by position. Selected plan j is appended only if no
            // finalList entry has the same name.
            if (selectedList.size() > 0 && OrderFragment.finalList.size() > 0) {
                // Example: finalList holds A and the selection is [A, B]; A is found at k=0 and
                // skipped, B is not found and is appended, which leaves finalList as [A, B].
                for (int j = 0; j < selectedList.size(); j++) {
                    boolean exists = false;
                    for (int k = 0; k < OrderFragment.finalList.size(); k++) {
                        if (selectedList.get(j).getPlanname().equals(OrderFragment.finalList.get(k).getPlanname())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        OrderFragment.finalList.add(selectedList.get(j));
                    }
                }
            } else {
                // Reached when nothing is selected, which adds nothing, or when finalList is
                // empty, so the first selections go in without a name check.
                OrderFragment.finalList.addAll(selectedList);
            }

        }

    }

    @Override
    public void customerOrderPlansApiFailure(String errorMessage) {
        alacartePlans.clear();
        // The snackbar is anchored on rView, so it is shown only while the fragment is attached
        // and visible; the dialog is dismissed either way.
        if (isAdded() && isVisible()) Snackbar.make(rView, errorMessage, Snackbar.LENGTH_LONG).show();
        ProgressDialogUtility.dismissDialog();
    }

    @Override
    public void customerOrderPlansApiSuccess(ArrayList<CustomerOrderPlan> customerOrderPlansList) {
        alacartePlans.clear();
        alacartePlans.clear();
        ProgressDialogUtility.dismissDialog();
        // A name containing the case-sensitive text "FOUNDATION" becomes foundationPlan instead of
        // a list row, and if several match, the last one wins. Example: [X FOUNDATION, STARTER,
        // PLUS] gives foundationPlan X FOUNDATION and two rows.
        for (int i = 0; i < customerOrderPlansList.size(); i++) {
            if (customerOrderPlansList.get(i).getPlanname().contains("FOUNDATION")) {
                foundationPlan = customerOrderPlansList.get(i);
                IDOFFERPLAN = customerOrderPlansList.get(i).getIdofferplan();
            } else
                alacartePlans.add(customerOrderPlansList.get(i));
        }
        AddPackCustomerOrderAdapter.setIsEnabled(true);
        // Redraws the rows now that alacartePlans has been refilled.
        addPackAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onBasePackChose(CustomerOrderPlan plan) {
        // Acts at most once per load. A stored foundation plan with exactly this name posts a
        // "BASENO" event with 0 and then a "YES" event with the chosen plan's price. It then
        // clears foundationPlan, so later choices post nothing until the next successful load
        // stores one again.
        if (foundationPlan != null) {
            if (foundationPlan.getPlanname().equals("NXT FOUNDATION PACK")) {
                MessageEventMain messageEventMain = new MessageEventMain();
                messageEventMain.setFlag("BASENO");
                messageEventMain.setMessage(0);
                EventBus.getDefault().post(messageEventMain);

                MessageEventMain messageEventMain1 = new MessageEventMain();
                messageEventMain1.setFlag("YES");
                messageEventMain1.setMessage(plan.getPrice());
                EventBus.getDefault().post(messageEventMain1);
                foundationPlan = null;
            }
        }
    }

    @OnClick(R.id.btn_checkout)
    public void onCheckoutClicked() {
        // Runs first so that totalPrice and OrderFragment.finalList are current when they are put
        // into the intent.
        beforeNavigationLogic();
        Intent intent = new Intent(getContext(), SubscriberOrderActivity.class);
        intent.putExtra("DATA", OrderFragment.finalList);
        intent.putExtra("CAN",CustomerSelection.CUSTOMERNUMBER);
        intent.putExtra("LCOID", Constants.LOGINID);
        intent.putExtra("MOBILENUMBER", CustomerSelection.MOBILENUMBER);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("basePlan", true);
        intent.putExtra("selectedplansalacarte", alacartePlans);
        intent.putExtra("gotocheckout", "YES");
        // The adapter is cleared only after its selections have been read into finalList and
        // totalPrice.
        addPackAdapter.clearItems();
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_add_base_pack, container, false);
        // Binds the @BindView fields and the checkout click handler through
        // SampleBasePack_ViewBinding; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rView.setLayoutManager(linearLayoutManager);
        addPackAdapter = new AddPackCustomerOrderAdapter(alacartePlans, "CUSTOMERORDER", this);
        rView.setAdapter(addPackAdapter);
        // The header starts hidden, and setUserVisibleHint shows it once the page becomes visible.
        textviewHeader.setVisibility(View.GONE);
        textViewDesclasaimer.setText(Html.fromHtml("<h4> You have selected the Foundation pack, this pack includes approx. 100 Free To Air\t" +
                " (FTA) Channels at network capacity fee (NCF) of Rs. 130/-. Please note that\t" +
                "additional NCF may be charged at Rs. 20/- for every additional 25 channels as applicable " +
                "</4><br><h4>Please select any of the below Acme TV Special packs. These packs “STARTER”, “PLUS”," +
                " “PREMIUM,” include the channels of the foundation pack.</h4>"));
        // Requests the "BASE" plans with the language and region held in CustomerSelection; the
        // fragment is passed in as the callback for success and failure.
        CustomerOrderPlansApi customerOrderPlansApi = new CustomerOrderPlansApi(context, this, "",
                "BASE", CustomerSelection.lang, 1,CustomerSelection.subscriberRegion);
        customerOrderPlansApi.getCustomerOrderPlansApi();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and detaches the checkout listener; the binding throws
        // IllegalStateException if it is unbound twice.
        unbinder.unbind();
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Same order as checkout: selections are gathered before clearItems runs, and only then
        // does the stepper advance.
        beforeNavigationLogic();
        addPackAdapter.clearItems();
        callback.goToNextStep();
    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any progress dialog when the page stops, unless there is no context or the
        // activity is finishing.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requires context and isAdded so the header is changed only on an attached fragment.
        if (isVisibleToUser && context != null && isAdded()) {
            textviewHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public VerificationError verifyStep() {
        // Returning null tells the stepper the step is valid, so Next is never blocked here.
        return null;
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    }
}
