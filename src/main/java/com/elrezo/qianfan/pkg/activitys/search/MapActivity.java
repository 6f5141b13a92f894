/*
 * Shows one place on an AMap 2D map from a name, an address and latitude/longitude strings that
 * the caller passes as intent extras under the MAP_* keys. onCreate hands the saved state to the
 * MapView, registers this activity as the map's marker, drag, load and info-window listener and
 * adapter, and then fills the name label. When the map reports it has loaded, the coordinates are
 * parsed, the camera centres on them at zoom 16, and an azure marker titled with the address is
 * added with its info window open. The other lifecycle callbacks are passed on to the MapView,
 * which needs them to manage its own state.
 */
package com.elrezo.qianfan.pkg.activitys.search;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.TextOptions;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BaseActivity;
import com.elrezo.qianfan.pkg.utils.Constants;
import com.elrezo.qianfan.pkg.utils.TextUtils;

import java.util.ArrayList;

public class MapActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerDragListener, AMap.OnMapLoadedListener,
        View.OnClickListener, AMap.InfoWindowAdapter {
    private AMap aMap;
    private MapView mapView;
    private Marker marker2;
    private MarkerOptions markerOption;
    /**
     * Stays null until onMapLoaded parses usable coordinates, and drawMarkers adds nothing while
     * it is null.
     */
    private LatLng mLatLng;

    private String mName;
    private String mAddress;
    /**
     * Coordinates arrive as strings and are turned into numbers only in onMapLoaded.
     */
    private String mLat;
    private String mLng;

    /**
     * Intent extra keys a caller uses to describe the place. All four values are read with
     * getStringExtra, so they must be put as strings, coordinates included.
     */
    public static final String MAP_NAME = "map_name";
    public static final String MAP_ADDRESS = "map_address";
    public static final String MAP_LAT = "map_lat";
    public static final String MAP_LNG = "map_lng";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate with the saved bundle before initView calls getMap on it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // initView runs before initData, so the first drawMarkers call happens before any extras
        // are read.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null){
            mName = intent.getStringExtra(MAP_NAME);
            mAddress = intent.getStringExtra(MAP_ADDRESS);
            mLat= intent.getStringExtra(MAP_LAT);
            mLng = intent.getStringExtra(MAP_LNG);
        }
        // The name label is set only when a name was passed; otherwise it keeps its layout text.
        if(mName != null){
            ((TextView)findViewById(R.id.tv_map_name)).setText(mName);
        }

    }

    /**
     * 初始化AMap对象
     */
    private void initView() {
        findViewById(R.id.nav_return).setOnClickListener(this);
        // The guard keeps listeners and the adapter from being registered twice on the same map.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        // mLatLng is still null here, so this draws nothing. The visible marker is added from
        // onMapLoaded.
        drawMarkers();
    }

    /**
     * 往地图上添加各种各样的marker
     */
    private void addMarkersToMap() {
        TextOptions textOptions = new TextOptions().position(Constants.BEIJING).text("Text").fontColor(Color.BLACK)
                .backgroundColor(Color.BLUE).fontSize(30).rotate(20).align(3, 6).zIndex(1.f)
                .typeface(Typeface.DEFAULT_BOLD);

        aMap.addText(textOptions);

        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(Constants.CHENGDU).title("成都市").snippet("成都市:30.679879, 104.064855").draggable(true));

        markerOption = new MarkerOptions();
        markerOption.position(Constants.XIAN);
        markerOption.title("西安市").snippet("西安市：34.341568, 108.940174");
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.arrow_down));
        marker2 = aMap.addMarker(markerOption);// 将marker2显示在地图上
        marker2.showInfoWindow();// 设置默认显示一个infowinfow
        marker2.setRotateAngle(90);

        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
        giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));

        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(Constants.ZHENGZHOU).title("郑州市").icons(giflist).draggable(true).period(10));
    }

    /**
     * Adds one fixed azure marker at mLatLng, titled with the address, and opens its info window.
     * The window's content comes from getInfoContents.
     */
    public void drawMarkers() {
        if(mLatLng != null ){
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(mLatLng)
                    .title(mAddress)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                    .draggable(false));
            marker.showInfoWindow();
        }

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public void onMapLoaded() {
        // Reads the extras again rather than reusing initData's values. A missing or empty
        // latitude or longitude leaves the map at its default view with no marker.
        mLat = getIntent().getStringExtra(MapActivity.MAP_LAT);
        mLng = getIntent().getStringExtra(MapActivity.MAP_LNG);
        if(mLat == null || mLat.isEmpty() || mLng == null || mLng.isEmpty()){
            return;
        }
        mLatLng = new LatLng(TextUtils.strToDouble(mLat),TextUtils.strToDouble(mLng));
        // Centres first and then zooms to level 16. moveCamera applies each change at once,
        // without animation.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        drawMarkers();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame and makes it ask getInfoContents for
        // the inner view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A fresh view is inflated on every call, and every marker's window shows mAddress, not
        // that marker's own title.
        View infoContent = getLayoutInflater().inflate(R.layout.layout_map_content, null);
        TextView title = (TextView) infoContent.findViewById(R.id.tv_title);
        title.setText(mAddress);
        return infoContent;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_return:
                finish();
                break;
            default :
                break;
        }
    }
}
