/*
 * Holds a list of entries under a top-level code, msg and data object, and each entry has text
 * fields, a list of pictures and a list of replies. Data is reached through getData().getList()
 * and then getPics() and getReply() for each entry, with every level null until its setter runs.
 * PicsEntity wraps a single content string, so a picture's value is read as
 * getPics().get(i).getContent() rather than straight from the list. The reply shape matches
 * MyMessage_ConsultsModel's ReplyEntity field for field, yet the two are separate types and cannot
 * be assigned to each other.
 */
package com.elrezo.qianfan.pkg.models.playsuppliers;

import java.util.List;

public class PlaySuppliers_CommentModelList {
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
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity {
            private String activityTitle;
            private String content;
            private String date;
            /**
             * likeCount is a String, so incrementing it needs a parse and a conversion back:
             * Integer.parseInt("7") + 1 gives 8, stored again as "8".
             */
            private String likeCount;
            private String userName;
            private String userPic;
            /**
             * pics and reply are independent lists; an entry may carry one without the other, and
             * either may be null.
             */
            private List<PicsEntity> pics;
            private List<ReplyEntity> reply;

            public String getActivityTitle() {
                return activityTitle;
            }

            public void setActivityTitle(String activityTitle) {
                this.activityTitle = activityTitle;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(String likeCount) {
                this.likeCount = likeCount;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPic() {
                return userPic;
            }

            public void setUserPic(String userPic) {
                this.userPic = userPic;
            }

            public List<PicsEntity> getPics() {
                return pics;
            }

            public void setPics(List<PicsEntity> pics) {
                this.pics = pics;
            }

            public List<ReplyEntity> getReply() {
                return reply;
            }

            public void setReply(List<ReplyEntity> reply) {
                this.reply = reply;
            }

            /**
             * Because each string is wrapped in an object, a List<String> cannot be passed to
             * setPics; each string must first go into a new PicsEntity through setContent.
             */
            public static class PicsEntity {
                private String content;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }

            public static class ReplyEntity {
                private String userName;
                private String content;

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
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
