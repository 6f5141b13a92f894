/*
 * Reads and writes QuestionClassificationModelList.DataEntity rows through BaseDaoImpl, backed by
 * a DatabaseUtil built from the context and user id. Adding, listing, clearing and updating each
 * map to one inherited call.
 */
package com.elrezo.qianfan.pkg.dao;

import android.content.Context;

import com.elrezo.qianfan.pkg.models.service.QuestionClassificationModelList;
import com.elrezo.qianfan.pkg.utils.DatabaseUtil;
import com.tt.runnerlib.db.impl.BaseDaoImpl;

import java.util.List;

public class QuestionClassModelDao extends BaseDaoImpl<QuestionClassificationModelList.DataEntity> {
    public QuestionClassModelDao(Context context, String userId) {
        super(new DatabaseUtil(context, userId));
    }

    /**
     * Calls insert once per entity, in list order. An empty list does nothing, and a null list
     * throws NullPointerException.
     */
    public void addModels(List<QuestionClassificationModelList.DataEntity> models) {
        for (QuestionClassificationModelList.DataEntity model : models) {
            insert(model);
        }
    }

    public List<QuestionClassificationModelList.DataEntity> getQuestionClassModel() {
        return find();
    }

    public void TableClear() {
        delete();
    }

    public void updateModel(QuestionClassificationModelList.DataEntity model) {
        update(model);
    }
}
