/*
 * Serializable bean that holds one record as eight string fields and a list of strings. Each field
 * has a plain getter and setter with no checks or defaults, so any field stays null until a caller
 * sets it.
 */
package com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the bean implements Serializable, every field must stay serializable too, including
 * whatever List implementation is passed to setTsnrpiclist.
 */
public class Comment implements Serializable {
    private String id;
    private String tsnr;
    private String parentid;
    private String tssj;
    private String nc;
    private String yktxurl;
    private String toursitid;
    private String sfhh;

    /**
     * The setter stores the caller's list by reference and the getter returns that same list, so a
     * change made through either one shows up in the bean.
     */
    private List<String> tsnrpiclist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTsnr() {
        return tsnr;
    }

    public void setTsnr(String tsnr) {
        this.tsnr = tsnr;
    }

    public List<String> getTsnrpiclist() {
        return tsnrpiclist;
    }

    public void setTsnrpiclist(List<String> tsnrpiclist) {
        this.tsnrpiclist = tsnrpiclist;
    }

    public String getNc() {
        return nc;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public String getYktxurl() {
        return yktxurl;
    }

    public void setYktxurl(String yktxurl) {
        this.yktxurl = yktxurl;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getTssj() {
        return tssj;
    }

    public void setTssj(String tssj) {
        this.tssj = tssj;
    }

    public String getToursitid() {
        return toursitid;
    }

    public void setToursitid(String toursitid) {
        this.toursitid = toursitid;
    }

    public String getSfhh() {
        return sfhh;
    }

    public void setSfhh(String sfhh) {
        this.sfhh = sfhh;
    }
}
