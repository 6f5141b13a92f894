/*
 * Pairs one Zixun from this package with one Huifu from the parent model package. Both start null
 * and are set independently.
 */
package com.elrezo.qianfan.pkg.model.activity;

import com.elrezo.qianfan.pkg.model.Huifu;

public class Consultation {
    private Zixun zixun;
    private Huifu huifu;

    public void setZixun(Zixun zixun) {
        this.zixun = zixun;
    }

    public Zixun getZixun() {
        return zixun;
    }

    public Huifu getHuifu() {
        return huifu;
    }

    public void setHuifu(Huifu huifu) {
        this.huifu = huifu;
    }
}
