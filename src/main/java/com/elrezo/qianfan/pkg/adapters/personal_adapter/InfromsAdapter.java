/*
 * Binds system notification entries to layout_messageinfrom_item rows and styles each row by its
 * read flag. An isread of 0 draws title, message and time in title_color with the new notification
 * icon; any other value uses hint_color and the old icon. A row click hands those three text
 * views, the icon and the entry to the callback set through setOnClick.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.personals.MyMessage_SystemNotifyListModel;
import com.elrezo.qianfan.pkg.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 消息界面 ---系统通知Adapter
 */
public class InfromsAdapter extends CommonAdapter<MyMessage_SystemNotifyListModel.DataEntity.ListEntity> {
    /**
     * setOnClick must be called before any row is clicked, because the click handler calls this
     * callback without a check.
     */
    private CallBack_InfromsAdapter onClick;
    public InfromsAdapter(Context context, List<MyMessage_SystemNotifyListModel.DataEntity.ListEntity> datas) {
        super(context, R.layout.layout_messageinfrom_item, datas);
    }

    public void setOnClick (CallBack_InfromsAdapter onClick){
        this.onClick=onClick;
    }
    @Override
    public void onUpdate(BaseAdapterHelper helper, final MyMessage_SystemNotifyListModel.DataEntity.ListEntity item, int position) {

        helper.setText(R.id.tv_title, item.getTztitle());

        helper.setText(R.id.tv_message, item.getTzlr());

        helper.setText(R.id.tv_time, Utils.getDateString(item.getTzfssj()));

        final ImageView imageView= (ImageView) helper.retrieveView(R.id.iv_system_notify);

        final TextView tv_title= (TextView) helper.retrieveView(R.id.tv_title);
        final TextView tv_message= (TextView) helper.retrieveView(R.id.tv_message);
        final TextView tv_time= (TextView) helper.retrieveView(R.id.tv_time);
        // The callback receives the text views in this order: title, message, time.
        final List<TextView> list=new ArrayList<>();
        list.add(tv_title);
        list.add(tv_message);
        list.add(tv_time);

        final int isread = item.getIsread();
        // Only 0 counts as unread; every other value renders as read.
        if (isread==0){
            for (int i=0;i<list.size();i++){
                setColorNew(list.get(i));
            }
            imageView.setImageResource(R.mipmap.icon_system_tonzhi_new);
        }else {
            for (int i=0;i<list.size();i++){
                setColorOld(list.get(i));
            }
            imageView.setImageResource(R.mipmap.icon_system_tonzhi_old);
        }
        // Each bind sets a new listener in place of the previous one, so a click on a reused row
        // reports the entry it currently shows.
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.callBack_Onclicke(list,imageView,item);
            }
        });
    }

    /**
     * The read style uses hint_color; setColorNew below uses title_color for unread rows.
     */
    private void setColorOld(TextView textView) {
        textView.setTextColor(context.getResources().getColor(R.color.hint_color));
    }
    private void setColorNew(TextView textView) {
        textView.setTextColor(context.getResources().getColor(R.color.title_color));
    }

    /**
     * Receives the row's text views in title, message, time order, its status icon, and the
     * clicked entry.
     */
    public interface CallBack_InfromsAdapter{
        void callBack_Onclicke(List<TextView> list, ImageView imageView, MyMessage_SystemNotifyListModel.DataEntity.ListEntity item);
    }
}
