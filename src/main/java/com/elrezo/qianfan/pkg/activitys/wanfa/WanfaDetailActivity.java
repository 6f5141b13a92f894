/*
 * Shows the details of one play, from one of two sources. With an id in WANFA_DETAIL it fetches a
 * WanfaDetail over the network; otherwise it previews a serialized EditPlay whose images are local
 * file paths. Init runs initView, which binds views and click listeners and disables sharing, and
 * then initData, which picks the source. Both initialize overloads fill the same header views and
 * append content rows to mLayoutConcrete, with images scaled to 80% of the screen width.
 * mWanfaDetail is set only by a successful network load, and share, like and comment all do
 * nothing while it is null. ShareSDK is initialized in initData and stopped in onDestroy.
 */
package com.elrezo.qianfan.pkg.activitys.wanfa;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BaseActivity;
import com.elrezo.qianfan.pkg.activitys.search.PinglunActivity;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.model.WanfaDetail;
import com.elrezo.qianfan.pkg.model.ZanRes;
import com.elrezo.qianfan.pkg.model.activity.Content;
import com.elrezo.qianfan.pkg.model.wanfa.EditPlay;
import com.elrezo.qianfan.pkg.model.wanfa.Wfnr;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 玩法详情
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class WanfaDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key holding the play id string; when it is missing or empty, the activity reads
     * WANFA_EDIT instead.
     */
    public static final String WANFA_DETAIL = "WANFA_DETAIL";
    /**
     * Intent extra key holding a serializable EditPlay, used for the local preview.
     */
    public static final String WANFA_EDIT = "WANFA_EDIT";
    private ImageView mIvPeplenum;
    private TextView mTvPeplenum;
    private ImageView mIvWhzhf;
    private TextView mTvWhzhf;
    private ImageView mIvWfrq;
    private TextView mTvWfrq;
    private LinearLayout mLayoutZan;
    private CheckBox mCbZan;
    private TextView mTvZan;
    private LinearLayout mLayoutPinglun;
    private CheckBox mCbPinglun;
    private TextView mTvPinglun;
    private TextView mTvLocation;
    private LinearLayout mLayoutConcrete;
    private ImageView mIvHdzt;
    private TextView mTvWfbq;
    private CircleImageView mYktx;
    private TextView mTvYkxx;
    private TextView mTvWfbt;
    /**
     * Non-null only after a network response with a non-null id; share, like and comment all check
     * it first.
     */
    private WanfaDetail mWanfaDetail;
    private TextView mTvShare;
    /**
     * Screen width in pixels, set in initData before any content is built; image rows use 80% of
     * it.
     */
    private int mWidth;
    private TitleView title_bar;
    private ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_wanfa_detail);
    }

    @Override
    protected void onDestroy() {
        // Releases the ShareSDK instance that initData starts.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public void Init() {
        super.Init();
        // initView must run first, because initData and its callbacks write into the views that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        mWidth = point.x;

        // 初始化ShareSDK
        ShareSDK.initSDK(this);

        // 获取玩法id
        String playid = getIntent().getStringExtra(WANFA_DETAIL);

        // A missing id and an empty id both count as coming from the edit screen.
        if (playid == null || playid.isEmpty()) { // 从编辑页面过来
            EditPlay editPlay = (EditPlay) getIntent().getSerializableExtra(WANFA_EDIT);
            if (editPlay != null)
                initialize(editPlay);
        } else { // 从详情列表页过来
            // Asynchronous; the views are filled later in onSuccess. Errors are ignored, so the
            // page stays unfilled.
            NetUtil.getWanfaDetail(playid, new INetCallback<WanfaDetail>() {
                @Override
                public void onSuccess(WanfaDetail wanfaDetail) {

                    // A response without an id is dropped, which leaves mWanfaDetail null and the
                    // action buttons inert.
                    if (wanfaDetail.getId() != null) {
                        mWanfaDetail = wanfaDetail;
                        initialize(mWanfaDetail);
                    }
                }

                @Override
                public void onError(String msg) {

                }
            });
        }

    }

    /**
     * 初始化本地数据
     *
     * @param editPlay
     */
    private void initialize(EditPlay editPlay) {

        String hdztUrl = editPlay.getWfzturl();
        if (hdztUrl != null && !hdztUrl.isEmpty()) {
            // Here the URL is a local file path, decoded with downsampling by getBitmapFromSD.
            Bitmap bitmap = getBitmapFromSD(hdztUrl);
            mIvHdzt.setImageBitmap(bitmap);
        }

        mTvWfbt.setText(editPlay.getWfbt());
        mTvLocation.setText(editPlay.getPlayarea());
        mTvWfbq.setText(editPlay.getWffzbq());
        mTvWfrq.setText(editPlay.getWfrq());
        mTvWhzhf.setText(editPlay.getWhzhf());
        mTvPeplenum.setText(editPlay.getPeplenum());

        List<Wfnr> wfnrList = editPlay.getWfnrlist();

        showWfnrs(mLayoutConcrete, wfnrList);

        // Only the count TextViews are disabled; the like check box and the comment layout still
        // take clicks, and those do nothing because mWanfaDetail is null.
        mTvZan.setEnabled(false);
        mTvPinglun.setEnabled(false);
    }

    /**
     * 初始化网络数据
     *
     * @param wanfaDetail
     */
    private void initialize(WanfaDetail wanfaDetail) {

        // initView disabled sharing, so it becomes available only once network data arrives.
        mTvShare.setEnabled(true);

        // 互动主图
        String hdzt = wanfaDetail.getWfzturl();
        // Assumes a non-null URL; an empty one leaves the header image untouched, and a non-empty
        // one is loaded asynchronously by Universal Image Loader.
        if (!hdzt.isEmpty()) {
            ImageLoader.getInstance().displayImage(hdzt, mIvHdzt);
        }

        mTvWfbt.setText(wanfaDetail.getWfbt());

        // 活动地点
        mTvLocation.setText(wanfaDetail.getPlayarea());

        mTvWfbq.setText(wanfaDetail.getWffzbq());

        // 头像
        ImageLoader.getInstance().displayImage(wanfaDetail.getYktxurl(), mYktx);
        mTvYkxx.setText(wanfaDetail.getCreateuser());

        mTvWfrq.setText(wanfaDetail.getWfrq());
        mTvWhzhf.setText(wanfaDetail.getWhzhf());
        mTvPeplenum.setText(wanfaDetail.getPeplenum());

        // 互动内容
        List<Content> wfnrList = wanfaDetail.getWfnr();
        showContent(mLayoutConcrete, wfnrList);

        mTvZan.setText(wanfaDetail.getZannum());
        mTvPinglun.setText(wanfaDetail.getPlnum());

    }

    /**
     * 展示玩法内容
     *
     * @param wfnrs
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void showWfnrs(LinearLayout linearLayout, List<Wfnr> wfnrs) {

        // For each entry, rows are appended in order: title, then description, then picture; each
        // part is skipped when empty.
        for (Wfnr wfnr : wfnrs) {

            String title = wfnr.getTitle();
            // Title and description are checked only for emptiness, so they must be non-null.
            if (!title.isEmpty()) {
                addTitle(linearLayout, title);
            }

            String desc = wfnr.getDesc();
            if (!desc.isEmpty()) {
                addDesc(linearLayout, desc);
            }

            String picUrl = wfnr.getPic();
            if (picUrl != null && !picUrl.isEmpty()) {
                TextView textView = new TextView(this);
                // The picture becomes the background of a TextView. Its width comes from the
                // container's width, but its height is computed from the screen width below.
                int width = (int) (linearLayout.getWidth() * 0.8);
                textView.setWidth(width);
                TextView textView2 = new TextView(this);

                // A blank 30px view below each picture acts as a spacer.
                textView2.setHeight(30);
                linearLayout.addView(textView);
                linearLayout.addView(textView2);

                // 从SD卡获取图片
                Bitmap bitmap = getBitmapFromSD(picUrl);

                int realWidth = bitmap.getWidth();
                int realHeight = bitmap.getHeight();

                int w = (int) (mWidth * 0.8);

                // Keeps the aspect ratio. Example: with mWidth 1080, w is 864; a 400x300 bitmap
                // gives 864*300/400 = 648. Downsampling shrinks both sides alike, so the ratio
                // holds.
                int viewHeight = w * realHeight / realWidth;

                textView.setHeight(viewHeight);

                textView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private Bitmap getBitmapFromSD(String filePath) {
        // 从SD卡获取图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        int realHeight = point.y;
        int realWidth = point.x;
        // Integer ratios. Example: a 4000x3000 file on a 1080x1920 screen gives scaleX 3 and
        // scaleY 1, so the first branch picks 3. A 2000x1000 file gives 1 and 0, so neither branch
        // matches and scale stays 1. Downsampling happens only when both sides reach the screen
        // size, and then the larger ratio is used.
        int scaleX = width / realWidth;
        int scaleY = height / realHeight;

        int scale = 1;

        if (scaleX >= scaleY && scaleY >= 1) {
            scale = scaleX;
        }

        if (scaleX < scaleY && scaleX >= 1) {
            scale = scaleY;
        }
        options.inJustDecodeBounds = false;
        // BitmapFactory rounds inSampleSize down to a power of two, so a scale of 3 decodes at 1/2
        // size.
        options.inSampleSize = scale;

        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 展示互动内容
     *
     * @param linearLayout
     * @param contents
     */
    private void showContent(LinearLayout linearLayout, List<Content> contents) {

        // Type codes: "1" adds a title, "2" adds a description, "3" treats the content as an image
        // URL. Any other type adds nothing.
        for (Content content : contents) {
            String type = content.getType();

            if ("1".equals(type)) {
                addTitle(linearLayout, content.getContent());
            } else if ("2".equals(type)) {
                addDesc(linearLayout, content.getContent());
            } else if ("3".equals(type)) {

                // Declared final so the loader callback can size this view once the bitmap
                // arrives.
                final TextView textView = new TextView(this);
                textView.setWidth((int) (mWidth * 0.8));
                TextView textView2 = new TextView(this);

                textView2.setHeight(30);
                linearLayout.addView(textView);
                linearLayout.addView(textView2);

                // Loads asynchronously. Until onLoadingComplete runs, the image row has only its
                // width. A failed or cancelled load leaves it that way.
                ImageLoader.getInstance().loadImage(content.getContent(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        int realWidth = bitmap.getWidth();
                        int realHeight = bitmap.getHeight();

                        int w = (int) (mWidth * 0.8);

                        // Same sizing as showWfnrs: w = 80% of the screen width, and the height
                        // keeps the bitmap's aspect ratio.
                        int viewHeight = w * realHeight / realWidth;

                        textView.setHeight(viewHeight);

                        textView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

            }
        }
    }

    /**
     * Appends a 20sp heading with 20px of top padding, followed by a 10px spacer view.
     */
    private void addTitle(LinearLayout linearLayout, String content) {

        TextView textView = new TextView(this);
        textView.setText(content);
        textView.setTextSize(20);
        textView.setPadding(0, 20, 0, 0);
        textView.setWidth(linearLayout.getWidth());
        linearLayout.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setHeight(10);
        linearLayout.addView(textView2);
    }

    /**
     * Appends body text at 16sp with 1.5px of extra line spacing and a 1.2 multiplier, followed by
     * a 20px spacer view.
     */
    private void addDesc(LinearLayout linearLayout, String desc) {
        TextView textView = new TextView(this);
        textView.setText(desc);
        textView.setLineSpacing(1.5f, 1.2f);
        textView.setTextSize(16);
        textView.setWidth(linearLayout.getWidth());
        textView.setTextColor(getResources().getColor(R.color.home_text_no));
        textView.setPadding(0, 20, 0, 0);
        linearLayout.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setHeight(20);
        linearLayout.addView(textView2);
    }

    private void initView() {
        title_bar = (com.elrezo.qianfan.pkg.customs.TitleView) findViewById(R.id.title_bar);
        title_bar.setTitlename("玩法详情");
        title_bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mIvHdzt = (ImageView) findViewById(R.id.iv_hdzt);
        mTvWfbt = (TextView) findViewById(R.id.tv_wfbt);
        mTvYkxx = (TextView) findViewById(R.id.tv_ykxx);
        mYktx = (CircleImageView) findViewById(R.id.yktx);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mTvWfbq = (TextView) findViewById(R.id.tv_wfbq);
        mIvWfrq = (ImageView) findViewById(R.id.iv_wfrq);
        mTvWfrq = (TextView) findViewById(R.id.tv_wfrq);
        mIvWhzhf = (ImageView) findViewById(R.id.iv_whzhf);
        mTvWhzhf = (TextView) findViewById(R.id.tv_whzhf);
        mIvPeplenum = (ImageView) findViewById(R.id.iv_peplenum);
        mTvPeplenum = (TextView) findViewById(R.id.tv_peplenum);
        mLayoutConcrete = (LinearLayout) findViewById(R.id.layout_concrete);
        mLayoutZan = (LinearLayout) findViewById(R.id.layout_zan);
        mCbZan = (CheckBox) findViewById(R.id.cb_zan);
        mTvZan = (TextView) findViewById(R.id.tv_zan);
        mLayoutPinglun = (LinearLayout) findViewById(R.id.layout_pinglun);
        mCbPinglun = (CheckBox) findViewById(R.id.cb_pinglun);
        mTvPinglun = (TextView) findViewById(R.id.tv_pinglun);

        // mLayoutZan gets no listener, so only the check box triggers a like. Both the comment
        // layout and its check box open the comments.
        mTvShare.setOnClickListener(this);
        mCbZan.setOnClickListener(this);
        mLayoutPinglun.setOnClickListener(this);
        mCbPinglun.setOnClickListener(this);

        // Stays disabled until a network detail arrives in initialize(WanfaDetail).
        mTvShare.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                // 分享
                if (mWanfaDetail != null) {
                    showShare(mWanfaDetail);
                }
                break;
            case R.id.cb_zan:
                getZan();
                break;
            case R.id.cb_pinglun:
                gotoPinglun();
                break;
            case R.id.layout_pinglun:
                gotoPinglun();
                break;
        }
    }

    /**
     * 点赞
     */
    private void getZan() {

        // Needs the network-loaded detail with a non-empty id; otherwise the click is ignored.
        if (mWanfaDetail != null) {
            final String id = mWanfaDetail.getId();
            if (id != null && !id.isEmpty()) {
                NetUtil.getZan("1", id, "shop_wjwf", new INetCallback<ZanRes>() {
                    @Override
                    public void onSuccess(ZanRes zanRes) {
                        String result = zanRes.getResult();
                        // "1" means liked and "2" means unliked; in both cases the new count comes
                        // from the response. The check box toggles itself on click and is never
                        // reverted, including on error or on any other result.
                        if ("1".equals(result)) {
                            // 点赞成功
                            mTvZan.setText(zanRes.getZcnums());
                            ToastUtils.T(WanfaDetailActivity.this, "点赞成功");
                        } else if ("2".equals(result)) {
                            // 取消点赞成功
                            mTvZan.setText(zanRes.getZcnums());
                            ToastUtils.T(WanfaDetailActivity.this, "取消赞成功");
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
            }
        }
    }

    /**
     * 跳转到评论页
     */
    private void gotoPinglun() {
        if (mWanfaDetail != null) {

            String id = mWanfaDetail.getId();
            if (id != null && !id.isEmpty()) {
                Bundle bundle = new Bundle();
                // Passes the id and a fixed type as extras through the base class's
                // IntentActivity.
                bundle.putString("PINGLUN_ID", id);
                bundle.putString("PINGLUN_TYPE", "wanfa");
                IntentActivity(PinglunActivity.class, bundle);
            }
        }

    }

    /**
     * 显示分享菜单
     *
     * @param wanfaDetail
     */
    private void showShare(WanfaDetail wanfaDetail) {
        // Builds the share menu: the title is the play title, the shared link is the main image
        // URL, and the title link and text are empty.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(wanfaDetail.getWfbt());
        // titleUrl是标题的网络链接
        oks.setTitleUrl("");
        // text是分享文本
        oks.setText("");
        // 分享链接
        oks.setUrl(wanfaDetail.getWfzturl());
        // 启动分享GUI
        oks.show(this);
    }

}
