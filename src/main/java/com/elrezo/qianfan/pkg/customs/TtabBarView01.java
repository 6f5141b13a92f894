/*
 * Combines a ViewPager with a row of tab headers, inflated from layout_viewpager, with each header
 * built from layout_tab_header01. Each header's view id equals its tab index, and that id links a
 * click to setCurrentItem and a page change back to the selected header through SelectIndex. init
 * registers this view as a page listener, and a caller then supplies pages with
 * addFragmentPagerAdapter and labels with setTitleName. setOnclickIndex marks one index whose
 * click calls a listener instead of switching pages.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;

public class TtabBarView01 extends RelativeLayout implements ViewPager.OnPageChangeListener,View.OnClickListener {
	private ViewPager viewPager;
	private LinearLayout titlebar;
	private FragmentPagerAdapter fragmentPagerAdapter=null;
	private RelativeLayout.LayoutParams defaultLLayoutParams;
	private String[] mTextArray;
	private IndexOnclicklistener indexOnclicklistener=null;
	/**
	 * -1 matches no tab, because header ids start at 0.
	 */
	private int index=-1;
	/**
	 * Holds the label of the last header built, so getTextView returns the final tab's text view.
	 */
	private TextView textView;
	public TtabBarView01(Context context) {
		super(context);
		init();
	}
	public TtabBarView01(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_viewpager,this,true);
		viewPager=(ViewPager) findViewById(R.id.pager);
		titlebar=(LinearLayout) findViewById(R.id.ll_title);
		addOnPageChangeListener(this);
	}
	
	/**
	 * 添加FragmentPagerAdapter
	 * @param puaserAdapter
	 */
	public void addFragmentPagerAdapter(FragmentPagerAdapter puaserAdapter) {
		if(puaserAdapter!=null){
			this.fragmentPagerAdapter=puaserAdapter;
			viewPager.setAdapter(puaserAdapter);
		}
	}
	
	/**
	 * 设置字符标题
	 * @param titls
	 */
	public void setTitleName(String[] titls) {
		// Rebuilds every header, one per title, and then marks tab 0 selected whatever page is
		// showing. The tab count should match the page count so that ids map to pages.
		if(viewPager!=null){
			titlebar.removeAllViews();
			this.mTextArray=titls;
			for(int i=0;i<titls.length;i++){
				titlebar.addView(getTabItemView(i));
			}
			SelectIndex(0);
		}
	}
	
	public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
		viewPager.addOnPageChangeListener(onPageChangeListener);
	}
	
	/**
	 * 获取Item对象
	 * @param index
	 * @return
	 */
	private View getTabItemView(int index) {
		View view=LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_header01, null);
		ImageView imageView=(ImageView) view.findViewById(R.id.iv_line);
		imageView.setImageResource(R.drawable.line);
		textView=(TextView) view.findViewById(R.id.textview);
		textView.setText(mTextArray[index]);
		textView.setTextSize(16);
		// The id doubles as the tab index for SelectIndex and onClick.
		view.setId(index);
		view.setOnClickListener(this);
		// Equal weight of 1 spreads the tabs evenly across the row.
		LinearLayout.LayoutParams llparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		view.setLayoutParams(llparams);
		return view;
	}
	
	private void SelectIndex(int postion) {
		for(int i=0;i<titlebar.getChildCount();i++){
			View view=titlebar.getChildAt(i);
			int id=view.getId();
			view.setSelected(id==postion);
		}
	}

	public void setOnclickIndex(int index,IndexOnclicklistener lisenter) {
		this.indexOnclicklistener=lisenter;
		this.index=index;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int postion) {
		SelectIndex(postion);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onClick(View v) {
		// For the special index, the listener runs and the pager does not move. This branch needs
		// setOnclickIndex to have supplied a listener.
		if(v.getId()==index){
			indexOnclicklistener.onClicklistener(v);
		}else{
			viewPager.setCurrentItem(v.getId());
		}
	}
	
	public interface IndexOnclicklistener{
		public void onClicklistener(View v);
	}
	
	public TextView getTextView(){
		return textView;
	}
	
}
