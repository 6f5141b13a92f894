/*
 * Mutable bean describing an activity a user uploads: title, type, review status, pricing and
 * cashback mode, refund and booking settings, and free text for notes, details and process. Coded
 * choices are stored as numeric strings, using the codes listed beside each field. Four codes
 * start with defaults: priced by tier, no cashback, attendance optional, and a cutoff at the
 * activity's end time. Getters return the held references themselves, so changes made to the
 * nested RefundInfo or YudingSetupInfo through a getter alter this activity.
 */
package com.elrezo.qianfan.pkg.model.wanshang;

public class UploadedActivity {

	private String activityType;
	private String title;
	private String neckname;
	private String status;//0,未审核；1已审核；2，不通过；3，下架
	/**
	 * Starts as "" so getActivityId never returns null before an id is set; fields without an
	 * initializer, such as title or mainPic, start as null.
	 */
	private String activityId = "";
	private String mainPic;
	private String minPrice;
	
	private String isNeedExamine;//是否需要审核  0不需要 1需要
	/**
	 * No default here, so getZfway returns null until a payment code is set.
	 */
	private String zfway;//预定显示(色之)  1支付宝  ,2，微信支付  ,3其他
	private String username;
	private String costType = "2";//消费类型 1 免费进入 2 按档次 
	private String backMoney = "1";//是否返现 0返现 1不返现
	/**
	 * Created with the activity so getRefundInfo returns a usable object on a new instance without
	 * the caller building one.
	 */
	private RefundInfo refundInfo = new RefundInfo();
	private String markPlaceId;//标记地点id
	private String markPlaceName;//标记地点名称
	private String isEverytimeCome = "1";//是否总是来   0总是来 1可以不来
	private String noteInfo;//注意事项
	private String detailInfo;//详情
	private String processInfo;//流程
	/**
	 * Default "1" applies the cutoff at the activity's end time until a caller picks "2" or "3".
	 */
	private String timeType = "1";//时间类型 1按活动时间截止 2预定时间段 3预定次数
	//预定设置内部类
	private YudingSetupInfo yudingSetupInfo = new YudingSetupInfo();
	private String userid;
	private String recommendReason;//推荐理由
	private String tel;//活动商家电话
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getActivityType() {
		return activityType;
	}
	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}
	public String getBackMoney() {
		return backMoney;
	}
	public void setBackMoney(String backMoney) {
		this.backMoney = backMoney;
	}
	public String getCostType() {
		return costType;
	}
	public void setCostType(String costType) {
		this.costType = costType;
	}
	public String getDetailInfo() {
		return detailInfo;
	}
	public void setDetailInfo(String detailInfo) {
		this.detailInfo = detailInfo;
	}
	public String getIsEverytimeCome() {
		return isEverytimeCome;
	}
	public void setIsEverytimeCome(String isEverytimeCome) {
		this.isEverytimeCome = isEverytimeCome;
	}
	public String getIsNeedExamine() {
		return isNeedExamine;
	}
	public void setIsNeedExamine(String isNeedExamine) {
		this.isNeedExamine = isNeedExamine;
	}
	public String getMainPic() {
		return mainPic;
	}
	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}
	public String getMarkPlaceId() {
		return markPlaceId;
	}
	public void setMarkPlaceId(String markPlaceId) {
		this.markPlaceId = markPlaceId;
	}
	public String getMarkPlaceName() {
		return markPlaceName;
	}
	public void setMarkPlaceName(String markPlaceName) {
		this.markPlaceName = markPlaceName;
	}
	public String getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}
	public String getNeckname() {
		return neckname;
	}
	public void setNeckname(String neckname) {
		this.neckname = neckname;
	}
	public String getNoteInfo() {
		return noteInfo;
	}
	public void setNoteInfo(String noteInfo) {
		this.noteInfo = noteInfo;
	}
	public String getProcessInfo() {
		return processInfo;
	}
	public void setProcessInfo(String processInfo) {
		this.processInfo = processInfo;
	}
	public String getRecommendReason() {
		return recommendReason;
	}
	public void setRecommendReason(String recommendReason) {
		this.recommendReason = recommendReason;
	}
	public RefundInfo getRefundInfo() {
		return refundInfo;
	}
	/**
	 * Stores the reference as given, null included, so after this getRefundInfo may return null.
	 */
	public void setRefundInfo(RefundInfo refundInfo) {
		this.refundInfo = refundInfo;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTimeType() {
		return timeType;
	}
	public void setTimeType(String timeType) {
		this.timeType = timeType;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public YudingSetupInfo getYudingSetupInfo() {
		return yudingSetupInfo;
	}
	/**
	 * Replaces the eagerly created settings object; passing null means getYudingSetupInfo returns
	 * null afterwards.
	 */
	public void setYudingSetupInfo(YudingSetupInfo yudingSetupInfo) {
		this.yudingSetupInfo = yudingSetupInfo;
	}
	public String getZfway() {
		return zfway;
	}
	public void setZfway(String zfway) {
		this.zfway = zfway;
	}

	
	

}
