/*
 * Wraps a list of ActivityCostPrice entries, each a flat set of String fields with plain getters
 * and setters. The outer object only holds the list reference, and nothing is validated, copied or
 * parsed. Callers fill entries through setters and read back exactly what they stored.
 */
package com.elrezo.qianfan.pkg.model.canjia;

import java.util.List;

public class ActivityCostPrices {

    /**
     * Null until setActivityCostPrice runs; the getter returns this same reference, so changes
     * made through it show up here.
     */
    private List<ActivityCostPrice> activityCostPrice;

    public void setActivityCostPrice(List<ActivityCostPrice> activityCostPrice) {
        this.activityCostPrice = activityCostPrice;
    }

    public List<ActivityCostPrice> getActivityCostPrice() {
        return activityCostPrice;
    }

    /**
     * A non-static inner class, so outside code creates one as outer.new ActivityCostPrice(), and
     * each instance keeps a hidden reference to that outer object.
     */
    public class ActivityCostPrice {
        private String id;
        private String cpmcAndcpjg;
        private String dyhzdkydsl;
        private String cpdm;
        private String cpmc;
        private String cpjg;
        private String kczs;
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        public String getCpmcAndcpjg() {
            return cpmcAndcpjg;
        }
        public void setCpmcAndcpjg(String cpmcAndcpjg) {
            this.cpmcAndcpjg = cpmcAndcpjg;
        }
        public String getDyhzdkydsl() {
            return dyhzdkydsl;
        }
        public void setDyhzdkydsl(String dyhzdkydsl) {
            this.dyhzdkydsl = dyhzdkydsl;
        }
        public String getCpdm() {
            return cpdm;
        }
        public void setCpdm(String cpdm) {
            this.cpdm = cpdm;
        }
        public String getCpmc() {
            return cpmc;
        }
        public void setCpmc(String cpmc) {
            this.cpmc = cpmc;
        }
        public String getCpjg() {
            return cpjg;
        }
        public void setCpjg(String cpjg) {
            this.cpjg = cpjg;
        }
        public String getKczs() {
            return kczs;
        }
        public void setKczs(String kczs) {
            this.kczs = kczs;
        }
    }

}
