/*
 * Reads and writes HotActivitysModel rows through BaseDaoImpl, backed by a DatabaseUtil built from
 * the context and user id. The public methods pass models, SQL text or query arguments on to the
 * inherited insert, find, update, delete, rawQuery, isExist and execSql calls.
 */
package com.elrezo.qianfan.pkg.dao;

import android.content.Context;

import com.elrezo.qianfan.pkg.models.HotActivitysModel;
import com.elrezo.qianfan.pkg.utils.DatabaseUtil;
import com.tt.runnerlib.db.impl.BaseDaoImpl;
import com.tt.runnerlib.utils.LogUtil;

import java.util.List;

public class ActivityListModelDao extends BaseDaoImpl<HotActivitysModel> {
    public ActivityListModelDao(Context context,String userid) {
        super(new DatabaseUtil(context,userid));
    }
    /**
     * Calls insert once per model, in list order. An empty list does nothing, and a null list
     * throws NullPointerException in the loop.
     */
    public void addActivitys(List<HotActivitysModel> models){
        for(HotActivitysModel model:models){
            insert(model);
        }
    }
    public List<HotActivitysModel> getActivitys(){
        return find();
    }
    public void updateActivitys(HotActivitysModel hotActivitysModel){
        update(hotActivitysModel);
    }
    /**
     * Sends the UPDATE text to isExist with collection bound to isCollection and activityid to the
     * where clause. It only logs the boolean that comes back and returns nothing to the caller.
     */
    public void updateWhereisCollection(String collection,String activityid){
        String sql="update t_activityinfo set isCollection=? where activityid=?";
        boolean bool=isExist(sql,new String[]{collection,activityid});
        LogUtil.e("hotActivitysModels-bool",bool+"");
    }
    /**
     * Logs the toString of the rawQuery result for the given activityid and returns nothing.
     */
    public void SelectWhere(String activityid){
        String sql="select * from t_activityinfo where activityid=?";
        LogUtil.e("hotActivitysModels-content",rawQuery(sql,new String[]{activityid}).toString());
    }
    public void Select1(String key){
        find(new String[]{"userid","title"}," userid = ? ",new String[]{key},null,null,null,null);
    }
    public void Select2(String key1,String key2){
        String sql="select * from t_userinfo where userid in (?,?) ";
        rawQuery(sql,new String[]{key1,key2});
    }
    public void InserValue(){
        String sql="insert into t_teacher(key1,key2) values('value','value')";
        execSql(sql,null);
    }
    public void TableClear(){
        delete();
    }
}
