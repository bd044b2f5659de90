/*
 * Row model for a sectioned subscriber view: viewType names the section a row belongs to, using
 * one of the four int constants, while the other fields carry header text and customer, plan, CPE
 * or payment data. Nothing ties viewType to which fields are set; every field is independent and
 * any of them may stay null.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import java.util.ArrayList;

public class SubScriberPojo {

    /**
     * Distinct values 1 to 4 for viewType; code that switches on them needs its own branch for any
     * other value.
     */
    public static final int CUSTOMERCONSTANT = 1;
    public static final int PLANCONSTNAT = 2;
    public static final int CPECONSTANT = 3;
    public static final int PAYMENTCONSTANT = 4;

    /**
     * Defaults to 0, which matches none of the four constants until setViewType is called.
     */
    private  int viewType ;
    private  String cutomerHeader;
    /**
     * The list setters store the caller's list itself, so later changes to that list show through
     * the getters.
     */
    private ArrayList<PlansPojo> plansList;
    private String planHeader;
    private CustomerPojo customerPojo;
    private ArrayList<PaymentDetailsPojo> paymentDetailsPojos;
    private  String cpeHEader;
    private  CPEPojo cpePojo;
    private String paymentHeader;

    public int getViewType() {
        return viewType;
    }

    public String getCpeHEader() {
        return cpeHEader;
    }

    public CPEPojo getCpePojo() {
        return cpePojo;
    }

    public CustomerPojo getCustomerPojo() {
        return customerPojo;
    }

    public String getCutomerHeader() {
        return cutomerHeader;
    }

    public ArrayList<PaymentDetailsPojo> getPaymentDetailsPojos() {
        return paymentDetailsPojos;
    }

    public String getPaymentHeader() {
        return paymentHeader;
    }

    public String getPlanHeader() {
        return planHeader;
    }

    public ArrayList<PlansPojo> getPlansList() {
        return plansList;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setCpeHEader(String cpeHEader) {
        this.cpeHEader = cpeHEader;
    }

    public void setCpePojo(CPEPojo cpePojo) {
        this.cpePojo = cpePojo;
    }

    public void setCustomerPojo(CustomerPojo customerPojo) {
        this.customerPojo = customerPojo;
    }

    public void setCutomerHeader(String cutomerHeader) {
        this.cutomerHeader = cutomerHeader;
    }

    public void setPaymentDetailsPojos(ArrayList<PaymentDetailsPojo> paymentDetailsPojos) {
        this.paymentDetailsPojos = paymentDetailsPojos;
    }

    public void setPaymentHeader(String paymentHeader) {
        this.paymentHeader = paymentHeader;
    }



    public void setPlanHeader(String planHeader) {
        this.planHeader = planHeader;
    }

    public void setPlansList(ArrayList<PlansPojo> plansList) {
        this.plansList = plansList;
    }
}
