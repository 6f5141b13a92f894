/*
 * Holds an integer code, a message and a payload listing orders, three levels deep. Each order
 * entry carries id, status, sfkp, pic, activitytitle and ordercode strings, one BusinessEntity
 * with a name and logo, and a list of OrderitemlistEntity items. Each item has cpmc, hdrq and
 * saleprice as strings and yjyds as an int. Every level only stores and returns references, so a
 * missing business or item list shows up as null rather than as an empty object.
 */
package com.elrezo.qianfan.pkg.models.personals;

import java.util.List;

public class DingDanModel {
    private int code;
    private String msg;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Null until set, and getList returns the stored list itself, not a copy.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity {
            private String id;
            /**
             * status and sfkp are strings, so checks against them are string comparisons, and
             * nothing limits their values.
             */
            private String status;
            private String sfkp;
            private String pic;
            private String activitytitle;
            private String ordercode;
            /**
             * Each order holds one business, which stays null if never set, so read its name or
             * logo only after a null check.
             */
            private BusinessEntity business;
            /**
             * Several items may belong to one order, and the list may be null or empty.
             */
            private List<OrderitemlistEntity> orderitemlist;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSfkp() {
                return sfkp;
            }

            public void setSfkp(String sfkp) {
                this.sfkp = sfkp;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getActivitytitle() {
                return activitytitle;
            }

            public void setActivitytitle(String activitytitle) {
                this.activitytitle = activitytitle;
            }

            public String getOrdercode() {
                return ordercode;
            }

            public void setOrdercode(String ordercode) {
                this.ordercode = ordercode;
            }

            public BusinessEntity getBusiness() {
                return business;
            }

            public void setBusiness(BusinessEntity business) {
                this.business = business;
            }

            public List<OrderitemlistEntity> getOrderitemlist() {
                return orderitemlist;
            }

            public void setOrderitemlist(List<OrderitemlistEntity> orderitemlist) {
                this.orderitemlist = orderitemlist;
            }

            /**
             * Nested inside the order entry, so code outside reaches it as
             * DingDanModel.DataEntity.ListEntity.BusinessEntity.
             */
            public static class BusinessEntity {
                private String name;
                private String logo;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }
            }

            public static class OrderitemlistEntity {
                private String cpmc;
                private String hdrq;
                /**
                 * saleprice stays a string, so summing item prices means parsing each one, and a
                 * null or non-numeric value fails that parse.
                 */
                private String saleprice;
                /**
                 * yjyds is the only int in the order tree, and it defaults to 0 when never set, so
                 * 0 and missing look the same.
                 */
                private int yjyds;

                public String getCpmc() {
                    return cpmc;
                }

                public void setCpmc(String cpmc) {
                    this.cpmc = cpmc;
                }

                public String getHdrq() {
                    return hdrq;
                }

                public void setHdrq(String hdrq) {
                    this.hdrq = hdrq;
                }

                public String getSaleprice() {
                    return saleprice;
                }

                public void setSaleprice(String saleprice) {
                    this.saleprice = saleprice;
                }

                public int getYjyds() {
                    return yjyds;
                }

                public void setYjyds(int yjyds) {
                    this.yjyds = yjyds;
                }
            }
        }
    }
}
