/*
 * Binds Sd items into layout_shaidan_item rows through CommonAdapter's convert callback, setting
 * title, text and, when the URL is non-empty, the avatar. Tapping btn_good opens the ShaiDan
 * activity with the item's id, title and avatar URL as string extras.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.ShaiDan;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.tt.runnerlib.utils.StringUtil;
import com.elrezo.qianfan.pkg.model.Sd;

import java.util.List;

/**
 * 晒单
 */
public class ShaiDanAdapter extends CommonAdapter<Sd> {

    public ShaiDanAdapter(final Context context, List<Sd> beanList) {
        super(context, beanList, R.layout.layout_shaidan_item);
    }

    @Override
    public void convert(final ViewHolder holder, final Sd sd) {
        holder.setText(R.id.tv_title, sd.getHdbt());
        holder.setText(R.id.tv_content, sd.getTsnr());
        // Image loading is skipped when getYktxurl is null or empty.
        if (!StringUtil.isEmpty(sd.getYktxurl())) {
            holder.setImageURL(R.id.iv_header, sd.getYktxurl());
        }
        Button btn = (Button) holder.getConvertView().findViewById(R.id.btn_good);
        // A new listener is attached on every bind and captures the final sd, so a reused button
        // always opens the item currently bound to it.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                bd.putString("id", sd.getId());
                bd.putString("title", sd.getHdbt());
                bd.putString("picurl", sd.getYktxurl());
                // The extras keys "id", "title" and "picurl" must match what the ShaiDan activity
                // reads.
                context.startActivity(new Intent(context, ShaiDan.class).putExtras(bd));
            }
        });
    }
}
