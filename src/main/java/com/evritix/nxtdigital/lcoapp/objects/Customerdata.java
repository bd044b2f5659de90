/*
 * Gson-mapped pair of active and inactive customer counts; an int field stays 0 when its key is
 * missing from the JSON.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import com.google.gson.annotations.SerializedName;

public class Customerdata{

	@SerializedName("activecount")
	private int activecount;

	@SerializedName("inactivecount")
	private int inactivecount;

	public int getActivecount(){
		return activecount;
	}

	public int getInactivecount(){
		return inactivecount;
	}

	public void setActivecount(int activecount){
		this.activecount = activecount;
	}

	public void setInactivecount(int inactivecount){
		this.inactivecount = inactivecount;
	}

	@Override
 	public String toString(){
		return 
			"Customerdata{" + 
			"activecount = '" + activecount + '\'' + 
			",inactivecount = '" + inactivecount + '\'' + 
			"}";
		}
}
