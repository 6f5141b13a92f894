/*
 * Carries rownum, title, desc and pic strings on a Basebean subclass, and all four read null until
 * set.
 */
package com.elrezo.qianfan.pkg.model.wanfa;

import com.elrezo.qianfan.pkg.model.Basebean;

public class Wfnr extends Basebean {
    private String rownum;
    private String title;
    private String desc;
    private String pic;

    /**
     * rownum has only this setter and no getter, so other code can write the value but never read
     * it back through this class.
     */
    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
