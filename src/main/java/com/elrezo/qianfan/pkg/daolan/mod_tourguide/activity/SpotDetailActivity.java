/*
 * Shows one scenic spot. The intent's jdid and serialized spot first fill in the distance and vote
 * counts, then a server request fetches the full spot, and initSpot turns its summary entries into
 * text and image views and its comments into the embedded list. Both HttpTask fields share the
 * single onLoadFinish callback, which tells replies apart by comparing task references, so each
 * request must be stored in its field before it runs. Tapping a vote row posts a like or dislike
 * and records which one in type, so the reply updates the matching icon, count and colour.
 */
package com.elrezo.qianfan.pkg.daolan.mod_tourguide.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.activity.BasicActivity;
import com.tt.runnerlib.https.HttpParam;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.elrezo.qianfan.pkg.daolan.common.view.CommonTitleBar;
import com.elrezo.qianfan.pkg.daolan.common.view.ListViewForScrollView;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.adapter.SpotCommentAdapter;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean.Comment;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean.ShopSpot;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean.Summary;
import com.elrezo.qianfan.pkg.daolan.util.CommonDataUtil;
import com.tt.runnerlib.utils.ImageUtil;
import com.elrezo.qianfan.pkg.daolan.util.SharedPreferencesUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景点的详情界面
 *
 */

public class SpotDetailActivity extends BasicActivity {

    private TextView distenceTextView, noCommentTextView, nameTextView, zambiaTextView, badTextView, remarkTextView, commentCountTextView;

    private LinearLayout zambiaLinearLayout, badLinearLayout, contentLinearLayout;

    private ImageView zambiaImageView, badImageView, jdztImageView;

    private RelativeLayout commentRelativeLayout;

    /**
     * Stored so onLoadFinish can match each reply to its request by reference identity.
     */
    private HttpTask getViewjdinfoHttpTask, clickZamOrBadHttpTask;

    private ShopSpot shopSpot;

    /**
     * Starts empty so the adapter has a list before any data arrives; initSpot later replaces this
     * reference with the server's list and passes that list to the adapter.
     */
    private List<Comment> commentList = new ArrayList<Comment>();

    private SpotCommentAdapter spotDetailCommentAdapter;

    private ListViewForScrollView commentListView;

    /**
     * jdid stays empty when the intent carries none, and getViewjdinfo still sends that empty id.
     * zcnums holds the count from the last vote reply, and type records CLICK_ZAN or CLICK_CAI for
     * the pending vote.
     */
    private String jdid = "", zcnums, type;

    private CommonTitleBar commonTitleBar;

    /**
     * Local markers for which vote row was tapped, separate from the "1"/"2" codes sent to the
     * server.
     */
    private static final String CLICK_ZAN = "click_zan", CLICK_CAI = "click_cai";

    /**
     * isHaveComment decides whether the comment row opens the full list, and it stays false until
     * a spot reply reports comments.
     */
    private boolean isZan, isCai, isHaveComment = false;

    @Override
    public int initLayout() {
        return R.layout.activtiy_spot_detail;
    }

    @Override
    public void initUI() {
        initStatusbar();
        commonTitleBar = (CommonTitleBar) $(R.id.commonTitleBar);
        commonTitleBar.setTitle("景点详情");
        commonTitleBar.setLeftImageBg(R.mipmap.common_titlebar_back);
        commonTitleBar.setRightTextView("发布评论");
        commonTitleBar.setOnClickListener(this);
        zambiaLinearLayout = (LinearLayout) $(R.id.zambiaLinearLayout);
        zambiaLinearLayout.setOnClickListener(this);
        badLinearLayout = (LinearLayout) $(R.id.badLinearLayout);
        badLinearLayout.setOnClickListener(this);
        distenceTextView = (TextView) $(R.id.distenceTextView);
        contentLinearLayout = (LinearLayout) $(R.id.contentLinearLayout);

        commentRelativeLayout = (RelativeLayout) $(R.id.commentRelativeLayout);
        commentRelativeLayout.setOnClickListener(this);

        noCommentTextView = (TextView) $(R.id.noCommentTextView);
        jdztImageView = (ImageView) $(R.id.jdztImageView);
        nameTextView = (TextView) $(R.id.nameTextView);
        zambiaImageView = (ImageView) $(R.id.zambiaImageView);
        badImageView = (ImageView) $(R.id.badImageView);
        zambiaTextView = (TextView) $(R.id.zambiaTextView);
        badTextView = (TextView) $(R.id.badTextView);
        remarkTextView = (TextView) $(R.id.remarkTextView);
        commentCountTextView = (TextView) $(R.id.commentCountTextView);
        commentListView = (ListViewForScrollView) $(R.id.commentListView);

        // The adapter is bound to the still-empty commentList, so the list view is attached before
        // loading starts.
        spotDetailCommentAdapter = new SpotCommentAdapter(this, commentList);
        commentListView.setAdapter(spotDetailCommentAdapter);
    }

    @Override
    public void initData() {

        // Giving the title bar focus first keeps initial focus off the views below it.
        commonTitleBar.setFocusable(true);
        commonTitleBar.setFocusableInTouchMode(true);
        commonTitleBar.requestFocus();

        // Values are filled in early only when a non-empty jdid arrives. The spot passed as "jd"
        // is then read at once for its distance and vote counts.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("jdid"))) {
            jdid = getIntent().getStringExtra("jdid");
            DebugUtils.E(TAG, "收到的jdid = " + jdid);
            shopSpot = (ShopSpot) getIntent().getSerializableExtra("jd");
            // Keeps the part of the distance before its last three digits ahead of the last '.',
            // e.g. "1234.56" gives "1km"; shorter distances are shown in metres, as in the list.
            String distance = shopSpot.getDistance();
            int pointIndex = distance.lastIndexOf(".");
            // With no '.', the whole string counts as metres, e.g. "850" stays "850", which has
            // three digits, so it gives "850m".
            String metres = pointIndex < 0 ? distance : distance.substring(0, pointIndex);
            distenceTextView.setText(metres.length() > 3 ? (metres.substring(0, metres.length() - 3) + "km") : (metres + "m"));
            zambiaTextView.setText(shopSpot.getZan());
            badTextView.setText(shopSpot.getCai());
        }
        // The full spot request runs whether or not a jdid was received.
        getViewjdinfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The view id picks the action. The vote rows send "1" for a like and "2" for a
            // dislike, and type is set first so the reply can be tied to the right row.
            case R.id.zambiaLinearLayout:
                type = CLICK_ZAN;
                clickZamOrBad("1");
                break;
            case R.id.badLinearLayout:
                type = CLICK_CAI;
                clickZamOrBad("2");
                break;
            case R.id.leftImageView:
                finish();
                break;
            case R.id.rightTextView:
                Intent intent = new Intent(this, EditCommentActivity.class);
                intent.putExtra("type", "COMMENT");
                intent.putExtra("jdid", jdid);
                startActivity(intent);
                break;
            case R.id.commentRelativeLayout:
                // The full comment list opens only after a spot reply has said comments exist;
                // before that, taps on this row do nothing.
                if (isHaveComment) {
                    Intent i = new Intent(this, CommentListActivity.class);
                    i.putExtra("jdid", jdid);
                    startActivity(i);
                }
                break;
        }
    }

    /**
     * 点击赞或踩
     *
     * @param type 1为赞，2为踩
     */
    private void clickZamOrBad(String type) {
        // Builds the vote request from the shared parameters returned by getCommonParams, the
        // current user id, the vote kind in dzlx, the spot id in tableid and a fixed table name.
        HashMap<String, String> parHashMap = new HashMap<String, String>();
        parHashMap = CommonDataUtil.getCommonParams(this, parHashMap);
        parHashMap.put("zaninfo", "");
        parHashMap.put("toursitid", SharedPreferencesUtil.getUserId(this));
        parHashMap.put("dzlx", type);
        parHashMap.put("tableid", jdid);
        parHashMap.put("tablename", "shop_goods_travelarea_jd");

        HttpParam httpParam = new HttpParam("http://api.example/zxxt-front/Comments.action", true);
        // Each click creates a new task and stores it in the field that onLoadFinish compares
        // against.
        clickZamOrBadHttpTask = new HttpTask(this, this);
        httpParam.setParams(parHashMap);
        clickZamOrBadHttpTask.execute(httpParam);
    }

    /**
     * 请求景点数据
     */
    private void getViewjdinfo() {
        HashMap<String, String> parHashMap = new HashMap<String, String>();
        parHashMap = CommonDataUtil.getCommonParams(this, parHashMap);
        parHashMap.put("getViewjdappinfo", "");
        parHashMap.put("id", jdid);
        parHashMap.put("userid", SharedPreferencesUtil.getUserId(this));

        HttpParam httpParam = new HttpParam("http://api.example/zxxt-front/Shopgoodstravelarea.action", true);
        getViewjdinfoHttpTask = new HttpTask(this, this);
        httpParam.setParams(parHashMap);
        getViewjdinfoHttpTask.execute(httpParam);
        // The loading dialog opens after the request starts and is closed at the top of
        // onLoadFinish.
        pd.loadDialog();
    }

    @Override
    public void onLoadFinish(HttpTask task, HttpResult result) {
        // The dialog is removed before any check, so it also closes when the result is null or
        // empty, and after vote replies.
        pd.removeDialog();
        if (result != null) {
            DebugUtils.E(TAG, result.getData());
        }
        // Replies that are missing, empty or arrive once the activity is finishing are ignored, so
        // a closing screen's views are not touched.
        if (result != null && !StringUtil.isEmpty(result.getData()) && this != null && !SpotDetailActivity.this.isFinishing()) {
            try {
                JSONObject jsonObject = new JSONObject(result.getData());
                // The whole reply object is mapped by Gson onto a new ShopSpot, a local that
                // shadows the field taken from the intent.
                if (task == getViewjdinfoHttpTask) {
                    ShopSpot shopSpot = new Gson().fromJson(jsonObject.toString(), ShopSpot.class);
                    if (shopSpot != null) {
                        initSpot(shopSpot);
                    }
                }
                if (task == clickZamOrBadHttpTask) {
                    // Result "1" shows the vote as set and "2" as cleared, and zcnums replaces the
                    // shown count in both cases. Any other result changes nothing on screen. A
                    // missing result or zcnums key throws JSONException, which is only printed.
                    String resultStr = jsonObject.getString("result");
                    zcnums = jsonObject.getString("zcnums");
                    // This is the field set in onClick, not the clickZamOrBad parameter of the
                    // same name.
                    if (type.equals(CLICK_ZAN)) {
                        if ("1".equals(resultStr)) {
                            zambiaImageView.setImageResource(R.mipmap.spot_zambia_press);
                            zambiaTextView.setText(zcnums);
                            zambiaTextView.setTextColor(getResources().getColor(R.color.zambia_press));
                        }
                        if ("2".equals(resultStr)) {
                            zambiaImageView.setImageResource(R.mipmap.spot_zambia_normal);
                            zambiaTextView.setText(zcnums);
                            zambiaTextView.setTextColor(getResources().getColor(R.color.common_text_balck));
                        }
                    }
                    if (type.equals(CLICK_CAI)) {
                        if ("1".equals(resultStr)) {
                            badImageView.setImageResource(R.mipmap.spot_bad_press);
                            badTextView.setText(zcnums);
                            badTextView.setTextColor(getResources().getColor(R.color.bad_press));
                        }
                        if ("2".equals(resultStr)) {
                            badImageView.setImageResource(R.mipmap.spot_bad_normal);
                            badTextView.setText(zcnums);
                            badTextView.setTextColor(getResources().getColor(R.color.common_text_balck));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initSpot(ShopSpot shopSpot) {
        // Fills the header from the fetched spot, then appends summary views to
        // contentLinearLayout in the order the server lists them.
        ImageUtil.downLoadImg(shopSpot.getJdzturl(), jdztImageView);
        nameTextView.setText(shopSpot.getJdmc());
        commentCountTextView.setText("评论" + shopSpot.getJdplnums());

        // A remark is shown only when it is non-empty and does not contain the text "null";
        // otherwise the view keeps its layout visibility.
        if (!StringUtil.isEmpty(shopSpot.getRemark()) && !shopSpot.getRemark().contains("null")) {
            remarkTextView.setText("备注:" + shopSpot.getRemark());
            remarkTextView.setVisibility(View.VISIBLE);
        }

        List<Summary> summaryList = shopSpot.getSummary();

        // One layout params object, full width and content height, is shared by every view added
        // below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Summary type "1" becomes a 14sp black paragraph, "2" a 12sp light gray line, and "3" an
        // image loaded from its content the same way as the header image. Entries with any other
        // type or with empty content add nothing.
        for (int i = 0; i < summaryList.size(); i++) {
            String type = summaryList.get(i).getType();
            String content = summaryList.get(i).getContent();
            if ("1".equals(type) && !StringUtil.isEmpty(content)) {
                TextView tv = new TextView(this);
                tv.setTextColor(getResources().getColor(R.color.common_text_balck));
                tv.setTextSize(14);
                tv.setPadding(25, 5, 25, 5);
                tv.setText(content);
                contentLinearLayout.addView(tv, lp);
            }
            if ("2".equals(type) && !StringUtil.isEmpty(content)) {
                TextView tv = new TextView(this);
                tv.setTextColor(getResources().getColor(R.color.common_text_light_gray));
                tv.setTextSize(12);
                tv.setPadding(20, 10, 10, 10);
                tv.setText(content);
                contentLinearLayout.addView(tv, lp);

            }
            if ("3".equals(type) && !StringUtil.isEmpty(content)) {
                ImageView iv = new ImageView(this);
                iv.setPadding(10, 10, 10, 10);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtil.downLoadImg(content, iv);
                contentLinearLayout.addView(iv, lp);
            }
        }

        //初赞
        if (shopSpot.getIszan()) {
            isZan = true;
            zambiaImageView.setImageResource(R.mipmap.spot_zambia_press);
        } else {
            isZan = false;
            zambiaImageView.setImageResource(R.mipmap.spot_zambia_normal);
        }

        //初踩
        if (shopSpot.getIscai()) {
            isCai = true;
            badImageView.setImageResource(R.mipmap.spot_bad_press);
        } else {
            isCai = false;
            badImageView.setImageResource(R.mipmap.spot_bad_normal);
        }

        // When comments exist, the server's list replaces commentList and reaches the adapter only
        // if it is non-empty; otherwise the no-comment text is shown.
        if (shopSpot.getIshavecomment()) {
            isHaveComment = true;
            noCommentTextView.setVisibility(View.GONE);
            commentList = shopSpot.getCommentlist();
            if (commentList != null && commentList.size() > 0) {
                spotDetailCommentAdapter.resetData(commentList);
                spotDetailCommentAdapter.setData(commentList);
            }
        } else {
            noCommentTextView.setVisibility(View.VISIBLE);
        }
    }
}
