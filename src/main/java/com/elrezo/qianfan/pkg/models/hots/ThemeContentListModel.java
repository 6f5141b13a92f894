/*
 * Holds one theme's content: the root carries an int code and a DataEntity, and DataEntity
 * combines a title and picture with three child parts, which are a list of type/content blocks, a
 * list of activity summaries and a single coupon. Each child part is set and read on its own, so
 * any of them can be null while the others are filled. Every accessor stores or returns the same
 * reference without copying, and no type here implements Serializable.
 */
package com.elrezo.qianfan.pkg.models.hots;

import java.util.List;

public class ThemeContentListModel {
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

    /**
     * title and pic belong to the theme itself and are separate from the title and pic fields that
     * each ActivityEntity carries, so getTitle() here never reads from the activities.
     */
    public static class DataEntity {
        private String title;
        private String pic;
        /**
         * list holds ListEntity blocks in the order given; nothing here sorts or filters them.
         */
        private List<ListEntity> list;
        private List<ActivityEntity> activity;
        /**
         * coupon is one CouponEntity rather than a list, so a theme holds at most one coupon.
         */
        private CouponEntity coupon;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public List<ActivityEntity> getActivity() {
            return activity;
        }

        public void setActivity(List<ActivityEntity> activity) {
            this.activity = activity;
        }

        public CouponEntity getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponEntity coupon) {
            this.coupon = coupon;
        }

        /**
         * Has the same type/content shape as ActivityDetailsModel's ContentEntity but is a
         * separate, non-Serializable class, so values move between the two only by copying both
         * strings.
         */
        public static class ListEntity {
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

        /**
         * Has the same fields as ActivityListModel.DataEntity.ListEntity, including the two tag
         * lists, but is a separate class; changing one leaves the other as it was, so the two
         * match only when edited together.
         */
        public static class ActivityEntity {
            private String id;
            private String title;
            private String pic;
            private String introduce;
            private String address;
            /**
             * distance, minPrice, macketPrice and viewcount are Strings; numeric use needs
             * parsing, e.g. Double.parseDouble("3.5") gives 3.5, and comparing them as text would
             * place "100" before "20".
             */
            private String distance;
            private String minPrice;
            private String macketPrice;
            private String typename;
            private String viewcount;
            /**
             * state and isCollection are text rather than enums or booleans, so checks compare
             * strings and must handle null.
             */
            private String state;
            private String isCollection;
            /**
             * tags1 and tags2 are independent lists of TagEntity; either can be null or empty on
             * its own.
             */
            private List<TagEntity> tags1;
            private List<TagEntity> tags2;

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

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public String getMacketPrice() {
                return macketPrice;
            }

            public void setMacketPrice(String macketPrice) {
                this.macketPrice = macketPrice;
            }

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }

            public String getViewcount() {
                return viewcount;
            }

            public void setViewcount(String viewcount) {
                this.viewcount = viewcount;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(String isCollection) {
                this.isCollection = isCollection;
            }

            public List<TagEntity> getTags1() {
                return tags1;
            }

            public void setTags1(List<TagEntity> tags1) {
                this.tags1 = tags1;
            }

            public List<TagEntity> getTags2() {
                return tags2;
            }

            public void setTags2(List<TagEntity> tags2) {
                this.tags2 = tags2;
            }

            /**
             * Holds one bqname string; it is a separate class from the TagEntity in
             * ActivityListModel, so tag lists cannot be shared between the two models.
             */
            public static class TagEntity {
                private String bqname;

                public String getBqname() {
                    return bqname;
                }

                public void setBqname(String bqname) {
                    this.bqname = bqname;
                }
            }
        }

        /**
         * All five coupon fields, including dkqje and the dkqstarttime and dkqendtime pair, are
         * Strings; nothing checks that the start comes before the end or that dkqje is numeric.
         */
        public static class CouponEntity {
            private String id;
            private String dkqmc;
            private String dkqje;
            private String dkqstarttime;
            private String dkqendtime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDkqmc() {
                return dkqmc;
            }

            public void setDkqmc(String dkqmc) {
                this.dkqmc = dkqmc;
            }

            public String getDkqje() {
                return dkqje;
            }

            public void setDkqje(String dkqje) {
                this.dkqje = dkqje;
            }

            public String getDkqstarttime() {
                return dkqstarttime;
            }

            public void setDkqstarttime(String dkqstarttime) {
                this.dkqstarttime = dkqstarttime;
            }

            public String getDkqendtime() {
                return dkqendtime;
            }

            public void setDkqendtime(String dkqendtime) {
                this.dkqendtime = dkqendtime;
            }
        }
    }
}
