/*
 * Response adding result and grscId strings to Basebean. Both are read-only here.
 */
package com.elrezo.qianfan.pkg.model;

public class CollectRes extends Basebean {
    private String result;
    private String grscId;

    public String getResult() {
        return result;
    }

    public String getGrscId() {
        return grscId;
    }
}
