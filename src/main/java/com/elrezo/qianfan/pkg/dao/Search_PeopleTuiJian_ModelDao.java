/*
 * Reads and writes PeopleTuiJianModel.DataEntity rows through BaseDaoImpl, backed by a
 * DatabaseUtil built from the context and user id. Each public method forwards to one inherited
 * call.
 */
package com.elrezo.qianfan.pkg.dao;

import android.content.Context;

import com.elrezo.qianfan.pkg.models.search.PeopleTuiJianModel;
import com.elrezo.qianfan.pkg.utils.DatabaseUtil;
import com.tt.runnerlib.db.impl.BaseDaoImpl;

import java.util.List;

public class Search_PeopleTuiJian_ModelDao
        extends BaseDaoImpl<PeopleTuiJianModel.DataEntity> {
    public Search_PeopleTuiJian_ModelDao(Context context, String userId) {
        super(new DatabaseUtil(context, userId));
    }

    /**
     * Calls insert once per entity, in list order. An empty list does nothing, and a null list
     * throws NullPointerException.
     */
    public void addModels(List<PeopleTuiJianModel.DataEntity> models) {
        for (PeopleTuiJianModel.DataEntity model : models) {
            insert(model);
        }
    }

    public List<PeopleTuiJianModel.DataEntity> getModels() {
        return find();
    }

    public void TableClear() {
        delete();
    }

    public void updateModel(PeopleTuiJianModel.DataEntity model) {
        update(model);
    }
}
