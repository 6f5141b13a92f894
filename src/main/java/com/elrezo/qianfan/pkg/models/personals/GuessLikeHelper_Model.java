/*
 * Flat holder whose class carries a @Table name and each field a @Column name, with all seven
 * values kept as Strings. It extends BaseModel and adds only plain getters and setters, so it has
 * no behaviour of its own.
 */
package com.elrezo.qianfan.pkg.models.personals;

import com.elrezo.qianfan.pkg.models.BaseModel;
import com.tt.runnerlib.db.annotation.Column;
import com.tt.runnerlib.db.annotation.Table;

@Table(name = "t_guesslikeinfo")
public class GuessLikeHelper_Model extends BaseModel {
    @Column(name = "id")
    private String id;
    @Column(name = "title")
    private String title;
    @Column(name = "pic")
    private String pic;
    @Column(name = "address")
    private String address;
    @Column(name = "minPrice")
    private String minPrice;
    @Column(name = "typeName")
    private String typeName;
    /**
     * GuessLikeModel.ListEntity instead nests this count as business.fansSum and spells the type
     * field typename, so moving values between the two classes needs a field-by-field mapping.
     */
    @Column(name = "fansNum")
    private String fansNum;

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

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }
}
