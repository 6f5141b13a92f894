/*
 * The outer class has no fields or methods of its own and serves only to nest the static
 * DataEntity and ListEntity classes. Unlike HistoryModel, DataEntity here declares no members
 * either, so it holds no list. ListEntity carries nine strings: the eight in
 * HistoryModel.ListEntity plus isCollection.
 */
package com.elrezo.qianfan.pkg.models.playsuppliers;

public class PlaySuppliers_AtivityModelsList {

    public static class DataEntity {

        /**
         * Reached as PlaySuppliers_AtivityModelsList.DataEntity.ListEntity; both enclosing classes
         * are static nests, so no outer instance is needed to construct it.
         */
        public static class ListEntity {
            private String id;
            private String pic;
            private String title;
            private String introduce;
            private String minPrice;
            private String address;
            private String distance;
            private String state;
            /**
             * isCollection is a String, not a boolean, and null when unset; calling equals on a
             * literal, as in "x".equals(getIsCollection()), returns false for null instead of
             * throwing.
             */
            private String isCollection;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(String isCollection) {
                this.isCollection = isCollection;
            }
        }
    }
}
