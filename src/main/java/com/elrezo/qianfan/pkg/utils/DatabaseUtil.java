/*
 * Configures a MyDBHelper for one user. The file name joins DB_NAME, the user ID and ".db", and
 * every constructor passes DB_VERSION 5 together with a class list. The default list covers the
 * user, activity, tag, question-category, recommendation and theme model classes; the other
 * constructors take a caller's array or a single class.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;

import com.elrezo.qianfan.pkg.models.HotActivityTagsModel;
import com.elrezo.qianfan.pkg.models.HotActivitysModel;
import com.elrezo.qianfan.pkg.models.UserInfoDbModel;
import com.elrezo.qianfan.pkg.models.hots.ThemeListModel;
import com.elrezo.qianfan.pkg.models.personals.GuessLikeHelper_Model;
import com.elrezo.qianfan.pkg.models.search.PeopleTuiJianModel;
import com.elrezo.qianfan.pkg.models.search.ZhuTiTuiJianModel;
import com.elrezo.qianfan.pkg.models.service.QuestionClassificationModelList;
import com.tt.runnerlib.db.util.MyDBHelper;

public class DatabaseUtil extends MyDBHelper {

    public static final String DB_NAME = "qianfansvesion2";
    public static final int DB_VERSION = 5;

    private static final Class<?>[] clazz = {UserInfoDbModel.class,
            HotActivitysModel.class,
            HotActivityTagsModel.class,//活动的标签
            QuestionClassificationModelList.DataEntity.class,//提问   问题分类
            ZhuTiTuiJianModel.DataEntity.class,//主题推荐数据
            PeopleTuiJianModel.DataEntity.class,
            GuessLikeHelper_Model.class,//猜你喜欢推荐
            ThemeListModel.DataEntity.class,
    };

    public DatabaseUtil(Context context, String userId) {
        super(context, getDbName(userId), null, DB_VERSION, clazz);
    }

    public DatabaseUtil(Context context, String userId, Class<?>[] clazz) {
        super(context, getDbName(userId), null, DB_VERSION, clazz);
    }
    public DatabaseUtil(Context context, String userId,Class clazzs) {
        // The single class is wrapped in a one-element array so that it goes through the same
        // helper constructor.
        super(context, getDbName(userId), null, DB_VERSION,new Class[]{clazzs});
    }

    /**
     * Example: user ID "42" gives "qianfansvesion242.db"; a null ID is joined in as the text
     * "null".
     */
    public static String getDbName(String userId) {
        return DB_NAME + userId + ".db";
    }
}
