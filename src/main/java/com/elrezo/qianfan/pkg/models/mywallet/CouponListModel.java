/*
 * Holds an integer code, a message and a payload listing coupon entries. Every entry keeps its
 * title, amount, ky_amount, start and end dates, url, des, subjectid and type as strings. The
 * class only stores and returns values: no date check, amount parsing or validation happens here,
 * so any comparison of dates or sums is the caller's job.
 */
package com.elrezo.qianfan.pkg.models.mywallet;

import java.util.List;

public class CouponListModel {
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
         * Stays null when no list was set, so callers should check it before iterating.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity {
            private String title;
            private String amount;
            /**
             * amount and ky_amount are kept apart, and nothing here relates the two, so setting
             * one does not update the other.
             */
            private String ky_amount;
            /**
             * startdate and enddate are raw strings, so deciding whether a coupon is in range
             * means parsing both in a known format first.
             */
            private String startdate;
            private String enddate;
            /**
             * url may be null or empty and is passed through unchanged.
             */
            private String url;
            private String des;
            /**
             * subjectid is a string, so matching it against other ids is a string comparison.
             */
            private String subjectid;
            private String type;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getKy_amount() {
                return ky_amount;
            }

            public void setKy_amount(String ky_amount) {
                this.ky_amount = ky_amount;
            }

            public String getStartdate() {
                return startdate;
            }

            public void setStartdate(String startdate) {
                this.startdate = startdate;
            }

            public String getEnddate() {
                return enddate;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getSubjectid() {
                return subjectid;
            }

            public void setSubjectid(String subjectid) {
                this.subjectid = subjectid;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
