/*
 * Reads and writes HotActivityTagsModel rows through BaseDaoImpl, backed by a DatabaseUtil built
 * from the context and user id. Each public method forwards to one inherited call.
 */
package com.elrezo.qianfan.pkg.dao;

import android.content.Context;

import com.elrezo.qianfan.pkg.models.HotActivityTagsModel;
import com.elrezo.qianfan.pkg.utils.DatabaseUtil;
import com.tt.runnerlib.db.impl.BaseDaoImpl;

import java.util.List;

public class TagModelDao extends BaseDaoImpl<HotActivityTagsModel> {

    public TagModelDao(Context context,String userid) {
        super(new DatabaseUtil(context,userid));
    }
    /**
     * Calls insert once per tag model, in list order. An empty list does nothing, and a null list
     * throws NullPointerException.
     */
    public void addActivitys(List<HotActivityTagsModel> tagsModels){
        for(HotActivityTagsModel hotActivityTagsModel:tagsModels){
            insert(hotActivityTagsModel);
        }
    }
    public List<HotActivityTagsModel> getTags(){
        return find();
    }
    public void updateActivitys(HotActivityTagsModel hotActivityTagsModel){
        update(hotActivityTagsModel);
    }
    public void TableClear(){
        delete();
    }
}
