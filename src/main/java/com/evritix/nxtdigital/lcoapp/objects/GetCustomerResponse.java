/*
 * Plain data holder for one customer record: sixteen int fields covering ids, balances and a
 * product price, and eighteen String fields covering name, contact, address, status, type and
 * device details. Each field has a plain getter and setter with no checks, and toString prints
 * every field. Nothing here validates or converts values, so whatever a caller puts in is returned
 * unchanged.
 */
package com.evritix.nxtdigital.lcoapp.objects;

public class GetCustomerResponse {
	
	/**
	 * All numeric fields are int, so balances and swproductprice hold whole numbers only; a field
	 * never set reads as 0, which cannot be told apart from a real zero balance or id.
	 */
	private int swcontractid,hwproductid,businessunitid,msoid,customerclassid,lcoid,
			hwcontractid,balance,lcobalance,prepaidagreementid,prepaidfinancialid,
			subscriberbalance,deviceid,swproductprice,customerid,swproductid;

	/**
	 * String fields read as null until set; customertypeid is a String although the other ids are
	 * int, and customerEntityType is the only camel-cased name.
	 */
	private String firstname,city,swproductname,mobileno,title,customertypeid,serialno,
						surname,postalcode,email,customertype,address2,address1,
						customerstatus,businessunitname,customerEntityType,hwproductname,
						username;

	/**
	 * Leaves every field at its default, 0 for ints and null for strings; callers fill it through
	 * the setters.
	 */
	public GetCustomerResponse() {

	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	/**
	 * balance, lcobalance and subscriberbalance are three separate int values; this getter returns
	 * only the first, with no total across them.
	 */
	public int getBalance() {
		return balance;
	}

	public int getBusinessunitid() {
		return businessunitid;
	}

	public String getBusinessunitname() {
		return businessunitname;
	}

	public String getCity() {
		return city;
	}

	public String getCustomerEntityType() {
		return customerEntityType;
	}

	public int getCustomerclassid() {
		return customerclassid;
	}

	/**
	 * Returns 0 when the id was never set, the same value a record with id 0 would give.
	 */
	public int getCustomerid() {
		return customerid;
	}

	public String getCustomerstatus() {
		return customerstatus;
	}

	public String getCustomertype() {
		return customertype;
	}

	/**
	 * Returns the type id as text, so comparing it with an int id needs parsing first; a null
	 * result means it was never set.
	 */
	public String getCustomertypeid() {
		return customertypeid;
	}

	public int getDeviceid() {
		return deviceid;
	}

	public String getEmail() {
		return email;
	}

	public String getFirstname() {
		return firstname;
	}

	public int getHwcontractid() {
		return hwcontractid;
	}

	public int getHwproductid() {
		return hwproductid;
	}

	public String getHwproductname() {
		return hwproductname;
	}

	public int getLcobalance() {
		return lcobalance;
	}

	public int getLcoid() {
		return lcoid;
	}

	public String getMobileno() {
		return mobileno;
	}

	public int getMsoid() {
		return msoid;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public int getPrepaidagreementid() {
		return prepaidagreementid;
	}

	public int getPrepaidfinancialid() {
		return prepaidfinancialid;
	}

	public String getSerialno() {
		return serialno;
	}

	public int getSubscriberbalance() {
		return subscriberbalance;
	}

	public String getSurname() {
		return surname;
	}

	public int getSwcontractid() {
		return swcontractid;
	}

	public int getSwproductid() {
		return swproductid;
	}

	public String getSwproductname() {
		return swproductname;
	}

	/**
	 * The price is an int, so a fractional amount has to be converted by the caller before it
	 * reaches setSwproductprice.
	 */
	public int getSwproductprice() {
		return swproductprice;
	}

	public String getTitle() {
		return title;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Setters store the argument as is, null included, with no trimming, length or format check; a
	 * blank string stays blank.
	 */
	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	/**
	 * Stores the value as given; negative balances are accepted since there is no range check.
	 */
	public void setBalance(int balance) {
		this.balance = balance;
	}

	public void setBusinessunitid(int businessunitid) {
		this.businessunitid = businessunitid;
	}

	public void setBusinessunitname(String businessunitname) {
		this.businessunitname = businessunitname;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCustomerEntityType(String customerEntityType) {
		this.customerEntityType = customerEntityType;
	}

	public void setCustomerclassid(int customerclassid) {
		this.customerclassid = customerclassid;
	}

	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}

	public void setCustomerstatus(String customerstatus) {
		this.customerstatus = customerstatus;
	}

	public void setCustomertype(String customertype) {
		this.customertype = customertype;
	}

	public void setCustomertypeid(String customertypeid) {
		this.customertypeid = customertypeid;
	}

	public void setDeviceid(int deviceid) {
		this.deviceid = deviceid;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public void setHwcontractid(int hwcontractid) {
		this.hwcontractid = hwcontractid;
	}

	public void setHwproductid(int hwproductid) {
		this.hwproductid = hwproductid;
	}

	public void setHwproductname(String hwproductname) {
		this.hwproductname = hwproductname;
	}

	public void setLcobalance(int lcobalance) {
		this.lcobalance = lcobalance;
	}

	public void setLcoid(int lcoid) {
		this.lcoid = lcoid;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public void setMsoid(int msoid) {
		this.msoid = msoid;
	}

	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	public void setPrepaidagreementid(int prepaidagreementid) {
		this.prepaidagreementid = prepaidagreementid;
	}

	public void setPrepaidfinancialid(int prepaidfinancialid) {
		this.prepaidfinancialid = prepaidfinancialid;
	}

	public void setSerialno(String serialno) {
		this.serialno = serialno;
	}

	/**
	 * Subscriber balance is stored apart from balance and lcobalance; setting one does not change
	 * the others.
	 */
	public void setSubscriberbalance(int subscriberbalance) {
		this.subscriberbalance = subscriberbalance;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public void setSwcontractid(int swcontractid) {
		this.swcontractid = swcontractid;
	}

	public void setSwproductid(int swproductid) {
		this.swproductid = swproductid;
	}

	public void setSwproductname(String swproductname) {
		this.swproductname = swproductname;
	}

	public void setSwproductprice(int swproductprice) {
		this.swproductprice = swproductprice;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		// Lists all thirty-four fields, each wrapped in single quotes, so an unset record prints
		// swcontractid = '0' and firstname = 'null'. The output includes names, email, mobile
		// number and address, so anything that logs it records that personal data.
		return "GetCustomerResponse{" +
				"swcontractid = '" + swcontractid + '\'' +
				",hwproductid = '" + hwproductid + '\'' +
				",firstname = '" + firstname + '\'' +
				",city = '" + city + '\'' +
				",swproductname = '" + swproductname + '\'' +
				",swproductid = '" + swproductid + '\'' +
				",mobileno = '" + mobileno + '\'' +
				",title = '" + title + '\'' +
				",customertypeid = '" + customertypeid + '\'' +
				",serialno = '" + serialno + '\'' +
				",msoid = '" + msoid + '\'' +
				",customerclassid = '" + customerclassid + '\'' +
				",lcoid = '" + lcoid + '\'' +
				",hwcontractid = '" + hwcontractid + '\'' +
				",balance = '" + balance + '\'' +
				",surname = '" + surname + '\'' +
				",postalcode = '" + postalcode + '\'' +
				",lcobalance = '" + lcobalance + '\'' +
				",prepaidagreementid = '" + prepaidagreementid + '\'' +
				",email = '" + email + '\'' +
				",customertype = '" + customertype + '\'' +
				",address2 = '" + address2 + '\'' +
				",address1 = '" + address1 + '\'' +
				",customerstatus = '" + customerstatus + '\'' +
				",prepaidfinancialid = '" + prepaidfinancialid + '\'' +
				",businessunitname = '" + businessunitname + '\'' +
				",subscriberbalance = '" + subscriberbalance + '\'' +
				",deviceid = '" + deviceid + '\'' +
				",swproductprice = '" + swproductprice + '\'' +
				",businessunitid = '" + businessunitid + '\'' +
				",customerEntityType = '" + customerEntityType + '\'' +
				",customerid = '" + customerid + '\'' +
				",hwproductname = '" + hwproductname + '\'' +
				",username = '" + username + '\'' +
				"}";
	}
}
