/*
 * Serializable record of one top-level comment: its id, the activity it belongs to (id, title and
 * picture), its text, date, like and order counts, an order title, the author's name and picture,
 * plus its pictures and child replies. The two lists tie it to PicsModel and ReplyChildModel. The
 * setters store the given list reference and the getters return that same reference, so changes
 * made through either side are shared.
 */
package com.elrezo.qianfan.pkg.models.message;

import java.io.Serializable;
import java.util.List;

public class ReplyParentModel implements Serializable {
    private String id;
    private String activityId;
    private String activityTitle;
    private String activityPic;
    private String content;
    private String date;
    /**
     * Like and order counts are strings, not numbers, so a caller doing arithmetic must parse them
     * and handle null or non-numeric text.
     */
    private String likeCount;
    private String orderCount;
    private String orderTitle;
    private String userName;
    private String userPic;
    /**
     * Either list stays null until its setter is called, so code that iterates pics or reply
     * should check for null first.
     */
    private List<PicsModel> pics;
    private List<ReplyChildModel> reply;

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

    public List<PicsModel> getPics() {
        return pics;
    }

    public void setPics(List<PicsModel> pics) {
        this.pics = pics;
    }

    public List<ReplyChildModel> getReply() {
        return reply;
    }

    public void setReply(List<ReplyChildModel> reply) {
        this.reply = reply;
    }
}
