/*
 * Binds the replies of one consultation to item_comment_recyclerview_ps rows in a RecyclerView.
 * Each bind writes the reply's user name to tv_shopname_ps and puts the content into either the
 * long or the short content view. It then hands the tv_username_ps view to the callback set
 * through setUserNameText, which fills it. MyMessage_ConsultsAdapter uses that callback to write
 * the consultation author's name there.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.personals.MyMessage_ConsultsModel;
import com.tt.runnerlib.utils.LogUtil;

import java.util.List;

/**
 * 我的 消息界面 ---咨询回复列表adapter
 */
public class Item_RecyclerViewAdapter_MyMessage extends CommonRecyclerAdapter<MyMessage_ConsultsModel.DataEntity.ListEntity.ReplyEntity> {
    /**
     * This must be set before the first row is bound, because onUpdate calls it without a null
     * check.
     */
    private CallBack_UserNameTextView callBack_userNameTextView;

    public Item_RecyclerViewAdapter_MyMessage(Context context, List<MyMessage_ConsultsModel.DataEntity.ListEntity.ReplyEntity> datas) {
        super(context, R.layout.item_comment_recyclerview_ps, datas);
    }
    public void setUserNameText(CallBack_UserNameTextView userNameText){
        this.callBack_userNameTextView =userNameText;
    }
    @Override
    public void onUpdate(BaseAdapterHelper helper, MyMessage_ConsultsModel.DataEntity.ListEntity.ReplyEntity item, int position) {
        // Logs each reply's name and content through LogUtil on every bind.
        LogUtil.d("===========================getUserName==="+item.getUserName());
        LogUtil.d("===========================getContent==="+item.getContent());
        helper.setText(R.id.tv_shopname_ps, item.getUserName());
        // Content longer than 8 characters goes to the long view, which is shown. Shorter content
        // goes to the short view and hides the long one. Only the view in use stays visible.
        if (item.getContent().length()>8){
            // Exactly 8 characters counts as short and 9 as long. Content must not be null here,
            // since length() is called on it.
            helper.setText(R.id.tv_replay_content_long, item.getContent());
            helper.retrieveView(R.id.tv_replay_content_long).setVisibility(View.VISIBLE);
            helper.retrieveView(R.id.tv_replay_content_sort).setVisibility(View.GONE);
        }else {
            helper.setText(R.id.tv_replay_content_sort, item.getContent());
            helper.retrieveView(R.id.tv_replay_content_sort).setVisibility(View.VISIBLE);
            helper.retrieveView(R.id.tv_replay_content_long).setVisibility(View.GONE);
        }
        // The adapter never writes tv_username_ps itself; its text comes only from the callback.
        callBack_userNameTextView.setCallBack_userNameTextView((TextView) helper.retrieveView(R.id.tv_username_ps));
    }
   /**
    * Lets the owner fill the user-name view of each reply row.
    */
   public    interface CallBack_UserNameTextView{
         void setCallBack_userNameTextView(TextView tv);
    }
}
