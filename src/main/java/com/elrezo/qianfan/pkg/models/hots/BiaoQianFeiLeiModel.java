/*
 * Serializable holder pairing a tagid with a tagname, both Strings that stay null until set, with
 * no validation or copying.
 */
package com.elrezo.qianfan.pkg.models.hots;

import java.io.Serializable;

public class BiaoQianFeiLeiModel implements Serializable {
    private String tagid;
    private String tagname;

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }
}
