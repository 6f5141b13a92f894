/*
 * Pairs an int code, which is 0 when unset, with data kept as a single String rather than a list.
 */
package com.elrezo.qianfan.pkg.models.hots;

public class HotKeywordModel {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
