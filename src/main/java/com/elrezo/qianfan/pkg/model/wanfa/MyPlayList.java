/*
 * Wraps a list of MyPlay entries, each with nine String fields, plain getters and setters, and no
 * checks. The outer class stores and returns the list reference unchanged, and every value starts
 * null. MyPlay is a non-static inner class, so creating one outside needs an existing MyPlayList,
 * as in holder.new MyPlay().
 */
package com.elrezo.qianfan.pkg.model.wanfa;

import java.util.List;

public class MyPlayList {

    /**
     * Null until setMyplaylist runs, so callers that iterate it must handle that case.
     */
    private List<MyPlay> myplaylist;

    public List<MyPlay> getMyplaylist() {
        return myplaylist;
    }

    public void setMyplaylist(List<MyPlay> myplaylist) {
        this.myplaylist = myplaylist;
    }

    public class MyPlay {
        private String playid;
        private String wfbt;
        /**
         * Named wfmdesc here, while EditPlay uses wfdesc; values do not move between the two
         * classes on their own.
         */
        private String wfmdesc;
        private String createuser;
        private String havecom;
        private String wfzturl;
        private String wffzbq;
        /**
         * sfcg, havecom and zt are Strings, so any check on them is a string comparison by the
         * caller; for example, "1".equals(getZt()) also returns false when the field is null.
         */
        private String sfcg;
        private String zt;
        public String getPlayid() {
            return playid;
        }
        public void setPlayid(String playid) {
            this.playid = playid;
        }
        public String getWfbt() {
            return wfbt;
        }
        public void setWfbt(String wfbt) {
            this.wfbt = wfbt;
        }
        public String getWfmdesc() {
            return wfmdesc;
        }
        public void setWfmdesc(String wfmdesc) {
            this.wfmdesc = wfmdesc;
        }
        public String getCreateuser() {
            return createuser;
        }
        public void setCreateuser(String createuser) {
            this.createuser = createuser;
        }
        public String getHavecom() {
            return havecom;
        }
        public void setHavecom(String havecom) {
            this.havecom = havecom;
        }
        public String getWfzturl() {
            return wfzturl;
        }
        public void setWfzturl(String wfzturl) {
            this.wfzturl = wfzturl;
        }
        public String getWffzbq() {
            return wffzbq;
        }
        public void setWffzbq(String wffzbq) {
            this.wffzbq = wffzbq;
        }
        public String getSfcg() {
            return sfcg;
        }
        public void setSfcg(String sfcg) {
            this.sfcg = sfcg;
        }
        public String getZt() {
            return zt;
        }
        public void setZt(String zt) {
            this.zt = zt;
        }

    }
}
