/*
 * Read-only record of five strings: id, jqmc, jqzturl, starlevel and topic. No code here assigns
 * them, so each getter returns null until the object is filled from outside.
 */
package com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean;

public class ShopArea {
    private String id;
    private String jqmc;
    private String jqzturl;
    private String starlevel;
    private String topic;

    public String getId() {
        return id;
    }

    public String getJqmc() {
        return jqmc;
    }

    public String getJqzturl() {
        return jqzturl;
    }

    public String getStarlevel() {
        return starlevel;
    }

    public String getTopic() {
        return topic;
    }
}
