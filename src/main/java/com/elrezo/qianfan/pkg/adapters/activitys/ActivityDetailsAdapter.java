/*
 * Renders an activity's detail page as a single list row: onUpdate clears the row's container,
 * adds a header built from the business (logo, name, description, follow checkbox), then appends
 * text and image blocks from the content list and an optional process section. Follow clicks go to
 * an externally set listener after a login check. Image clicks gather the type-3 URLs and open the
 * photo viewer at the tapped image's position. The guanzhu field holds the follow flag last read
 * from the model and is shared by the header builder and its click handler.
 */
package com.elrezo.qianfan.pkg.adapters.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.PhotosActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.hots.ActivityDetailsModel;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.meg7.widget.CircleImageView;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.SysUtil;
import com.tt.runnerlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：活动底部 item
 */

public class ActivityDetailsAdapter extends CommonAdapter<ActivityDetailsModel> {

    /**
     * Follow flag as a string, where "1" means followed. It is reassigned from the model each time
     * the header is built and each time the follow checkbox is clicked.
     */
    private String guanzhu = "0";//0 未关注 1  关注
    /**
     * Receives follow-checkbox clicks. It must be set through settAdapteronClickListener before a
     * logged-in user clicks follow, since the handler calls it without a null check.
     */
    private TAdapteronClickListener tAdapteronClickListener;
    private CircleImageView iv_header;
    /**
     * Row container that onUpdate empties and refills on each bind.
     */
    private LinearLayout ll_content;

    public ActivityDetailsAdapter(Context context, List<ActivityDetailsModel> data) {
        super(context, R.layout.layout_activitycontent_item, data);

    }

    @Override
    public int getCount() {
        // Reports one row regardless of how many models the list holds, so the whole detail page
        // is one row.
        return 1;
    }

    public void settAdapteronClickListener(TAdapteronClickListener tAdapteronClickListener) {
        this.tAdapteronClickListener = tAdapteronClickListener;
    }

    @Override
    public void onUpdate(BaseAdapterHelper baseAdapterHelper, ActivityDetailsModel s, int i) {


        ll_content = baseAdapterHelper.retrieveView(R.id.ll_content);
        // Clearing first matters because onUpdate adds views on every bind; without it a rebind
        // would stack a second header and content below the first.
        ll_content.removeAllViews();

        // Header goes in before the content, so the business block always sits on top.
        ll_content.addView(getShopHeaderView(s));

        showContent(ll_content, s.getData().getContent(),s.getData().getProcess());


    }

    /**
     * Inflates the header with no parent, fills in the logo, name and description, and sets the
     * follow checkbox from the model's isFollow flag.
     */
    public View getShopHeaderView(final ActivityDetailsModel s) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_activitysshop_view, null);
        final CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.tv_header);
        final CheckBox btn_guanzhu = (CheckBox) view.findViewById(R.id.btn_guanzhu);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        String url = s.getData().getBusiness().getLogo();

        // An empty logo URL skips the load and leaves the image view as it is.
        if (!StringUtil.isEmpty(url)) {
            GlideImageLoad.getPicasso(context).load(url).into(circleImageView);
        }

        tv_title.setText(s.getData().getBusiness().getName()+"");
        tv_content.setText(s.getData().getBusiness().getDes()+"");

        guanzhu = s.getData().getBusiness().getIsFollow();

        // Any value other than "1", such as "0", shows as not followed.
        if (guanzhu.equals("1")) {
            btn_guanzhu.setChecked(true);
        } else {
            btn_guanzhu.setChecked(false);
        }

        btn_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Userinfo userinfo = new Userinfo(context);
                // Logged-out users get the box forced back to unchecked, which undoes the toggle
                // the click itself made, and are sent to the login screen instead.
                if (!userinfo.getOnline()) {
                    btn_guanzhu.setChecked(false);
                    IntentActivity(Login_Activity.class, null);
                    return;
                }
                // Reads the model rather than the widget and sets the box to the opposite of the
                // stored flag: "1" gives unchecked (unfollow) and "0" gives checked (follow). The
                // model isn't changed here, so without an update elsewhere a second click asks for
                // the same state again.
                guanzhu = s.getData().getBusiness().getIsFollow();

                if (guanzhu.equals("1")) {
                    btn_guanzhu.setChecked(false);
                } else {
                    btn_guanzhu.setChecked(true);
                }
                // the footer view's handler stores the new state and sends the follow
                tAdapteronClickListener.AdapterOnclickListener(v, btn_guanzhu.isChecked(), 0);

            }
        });


        return view;

    }

    /**
     * Adds one group of views per content entry by type: "1" is large text, "2" is smaller grey
     * text, "3" is an image, and any other type adds nothing. Each text block sits between two
     * blank TextViews 10 pixels high that act as spacers.
     */
    private void showContent(LinearLayout linearLayout, final List<ActivityDetailsModel.DataEntity.ContentEntity> contents, List<ActivityDetailsModel.DataEntity.ProcessEntity> process) {

        for (final ActivityDetailsModel.DataEntity.ContentEntity content : contents) {

            String type = content.getType();

            if ("1".equals(type)) {
                TextView textViews = new TextView(context);
                textViews.setHeight(10);
                linearLayout.addView(textViews);

                TextView textView = new TextView(context);
                textView.setText(content.getContent());
                textView.setTextSize(18);
                textView.setLineSpacing(5, 2.5f);
                textView.setPadding(0,5,0,5);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayout.addView(textView);

                TextView text = new TextView(context);
                text.setHeight(10);
                linearLayout.addView(text);

            }

            if ("2".equals(type)) {

                TextView textViews = new TextView(context);
                textViews.setHeight(10);
                linearLayout.addView(textViews);

                TextView textView = new TextView(context);
                textView.setText(content.getContent());
                textView.setLineSpacing(5, 2.5f);
                textView.setTextSize(13);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextColor(context.getResources().getColor(R.color.color_84));
                linearLayout.addView(textView);

                TextView text = new TextView(context);
                text.setHeight(10);
                linearLayout.addView(text);

            }

            if ("3".equals(type)) {
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundColor(context.getResources().getColor(R.color.runner_whirte));
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The minimum size from the dimens keeps the white image view taking up space
                // before the picture arrives.
                imageView.setMinimumWidth((int) context.getResources().getDimension(R.dimen.app_bar_height));
                imageView.setMinimumHeight((int) context.getResources().getDimension(R.dimen.app_bar_height2));
                linearLayout.addView(imageView);
                String tempurl = content.getContent();
                int mScreenWidth = SysUtil.getDisplayMetrics().widthPixels;
                // 去掉原有参数，再拼接按屏幕宽度裁剪的参数
                if (tempurl.contains("?")) {
                    // Only the part before the first '?' is kept, so ".../a.jpg?x=1" becomes
                    // ".../a.jpg".
                    tempurl = tempurl.substring(0, tempurl.indexOf("?"));
                }
                LogUtil.e("url=========", tempurl);
                int margin = (int) context.getResources().getDimension(R.dimen.ad_margin);



                // Requests a crop for the screen width minus ad_margin; for example, a 1080 px
                // screen with a 40 px margin gives 1040.
                GlideImageLoad.getPicasso(context).load(tempurl + QiniuCropUtil.setWidthAndWrap(mScreenWidth - margin)).into(imageView);

                // The viewer gets all type-3 URLs, and its index comes from getPicsMap keyed by
                // this entry's untrimmed URL. For example, contents [3:a, 1:text, 3:b] give the
                // list [a, b] and the map {a:0, b:1}, so tapping b opens at 1.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the original content string, not the trimmed URL, and shows a
                        // toast when it is empty.
                        if (StringUtil.isEmpty(content.getContent())) {
                            ToastUtil.showToast(context, "找不到图片资源");
                        } else {

                            //  打开图片浏览
                            BigImages(getPicsList(contents), getPicsMap(contents).get(content.getContent()));

                        }
                    }
                });
            }
        }

        // Added only when the list is non-null: an orange heading, then one grey 16sp TextView per
        // step. An empty list still shows the heading.
        if(process != null){
            TextView textView = new TextView(context);
            textView.setText("活动流程");
            textView.setTextSize(20);
            textView.setPadding(0,0,0,0);
            textView.setTextColor(context.getResources().getColor(R.color.orange));
            linearLayout.addView(textView);
            for(ActivityDetailsModel.DataEntity.ProcessEntity entity:process){
                TextView textView__ = new TextView(context);
                textView__.setText(entity.getContent());
                textView__.setLineSpacing(1.5f, 1.2f);
                textView__.setTextSize(16);
                textView__.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView__.setTextColor(context.getResources().getColor(R.color.color_84));
                textView__.setPadding(0,0,0,0);
                linearLayout.addView(textView__);
            }

        }


    }

    /**
     * 获取图片集合
     */
    public List<String> getPicsList(List<ActivityDetailsModel.DataEntity.ContentEntity> contents) {
        // Collects type-3 URLs in content order into an ArrayList, which the cast in BigImages
        // relies on.
        List<String> urls = new ArrayList<>();
        int i = 0;
        for (ActivityDetailsModel.DataEntity.ContentEntity content : contents) {
            if (content.getType().equals("3")) {
                urls.add(content.getContent());
                i++;
            }
        }

        return urls;

    }

    /**
     * 获取图片的索引集合
     */
    public Map<String, Integer> getPicsMap(List<ActivityDetailsModel.DataEntity.ContentEntity> contents) {

        Map<String, Integer> urldex = new HashMap<>();
        int i = 0;

        for (ActivityDetailsModel.DataEntity.ContentEntity content : contents) {
            if (content.getType().equals("3")) {
                // The index i counts only type-3 entries, so values line up with getPicsList
                // positions. A URL that appears twice keeps its last index because put overwrites.
                urldex.put(content.getContent(), i);
                i++;
            }
        }

        return urldex;

    }

    /**
     * 查看大图
     */
    public void BigImages(List<String> urls, int index) {
        Bundle bd = new Bundle();
        bd.putInt(PhotosActivity.urlindex,index);
        // The cast holds for lists built by getPicsList. The viewer reads the index and the list
        // under PhotosActivity's key constants.
        bd.putStringArrayList(PhotosActivity.urlkey, (ArrayList<String>) urls);
        IntentActivity(PhotosActivity.class, bd);
    }




}
