/*
 * Holds titleName, piaoName, useTime, code and imageUrl strings in a Serializable object, so it
 * can be written to a Java object stream. Every field is a String, so serialization works as is. A
 * field added later must also be serializable or marked transient, or writing the object throws
 * NotSerializableException.
 */
package com.elrezo.qianfan.pkg.models;

import java.io.Serializable;

public class OrderErWeiMaModel implements Serializable {
    private String titleName;
    private String piaoName;
    private String useTime;
    private String code;
    private String imageUrl;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getPiaoName() {
        return piaoName;
    }

    public void setPiaoName(String piaoName) {
        this.piaoName = piaoName;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
