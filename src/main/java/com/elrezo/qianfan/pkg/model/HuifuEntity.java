package com.elrezo.qianfan.pkg.model;

/**
 * Reply entry with four String fields, made Serializable through Basebean. Setters only assign and
 * getters only return, with no defaults. toString quotes each field and prints null as 'null', for
 * example HuifuEntity{tsnr='ok', tssj='null', shopname='null', wslogo='null'}.
 */
public class HuifuEntity extends Basebean {
    /**
     * 评论回复内容
     */
    private String tsnr;
    /**
     * 评论回复时间
     */
    private String tssj;
    /**
     * 店铺名称
     */
    private String shopname;
    /**
     * 店铺LOGO
     */
    private String wslogo;

    public void setTsnr(String tsnr) {
        this.tsnr = tsnr;
    }

    public void setTssj(String tssj) {
        this.tssj = tssj;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setWslogo(String wslogo) {
        this.wslogo = wslogo;
    }

    public String getTsnr() {
        return tsnr;
    }

    public String getTssj() {
        return tssj;
    }

    public String getShopname() {
        return shopname;
    }

    public String getWslogo() {
        return wslogo;
    }

    @Override
    public String toString() {
        return "HuifuEntity{" +
                "tsnr='" + tsnr + '\'' +
                ", tssj='" + tssj + '\'' +
                ", shopname='" + shopname + '\'' +
                ", wslogo='" + wslogo + '\'' +
                '}';
    }
}
