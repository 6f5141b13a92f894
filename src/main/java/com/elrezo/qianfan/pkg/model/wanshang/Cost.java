/*
 * Serializable holder for one pricing tier of an activity: its name, code, price, description and
 * two booking limits, all kept as strings. Every field starts as an empty string, so each getter
 * on a fresh instance returns "" rather than null. Setters store values as given, with no parsing
 * or range checks, so a price or limit is only a number if the caller supplied one.
 */
package com.elrezo.qianfan.pkg.model.wanshang;

import java.io.Serializable;

public class Cost implements Serializable {
	/**
	 * A fixed id means Java serialization uses this value instead of computing one from the
	 * class's members.
	 */
	private static final long serialVersionUID = 1L;
	private String costName = "";//档次名称
	private String costCode = "";//档次编号
	/**
	 * Kept as text; nothing here converts it to a number or checks its format.
	 */
	private String costPrice = "";//档次价格
	private String costDesc = "";//档次描述

	private String user_can_yuding_num = "";// 当前用户可预定次数,0代表不限次
	private String one_play_yuding_num = "";// 当前档次一次游玩预定人数,0代表不限次
	
	public void setCostName(String costName) {
		this.costName = costName;
	}
	public String getCostName() {
		return costName;
	}
	public void setCostCode(String costCode) {
		this.costCode = costCode;
	}
	public String getCostCode() {
		return costCode;
	}
	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}
	public String getCostPrice() {
		return costPrice;
	}
	public void setCostDesc(String costDesc) {
		this.costDesc = costDesc;
	}
	public String getCostDesc() {
		return costDesc;
	}
	public void setUser_can_yuding_num(String user_can_yuding_num) {
		this.user_can_yuding_num = user_can_yuding_num;
	}
	public String getUser_can_yuding_num() {
		return user_can_yuding_num;
	}
	public void setOne_play_yuding_num(String one_play_yuding_num) {
		this.one_play_yuding_num = one_play_yuding_num;
	}
	public String getOne_play_yuding_num() {
		return one_play_yuding_num;
	}
	
	
}
