/*
 * Describes one activity in detail as a Serializable tree: the root holds a single DataEntity, and
 * DataEntity holds scalar text fields, a list of tag strings, three lists of small holders
 * (CoupondesEntity, ContentEntity, ProcessEntity) and two single nested holders (ActivelyEntity,
 * BusinessEntity). Every type in the tree implements Serializable, so the whole object graph can
 * be written with Java serialization. ActivityProductModel reuses CoupondesEntity from here, so
 * changes to that class reach both models. Getters and setters only pass references through.
 */
package com.elrezo.qianfan.pkg.models.hots;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared anywhere in this tree, so Java serialization computes one from
 * each class's shape; adding, removing or retyping a member changes it, and copies written before
 * the change then fail to read back with InvalidClassException.
 */
public class ActivityDetailsModel implements Serializable {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * isCollection is a String, not a boolean, so a check has to compare text and allow for null;
     * minPrice is text too, so numeric use needs parsing, e.g. Double.parseDouble("12.50") gives
     * 12.5, while a null value throws NullPointerException.
     */
    public static class DataEntity implements Serializable {
        private String id;
        private String title;
        private String introduce;
        private String pic;
        private String minPrice;
        private String startdate;
        /**
         * Tags are bare Strings here, whereas ActivityListModel keeps tags as TagEntity holders
         * with a bqname field; the two list types cannot be assigned to each other.
         */
        private List<String> tags;
        private String isCollection;
        private String xsg_is;
        private String xsg_canorder;
        /**
         * Date- and time-named fields such as startdate, endTime and xsg_time are all raw text;
         * nothing here checks their format or that one comes before another.
         */
        private String xsg_time;
        private String userRequire;
        /**
         * The element type of coupondes is also the element type of
         * ActivityProductModel.DataEntity.list, so a list taken from here can be set there
         * directly without conversion.
         */
        private List<CoupondesEntity> coupondes;
        /**
         * ContentEntity pairs a type string with a content string; the list keeps whatever order
         * it was given, and nothing here interprets the type.
         */
        private List<ContentEntity> content;
        private List<ProcessEntity> process;
        private String reminder;
        private String refundDescr;
        private String endTime;
        private String telphone;
        /**
         * actively and business are single holders, not lists; either stays null when never set,
         * so a call such as getActively().getLatitude() needs a null check first.
         */
        private ActivelyEntity actively;
        private BusinessEntity business;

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

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        public String getXsg_is() {
            return xsg_is;
        }

        public void setXsg_is(String xsg_is) {
            this.xsg_is = xsg_is;
        }

        public String getXsg_canorder() {
            return xsg_canorder;
        }

        public void setXsg_canorder(String xsg_canorder) {
            this.xsg_canorder = xsg_canorder;
        }

        public String getXsg_time() {
            return xsg_time;
        }

        public void setXsg_time(String xsg_time) {
            this.xsg_time = xsg_time;
        }

        public String getUserRequire() {
            return userRequire;
        }

        public void setUserRequire(String userRequire) {
            this.userRequire = userRequire;
        }

        public List<CoupondesEntity> getCoupondes() {
            return coupondes;
        }

        public void setCoupondes(List<CoupondesEntity> coupondes) {
            this.coupondes = coupondes;
        }

        public List<ContentEntity> getContent() {
            return content;
        }

        public void setContent(List<ContentEntity> content) {
            this.content = content;
        }

        public List<ProcessEntity> getProcess() {
            return process;
        }

        public void setProcess(List<ProcessEntity> process) {
            this.process = process;
        }

        public String getReminder() {
            return reminder;
        }

        public void setReminder(String reminder) {
            this.reminder = reminder;
        }

        public String getRefundDescr() {
            return refundDescr;
        }

        public void setRefundDescr(String refundDescr) {
            this.refundDescr = refundDescr;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public ActivelyEntity getActively() {
            return actively;
        }

        public void setActively(ActivelyEntity actively) {
            this.actively = actively;
        }

        public BusinessEntity getBusiness() {
            return business;
        }

        public void setBusiness(BusinessEntity business) {
            this.business = business;
        }

        /**
         * Holds a single content string. It must stay Serializable because both this tree and
         * ActivityProductModel.DataEntity hold lists of it, and a non-Serializable element would
         * make writing either one throw NotSerializableException.
         */
        public static class CoupondesEntity implements Serializable {
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        public static class ContentEntity implements Serializable {
            private String type;
            private String content;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        public static class ProcessEntity implements Serializable {
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Latitude and longitude are Strings, so using them as coordinates means parsing, e.g.
         * Double.parseDouble("31.23") gives 31.23, while empty or non-numeric text throws
         * NumberFormatException.
         */
        public static class ActivelyEntity implements Serializable {
            private String address;
            private String latitude;
            private String longitude;
            private String name;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * isFollow is text like isCollection, not a boolean; the id here belongs to BusinessEntity
         * and is a separate field from DataEntity.id.
         */
        public static class BusinessEntity implements Serializable {
            private String id;
            private String logo;
            private String name;
            private String des;
            private String isFollow;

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

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(String isFollow) {
                this.isFollow = isFollow;
            }
        }
    }
}
