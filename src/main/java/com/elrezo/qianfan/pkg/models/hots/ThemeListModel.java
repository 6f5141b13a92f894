/*
 * Holds an integer code together with a list of theme entries, where each entry is a pic, type and
 * value string triple. The outer class only stores the list and hands it back as given. The nested
 * DataEntity carries table and column annotations, so the same entries can also be mapped to
 * storage rows.
 */
package com.elrezo.qianfan.pkg.models.hots;

import com.elrezo.qianfan.pkg.models.BaseModel;
import com.tt.runnerlib.db.annotation.Column;
import com.tt.runnerlib.db.annotation.Table;

import java.util.List;

public class ThemeListModel {
    private int code;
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

    /**
     * Annotated with table t_themeinfo, and each column name equals its field name.
     */
    @Table(name = "t_themeinfo")
    public static class DataEntity extends BaseModel {
        @Column(name = "pic")
        private String pic;
        @Column(name = "type")
        private String type;
        @Column(name = "value")
        private String value;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
