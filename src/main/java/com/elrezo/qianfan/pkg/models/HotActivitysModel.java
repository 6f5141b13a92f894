/*
 * Holds one activity row plus fields about its business, all as Strings, for table t_activityinfo.
 * The key t_id comes from BaseModel, which also makes the class Serializable. Every field declared
 * here carries a Column annotation except hotlabelurl. The methods are plain getters and setters
 * plus a toString covering most fields.
 */
package com.elrezo.qianfan.pkg.models;

import com.tt.runnerlib.db.annotation.Column;
import com.tt.runnerlib.db.annotation.Table;

/**
 * Table t_activityinfo, paired with the inherited Id column t_id as its key.
 */
@Table(name = "t_activityinfo")
public class HotActivitysModel extends BaseModel{
    /**
     * activityid : 1ddec23c-ee9e-4a69-af84-8ad72adaff8e
     * title : 【全城热恋】2.14情人节超靠谱攻略送给你
     * pic :
     * introduce : null
     * address : null
     * minPrice : null
     * distance : 1414.08
     * isCollection : 0
     * state : 2
     * tags :
     * businessid :
     * businessname :
     * businesslogo :
     * businessactivitySum :
     * businessfansSum :
     * businessisFollow :
     * businessdistance :
     * businessdetailaddr :
     * businessmanager_phone :
     */
    @Column(name = "activityid")
    private String activityid;
    @Column(name = "title")
    private String title;
    @Column(name = "pic")
    private String pic;
    @Column(name = "introduce")
    private String introduce;
    @Column(name = "address")
    private String address;
    /**
     * Kept as a String, so a missing price such as the null in the sample stays null and any
     * numeric use needs parsing first.
     */
    @Column(name = "minPrice")
    private String minPrice;
    /**
     * A distance like 1414.08 arrives as the String "1414.08"; comparing two values as text orders
     * them by characters, not by size.
     */
    @Column(name = "distance")
    private String distance;
    /**
     * The sample value 0 is held as the String "0", not a boolean, so checks must compare text.
     */
    @Column(name = "isCollection")
    private String isCollection;
    /**
     * Also a String; the sample holds "2".
     */
    @Column(name = "state")
    private String state;
    @Column(name = "tags")
    private String tags;
    @Column(name = "businessid")
    private String businessid;
    @Column(name = "businessname")
    private String businessname;
    @Column(name = "businesslogo")
    private String businesslogo;
    /**
     * Column name is all lowercase, while the accessors and the sample key use
     * businessactivitySum; the field follows the column.
     */
    @Column(name = "businessactivitysum")
    private String businessactivitysum;
    /**
     * Same casing split: column businessfanssum, accessors getBusinessfansSum and
     * setBusinessfansSum.
     */
    @Column(name = "businessfanssum")
    private String businessfanssum;
    /**
     * Same casing split: column businessisfollow, accessors getBusinessisFollow and
     * setBusinessisFollow.
     */
    @Column(name = "businessisfollow")
    private String businessisfollow;
    @Column(name = "businessdistance")
    private String businessdistance;
    @Column(name = "businessdetailaddr")
    private String businessdetailaddr;
    @Column(name = "businessmanager_phone")
    private String businessmanager_phone;
    @Column(name = "businessdes")
    private String businessdes;
    @Column(name = "hotlabelname")
    private String hotlabelname;
    /**
     * The only field without a Column annotation; it is still serializable and has its own getter
     * and setter.
     */
    private String hotlabelurl;
    @Column(name = "typename")
    private String typename;
    @Column(name = "viewcount")
    private String viewcount;
    /**
     * Column name and accessors keep this exact spelling, so renaming one side alone breaks the
     * match with the others.
     */
    @Column(name = "macketPrice")
    private String macketPrice;

    public String getMacketPrice() {
        return macketPrice;
    }

    public void setMacketPrice(String macketPrice) {
        this.macketPrice = macketPrice;
    }

    public String getViewcount() {
        return viewcount;
    }

    public void setViewcount(String viewcount) {
        this.viewcount = viewcount;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    /**
     * The setter for tags sits here among the setters; its getter, getTags, comes later among the
     * getters.
     */
    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getAddress() {
        return address;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getDistance() {
        return distance;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public String getState() {
        return state;
    }

    public String getTags() {
        return tags;
    }

    public String getBusinessid() {
        return businessid;
    }

    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getBusinesslogo() {
        return businesslogo;
    }

    public void setBusinesslogo(String businesslogo) {
        this.businesslogo = businesslogo;
    }

    /**
     * JavaBeans introspection derives the property name businessactivitySum from this getter, not
     * the field name businessactivitysum.
     */
    public String getBusinessactivitySum() {
        return businessactivitysum;
    }

    public void setBusinessactivitySum(String businessactivitySum) {
        this.businessactivitysum = businessactivitySum;
    }

    public String getBusinessfansSum() {
        return businessfanssum;
    }

    public void setBusinessfansSum(String businessfansSum) {
        this.businessfanssum = businessfansSum;
    }

    public String getBusinessisFollow() {
        return businessisfollow;
    }

    public void setBusinessisFollow(String businessisFollow) {
        this.businessisfollow = businessisFollow;
    }

    public String getBusinessdistance() {
        return businessdistance;
    }

    public void setBusinessdistance(String businessdistance) {
        this.businessdistance = businessdistance;
    }

    public String getBusinessdetailaddr() {
        return businessdetailaddr;
    }

    public void setBusinessdetailaddr(String businessdetailaddr) {
        this.businessdetailaddr = businessdetailaddr;
    }

    public String getBusinessmanager_phone() {
        return businessmanager_phone;
    }

    public void setBusinessmanager_phone(String businessmanager_phone) {
        this.businessmanager_phone = businessmanager_phone;
    }

    public String getBusinessdes() {
        return businessdes;
    }

    public void setBusinessdes(String businessdes) {
        this.businessdes = businessdes;
    }

    public String getHotlabelname() {
        return hotlabelname;
    }

    public void setHotlabelname(String hotlabelname) {
        this.hotlabelname = hotlabelname;
    }

    public String getHotlabelurl() {
        return hotlabelurl;
    }

    public void setHotlabelurl(String hotlabelurl) {
        this.hotlabelurl = hotlabelurl;
    }

    /**
     * Prints the fields from activityid through businessdes; hotlabelname, hotlabelurl, typename,
     * viewcount, macketPrice and the inherited t_id are not included.
     */
    @Override
    public String toString() {
        // Labels use the accessor casing, e.g. businessfansSum=, while values come from the
        // lowercase fields, and a null such as introduce prints as introduce='null'.
        return "HotActivitysModel{" +
                "activityid='" + activityid + '\'' +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", introduce='" + introduce + '\'' +
                ", address='" + address + '\'' +
                ", minPrice='" + minPrice + '\'' +
                ", distance='" + distance + '\'' +
                ", isCollection='" + isCollection + '\'' +
                ", state='" + state + '\'' +
                ", tags='" + tags + '\'' +
                ", businessid='" + businessid + '\'' +
                ", businessname='" + businessname + '\'' +
                ", businesslogo='" + businesslogo + '\'' +
                ", businessactivitySum='" + businessactivitysum + '\'' +
                ", businessfansSum='" + businessfanssum + '\'' +
                ", businessisFollow='" + businessisfollow + '\'' +
                ", businessdistance='" + businessdistance + '\'' +
                ", businessdetailaddr='" + businessdetailaddr + '\'' +
                ", businessmanager_phone='" + businessmanager_phone + '\'' +
                ", businessdes='" + businessdes + '\'' +
                '}';
    }
}
