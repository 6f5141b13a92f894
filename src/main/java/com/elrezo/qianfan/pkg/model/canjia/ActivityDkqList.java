/*
 * Holds a list of ActivityDkq entries, each a bag of six String fields with plain accessors and no
 * checks. The list and every field stay null until set, and setters store what they are given as
 * is, so malformed values pass through unchanged.
 */
package com.elrezo.qianfan.pkg.model.canjia;

import java.util.List;

public class ActivityDkqList {
    private List<ActivityDkq> activityDkqList;
    public List<ActivityDkq> getActivityDkqList() {
        return activityDkqList;
    }

    public void setActivityDkqList(List<ActivityDkq> activityDkqList) {
        this.activityDkqList = activityDkqList;
    }

    /**
     * Inner, not static: an instance needs an enclosing ActivityDkqList, as in list.new
     * ActivityDkq().
     */
    public class ActivityDkq{
        private String dkqje;
        private String dkqmc;
        private String mdsky;
        /**
         * Stored as raw text; nothing parses it or checks any ordering between it and the next
         * field.
         */
        private String dkqyxkssj;
        private String dkqyxjssj;

        private String shopTouristHavedkqId;

        public String getShopTouristHavedkqId() {
            return shopTouristHavedkqId;
        }

        public void setShopTouristHavedkqId(String shopTouristHavedkqId) {
            this.shopTouristHavedkqId = shopTouristHavedkqId;
        }


        public String getDkqje() {
            return dkqje;
        }

        public void setDkqje(String dkqje) {
            this.dkqje = dkqje;
        }

        public String getDkqmc() {
            return dkqmc;
        }

        public void setDkqmc(String dkqmc) {
            this.dkqmc = dkqmc;
        }

        public String getMdsky() {
            return mdsky;
        }

        public void setMdsky(String mdsky) {
            this.mdsky = mdsky;
        }

        public String getDkqyxkssj() {
            return dkqyxkssj;
        }

        public void setDkqyxkssj(String dkqyxkssj) {
            this.dkqyxkssj = dkqyxkssj;
        }

        public String getDkqyxjssj() {
            return dkqyxjssj;
        }

        public void setDkqyxjssj(String dkqyxjssj) {
            this.dkqyxjssj = dkqyxjssj;
        }
    }
}
