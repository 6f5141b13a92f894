/*
 * Maps an order detail response: an int code and a msg around a DataBean that holds the order's
 * strings, one AddressBean and three lists of nested beans. Amounts, times and status in DataBean
 * are all strings, so comparing or summing them needs parsing by the caller. Every field is null,
 * or 0 for code, until its setter runs, and no getter creates a missing object or list. A reader
 * walking data, address or any list must therefore check each level for null. The nested classes
 * are static, so each can be built on its own.
 */
package com.elrezo.qianfan.pkg.models;

import java.util.List;

public class OrderDetailModel {
    /**
     * An int, so a response with no code reads 0, the same as a real 0.
     */
    private int code;
    private String msg;
    /**
     * Holds all the order detail fields; null when never set, so check it before calling any
     * getter on it.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class with no link back to its OrderDetailModel, so it can be created and
     * filled alone.
     */
    public static class DataBean {
        private String ordercode;
        private String ordertime;
        /**
         * A plain string, not an enum, so any value is accepted and matching it against known
         * states is left to the caller.
         */
        private String orderstatus;
        private String activityid;
        private String activitytitle;
        private String pic;
        /**
         * amount and the four _amount fields after it are strings. A sum or comparison needs each
         * one parsed first, and a null or non-numeric value must be handled at that point.
         */
        private String amount;
        private String pay_amount;
        private String jf_amount;
        private String qb_amount;
        private String yhq_amount;
        private String paymethod;
        private String username;
        private String usertel;
        private String shdz;
        private String remark;
        /**
         * The only single nested object here; unlike the three lists below it, it is one bean and
         * reads null when never set.
         */
        private AddressBean address;
        /**
         * validate, codelist and orderitemlist each store the list passed to their setter, and the
         * getter returns that same list. A change made through one reference therefore shows
         * through the other.
         */
        private List<ValidateBean> validate;
        private List<CodelistBean> codelist;
        /**
         * Null, not empty, when never set, so any loop over it must check for null first.
         */
        private List<OrderitemlistBean> orderitemlist;

        public String getOrdercode() {
            return ordercode;
        }

        public void setOrdercode(String ordercode) {
            this.ordercode = ordercode;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public void setOrderstatus(String orderstatus) {
            this.orderstatus = orderstatus;
        }

        public String getActivityid() {
            return activityid;
        }

        public void setActivityid(String activityid) {
            this.activityid = activityid;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public void setActivitytitle(String activitytitle) {
            this.activitytitle = activitytitle;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getJf_amount() {
            return jf_amount;
        }

        public void setJf_amount(String jf_amount) {
            this.jf_amount = jf_amount;
        }

        public String getQb_amount() {
            return qb_amount;
        }

        public void setQb_amount(String qb_amount) {
            this.qb_amount = qb_amount;
        }

        public String getYhq_amount() {
            return yhq_amount;
        }

        public void setYhq_amount(String yhq_amount) {
            this.yhq_amount = yhq_amount;
        }

        public String getPaymethod() {
            return paymethod;
        }

        public void setPaymethod(String paymethod) {
            this.paymethod = paymethod;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsertel() {
            return usertel;
        }

        public void setUsertel(String usertel) {
            this.usertel = usertel;
        }

        public String getShdz() {
            return shdz;
        }

        public void setShdz(String shdz) {
            this.shdz = shdz;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public List<ValidateBean> getValidate() {
            return validate;
        }

        public void setValidate(List<ValidateBean> validate) {
            this.validate = validate;
        }

        public List<CodelistBean> getCodelist() {
            return codelist;
        }

        public void setCodelist(List<CodelistBean> codelist) {
            this.codelist = codelist;
        }

        public List<OrderitemlistBean> getOrderitemlist() {
            return orderitemlist;
        }

        public void setOrderitemlist(List<OrderitemlistBean> orderitemlist) {
            this.orderitemlist = orderitemlist;
        }

        /**
         * Holds a place as address and name strings plus latitude and longitude strings; turning
         * the coordinates into numbers is left to the caller.
         */
        public static class AddressBean {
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
         * Pairs a code string with a qrcode string; nothing here links the two or checks either
         * one.
         */
        public static class ValidateBean {
            private String code;
            private String qrcode;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getQrcode() {
                return qrcode;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }
        }

        /**
         * A {type, content} string pair with the same shape as ActivityCommentModel's PicsEntity.
         * Nothing here checks that content agrees with type.
         */
        public static class CodelistBean {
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
         * One item row of five strings; saleprice is a string like the rest, so price arithmetic
         * needs parsing and a null check by the caller.
         */
        public static class OrderitemlistBean {
            private String productname;
            private String cpmc;
            private String hdrq;
            private String saleprice;
            private String yjyds;

            public String getProductname() {
                return productname;
            }

            public void setProductname(String productname) {
                this.productname = productname;
            }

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

            public String getYjyds() {
                return yjyds;
            }

            public void setYjyds(String yjyds) {
                this.yjyds = yjyds;
            }
        }
    }
}
