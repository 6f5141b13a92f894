/*
 * Inflates a bar with four fixed tab slots, gives each slot its index as its view id, and marks
 * slot 0 selected at startup. A click marks the clicked slot selected and forwards its view to the
 * TtabOnclicklisenter, which can read the index from getId. setTitlesBar decides how many slots
 * show and what each one says.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.interfaces.TtabOnclicklisenter;

public class TtabTitlebarView extends FrameLayout implements View.OnClickListener {
	/**
	 * Exactly four slots, and slot i is paired with textViews[i].
	 */
	private LinearLayout[] titles=new LinearLayout[4];
	private TextView[] textViews=new TextView[4];
	private TtabOnclicklisenter ttabOnclicklisenter;
	public TtabTitlebarView(Context context) {
		super(context);
		init();
	}
	public TtabTitlebarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_tabtitlebar_view, this);
		titles[0]=(LinearLayout) findViewById(R.id.ll_one);
		titles[1]=(LinearLayout) findViewById(R.id.ll_two);
		titles[2]=(LinearLayout) findViewById(R.id.ll_three);
		titles[3]=(LinearLayout) findViewById(R.id.ll_four);
		textViews[0]=(TextView) findViewById(R.id.text1);
		textViews[1]=(TextView) findViewById(R.id.text2);
		textViews[2]=(TextView) findViewById(R.id.text3);
		textViews[3]=(TextView) findViewById(R.id.text4);
		SelectorOnclick();
		Selector(0);
	}
	
	/**
	 * 初始化监听
	 */
	private void SelectorOnclick() {
		for(int i=0;i<titles.length;i++){
			// Setting the id to the slot index lets onClick pass getId straight to Selector.
			titles[i].setId(i);
			titles[i].setOnClickListener(this);
		}
	}
	
	/**
	 * Hides every slot, then shows the first titlenames.length slots with their names. titlenames
	 * must hold at most four entries, and for example two names leave slots 2 and 3 hidden.
	 */
	public void setTitlesBar(String[] titlenames) {
		for(int i=0;i<titles.length;i++){
			titles[i].setVisibility(View.GONE);
		}
		for(int i=0;i<titlenames.length;i++){
			titles[i].setVisibility(View.VISIBLE);
			textViews[i].setText(titlenames[i]);
		}
	}
	
	public void Selector(int index) {
		for(int i=0;i<titles.length;i++){
			titles[i].setSelected(index==i);
		}
	}

	public void setTabOnclickLisenter(TtabOnclicklisenter onclickLisenter) {
		this.ttabOnclicklisenter=onclickLisenter;
	}

	@Override
	public void onClick(View v) {
		Selector(v.getId());
		if(ttabOnclicklisenter!=null){
			// The second argument is always an empty string here.
			ttabOnclicklisenter.tabOnclicklisenter(v, "");
		}
	}
}
