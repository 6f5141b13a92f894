/*
 * Serializable holder for seven suggestion entries (drsg, trav, uv, comf, flu, sport and cw), all
 * of the nested type DrsgEntity, which carries a brf string and a txt string. Each entry is set
 * and read independently, and an unset entry stays null, so callers reading brf or txt must check
 * the entry first.
 */
package com.elrezo.qianfan.pkg.models.wearther;

import java.io.Serializable;

public class suggestionmodel implements Serializable {

    /**
     * All seven fields share the DrsgEntity type, so one accessor pattern serves every category.
     */
    private DrsgEntity drsg;
    private DrsgEntity trav;
    private DrsgEntity uv;
    private DrsgEntity comf;
    private DrsgEntity flu;
    private DrsgEntity sport;
    private DrsgEntity cw;

    public DrsgEntity getDrsg() {
        return drsg;
    }

    public void setDrsg(DrsgEntity drsg) {
        this.drsg = drsg;
    }

    public DrsgEntity getTrav() {
        return trav;
    }

    public void setTrav(DrsgEntity trav) {
        this.trav = trav;
    }

    public DrsgEntity getUv() {
        return uv;
    }

    public void setUv(DrsgEntity uv) {
        this.uv = uv;
    }

    public DrsgEntity getComf() {
        return comf;
    }

    public void setComf(DrsgEntity comf) {
        this.comf = comf;
    }

    public DrsgEntity getFlu() {
        return flu;
    }

    public void setFlu(DrsgEntity flu) {
        this.flu = flu;
    }

    public DrsgEntity getSport() {
        return sport;
    }

    public void setSport(DrsgEntity sport) {
        this.sport = sport;
    }

    public DrsgEntity getCw() {
        return cw;
    }

    public void setCw(DrsgEntity cw) {
        this.cw = cw;
    }

    /**
     * Being a static nested class, it holds no reference to an outer suggestionmodel, so it can be
     * created and serialized on its own. It must stay Serializable for the outer object to
     * serialize.
     */
    public static class DrsgEntity implements Serializable {
        private String brf;
        private String txt;

        public String getBrf() {
            return brf;
        }

        public void setBrf(String brf) {
            this.brf = brf;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }
}
