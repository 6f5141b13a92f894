/*
 * Wraps a list of Play entries, each with six String fields, one boolean and plain accessors. The
 * list is null until set and is returned by reference. Play is a non-static inner class, so each
 * instance belongs to a PlaysList.
 */
package com.elrezo.qianfan.pkg.model.wanfa;

import java.util.List;

public class PlaysList {

    private List<Play> playslist;

    public List<Play> getPlayslist() {
        return playslist;
    }

    public void setPlayslist(List<Play> playslist) {
        this.playslist = playslist;
    }

    public class Play {
        private String id;
        private String wfbt;
        private String wfzturl;
        private String whzhf;
        private String wffzbq;
        /**
         * The only non-String field in Play; as a primitive it starts false rather than null.
         */
        private boolean issclist;
        private String createuser;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWfbt() {
            return wfbt;
        }

        public void setWfbt(String wfbt) {
            this.wfbt = wfbt;
        }

        public String getWfzturl() {
            return wfzturl;
        }

        public void setWfzturl(String wfzturl) {
            this.wfzturl = wfzturl;
        }

        public String getWhzhf() {
            return whzhf;
        }

        public void setWhzhf(String whzhf) {
            this.whzhf = whzhf;
        }

        public String getWffzbq() {
            return wffzbq;
        }

        public void setWffzbq(String wffzbq) {
            this.wffzbq = wffzbq;
        }

        /**
         * The reader is named issclist() rather than getIssclist or isIssclist, so callers must
         * use this exact name.
         */
        public boolean issclist() {
            return issclist;
        }

        public void setIssclist(boolean issclist) {
            this.issclist = issclist;
        }

        public String getCreateuser() {
            return createuser;
        }

        public void setCreateuser(String createuser) {
            this.createuser = createuser;
        }
    }
}
