/*
 * Response giving result and zcnums, both strings. The count must be parsed before it is used in
 * arithmetic.
 */
package com.elrezo.qianfan.pkg.model;

public class ZanRes extends Basebean {
    private String result;
    private String zcnums;

    public String getResult() {
        return result;
    }

    public String getZcnums() {
        return zcnums;
    }
}
