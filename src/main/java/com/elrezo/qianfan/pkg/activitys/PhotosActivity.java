/*
 * Full-screen image browser. It reads a list of image URLs and a start index from the intent,
 * builds one page view per URL and shows them in a ViewPager through MViewPageAdapter. tv_back
 * shows the 1-based position over the total and is updated on each page change. Tapping tv_back or
 * any image goes back. An "id" extra of 1 treats the strings as local paths; any other value loads
 * them as remote URLs.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.PhotoViewWrapper;
import com.tt.runnerlib.adapters.MViewPageAdapter;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.SysUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览
 */
public class PhotosActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent key for the ArrayList of image strings.
     */
    public static String urlkey="photourls";
    /**
     * Intent key for the start page index, which defaults to 0.
     */
    public static String urlindex="photourlsindex";
    private MViewPageAdapter mViewPageAdapter;
    private ViewPager photos_viewpager;
    private TextView tv_back;
    private int indexcurrentitem;
    private List<String> urls;
    private int id;
    private double newwidth=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        init();
    }

    private void init() {
        newwidth= SysUtil.getDisplayMetrics().widthPixels;
        Intent intentdata = getIntent();
        if (intentdata == null) {
            Log.i("cy","kong");
        } else {
            indexcurrentitem = intentdata.getIntExtra(urlindex, 0);
            urls = intentdata.getStringArrayListExtra(urlkey);
            // Without a URL list nothing is bound or wired, so the screen stays empty and no page
            // listener is registered.
            if (urls!=null) {
                id=intentdata.getIntExtra("id",0);
                tv_back = (TextView) findViewById(R.id.tv_back);
                tv_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                photos_viewpager = (ViewPager) findViewById(R.id.photos_viewpager);
                // An empty list leaves the pager without an adapter and the label unset.
                if (!ArrayUtil.isEmptyList(urls)) {
                    mViewPageAdapter = new MViewPageAdapter(AdViews(urls));
                    photos_viewpager.setAdapter(mViewPageAdapter);
                    // The page is set before the listener is added, so the label is written
                    // explicitly. For example, index 2 of 5 images shows "3/5".
                    photos_viewpager.setCurrentItem(indexcurrentitem);
                    photos_viewpager.addOnPageChangeListener(this);
                    tv_back.setText(indexcurrentitem+1 + "/"+urls.size());
                }
            }
        }
    }
    /**
     * Builds one page. It is inflated without a parent, and the adapter takes the view as its
     * page.
     */
    public View AdView(String url){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_photos_item, null);
        PhotoViewWrapper iv_picurl = (PhotoViewWrapper) view.findViewById(R.id.photoViewWrapper);
        // An id of 1 loads the string as a local file; anything else loads it as a remote URL.
        if (id==1){
            iv_picurl.setLocalUrl(url);
            Log.i("cy","url"+url);
        }else {
            iv_picurl.setUrl(url);
        }
        iv_picurl.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        return view;
    }
    /**
     * Keeps list order, so page i shows photos.get(i), and it inflates all pages at once.
     */
    public List<View> AdViews(List<String> photos){
        List<View> views = new ArrayList<>();
        for (int i=0;i<photos.size();i++){
            views.add(AdView(photos.get(i)));
        }
        return views;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the 0-based position to a 1-based label over the list size.
        tv_back.setText(position+1 + "/"+urls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
