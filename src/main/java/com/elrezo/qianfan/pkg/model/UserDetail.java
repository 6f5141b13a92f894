/*
 * Mutable profile record of thirteen fields, each with a getter and a setter, so code holding it
 * can change any value in place and read it back. The string fields default to null when never
 * set. schds and scwss are the only int fields and default to 0.
 */
package com.elrezo.qianfan.pkg.model;

public class UserDetail extends Basebean {
    private String id;
    private String nc;
    private String sex;
    private String phone;
    private String email;
    private String yktxurl;
    private String lysf;
    private String lycs;
    /**
     * qdstatus, sfjstsxx and yhlx are kept as strings, so any test on them is a text comparison
     * rather than a numeric one.
     */
    private String qdstatus;
    /**
     * These two counts are ints, unlike every other field. Their setters store whatever int they
     * are given, negatives included, with no range check.
     */
    private int schds;
    private int scwss;
    private String sfjstsxx;
    private String yhlx;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNc() {
        return nc;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getYktxurl() {
        return yktxurl;
    }

    public void setYktxurl(String yktxurl) {
        this.yktxurl = yktxurl;
    }

    public String getLysf() {
        return lysf;
    }

    public void setLysf(String lysf) {
        this.lysf = lysf;
    }

    public String getLycs() {
        return lycs;
    }

    public void setLycs(String lycs) {
        this.lycs = lycs;
    }

    public String getQdstatus() {
        return qdstatus;
    }

    public void setQdstatus(String qdstatus) {
        this.qdstatus = qdstatus;
    }

    public int getSchds() {
        return schds;
    }

    public void setSchds(int schds) {
        this.schds = schds;
    }

    public int getScwss() {
        return scwss;
    }

    public void setScwss(int scwss) {
        this.scwss = scwss;
    }

    public String getSfjstsxx() {
        return sfjstsxx;
    }

    public void setSfjstsxx(String sfjstsxx) {
        this.sfjstsxx = sfjstsxx;
    }

    public String getYhlx() {
        return yhlx;
    }

    public void setYhlx(String yhlx) {
        this.yhlx = yhlx;
    }
}
