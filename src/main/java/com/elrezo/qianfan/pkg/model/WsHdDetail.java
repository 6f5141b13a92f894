/*
 * Record of five strings: id, hdbt, hdztpurl, day and ym. day and ym are held as separate fields,
 * and only getters exist, so all five come from outside.
 */
package com.elrezo.qianfan.pkg.model;

public class WsHdDetail extends Basebean {
    private String id;
    private String hdbt;
    private String hdztpurl;
    private String day;
    private String ym;

    public String getId() {
        return id;
    }

    public String getHdbt() {
        return hdbt;
    }

    public String getHdztpurl() {
        return hdztpurl;
    }

    public String getDay() {
        return day;
    }

    public String getYm() {
        return ym;
    }
}
