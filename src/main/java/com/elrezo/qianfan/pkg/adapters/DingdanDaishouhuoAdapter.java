/*
 * Shows order records with a hand-written adapter. getView inflates a row only when no recycled
 * view is passed, then Init looks up every child view and fills it from the order at that
 * position. SetLoadingDatas appends further pages to the same list and refreshes the view. The
 * settlement code picks one of three labels, and the count and amounts are wrapped in fixed text
 * formats.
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

public class DingdanDaishouhuoAdapter extends Adapters {

	/**
	 * The constructor keeps the caller's list reference without copying it, so pages appended here
	 * also appear in the caller's list.
	 */
	private List<Dingdan> daishouhuoList;
	/**
	 * These view fields are reassigned on every Init call, so they only ever hold the children of
	 * the row bound last.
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

	public DingdanDaishouhuoAdapter(Context mcontext, List<Dingdan> dingdan) {
		super(mcontext);
		this.daishouhuoList = dingdan;
	}

	@Override
	public int getCount() {

		return daishouhuoList.size();
	}

	public void SetLoadingDatas(List<Dingdan> datas) {
		// Creates the list on first use so that a null list from the constructor can still receive
		// data. A null or empty page adds nothing, but the view is still refreshed.
		if (daishouhuoList == null) {
			daishouhuoList = new ArrayList<Dingdan>();
		}
		if (datas != null && datas.size() != 0) {
			daishouhuoList.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No view holder is kept. A recycled row is reused as is, but Init looks its children
			// up again on every call.
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_dingdan_daishouhuo_item, null);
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

		Dingdan model = daishouhuoList.get(postion);
		try {
			// A missing image file is only logged, so the text fields below are still filled.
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
		// Concatenating with an empty string turns a null field into the text null. For example, a
		// count of 2 gives 共2件商品, and an amount of 9.9 gives ￥9.9.
		tv_dingdanshuliang.setText(String.format("共%s件商品", "" + model.getYjyds()));
		tv_money.setText(String.format("￥%s", "" + model.getOrdermoney()));
		tv_zhekou.setText(String.format("￥%s", "" + model.getTruepaymoney()));
	}
}
