/*
 * Lays out each HotActivityTagsModel as a tile one fifth of the screen wide and 70 dp tall. Each
 * tile shows the tag icon, loaded through GlideImageLoad's Picasso with the default avatar as
 * placeholder, and the tag name. Clicks on a tile go to an optional TAdapteronClickListener with
 * the tile view, item and position. getIntentTags converts the adapter's current data into
 * BiaoQianFeiLeiModel objects of id and name.
 */
package com.elrezo.qianfan.pkg.adapters.hots;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.HotActivityTagsModel;
import com.elrezo.qianfan.pkg.models.hots.BiaoQianFeiLeiModel;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.SysUtil;

import java.util.ArrayList;
import java.util.List;

public class HotTuijieRecyclerViewAdapter extends CommonRecyclerAdapter<HotActivityTagsModel> {
    /**
     * Checked at bind time, so rows bound before a listener is set keep no click handler until
     * they are bound again.
     */
    private TAdapteronClickListener<HotActivityTagsModel> mOnItemClickLitener;

    public void setOnItemClickLitener(TAdapteronClickListener<HotActivityTagsModel> mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public HotTuijieRecyclerViewAdapter(Context context, List<HotActivityTagsModel> datas) {
        super(context, R.layout.layout_tuijie_page, datas);
    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, final HotActivityTagsModel item, final int position) {
        ImageView tuijian_imageButton = helper.retrieveView(R.id.tuijian_imageButton);
        LogUtil.e("bqurl", item.getTagbqurl());
        GlideImageLoad.getPicasso(context).load(item.getTagbqurl()).placeholder(R.mipmap.default_avatar_l).into(tuijian_imageButton);
        helper.setText(R.id.tv_hotel, item.getTagbqname());
        final View view = helper.getView();
        // The MATCH_PARENT and WRAP_CONTENT passed here are immediately replaced by explicit width
        // and height below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        int width = SysUtil.getDisplayMetrics().widthPixels;//屏幕宽度
        int height = StringUtil.dip2px(context, 70);
        layoutParams.height = height;
        // Integer division of the screen width, e.g. 1080 px gives 216 px per tile; any remainder
        // pixels are dropped.
        layoutParams.width = width / 5;
        view.setLayoutParams(layoutParams);
        //点击事件的处理
        if (mOnItemClickLitener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound, not re-read at click
                    // time.
                    mOnItemClickLitener.AdapterOnclickListener(view, item, position);
                }
            });
        }
    }


    /**
     * Copies tag id and tag name in adapter order, and returns an empty list when
     * ArrayUtil.isEmptyList reports no data.
     */
    public List<BiaoQianFeiLeiModel> getIntentTags() {
        List<BiaoQianFeiLeiModel> listdata = new ArrayList<>();
        if (!ArrayUtil.isEmptyList(data)) {
            for (HotActivityTagsModel model : data) {
                BiaoQianFeiLeiModel bd = new BiaoQianFeiLeiModel();
                bd.setTagid(model.getTagsid());
                bd.setTagname(model.getTagbqname());
                listdata.add(bd);
            }
        }
        return listdata;
    }

}
