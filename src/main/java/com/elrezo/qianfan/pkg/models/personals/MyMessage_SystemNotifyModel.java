/*
 * Holds a single entry in data with three text fields, tztitle, tzlr and tzfssj, next to a
 * top-level code and msg. It carries no id or isread, unlike each entry of
 * MyMessage_SystemNotifyListModel.
 */
package com.elrezo.qianfan.pkg.models.personals;

public class MyMessage_SystemNotifyModel {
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
     * A single object, not a list, so getData() yields at most one entry and is null until setData
     * runs.
     */
    public static class DataEntity {
        private String tztitle;
        private String tzlr;
        private String tzfssj;

        public String getTztitle() {
            return tztitle;
        }

        public void setTztitle(String tztitle) {
            this.tztitle = tztitle;
        }

        public String getTzlr() {
            return tzlr;
        }

        public void setTzlr(String tzlr) {
            this.tzlr = tzlr;
        }

        public String getTzfssj() {
            return tzfssj;
        }

        public void setTzfssj(String tzfssj) {
            this.tzfssj = tzfssj;
        }
    }
}
