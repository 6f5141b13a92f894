/*
 * Binds each invoice entry to a row that shows its title name, and passes row taps to the listener
 * registered through setLisenter.
 */
package com.elrezo.qianfan.pkg.adapters.generalInformation_adapter;

import android.content.Context;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.generalInformation.InvoiceModelList;

import java.util.ArrayList;

public class InvoiceFragmentAdapter extends CommonAdapter<InvoiceModelList.DataEntity>{


    public InvoiceFragmentAdapter(Context context , ArrayList<InvoiceModelList.DataEntity> data){
        super(context, R.layout.item_invoice_list, data);
    }
    public interface AdapterOnItemLisenter<T>{
        void OnImtemLiseneter(InvoiceModelList.DataEntity item,int index);
    }

    public void setLisenter(AdapterOnItemLisenter<InvoiceModelList.DataEntity> lisenter) {
        onItemClickListener = lisenter;
    }

   private AdapterOnItemLisenter<InvoiceModelList.DataEntity> onItemClickListener;


    @Override
    public void onUpdate(BaseAdapterHelper helper, final InvoiceModelList.DataEntity item, final int position) {
        helper.setText(R.id.gi_name_invoice,item.getTtname());

        // Every bind replaces the row's click listener, so a tap reports the item and position of
        // the latest bind even on a recycled view. With no listener set, taps do nothing.
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    onItemClickListener.OnImtemLiseneter(item,position);
                }

            }
        });

    }

}
