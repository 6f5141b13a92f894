/*
 * Binds consultation messages to layout_messageconsult_item rows: user name, content, date and
 * avatar. When an entry has replies, a nested RecyclerView lists them through
 * Item_RecyclerViewAdapter_MyMessage. Each such bind builds a new TFullyLayoutManager and a new
 * reply adapter. It also registers a callback that writes this consultation's user name into the
 * user-name view of every reply row.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.TFullyLayoutManager;
import com.elrezo.qianfan.pkg.models.personals.MyMessage_ConsultsModel;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.utils.GlideImageLoad;

import java.util.List;

/**
 * 我的 消息界面 ---咨询Adapter
*/
public class MyMessage_ConsultsAdapter extends CommonAdapter<MyMessage_ConsultsModel.DataEntity.ListEntity> {



    public MyMessage_ConsultsAdapter(Context context, List<MyMessage_ConsultsModel.DataEntity.ListEntity> datas) {

        super(context, R.layout.layout_messageconsult_item, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final MyMessage_ConsultsModel.DataEntity.ListEntity item, int position) {

        helper.setText(R.id.tv_name,item.getUserName());
        helper.setText(R.id.tv_comment,item.getContent());
        helper.setText(R.id.tv_Time,Utils.getDateString(item.getDate()));
        GlideImageLoad.getPicasso(context)
                .load(item.getUserPic())
                .into((ImageView) helper.retrieveView(R.id.iv_header));

        // loadError gives default_avatar_l as the fallback avatar for the same user picture url.
        new GlideImageLoad().loadError(context,R.mipmap.default_avatar_l, (ImageView) helper.retrieveView(R.id.iv_header),item.getUserPic());

        // A null reply list and an empty one both hide the reply block. Both states are set
        // explicitly because a reused row may have shown replies before.
        if (item.getReply()==null||item.getReply().size()==0){
            helper.retrieveView(R.id.ll_linearLayout).setVisibility(View.GONE);
        }else {
            helper.retrieveView(R.id.ll_linearLayout).setVisibility(View.VISIBLE);
            RecyclerView recycler = (RecyclerView) helper.retrieveView(R.id.rv_replay);
            // Each bind attaches a fresh layout manager and adapter, replacing any earlier ones on
            // a reused row.
            recycler.setLayoutManager(new TFullyLayoutManager(context));
            Item_RecyclerViewAdapter_MyMessage itemrecla_adapter = new Item_RecyclerViewAdapter_MyMessage(context,item.getReply());
            recycler.setAdapter(itemrecla_adapter);
            // The callback captures the final item, so every reply row's user-name view shows the
            // consultation author's name. tv_shopname_ps still shows the reply's own user name.
            itemrecla_adapter.setUserNameText(new Item_RecyclerViewAdapter_MyMessage.CallBack_UserNameTextView() {
                @Override
                public void setCallBack_userNameTextView(TextView tv) {
                    tv.setText(item.getUserName());
                }
            });
        }

    }

}
