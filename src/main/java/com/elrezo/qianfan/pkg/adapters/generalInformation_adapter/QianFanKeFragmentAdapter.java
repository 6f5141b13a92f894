/*
 * Binds each person entry to a row that shows name and ID card number, and forwards row taps to
 * the listener given to setListener.
 */
package com.elrezo.qianfan.pkg.adapters.generalInformation_adapter;

import android.content.Context;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.generalInformation.QianFanKeInfoModelList;

import java.util.List;

public class QianFanKeFragmentAdapter extends CommonAdapter<QianFanKeInfoModelList.DataEntity> {


    public QianFanKeFragmentAdapter(Context context , List<QianFanKeInfoModelList.DataEntity> data ){
        super(context, R.layout.item_qianfanke_list, data);
    }
    public interface AdapterOnItemListener<T>{
        void OnItemListener(QianFanKeInfoModelList.DataEntity item,int index);
    }

    public void setListener(AdapterOnItemListener<QianFanKeInfoModelList.DataEntity> listener) {
        onItemListener = listener;
    }

    private AdapterOnItemListener<QianFanKeInfoModelList.DataEntity> onItemListener;


    @Override
    public void onUpdate(BaseAdapterHelper helper, final QianFanKeInfoModelList.DataEntity item, final int position) {
        helper.setText(R.id.gi_name_qianfanke, item.getName());
        helper.setText(R.id.gi_IdCardNuber_qianfanke,item.getIdcard());
        // onClick calls onItemListener with no null check, so setListener must be called before
        // any row can be tapped, or the tap throws NullPointerException. The listener is set again
        // on every bind, so it reports the item and position the row currently shows.
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemListener.OnItemListener(item,position);

            }
        });
    }
}
