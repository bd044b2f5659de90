/*
 * Lets the user enter a customer ID, fetches that customer's subscribed plans and the available
 * plans, and lets one available plan be picked and confirmed. Submitting starts both requests
 * under one progress dialog. Each success callback dismisses the dialog, reveals the confirm
 * button, and keeps only entries whose product type is "Base Packs"; subscribed entries must also
 * be ACTIVE. The adapter reports a tap through getAvailableBasePackPlan, which stores
 * selectedPlan. Confirming hands the customer ID and that plan to ConfirmDetails, which replaces
 * this fragment in the activity's container and reports back through confirmDetailsDetails.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.HomeScreenActivity;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.AdapterAvailableBasePackPlans;
import com.evritix.nxtdigital.lcoapp.adapters.SubscribedExisitingAdapter;
import com.evritix.nxtdigital.lcoapp.apis.GetAvailableBasePacksPlansApi;
import com.evritix.nxtdigital.lcoapp.apis.GetSubscribedPlansApi;
import com.evritix.nxtdigital.lcoapp.objects.GetCustomerBasePackResponse;
import com.evritix.nxtdigital.lcoapp.objects.SubcribedBasePlanResponse;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lint's check is suppressed because of the argument-taking constructor; when the framework
 * recreates a fragment it calls the no-argument constructor instead.
 */
@SuppressLint("ValidFragment")
public class FragmentListPreActivaton extends Fragment implements GetAvailableBasePacksPlansApi.GetBasePacksPlansApiInterface
        , GetSubscribedPlansApi.GetCustomerBasePackInterface, AdapterAvailableBasePackPlans.AdapterAvailableBasePackPlansInterface, ConfirmDetails.ConfirmDetailsInerface {

    public FragmentAlertDialogInterface dialogInterface;

    /**
     * dialogInterface is set only here. An instance made through the no-argument constructor keeps
     * it null, and confirmDetailsDetails then passes nothing on.
     */
    @SuppressLint("ValidFragment")
    public FragmentListPreActivaton(FragmentAlertDialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    /**
     * Host-side callback that receives the text ConfirmDetails reports; this fragment only relays
     * it and shows nothing itself.
     */
    public interface FragmentAlertDialogInterface {
        void fragmentAlertDialog(String message);
    }

    @BindView(R.id.recycler_view_list_pre_activations_baseback)
    public RecyclerView recyclerViewListPreActivationsBaseback;
    @BindView(R.id.recycler_view_list_pre_activations_subscribed_plans)
    public RecyclerView recyclerViewListPreActivationsSubscribedPlans;

    /**
     * Built in onCreateView over the same availablePlans list object; getBasePackSuccess clears
     * and refills that list in place, so the list must not be reassigned after the adapter exists.
     */
    public AdapterAvailableBasePackPlans availablePlansAdapter;
    @BindView(R.id.button_id_confirm_select)
    public Button buttonIdConfirm;

    public SubscribedExisitingAdapter subscribedPlansAdapter;
    /**
     * Null until onCreateView creates it; getCustomerBasePackSuccees refills it and wraps it in a
     * new adapter on every call.
     */
    public ArrayList<SubcribedBasePlanResponse> subscribedPlans;
    public ArrayList<GetCustomerBasePackResponse> availablePlans = new ArrayList<>();

    @BindView(R.id.ll_plans)
    public LinearLayout llPlans;
    public View rootView;
    public Unbinder unbinder;

    /**
     * Set in onAttach and used for dialogs and API calls; buttonConfirm casts it to
     * HomeScreenActivity, so the host must be that activity.
     */
    public Context context;

    @BindView(R.id.etCustomerId)
    public EditText etCustomerId;
    @BindView(R.id.btSubmit)
    public Button btSubmit;
    @BindView(R.id.lltPart1)
    public LinearLayout lltPart1;

    @OnClick(R.id.btSubmit)
    public void btSubmitEditText() {

        // Input made only of spaces counts as empty; the trimmed value is what both requests
        // receive.
        if (!etCustomerId.getText().toString().trim().isEmpty()) {

            // Both requests share this one dialog, and whichever callback arrives first dismisses
            // it.
            ProgressDialogUtility.showDialog(context, "Fetching plans...");

            GetSubscribedPlansApi getSubscribedPlansApi = new GetSubscribedPlansApi(context, etCustomerId.getText().toString().trim(), this);
            getSubscribedPlansApi.getCustomerBasePack();

            // Sent right after the first request without waiting for it, so the two callbacks can
            // arrive in either order.
            GetAvailableBasePacksPlansApi getAvailableBasePacksPlansApi = new GetAvailableBasePacksPlansApi(context, etCustomerId.getText().toString().trim(), this);
            getAvailableBasePacksPlansApi.getBasePackPlans();

        } else {
            AlertDialogUtility.showError(context, "Enter Can number");
        }
    }

    @OnClick(R.id.button_id_confirm_select)
    public void buttonConfirm() {
        // selectedPlan is set only by the adapter callback and is cleared on every new
        // available-plans result, in onCreateView, onDestroy and onDetach.
        if (selectedPlan != null) {

            Fragment fragment = new ConfirmDetails(this);
            Bundle bundle = new Bundle();
            bundle.putString("customerid", etCustomerId.getText().toString().trim());
            // putSerializable requires the selected plan's type to be Serializable.
            bundle.putSerializable("confirmdetails", selectedPlan);
            fragment.setArguments(bundle);
            // The transaction replaces this fragment without adding it to the back stack, and
            // commit runs it later rather than immediately.
            FragmentManager fragmentManager = ((HomeScreenActivity) context).getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
            availablePlansAdapter.notifiy();
            // Cleared after handing off, so a second confirm needs a fresh tap on a plan.
            selectedPlan = null;
        } else {
            selectedPlan = null;
            AlertDialogUtility.showError(context, "Select any Plan");
        }
    }

    public FragmentListPreActivaton() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The plan panel and confirm button stay hidden until a fetch callback shows them.
        rootView = inflater.inflate(R.layout.fragment_layout_list_preactivations, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        llPlans.setVisibility(View.GONE);
        buttonIdConfirm.setVisibility(View.GONE);

        // Fresh lists and no selection each time the view is created, so earlier results are not
        // shown again.
        availablePlans = new ArrayList<>();
        subscribedPlans = new ArrayList<>();
        selectedPlan = null;

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            bundle.getString("customerid");
        }
        // This fragment is passed as the adapter's selection callback.
        availablePlansAdapter = new AdapterAvailableBasePackPlans(context, availablePlans, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerViewListPreActivationsBaseback.setLayoutManager(mLayoutManager);
        recyclerViewListPreActivationsBaseback.setAdapter(availablePlansAdapter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void getBasePackSuccess(HashMap<String, GetCustomerBasePackResponse> basePackResponse) {
        // Responses that arrive after the fragment has left its activity are ignored.
        if (getActivity() != null) {
            llPlans.setVisibility(View.VISIBLE);
            buttonIdConfirm.setVisibility(View.VISIBLE);
            ProgressDialogUtility.dismissDialog();
            // List and selection are cleared before refilling, so a plan from a previous customer
            // can no longer be confirmed.
            availablePlans.clear();
            availablePlansAdapter.notifiy();
            selectedPlan=null;
            // HashMap iteration order is unspecified, so the row order need not match the server's
            // order.
            for (Map.Entry<String, GetCustomerBasePackResponse> entry : basePackResponse.entrySet()) {
                GetCustomerBasePackResponse basePack = entry.getValue();
                if (basePack.getProducttypename().equals("Base Packs"))
                    availablePlans.add(basePack);
            }
            availablePlansAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getBasePackFailure(int errorCode, String msg) {
        if (getActivity() != null) {
            // On failure the confirm button becomes visible but the plan panel does not.
            buttonIdConfirm.setVisibility(View.VISIBLE);
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showError(context, msg);
        }
    }

    @Override
    public void getCustomerBasePackSuccees(ArrayList<SubcribedBasePlanResponse> basePackResponse) {
        if (getActivity() != null) {
            ProgressDialogUtility.dismissDialog();
            llPlans.setVisibility(View.VISIBLE);
            buttonIdConfirm.setVisibility(View.VISIBLE);
            subscribedPlans.clear();

            // Both comparisons are exact and case-sensitive; for example a "Base Packs" entry with
            // status "INACTIVE" is dropped.
            for (int i = 0; i < basePackResponse.size(); i++) {
                if (basePackResponse.get(i).getProducttypename().equals("Base Packs") && basePackResponse.get(i).getProductstatus().equals("ACTIVE"))
                    subscribedPlans.add(basePackResponse.get(i));
            }
            // A new adapter and layout manager replace the previous ones on every successful
            // response.
            subscribedPlansAdapter = new SubscribedExisitingAdapter(context, subscribedPlans);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerViewListPreActivationsSubscribedPlans.setLayoutManager(mLayoutManager);
            recyclerViewListPreActivationsSubscribedPlans.setAdapter(subscribedPlansAdapter);
        }
    }

    @Override
    public void getCustomerBasePackFailure(int errorCode, String msg) {
        if (getActivity() != null) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showError(context, msg);
        }
    }

    /**
     * The single plan currently picked in the available list; null means nothing is selected.
     */
    public GetCustomerBasePackResponse selectedPlan;

    @Override
    public void getAvailableBasePackPlan(GetCustomerBasePackResponse basePack) {
        selectedPlan=null;
        // A later tap overwrites the earlier one, so only one plan is held.
        selectedPlan = basePack;
    }

    @Override
    public void onDestroy() {
        // Clearing here and in onDetach means a selection never survives teardown.
        selectedPlan=null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        selectedPlan=null;
        super.onDetach();
    }

    @Override
    public void confirmDetailsDetails(String s) {
        if (dialogInterface != null)
            dialogInterface.fragmentAlertDialog(s);
    }
}
