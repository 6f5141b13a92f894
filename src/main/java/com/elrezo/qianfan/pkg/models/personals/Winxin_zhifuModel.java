/*
 * Carries only an int code, which reads 0 until setCode runs.
 */
package com.elrezo.qianfan.pkg.models.personals;

public class Winxin_zhifuModel {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
