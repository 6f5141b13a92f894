/*
 * Configures a Baidu LocationClient that, between startLoc and stopLoc, delivers a fix every 5000
 * ms to the listener given at construction, in bd09ll coordinates and with GPS enabled.
 */
package com.elrezo.qianfan.pkg.utils.zhifubao;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduMapLocationUtils {

    /**
     * Public, so callers can also reach the client directly; startLoc and stopLoc only call start
     * and stop on it.
     */
    public LocationClient locationClient = null;

    public BaiduMapLocationUtils(Context context,BDLocationListener listener) {
        // 初始化定位，注意这里的context对象类型。如果Activity，Service，BroadcastReceiver中初始化，一定要用这些对象的getApplicationContext作为参数传入。
        this.locationClient = new LocationClient(context);
        // 注册监听
        this.locationClient.registerLocationListener(listener);
        // 初始化定位参数
        LocationClientOption option = new LocationClientOption();
        // 可选，默认gcj02，设置返回的定位结果坐标系
        option.setCoorType("bd09ll");
        // 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        int span = 5000;
        // 5000 ms meets the 1000 ms minimum, so requests repeat instead of firing once.
        option.setScanSpan(span);
        // 可选，默认false，设置是否开启Gps定位
        option.setOpenGps(true);
        option.setLocationNotify(true);
        // 需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        this.locationClient.setLocOption(option);
    }

    /**
     * 开始定位
     */
    public  void startLoc(){
        locationClient.start();
    }

    /**
     * 停止定位
     */
    public  void stopLoc(){
        locationClient.stop();
    }
}
