/*
 * Has the same shape as Renewaldata, but count is kept as text, so a value like "12" must be
 * parsed before any arithmetic. All fields go through plain getters and setters.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RenewaldataItem {

	@SerializedName("count")
	private String count;

	@SerializedName("stdate")
	private String stdate;

	private ArrayList<RenewaldataItem> renewaldataItems;

	public String getCount() {
		return count;
	}

	public ArrayList<RenewaldataItem> getRenewaldataItems() {
		return renewaldataItems;
	}

	public String getStdate() {
		return stdate;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setRenewaldataItems(ArrayList<RenewaldataItem> renewaldataItems) {
		this.renewaldataItems = renewaldataItems;
	}

	public void setStdate(String stdate) {
		this.stdate = stdate;
	}

	/**
	 * This prints stdate and count only and leaves out the nested list, for example
	 * RenewaldataItem{stdate = 'x',count = '3'}.
	 */
	@Override
	public String toString() {
		return "RenewaldataItem{" +
				"stdate = '" + stdate + '\'' +
				",count = '" + count + '\'' +
				"}";
	}

}
