/*
 * Maps a response holding an int code and a DataEntity whose list carries ListEntity rows. Each
 * row keeps its own strings plus two nested lists: PicsEntity {type, content} pairs, and
 * ReplyEntity rows with id, userName, content and date. Counts and dates are strings, so readers
 * must parse them. Every object and list reads null until set, so walking data, list, pics or
 * reply needs a null check at each level. All nested classes are static, so each can be created
 * alone.
 */
package com.elrezo.qianfan.pkg.models.hots;

import java.util.List;

public class ActivityCommentModel {
    /**
     * An int, so a missing code reads 0, the same as a real 0.
     */
    private int code;
    /**
     * Null until setData runs; getData never creates one.
     */
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * setList stores the given list and getList returns that same list, so changes made
         * through either reference are shared.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * Each row carries its own activityId, activityTitle and activityPic, so nothing here
         * requires all rows in the list to share one activity.
         */
        public static class ListEntity {
            private String id;
            private String activityId;
            private String activityTitle;
            private String activityPic;
            private String content;
            /**
             * A string with no format enforced here; ReplyEntity.date is handled the same way.
             */
            private String date;
            /**
             * likeCount and orderCount are strings. Integer.parseInt throws NumberFormatException
             * for null or non-digit text, so guard before parsing either one.
             */
            private String likeCount;
            private String orderCount;
            private String orderTitle;
            private String userName;
            private String userPic;
            /**
             * Null when never set, so a reader has to tell a missing list apart from an empty one.
             */
            private List<PicsEntity> pics;
            /**
             * Replies nest one level only: ReplyEntity has no reply list of its own, so a reply to
             * a reply has no place in this structure.
             */
            private List<ReplyEntity> reply;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public String getActivityTitle() {
                return activityTitle;
            }

            public void setActivityTitle(String activityTitle) {
                this.activityTitle = activityTitle;
            }

            public String getActivityPic() {
                return activityPic;
            }

            public void setActivityPic(String activityPic) {
                this.activityPic = activityPic;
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

            public String getOrderCount() {
                return orderCount;
            }

            public void setOrderCount(String orderCount) {
                this.orderCount = orderCount;
            }

            public String getOrderTitle() {
                return orderTitle;
            }

            public void setOrderTitle(String orderTitle) {
                this.orderTitle = orderTitle;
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

            /**
             * Returns the stored list itself, so adding to or removing from it changes this row.
             */
            public List<ReplyEntity> getReply() {
                return reply;
            }

            public void setReply(List<ReplyEntity> reply) {
                this.reply = reply;
            }

            /**
             * A {type, content} string pair with the same shape as OrderDetailModel's
             * CodelistBean; nothing here checks content against type.
             */
            public static class PicsEntity {
                private String type;
                private String content;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }

            /**
             * Holds id, userName, content and date strings; unlike ListEntity it has no userPic,
             * pics or nested replies.
             */
            public static class ReplyEntity {
                private String id;
                private String userName;
                private String content;
                private String date;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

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

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }
            }
        }
    }
}
