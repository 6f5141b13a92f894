/*
 * Maps one row of table t_userinfo through runnerlib's Table and Column annotations, with userid
 * and title stored in columns of the same names.
 */
package com.elrezo.qianfan.pkg.models;

import com.tt.runnerlib.db.annotation.Column;
import com.tt.runnerlib.db.annotation.Table;

/**
 * Local user row; DaoUtils queries t_userinfo by userid.
 */
@Table(name = "t_userinfo")
public class UserInfoDbModel extends BaseModel {
    /**
     * The column name comes from this annotation, not the field, so renaming the field alone
     * leaves the stored column and any queries by userid unchanged.
     */
    @Column(name = "userid")
    private String userid;
    @Column(name = "title")
    private String title;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
