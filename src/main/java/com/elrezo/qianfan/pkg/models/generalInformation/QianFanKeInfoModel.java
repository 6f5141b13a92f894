/*
 * Plain data holder that extends BaseModel and adds four string fields: userId, qianFanKeName,
 * idCard and qianFanKePhone. Each is read and written through a matching getter and setter with no
 * checks, so null or empty values are stored exactly as given.
 */
package com.elrezo.qianfan.pkg.models.generalInformation;

import com.elrezo.qianfan.pkg.models.BaseModel;

public class QianFanKeInfoModel extends BaseModel {
    private String userId;
    private String qianFanKeName;
    /**
     * idCard is kept as a String, so leading zeros or letters in the value are preserved exactly
     * as set.
     */
    private String idCard;
    private String qianFanKePhone;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQianFanKeName() {
        return qianFanKeName;
    }

    public void setQianFanKeName(String qianFanKeName) {
        this.qianFanKeName = qianFanKeName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getQianFanKePhone() {
        return qianFanKePhone;
    }

    public void setQianFanKePhone(String qianFanKePhone) {
        this.qianFanKePhone = qianFanKePhone;
    }
}
