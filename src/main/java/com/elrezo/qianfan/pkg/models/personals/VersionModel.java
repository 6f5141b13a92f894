/*
 * Holds a version string, an updateaddress and an isupdate value in data, under a top-level code
 * and msg.
 */
package com.elrezo.qianfan.pkg.models.personals;

public class VersionModel {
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
         * The version is text, so comparing versions as strings misorders them: "1.10" compares as
         * less than "1.9".
         */
        private String version;
        private String updateaddress;
        /**
         * isupdate is a String, not a boolean, so a test compares text with equals;
         * Boolean.parseBoolean returns true only for "true", ignoring case.
         */
        private String isupdate;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUpdateaddress() {
            return updateaddress;
        }

        public void setUpdateaddress(String updateaddress) {
            this.updateaddress = updateaddress;
        }

        public String getIsupdate() {
            return isupdate;
        }

        public void setIsupdate(String isupdate) {
            this.isupdate = isupdate;
        }
    }
}
