/*
 * Record pairing bqname with bqurl, both strings. Neither is assigned inside the class.
 */
package com.elrezo.qianfan.pkg.model;

public class Shophd extends Basebean {
    private String bqname;
    private String bqurl;

    public String getBqname() {
        return bqname;
    }

    public String getBqurl() {
        return bqurl;
    }
}
