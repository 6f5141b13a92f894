/*
 * ConsultModel, DataEntity and ListEntity carry no fields, so the only holder with state is
 * ReplyEntity, with a name and a content string, written as
 * ConsultModel.DataEntity.ListEntity.ReplyEntity. It is a different class from CommentModel's
 * ReplyEntity of the same shape.
 */
package com.elrezo.qianfan.pkg.models.hots;

public class ConsultModel {

    public static class DataEntity {

        public static class ListEntity {

            public static class ReplyEntity {
                private String name;
                private String content;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
