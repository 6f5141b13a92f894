/*
 * Response giving result and orderid as strings. It has no setters, so both stay null unless
 * filled from outside.
 */
package com.elrezo.qianfan.pkg.model;

public class OrderRes extends Basebean {
    private String result;
    private String orderid;

    public String getResult() {
        return result;
    }

    public String getOrderid() {
        return orderid;
    }
}
