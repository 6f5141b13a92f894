/*
 * Lists consultation entries (Sponsorplall), each pairing a user's post (Zixun) with an optional
 * merchant reply (Huifu). getView inflates item_comment_zixun once per recycled view and caches
 * its child views in a tag-held ViewHolder. It then fills the avatar, nickname, text and a date
 * cut to 10 characters. The reply block is shown only when a reply exists. updateList swaps in a
 * new list, while addList appends to the list currently held; both trigger a refresh.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.model.Huifu;
import com.elrezo.qianfan.pkg.model.Sponsorplall;
import com.elrezo.qianfan.pkg.model.activity.Zixun;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZixunAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and used for every row inflation.
     */
    private LayoutInflater mInflater;

    /**
     * Held by reference, so addList also appends to the caller's own list.
     */
    private List<Sponsorplall> mSponsorplallList;

    /**
     * Holds the child views found once at inflation, so rebinding a recycled row needs no more
     * findViewById calls.
     */
    class ViewHolder {
        CircleImageView ivYktx;//用户头像
        TextView tvNc;//昵称
        TextView tvTsnr;//投诉内容
        TextView tvTssj;//评论时间
        LinearLayout layoutHuifu;//回复
        CircleImageView ivWslogo;//头像
        TextView tvShopname;//商家名称
        TextView tvShoptssj;//time
        TextView tvShoptsnr;//回复内容
    }

    public ZixunAdapter(Context context, List<Sponsorplall> sponsorplallList) {
        this.mInflater = LayoutInflater.from(context);
        // A null list becomes an empty ArrayList, so getCount returns 0 and addList has a list to
        // append to.
        if (sponsorplallList == null)
            mSponsorplallList = new ArrayList<Sponsorplall>();
        else {
            this.mSponsorplallList = sponsorplallList;
        }
    }

    @Override
    public int getCount() {
        return mSponsorplallList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSponsorplallList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across updateList or addList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the item root's XML layout params are not applied.
            convertView = mInflater.inflate(R.layout.item_comment_zixun, null);
            holder = new ViewHolder();
            holder.ivYktx = (CircleImageView) convertView.findViewById(R.id.iv_yktx);
            holder.tvNc = (TextView) convertView.findViewById(R.id.tv_nc);
            holder.tvTsnr = (TextView) convertView.findViewById(R.id.tv_tsnr);
            holder.tvTssj = (TextView) convertView.findViewById(R.id.tv_tssj);
            holder.layoutHuifu = (LinearLayout) convertView.findViewById(R.id.layout_huifu);
            holder.ivWslogo = (CircleImageView) convertView.findViewById(R.id.iv_wslogo);
            holder.tvShopname = (TextView) convertView.findViewById(R.id.tv_shopname);
            holder.tvShoptssj = (TextView) convertView.findViewById(R.id.tv_shoptssj);
            holder.tvShoptsnr = (TextView) convertView.findViewById(R.id.tv_shoptsnr);

            // The holder travels with the view; the else branch gets it back when the view is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Sponsorplall sponsorplall = mSponsorplallList.get(position);
        Zixun zixun = sponsorplall.getZixun();
        // ImageLoader fetches asynchronously into the recycled view; a new request for the same
        // view replaces the earlier one.
        ImageLoader.getInstance().displayImage(zixun.getYktxurl(), holder.ivYktx);
        holder.tvNc.setText(zixun.getNc());
        holder.tvTsnr.setText(zixun.getTsnr());

        String zixun_tssj = zixun.getTssj();
        // Keeps only the first 10 characters: a 19-character timestamp is cut to 10, while a
        // string of 10 or fewer is shown whole.
        if (zixun_tssj.length() > 10) {
            zixun_tssj = zixun_tssj.substring(0, 10);
        }
        holder.tvTssj.setText(zixun_tssj);

        Huifu huifu = sponsorplall.getHuifu();
        // Visibility is set in both branches, so a recycled view hidden for an earlier row comes
        // back for a row with a reply.
        if (huifu == null) {
            holder.layoutHuifu.setVisibility(View.GONE);
        } else {
            holder.layoutHuifu.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(huifu.getWslogo(), holder.ivWslogo);
            holder.tvShopname.setText(huifu.getShopname());
            String huifu_tstime = huifu.getTssj();
            // The reply time gets the same 10-character cut as the post time.
            if (huifu_tstime.length() > 10) {
                huifu_tstime = huifu_tstime.substring(0, 10);
            }
            holder.tvShoptssj.setText(huifu_tstime);
            holder.tvShoptsnr.setText(huifu.getTsnr());
        }
        return convertView;
    }

    public void updateList(List<Sponsorplall> sponsorplallList) {
        // Replaces the reference instead of copying, so later changes to the passed list show
        // after the next refresh.
        this.mSponsorplallList = sponsorplallList;
        notifyDataSetChanged();
    }

    public void addList(List<Sponsorplall> sponsorplallList) {
        // Appends to whichever list is held, either the constructor's, the one from updateList or
        // the internal empty one.
        this.mSponsorplallList.addAll(sponsorplallList);
        notifyDataSetChanged();
    }
}
