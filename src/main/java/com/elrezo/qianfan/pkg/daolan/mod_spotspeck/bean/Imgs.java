/*
 * Image entry holding url and ms strings. Nothing in the class assigns them.
 */
package com.elrezo.qianfan.pkg.daolan.mod_spotspeck.bean;

public class Imgs {
    private String url;
    private String ms;

    public String getUrl() {
        return url;
    }

    public String getMs() {
        return ms;
    }
}
