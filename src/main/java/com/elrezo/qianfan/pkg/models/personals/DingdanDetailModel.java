/*
 * Holds one order's details in plain mutable fields: a top-level int code and msg string, plus a
 * DataEntity carrying the order itself. DataEntity nests an AddressEntity, a list of
 * ValidateEntity and a list of OrderitemlistEntity, so reading an item means walking getData(),
 * then getOrderitemlist(), then an element. No method does more than store or return a field, so
 * nothing depends on call order, and each field stays at its Java default (0 or null) until its
 * setter runs. Every nested type is a static class, so each can be built without an outer object.
 */
package com.elrezo.qianfan.pkg.models.personals;

import java.util.List;

public class DingdanDetailModel {
    /**
     * Starts at 0 when nothing sets it; no code in this class checks or interprets its value.
     */
    private int code;
    private String msg;
    /**
     * Null until setData runs, so a caller reading getData().getOrdercode() must handle a missing
     * data object first.
     */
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

    /**
     * Static nested class, so it holds no hidden reference to a DingdanDetailModel and can be
     * created as new DingdanDetailModel.DataEntity().
     */
    public static class DataEntity {
        private String ordercode;
        private String ordertime;
        private String status;
        private String activityid;
        private String activitytitle;
        private String pic;
        /**
         * Every money field in DataEntity is a String, unlike OrderitemlistEntity.saleprice, which
         * is a double; arithmetic needs an explicit parse, and Double.parseDouble on an empty or
         * non-numeric string throws NumberFormatException rather than giving zero.
         */
        private String amount;
        /**
         * The underscored names are kept verbatim, so the accessors read getPay_amount(),
         * getJf_amount() and so on.
         */
        private String pay_amount;
        private String jf_amount;
        private String qb_amount;
        private String yhq_amount;
        private String paymethod;
        private String username;
        private String usertel;
        private String remark;
        private AddressEntity address;
        /**
         * Both lists are null, not empty, until their setters run, so a loop over getValidate() or
         * getOrderitemlist() needs a null check first.
         */
        private List<ValidateEntity> validate;
        private List<OrderitemlistEntity> orderitemlist;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public AddressEntity getAddress() {
            return address;
        }

        public void setAddress(AddressEntity address) {
            this.address = address;
        }

        public List<ValidateEntity> getValidate() {
            return validate;
        }

        /**
         * Stores the caller's list reference without copying it, so later changes the caller makes
         * to that list show up through getValidate() and the other way round.
         */
        public void setValidate(List<ValidateEntity> validate) {
            this.validate = validate;
        }

        public List<OrderitemlistEntity> getOrderitemlist() {
            return orderitemlist;
        }

        public void setOrderitemlist(List<OrderitemlistEntity> orderitemlist) {
            this.orderitemlist = orderitemlist;
        }

        /**
         * Latitude and longitude are Strings, so any map or distance calculation must parse them:
         * Double.parseDouble("30.5") gives 30.5, while a null field makes Double.parseDouble throw
         * NullPointerException.
         */
        public static class AddressEntity {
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
         * One object per element of the validate list, each with its own code, qrcode and title;
         * an order can hold zero or many of them.
         */
        public static class ValidateEntity {
            private String code;
            private String qrcode;
            private String title;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Mixes types: saleprice is a primitive double and yjyds a primitive int, so an unset
         * value reads as 0.0 or 0 and cannot be told apart from a real zero, while the three
         * String fields read as null.
         */
        public static class OrderitemlistEntity {
            private String productname;
            private String cpmc;
            private String hdrq;
            /**
             * A double holds binary fractions, so prices are stored approximately; summing items
             * can drift, as 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double saleprice;
            private int yjyds;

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

            public double getSaleprice() {
                return saleprice;
            }

            public void setSaleprice(double saleprice) {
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
