/*
 * Pairs an integer code with a list of id and name entries. FapiaoTypeHlepModel has the same two
 * fields but is a separate type, so moving entries between them means copying each field.
 */
package com.elrezo.qianfan.pkg.models.payModel;

import java.util.List;

public class FaPiaoTypeModel {
    private int code;
    /**
     * Null until set.
     */
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        private String id;
        private String name;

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
    }
}
