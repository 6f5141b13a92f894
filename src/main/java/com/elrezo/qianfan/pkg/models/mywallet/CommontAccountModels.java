/*
 * Carries an integer code, a message and a payload holding a list of account entries. Each entry
 * records a title, addtime, amount, ye_amount and type, all as plain strings with no parsing or
 * checks, so callers must convert amounts and times themselves.
 */
package com.elrezo.qianfan.pkg.models.mywallet;

import java.util.List;

public class CommontAccountModels {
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
         * Null when no list was set, so an empty list and a missing one are distinct here.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity {
            private String title;
            private String addtime;
            /**
             * amount and ye_amount are separate strings, and this class computes nothing that
             * links one to the other.
             */
            private String amount;
            private String ye_amount;
            /**
             * type is free text, and no set of allowed values is enforced here.
             */
            private String type;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getYe_amount() {
                return ye_amount;
            }

            public void setYe_amount(String ye_amount) {
                this.ye_amount = ye_amount;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
