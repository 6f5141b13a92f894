package com.elrezo.qianfan.pkg.utils;

import com.amap.api.maps2d.model.LatLng;

/**
 * Map positions of the cities that the map screen marks.
 */
public class Constants {

	public static final LatLng BEIJING = new LatLng(39.90403, 116.407525);// 北京
	public static final LatLng CHENGDU = new LatLng(30.679879, 104.064855);// 成都
	public static final LatLng XIAN = new LatLng(34.341568, 108.940174);// 西安
	public static final LatLng ZHENGZHOU = new LatLng(34.7466, 113.625367);// 郑州
}
