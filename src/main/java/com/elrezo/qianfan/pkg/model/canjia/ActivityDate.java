/*
 * Holds one date string on a Basebean subclass through a plain getter and setter.
 */
package com.elrezo.qianfan.pkg.model.canjia;

import com.elrezo.qianfan.pkg.model.Basebean;

public class ActivityDate extends Basebean {
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
