/*
 * Launches driving directions between the model's start and end points. appCounts checks which of
 * two map apps are installed and passes the result to dialog. With both installed the user picks
 * one from a list, with one installed it opens directly, and with none a Baidu web page opens in a
 * viewer. Each route builder reads coordinates, addresses and city from the model, which only the
 * two-argument constructor sets.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.elrezo.qianfan.pkg.interfaces.ItemClickListener;
import com.elrezo.qianfan.pkg.models.DaoHangModel;
import com.tt.runnerlib.utils.LogUtil;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述：判断是否安装 高德 百度地图  有一个则直接跳转
 * @需要注意的:   有多个 则让用户选择   没有则打开网页版
 */

public class DaoHangUtils {

    /**
     * These package names also serve as case labels in whichApp; that works because a final field
     * with a constant initializer is a constant expression.
     */
    private final String BaiDu = "com.baidu.BaiduMap";
    private final String GaoDe = "com.autonavi.minimap";
    private Context context;
    private DaoHangModel model;

    public DaoHangUtils(Context context) {
        this.context = context;
    }

    public DaoHangUtils(Context context, DaoHangModel model) {
        this.context = context;
        this.model = model;
    }

    /**
     * 使用 百度地图
     */
    private void baiduApp() {
        LogUtil.e("GasStation", "使用百度地图");
        try {
            // Address and city go through String.valueOf before Uri.encode, so a null value
            // becomes the text "null". The #Intent fragment carries the scheme and target package,
            // and Intent.getIntent turns the whole string into an Intent aimed at that app.
            StringBuffer sb = new StringBuffer();
            // Baidu intent URI. Origin and destination are written as latlng:lat,lng|name:address,
            // with driving mode and the city as region. Names and the city are URI-encoded.
            sb.append("intent://map/direction?")
                    .append("origin=latlng:").append(model.getsLatitude()).append(",").append(model.getsLongitude()).append("|name:").append(Uri.encode(String.valueOf(model.getsAddress())))
                    .append("&destination=latlng:").append(model.geteLatitude()).append(",").append(model.geteLongitude()).append("|name:").append(Uri.encode(String.valueOf(model.geteAddress())))
                    .append("&mode=driving&")
                    .append("region=").append(Uri.encode(String.valueOf(model.getCityName())))
                    .append("&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            LogUtil.e("GasStation", sb.toString());
            Intent intent = Intent.getIntent(sb.toString());
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用高德地图
     */
    private void gaodeApp() {
        LogUtil.e("GasStation", "使用高德地图");
        try {
            StringBuffer sb = new StringBuffer();
            // Gaode route URI with start and end coordinates and URI-encoded names. The trailing
            // dev, m and t values are passed as they are.
            sb.append("androidamap://route?sourceApplication=softname")
                    .append("&slat=").append(model.getsLatitude())
                    .append("&slon=").append(model.getsLongitude())
                    .append("&sname=").append(Uri.encode(String.valueOf(model.getsAddress())))
                    .append("&dlat=").append(model.geteLatitude())
                    .append("&dlon=").append(model.geteLongitude())
                    .append("&dname=").append(Uri.encode(String.valueOf(model.geteAddress())))
                    .append("&dev=0&m=0&t=2");
            LogUtil.e("GasStation", sb.toString());
            // A URI with no #Intent fragment parses into an ACTION_VIEW intent whose data is this
            // androidamap URI.
            Intent intent = Intent.getIntent(sb.toString());
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用网页版
     */
    private void WebBaidu() {
        LogUtil.e("GasStation", "使用网页版");
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("http://api.map.baidu.com/direction?")
                    .append("origin=latlng:").append(model.getsLatitude()).append(",").append(model.getsLongitude()).append("|name:").append(model.getsAddress())
                    .append("&destination=latlng:").append(model.geteLatitude()).append(",").append(model.geteLongitude()).append("|name:").append(model.geteAddress())
                    .append("&mode=driving&")
                    .append("region=").append(model.getCityName())
                    .append("&output=html&src=yourCompanyName|yourAppName");
            Uri uri = Uri.parse(sb.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The broad catch also covers the case where no app can handle the view intent.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param content 包名
     * @描述：是否安装了APP
     * @return: 是否已经安装了 这个App
     */
    private boolean isInstallByread(String content) {
        // An app counts as installed when the package manager knows its package.
        try {
            // Flag 0 asks for no extra package data, since only the lookup's success matters;
            // NameNotFoundException means the app is not installed.
            context.getPackageManager().getPackageInfo(content, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * @描述：判断是否安装 高德 百度地图  有一个则直接跳转
     * @需要注意的或提升的: 有多个 则让用户选择   没有则打开网页版
     */

    public void appCounts() {
        List<String> packeList = new ArrayList<>();
        List<String> appList = new ArrayList<>();
        // Baidu is checked first, so when both apps are installed it sits at index 0 of both
        // lists, which the position switch in dialog relies on.
        if (isInstallByread(BaiDu)) {
            packeList.add(BaiDu);
            appList.add("百度地图");
        }
        if (isInstallByread(GaoDe)) {
            packeList.add(GaoDe);
            appList.add("高德地图");
        }
        dialog(packeList,appList);
    }

    private void  dialog(List<String> list,final List<String> appList){
        // appCounts adds at most two packages, so the size is 0, 1 or 2 and exactly one branch
        // runs.
        if (list.size()>1) {
            LogUtil.e("GasStation", "有多个APP");
            DialogUtils.showDaoHangApp(context, appList, new ItemClickListener() {
                @Override
                public void itemClickListener(AdapterView<?> parent, View view, int position, long id) {
                    // The position follows the order of appList: 0 is Baidu and 1 is Gaode when
                    // both are listed.
                    switch (position) {
                        case 0:
                            baiduApp();
                            break;

                        case 1:
                            gaodeApp();
                            break;
                    }
                }
            });
        }else if (list.size()==1){
            LogUtil.e("GasStation","有一个APP");
            // Example: with only Gaode installed the list holds just its package, and whichApp
            // maps it to gaodeApp.
            String s = list.get(0);
            whichApp(s);
        } else if (list.size()==0){
            LogUtil.e("GasStation","网页");

            /*手机中没有地图 到网页*/
            WebBaidu();
        }
    }

    /**
     * 有一个APP的情况
     * @param s
     */
    private void whichApp(String s ) {
        // A string matching neither package falls through and launches nothing.
        switch (s){
            case BaiDu:
                baiduApp();
                break;
            case GaoDe:
                gaodeApp();
                break;

        }
    }

}
