/*
 * Holds an int code and a msg string at the root; the nested PicEntity and ReplyEntity holders are
 * reached only by their qualified type names.
 */
package com.elrezo.qianfan.pkg.models.hots;

public class CommentModel {
    private int code;
    private String msg;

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

    /**
     * DataEntity and ListEntity carry no fields and only enclose the holders, so code refers to
     * them as CommentModel.DataEntity.ListEntity.PicEntity or
     * CommentModel.DataEntity.ListEntity.ReplyEntity.
     */
    public static class DataEntity {

        public static class ListEntity {

            public static class PicEntity {
                private String pic;

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }
            }

            /**
             * Holds name and content only; it has no id or date, unlike the reply holder in
             * ActivityConsultModel.
             */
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
