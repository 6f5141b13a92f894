/*
 * Maps an order state code string to its display label; codes 1 to 12 each have their own label,
 * and 13 or any other string gets the same fallback label.
 */
package com.elrezo.qianfan.pkg.utils;

public class OrderStateUtils {
	public static String getAllState(String state) {
		String msg;
		// Switching on a null String throws NullPointerException, so callers must pass a non-null
		// code.
		switch (state) {
			case "1":
				msg = "申请中";
				break;
			case "2":
				msg = "订单审核中";
				break;
			case "3":
				msg = "拒接通过";
				break;
			case "4":
				msg = "待支付";
				break;
			case "5":
				msg = "已确定";
				break;
			case "6":
				msg = "玩家已取消";
				break;
			case "7":
				msg = "玩商取消本场次";
				break;
			case "8":
				msg = "超时未支付自动取消";
				break;
			case "9":
				msg = "深大系统订单取消审核中";
				break;
			case "10":
				msg = "订单支付宝退款处理中";
				break;
			case "11":
				msg = "订单预订成功待审核";
				break;
			case "12":
				msg = "退款平台审核退款金额";
				break;
			case "13":
				msg = "其他";
				break;
			default:
				msg = "其他";
				break;
		}
		return msg;
	}
}
