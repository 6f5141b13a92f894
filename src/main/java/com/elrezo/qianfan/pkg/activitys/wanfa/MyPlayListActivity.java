/*
 * Shows the user's own play entries in a pull-to-refresh list that pages from the server, and lets
 * the user open, edit, delete or add entries. Init builds the views first and then the adapter, so
 * the list view already exists when the adapter is attached. A refresh reloads page 1 and resets
 * the page counter. Load-more asks for the page after the counter and advances it only when that
 * page brings items. Both paths finish through onLoad, which stops the list's loading indicators.
 */
package com.elrezo.qianfan.pkg.activitys.wanfa;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BaseActivity;
import com.elrezo.qianfan.pkg.adapters.MyBaseAdapter;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.customs.XListView;
import com.elrezo.qianfan.pkg.model.GeneralRes;
import com.elrezo.qianfan.pkg.model.wanfa.MyPlayList;
import com.elrezo.qianfan.pkg.utils.DateTimeUtils;
import com.elrezo.qianfan.pkg.utils.DialogUtil;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.ImageLoadUtil;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.elrezo.qianfan.pkg.utils.ToastUtils;

import java.io.FileNotFoundException;
import java.util.List;

public class MyPlayListActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
	private TitleView		title_bar;
	private TextView		mTvWanfaFabu;
	private XListView		mListView;
	private MyBaseAdapter	mAdapter;
	/**
	 * Number of the last page merged into the adapter, starting at 1; getMoreList asks for mIndex
	 * + 1.
	 */
	private int mIndex=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_wanfa_mylist);
	}

	@Override
	public void Init() {
		super.Init();
		initView();
		initData();
	}

	/**
	 * Must run after initView, because it attaches the adapter to the list view that initView
	 * found.
	 */
	private void initData() {
		mAdapter=new MyBaseAdapter(MyPlayListActivity.this, null) {

			@Override
			public View getConvertView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = MyPlayListActivity.this.getLayoutInflater().inflate(R.layout.item_wanfa_mylist, null);
					viewHolder.ivWfzt = (ImageView) convertView.findViewById(R.id.iv_wfzt);
					viewHolder.ivNext = (ImageView) convertView.findViewById(R.id.iv_next);
					viewHolder.tvWfbt = (TextView) convertView.findViewById(R.id.tv_wfbt);
					viewHolder.tvWfdesc = (TextView) convertView.findViewById(R.id.tv_wfdesc);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}

				MyPlayList.MyPlay myPlay = (MyPlayList.MyPlay) getItem(position);
				final String wfzturl = myPlay.getWfzturl();
				// An empty cover address shows a plain colour instead, so a recycled row never
				// keeps a previous entry's image.
				if (!wfzturl.isEmpty()) {
					try {
						ImageLoadUtil.Load(myPlay.getWfzturl(), viewHolder.ivWfzt, ImageLoadUtil.SetOptions(0));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				} else {
					viewHolder.ivWfzt.setImageResource(R.color.whrite);
				}
				final String wfbt = myPlay.getWfbt();
				// Treats an empty title, the text null or the quoted text "null" as missing, and
				// shows the fallback "no title" text instead.
				if (!wfbt.isEmpty() && !wfbt.equals("null") && !wfbt.equals("\"null\"")) {
					viewHolder.tvWfbt.setText(wfbt);
				} else {
					viewHolder.tvWfbt.setText("无标题");
				}
				viewHolder.tvWfdesc.setText(myPlay.getWfmdesc());

				return convertView;
			}

		};
		mListView.setAdapter(mAdapter);
		mListView = (XListView) findViewById(R.id.list_view);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(DateTimeUtils.getTime());
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// List positions are one ahead of adapter items here, so row 1 maps to adapter
				// item 0.
				MyPlayList.MyPlay myPlay = (MyPlayList.MyPlay) mAdapter.getItem(position - 1);
				// Entries with state "1" open the edit screen; every other state opens the
				// read-only detail screen.
				if (myPlay.getZt().equals("1"))
					gotoWanfeEdit(myPlay.getPlayid());
				else
					gotoWanfaDetail(myPlay.getPlayid());
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View view, final int position, long id) {
				DialogUtil.showDialog(MyPlayListActivity.this, "是否删除此项玩法", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MyPlayList.MyPlay myPlay = (MyPlayList.MyPlay) mAdapter.getItem(position - 1);
							NetUtil.getWanfaDel(myPlay.getPlayid(), new INetCallback<GeneralRes>() {
								
								@Override
								public void onSuccess(GeneralRes t) {
									if(t.isOk()){
										// The row is dropped locally only after the server reports
										// success, so a failed delete leaves the list unchanged.
										mAdapter.removeItem(position - 1);
										ToastUtils.T(MyPlayListActivity.this,"删除玩法成功");
									}else{
										ToastUtils.T(MyPlayListActivity.this,"删除玩法失败");
									}
								}
								
								@Override
								public void onError(String error) {
									ToastUtils.T(MyPlayListActivity.this,"删除玩法失败");
								}
							});
					}
				});
				// Returning true consumes the long press, so the normal item click does not fire
				// as well.
				return true;
			}
		});
		getInitList();
	}

	private void getInitList() {
		// Always requests page "1"; the result replaces the adapter's contents instead of adding
		// to them.
		NetUtil.getWanfaMyList("1", new INetCallback<MyPlayList>() {
			
			@Override
			public void onSuccess(MyPlayList t) {
				List<MyPlayList.MyPlay> myPlayList = t.getMyplaylist();
				if (myPlayList == null) {
					doError();
				} else {
					mListView.setVisibility(View.VISIBLE);
					findViewById(R.id.tv_no_content).setVisibility(View.GONE);
					findViewById(R.id.progressbar).setVisibility(View.GONE);
					// A page shorter than 10 items is taken as the last one. For example, 7
					// results turn load-more off, while 10 keep it on.
					if (myPlayList.size() < 10) {
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setPullLoadEnable(true);
					}
					mAdapter.updateList(myPlayList);

					// Resets paging so the next load-more asks for page 2.
					mIndex = 1;
					onLoad();
				}
			}
			
			@Override
			public void onError(String error) {
				doError();
			}
		});
		
	}

	/**
	 * Shows the empty-content text and hides the progress bar, then stops the list's indicators so
	 * a refresh does not spin forever.
	 */
	private void doError() {
		findViewById(R.id.tv_no_content).setVisibility(View.VISIBLE);
		findViewById(R.id.progressbar).setVisibility(View.GONE);
		onLoad();
	}

	private void gotoWanfeEdit(String playid) {
		Bundle data = new Bundle();
		data.putString("WANFA_ADD", playid);
		IntentActivity(AddWanfaActivity.class, data);
	}

	private void gotoWanfaDetail(String playid) {
		Bundle data = new Bundle();
		data.putString("WANFA_DETAIL", playid);
		IntentActivity(WanfaDetailActivity.class, data);
	}

	private void initView() {
		title_bar = (TitleView) findViewById(R.id.title_bar);
		title_bar.setTitlename("我的玩法");
		title_bar.setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		mTvWanfaFabu = (TextView) findViewById(R.id.tv_share);
		mListView = (XListView) findViewById(R.id.list_view);
		mTvWanfaFabu.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		getInitList();
	}

	@Override
	public void onLoadMore() {
		getMoreList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_share :
				IntentActivity(AddWanfaActivity.class, null);
				break;
		}

	}

	private void getMoreList() {
		// Converts the next page number to a string, so with mIndex at 3 it requests "4".
		NetUtil.getWanfaMyList((mIndex + 1) + "", new INetCallback<MyPlayList>() {
			
			@Override
			public void onSuccess(MyPlayList t) {
				List<MyPlayList.MyPlay> myPlayList = t.getMyplaylist();
				if (myPlayList != null) {
					if (myPlayList.size() < 10) {
						mListView.setPullLoadEnable(false);
					}
					// The counter advances only when the page has items, so an empty page is never
					// counted as loaded.
					if (!myPlayList.isEmpty()) {
						mIndex++;
						mAdapter.addList(myPlayList);
						onLoad();
					}
				}

			}
			
			@Override
			public void onError(String error) {
				// After a failed load-more, paging stays off until a refresh succeeds with a full
				// page of 10 or more.
				mListView.setPullLoadEnable(false);
				onLoad();
			}
		});
	}
	
	/**
	 * Shared by every load path to stop both the pull-to-refresh and the load-more indicators and
	 * to stamp the current time as the last refresh.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(DateTimeUtils.getTime());
	}

	/**
	 * Caches one row's views in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		private ImageView	ivWfzt;
		private ImageView	ivNext;
		private TextView	tvWfbt;
		private TextView	tvWfdesc;
	}
}
