/*
 * Wraps one DataEntity of five strings in a Serializable holder, so the whole record can go where
 * Serializable is required, such as a Java object stream. showtime and isskip are strings like the
 * rest, so any numeric or yes/no reading of them is left to the caller.
 */
package com.elrezo.qianfan.pkg.models;

import java.io.Serializable;

public class AdvModel implements Serializable {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static and Serializable on its own, so it can be created and written without an AdvModel
     * around it. A field added here must itself be serializable or marked transient, or writing
     * the object throws NotSerializableException.
     */
    public static class DataEntity implements Serializable {
        private String pic;
        private String showtime;
        private String type;
        private String url;
        private String isskip;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getShowtime() {
            return showtime;
        }

        public void setShowtime(String showtime) {
            this.showtime = showtime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIsskip() {
            return isskip;
        }

        public void setIsskip(String isskip) {
            this.isskip = isskip;
        }
    }
}
