/*
 * Holds one person's details, such as name, sex, email, address and phone, in DataEntity under a
 * top-level int code. Both classes implement Serializable, so an instance can be written with Java
 * serialization. Writing the outer object reaches DataEntity only because DataEntity also
 * implements Serializable; a field type that did not would make the write throw
 * NotSerializableException. All thirteen detail fields are Strings with plain getters and setters
 * and no checks.
 */
package com.elrezo.qianfan.pkg.models.personals;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape; adding, removing
 * or retyping a field changes it, and older serialized copies then fail to read with
 * InvalidClassException.
 */
public class UserInformationModel implements Serializable {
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

    public static class DataEntity implements Serializable {
        private String nc;
        private String yktxurl;
        private String yqm;
        private String yqr;
        private String name;
        /**
         * sex is free text; nothing here limits it to fixed values.
         */
        private String sex;
        /**
         * email and phone are stored exactly as set, with no format check in this class.
         */
        private String email;
        private String sfzhm;
        private String lysf;
        private String lycs;
        private String lycz;
        private String address;
        private String phone;

        public String getNc() {
            return nc;
        }

        public void setNc(String nc) {
            this.nc = nc;
        }

        public String getYktxurl() {
            return yktxurl;
        }

        public void setYktxurl(String yktxurl) {
            this.yktxurl = yktxurl;
        }

        public String getYqm() {
            return yqm;
        }

        public void setYqm(String yqm) {
            this.yqm = yqm;
        }

        public String getYqr() {
            return yqr;
        }

        public void setYqr(String yqr) {
            this.yqr = yqr;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSfzhm() {
            return sfzhm;
        }

        public void setSfzhm(String sfzhm) {
            this.sfzhm = sfzhm;
        }

        public String getLysf() {
            return lysf;
        }

        public void setLysf(String lysf) {
            this.lysf = lysf;
        }

        public String getLycs() {
            return lycs;
        }

        public void setLycs(String lycs) {
            this.lycs = lycs;
        }

        public String getLycz() {
            return lycz;
        }

        public void setLycz(String lycz) {
            this.lycz = lycz;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
