/*
 * Holds four private refund strings; the class declares no accessors.
 */
package com.elrezo.qianfan.pkg.model.wanshang;

public class RefundInfo {
	private String refundVal;
	private String minTime;
	private String maxTime;
	private String type;
}
