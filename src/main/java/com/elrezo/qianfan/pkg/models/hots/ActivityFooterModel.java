/*
 * Serializable container that groups one footer's data: an ActivityFooterType, an
 * ActivityDetailsModel and two lists of ReplyParentModel held in commentmodels and consultmodels.
 * Callers fill it through the setters and read it back through the getters, and nothing is
 * computed or validated here.
 */
package com.elrezo.qianfan.pkg.models.hots;

import com.elrezo.qianfan.pkg.interfaces.ActivityFooterType;
import com.elrezo.qianfan.pkg.models.message.ReplyParentModel;

import java.io.Serializable;
import java.util.List;

public class ActivityFooterModel implements Serializable {
    public ActivityFooterType getFooterType() {
        return footerType;
    }

    public void setFooterType(ActivityFooterType footerType) {
        this.footerType = footerType;
    }

    private ActivityFooterType footerType;

    public ActivityDetailsModel getActivityDetailsModel() {
        return activityDetailsModel;
    }

    public void setActivityDetailsModel(ActivityDetailsModel activityDetailsModel) {
        this.activityDetailsModel = activityDetailsModel;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller are seen by
     * every holder of this model.
     */
    public List<ReplyParentModel> getCommentmodels() {
        return commentmodels;

    }

    public void setCommentmodels(List<ReplyParentModel> commentmodels) {
        this.commentmodels = commentmodels;
    }

    public List<ReplyParentModel> getConsultmodels() {
        return consultmodels;
    }

    public void setConsultmodels(List<ReplyParentModel> consultmodels) {
        this.consultmodels = consultmodels;
    }

    /**
     * These fields are not transient, so Java serialization writes them with the object. The
     * details model, both lists and their elements must therefore also be serializable, or writing
     * fails with NotSerializableException.
     */
    private ActivityDetailsModel activityDetailsModel;
    private List<ReplyParentModel> commentmodels;
    private List<ReplyParentModel> consultmodels;
}
