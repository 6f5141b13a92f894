/*
 * A serializable data holder with one private field and one plain getter/setter pair per property;
 * nothing is validated or defaulted, so every field is null until its setter is called.
 */
package com.elrezo.qianfan.pkg.daolan.mod_show.bean;

import com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean.TsnrPic;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization of a Show also serializes its fields, so the TsnrPic elements held in the list
 * must be serializable as well.
 */
public class Show implements Serializable{
    private String id;
    private String toursitid;
    private String nc;
    /**
     * A boxed Boolean, so it has three states: true, false and null when never set; unboxing an
     * unset value into a primitive boolean throws a NullPointerException.
     */
    private Boolean islong;
    private String desc;
    private String tsnr;
    /**
     * The setter stores the given list reference as is, so later changes to that list are visible
     * through getTsnrpiclist.
     */
    private List<TsnrPic> tsnrpiclist;
    private String yktxurl;
    private String tssj;
    /**
     * iszan and iscai are set independently; nothing in this class keeps them from both being
     * true.
     */
    private Boolean iszan;
    private Boolean iscai;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToursitid() {
        return toursitid;
    }

    public void setToursitid(String toursitid) {
        this.toursitid = toursitid;
    }

    public String getNc() {
        return nc;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public Boolean getIslong() {
        return islong;
    }

    public void setIslong(Boolean islong) {
        this.islong = islong;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTsnr() {
        return tsnr;
    }

    public void setTsnr(String tsnr) {
        this.tsnr = tsnr;
    }

    public List<TsnrPic> getTsnrpiclist() {
        return tsnrpiclist;
    }

    public void setTsnrpiclist(List<TsnrPic> tsnrpiclist) {
        this.tsnrpiclist = tsnrpiclist;
    }

    public String getYktxurl() {
        return yktxurl;
    }

    public void setYktxurl(String yktxurl) {
        this.yktxurl = yktxurl;
    }

    public String getTssj() {
        return tssj;
    }

    public void setTssj(String tssj) {
        this.tssj = tssj;
    }

    public Boolean getIszan() {
        return iszan;
    }

    public void setIszan(Boolean iszan) {
        this.iszan = iszan;
    }

    public Boolean getIscai() {
        return iscai;
    }

    public void setIscai(Boolean iscai) {
        this.iscai = iscai;
    }
}
