/*
 * Holds an int code and a List of DataEntity, each with id, bqname, bqurl and page as Strings;
 * there is no wrapper object between the root and the list.
 */
package com.elrezo.qianfan.pkg.models.hots;

import java.util.List;

public class TagsListModel {
    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        private String id;
        private String bqname;
        private String bqurl;
        /**
         * page is text, not a number, so paging math needs parsing first, e.g.
         * Integer.parseInt("2") + 1 gives 3, while a null value throws NumberFormatException.
         */
        private String page;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBqname() {
            return bqname;
        }

        public void setBqname(String bqname) {
            this.bqname = bqname;
        }

        public String getBqurl() {
            return bqurl;
        }

        public void setBqurl(String bqurl) {
            this.bqurl = bqurl;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }
    }
}
