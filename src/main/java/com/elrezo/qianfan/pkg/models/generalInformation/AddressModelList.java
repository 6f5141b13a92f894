/*
 * Maps a response with an int code and a list of DataEntity records, each holding id, sjr, phone
 * and address strings. The list is null, not empty, when never set, and code then reads 0.
 */
package com.elrezo.qianfan.pkg.models.generalInformation;

import java.util.List;

public class AddressModelList {
    private int code;
    /**
     * Stored and returned by reference with no copy, so changes to the list made by a caller show
     * here.
     */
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
         * id is the one field this entity has beyond AddressModel.DataEntity; nothing here checks
         * for duplicate ids across the list.
         */
        private String id;
        private String sjr;
        private String phone;
        private String address;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSjr() {
            return sjr;
        }

        public void setSjr(String sjr) {
            this.sjr = sjr;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
