/*
 * Serializable holder of one content string, read only through getContent.
 */
package com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean;

import java.io.Serializable;

public class TsnrPic implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
