/*
 * Record of a single bqname string, read through its getter.
 */
package com.elrezo.qianfan.pkg.model;

public class Shopbq extends Basebean {
    private String bqname;

    public String getBqname() {
        return bqname;
    }
}
