/*
 * Carries an int code and a single DataEntity holding two strings, hxuser and hxpwd. There is no
 * msg field, and data is one object rather than a list, staying null until setData is called.
 */
package com.elrezo.qianfan.pkg.models.service;

public class GetHuanXinID_Model {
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

    public static class DataEntity {
        private String hxuser;
        private String hxpwd;

        public String getHxuser() {
            return hxuser;
        }

        public void setHxuser(String hxuser) {
            this.hxuser = hxuser;
        }

        public String getHxpwd() {
            return hxpwd;
        }

        public void setHxpwd(String hxpwd) {
            this.hxpwd = hxpwd;
        }
    }
}
