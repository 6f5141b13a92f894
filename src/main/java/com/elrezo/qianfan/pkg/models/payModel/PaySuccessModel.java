/*
 * Record of order and payment details that implements Serializable, so an instance and all its
 * string fields can go through Java serialization. It stores ids (id, aid, activityId), the dindan
 * string, a picture, titles, description text, time, quantity, prices and the qianbao, jifen,
 * youhuiquan and shifu amounts, all as strings. No field is derived from another: num, one_price
 * and price are stored as given, and nothing here checks that they agree.
 */
package com.elrezo.qianfan.pkg.models.payModel;

import java.io.Serializable;

public class PaySuccessModel implements Serializable {
    private String id;
    /**
     * aid and activityId are two separate fields, each set on its own.
     */
    private String aid;
    private String activityId;
    private String dindan;
    private String pic;
    private String title;
    private String strTitle;
    private String introduce;
    private String miaosu;
    /**
     * time is free text, and no format is enforced.
     */
    private String time;
    /**
     * num is a string, so multiplying it by one_price means parsing both, and a null or
     * non-numeric value would make that parse fail.
     */
    private String num;
    private String one_price;
    private String price;
    private String qianbao;
    private String jifen;
    private String youhuiquan;
    /**
     * shifu is stored as given and is not computed here from the other amounts.
     */
    private String shifu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getDindan() {
        return dindan;
    }

    public void setDindan(String dindan) {
        this.dindan = dindan;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getMiaosu() {
        return miaosu;
    }

    public void setMiaosu(String miaosu) {
        this.miaosu = miaosu;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOne_price() {
        return one_price;
    }

    public void setOne_price(String one_price) {
        this.one_price = one_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQianbao() {
        return qianbao;
    }

    public void setQianbao(String qianbao) {
        this.qianbao = qianbao;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getYouhuiquan() {
        return youhuiquan;
    }

    public void setYouhuiquan(String youhuiquan) {
        this.youhuiquan = youhuiquan;
    }

    public String getShifu() {
        return shifu;
    }

    public void setShifu(String shifu) {
        this.shifu = shifu;
    }
}
