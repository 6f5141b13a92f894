/*
 * Shows order records in a list whose row layout is separate from the other order lists, with the
 * same binding steps. getView inflates a row only when none is recycled, and Init then finds every
 * child and fills it from the order at that position. SetLoadingDatas appends pages and refreshes
 * the list. The status label depends only on whether the settlement code is "1", "2" or anything
 * else.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.model.Dingdan;
import com.elrezo.qianfan.pkg.utils.ImageLoadUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class DingdanTuikuanAdapter extends Adapters {

	/**
	 * The constructor stores this reference directly, so appended pages also show up in the list
	 * the caller passed in.
	 */
	private List<Dingdan> tuikuansList;
	/**
	 * Reassigned on each Init call, so these fields point at the most recently bound row's views.
	 */
	private ImageView iv_header;
	private ImageView iv_picurl;
	private TextView tv_dingdanshuliang;
	private TextView tv_zhekou;
	private TextView tv_address, tv_money;
	private TextView tv_name;
	private TextView tv_title;
	private TextView tv_loadingtype;
	private TextView tv_fukuan;

	public DingdanTuikuanAdapter(Context mcontext, List<Dingdan> tuikuans) {
		super(mcontext);
		this.tuikuansList = tuikuans;
	}

	@Override
	public int getCount() {

		return tuikuansList.size();
	}

	public void SetLoadingDatas(List<Dingdan> datas) {
		// A null list is replaced by an empty one before appending. A null or empty page is
		// skipped, but notifyDataSetChanged still runs.
		if (tuikuansList == null) {
			tuikuansList = new ArrayList<Dingdan>();
		}
		if (datas != null && datas.size() != 0) {
			tuikuansList.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Children are looked up on every bind rather than cached, because no holder is stored
			// in the row's tag.
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_dingdan_tuikuan_item, null);
		}
		Init(convertView, position);
		return convertView;
	}

	@Override
	public void Init(View view, int postion) {
		super.Init(view, postion);
		iv_header = (ImageView) view.findViewById(R.id.iv_header);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_fukuan = (TextView) view.findViewById(R.id.tv_fukuan);
		iv_picurl = (ImageView) view.findViewById(R.id.iv_picurl);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_money = (TextView) view.findViewById(R.id.tv_money);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		tv_loadingtype = (TextView) view.findViewById(R.id.tv_loadingtype);
		tv_dingdanshuliang = (TextView) view.findViewById(R.id.tv_dingdanshuliang);
		tv_zhekou = (TextView) view.findViewById(R.id.tv_zhekou);

		Dingdan model = tuikuansList.get(postion);
		try {
			// A FileNotFoundException from the image loader is printed and ignored, so the rest of
			// the row still gets bound.
			ImageLoadUtil.Load(model.getHdztpurl(), iv_picurl, ImageLoadUtil.SetOptions(0));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		tv_name.setText("" + model.getShopname());
		if(model.getJszt().equals("1")){//1：未结算
			tv_fukuan.setText("未结算");
		}else if(model.getJszt().equals("2")){//2：申请结算中
			tv_fukuan.setText("结算申请中");
		}else{//结算 3：已结算
			tv_fukuan.setText("已结算");
		}
		
		tv_title.setText("" + model.getHdbt());
		tv_address.setText("" + model.getXsaddress());
		tv_loadingtype.setText("" + model.getYxq());
		// Each value is prefixed with an empty string, so null prints as null. A count of 5 gives
		// 共5件商品, and an order amount of 20 gives ￥20.
		tv_dingdanshuliang.setText(String.format("共%s件商品", "" + model.getYjyds()));
		tv_money.setText(String.format("￥%s", "" + model.getOrdermoney()));
		tv_zhekou.setText(String.format("￥%s", "" + model.getTruepaymoney()));

	}
}
