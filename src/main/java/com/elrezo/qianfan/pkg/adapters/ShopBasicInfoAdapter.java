/*
 * Binds shop records into ListView rows with logo, name, activity and follower counts, description
 * and a follow label. Tapping a row opens WanshangHomeMain with the stored user's id and the
 * shop's id. The follow label carries its Shopbasicinfo in its tag and shares one listener,
 * mOnGuanzhuListener. That listener reads the label's current text to choose the unfollow or
 * follow request. On result "1" it flips the model's sfgz flag and rebinds, and getView derives
 * the label text from sfgz again.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.WanshangHomeMain;
import com.elrezo.qianfan.pkg.model.GeneralRes;
import com.elrezo.qianfan.pkg.model.Shopbasicinfo;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.MShareDatas;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺基本资料的数据
 */
public class ShopBasicInfoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list. The constructor never leaves it null, but updateList stores its argument as
     * given.
     */
    private List<Shopbasicinfo> mShopbasicinfos;

    /**
     * A null list becomes an empty ArrayList, so getCount returns 0.
     */
    public ShopBasicInfoAdapter(Context context, List<Shopbasicinfo> shopbasicinfos) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (shopbasicinfos == null) {
            mShopbasicinfos = new ArrayList<>();
        } else {
            mShopbasicinfos = shopbasicinfos;
        }
    }

    @Override
    public int getCount() {
        return mShopbasicinfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mShopbasicinfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not stay with a shop when updateList replaces
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shopbasic, null);
            viewHolder = new ViewHolder();
            viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cs_shop_header);
            viewHolder.shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
            viewHolder.info = (TextView) convertView.findViewById(R.id.tv_info);
            viewHolder.shopdesc = (TextView) convertView.findViewById(R.id.tv_shopdesc);
            viewHolder.guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the row click listener can capture this row's shop.
        final Shopbasicinfo shopbasicinfo = mShopbasicinfos.get(position);
        ImageLoader.getInstance().displayImage(shopbasicinfo.getWslogo(), viewHolder.header);
        viewHolder.shopname.setText(shopbasicinfo.getShopname());
        // Joins the two counts into one line. For example, hds 3 and fss 12 give "3活动  ·  12关注".
        viewHolder.info.setText(shopbasicinfo.getHds() + "活动  ·  " + shopbasicinfo.getFss() + "关注");
        viewHolder.shopdesc.setText(shopbasicinfo.getShopdesc());
        // The label text is the state mOnGuanzhuListener reads back, so these two strings must
        // stay identical to the ones it compares against.
        if (shopbasicinfo.getSfgz()) {
            viewHolder.guanzhu.setText("已关注");
        } else {
            viewHolder.guanzhu.setText("加关注");
        }
        // The tag lets the single shared listener find which shop this label belongs to. It is
        // reset on each bind so a recycled label points at the current shop.
        viewHolder.guanzhu.setTag(shopbasicinfo);
        viewHolder.guanzhu.setOnClickListener(mOnGuanzhuListener);
        // A new listener per bind captures the current shop, so a recycled row opens the right
        // one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is read from MShareDatas at click time, not at bind time.
                String userid = MShareDatas.getInstance(mContext).getDetals().getId();
                Bundle bd = new Bundle();
                bd.putString("userid", userid);
                bd.putString("shopid", shopbasicinfo.getId());
                mContext.startActivity(new Intent(mContext, WanshangHomeMain.class).putExtras(bd));
            }
        });
        return convertView;
    }

    /**
     * Replaces the list reference, with no null substitution, and rebinds every row.
     */
    public void updateList(List<Shopbasicinfo> shopbasicinfos) {
        mShopbasicinfos = shopbasicinfos;
        notifyDataSetChanged();
    }

    /**
     * One listener shared by every follow label. The shop comes from the view's tag and the action
     * from the label text.
     */
    private View.OnClickListener mOnGuanzhuListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final Shopbasicinfo shopbasicinfo = (Shopbasicinfo) v.getTag();
            // Any text other than the two labels matches neither branch, and the click does
            // nothing.
            final String text = ((TextView) v).getText().toString();
            if (text.equals("已关注")) {
                NetUtil.getUnGuanzhu(shopbasicinfo.getShopname(), "1", "shop_basicinfo", shopbasicinfo.getId(), new INetCallback<GeneralRes>() {
                    @Override
                    public void onSuccess(GeneralRes res) {
                        // Only result "1" counts as success. Then the Shopbasicinfo takes the
                        // new state and the list rebinds.
                        if ("1".equals(res.getResult())) {
                            ToastUtils.T(mContext, "取消关注成功");
                            shopbasicinfo.setSfgz(false);
                            notifyDataSetChanged();
                        } else {
                            // A non-"1" result leaves sfgz and the label unchanged, so the user
                            // can tap again.
                            ToastUtils.T(mContext, "取消关注失败");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A network error is handled the same way as a non-"1" result: sfgz stays
                        // as it was.
                        ToastUtils.T(mContext, "取消关注失败");
                    }
                });
            } else if (text.equals("加关注")) {
                NetUtil.getGuanzhu(shopbasicinfo.getShopname(), "1", "shop_basicinfo", shopbasicinfo.getId(), new INetCallback<GeneralRes>() {
                    @Override
                    public void onSuccess(GeneralRes res) {
                        // Same rule as the unfollow branch. Only "1" sets sfgz to true, and
                        // notifyDataSetChanged makes getView show the followed label.
                        if ("1".equals(res.getResult())) {
                            ToastUtils.T(mContext, "加关注成功");
                            shopbasicinfo.setSfgz(true);
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.T(mContext, "加关注失败");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On error sfgz stays false, so the label still offers to follow.
                        ToastUtils.T(mContext, "加关注失败");
                    }
                });
            }
        }
    };

    class ViewHolder {
        CircleImageView header;
        TextView shopname;
        TextView info;
        TextView shopdesc;
        TextView guanzhu;
    }
}
