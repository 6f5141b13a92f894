/*
 * Carries five String values, set and read through plain accessors with no checks. It is the type
 * held in the zixun field of Zixun_message.
 */
package com.elrezo.qianfan.pkg.model;

public class ZixunEntity extends Basebean {

    private String tsnr;
    private String tssj;
    private String nc;
    private String yktxurl;
    private String toursitid;

    public void setTsnr(String tsnr) {
        this.tsnr = tsnr;
    }

    public void setTssj(String tssj) {
        this.tssj = tssj;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public void setYktxurl(String yktxurl) {
        this.yktxurl = yktxurl;
    }

    public void setToursitid(String toursitid) {
        this.toursitid = toursitid;
    }

    public String getTsnr() {
        return tsnr;
    }

    public String getTssj() {
        return tssj;
    }

    public String getNc() {
        return nc;
    }

    public String getYktxurl() {
        return yktxurl;
    }

    public String getToursitid() {
        return toursitid;
    }

    /**
     * Prints every field in declaration order inside single quotes, so a null field shows as
     * 'null' and looks the same as the text null. Zixun_message.toString embeds this output.
     */
    @Override
    public String toString() {
        return "ZixunEntity{" +
                "tsnr='" + tsnr + '\'' +
                ", tssj='" + tssj + '\'' +
                ", nc='" + nc + '\'' +
                ", yktxurl='" + yktxurl + '\'' +
                ", toursitid='" + toursitid + '\'' +
                '}';
    }
}
