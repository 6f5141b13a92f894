/*
 * Wraps one DataEntity holding a single ttname string; data and ttname both read null until set.
 */
package com.elrezo.qianfan.pkg.models.generalInformation;

public class InvoiceModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Has the same ttname field as InvoiceModelList.DataEntity, but no id.
     */
    public static class DataEntity {
        private String ttname;

        public String getTtname() {
            return ttname;
        }

        public void setTtname(String ttname) {
            this.ttname = ttname;
        }
    }
}
