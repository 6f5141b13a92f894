/*
 * Fills home-page activity rows from WsHdDetail: it loads a cover image from a URL, then sets the
 * title and a date block split into day and year-month text. The ll_date lookup is not used after
 * it is assigned.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.widget.LinearLayout;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.model.WsHdDetail;

import java.util.List;

/**
 * 首页Adapter
 */
public class WanshangHomeMianAdapter extends CommonAdapter<WsHdDetail> {

    public WanshangHomeMianAdapter(Context context, List<WsHdDetail> datas) {
        super(context, datas, R.layout.layout_wanshang_homecontent_item);
    }

    @Override
    public void convert(ViewHolder holder, WsHdDetail wsHdDetail) {
        // The image comes from getHdztpurl through the holder's URL loader.
        holder.setImageURL(R.id.iv_picurl, wsHdDetail.getHdztpurl());
        holder.setText(R.id.tv_hdname, wsHdDetail.getHdbt());
        LinearLayout ll_date = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_date);
        // Day and year-month are shown exactly as the model returns them, with no formatting.
        holder.setText(R.id.tv_day, wsHdDetail.getDay());
        holder.setText(R.id.tv_date, wsHdDetail.getYm());
    }
}
