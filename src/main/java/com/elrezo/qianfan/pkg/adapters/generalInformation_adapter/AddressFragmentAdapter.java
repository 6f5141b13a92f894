/*
 * Binds each saved address to a list row that shows phone, recipient and address, and passes row
 * taps to a listener registered through setListener.
 */
package com.elrezo.qianfan.pkg.adapters.generalInformation_adapter;

import android.content.Context;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.generalInformation.AddressModelList;

import java.util.List;

public class AddressFragmentAdapter extends CommonAdapter<AddressModelList.DataEntity> {
    public AddressFragmentAdapter(Context context, List<AddressModelList.DataEntity> data) {
        super(context, R.layout.item_address_list, data);
    }
    public interface AdapterOnItemListener<T>{
        void OnItemListener(AddressModelList.DataEntity item,int index);
    }

    public void setListener(AdapterOnItemListener<AddressModelList.DataEntity> listener) {
        onItemClickListener = listener;
    }

    private AdapterOnItemListener<AddressModelList.DataEntity> onItemClickListener;

    @Override
    public void onUpdate(BaseAdapterHelper helper, final AddressModelList.DataEntity item, final int position) {
            helper.setText(R.id.gi_phone_address, item.getPhone());
            helper.setText(R.id.gi_name_address, item.getSjr());
            helper.setText(R.id.gi_address_address, item.getAddress());
        // A new click listener is set on every bind and captures that bind's item and position, so
        // a recycled row reports the entry it currently shows. A tap before setListener is called
        // is ignored.
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.OnItemListener(item,position);
                }
            }
        });

    }
}
