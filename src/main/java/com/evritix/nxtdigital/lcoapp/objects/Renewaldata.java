/*
 * Holds a count and a stdate, which Gson reads from the count and stdate keys, plus a list of the
 * same type that Gson maps under its field name. All access goes through plain getters and
 * setters.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Renewaldata {

	@SerializedName("count")
	private int count;

	@SerializedName("stdate")
	private String stdate;

	private ArrayList<Renewaldata> renewaldataItems;

	public int getCount() {
		return count;
	}

	public ArrayList<Renewaldata> getRenewaldataItems() {
		return renewaldataItems;
	}

	public String getStdate() {
		return stdate;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setRenewaldataItems(ArrayList<Renewaldata> renewaldataItems) {
		this.renewaldataItems = renewaldataItems;
	}

	public void setStdate(String stdate) {
		this.stdate = stdate;
	}
}
