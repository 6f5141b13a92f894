/*
 * Pairs two String values, kczs and kcId, with plain accessors; both start null and are kept
 * exactly as set, unparsed.
 */
package com.elrezo.qianfan.pkg.model.canjia;

public class ActivityKcsl {

    private String kczs;
    private String kcId;

    public String getKczs() {
        return kczs;
    }

    public void setKczs(String kczs) {
        this.kczs = kczs;
    }

    public String getKcId() {
        return kcId;
    }

    public void setKcId(String kcId) {
        this.kcId = kcId;
    }

}
