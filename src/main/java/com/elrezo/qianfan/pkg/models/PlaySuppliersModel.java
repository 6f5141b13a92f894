/*
 * Wraps one DataEntity of nine string fields: an id, logo, name, two counts, des, manager_phone,
 * detailaddr and introduce. Unlike AdvModel, neither class here implements Serializable, so these
 * objects can't go into a Java object stream as they are. data and every string read null until
 * set.
 */
package com.elrezo.qianfan.pkg.models;

public class PlaySuppliersModel {
    /**
     * Null until setData runs; getData never builds a DataEntity.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without a PlaySuppliersModel around it.
     */
    public static class DataEntity {
        private String id;
        private String logo;
        private String name;
        /**
         * fansSum and activitySum are strings, so counting, sorting or adding needs parsing first.
         * Integer.parseInt throws NumberFormatException on null or non-digit text such as "1.2k",
         * so guard before parsing.
         */
        private String fansSum;
        private String activitySum;
        private String des;
        private String manager_phone;
        private String detailaddr;
        private String introduce;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFansSum() {
            return fansSum;
        }

        public void setFansSum(String fansSum) {
            this.fansSum = fansSum;
        }

        public String getActivitySum() {
            return activitySum;
        }

        public void setActivitySum(String activitySum) {
            this.activitySum = activitySum;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getManager_phone() {
            return manager_phone;
        }

        public void setManager_phone(String manager_phone) {
            this.manager_phone = manager_phone;
        }

        public String getDetailaddr() {
            return detailaddr;
        }

        public void setDetailaddr(String detailaddr) {
            this.detailaddr = detailaddr;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }
}
