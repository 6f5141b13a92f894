/*
 * Response holding one result string, read only through getResult.
 */
package com.elrezo.qianfan.pkg.model;

public class OrderUpdatedRes extends Basebean {
    private String result;

    public String getResult() {
        return result;
    }
}
