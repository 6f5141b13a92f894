/*
 * Holds a list of products: the root carries only a List of DataEntity, with no code field, and
 * each DataEntity keeps text fields, one boolean and a list of coupon-content holders borrowed
 * from ActivityDetailsModel. The outer class does not implement Serializable while DataEntity
 * does, so single entries can be serialized on their own but the root cannot. Accessors pass
 * references through unchanged.
 */
package com.elrezo.qianfan.pkg.models.hots;

import java.io.Serializable;
import java.util.List;

public class ActivityProductModel {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Serializing an entry also serializes its list, which works because
     * ActivityDetailsModel.DataEntity.CoupondesEntity is Serializable; without that, the write
     * would throw NotSerializableException whenever list is non-null.
     */
    public static class DataEntity implements Serializable {
        private String id;
        private String title;
        /**
         * price and y_price are kept as text, so comparing them needs parsing, e.g.
         * Double.parseDouble("99") against Double.parseDouble("128") gives 99.0 < 128.0, while a
         * null value throws NullPointerException.
         */
        private String price;
        private String y_price;
        private String sysl;
        private String info;
        private String hdrq;
        private String activityid;
        private String huodong;
        private String introduce;
        private String pic;
        private String userRequire;
        private String isstastus;
        /**
         * This is the only primitive field, and it reads false when never set.
         */
        private boolean istimeactivity;
        private List<ActivityDetailsModel.DataEntity.CoupondesEntity> list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getY_price() {
            return y_price;
        }

        public void setY_price(String y_price) {
            this.y_price = y_price;
        }

        public String getSysl() {
            return sysl;
        }

        public void setSysl(String sysl) {
            this.sysl = sysl;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getHdrq() {
            return hdrq;
        }

        public void setHdrq(String hdrq) {
            this.hdrq = hdrq;
        }

        public String getActivityid() {
            return activityid;
        }

        public void setActivityid(String activityid) {
            this.activityid = activityid;
        }

        public String getHuodong() {
            return huodong;
        }

        public void setHuodong(String huodong) {
            this.huodong = huodong;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUserRequire() {
            return userRequire;
        }

        public void setUserRequire(String userRequire) {
            this.userRequire = userRequire;
        }

        public String getIsstastus() {
            return isstastus;
        }

        public void setIsstastus(String isstastus) {
            this.isstastus = isstastus;
        }

        /**
         * Named istimeactivity() with no get or is prefix, so callers must use that exact name;
         * the matching setter is setIstimeactivity.
         */
        public boolean istimeactivity() {
            return istimeactivity;
        }

        public void setIstimeactivity(boolean istimeactivity) {
            this.istimeactivity = istimeactivity;
        }

        public List<ActivityDetailsModel.DataEntity.CoupondesEntity> getList() {
            return list;
        }

        public void setList(List<ActivityDetailsModel.DataEntity.CoupondesEntity> list) {
            this.list = list;
        }
    }
}
