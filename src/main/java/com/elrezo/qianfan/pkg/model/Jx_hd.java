/*
 * Record of id, hdbt and hdztpurl plus the boolean sfsc. isSfsc returns false whenever the flag
 * was never set.
 */
package com.elrezo.qianfan.pkg.model;

public class Jx_hd extends Basebean {
    private String id;
    private boolean sfsc;
    private String hdbt;
    private String hdztpurl;

    public String getId() {
        return id;
    }

    public String getHdbt() {
        return hdbt;
    }

    public String getHdztpurl() {
        return hdztpurl;
    }

    public boolean isSfsc() {
        return sfsc;
    }
}
