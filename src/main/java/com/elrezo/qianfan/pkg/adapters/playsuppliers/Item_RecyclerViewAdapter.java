/*
 * Binds the shop replies under one player comment, one reply per row. Each row shows the reply's
 * user name and its content in one of two text views chosen by length. It then hands the row's
 * username TextView to the callback set through setUserNameText, so the owning adapter fills that
 * view; the callback must be registered before rows are bound.
 */
package com.elrezo.qianfan.pkg.adapters.playsuppliers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.playsuppliers.PlaySuppliers_CommentModelList;

import java.util.List;

/**
 * 玩家评论区中的 店家回复recyleview 的 item 内容
 */

public class Item_RecyclerViewAdapter extends CommonRecyclerAdapter<PlaySuppliers_CommentModelList.DataEntity.ListEntity.ReplyEntity> {
    /**
     * Set through setUserNameText and invoked from every onUpdate.
     */
    private CallBack_UserNameTextView callBack_userNameTextView;
    public Item_RecyclerViewAdapter(Context context, List<PlaySuppliers_CommentModelList.DataEntity.ListEntity.ReplyEntity> data) {
        super(context, R.layout.item_comment_recyclerview_ps, data);
    }

    public void setUserNameText(CallBack_UserNameTextView callBack_userNameTextView){
        this.callBack_userNameTextView=callBack_userNameTextView;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, PlaySuppliers_CommentModelList.DataEntity.ListEntity.ReplyEntity item, int position) {
        helper.setText(R.id.tv_shopname_ps,item.getUserName());
        /**
         * 根据回复内容区分显示控件
         */
        if(item.getContent().length()>8){
            helper.setText(R.id.tv_replay_content_long,item.getContent());
            helper.setText(R.id.tv_replay_content_sort,"");
            helper.retrieveView(R.id.tv_replay_content_long).setVisibility(View.VISIBLE);
        }else {
            helper.setText(R.id.tv_replay_content_sort,item.getContent());
            helper.retrieveView(R.id.tv_replay_content_long).setVisibility(View.GONE);
        }
        /**
         * 将item—TextView 传回 PlaySupplier_CommentsAdapter ，设置TextView内容
         */
        callBack_userNameTextView.setCallBack_userNameTextView((TextView) helper.retrieveView(R.id.tv_username_ps));
    }


    /**
     * recyleView 的监听回调
     * 设置用户名称
     */
    public interface CallBack_UserNameTextView{
        /**
         * Receives the tv_username_ps view of each bound reply row; the implementation decides its
         * text, and PlaySupplier_CommentsAdapter sets it to the parent comment's user name.
         */
        public void setCallBack_userNameTextView(TextView tv);
    }
}
