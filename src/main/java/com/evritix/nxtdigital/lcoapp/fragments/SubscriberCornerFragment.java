/*
 * Shows a customer lookup: the user types a customer ID, taps Go, and the presenter's success
 * callbacks each turn a JSON result into one typed row of a single list shown by one RecyclerView.
 * Customer details, CPE, plans and payments each add a row with its own view type and header, so
 * the rows appear in the order the callbacks arrive. The boolean flag marks a Go request as
 * pending. Go sets it, each successful callback clears it, and failureMsgV shows an error only
 * while it is set. onProgress disables Go, a shown failure enables it again, and typing more than
 * nine characters also enables it. onAttach must supply the context before onCreateView runs init,
 * which builds the lists and the presenter.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.SubscriberCornerAdapter;
import com.evritix.nxtdigital.lcoapp.interfaces.SubscriberCornerMVP;
import com.evritix.nxtdigital.lcoapp.objects.CPEPojo;
import com.evritix.nxtdigital.lcoapp.objects.CustomerPojo;
import com.evritix.nxtdigital.lcoapp.objects.PaymentDetailsPojo;
import com.evritix.nxtdigital.lcoapp.objects.PlansPojo;
import com.evritix.nxtdigital.lcoapp.objects.SubScriberPojo;
import com.evritix.nxtdigital.lcoapp.presenters.SubscriberCornerPresenterImpl;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriberCornerFragment extends Fragment implements SubscriberCornerMVP.SubscriberCorneView {


    /**
     * Set in onAttach. Dialogs, header strings and the presenter all depend on it, and the dialog
     * paths check it for null.
     */
    private android.content.Context context;
    private SubscriberCornerPresenterImpl subscriberCornerPresenter;

    private SubscriberCornerAdapter subscriberCornerAdapter;
    public @BindView(R.id.rv_subscribercorner)
    RecyclerView recyclerView;

    /**
     * The adapter gets this same list instance in onCreateView, so it must be cleared in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<SubScriberPojo> subScriberPojoList;
    private ArrayList<PlansPojo> plansPojosList;
    private ArrayList<PaymentDetailsPojo> paymentDetailsPojosList;
    public @BindView(R.id.etCustomerID_SubscriberCorner)
    EditText etCustomerId;
    public @BindView(R.id.btGo)
    Button go;
    /**
     * True from a Go tap until the first successful callback. Example: customer details succeed
     * and clear it, so a later plans parse failure shows no dialog.
     */
    private boolean flag=false;

    @OnClick(R.id.btGo)
    public void btnGoCall() {
        Utility.hideSoftKeyboard(context,etCustomerId);
        // All three lists are emptied and the adapter is refreshed, so the previous customer's
        // rows vanish before any new result arrives.
        subScriberPojoList.clear();
        plansPojosList.clear();
        paymentDetailsPojosList.clear();
        subscriberCornerAdapter.notifyDataSetChanged();
        // The flag is set before the request starts, so failures reported during this lookup reach
        // the error dialog.
        flag=true;
        subscriberCornerPresenter.callTheApi(etCustomerId.getText().toString());
    }

    @Override
    public void cpeSuccesssV(JSONObject jsonObject) {
        // The row's type and header are set before parsing; if the CPEPojo constructor throws, the
        // row is never added and the exception text goes to failureMsgV.
        SubScriberPojo subScriberPojo=new SubScriberPojo();
        subScriberPojo.setViewType(SubScriberPojo.CPECONSTANT);
        subScriberPojo.setPaymentHeader(context.getString(R.string.cpeheader));
        try{
            CPEPojo cpePojo=new CPEPojo(jsonObject);
            // The flag is cleared only after the CPE object parses.
            flag=false;
            subScriberPojo.setCpePojo(cpePojo);
            subScriberPojoList.add(subScriberPojo);
            subscriberCornerAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.getMessage();
            failureMsgV(e.toString());
        }
    }

    @Override
    public void customerDetailsSuccessV(JSONObject jsonObject) {
        SubScriberPojo subScriberPojo=new SubScriberPojo();
        subScriberPojo.setCutomerHeader(context.getString(R.string.customerheader));
        subScriberPojo.setViewType(SubScriberPojo.CUSTOMERCONSTANT);
        try{
            CustomerPojo customerPojo=new CustomerPojo(jsonObject);
            flag=false;
            subScriberPojo.setCustomerPojo(customerPojo);
            subScriberPojoList.add(subScriberPojo);
            subscriberCornerAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.getMessage();
            failureMsgV(e.toString());
        }
    }

    @Override
    public void failureMsgV(String message) {
        // Without an attached context, or once any callback has succeeded, the message is dropped
        // silently and Go stays as it was.
        if(context!=null&&flag){
            AlertDialogUtility.showError(context,message);
            // Enables Go again after onProgress disabled and dimmed it, so the user can retry.
            go.setEnabled(true);
            go.setClickable(true);
            go.setAlpha(1.0f);
        }
    }

    /**
     * Creates fresh lists and a new presenter each time the view is created; it must run after
     * onAttach so the presenter receives a non-null context.
     */
    public void init(){
        subScriberPojoList=new ArrayList<>();
        plansPojosList=new ArrayList<>();
        paymentDetailsPojosList=new ArrayList<>();
        subscriberCornerPresenter=new SubscriberCornerPresenterImpl(context,this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_subscriber_conrner,container,false);
        // Binding must come before the adapter and text watcher setup below, because those use
        // recyclerView, etCustomerId and go.
        ButterKnife.bind(this,view);
        init();
        // The adapter shares subScriberPojoList, so the callbacks only add to that list and call
        // notifyDataSetChanged.
        subscriberCornerAdapter=new SubscriberCornerAdapter(context,subScriberPojoList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(subscriberCornerAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        etCustomerId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables Go once the text reaches ten or more characters. Deleting text never
                // disables it again; only onProgress does that.
                if(etCustomerId.getText().toString().length()>9){
                    go.setEnabled(true);
                    go.setClickable(true);
                    go.setAlpha(1.0f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release whatever it holds before the fragment goes away.
        subscriberCornerPresenter.onDestroy();
        // The dismiss is skipped when the host activity is gone.
        if (context!=null && getActivity() != null) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onHideProgress() {
        // Dialog calls are skipped while the activity is finishing, to avoid touching a window
        // that is going away.
        if (context!=null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onProgress(String message) {
        if (context!=null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.showDialog(context,message);
        }
        // Go is disabled and dimmed to half opacity whether or not the dialog could be shown, so a
        // request cannot be repeated until a shown failure or long enough input enables it again.
        go.setEnabled(false);
        go.setClickable(false);
        go.setAlpha(0.5f);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing on stop keeps a progress dialog from outliving the visible screen.
        if (context!=null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void paymentSuccessV(JSONArray jsonArray) {
        try{
            // Here flag is cleared once the array is parsed, so an array that fails to parse leaves
            // it set and its failure is shown.
            SubScriberPojo subScriberPojo=new SubScriberPojo();
            subScriberPojo.setViewType(SubScriberPojo.PAYMENTCONSTANT);
            subScriberPojo.setPaymentHeader(context.getString(R.string.paymentheader));
            // Each element becomes a PaymentDetailsPojo. Example: with three elements, three
            // entries are added, then one payment row. If element two fails, element one stays in
            // the list but no row is added.
            for(int i=0;i<jsonArray.length();i++){
                PaymentDetailsPojo paymentDetailsPojo=new PaymentDetailsPojo(jsonArray.getJSONObject(i));
                paymentDetailsPojosList.add(paymentDetailsPojo);
            }
            flag=false;
            // The row keeps a reference to the shared payments list, which the next Go tap clears.
            subScriberPojo.setPaymentDetailsPojos(paymentDetailsPojosList);
            subScriberPojoList.add(subScriberPojo);
            subscriberCornerAdapter.notifyDataSetChanged();
        }catch (JSONException e){
            e.getMessage();
            failureMsgV(e.toString());
        }
    }

    @Override
    public void plansSuccessV(JSONArray jsonArray) {
        SubScriberPojo subScriberPojo=new SubScriberPojo();
        // The plans row is built like the payment row: every element must parse before the flag is
        // cleared and the row is added.
        subScriberPojo.setViewType(SubScriberPojo.PLANCONSTNAT);
        subScriberPojo.setPlanHeader(context.getString(R.string.planheader));
        try{
            for(int i=0;i<jsonArray.length();i++){
                PlansPojo plansPojo=new PlansPojo(jsonArray.getJSONObject(i));
                plansPojosList.add(plansPojo);
            }
            flag=false;
            // The row keeps a reference to the shared plans list, which the next Go tap clears.
            subScriberPojo.setPlansList(plansPojosList);
            subScriberPojoList.add(subScriberPojo);
            subscriberCornerAdapter.notifyDataSetChanged();
        }catch (JSONException e){
            e.getMessage();
            failureMsgV(e.toString());
        }
    }
}
