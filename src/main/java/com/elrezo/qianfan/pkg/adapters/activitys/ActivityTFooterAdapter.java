/*
 * Builds the footer rows of an activity detail list and picks a layout from each
 * ActivityFooterModel's footer type. A content row gets an empty container, and showContent fills
 * it in code with titles, paragraphs, images and an optional process list. A notice row gets one
 * text block made from the activity's deadline, reminder, refund note and phone number. Image URLs
 * found while filling content are gathered into urls and urldex, and tapping an image hands them
 * to PhotosActivity through BigImages and IntentActivity. Both handled types inflate a fresh
 * layout on every getView call instead of reusing the incoming view.
 */
package com.elrezo.qianfan.pkg.adapters.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.PhotosActivity;
import com.elrezo.qianfan.pkg.apis.Constants;
import com.elrezo.qianfan.pkg.models.hots.ActivityDetailsModel;
import com.elrezo.qianfan.pkg.models.hots.ActivityFooterModel;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.SysUtil;
import com.tt.runnerlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTFooterAdapter extends BaseAdapter {

    /**
     * Image URLs of the most recently filled content row, in order of appearance; this is the list
     * the photo viewer receives.
     */
    private List<String> urls = new ArrayList<String>();
    /**
     * Maps each image URL to its position in urls; a URL that appears twice keeps the position of
     * its last occurrence, because put overwrites.
     */
    private Map<String,Integer> urldex = new HashMap<String,Integer>();
    private String activityid = "";

    private Context context;
    private List<ActivityFooterModel> footerModels;
    public ActivityTFooterAdapter(Context context, List<ActivityFooterModel> footerModels) {
        this.context = context;
        this.footerModels = footerModels;

        // A null or empty list is swapped for the adapter's own list, so getCount and replaceAll
        // never see null. A non-empty list is kept as the same object, so replaceAll later clears
        // and refills the caller's list.
        if (ArrayUtil.isEmptyList(this.footerModels)) {
            this.footerModels = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return this.footerModels.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        // Rows are chosen by position. The switch handles only the content and notice types; any
        // other type returns the incoming convertView unchanged.
        ActivityFooterModel footerModel = this.footerModels.get(i);
        switch (footerModel.getFooterType()){
            case ACTIVITYCONTENT:    //活动内容
                // Because a new layout is inflated each time, showContent always starts from an
                // empty container and content views are not appended twice when the list rebinds.
                view = LayoutInflater.from(context).inflate(R.layout.layout_activitycontent_item,null);
                final ActivityDetailsModel activityDetailsModel = footerModel.getActivityDetailsModel();
                activityid = activityDetailsModel.getData().getId();
                ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
                showContent((LinearLayout) view.findViewById(R.id.ll_content),activityDetailsModel.getData().getContent(),activityDetailsModel.getData().getProcess());
                break;
            case NOTICE:      //活动注意事项
                view = LayoutInflater.from(context).inflate(R.layout.layout_notice_item,null);
                tv_notice = (TextView) view.findViewById(R.id.tv_noticesss);
                ActivityDetailsModel detailsModel = footerModel.getActivityDetailsModel();

                String guize = "";
                // The refund note is used only when non-empty; otherwise its line in the notice
                // stays blank.
                if (!StringUtil.isEmpty(detailsModel.getData().getRefundDescr())){
                    guize =detailsModel.getData().getRefundDescr();
                }


                // Built by string concatenation, so a null end time, reminder or phone number
                // shows as the text "null".
                tv_notice.setText("报名截止时间:"+detailsModel.getData().getEndTime()+"\n"+detailsModel.getData().getReminder()+"\n"+guize+"\n如需预约和其他疑问请来电:"+detailsModel.getData().getTelphone());
                // Adds 2 pixels of extra spacing on top of a 1.5 line-height multiplier.
                tv_notice.setLineSpacing(2,1.5f);


                break;
        }
        return view;
    }

    /**
     * Holds the content container of the most recently inflated content row.
     */
    private LinearLayout ll_content;
    /**
     * Walks the content items in order and adds views by type: "1" is a title with an underline,
     * "2" a paragraph, "3" a tappable image, and any other type adds nothing. The process steps
     * come after that. Each call resets urls and urldex, so they describe only the content row
     * filled last.
     */
    private void showContent( LinearLayout linearLayout,List<ActivityDetailsModel.DataEntity.ContentEntity> infomodel,List<ActivityDetailsModel.DataEntity.ProcessEntity> flowmodel){

        urls  = new ArrayList<String>();
        urldex = new HashMap<String, Integer>();
        // Counts image items only, so it always equals each image's index in urls.
        int ii = 0;

        for (ActivityDetailsModel.DataEntity.ContentEntity item : infomodel) {

            String itemtype = item.getType();


            // Title: a 10-pixel spacer, then a centered vertical block of 16sp text over a 5-pixel
            // coloured bar, then another spacer.
            if ("1".equals(itemtype)){//类型标题

                TextView textView_space = new TextView(context);
                textView_space.setHeight(10);

                linearLayout.addView(textView_space);   //显示   空白行

                LinearLayout lview = new LinearLayout(context);
                lview.setOrientation(LinearLayout.VERTICAL);
                lview.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(context);
                textView.setLayoutParams(layoutParams);
                textView.setText(item.getContent());
                textView.setTextSize(16);
                textView.setPadding(10,10,10,10);
                textView.setTextColor(context.getResources().getColor(R.color.color_32));


                lview.addView(textView);



                //设置定义宽度的横线
                TextView lineview = new TextView(context);
                lineview.setWidth(textView.getWidth());
                lineview.setHeight(5);
                lineview.setBackgroundColor(context.getResources().getColor(R.color.color_84));

                lview.addView(lineview);

                //显示文字
                linearLayout.addView(lview,layoutParams);

                //设置结尾空行
                TextView textView_space2 = new TextView(context);
                textView_space2.setHeight(10);

                linearLayout.addView(textView_space2);   //显示   空白行



            }else if ("2".equals(itemtype)){  //类型段落
                // Paragraph: 14sp text with 10-pixel spacers above and below.
                TextView textView_space = new TextView(context);
                textView_space.setHeight(10);

                linearLayout.addView(textView_space);   //显示   空白行

                TextView textView = new TextView(context);
                textView.setText(item.getContent());
                textView.setLineSpacing(2,1.5f);   //设置行间距为 1.5倍
                textView.setTextSize(14);
                textView.setPadding(0,10,0,10);
                textView.setWidth(linearLayout.getWidth());
                textView.setTextColor(context.getResources().getColor(R.color.color_84));

                linearLayout.addView(textView);   //显示段落

                //设置结尾空行
                TextView textView_space2 = new TextView(context);
                textView_space2.setHeight(10);

                linearLayout.addView(textView_space2);   //显示   空白行

            }else if ("3".equals(itemtype)){  //类型图片

                //添加图片
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundColor(context.getResources().getColor(R.color.runner_whirte));

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                imageView.setLayoutParams(params);
                imageView.setMinimumWidth(ViewGroup.LayoutParams.MATCH_PARENT);


                linearLayout.addView(imageView);


                int mScreenWidth = SysUtil.getDisplayMetrics().widthPixels;    //屏幕的长宽
                int mScreenWidthn = SysUtil.getDisplayMetrics().widthPixels;    //屏幕的长宽
                String tempurl = ""+item.getContent();
                int weight = QiniuCropUtil.getUrlWeight(tempurl);//获取图片url的宽
                // The integer division happens before the cast to double. With a 1080-pixel
                // screen, a reported width of 750 gives scale 1.0 and a width of 1200 gives 0.0. A
                // width of 0 throws ArithmeticException.
                double scale = mScreenWidthn/weight;
                int heightn = (int) (QiniuCropUtil.getUrlHeight(tempurl)*scale); //获取图片url的高
                LogUtil.e("url=========weight",mScreenWidthn+"");
                LogUtil.e("url=========height",heightn+"");

                // Drops any query string so the crop parameters from setWidthAndWrap are the only
                // ones on the request; urls still stores the full original string.
                if (tempurl.contains("?")){
                    tempurl = tempurl.substring(0,tempurl.indexOf("?"));
                }



                urls.add(item.getContent());
                // Keyed by the original content string, the same key the click handler looks up.
                urldex.put(item.getContent(),ii);
                ii++;
                LogUtil.e("url=========",tempurl);
                int leftMargin = (int) context.getResources().getDimension(R.dimen.ad_margin);
                // The requested width is the screen width minus the ad_margin dimension, with
                // screens 1080 pixels or wider treated as 720. A 1440 screen and a 720 screen
                // therefore both ask for 720 minus the margin.
                if (mScreenWidth>=1080){
                    mScreenWidth=720;
                }
                // The tag lets content-image loads be paused or cancelled together. RGB_565 uses 2
                // bytes per pixel instead of the 4 bytes of ARGB_8888. An OutOfMemoryError during
                // the call is caught, so the rest of the content is still built.
                try {
                    GlideImageLoad.getPicasso(context)
                            .load(tempurl+QiniuCropUtil.setWidthAndWrap((mScreenWidth-leftMargin)))
                            .tag(Constants.contentpicssotag)
                            .placeholder(R.mipmap.defualt_faild)
                            .error(R.mipmap.defualt_faild).config(Bitmap.Config.RGB_565)
                            .into(imageView);
                }catch (OutOfMemoryError error){
                    error.printStackTrace();
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty content shows a toast instead of opening the viewer. The handler
                        // reads the urls and urldex fields at tap time, so it opens the lists from
                        // the latest showContent call, at the index of this URL's last occurrence.
                        if (StringUtil.isEmpty(item.getContent())){
                            ToastUtil.showToast(context,"找不到图片资源");
                            return;
                        }
                        BigImages(urls,urldex.get(item.getContent()));
                    }
                });


            }
        }

        // The process section appears only when flowmodel is non-null; a non-null empty list still
        // shows the heading.
        if (flowmodel!=null){
            TextView textView_list = new TextView(context); //活动流程 文本
            textView_list.setText("活动流程");

            textView_list.setTextSize(20);
            textView_list.setPadding(0,0,0,0);
            textView_list.setTextColor(context.getResources().getColor(R.color.color_32));

            linearLayout.addView(textView_list);   //显示流程 文本

            for (ActivityDetailsModel.DataEntity.ProcessEntity item : flowmodel) {
                //设置活动流程
                TextView textView = new TextView(context);
                textView.setText(item.getContent());
                // Adds 1.5 pixels of extra spacing on top of a 1.2 line-height multiplier.
                textView.setLineSpacing(1.5f,1.2f);   //设置行间距为 1.2倍
                textView.setTextSize(14);
                textView.setWidth(linearLayout.getWidth());
                textView.setTextColor(context.getResources().getColor(R.color.color_84));
                textView.setPadding(0,0,0,0);
                linearLayout.addView(textView);   //显示文字流程
            }
        }
    }

    //替换数据源
    public void replaceAll(List<ActivityFooterModel> elem){
        // Clears and refills the list held since construction, then notifies the list so getView
        // rebuilds every row; elem must be non-null because addAll rejects null.
        footerModels.clear();
        footerModels.addAll(elem);
        notifyDataSetChanged();
    }
    /**查看大图*/
    public void BigImages(List<String> urls,int index){
        // The cast requires urls to be an ArrayList, which the field always is.
        Bundle bd = new Bundle();
        bd.putInt(PhotosActivity.urlindex,index);

        bd.putStringArrayList(PhotosActivity.urlkey, (ArrayList<String>) urls);
        IntentActivity(PhotosActivity.class,bd);
    }
    public void IntentActivity(Class clz, Bundle bd){
        // No new-task flag is added, so context is expected to be an Activity.
        Intent intent = new Intent(context,clz);
        if (bd!=null){
            intent.putExtras(bd);
        }
        context.startActivity(intent);
    }


    /**
     * Holds the notice TextView of the most recently inflated notice row.
     */
    private TextView tv_notice;
}
