/*
 * Carries a result with an int code, a msg string and a list of DataBean entries, each an id, a
 * name and a boolean index. All of it is plain fields with getters and setters, with no checks,
 * and data stays null until setData is called.
 */
package com.elrezo.qianfan.pkg.models.playsuppliers;

import java.util.List;

public class PlaySuppliers_ListModel {
    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * Defaults to false until setIndex is called, and is read through getIndex.
         */
        private boolean index;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean getIndex() {
            return index;
        }

        public void setIndex(boolean index) {
            this.index = index;
        }
    }
}
