/*
 * Wraps one DataEntity of sjr, phone and address strings. These are the fields of
 * AddressModelList.DataEntity without its id, so a record read through this class carries no id to
 * tell it apart.
 */
package com.elrezo.qianfan.pkg.models.generalInformation;

public class AddressModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * All three strings read null until set, and phone is stored as given, with no format check.
     */
    public static class DataEntity {
        private String sjr;
        private String phone;
        private String address;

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
