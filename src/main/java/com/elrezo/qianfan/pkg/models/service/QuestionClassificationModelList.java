/*
 * Carries an int code and a list of DataEntity rows of id, title and picurl, with no msg field.
 * Only the entries extend BaseModel and are annotated for runnerlib's db package. The wrapper,
 * with its code, is not, so only rows map to a table.
 */
package com.elrezo.qianfan.pkg.models.service;

import com.elrezo.qianfan.pkg.models.BaseModel;
import com.tt.runnerlib.db.annotation.Column;
import com.tt.runnerlib.db.annotation.Table;

import java.util.List;

public class QuestionClassificationModelList {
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
     * Maps entries to the table t_questionclassinfo. Each column name equals its field name, so
     * renaming a field keeps the column.
     */
    @Table(name = "t_questionclassinfo")
    public static class DataEntity extends BaseModel {
        @Column(name = "id")
        private String id;
        @Column(name = "title")
        private String title;
        @Column(name = "picurl")
        private String picurl;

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

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }
    }
}
