/*
 * Serializable record of a payment result: nine string fields, each with a getter and setter, and
 * a toString that prints them all in declaration order. Nothing here reads or changes one field
 * from another.
 */
package com.elrezo.qianfan.pkg.models.payModel;

import java.io.Serializable;

/** 实体类*/
public class ZhifuSucceseeModel implements Serializable {
    private String title;
    private String miaosu;
    /**
     * price, num and totalmoney are stored independently as text, and the class never multiplies
     * price by num. totalmoney holds only what a caller sets, for example "20" even when price is
     * "5" and num is "3".
     */
    private String price;
    private String num;
    private String time;
    private String totalmoney;
    private String shifuMoney;
    /**
     * jifen and youhuiquan are kept separately from shifuMoney, and any deduction they imply is
     * not applied here.
     */
    private String jifen;
    private String youhuiquan;

    @Override
    public String toString() {
        // Every field appears in single quotes, with nulls shown as 'null'. For title "A" alone,
        // the result starts ZhifuSucceseeModel{title='A', miaosu='null' and closes with a brace.
        return "ZhifuSucceseeModel{" +
                "title='" + title + '\'' +
                ", miaosu='" + miaosu + '\'' +
                ", price='" + price + '\'' +
                ", num='" + num + '\'' +
                ", time='" + time + '\'' +
                ", totalmoney='" + totalmoney + '\'' +
                ", shifuMoney='" + shifuMoney + '\'' +
                ", jifen='" + jifen + '\'' +
                ", youhuiquan='" + youhuiquan + '\'' +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMiaosu() {
        return miaosu;
    }

    public void setMiaosu(String miaosu) {
        this.miaosu = miaosu;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getShifuMoney() {
        return shifuMoney;
    }

    public void setShifuMoney(String shifuMoney) {
        this.shifuMoney = shifuMoney;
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
}
