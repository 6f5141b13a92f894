/*
 * Read-only record of three strings, recommend, wffzbq and wfzturl, extending Basebean.
 */
package com.elrezo.qianfan.pkg.model;

public class Jx_wf extends Basebean {
    private String recommend;
    private String wffzbq;
    private String wfzturl;

    public String getRecommend() {
        return recommend;
    }

    public String getWfzturl() {
        return wfzturl;
    }

    public String getWffzbq() {
        return wffzbq;
    }
}
