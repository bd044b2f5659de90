/*
 * Groups several result sections into one object: a Stbdata section, a Customerdata section, stat
 * lists for customers, payments and activations, renewal entries, a package map and three totals.
 * There is no logic here, only a plain getter and setter for each field. No field carries a name
 * annotation, so a name-based mapper needs keys spelled exactly like the fields.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import java.util.HashMap;
import java.util.List;

public class Response {

	private Stbdata stbdata;

	private List<CustomerstatItem> customerstat;

	/**
	 * The totals are kept as text, not numbers, so callers must parse them before summing or
	 * comparing.
	 */
	private String totalcustomers;

	private List<PaymentstatItem> paymentstat;

	private String totalpayment;

	private Customerdata customerdata;

	/**
	 * The list holds Renewaldata, the variant with an int count, not RenewaldataItem.
	 */
	private List<Renewaldata> renewaldata;

	private List<ActivationstatItem> activationstat;

	/**
	 * The map links each key string to a float. getPackagedata returns this same map, so changes a
	 * caller makes to it show up here.
	 */
	private HashMap<String, Float> packagedata;

	private String totalactivations;

	public List<ActivationstatItem> getActivationstat() {
		return activationstat;
	}

	public Customerdata getCustomerdata() {
		return customerdata;
	}

	public List<CustomerstatItem> getCustomerstat() {
		return customerstat;
	}

	public HashMap<String, Float> getPackagedata() {
		return packagedata;
	}

	public List<PaymentstatItem> getPaymentstat() {
		return paymentstat;
	}

	public List<Renewaldata> getRenewaldata() {
		return renewaldata;
	}

	public Stbdata getStbdata() {
		return stbdata;
	}

	public String getTotalactivations() {
		return totalactivations;
	}

	public String getTotalcustomers() {
		return totalcustomers;
	}

	public String getTotalpayment() {
		return totalpayment;
	}

	public void setActivationstat(List<ActivationstatItem> activationstat) {
		this.activationstat = activationstat;
	}

	public void setCustomerdata(Customerdata customerdata) {
		this.customerdata = customerdata;
	}

	public void setCustomerstat(List<CustomerstatItem> customerstat) {
		this.customerstat = customerstat;
	}

	public void setPackagedata(HashMap<String, Float> packagedata) {
		this.packagedata = packagedata;
	}

	public void setPaymentstat(List<PaymentstatItem> paymentstat) {
		this.paymentstat = paymentstat;
	}

	public void setRenewaldata(List<Renewaldata> renewaldata) {
		this.renewaldata = renewaldata;
	}

	public void setStbdata(Stbdata stbdata) {
		this.stbdata = stbdata;
	}

	public void setTotalactivations(String totalactivations) {
		this.totalactivations = totalactivations;
	}

	public void setTotalcustomers(String totalcustomers) {
		this.totalcustomers = totalcustomers;
	}

	public void setTotalpayment(String totalpayment) {
		this.totalpayment = totalpayment;
	}
}
