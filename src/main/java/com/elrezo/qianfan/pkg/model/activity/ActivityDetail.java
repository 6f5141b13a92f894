/*
 * Holds the data for one activity as fields that are set and read through paired accessors, with
 * no logic between them. Strings stay null and booleans stay false until their setters run.
 * Several values come in pairs, such as a show or have flag beside a list or text, or a count
 * beside a list. Each half of a pair is set on its own, so callers must fill both sides to keep
 * them consistent. Lists are stored and returned as the same reference that was passed in.
 */
package com.elrezo.qianfan.pkg.model.activity;

import com.elrezo.qianfan.pkg.model.Pinglun;

import java.util.List;

public class ActivityDetail {
    private String id;//活动ID
    private String hdztpurl;//主图
    private String hdbt;//标题
    /**
     * ydjzsjlx and ydjzsj are separate Strings. Nothing here checks one against the other or
     * parses either of them.
     */
    private String ydjzsjlx;
    private String ydjzsj;
    private String hddmc;//活动地点
    private String shopid;
    private String shopname;
    private String wslogo;
    private String shopdesc;
    private String xsaddress;
    /**
     * Coordinates are kept as Strings. Any map or distance use must parse them and handle null or
     * malformed text.
     */
    private String latitude;
    private String longitude;
    private String ydryqlx;
    private String hdyxzffs;//支付方式
    private String hds;
    private String spzturl;
    private String time;
    /**
     * price is text, not a number. Arithmetic on it needs parsing, and nothing here fixes its
     * format.
     */
    private String price;

    private String activityDateTime;
    /**
     * Despite the name, this is one String and not a list. Splitting it into entries is left to
     * callers.
     */
    private String activityDateTimeDetailList;

    private String reason;
    private List<Content> content;
    /**
     * The booleans carry an is prefix and are read through getIs... methods. Bean introspection
     * therefore sees properties such as isShowProcess rather than showProcess, and renaming a
     * field or its accessors can change the name that is matched.
     */
    private boolean isShowProcess;
    /**
     * process is not tied to isShowProcess. A true flag with a null or empty list is accepted, and
     * so is the reverse.
     */
    private List<Process> process;
    private boolean isShowNote;
    private String note;
    private String refundWay;//退款方式
    /**
     * This flag is separate from refundDescr. A caller can set description text while the flag is
     * false, or set the flag while the description is still null.
     */
    private boolean ishavetksm;//退款说明是否显示
    private String refundDescr;//退款说明
    /**
     * telphone is kept as a raw String; no format or digit check happens here.
     */
    private String telphone;

    private boolean isHaveconsultation;
    /**
     * Each Consultation element pairs a Zixun with a Huifu.
     */
    private List<Consultation> consultation;
    /**
     * consultationNum is a String that is set on its own, not computed from the consultation list,
     * so it can differ from that list's size. The same holds for pinglunNum and pinglun.
     */
    private String consultationNum;
    private boolean isHavepinglun;
    private List<Pinglun> pinglun;
    private String pinglunNum;


    /**
     * Stored as given, not computed here from time or orderEndTime. It keeps whatever value was
     * set and does not change as the clock moves.
     */
    private boolean isoverdue;//当前时间活动是否过期
    private String orderEndTime;
    private String grscId;
    /**
     * isHaveOrder, sfgz and sfsc are plain booleans with no link to other fields. They stay false
     * if never set.
     */
    private boolean isHaveOrder;
    private boolean sfgz;
    private boolean sfsc;


    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setHdztpurl(String hdztpurl) {
        this.hdztpurl = hdztpurl;
    }

    public String getHdztpurl() {
        return hdztpurl;
    }

    public void setHdbt(String hdbt) {
        this.hdbt = hdbt;
    }

    public String getHdbt() {
        return hdbt;
    }

    public void setYdjzsjlx(String ydjzsjlx) {
        this.ydjzsjlx = ydjzsjlx;
    }

    public String getYdjzsjlx() {
        return ydjzsjlx;
    }

    public void setYdjzsj(String ydjzsj) {
        this.ydjzsj = ydjzsj;
    }

    public String getYdjzsj() {
        return ydjzsj;
    }

    public void setHddmc(String hddmc) {
        this.hddmc = hddmc;
    }

    public String getHddmc() {
        return hddmc;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopname() {
        return shopname;
    }

    public void setWslogo(String wslogo) {
        this.wslogo = wslogo;
    }

    public String getWslogo() {
        return wslogo;
    }

    public void setShopdesc(String shopdesc) {
        this.shopdesc = shopdesc;
    }

    public String getShopdesc() {
        return shopdesc;
    }

    public void setXsaddress(String xsaddress) {
        this.xsaddress = xsaddress;
    }

    public String getXsaddress() {
        return xsaddress;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setYdryqlx(String ydryqlx) {
        this.ydryqlx = ydryqlx;
    }

    public String getYdryqlx() {
        return ydryqlx;
    }

    public void setHdyxzffs(String hdyxzffs) {
        this.hdyxzffs = hdyxzffs;
    }

    public String getHdyxzffs() {
        return hdyxzffs;
    }

    public void setHds(String hds) {
        this.hds = hds;
    }

    public String getHds() {
        return hds;
    }

    public void setSpzturl(String spzturl) {
        this.spzturl = spzturl;
    }

    public String getSpzturl() {
        return spzturl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setActivityDateTime(String activityDateTime) {
        this.activityDateTime = activityDateTime;
    }

    public String getActivityDateTime() {
        return activityDateTime;
    }

    public void setActivityDateTimeDetailList(String activityDateTimeDetailList) {
        this.activityDateTimeDetailList = activityDateTimeDetailList;
    }

    public String getActivityDateTimeDetailList() {
        return activityDateTimeDetailList;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public List<Content> getContent() {
        return content;
    }

    public void setIsShowProcess(boolean isShowProcess) {
        this.isShowProcess = isShowProcess;
    }

    public boolean getIsShowProcess() {
        return isShowProcess;
    }

    public void setProcess(List<Process> process) {
        this.process = process;
    }

    public List<Process> getProcess() {
        return process;
    }

    public void setIsShowNote(boolean isShowNote) {
        this.isShowNote = isShowNote;
    }

    public boolean getIsShowNote() {
        return isShowNote;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setRefundWay(String refundWay) {
        this.refundWay = refundWay;
    }

    public String getRefundWay() {
        return refundWay;
    }

    public void setIshavetksm(boolean ishavetksm) {
        this.ishavetksm = ishavetksm;
    }

    public boolean getIshavetksm() {
        return ishavetksm;
    }

    public void setRefundDescr(String refundDescr) {
        this.refundDescr = refundDescr;
    }

    public String getRefundDescr() {
        return refundDescr;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setIsHaveconsultation(boolean isHaveconsultation) {
        this.isHaveconsultation = isHaveconsultation;
    }

    public boolean getIsHaveconsultation() {
        return isHaveconsultation;
    }

    public void setConsultation(List<Consultation> consultation) {
        this.consultation = consultation;
    }

    public List<Consultation> getConsultation() {
        return consultation;
    }

    public void setConsultationNum(String consultationNum) {
        this.consultationNum = consultationNum;
    }

    public String getConsultationNum() {
        return consultationNum;
    }

    public void setIsHavepinglun(boolean isHavepinglun) {
        this.isHavepinglun = isHavepinglun;
    }

    public boolean getIsHavepinglun() {
        return isHavepinglun;
    }

    /**
     * Returns the stored list itself, so a caller that edits it also changes what this object
     * holds.
     */
    public List<Pinglun> getPinglun() {
        return pinglun;
    }

    public void setPinglun(List<Pinglun> pinglun) {
        this.pinglun = pinglun;
    }

    public void setPinglunNum(String pinglunNum) {
        this.pinglunNum = pinglunNum;
    }

    public String getPinglunNum() {
        return pinglunNum;
    }

    public void setIsoverdue(boolean isoverdue) {
        this.isoverdue = isoverdue;
    }

    public boolean getIsoverdue() {
        return isoverdue;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setSfgz(boolean sfgz) {
        this.sfgz = sfgz;
    }

    public boolean getSfgz() {
        return sfgz;
    }

    public void setSfsc(boolean sfsc) {
        this.sfsc = sfsc;
    }

    public boolean getSfsc() {
        return sfsc;
    }

    public void setIsHaveOrder(boolean isHaveOrder) {
        this.isHaveOrder = isHaveOrder;
    }

    public boolean getIsHaveOrder() {
        return isHaveOrder;
    }

    public String getGrscId() {
        return grscId;
    }

    public void setGrscId(String grscId) {
        this.grscId = grscId;
    }
}
