/*
 * Maps a response with an int code and a list of DataEntity entries, each an id with a ttname
 * string. The list is null when never set, and setData keeps the given list without copying it.
 */
package com.elrezo.qianfan.pkg.models.generalInformation;

import java.util.List;

public class InvoiceModelList {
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
        /**
         * id is what this entity adds to InvoiceModel.DataEntity; nothing here keeps ids unique
         * within the list.
         */
        private String id;
        private String ttname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTtname() {
            return ttname;
        }

        public void setTtname(String ttname) {
            this.ttname = ttname;
        }
    }
}
