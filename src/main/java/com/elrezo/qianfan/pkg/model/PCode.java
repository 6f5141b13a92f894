/*
 * Response holding one checkCode string, readable only through its getter.
 */
package com.elrezo.qianfan.pkg.model;

public class PCode extends Basebean {
    private String checkCode;

    public String getCheckCode() {
        return checkCode;
    }
}
