/*
 * Maps a response with an int code and a list of DataEntity records, each an id with name, idcard
 * and phone strings. The list is null, not empty, when never set, and code then reads 0.
 */
package com.elrezo.qianfan.pkg.models.generalInformation;

import java.util.List;

public class QianFanKeInfoModelList {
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

    /**
     * Holds the name, idcard and phone fields of QianFanKeModel.DataEntity plus an id; name and
     * idcard also appear in Code_ListModel.
     */
    public static class DataEntity {
        private String id;
        private String name;
        /**
         * Kept as a string, so leading zeros and letters are preserved; nothing here checks its
         * length or format.
         */
        private String idcard;
        private String phone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
