/*
 * Holds one record as String fields, one nested ZtzsdkqEntity and a list of ZtnrEntity items, and
 * all three classes extend Basebean. Every value goes in through a setter and comes out through
 * the matching getter, with no checks or conversion. Any field therefore reads as null until its
 * setter has run. Code that fills the object and code that reads it share it only through these
 * accessors, and nothing here forces an order of calls.
 */
package com.elrezo.qianfan.pkg.model;

import java.util.List;

public class ZhuTiContentsModel extends Basebean {

    private String id;
    private String ztprurl;
    private String spzturlw;
    private String spzturlh;
    private String ztbt;
    /**
     * havedkq and dkqnum are separate Strings. Nothing here keeps them consistent with each other
     * or with whether ztzsdkq has been set.
     */
    private String havedkq;
    private String dkqnum;
    private ZtzsdkqEntity ztzsdkq;
    private List<ZtnrEntity> ztnr;

    public void setId(String id) {
        this.id = id;
    }

    public void setZtprurl(String ztprurl) {
        this.ztprurl = ztprurl;
    }

    public void setSpzturlw(String spzturlw) {
        this.spzturlw = spzturlw;
    }

    public void setSpzturlh(String spzturlh) {
        this.spzturlh = spzturlh;
    }

    public void setZtbt(String ztbt) {
        this.ztbt = ztbt;
    }

    public void setHavedkq(String havedkq) {
        this.havedkq = havedkq;
    }

    public void setDkqnum(String dkqnum) {
        this.dkqnum = dkqnum;
    }

    public void setZtzsdkq(ZtzsdkqEntity ztzsdkq) {
        this.ztzsdkq = ztzsdkq;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getZtnr. A null argument makes getZtnr return null.
     */
    public void setZtnr(List<ZtnrEntity> ztnr) {
        this.ztnr = ztnr;
    }

    public String getId() {
        return id;
    }

    public String getZtprurl() {
        return ztprurl;
    }

    public String getSpzturlw() {
        return spzturlw;
    }

    public String getSpzturlh() {
        return spzturlh;
    }

    public String getZtbt() {
        return ztbt;
    }

    public String getHavedkq() {
        return havedkq;
    }

    public String getDkqnum() {
        return dkqnum;
    }

    public ZtzsdkqEntity getZtzsdkq() {
        return ztzsdkq;
    }

    public List<ZtnrEntity> getZtnr() {
        return ztnr;
    }

    /**
     * Nested record held in the ztzsdkq field. Its six values are plain Strings that follow the
     * same unchecked set-and-get pattern as the outer class.
     */
    public static class ZtzsdkqEntity extends Basebean {

        private String dkqid;
        private String dkqje;
        private String dkqmc;
        private String mdsky;
        private String dkqyxkssj;
        private String dkqyxjssj;

        public void setDkqid(String dkqid) {
            this.dkqid = dkqid;
        }

        public void setDkqje(String dkqje) {
            this.dkqje = dkqje;
        }

        public void setDkqmc(String dkqmc) {
            this.dkqmc = dkqmc;
        }

        public void setMdsky(String mdsky) {
            this.mdsky = mdsky;
        }

        public void setDkqyxkssj(String dkqyxkssj) {
            this.dkqyxkssj = dkqyxkssj;
        }

        public void setDkqyxjssj(String dkqyxjssj) {
            this.dkqyxjssj = dkqyxjssj;
        }

        public String getDkqid() {
            return dkqid;
        }

        public String getDkqje() {
            return dkqje;
        }

        public String getDkqmc() {
            return dkqmc;
        }

        public String getMdsky() {
            return mdsky;
        }

        public String getDkqyxkssj() {
            return dkqyxkssj;
        }

        public String getDkqyxjssj() {
            return dkqyxjssj;
        }
    }

    /**
     * One element of the ztnr list, holding a type String beside a content String. Nothing here
     * limits which type values are allowed or says how content is read for each type.
     */
    public static class ZtnrEntity extends Basebean {

        private String type;
        private String content;

        public void setType(String type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
