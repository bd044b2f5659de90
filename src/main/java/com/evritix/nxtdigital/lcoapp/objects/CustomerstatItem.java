/*
 * Plain holder for one date's count of customers created and count activated, set only through its
 * setters.
 */
package com.evritix.nxtdigital.lcoapp.objects;

public class CustomerstatItem{

	private int customeractivated;

	private int customercreated;

	/**
	 * Kept as a plain string, with no parsing or format check.
	 */
	private String date;

	public void setCustomeractivated(int customeractivated){
		this.customeractivated = customeractivated;
	}

	public int getCustomeractivated(){
		return customeractivated;
	}

	public void setCustomercreated(int customercreated){
		this.customercreated = customercreated;
	}

	public int getCustomercreated(){
		return customercreated;
	}

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	/**
	 * Wraps every value in quotes, including the ints; an unset date prints as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"CustomerstatItem{" + 
			"date = '" + date + '\'' + 
			",customercreated = '" + customercreated + '\'' + 
			",customeractivated = '" + customeractivated + '\'' + 
			"}";
		}
}
