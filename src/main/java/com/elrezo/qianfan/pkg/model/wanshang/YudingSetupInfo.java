/*
 * Holds a registered user's booking settings for an activity, all as strings: how far ahead a
 * booking may be made and how that window is measured, options for always-attending users, a
 * per-account limit and a list of per-user booking counts. num_limit_val is read as a count or as
 * a percentage according to num_limit_type, which starts at "1", so a new instance describes a
 * count limit. Fields without an initializer start as null.
 */
package com.elrezo.qianfan.pkg.model.wanshang;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责注册用户的预定设置
 * */
public class YudingSetupInfo {

	private String ask_for_val_activity;// 是否要约成活动
	private String yuding_time_val;// 预定用户可以提前预定几天
	private String yuding_time_type;// 预定时间是指预定用户使用该活动的时间还是预定用户预定后的时间 1,就是使用时间 2，就是用户预定该活动后的几天内
	private String send_swear_days;// 如果总是来,提前几天预定
	private String self_qu_way;// 如果总是来,自己取的时间 早、中、晚
	private String xiaofei_info;// 注册用户 消费信息
	
	private String num_limit_val;// 次数限制的值,如果次数限制为每个账户xx次(1),那么该值为xx;如果为每个账户不超过消费预定价格的百分比(2),那么该值为百分比
	private String num_limit_type = "1";// 预定次数限制 1 代表根据注册用户对该活动的预定总次数限制 2、代表注册用户预定活动时花费的金额必须有对应的比例使用该活动
	/**
	 * Starts as an empty list, so the getter is non-null on a new instance and callers can add
	 * entries to it directly; the getter returns this same list, not a copy.
	 */
	private List<UserCanYudingNum> user_can_yuding_nums = new ArrayList<UserCanYudingNum>();
	private String yuding_need_write;//预定时,需不需要注册用户填写 是 “1”，否 “0”
	
	public String getYuding_need_write() {
		return yuding_need_write;
	}
	public void setYuding_need_write(String yuding_need_write) {
		this.yuding_need_write = yuding_need_write;
	}
	public String getNum_limit_type() {
		return num_limit_type;
	}
	public void setNum_limit_type(String num_limit_type) {
		this.num_limit_type = num_limit_type;
	}
	public List<UserCanYudingNum> getUser_can_yuding_nums() {
		return user_can_yuding_nums;
	}
	/**
	 * Replaces the list reference as given; passing null means later getter calls return null
	 * instead of the default empty list.
	 */
	public void setUser_can_yuding_nums(List<UserCanYudingNum> user_can_yuding_nums) {
		this.user_can_yuding_nums = user_can_yuding_nums;
	}
	public void setNum_limit_val(String num_limit_val) {
		this.num_limit_val = num_limit_val;
	}
	public String getNum_limit_val() {
		return num_limit_val;
	}
	public void setXiaofei_info(String xiaofei_info) {
		this.xiaofei_info = xiaofei_info;
	}
	public String getXiaofei_info() {
		return xiaofei_info;
	}
	public void setSelf_qu_way(String self_qu_way) {
		this.self_qu_way = self_qu_way;
	}
	public String getSelf_qu_way() {
		return self_qu_way;
	}
	public void setSend_swear_days(String send_swear_days) {
		this.send_swear_days = send_swear_days;
	}
	public String getSend_swear_days() {
		return send_swear_days;
	}
	public void setYuding_time_type(String yuding_time_type) {
		this.yuding_time_type = yuding_time_type;
	}
	public String getYuding_time_type() {
		return yuding_time_type;
	}
	public void setYuding_time_val(String yuding_time_val) {
		this.yuding_time_val = yuding_time_val;
	}
	public String getYuding_time_val() {
		return yuding_time_val;
	}
	public void setAsk_for_val_activity(String ask_for_val_activity) {
		this.ask_for_val_activity = ask_for_val_activity;
	}
	public String getAsk_for_val_activity() {
		return ask_for_val_activity;
	}
}
