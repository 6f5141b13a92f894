/*
 * Serializable, so a whole spot can be put into an Intent or Bundle. For that to succeed, the
 * Summary and Comment objects in its lists must be serializable as well. The counts zan, cai,
 * plnum and jdplnums are held as strings, and the flags iszan, iscai and ishavecomment read false
 * when never set.
 */
package com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean;

import java.io.Serializable;
import java.util.List;

public class ShopSpot implements Serializable {
    private String id;
    private String jdmc;
    private String jdzturl;
    private List<Summary> summary;
    private String remark;
    private String distance;
    private String zan;
    private String cai;
    private boolean iszan;
    private boolean iscai;
    private String plnum;
    private String jdplnums;
    private boolean ishavecomment;
    private List<Comment> commentlist;

    public String getId() {
        return id;
    }

    public String getJdmc() {
        return jdmc;
    }

    public String getJdzturl() {
        return jdzturl;
    }

    public List<Summary> getSummary() {
        return summary;
    }

    public String getRemark() {
        return remark;
    }

    public String getDistance() {
        return distance;
    }

    public String getZan() {
        return zan;
    }

    public String getCai() {
        return cai;
    }

    /**
     * zan and iszan are the only fields with setters, so code holding the object can change these
     * two in place. All other fields stay as received.
     */
    public void setZan(String zan) {
        this.zan = zan;
    }

    public boolean getIszan() {
        return iszan;
    }

    public void setIszan(boolean iszan) {
        this.iszan = iszan;
    }

    public boolean getIscai() {
        return iscai;
    }

    public String getPlnum() {
        return plnum;
    }

    public String getJdplnums() {
        return jdplnums;
    }

    public boolean getIshavecomment() {
        return ishavecomment;
    }

    public List<Comment> getCommentlist() {
        return commentlist;
    }
}
