/*
 * Serializable holder for one XiaoFeiMa entry: ten string fields, most prefixed tv_, each with a
 * getter and setter, plus a toString for logging. Values are stored exactly as set, with no
 * parsing or validation, so numbers, times and states all stay as text.
 */
package com.elrezo.qianfan.pkg.models.payModel;

import java.io.Serializable;

/** 实体类*/
public class XiaoFeiMaModel implements Serializable {
    private String tv_title;
    private String tv_numbers;
    private String tv_usetime;
    private String tv_name;
    private String tv_phone;
    private String tv_dingdannum;
    private String tv_state;
    private String tv_xiaofeima;
    /**
     * url takes no part in toString, so its value is only visible through its getter.
     */
    private String url;

    @Override
    public String toString() {
        // Prints the eight tv_ fields from tv_title to tv_xiaofeima in declaration order, each in
        // single quotes. url and tv_code are left out, so two objects that differ only in those
        // two fields print the same. For tv_title "A" with everything else null, the output begins
        // XiaoFeiMaModel{tv_title='A', tv_numbers='null'.
        return "XiaoFeiMaModel{" +
                "tv_title='" + tv_title + '\'' +
                ", tv_numbers='" + tv_numbers + '\'' +
                ", tv_usetime='" + tv_usetime + '\'' +
                ", tv_name='" + tv_name + '\'' +
                ", tv_phone='" + tv_phone + '\'' +
                ", tv_dingdannum='" + tv_dingdannum + '\'' +
                ", tv_state='" + tv_state + '\'' +
                ", tv_xiaofeima='" + tv_xiaofeima + '\'' +
                '}';
    }

    public String getTv_code() {
        return tv_code;
    }

    public void setTv_code(String tv_code) {
        this.tv_code = tv_code;
    }

    /**
     * tv_code is held apart from tv_xiaofeima; the class never copies or compares the two, so each
     * must be set separately.
     */
    private String tv_code;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTv_title() {
        return tv_title;
    }

    public void setTv_title(String tv_title) {
        this.tv_title = tv_title;
    }

    public String getTv_numbers() {
        return tv_numbers;
    }

    public void setTv_numbers(String tv_numbers) {
        this.tv_numbers = tv_numbers;
    }

    public String getTv_usetime() {
        return tv_usetime;
    }

    public void setTv_usetime(String tv_usetime) {
        this.tv_usetime = tv_usetime;
    }

    public String getTv_name() {
        return tv_name;
    }

    public void setTv_name(String tv_name) {
        this.tv_name = tv_name;
    }

    public String getTv_phone() {
        return tv_phone;
    }

    public void setTv_phone(String tv_phone) {
        this.tv_phone = tv_phone;
    }

    public String getTv_dingdannum() {
        return tv_dingdannum;
    }

    public void setTv_dingdannum(String tv_dingdannum) {
        this.tv_dingdannum = tv_dingdannum;
    }

    public String getTv_state() {
        return tv_state;
    }

    public void setTv_state(String tv_state) {
        this.tv_state = tv_state;
    }

    public String getTv_xiaofeima() {
        return tv_xiaofeima;
    }

    public void setTv_xiaofeima(String tv_xiaofeima) {
        this.tv_xiaofeima = tv_xiaofeima;
    }
}
