/*
 * Plain data holder with twenty-two String fields, each declared beside its getter and setter. No
 * accessor validates, trims or converts anything, so values that read like dates, counts, phone
 * numbers or addresses stay as raw text. Unlike the Basebean subclasses, it does not implement
 * Serializable, so it cannot be put into a Bundle with putSerializable.
 */
package com.elrezo.qianfan.pkg.model;

public class Canjia {
    /**
     * No field has a default value, so anything left unset reads back as null.
     */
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

    public void setHdztpurl(String hdztpurl) {
        this.hdztpurl = hdztpurl;
    }

    private String hdbt;

    public String getHdbt() {
        return hdbt;
    }

    public void setHdbt(String hdbt) {
        this.hdbt = hdbt;
    }

    /**
     * sfmf is a String here, while SearchActivityModel keeps a boolean field of the same name, so
     * a value cannot be copied from one type to the other unchanged.
     */
    private String sfmf;

    public String getSfmf() {
        return sfmf;
    }

    public void setSfmf(String sfmf) {
        this.sfmf = sfmf;
    }

    private String ydryqlx;

    public String getYdryqlx() {
        return ydryqlx;
    }

    public void setYdryqlx(String ydryqlx) {
        this.ydryqlx = ydryqlx;
    }

    private String hdyxzffs;

    public String getHdyxzffs() {
        return hdyxzffs;
    }

    public void setHdyxzffs(String hdyxzffs) {
        this.hdyxzffs = hdyxzffs;
    }

    private String slxzfs;

    public String getSlxzfs() {
        return slxzfs;
    }

    public void setSlxzfs(String slxzfs) {
        this.slxzfs = slxzfs;
    }

    /**
     * Kept as text, so any arithmetic on it needs parsing first, and Integer.parseInt throws on
     * null or non-numeric text.
     */
    private String zydsl;

    public String getZydsl() {
        return zydsl;
    }

    public void setZydsl(String zydsl) {
        this.zydsl = zydsl;
    }

    private String ydjzsjlx;

    public String getYdjzsjlx() {
        return ydjzsjlx;
    }

    public void setYdjzsjlx(String ydjzsjlx) {
        this.ydjzsjlx = ydjzsjlx;
    }

    private String ydjzsj;

    public String getYdjzsj() {
        return ydjzsj;
    }

    public void setYdjzsj(String ydjzsj) {
        this.ydjzsj = ydjzsj;
    }

    /**
     * Like every field in this class, this is stored as given, with no date parsing or range
     * check.
     */
    private String hdzcksrq;

    public String getHdzcksrq() {
        return hdzcksrq;
    }

    public void setHdzcksrq(String hdzcksrq) {
        this.hdzcksrq = hdzcksrq;
    }

    private String hdzhjsrq;

    public String getHdzhjsrq() {
        return hdzhjsrq;
    }

    public void setHdzhjsrq(String hdzhjsrq) {
        this.hdzhjsrq = hdzhjsrq;
    }

    private String jbcclx;

    public String getJbcclx() {
        return jbcclx;
    }

    public void setJbcclx(String jbcclx) {
        this.jbcclx = jbcclx;
    }

    private String mrdzid;

    public String getMrdzid() {
        return mrdzid;
    }

    public void setMrdzid(String mrdzid) {
        this.mrdzid = mrdzid;
    }

    private String mrsjr;

    public String getMrsjr() {
        return mrsjr;
    }

    public void setMrsjr(String mrsjr) {
        this.mrsjr = mrsjr;
    }

    /**
     * The phone text is stored exactly as set, with no format check.
     */
    private String mrsjrphone;

    public String getMrsjrphone() {
        return mrsjrphone;
    }

    public void setMrsjrphone(String mrsjrphone) {
        this.mrsjrphone = mrsjrphone;
    }

    /**
     * province, city, county, address and postcode are separate fields, and nothing here joins or
     * checks them, so callers build any combined address text themselves.
     */
    private String province;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    private String county;

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String postcode;

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * The setter keeps null or empty input unchanged, like every other setter here.
     */
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
