/*
 * Holds an int code and one DataEntity with two Strings, hb_id and hb_pic; getters and setters
 * pass values through without checks.
 */
package com.elrezo.qianfan.pkg.models.hots;

public class RedWellectModel {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * A null data field and a DataEntity whose fields are null are separate cases, so readers
     * check getData() before calling getHb_pic().
     */
    public static class DataEntity {
        private String hb_id;
        private String hb_pic;

        public String getHb_id() {
            return hb_id;
        }

        public void setHb_id(String hb_id) {
            this.hb_id = hb_id;
        }

        public String getHb_pic() {
            return hb_pic;
        }

        public void setHb_pic(String hb_pic) {
            this.hb_pic = hb_pic;
        }
    }
}
