/*
 * Wraps a ModelDao built from the context and the string "admin", and forwards activity inserts,
 * reads and updates to it. addActivitys inserts the items one at a time in list order, so an empty
 * list writes nothing and a null list throws NullPointerException. The two query helpers pass
 * fixed column lists or SQL to the DAO and return nothing to the caller.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;

import com.elrezo.qianfan.pkg.dao.ModelDao;
import com.elrezo.qianfan.pkg.models.HotActivitysModel;

import java.util.List;

public class DaoUtils   {
    private Context context;
    private ModelDao modelDao;

    /**
     * @param context
     * 初始化DAo对象
     */
    public DaoUtils(Context context) {
        this.context = context;
        modelDao = new ModelDao(context,"admin");
    }

    /*添加的 暂时为活动*/
    public void addActivitys(List<HotActivitysModel> listDb) {
        for (HotActivitysModel activitysModel : listDb) {
            modelDao.insert(activitysModel);
        }
    }

    /*获取活动*/
    public List<HotActivitysModel> getActivitys(){
        return modelDao.find();
    }

    /*更新活动*/
    public void updateActivitys(HotActivitysModel activitysModel) {
        modelDao.update(activitysModel);
    }

    /*按userid查询*/
    public void Select1(String param) {
        String[] selectionArgs = {param};
        String[] columns = {"userid", "title"};
        
        modelDao.find(columns, " userid = ? ", selectionArgs, null, null, null, null);
    }

    /*多条件的合并查询*/
    public void Select2(String param,String param1) {
        modelDao.rawQuery("select * from t_userinfo where userid in (?,?) ", new String[]{param, param1});
    }

    /*根据动态的 sql语句去插入值*/
    public void InserValue() {
        modelDao.execSql("insert into t_teacher(key1,key2) values('value','value')", null);
    }


}
