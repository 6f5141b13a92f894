/*
 * Wraps an integer code, a message string and a nested payload whose only content is a string id.
 * Nothing is checked on set, so unset fields stay 0 or null.
 */
package com.elrezo.qianfan.pkg.models.infoModel;

public class InfoModel {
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

    /**
     * Id is kept as a string, so a caller that needs a number must parse it first.
     */
    public static class DataEntity {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
