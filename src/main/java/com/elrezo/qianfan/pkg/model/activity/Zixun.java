/*
 * Holds six String values behind plain setters and getters with no checks, and each reads as null
 * until it is set. It has ZixunEntity's five fields plus tableid. Unlike that class, it neither
 * extends Basebean nor overrides toString, so printing it gives the default Object form.
 */
package com.elrezo.qianfan.pkg.model.activity;

public class Zixun {
    private String tsnr;
    private String tssj;
    private String nc;
    private String tableid;
    private String yktxurl;
    private String toursitid;

    public void setTsnr(String tsnr) {
        this.tsnr = tsnr;
    }

    public String getTsnr() {
        return tsnr;
    }

    public void setTssj(String tssj) {
        this.tssj = tssj;
    }

    public String getTssj() {
        return tssj;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public String getNc() {
        return nc;
    }

    public void setTableid(String tableid) {
        this.tableid = tableid;
    }

    public String getTableid() {
        return tableid;
    }

    public void setYktxurl(String yktxurl) {
        this.yktxurl = yktxurl;
    }

    public String getYktxurl() {
        return yktxurl;
    }

    public void setToursitid(String toursitid) {
        this.toursitid = toursitid;
    }

    public String getToursitid() {
        return toursitid;
    }
}
