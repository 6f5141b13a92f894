package com.elrezo.qianfan.pkg.utils;

/**
 * Location helper the screens keep a field of; the location itself comes from
 * zhifubao.BaiduMapLocationUtils and is stored in apis.Userinfo.
 */
public class LocationUtil {
}
