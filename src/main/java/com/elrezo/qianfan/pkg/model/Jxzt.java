/*
 * Serializable model holding an id, a boolean ztlx and a string ztprurl, each with a plain getter
 * and setter.
 */
package com.elrezo.qianfan.pkg.model;

public class Jxzt extends Basebean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private boolean ztlx;

    /**
     * ztlx is a primitive boolean, so an instance whose value was never set reports false.
     */
    public boolean isZtlx() {
        return ztlx;
    }

    public void setZtlx(boolean ztlx) {
        this.ztlx = ztlx;
    }

    private String ztprurl;

    public String getZtprurl() {
        return ztprurl;
    }

    public void setZtprurl(String ztprurl) {
        this.ztprurl = ztprurl;
    }

    /**
     * ztlx is printed inside quotes even though it is a boolean, giving output such as
     * ztlx='true'.
     */
    @Override
    public String toString() {
        return "Jxzt{" +
                "id='" + id + '\'' +
                ", ztlx='" + ztlx + '\'' +
                ", ztprurl='" + ztprurl + '\'' +
                '}';
    }
}
