/*
 * Holds a list of entries under code and msg, each entry with an id, a title, a double amount and
 * a boolean check flag. Here data is a List itself rather than an object wrapping a list, so
 * callers index getData() directly.
 */
package com.elrezo.qianfan.pkg.models.personals;

import java.util.List;

public class MyYouHuiQuan_Model {
    private int code;
    private String msg;
    private List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        private String id;
        private String title;
        private double amount;
        /**
         * check starts false for every new entry and changes only through setCheck, so any
         * selection state lives in these objects themselves.
         */
        private boolean check;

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

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
