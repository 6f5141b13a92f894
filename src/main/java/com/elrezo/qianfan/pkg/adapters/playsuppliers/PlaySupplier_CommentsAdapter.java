/*
 * Binds player comment rows: author name, text, like count, formatted date, activity title and
 * avatar. Replies, when present, fill a nested RecyclerView through a fresh
 * Item_RecyclerViewAdapter whose callback writes this comment's author into each reply row's
 * username view. A non-null picture list fills a nested grid through PS_PicGridViewAdapter. The
 * reply and picture sections are shown or hidden on each bind, so a recycled row does not keep the
 * previous comment's sections visible.
 */
package com.elrezo.qianfan.pkg.adapters.playsuppliers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.MyBaseGridView;
import com.elrezo.qianfan.pkg.customs.TFullyLayoutManager;
import com.elrezo.qianfan.pkg.models.playsuppliers.PlaySuppliers_CommentModelList;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;

import java.util.List;

/**
 * 玩家---玩家评论adapter
 */

public class PlaySupplier_CommentsAdapter extends CommonAdapter<PlaySuppliers_CommentModelList.DataEntity.ListEntity> {

    public PlaySupplier_CommentsAdapter(Context context, List<PlaySuppliers_CommentModelList.DataEntity.ListEntity> data) {
        super(context, R.layout.layout_playsuppliercomment_item, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final PlaySuppliers_CommentModelList.DataEntity.ListEntity item, int position) {
        helper.setText(R.id.tv_name, item.getUserName());//用户名称
        helper.setText(R.id.tv_content, item.getContent());//评论
        helper.setText(R.id.tv_likes, item.getLikeCount());//点赞数
        helper.setText(R.id.tv_uptime, Utils.getDateString(item.getDate()));//评论时间
        helper.setText(R.id.tv_activityTitle,item.getActivityTitle());//参与活动名称
        /**
         * 设置头像
         */
        GlideImageLoad.getPicasso(context)
                .load(item.getUserPic())
                .into((ImageView) helper.retrieveView(R.id.iv_header));


        /**
         * 根据是否有回复自动显示其对应控件
         */
        if(item.getReply() == null|| item.getReply().size()==0){
            // Null and empty reply lists both hide the reply section.
            helper.retrieveView(R.id.idll_replay).setVisibility(View.GONE);
        }else {
            // Index 0 is read only after the size check above has passed.
            LogUtil.d("===============================" + item.getReply().get(0).getUserName());
            helper.retrieveView(R.id.idll_replay).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) helper.retrieveView(R.id.rv_replay);
            // A new layout manager and adapter are created on each bind, replacing whatever the
            // recycled row held.
            recyclerView.setLayoutManager(new TFullyLayoutManager(context));
            Item_RecyclerViewAdapter recyclerViewAdapter = new Item_RecyclerViewAdapter(context,item.getReply());
            recyclerView.setAdapter(recyclerViewAdapter);
            /**
             * 获取回复内容简单item中的 textView
             */
            recyclerViewAdapter.setUserNameText(new Item_RecyclerViewAdapter.CallBack_UserNameTextView() {
                @Override
                public void setCallBack_userNameTextView(TextView tv) {
                    tv.setText(item.getUserName());
                }
            });
        }

        /**
         * 是否有评论图片
         */


        if (item.getPics() != null) {
            // Only a null list hides this section; an empty list still shows it, with no cells.
            helper.retrieveView(R.id.ll_pics).setVisibility(View.VISIBLE);
            MyBaseGridView gridView = (MyBaseGridView) helper.retrieveView(R.id.gv_define);
            PS_PicGridViewAdapter adapter = new PS_PicGridViewAdapter(context,item.getPics());
            gridView.setAdapter(adapter);
        }else {
            helper.retrieveView(R.id.ll_pics).setVisibility(View.GONE);
        }


    }



}
