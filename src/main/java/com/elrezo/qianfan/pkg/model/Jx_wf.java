package com.elrezo.qianfan.pkg.model;

public class Jx_wf extends Basebean {
    private String recommend;
    private String wffzbq;

    public String getRecommend() {
        return recommend;
    }

    public String getWffzbq() {
        return wffzbq;
    }
}
