/*
 * Maps a response that has an int code, a msg string and a DataBean whose list holds ListBean
 * rows. Most ListBean values are strings, but status, purchasenum and ygcount are ints and
 * timespan is a long. Those four read 0 when never set, while the strings, data and list read
 * null. A reader of data.list must check data and list for null, because no getter creates either.
 */
package com.elrezo.qianfan.pkg.models;

import java.util.List;

public class LimitedShopListModel {
    /**
     * A plain int, so a code that was never set reads 0 and looks the same as a real 0.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, because getData never builds a DataBean.
     */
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
        /**
         * setList stores the given list itself and getList returns that same list, so a change
         * made through either reference shows through the other.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the list; the setters take any value as given, with no checks, so nulls and
         * negative numbers pass through.
         */
        public static class ListBean {
            private String id;
            private String htztpurl;
            private String hdbt;
            private String hddmc;
            private String tjly;
            /**
             * distance, viewcount, zdqj and marketprice are strings, so a caller must parse them
             * before sorting or doing arithmetic, and must handle null or non-numeric text itself.
             */
            private String distance;
            private String viewcount;
            private String zdqj;
            private String marketprice;
            /**
             * status and the two counts after it are ints, so each reads 0 when never set and
             * can't hold a null.
             */
            private int status;
            private int purchasenum;
            private int ygcount;
            /**
             * A long, so it can hold values above 2147483647, the int limit that the three fields
             * above are bound by.
             */
            private long timespan;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getHtztpurl() {
                return htztpurl;
            }

            public void setHtztpurl(String htztpurl) {
                this.htztpurl = htztpurl;
            }

            public String getHdbt() {
                return hdbt;
            }

            public void setHdbt(String hdbt) {
                this.hdbt = hdbt;
            }

            public String getHddmc() {
                return hddmc;
            }

            public void setHddmc(String hddmc) {
                this.hddmc = hddmc;
            }

            public String getTjly() {
                return tjly;
            }

            public void setTjly(String tjly) {
                this.tjly = tjly;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getViewcount() {
                return viewcount;
            }

            public void setViewcount(String viewcount) {
                this.viewcount = viewcount;
            }

            public String getZdqj() {
                return zdqj;
            }

            public void setZdqj(String zdqj) {
                this.zdqj = zdqj;
            }

            public String getMarketprice() {
                return marketprice;
            }

            public void setMarketprice(String marketprice) {
                this.marketprice = marketprice;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getPurchasenum() {
                return purchasenum;
            }

            public void setPurchasenum(int purchasenum) {
                this.purchasenum = purchasenum;
            }

            public int getYgcount() {
                return ygcount;
            }

            public void setYgcount(int ygcount) {
                this.ygcount = ygcount;
            }

            public long getTimespan() {
                return timespan;
            }

            public void setTimespan(long timespan) {
                this.timespan = timespan;
            }
        }
    }
}
