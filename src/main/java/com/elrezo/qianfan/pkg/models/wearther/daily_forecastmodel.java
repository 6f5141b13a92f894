/*
 * Holds one entry made of date text, a cond object with a txt_n string, and a tmp object with min
 * and max. All leaf values are strings, and the nested objects stay null until their setters are
 * called.
 */
package com.elrezo.qianfan.pkg.models.wearther;

public class daily_forecastmodel {
    private String date;
    private CondEntity cond;
    private TmpEntity tmp;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public CondEntity getCond() {
        return cond;
    }

    public void setCond(CondEntity cond) {
        this.cond = cond;
    }

    public TmpEntity getTmp() {
        return tmp;
    }

    public void setTmp(TmpEntity tmp) {
        this.tmp = tmp;
    }

    public static class CondEntity {
        private String txt_n;

        public String getTxt_n() {
            return txt_n;
        }

        public void setTxt_n(String txt_n) {
            this.txt_n = txt_n;
        }
    }

    /**
     * min and max are kept as text, so callers must parse them before any numeric use; no order
     * between them is checked.
     */
    public static class TmpEntity {
        private String min;
        private String max;

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }
    }
}
