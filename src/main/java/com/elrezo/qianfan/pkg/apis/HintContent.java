/*
 * Fixed Chinese hint strings and one share text. Screens use the same wording for timeouts, server
 * errors, empty results and network loss.
 */
package com.elrezo.qianfan.pkg.apis;

/**
 * Texts of the hints shown to the user.
 */
public class HintContent {

	public static final String CONNECTION_TIME_OUT = "连接超时，请稍后再试";
	public static final String SERVER_ABNORMAL = "服务器异常，请稍后再试";
	public static final String SERVER_BUSY = "服务器繁忙，请稍后再试";
	public static final String GET_DATA_FAILED = "获取数据失败";
	public static final String NO_DATA = "暂无数据";
	public static final String NO_NETWORKDATA = "网络链接失败，请检查网络链接！";

	/**
	 * Empty-list texts for the ongoing, upcoming and ended flash-sale tabs, the end of paging, and
	 * a sold-out activity.
	 */
	public static final String NO_DATA_Limited_ing = "暂无正在抢购的活动";
	public static final String NO_DATA_Limited_willStart = "暂无即将开始的活动";
	public static final String NO_DATA_Limited_end = "暂无已结束的活动";
	public static final String NO_DATA_Limited_n = "没有更多数据了";
	public static final String NO_DATA_Limited_soldOut = "该活动已抢光";

	/** Text of a shared activity. */
	public static String shareHint() {
		return "千番旅行有好玩的活动，快来看看！";
	}
}
