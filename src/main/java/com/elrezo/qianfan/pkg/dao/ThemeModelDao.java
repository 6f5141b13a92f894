/*
 * Reads and writes ThemeListModel.DataEntity rows through BaseDaoImpl, backed by a DatabaseUtil
 * built from the context and user id. Each public method forwards to one inherited call.
 */
package com.elrezo.qianfan.pkg.dao;

import android.content.Context;

import com.elrezo.qianfan.pkg.models.hots.ThemeListModel;
import com.elrezo.qianfan.pkg.utils.DatabaseUtil;
import com.tt.runnerlib.db.impl.BaseDaoImpl;

import java.util.List;

public class ThemeModelDao extends BaseDaoImpl<ThemeListModel.DataEntity> {

    public ThemeModelDao(Context context,String userid) {
        super(new DatabaseUtil(context,userid));
    }
    /**
     * Calls insert once per entity, in list order. An empty list does nothing, and a null list
     * throws NullPointerException.
     */
    public void addThemeAdvs(List<ThemeListModel.DataEntity> dataEntities){
        for(ThemeListModel.DataEntity dataEntity:dataEntities){
            insert(dataEntity);
        }
    }
    public List<ThemeListModel.DataEntity> getThemeAdvs(){
        return find();
    }
    public void updateThemeAdvs(ThemeListModel.DataEntity dataEntity){
        update(dataEntity);
    }
    public void TableClear(){
        delete();
    }
}
