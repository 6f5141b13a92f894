/*
 * Serializable record of one tag with three String fields, tagsid, tagbqname and tagbqurl, each
 * mapped by a Column annotation to a column of the same name. Unlike HotActivitysModel it does not
 * extend BaseModel, so it has no t_id. Getters and setters only read and write the fields.
 */
package com.elrezo.qianfan.pkg.models;

import com.tt.runnerlib.db.annotation.Column;
import com.tt.runnerlib.db.annotation.Table;

import java.io.Serializable;

/**
 * Table t_activitytagsinfo; the activity model itself uses t_activityinfo.
 */
@Table(name = "t_activitytagsinfo")
public class HotActivityTagsModel implements Serializable{

    /**
     * tagsid : 2
     * tagbqname : 标签名
     * tagbqurl : http://111.jpg
     */
    @Column(name = "tagsid")
    private String tagsid;
    @Column(name = "tagbqname")
    private String tagbqname;
    @Column(name = "tagbqurl")
    private String tagbqurl;

    public String getTagsid() {
        return tagsid;
    }

    public void setTagsid(String tagsid) {
        this.tagsid = tagsid;
    }

    public String getTagbqname() {
        return tagbqname;
    }

    public void setTagbqname(String tagbqname) {
        this.tagbqname = tagbqname;
    }

    public String getTagbqurl() {
        return tagbqurl;
    }

    public void setTagbqurl(String tagbqurl) {
        this.tagbqurl = tagbqurl;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null inside the quotes, e.g.
        // tagsid='null' for a fresh instance.
        return "HotActivityTagsModel{" +
                "tagsid='" + tagsid + '\'' +
                ", tagbqname='" + tagbqname + '\'' +
                ", tagbqurl='" + tagbqurl + '\'' +
                '}';
    }
}
