/*
 * Holds two String values with plain accessors; both start null and are stored as given, with no
 * parsing.
 */
package com.elrezo.qianfan.pkg.model.canjia;

public class ActivityJf {

    private String kyjf;

    private String dhje;

    public String getKyjf() {
        return kyjf;
    }

    public void setKyjf(String kyjf) {
        this.kyjf = kyjf;
    }

    public String getDhje() {
        return dhje;
    }

    public void setDhje(String dhje) {
        this.dhje = dhje;
    }

}
