/*
 * Holds an integer code, a message and a DataBean payload of two strings, result and tn. The
 * payload stays null until setData is called, so reading result or tn needs a null check on
 * getData first.
 */
package com.elrezo.qianfan.pkg.models.payModel;

public class YinLianPayModel {
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String result;
        /**
         * tn is passed through unchanged, and this class does not read or check it.
         */
        private String tn;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getTn() {
            return tn;
        }

        public void setTn(String tn) {
            this.tn = tn;
        }
    }
}
