/*
 * A data-access object typed on HotActivitysModel. Its DatabaseUtil is given both the
 * UserInfoDbModel and HotActivitysModel classes, not just the context and user id.
 */
package com.elrezo.qianfan.pkg.dao;

import android.content.Context;

import com.elrezo.qianfan.pkg.models.HotActivitysModel;
import com.elrezo.qianfan.pkg.models.UserInfoDbModel;
import com.elrezo.qianfan.pkg.utils.DatabaseUtil;
import com.tt.runnerlib.db.impl.BaseDaoImpl;

public class ModelDao extends BaseDaoImpl<HotActivitysModel> {

    public ModelDao(Context context,String userid) {
        super(new DatabaseUtil(context,userid, new Class[]{UserInfoDbModel.class,HotActivitysModel.class}));
    }
}
