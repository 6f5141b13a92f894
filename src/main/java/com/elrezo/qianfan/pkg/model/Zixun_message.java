/*
 * Pairs one ZixunEntity with one HuifuEntity; both start null and are set separately.
 */
package com.elrezo.qianfan.pkg.model;

public class Zixun_message extends Basebean {

    private ZixunEntity zixun;
    private HuifuEntity huifu;

    public void setZixun(ZixunEntity zixun) {
        this.zixun = zixun;
    }

    public ZixunEntity getZixun() {
        return zixun;
    }

    public void setHuifu(HuifuEntity huifu) {
        this.huifu = huifu;
    }

    public HuifuEntity getHuifu() {
        return huifu;
    }

    /**
     * Builds its text from both parts, so a null part prints as null instead of throwing.
     */
    @Override
    public String toString() {
        return "Zixun_message{" +
                "zixun=" + zixun +
                ", huifu=" + huifu +
                '}';
    }
}
