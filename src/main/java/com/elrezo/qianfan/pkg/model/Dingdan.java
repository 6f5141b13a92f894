/*
 * Model for one row of order data, made of twenty-one String fields, each with a getter and
 * setter. Extending Basebean makes it Serializable. Every value, including coordinates and money
 * amounts, is kept as text, so callers parse or compare strings themselves. toString prints each
 * of the twenty-one fields in declaration order.
 */
package com.elrezo.qianfan.pkg.model;

public class Dingdan extends Basebean {

    /**
     * 订单状态，如：待评论：1；待付款：2；待收货：3；真唯一活动码
     */
    private String orderstatus;

    /**
     * The status codes are text, so checks compare strings, for example
     * "2".equals(getOrderstatus()), rather than ints.
     */
    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    private String hdbt;

    public String getHdbt() {
        return hdbt;
    }

    public void setHdbt(String hdbt) {
        this.hdbt = hdbt;
    }

    private String xsaddress;

    public String getXsaddress() {
        return xsaddress;
    }

    public void setXsaddress(String xsaddress) {
        this.xsaddress = xsaddress;
    }

    private String activeyid;

    public String getActiveyid() {
        return activeyid;
    }

    public void setActiveyid(String activeyid) {
        this.activeyid = activeyid;
    }

    private String shopname;

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    /**
     * 订单类型(秒杀、限时抢购、随机购、砍价购、0元购、积分兑换)
     */
    private String ordertype;

    /**
     * The order kind is free text, and no enum or check limits which values can be stored.
     */
    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    /**
     * 人员名称
     */
    private String personnelname;

    public String getPersonnelname() {
        return personnelname;
    }

    public void setPersonnelname(String personnelname) {
        this.personnelname = personnelname;
    }

    /**
     * 一句话一段描述
     */
    private String yjyds;

    public String getYjyds() {
        return yjyds;
    }

    public void setYjyds(String yjyds) {
        this.yjyds = yjyds;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String hdztpurl;

    public String getHdztpurl() {
        return hdztpurl;
    }

    /**
     * Each value is wrapped in single quotes and a null field prints as 'null'. For example, an
     * instance with only id "7" set gives Dingdan{orderstatus='null', ..., id='7', ...,
     * shzt='null'}.
     */
    @Override
    public String toString() {
        return "Dingdan{" +
                "orderstatus='" + orderstatus + '\'' +
                ", hdbt='" + hdbt + '\'' +
                ", xsaddress='" + xsaddress + '\'' +
                ", activeyid='" + activeyid + '\'' +
                ", shopname='" + shopname + '\'' +
                ", ordertype='" + ordertype + '\'' +
                ", personnelname='" + personnelname + '\'' +
                ", yjyds='" + yjyds + '\'' +
                ", id='" + id + '\'' +
                ", hdztpurl='" + hdztpurl + '\'' +
                ", jszt='" + jszt + '\'' +
                ", shopid='" + shopid + '\'' +
                ", truepaymoney='" + truepaymoney + '\'' +
                ", xffs='" + xffs + '\'' +
                ", yxq='" + yxq + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", phonenum='" + phonenum + '\'' +
                ", ordercode='" + ordercode + '\'' +
                ", ordermoney='" + ordermoney + '\'' +
                ", shzt='" + shzt + '\'' +
                '}';
    }

    public void setHdztpurl(String hdztpurl) {
        this.hdztpurl = hdztpurl;
    }

    private String jszt;

    public String getJszt() {
        return jszt;
    }

    public void setJszt(String jszt) {
        this.jszt = jszt;
    }

    private String shopid;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    /**
     * Amounts are strings, so any sum or comparison needs new BigDecimal or Double.parseDouble
     * first, and both throw on null or non-numeric text.
     */
    private String truepaymoney;

    public String getTruepaymoney() {
        return truepaymoney;
    }

    public void setTruepaymoney(String truepaymoney) {
        this.truepaymoney = truepaymoney;
    }

    private String xffs;

    public String getXffs() {
        return xffs;
    }

    public void setXffs(String xffs) {
        this.xffs = xffs;
    }

    private String yxq;

    public String getYxq() {
        return yxq;
    }

    public void setYxq(String yxq) {
        this.yxq = yxq;
    }

    /**
     * longitude and latitude are text as well, so a map or distance calculation must parse both; a
     * null or blank value cannot be parsed.
     */
    private String longitude;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    private String latitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    private String phonenum;

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    /**
     * The order code is kept separately from id, and the two setters never touch each other's
     * field.
     */
    private String ordercode;

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    private String ordermoney;

    public String getOrdermoney() {
        return ordermoney;
    }

    public void setOrdermoney(String ordermoney) {
        this.ordermoney = ordermoney;
    }

    private String shzt;

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }
}
