/*
 * Shows another user's profile header above two pages, FragmentWanjiaHome_HD and
 * FragmentWanjiaHome_WS, for that user. The "userid" extra of the launching intent drives a
 * getShop_touristInfo request, and the userdetail callback fills the nickname, avatar and two
 * counts from the reply. Both fragments get the full intent extras as arguments. Tab children get
 * their positions as ids, taps move the pager, and page changes move the marker through
 * SelectIndex.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.Dingdan_Fragment_Adapter;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.fragments.FragmentWanjiaHome_HD;
import com.elrezo.qianfan.pkg.fragments.FragmentWanjiaHome_WS;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.UserDetail;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.ImageLoadUtil;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.google.gson.Gson;
import com.meg7.widget.CircleImageView;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WanjiaHomeMain extends FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private TitleView title_bar;
    private LinearLayout ll_titlebar;
    private ApiMeDatasUtils meDatasUtils;
    private Dingdan_Fragment_Adapter ViewPagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private View[] views = new View[2];
    private TextView[] textViews = new TextView[2];

    /**
     * Kept in fields so that init can set their arguments before they are handed to the pager
     * adapter.
     */
    private Fragment wanjiaHome_hd = new FragmentWanjiaHome_HD();
    private Fragment wanjiaHome_ws = new FragmentWanjiaHome_WS();

    /**
     * Stays "" when the intent has no extras, and becomes null when extras exist but lack a
     * "userid" key.
     */
    private String userid = "";

    private TextView tv_nick, tv_hdn, tv_wsn;
    private CircleImageView cs_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wanjia_home_content);
        init();
    }

    public void init() {
        title_bar = (TitleView) findViewById(R.id.title_bar);
        title_bar.setTitlename("玩家信息");
        title_bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_nick = (TextView) findViewById(R.id.tv_nick);
        cs_header = (CircleImageView) findViewById(R.id.cs_header);
        tv_hdn = (TextView) findViewById(R.id.tv_hdn);
        tv_wsn = (TextView) findViewById(R.id.tv_wsn);
        //选择栏
        views[0] = findViewById(R.id.view_h);
        views[1] = findViewById(R.id.view_w);

        Intent intentdata = getIntent();
        try {
            // getExtras returns null when the intent has no extras, and the chained call then
            // throws the NullPointerException caught below.
            userid = intentdata.getExtras().getString("userid");

        } catch (NullPointerException n) {
            n.printStackTrace();
        }

        Bundle bd = new Bundle();
        bd.putString("userid", userid);

        // Only null is skipped: with no extras userid is still "", and the request goes out with
        // an empty id.
        if (userid != null) {
            UserMessage(userid);
        }
        ll_titlebar = (LinearLayout) findViewById(R.id.ll_titlebar);
        fragments.add(wanjiaHome_hd);
        fragments.add(wanjiaHome_ws);

        // Both fragments receive the intent's whole extras rather than the single-key bundle bd,
        // and receive null when the intent has none.
        wanjiaHome_hd.setArguments(intentdata.getExtras());
        wanjiaHome_ws.setArguments(intentdata.getExtras());

        viewPager = (ViewPager) findViewById(R.id.viewpager_wanjia);
        ViewPagerAdapter = new Dingdan_Fragment_Adapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(ViewPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The first page's marker is set by hand, because opening on page 0 does not trigger
        // onPageSelected.
        SelectIndex(0);
        Selectbar();
    }

    public void SelectIndex(int index) {
        for (int i = 0; i < views.length; i++) {
            if (i == index) {
                views[i].setVisibility(View.VISIBLE);
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
    }

    public void Selectbar() {
        for (int i = 0; i < ll_titlebar.getChildCount(); i++) {
            // Child i gets id i, so onClick can pass the id straight to setCurrentItem; tapping
            // the first child shows page 0.
            ll_titlebar.getChildAt(i).setId(i);
            ll_titlebar.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        viewPager.setCurrentItem(v.getId());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        SelectIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The reply goes to userdetail, which is assigned when the activity is constructed, so it
     * exists by the time init calls this.
     */
    public void UserMessage(String userid) {
        meDatasUtils = new ApiMeDatasUtils(this, userdetail);
        meDatasUtils.getShop_touristInfo(userid);
    }

    private DatasIms userdetail = new DatasIms() {
        @Override
        public void Loading(int progress, int totle) {

        }

        @Override
        public void SuccessDatas(String datas) {
            DebugUtils.E("userdetail", datas);
            if (!TextUtils.isNull(datas)) {
                try {
                    JSONObject obj = new JSONObject(datas);
                    // Only a reply with an "id" key is read as a user; any other object leaves the
                    // header as laid out.
                    if (obj.has("id")) {
                        // The whole object is turned back into a string and mapped onto UserDetail
                        // by Gson.
                        UserDetail detail = new Gson().fromJson(obj.toString(), UserDetail.class);
                        tv_nick.setText(detail.getNc() + "");
                        // A FileNotFoundException from the image load is only logged, and the two
                        // counts below are still filled in.
                        try {
                            ImageLoadUtil.Load(detail.getYktxurl(), cs_header, ImageLoadUtil.SetOptionsNoRadius());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        tv_hdn.setText(detail.getSchds() + "");
                        tv_wsn.setText(detail.getScwss() + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Only an empty reply shows a message; malformed JSON is just logged.
                ToastUtils.T(WanjiaHomeMain.this, "服务端连接失败!");
            }
        }

        @Override
        public void FailedDatas(String datas) {

        }
    };
}
