package com.elrezo.qianfan.pkg.model;

import com.elrezo.qianfan.pkg.model.activity.Content;
import com.elrezo.qianfan.pkg.model.wanfa.EditPlay;

import java.util.List;

/**
 * A play as shown to others: the EditPlay fields plus author, content and counts.
 */
public class WanfaDetail extends EditPlay {
    private String createuser;
    private String yktxurl;
    private List<Content> wfnr;
    private String zannum;
    private String plnum;

    public String getCreateuser() {
        return createuser;
    }

    public String getYktxurl() {
        return yktxurl;
    }

    public List<Content> getWfnr() {
        return wfnr;
    }

    public String getZannum() {
        return zannum;
    }

    public String getPlnum() {
        return plnum;
    }
}
