/*
 * Collects the values for one submission as Strings with plain accessors. Unlike the other holders
 * it gives several fields starting values, so a fresh instance returns those until they are
 * overwritten; the remaining fields start null.
 */
package com.elrezo.qianfan.pkg.model.wanfa;

public class WanfaFabu {
    /**
     * playid, playimg, userid and name start as empty strings and wfzhf as "0", so their getters
     * return non-null until a setter passes null; playcontent, playtitle, wffzbq and zt have no
     * default.
     */
    private String playid = "";
    private String playcontent;
    private String playtitle;
    private String playimg = "";
    private String userid = "";
    private String name = "";
    private String wfzhf = "0";
    private String wffzbq;
    private String zt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWfzhf() {
        return wfzhf;
    }

    /**
     * Accepts any string, including null, and replaces the "0" default without checks.
     */
    public void setWfzhf(String wfzhf) {
        this.wfzhf = wfzhf;
    }

    public String getWffzbq() {
        return wffzbq;
    }

    public void setWffzbq(String wffzbq) {
        this.wffzbq = wffzbq;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getPlayid() {
        return playid;
    }

    public void setPlayid(String playid) {
        this.playid = playid;
    }

    public String getPlaycontent() {
        return playcontent;
    }

    public void setPlaycontent(String playcontent) {
        this.playcontent = playcontent;
    }

    public String getPlaytitle() {
        return playtitle;
    }

    public void setPlaytitle(String playtitle) {
        this.playtitle = playtitle;
    }

    public String getPlayimg() {
        return playimg;
    }

    public void setPlayimg(String playimg) {
        this.playimg = playimg;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
