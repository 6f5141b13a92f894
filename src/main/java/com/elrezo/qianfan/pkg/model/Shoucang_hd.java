/*
 * Record of seven strings: id, scid, hdztpurl, hddmc, shopname, shopdesc and jtjzsj. id and scid
 * are separate fields, and neither is derived from the other. Only getters exist, so every value
 * comes from outside the class and is null until set.
 */
package com.elrezo.qianfan.pkg.model;

public class Shoucang_hd extends Basebean {
    private String id;
    private String scid;
    private String hdztpurl;
    private String hddmc;
    private String shopname;
    private String shopdesc;
    private String jtjzsj;

    public String getId() {
        return id;
    }

    public String getScid() {
        return scid;
    }

    public String getHdztpurl() {
        return hdztpurl;
    }

    public String getHddmc() {
        return hddmc;
    }

    public String getShopname() {
        return shopname;
    }

    public String getShopdesc() {
        return shopdesc;
    }

    public String getJtjzsj() {
        return jtjzsj;
    }
}
