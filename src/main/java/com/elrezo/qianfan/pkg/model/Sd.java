/*
 * Record of id, hdbt, tsnr and yktxurl strings on top of Basebean. Only getters are defined, so
 * each value is null until filled from outside.
 */
package com.elrezo.qianfan.pkg.model;

public class Sd extends Basebean {
    private String id;
    private String hdbt;
    private String tsnr;
    private String yktxurl;

    public String getId() {
        return id;
    }

    public String getHdbt() {
        return hdbt;
    }

    public String getTsnr() {
        return tsnr;
    }

    public String getYktxurl() {
        return yktxurl;
    }
}
