/*
 * Pairs an integer code with a payload holding two amount strings, amount and point_amount.
 */
package com.elrezo.qianfan.pkg.models.infoModel;

public class JifenModel {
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
     * Both amounts stay strings, so any arithmetic needs parsing first, and a missing value stays
     * null.
     */
    public static class DataEntity {
        private String amount;
        /**
         * The snake_case name is kept in both the field and its accessor names.
         */
        private String point_amount;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPoint_amount() {
            return point_amount;
        }

        public void setPoint_amount(String point_amount) {
            this.point_amount = point_amount;
        }
    }
}
