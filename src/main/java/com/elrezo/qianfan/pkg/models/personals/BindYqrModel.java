/*
 * Holds an integer code, a message and a payload with one string field, yqr, which is stored and
 * returned unchanged.
 */
package com.elrezo.qianfan.pkg.models.personals;

public class BindYqrModel {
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
         * yqr may be null when the payload carried none, and nothing here supplies a default.
         */
        private String yqr;

        public String getYqr() {
            return yqr;
        }

        public void setYqr(String yqr) {
            this.yqr = yqr;
        }
    }
}
