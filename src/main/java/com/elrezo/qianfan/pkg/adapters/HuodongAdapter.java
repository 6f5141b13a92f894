/*
 * Lists searched activities with view-holder recycling. Each row shows an image, favourite
 * checkbox, price, name, description and venue. Tapping the checkbox always sends a collect
 * request first; when unchecking, the id returned by that request is then used for an uncollect
 * request. The model's favourite flag changes only on success. On any failure the adapter rebinds,
 * so the checkbox falls back to the stored flag. updateList swaps the whole list, while addList
 * appends a page.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.model.CollectRes;
import com.elrezo.qianfan.pkg.model.SearchActivityModel;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HuodongAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Never null: the constructor substitutes an empty list for null, and updateList ignores null.
     */
    private List<SearchActivityModel> mActivities;

    public HuodongAdapter(Context context, List<SearchActivityModel> activities) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (activities == null) {
            mActivities = new ArrayList<>();
        } else {
            mActivities = activities;
        }
    }

    @Override
    public int getCount() {
        return mActivities.size();
    }

    @Override
    public Object getItem(int position) {
        return mActivities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not follow an item when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Child views are looked up once per inflated row and cached in the row's tag.
            // Recycled rows read them back from the tag instead of searching again.
            convertView = mInflater.inflate(R.layout.item_huodong, null);
            viewHolder = new ViewHolder();
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.cbGood = (CheckBox) convertView.findViewById(R.id.cb_good);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvHuodongName = (TextView) convertView.findViewById(R.id.tv_huodong_name);
            viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tv_huodong_desc);
            viewHolder.tvHuodongLocation = (TextView) convertView.findViewById(R.id.tv_huodong_location);
            viewHolder.tvHuodongTime = (TextView) convertView.findViewById(R.id.tv_huodong_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SearchActivityModel activity = mActivities.get(position);
        ImageLoader.getInstance().displayImage(activity.getHdztpurl(), viewHolder.ivImage);
        // The model rides on the checkbox's tag, so the one shared click listener knows which
        // activity was tapped, even after recycling.
        viewHolder.cbGood.setTag(activity);
        // The checked state is reset from the model on every bind. This is what lets
        // notifyDataSetChanged undo a toggle whose request failed.
        viewHolder.cbGood.setChecked(activity.getSfsc()); // 是否收藏
        viewHolder.cbGood.setOnClickListener(mOnAddgoodClickListener);
        // 是否免费 0免费
        if (!activity.getSfmf()) {
            viewHolder.tvPrice.setText("免费");
        } else {
            viewHolder.tvPrice.setText("￥" + activity.getZdqj());
        }
        viewHolder.tvDesc.setText(activity.getTjly());
        viewHolder.tvHuodongName.setText(activity.getHdbt());
        viewHolder.tvHuodongLocation.setText(activity.getHddmc());
        return convertView;
    }

    /** 加入收藏 */
    private View.OnClickListener mOnAddgoodClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // By the time onClick runs, the CheckBox has already toggled. Unchecked therefore
            // means the user is removing a favourite, and checked means adding one.
            final SearchActivityModel activity = (SearchActivityModel)v.getTag();
            if (activity != null) {
                if (!((CheckBox) v).isChecked()) {
                    // Removal takes two requests: first the same collect call used for adding,
                    // then, if its result is "1", an uncollect call using the grscId it returned.
                    NetUtil.getCollect(activity.getId(), activity.getHdbt(), "2", "shop_activey", new INetCallback<CollectRes>() {

                        @Override
                        public void onSuccess(CollectRes collectRes) {
                            // 取消收藏
                            if ("1".equals(collectRes.getResult())) {
                                String id = collectRes.getGrscId();
                                NetUtil.getUnCollect(id, new INetCallback<CollectRes>() {

                                    @Override
                                    public void onSuccess(CollectRes collectRes) {
                                        ToastUtils.T(mContext, "取消收藏成功");
                                        // No rebind is needed here because the checkbox already
                                        // shows the new unchecked state. Only the model flag is
                                        // brought in line.
                                        activity.setSfsc(false);
                                    }

                                    @Override
                                    public void onError(String error) {
                                        ToastUtils.T(mContext, "取消收藏失败");
                                        // Rebinding restores the checkbox from the unchanged model
                                        // flag, which undoes the user's toggle on screen.
                                        HuodongAdapter.this.notifyDataSetChanged();
                                    }

                                });
                            } else {
                                // Any result other than "1" counts as failure, handled the same
                                // way as a network error.
                                ToastUtils.T(mContext, "取消收藏失败");
                                HuodongAdapter.this.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtils.T(mContext, "取消收藏失败");
                            HuodongAdapter.this.notifyDataSetChanged();
                        }

                    });
                } else {
                    NetUtil.getCollect(activity.getId(), activity.getHdbt(), "2", "shop_activey", new INetCallback<CollectRes>() {

                        @Override
                        public void onSuccess(CollectRes collectRes) {
                            // 收藏
                            if ("1".equals(collectRes.getResult())) {
                                ToastUtils.T(mContext, "收藏成功");
                                // Success keeps the box checked and records it in the model, so
                                // later rebinds and recycled rows keep showing it.
                                activity.setSfsc(true);
                            } else {
                                ToastUtils.T(mContext, "收藏失败");
                                HuodongAdapter.this.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtils.T(mContext, "收藏失败");
                            HuodongAdapter.this.notifyDataSetChanged();
                        }

                    });
                }
            }
        }
    };

    /**
     * Cached child views of one inflated row, kept as that row view's tag.
     */
    class ViewHolder {
        ImageView ivImage;
        CheckBox cbGood;
        TextView tvPrice;
        TextView tvHuodongName;
        TextView tvDesc;
        TextView tvHuodongLocation;
        TextView tvHuodongTime;
    }

    /**
     * Returns the live list rather than a copy. Edits made through it appear only after
     * notifyDataSetChanged.
     */
    public List<SearchActivityModel> getActivities() {
        return mActivities;
    }

    public void updateList(List<SearchActivityModel> activities) {
        if (activities != null) {
            // Replaces the reference, so the previous list is no longer tracked. A null argument
            // leaves both the list and the view unchanged.
            mActivities = activities;
            notifyDataSetChanged();
        }
    }

    public void addList(List<SearchActivityModel> activities) {
        if (activities != null) {
            // Appends into the current list object, which may be the very list the caller passed
            // to the constructor or to updateList.
            mActivities.addAll(activities);
            notifyDataSetChanged();
        }
    }

}
