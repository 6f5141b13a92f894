/*
 * Pairs an id with isCode, which is a string rather than a boolean, so callers must compare its
 * text.
 */
package com.elrezo.qianfan.pkg.models;

public class TuiSongModel {
    private String id;
    private String isCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsCode() {
        return isCode;
    }

    public void setIsCode(String isCode) {
        this.isCode = isCode;
    }
}
