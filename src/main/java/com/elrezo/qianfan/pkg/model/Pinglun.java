/*
 * Comment entry with seven String fields and one list of picture URLs, each with a setter and
 * getter. It neither extends Basebean nor implements Serializable. No accessor copies, validates
 * or defaults, so unset fields read back as null.
 */
package com.elrezo.qianfan.pkg.model;

import java.util.List;

public class Pinglun {
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * 逾客头像地址
     */
    private String yktxurl;


    public void setYktxurl(String yktxurl) {
        this.yktxurl = yktxurl;
    }

    public String getYktxurl() {
        return yktxurl;
    }

    /**
     * 逾客昵称
     */
    private String nc;

    public void setNc(String nc) {
        this.nc = nc;
    }

    public String getNc() {
        return nc;
    }

    /**
     * 逾客投诉时间
     */
    private String tssj;

    public void setTssj(String tssj) {
        this.tssj = tssj;
    }

    public String getTssj() {
        return tssj;
    }

    /**
     * 逾客投诉内容
     */
    private String tsnr;

    public void setTsnr(String tsnr) {
        this.tsnr = tsnr;
    }

    public String getTsnr() {
        return tsnr;
    }

    /**
     * 逾客投诉内容图片
     */
    private List<String> tsnrpiclist;

    /**
     * The setter keeps the caller's list reference and the getter hands it back, so a change made
     * to that list on either side shows up here; null stays null.
     */
    public void setTsnrpiclist(List<String> tsnrpiclist) {
        this.tsnrpiclist = tsnrpiclist;
    }

    public List<String> getTsnrpiclist() {
        return tsnrpiclist;
    }

    /**
     * 游客id
     */
    private String toursitid;

    public void setToursitid(String toursitid) {
        this.toursitid = toursitid;
    }

    public String getToursitid() {
        return toursitid;
    }

    /**
     * 游客是否已回复，0 未回复，1已回复
     */
    private String sfhh;

    /**
     * The reply flag is text, so callers compare it against "0" or "1" as strings rather than
     * parsing it.
     */
    public void setSfhh(String sfhh) {
        this.sfhh = sfhh;
    }

    public String getSfhh() {
        return sfhh;
    }

}
