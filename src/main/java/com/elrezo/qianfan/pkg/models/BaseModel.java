/*
 * Serializable base holding the int t_id, annotated both as Id and as column t_id;
 * HotActivitysModel extends it and inherits that key.
 */
package com.elrezo.qianfan.pkg.models;

import com.tt.runnerlib.db.annotation.Column;
import com.tt.runnerlib.db.annotation.Id;

import java.io.Serializable;

public class BaseModel implements Serializable {
    @Column(name = "t_id")
    @Id
    public int t_id;


    /**
     * Labels the value as id rather than t_id, e.g. BaseModel{id=5}.
     */
    @Override
    public String toString() {
        return "BaseModel{" +
                "id=" + t_id +
                '}';
    }
}
