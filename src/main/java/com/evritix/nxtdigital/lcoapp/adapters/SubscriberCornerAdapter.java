/*
 * Shows a subscriber's details as a vertical list of sections, each SubScriberPojo entry being one
 * section: customer details, CPE details, a plans list or a payments list. getItemViewType passes
 * each entry's own type to RecyclerView, onCreateViewHolder picks the layout and holder for that
 * type, and onBindViewHolder casts the holder back and fills it from the matching part of the
 * entry. The plans and payments sections each contain a nested RecyclerView that gets a fresh
 * child adapter on every bind. Their layout manager refuses vertical scrolling, so all scrolling
 * happens in the outer list.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.CPEPojo;
import com.evritix.nxtdigital.lcoapp.objects.CustomerPojo;
import com.evritix.nxtdigital.lcoapp.objects.PaymentDetailsPojo;
import com.evritix.nxtdigital.lcoapp.objects.PlansPojo;
import com.evritix.nxtdigital.lcoapp.objects.SubScriberPojo;

import java.util.ArrayList;

/**
 * Mixed adapter: each SubScriberPojo chooses its own row type and layout through getViewType().
 */
public class SubscriberCornerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only the plans sub-adapter from the most recent plans bind; each bind replaces it, so
     * with several plan sections it refers to whichever was bound last.
     */
    public SubscriberCornerSubAdapter subPlansAdapter;
    /**
     * Used for the header strings and to build the nested layout managers in the holders.
     */
    public Context context;
    public ArrayList<SubScriberPojo> subscribers;

    public SubscriberCornerAdapter(Context context, ArrayList<SubScriberPojo> subscribers) {
        this.context = context;
        this.subscribers = subscribers;
    }

    @Override
    public int getItemCount() {
        // The row count is the entry count; an empty list shows no sections.
        return subscribers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder builds holders only for the four SubScriberPojo constants, so each
        // entry's view type needs to be one of them.
        return subscribers.get(position).getViewType();
    }

    // View types: 1 = customer, 2 = plans, 3 = CPE, 4 = payments
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's own type keeps each cast below matched to the holder that
        // onCreateViewHolder built for it.
        switch (holder.getItemViewType()) {
            case SubScriberPojo.CUSTOMERCONSTANT:
                // getAdapterPosition returns -1 when the holder is no longer tied to a data
                // position, for example while it is being removed; the bind is then skipped and
                // the views keep their earlier text.
                if(holder.getAdapterPosition()!=-1 && subscribers.size()>0) {
                    // Reads the entry by adapter position rather than by the position argument;
                    // the two agree during a normal bind.
                    CustomerPojo customerPojo = subscribers.get(holder.getAdapterPosition()).getCustomerPojo();
                    // A customer entry without a CustomerPojo leaves the views as inflated or as
                    // last bound.
                    if (customerPojo != null) {
                        CustomerViewHolder customerView = (CustomerViewHolder) holder;
                        // The header comes from a string resource, not from the data.
                        customerView.customerHeader.setText(context.getString(R.string.customerheader));
                        customerView.customerId.setText(customerPojo.getCustomerID());
                        customerView.firstName.setText(customerPojo.getFisrtname());
                        customerView.surname.setText(customerPojo.getSurname());
                        customerView.lcoId.setText(customerPojo.getLcoid());
                        customerView.msoId.setText(customerPojo.getMsoid());
                        customerView.customerStatus.setText(customerPojo.getCustomerStatus());
                        customerView.customerType.setText(customerPojo.getCustomertype());
                        customerView.username.setText(customerPojo.getUsername());
                        customerView.businessUnitId.setText(customerPojo.getBusinessunitid());
                        customerView.businessUnitId.setText(customerPojo.getBusinessunitid());
                        customerView.businessUnitName.setText(customerPojo.getBusinessunitname());
                        customerView.email.setText(customerPojo.getEmail());
                        customerView.mobileNo.setText(customerPojo.getMobileno());
                        customerView.title.setText(customerPojo.getTitle());
                        customerView.address1.setText(customerPojo.getAddress1());
                        customerView.address2.setText(customerPojo.getAddress2());
                        customerView.postalCode.setText(customerPojo.getPostalcode());
                        // The balance values are shown as the CustomerPojo returns them; no number
                        // formatting is applied here.
                        customerView.balance.setText(customerPojo.getBalance());
                        customerView.lcoBalance.setText(customerPojo.getLcobalance());
                        customerView.subscriberBalance.setText(customerPojo.getSusbciberbalance());
                        customerView.serialNo.setText(customerPojo.getSerialnol());
                        customerView.deviceId.setText(customerPojo.getDeviceid());
                        customerView.hwContractId.setText(customerPojo.getHwcontractid());
                        customerView.hwProductId.setText(customerPojo.getHwproductid());
                        customerView.hwProductName.setText(customerPojo.getHwproductname());
                        customerView.swContractId.setText(customerPojo.getSwcontractid());
                        customerView.swProductId.setText(customerPojo.getSwproductid());
                        customerView.swProductName.setText(customerPojo.getSwproductname());
                        customerView.customerTypeId.setText(customerPojo.getCustomertypeid());
                        customerView.customerClassId.setText(customerPojo.getCustomerclassid());
                        customerView.crf.setText(customerPojo.getCrf());
                        customerView.aadhaar.setText(customerPojo.getAadhaar());

                    }
                }
                break;
            case SubScriberPojo.CPECONSTANT:
                // The cast can come before the checks because this holder was built for
                // CPECONSTANT.
                CpeViewHolder cpeViewHolder = (CpeViewHolder) holder;
                // Unlike the customer branch, this checks the entry itself for null instead of
                // checking that the list is non-empty.
                if (holder.getAdapterPosition() != -1 && subscribers.get(holder.getAdapterPosition()) != null) {
                    CPEPojo cpePojo = subscribers.get(holder.getAdapterPosition()).getCpePojo();
                    if (cpePojo != null) {
                        cpeViewHolder.cpeHeader.setText(context.getString(R.string.cpeheader));
                        // String.valueOf turns the device id and serial number into text whatever
                        // their type; a null object becomes "null".
                        cpeViewHolder.deviceId.setText(String.valueOf(cpePojo.getDeviceId()));
                        cpeViewHolder.serialNo.setText(String.valueOf(cpePojo.getSerialNo()));
                        // The MAC address and model id go straight to setText; the model id fills
                        // the view held as mobileId.
                        cpeViewHolder.macAddress.setText(cpePojo.getMacaAdress());
                        cpeViewHolder.mobileId.setText(cpePojo.getModelId());
                        cpeViewHolder.lcoId.setText(cpePojo.getLcoId());
                        cpeViewHolder.status.setText(cpePojo.getStatus());
                        cpeViewHolder.warrantyEndDate.setText(cpePojo.getWarrantyEndDate());
                    }
                }
                break;
            case SubScriberPojo.PLANCONSTNAT:
                // Only a starting value: it is replaced below by the entry's plans list, which may
                // itself be null.
                ArrayList<PlansPojo> planList = new ArrayList<>();
                if (holder.getAdapterPosition() != -1 && subscribers.get(holder.getAdapterPosition()) != null) {
                    planList = subscribers.get(holder.getAdapterPosition()).getPlansList();
                    if (planList != null) {
                        String header = subscribers.get(holder.getAdapterPosition()).getPlanHeader();
                        // A new sub-adapter is built on every bind, so a recycled holder shows the
                        // plans of its current entry and not those of the entry it showed before.
                        subPlansAdapter = new SubscriberCornerSubAdapter(context, planList,header);
                        PlansViewHolder plansViewHolder = (PlansViewHolder) holder;
                        plansViewHolder.header.setText(subscribers.get(holder.getAdapterPosition()).getPlanHeader());
                        // setAdapter replaces whatever adapter the recycled nested list held
                        // before.
                        plansViewHolder.subRecyclerView.setAdapter(subPlansAdapter);
                        // The new adapter is read in full when it is attached; this call asks the
                        // nested list to refresh its rows once more.
                        subPlansAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case SubScriberPojo.PAYMENTCONSTANT:
                ArrayList<PaymentDetailsPojo> paymentsList = new ArrayList<>();
                if (holder.getAdapterPosition() != -1 && subscribers.get(holder.getAdapterPosition()) != null) {
                    paymentsList = subscribers.get(holder.getAdapterPosition()).getPaymentDetailsPojos();
                    if (paymentsList != null) {
                        String header = subscribers.get(position).getPaymentHeader();
                        // Unlike the plans branch, the payments adapter is kept only in a local,
                        // so the outer adapter keeps no reference to it.
                        RecyclerView.Adapter<SubScriberCornerSubPaymentAdapter.ViewHolder> paymentsAdapter = new SubScriberCornerSubPaymentAdapter(context, paymentsList,header);
                        PaymentsViewHolder paymentsViewHolder = (PaymentsViewHolder) holder;
                        // The header text is read from the same entry as the payments list.
                        paymentsViewHolder.header.setText(subscribers.get(holder.getAdapterPosition()).getPaymentHeader());
                        paymentsViewHolder.subRecyclerView.setAdapter(paymentsAdapter);
                        paymentsAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Plans and payments inflate the same layout, which has a header and a nested list; they
        // differ only in the holder class that wraps it and so in the branch of onBindViewHolder
        // that fills it.
        switch (viewType) {
            case SubScriberPojo.CPECONSTANT:
                View cpeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cpe_details, parent, false);
                return new CpeViewHolder(cpeView);
            case SubScriberPojo.PLANCONSTNAT:
                View planView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_subscribercorner, parent, false);
                return new PlansViewHolder(planView);
            case SubScriberPojo.PAYMENTCONSTANT:
                View paymentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_subscribercorner, parent, false);
                return new PaymentsViewHolder(paymentView);
            case SubScriberPojo.CUSTOMERCONSTANT:
                View customerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_details, parent, false);
                return new CustomerViewHolder(customerView);

        }
        // Reached only for a view type other than the four constants handled above.
        return null;
    }

    /**
     * Holds the CPE section's views, looked up once by id when the holder is created so that
     * binding does no lookups.
     */
    public class CpeViewHolder extends RecyclerView.ViewHolder {
        public TextView cpeHeader;
        public TextView deviceId;
        public TextView serialNo;
        public TextView macAddress;
        public TextView mobileId;
        public TextView lcoId;
        public TextView status;
        public TextView warrantyEndDate;

        public CpeViewHolder(View itemView) {
            super(itemView);
            cpeHeader = itemView.findViewById(R.id.tv_value_cpe_header);
            deviceId = itemView.findViewById(R.id.tv_deviceid_cpe);
            serialNo = itemView.findViewById(R.id.tv__serialno_cpe);
            macAddress = itemView.findViewById(R.id.tv_macaddress_cpe);
            mobileId = itemView.findViewById(R.id.tv_mobileid_cpe);
            lcoId = itemView.findViewById(R.id.tv_lcoid_cpe);
            status = itemView.findViewById(R.id.tv_status_cpe);
            warrantyEndDate = itemView.findViewById(R.id.tv_warrentydate_cpe);
        }


    }

    /**
     * Holds the customer section's text views; each is filled by one setText call in the customer
     * branch of onBindViewHolder.
     */
    public class CustomerViewHolder extends RecyclerView.ViewHolder {
        public TextView customerHeader;
        public TextView customerId;
        public TextView firstName;
        public TextView surname;
        public TextView lcoId;
        public TextView msoId;
        public TextView customerStatus;
        public TextView customerType;
        public TextView username;
        public TextView businessUnitId;
        public TextView businessUnitName;
        public TextView email;
        public TextView mobileNo;
        public TextView title;
        public TextView address1;
        public TextView address2;
        public TextView postalCode;

        public TextView subscriberBalance;
        public TextView balance;
        public TextView lcoBalance;
        public TextView serialNo;
        public TextView deviceId;
        public TextView hwProductId;
        public TextView hwProductName;
        public TextView hwContractId;
        public TextView swProductId;
        public TextView swProductName;
        public TextView swContractId;
        public TextView customerTypeId;
        public TextView customerClassId;
        public TextView crf;
        public TextView aadhaar;


        /**
         * All view lookups happen here once per holder; later binds only set text.
         */
        public CustomerViewHolder(View itemView) {
            super(itemView);
            customerHeader = itemView.findViewById(R.id.tv_value_customer_header);
            customerId = itemView.findViewById(R.id.tv_customerid);
            firstName = itemView.findViewById(R.id.tv_firtsname);
            surname = itemView.findViewById(R.id.tv_surname);
            lcoId = itemView.findViewById(R.id.tv_lcoid);
            msoId = itemView.findViewById(R.id.tv_msoid);
            customerStatus = itemView.findViewById(R.id.tv_customerstatus);
            customerType = itemView.findViewById(R.id.tv_customertype);
            username = itemView.findViewById(R.id.tv_username);
            businessUnitId = itemView.findViewById(R.id.tv_businessunitid);
            businessUnitName = itemView.findViewById(R.id.tv_businessunitname);
            email = itemView.findViewById(R.id.tv_email);
            mobileNo = itemView.findViewById(R.id.tv_mobileno);
            title = itemView.findViewById(R.id.tv_title);
            address1 = itemView.findViewById(R.id.tv_address1);
            address2 = itemView.findViewById(R.id.tv_address2);
            postalCode = itemView.findViewById(R.id.tv_postalcode);

            subscriberBalance = itemView.findViewById(R.id.tv_subscriberbalance);
            balance = itemView.findViewById(R.id.tv_balance);
            postalCode = itemView.findViewById(R.id.tv_postalcode);
            lcoBalance = itemView.findViewById(R.id.tv_lcobalance);
            serialNo = itemView.findViewById(R.id.tv__serialno);
            deviceId = itemView.findViewById(R.id.tv_deviceid);
            hwProductId = itemView.findViewById(R.id.tv_hwproductid);
            hwProductName = itemView.findViewById(R.id.tv_hwproductname);
            hwContractId = itemView.findViewById(R.id.tv_hwcontractid);
            swProductId = itemView.findViewById(R.id.tv_swproductid);
            swProductName = itemView.findViewById(R.id.tv_swproductname);
            swContractId = itemView.findViewById(R.id.tv_swcontractid);
            customerTypeId = itemView.findViewById(R.id.tv_customertypeid);
            customerClassId = itemView.findViewById(R.id.tv_customerclassid);
            crf = itemView.findViewById(R.id.tv_crf);
            aadhaar = itemView.findViewById(R.id.tv_aadhar);


        }
    }

    /**
     * Wraps a header and a nested list that shows a payments sub-adapter; the nested list does not
     * scroll itself.
     */
    public class PaymentsViewHolder extends RecyclerView.ViewHolder {
        public TextView header;
        public RecyclerView subRecyclerView;

        public PaymentsViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.tv_value_header);
            subRecyclerView = itemView.findViewById(R.id.rv_subrecyclerview);
            // Nested scrolling is turned off so scroll and fling gestures go to the outer
            // RecyclerView instead of being consumed by the inner one.
            subRecyclerView.setNestedScrollingEnabled(false);
            // The inner class reaches the adapter's context through its enclosing instance, which
            // is why the holder is not static.
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager
                    (context);
            subRecyclerView.setLayoutManager(linearLayoutManager);

        }
    }

    /**
     * Built like PaymentsViewHolder on the same layout; a separate class keeps each cast in
     * onBindViewHolder tied to its own view type.
     */
    public class PlansViewHolder extends RecyclerView.ViewHolder {
        public TextView header;
        public RecyclerView subRecyclerView;



        public PlansViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.tv_value_header);
            subRecyclerView = itemView.findViewById(R.id.rv_subrecyclerview);
            subRecyclerView.setNestedScrollingEnabled(false);
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager
                    (context);
            subRecyclerView.setLayoutManager(linearLayoutManager);

        }
    }

    /**
     * A vertical LinearLayoutManager, the default orientation for this constructor, that refuses
     * vertical scrolling, so a nested list lays out all of its rows and leaves scrolling to the
     * outer list.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {
        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            // Returning false stops the nested RecyclerView from scrolling vertically on its own.
            return false;
        }
    }
}
