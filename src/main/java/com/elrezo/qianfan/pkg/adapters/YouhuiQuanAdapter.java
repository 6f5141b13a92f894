/*
 * Binds coupon rows (Yhq): the source, the state text, the minimum spend, the end time and the
 * amount. The row's look depends on getDqkzt. An empty state hides the expiry mark and picks a
 * background colour by amount band. Any other state shows the mark and uses the home_text_no_p
 * colour. Two fields hold the views of whichever row was bound last.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.model.Yhq;
import com.elrezo.qianfan.pkg.utils.TextUtils;

import java.util.List;

public class YouhuiQuanAdapter extends CommonAdapter<Yhq> {

    /**
     * Overwritten by each convert call, so outside convert it points at the most recently bound
     * row's view.
     */
    private RelativeLayout rl_yhqbg;
    private ImageView iv_guoqi;

    public YouhuiQuanAdapter(Context context, List<Yhq> datas) {
        super(context, datas, R.layout.layout_yhq_item);
    }

    @Override
    public void convert(ViewHolder holder, Yhq yhq) {
        rl_yhqbg = (RelativeLayout) holder.getConvertView().findViewById(R.id.rl_yhqbg);
        iv_guoqi = (ImageView) holder.getConvertView().findViewById(R.id.iv_guoqi);
        // Appending "" turns each value into text; a null prints as "null".
        holder.setText(R.id.tv_fromcompay, yhq.getZsly() + "");
        holder.setText(R.id.tv_number, yhq.getDqkzt() + "");
        holder.setText(R.id.tv_xiaofeimoney, "一次性消费" + yhq.getMdsky() + "使用");
        holder.setText(R.id.tv_endtime, "截止时间:" + yhq.getDkqendtime());
        holder.setText(R.id.tv_money, yhq.getDkqje() + "");

        // The same getDqkzt value shown in tv_number decides the state, so only a null or empty
        // value counts as still usable.
        if (TextUtils.isNull(yhq.getDqkzt())) {
            iv_guoqi.setVisibility(View.GONE);
            // Bands: below 100 gives color4, 100 to 299 gives color1, 300 to 499 gives color3, and
            // 500 or more gives color2. For example, 99 gives color4, 100 gives color1 and 500
            // gives color2.
            int money = yhq.getDkqje();
            if (money < 100) {
                rl_yhqbg.setBackgroundColor(holder.getConvertView().getResources().getColor(R.color.color4));
            } else if (money >= 100 && money < 300) {
                rl_yhqbg.setBackgroundColor(holder.getConvertView().getResources().getColor(R.color.color1));
            } else if (money >= 300 && money < 500) {
                rl_yhqbg.setBackgroundColor(holder.getConvertView().getResources().getColor(R.color.color3));
            } else {
                rl_yhqbg.setBackgroundColor(holder.getConvertView().getResources().getColor(R.color.color2));
            }
        } else {
            // Both branches set visibility and background, so a recycled row never keeps the
            // previous coupon's look.
            iv_guoqi.setVisibility(View.VISIBLE);
            rl_yhqbg.setBackgroundColor(holder.getConvertView().getResources().getColor(R.color.home_text_no_p));
        }
    }
}
