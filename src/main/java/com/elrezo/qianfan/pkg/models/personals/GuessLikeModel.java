/*
 * Holds a list of items under a top-level code, msg and data object, and each item carries a
 * further nested BusinessEntity. Reaching a fan count takes
 * getData().getList().get(i).getBusiness().getFansSum(), and every link in that chain is null
 * until its setter runs. The getters and setters only store and return references, so there is no
 * required call order and no state shared between instances.
 */
package com.elrezo.qianfan.pkg.models.personals;

import java.util.List;

public class GuessLikeModel {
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
         * Null rather than empty when unset; the list object set here is the same one getList()
         * hands back, so edits through either reference are shared.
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
            private String title;
            private String pic;
            private String address;
            /**
             * Kept as a String, so sorting by it compares text: "100" sorts before "20" because
             * '1' is less than '2'.
             */
            private String minPrice;
            private String typename;
            private BusinessEntity business;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }

            public BusinessEntity getBusiness() {
                return business;
            }

            public void setBusiness(BusinessEntity business) {
                this.business = business;
            }

            /**
             * Holds only fansSum; because it sits one level below the item, a null business on an
             * item must be checked before the count is read.
             */
            public static class BusinessEntity {
                private String fansSum;

                public String getFansSum() {
                    return fansSum;
                }

                public void setFansSum(String fansSum) {
                    this.fansSum = fansSum;
                }
            }
        }
    }
}
