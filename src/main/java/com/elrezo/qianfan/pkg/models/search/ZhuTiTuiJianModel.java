/*
 * Same shape as PeopleTuiJianModel: an int code, a msg string and a list of DataEntity rows of id,
 * bqname and bqurl strings. The entries extend BaseModel and are annotated for runnerlib's db
 * package, while the wrapper is not.
 */
package com.elrezo.qianfan.pkg.models.search;

import com.elrezo.qianfan.pkg.models.BaseModel;
import com.tt.runnerlib.db.annotation.Column;
import com.tt.runnerlib.db.annotation.Table;

import java.util.List;

public class ZhuTiTuiJianModel {
    private int code;
    private String msg;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Only the table name, t_zhutitagsinfo, differs from PeopleTuiJianModel.DataEntity, so the two
     * entry types map to separate tables even though their columns are identical.
     */
    @Table(name = "t_zhutitagsinfo")
    public static class DataEntity extends BaseModel {
        @Column(name = "id")
        private String id;
        @Column(name = "bqname")
        private String bqname;
        @Column(name = "bqurl")
        private String bqurl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBqname() {
            return bqname;
        }

        public void setBqname(String bqname) {
            this.bqname = bqname;
        }

        public String getBqurl() {
            return bqurl;
        }

        public void setBqurl(String bqurl) {
            this.bqurl = bqurl;
        }
    }
}
