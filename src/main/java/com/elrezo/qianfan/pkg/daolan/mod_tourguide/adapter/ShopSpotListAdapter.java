/*
 * Binds each ShopSpot to a row showing its picture, name, like and comment counts, distance and
 * like state, and passes taps on the like and comment areas to listeners that the host registers.
 * Both listeners are read only when a tap happens, so they must be set before the rows can be
 * tapped. Each convert call attaches new click handlers, so a reused row reports the id of the
 * spot it now shows.
 */
package com.elrezo.qianfan.pkg.daolan.mod_tourguide.adapter;

import android.content.Context;
import android.view.View;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean.ShopSpot;
import com.tt.runnerlib.utils.StringUtil;
import com.elrezo.qianfan.pkg.utils.TextUtils;

import java.util.List;

public class ShopSpotListAdapter extends CommonAdapter<ShopSpot> {
    private static final String TAG = ShopSpotListAdapter.class.getSimpleName();

    public ShopSpotListAdapter(Context context, List<ShopSpot> beanList) {
        super(context, beanList, R.layout.adapter_mod_tourguide_shospot);
    }

    /**
     * Receives the tapped view and the id of the spot whose like area was tapped.
     */
    public interface OnZambiaClickListener {
        public void onZambiaClick(View view, String id);
    }

    public void setOnZambiaClickListener(OnZambiaClickListener onZambiaClickListener) {
        this.onZambiaClickListener = onZambiaClickListener;
    }

    private OnZambiaClickListener onZambiaClickListener;

    @Override
    public void convert(ViewHolder holder, final ShopSpot shopSpot) {
        if (!StringUtil.isEmpty(shopSpot.getJdzturl())) {
            holder.setImageURL(R.id.jdztImageView, shopSpot.getJdzturl());
        }
        holder.setText(R.id.nameTextView, shopSpot.getJdmc());
        holder.setText(R.id.zambiaTextView, shopSpot.getZan());
        holder.setText(R.id.commentTextView, shopSpot.getPlnum());
        // Worked example: "1234.5" loses its fraction and becomes "1234", which has four digits,
        // so it shows "1km"; "850" shows "850m". The cut truncates rather than rounds, so 1999
        // metres reads "1km".
        if (!TextUtils.isNull(shopSpot.getDistance())) {
            // Distance is given in metres; dropping the last three integer digits gives kilometres,
            // and shorter distances are shown in metres
            String distance = shopSpot.getDistance();
            int dotIndex = distance.lastIndexOf(".");
            String metres = dotIndex < 0 ? distance : distance.substring(0, dotIndex);
            holder.setText(R.id.distenceTextView, metres.length() > 3 ? (metres.substring(0, metres.length() - 3) + "km") : (metres + "m"));
        } else {
            holder.setText(R.id.distenceTextView, "未知");
        }
        // getIszan picks the pressed or the normal icon and text colour, and both branches set
        // both, so a reused row never keeps the other state.
        if (shopSpot.getIszan()) {
            holder.setImageResource(R.id.zambiaImageView, R.mipmap.spot_zambia_press);
            holder.setTextColor(R.id.zambiaTextView, R.color.zambia_press);
        } else {
            holder.setImageResource(R.id.zambiaImageView, R.mipmap.spot_zambia_normal);
            holder.setTextColor(R.id.zambiaTextView, R.color.common_text_balck);
        }
        holder.getView(R.id.zambiaLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onZambiaClickListener.onZambiaClick(v, shopSpot.getId());
            }
        });
        holder.getView(R.id.commentLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClickListener.onCommentClick(v, shopSpot.getId());
            }
        });
    }

    public interface OnCommentClickListener {
        public void onCommentClick(View view, String id);
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    private OnCommentClickListener onCommentClickListener;
}
