/*
 * Carries an int code and a list of DataEntity entries, each a title string and a content string.
 * It has no msg field, and unlike the annotated models its entries carry no table or column
 * annotations, so they are plain holders.
 */
package com.elrezo.qianfan.pkg.models.service;

import java.util.List;

public class HotQuestionModelList {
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

    public static class DataEntity {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
