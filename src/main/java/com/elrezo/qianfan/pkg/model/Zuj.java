/*
 * Record of id, title, picurl and time strings plus the flag isDD. isDD() returns false unless the
 * flag was set from outside the class.
 */
package com.elrezo.qianfan.pkg.model;

public class Zuj extends Basebean {
    private String id;
    private String title;
    private String picurl;
    private String time;
    private boolean isDD;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getTime() {
        return time;
    }

    public boolean isDD() {
        return isDD;
    }
}
