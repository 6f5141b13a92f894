/*
 * DAO for Basebean rows, giving BaseDaoImpl a DBHelper built from the given Context and Basebean's
 * class.
 */
package com.elrezo.qianfan.pkg.daos;

import android.content.Context;

import com.tt.runnerlib.db.impl.BaseDaoImpl;
import com.elrezo.qianfan.pkg.model.Basebean;
import com.elrezo.qianfan.pkg.utils.DBHelper;

public class UserDao extends BaseDaoImpl<Basebean> {

    public UserDao(Context context) {
        super(new DBHelper(context),Basebean.class);
    }

}
