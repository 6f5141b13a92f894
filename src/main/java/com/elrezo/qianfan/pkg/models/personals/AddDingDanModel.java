/*
 * Wraps an integer code, a message and a payload whose single field is an orderid string, handed
 * back exactly as it was set.
 */
package com.elrezo.qianfan.pkg.models.personals;

public class AddDingDanModel {
    private int code;
    private String msg;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * orderid is a string, so ids with leading zeros or letters keep their form.
         */
        private String orderid;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}
