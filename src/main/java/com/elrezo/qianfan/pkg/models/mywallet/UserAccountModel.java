/*
 * Holds one payload with the user's amount and coupon as strings and point, qf_bean and isqd as
 * ints. Unlike its sibling models, it has no code or msg field.
 */
package com.elrezo.qianfan.pkg.models.mywallet;

public class UserAccountModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String amount;
        /**
         * The int fields default to 0 when never set, so a 0 cannot be told apart from a missing
         * value.
         */
        private int point;
        private int qf_bean;
        private String coupon;
        /**
         * isqd is an int, not a boolean, so any value is accepted, not only 0 or 1.
         */
        private int isqd;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getQf_bean() {
            return qf_bean;
        }

        public void setQf_bean(int qf_bean) {
            this.qf_bean = qf_bean;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public int getIsqd() {
            return isqd;
        }

        public void setIsqd(int isqd) {
            this.isqd = isqd;
        }
    }
}
