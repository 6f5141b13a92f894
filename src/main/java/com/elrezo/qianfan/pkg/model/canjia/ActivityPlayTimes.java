/*
 * Holds a list of ActivityPlayTime entries, each with four String fields and plain accessors. The
 * list is null until set and is stored and returned by reference, not copied. Entries are
 * non-static inner classes, so each needs an enclosing ActivityPlayTimes instance to be created.
 */
package com.elrezo.qianfan.pkg.model.canjia;

import java.util.List;

public class ActivityPlayTimes {

    private List<ActivityPlayTime> activityPlayTime;

    public void setActivityPlayTime(List<ActivityPlayTime> activityPlayTime) {
        this.activityPlayTime = activityPlayTime;
    }

    public List<ActivityPlayTime> getActivityPlayTime() {
        return activityPlayTime;
    }

    public class ActivityPlayTime {
        private String cclxid;
        /**
         * Kept as raw text like the other fields; nothing parses it or relates it to hdjsrq.
         */
        private String hdksrq;
        private String hdjsrq;
        private String hdsj;
        public String getCclxid() {
            return cclxid;
        }
        public void setCclxid(String cclxid) {
            this.cclxid = cclxid;
        }
        public String getHdksrq() {
            return hdksrq;
        }
        public void setHdksrq(String hdksrq) {
            this.hdksrq = hdksrq;
        }
        public String getHdjsrq() {
            return hdjsrq;
        }
        public void setHdjsrq(String hdjsrq) {
            this.hdjsrq = hdjsrq;
        }
        public String getHdsj() {
            return hdsj;
        }
        public void setHdsj(String hdsj) {
            this.hdsj = hdsj;
        }
    }

}
