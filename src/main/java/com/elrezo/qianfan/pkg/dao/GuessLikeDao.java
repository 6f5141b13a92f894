/*
 * Reads and writes GuessLikeHelper_Model rows through BaseDaoImpl, backed by a DatabaseUtil built
 * from the context and user id.
 */
package com.elrezo.qianfan.pkg.dao;

import android.content.Context;

import com.elrezo.qianfan.pkg.models.personals.GuessLikeHelper_Model;
import com.elrezo.qianfan.pkg.utils.DatabaseUtil;
import com.tt.runnerlib.db.impl.BaseDaoImpl;

import java.util.List;

public class GuessLikeDao extends BaseDaoImpl<GuessLikeHelper_Model> {
    public GuessLikeDao(Context context, String userId) {
        super(new DatabaseUtil(context, userId));
    }

    /**
     * Calls insert once per model, in list order. An empty list does nothing, and a null list
     * throws NullPointerException.
     */
    public void addModels(List<GuessLikeHelper_Model> models) {
        for (GuessLikeHelper_Model model : models) {
            insert(model);
        }
    }

    public List<GuessLikeHelper_Model> getModel() {
        return find();
    }

    public void TableClear() {
        delete();
    }

    public void updateModel(GuessLikeHelper_Model model) {
        update(model);
    }
}
