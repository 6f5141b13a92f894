/*
 * Carries an integer code, a message and a payload listing followed entries. Each entry holds id,
 * logo, name, des, activitySum, fansSum and distance as strings, plus check and visable booleans
 * that default to false and change only through their setters. The entry shape matches
 * ConcernModel_Collect's entries only in part, so the two list types are not interchangeable.
 */
package com.elrezo.qianfan.pkg.models.personals;

import java.util.List;

public class ConcernModel_GuanZhu {
    private int code;
    private String msg;
    private DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Null until set. getList returns the same reference, so list edits change this payload.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity {
            private String id;
            private String logo;
            private String name;
            private String des;
            /**
             * activitySum and fansSum are counts kept as strings, and string order puts 10 before
             * 9, so parse them before comparing.
             */
            private String activitySum;
            private String fansSum;
            /**
             * distance is a string with no unit or format enforced.
             */
            private String distance;
            /**
             * Both flags are independent, so setting check does not change visable.
             */
            private boolean check;
            private boolean visable;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getActivitySum() {
                return activitySum;
            }

            public void setActivitySum(String activitySum) {
                this.activitySum = activitySum;
            }

            public String getFansSum() {
                return fansSum;
            }

            public void setFansSum(String fansSum) {
                this.fansSum = fansSum;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public boolean isVisable() {
                return visable;
            }

            public void setVisable(boolean visable) {
                this.visable = visable;
            }
        }
    }
}
