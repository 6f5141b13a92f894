/*
 * Mutable holder of 29 String fields, each with a getter and setter that read or write it
 * directly. Nothing is validated, converted or defaulted, so every field starts null and keeps
 * whatever string a caller sets, including non-numeric text. Values that look numeric, such as
 * latitude, longitude and the money-named fields, must be parsed by whoever uses them.
 */
package com.elrezo.qianfan.pkg.model.canjia;

public class OrderDetail {

	/**
	 * orderid and ordercode are set independently; nothing here ties one to the other.
	 */
	private String orderid;
	private String ordercode;
	private String hdztpurl;
	private String hdbt;
	private String hddmc;
	private String hdrq;
	/**
	 * Each _id field has a matching _name field, and the two are set separately, so a caller
	 * changing one must also set the other if the pair is to stay consistent.
	 */
	private String orderstatus_id;
	private String orderstatus_name;
	/**
	 * Stored as text; arithmetic with this, saleprice or truepaymoney needs parsing, e.g. new
	 * BigDecimal("12.50"), which throws NumberFormatException on text like "abc" and
	 * NullPointerException when the field was never set.
	 */
	private String ordermoney;
	private String xsaddress;
	/**
	 * latitude and longitude are separate strings; Double.parseDouble("30.5") gives 30.5, but a
	 * null field throws NullPointerException, so both need a check before use.
	 */
	private String latitude;
	private String longitude;
	private String phonenum;
	private String personnelname;
	/**
	 * Same id/name pairing as orderstatus_id and orderstatus_name, with the same lack of linkage.
	 */
	private String ordertype_id;
	private String ordertype_name;
	private String saleprice;
	private String yjyds;
	private String truepaymoney;
	private String createtime;
	private String cwphone;
	private String zxdh;
	private String activityid;
	private String shopid;
	private String shopname;
	private String waitingydr;
	/**
	 * Has the same name as the field in ActivityDkqList.ActivityDkq, but the two classes share no
	 * code, so copying between them is manual.
	 */
	private String dkqje;
	private String ltbje;
	private String yksyjfs;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public String getHdztpurl() {
		return hdztpurl;
	}

	public void setHdztpurl(String hdztpurl) {
		this.hdztpurl = hdztpurl;
	}

	public String getHdbt() {
		return hdbt;
	}

	public void setHdbt(String hdbt) {
		this.hdbt = hdbt;
	}

	public String getHddmc() {
		return hddmc;
	}

	public void setHddmc(String hddmc) {
		this.hddmc = hddmc;
	}

	public String getHdrq() {
		return hdrq;
	}

	public void setHdrq(String hdrq) {
		this.hdrq = hdrq;
	}

	public String getOrderstatus_id() {
		return orderstatus_id;
	}

	/**
	 * Accessor names keep the field's underscore, so property names derived from the getters come
	 * out as orderstatus_id, not orderstatusId.
	 */
	public void setOrderstatus_id(String orderstatus_id) {
		this.orderstatus_id = orderstatus_id;
	}

	public String getOrderstatus_name() {
		return orderstatus_name;
	}

	public void setOrderstatus_name(String orderstatus_name) {
		this.orderstatus_name = orderstatus_name;
	}

	public String getOrdermoney() {
		return ordermoney;
	}

	public void setOrdermoney(String ordermoney) {
		this.ordermoney = ordermoney;
	}

	public String getXsaddress() {
		return xsaddress;
	}

	public void setXsaddress(String xsaddress) {
		this.xsaddress = xsaddress;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getPersonnelname() {
		return personnelname;
	}

	public void setPersonnelname(String personnelname) {
		this.personnelname = personnelname;
	}

	public String getOrdertype_id() {
		return ordertype_id;
	}

	public void setOrdertype_id(String ordertype_id) {
		this.ordertype_id = ordertype_id;
	}

	public String getOrdertype_name() {
		return ordertype_name;
	}

	public void setOrdertype_name(String ordertype_name) {
		this.ordertype_name = ordertype_name;
	}

	public String getSaleprice() {
		return saleprice;
	}

	public void setSaleprice(String saleprice) {
		this.saleprice = saleprice;
	}

	public String getYjyds() {
		return yjyds;
	}

	public void setYjyds(String yjyds) {
		this.yjyds = yjyds;
	}

	public String getTruepaymoney() {
		return truepaymoney;
	}

	public void setTruepaymoney(String truepaymoney) {
		this.truepaymoney = truepaymoney;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCwphone() {
		return cwphone;
	}

	public void setCwphone(String cwphone) {
		this.cwphone = cwphone;
	}

	public String getZxdh() {
		return zxdh;
	}

	public void setZxdh(String zxdh) {
		this.zxdh = zxdh;
	}

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getWaitingydr() {
		return waitingydr;
	}

	public void setWaitingydr(String waitingydr) {
		this.waitingydr = waitingydr;
	}

	public String getDkqje() {
		return dkqje;
	}

	public void setDkqje(String dkqje) {
		this.dkqje = dkqje;
	}

	public String getLtbje() {
		return ltbje;
	}

	public void setLtbje(String ltbje) {
		this.ltbje = ltbje;
	}

	public String getYksyjfs() {
		return yksyjfs;
	}

	public void setYksyjfs(String yksyjfs) {
		this.yksyjfs = yksyjfs;
	}

}
