/*
 * Serializable record of one payment entry: nine string fields with plain getters and setters,
 * plus a toString that prints them all. Amounts such as money and shifuMoney are kept as text, so
 * any arithmetic or formatting is left to callers.
 */
package com.elrezo.qianfan.pkg.models.payModel;

import java.io.Serializable;

/** 实体类*/

public class PayModel implements Serializable {
    private String id;
    private String title;
    private String addressDetali;
    private String taocan;
    private String miaosu;
    private String time;
    /**
     * money and shifuMoney are separate fields, and nothing here derives one from the other, so
     * callers must set both.
     */
    private String money;
    private String shifuMoney;
    private String fenshu;

    @Override
    public String toString() {
        // Joins every field in declaration order, each value wrapped in single quotes, and a null
        // field prints as 'null'. For id "7" and title "A" with the rest unset, the output starts
        // PayModel{id='7', title='A', addressDetali='null' and ends with a closing brace.
        return "PayModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", addressDetali='" + addressDetali + '\'' +
                ", taocan='" + taocan + '\'' +
                ", miaosu='" + miaosu + '\'' +
                ", time='" + time + '\'' +
                ", money='" + money + '\'' +
                ", shifuMoney='" + shifuMoney + '\'' +
                ", fenshu='" + fenshu + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddressDetali() {
        return addressDetali;
    }

    public void setAddressDetali(String addressDetali) {
        this.addressDetali = addressDetali;
    }

    public String getTaocan() {
        return taocan;
    }

    public void setTaocan(String taocan) {
        this.taocan = taocan;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getShifuMoney() {
        return shifuMoney;
    }

    public void setShifuMoney(String shifuMoney) {
        this.shifuMoney = shifuMoney;
    }

    public String getFenshu() {
        return fenshu;
    }

    public void setFenshu(String fenshu) {
        this.fenshu = fenshu;
    }
}
