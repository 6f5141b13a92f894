/*
 * Serializable list entry with nineteen fields, fifteen of them Strings and four booleans, each
 * with a setter and a getter. The boolean getters use the get prefix instead of is. ActivityList
 * carries these entries as a list, and nothing here validates or defaults any value.
 */
package com.elrezo.qianfan.pkg.model;

import java.io.Serializable;

public class SearchActivityModel implements Serializable {

    /**
     * Fixed at 1L, so a copy serialized before a compatible field change still deserializes, and
     * any field it lacks comes back as null or false.
     */
    private static final long serialVersionUID = 1L;
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    private String hdztpurl;

    public void setHdztpurl(String hdztpurl) {
        this.hdztpurl = hdztpurl;
    }

    public String getHdztpurl() {
        return hdztpurl;
    }

    private String hdbt;

    public void setHdbt(String hdbt) {
        this.hdbt = hdbt;
    }

    public String getHdbt() {
        return hdbt;
    }

    private String tjly;

    public void setTjly(String tjly) {
        this.tjly = tjly;
    }

    public String getTjly() {
        return tjly;
    }

    /**
     * sfmf is boolean here but a String in Canjia. Being primitive, it reads false until it is
     * set.
     */
    private boolean sfmf;

    public void setSfmf(boolean sfmf) {
        this.sfmf = sfmf;
    }

    public boolean getSfmf() {
        return sfmf;
    }

    private String hddmc;

    public void setHddmc(String hddmc) {
        this.hddmc = hddmc;
    }

    public String getHddmc() {
        return hddmc;
    }

    private String shopname;

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopname() {
        return shopname;
    }

    private String wslogo;

    public void setWslogo(String wslogo) {
        this.wslogo = wslogo;
    }

    public String getWslogo() {
        return wslogo;
    }

    private String hds;

    public void setHds(String hds) {
        this.hds = hds;
    }

    public String getHds() {
        return hds;
    }

    private String zdqj;

    public void setZdqj(String zdqj) {
        this.zdqj = zdqj;
    }

    public String getZdqj() {
        return zdqj;
    }

    /**
     * status is free text, and no enum or check limits its values.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String fss;

    public void setFss(String fss) {
        this.fss = fss;
    }

    public String getFss() {
        return fss;
    }

    private String shopid;

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopid() {
        return shopid;
    }

    private String shopdesc;

    public void setShopdesc(String shopdesc) {
        this.shopdesc = shopdesc;
    }

    public String getShopdesc() {
        return shopdesc;
    }

    /**
     * 商品主图URL
     */
    private String spzturl;

    public void setSpzturl(String spzturl) {
        this.spzturl = spzturl;
    }

    public String getSpzturl() {
        return spzturl;
    }

    /**
     * 截止时间后开奖
     */
    private boolean jtjzsj;

    public void setJtjzsj(boolean jtjzsj) {
        this.jtjzsj = jtjzsj;
    }

    public boolean getJtjzsj() {
        return jtjzsj;
    }

    /**
     * 是否关注
     */
    private boolean sfgz;

    public void setSfgz(boolean sfgz) {
        this.sfgz = sfgz;
    }

    public boolean getSfgz() {
        return sfgz;
    }

    /**
     * grscId is the only camel-case field here, so its accessor names follow that spelling.
     */
    private String grscId;

    public void setGrscId(String grscId) {
        this.grscId = grscId;
    }

    public String getGrscId() {
        return grscId;
    }

    private boolean sfsc;

    public void setSfsc(boolean sfsc) {
        this.sfsc = sfsc;
    }

    public boolean getSfsc() {
        return sfsc;
    }

}
