/*
 * Wraps one DataEntity with name, idcard and phone strings, the fields of QianFanKeInfoModelList's
 * entries without their id.
 */
package com.elrezo.qianfan.pkg.models.generalInformation;

public class QianFanKeModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * All three fields read null until set, and none is checked for format.
     */
    public static class DataEntity {
        private String name;
        private String idcard;
        private String phone;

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
