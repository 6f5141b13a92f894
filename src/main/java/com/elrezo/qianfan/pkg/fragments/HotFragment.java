/*
 * Builds a home screen around a pull-to-refresh list of activities, with a header that holds an ad
 * carousel, a horizontal tag strip and a limited-time sale card. processLogic first fills each
 * section from local DAO caches, then starts four HTTP requests. Their listeners parse the JSON
 * with fastjson, rewrite the caches and push the new data into the adapters. Pulling down resets
 * paging to page 1 and reloads all four sources, while pulling up bumps pageindex and appends a
 * page; the listeners roll pageindex back when a page fails or adds nothing. The sale card's
 * countdown asks for the sale again when it ends, unless the shown status is 2.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.LimitedShopListActivity;
import com.elrezo.qianfan.pkg.activitys.Search_WebView_Activity;
import com.elrezo.qianfan.pkg.activitys.hots.AdContentActivity;
import com.elrezo.qianfan.pkg.activitys.hots.PlaySuppliersHotActivity;
import com.elrezo.qianfan.pkg.activitys.hots.ScanActivity;
import com.elrezo.qianfan.pkg.activitys.hots.SearchActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.adapters.AdPagerAdapter;
import com.elrezo.qianfan.pkg.adapters.HotActivitysAdapter;
import com.elrezo.qianfan.pkg.adapters.hots.HotTuijieRecyclerViewAdapter;
import com.elrezo.qianfan.pkg.apis.Constants;
import com.elrezo.qianfan.pkg.apis.MyApllication;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.CutTimeView;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.dao.ActivityListModelDao;
import com.elrezo.qianfan.pkg.dao.TagModelDao;
import com.elrezo.qianfan.pkg.dao.ThemeModelDao;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.HotActivityTagsModel;
import com.elrezo.qianfan.pkg.models.HotActivitysModel;
import com.elrezo.qianfan.pkg.models.LimitedShopListModel;
import com.elrezo.qianfan.pkg.models.hots.ActivityListModel;
import com.elrezo.qianfan.pkg.models.hots.TagsListModel;
import com.elrezo.qianfan.pkg.models.hots.ThemeListModel;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.ad.TAdView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks and for list scroll changes; refresh and last-item callbacks are registered
 * on the pull-to-refresh view in setListener.
 */
public class HotFragment extends BascFragment implements
		View.OnClickListener, AbsListView.OnScrollListener {
	protected EmptyView em_view;
	public PullToRefreshListView pullToRefreshListView;
	protected ListView listView;
	private ImageView iv_qr_scan, iv_search,iv_timepic;
	private TextView tv_timetitlename,tv_timetitlecontent,
			tv_timeprice,tv_timetrueprice,tv_timenums,tv_timeguanzhu,tv_timenotice,tv_numstext;
	private LinearLayout ll_rightmore,ll_fastpayview;
	private CutTimeView cuttime;
	private TAdView ad_viewpager;
	private RecyclerView mRecyclerView;
	private HotTuijieRecyclerViewAdapter hotTuijieRecyclerViewAdapter;
	private TagModelDao tagsDaoUtils;
	private ThemeModelDao themeModelDao;
	private HotActivitysAdapter hotActivitysAdapter;
	private ActivityListModelDao activityListDaoUtils;
    /**
     * Id of the sale now shown in the card, written by setFastTimeData; it stays empty until a
     * sale response arrives.
     */
    private String fasttimeactivityid="";
	private List<String> datas = new ArrayList<>();
	/**
	 * Carousel pages, rebuilt from scratch on each advs call that has data.
	 */
	private List<View> dateviews = new ArrayList<>();
	/**
	 * Holds the cached activity rows handed to the adapter in processLogic; the list listener
	 * builds its own local list instead of reusing this one.
	 */
	private List<HotActivitysModel> models = new ArrayList<>();
	/**
	 * Adapter row count taken just before a pull-up request, compared after the append to detect
	 * that no rows came back.
	 */
	private int beforeadapter=0;
	/**
	 * True while the latest list request came from a pull-up; the listeners use it to choose
	 * append over replace and to decide whether to undo pageindex++.
	 */
	private boolean Loadmore=false;
	/**
	 * Status of the sale now in the card, forwarded to LimitedShopListActivity when the "more"
	 * area is tapped.
	 */
	private int status;

	@Override
	protected int initLayout() {
		return R.layout.fragment_hot;
	}

	@Override
	protected void setListener() {
		// Every view used here is looked up in initUI, so that must have run first or these calls
		// hit null fields.
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setOnLastItemVisibleListener(this);
		listView.setOnScrollListener(this);
		iv_qr_scan.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		ll_fastpayview.setOnClickListener(this);
		ll_rightmore.setOnClickListener(this);
	}

	@Override
	public void initUI() {
		// emptyview
		em_view = (EmptyView) getViewById(R.id.em_view);
		//PullToRefresh
		pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.pull_refresh_list);
		// 设置上啦和下拉刷新文本
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(
				getString(R.string.touch_start_loading));
		pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(
				getString(R.string.loading));
		pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(
				getString(R.string.touch_end_loading));
		//listview
		listView = pullToRefreshListView.getRefreshableView();
		iv_qr_scan = (ImageView) getViewById(R.id.iv_qr_scan);
		iv_search = (ImageView) getViewById(R.id.iv_search);
		// The carousel and the tag strip live inside this header, so they are found through
		// listView afterwards, not through the fragment root.
		listView.addHeaderView(LayoutInflater.from(MyApllication.getInstance())
				.inflate(R.layout.layout_home_header, null));
		ad_viewpager = (TAdView) listView.findViewById(R.id.ad_viewpager);
		ad_viewpager.setCircleRes(R.drawable.icon_circle);
		//fastpaytime
		ll_fastpayview = (LinearLayout) getViewById(R.id.ll_fastpayview);
		cuttime = (CutTimeView) getViewById(R.id.cuttime);
		tv_timetrueprice = (TextView) getViewById(R.id.tv_timetrueprice);
		// Strikes through the original price so it reads as crossed out next to the sale price.
		tv_timetrueprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		iv_timepic = (ImageView) getViewById(R.id.iv_timepic);
		tv_timetitlename = (TextView) getViewById(R.id.tv_timetitlename);
		tv_timetitlecontent = (TextView) getViewById(R.id.tv_timetitlecontent);
		tv_timeprice =(TextView) getViewById(R.id.tv_timeprice);
		tv_timenums =(TextView) getViewById(R.id.tv_timenums);
		tv_timeguanzhu =(TextView) getViewById(R.id.tv_timeguanzhu);
		tv_timenotice =(TextView) getViewById(R.id.tv_timenotice);
		tv_numstext =(TextView) getViewById(R.id.tv_numstext);
		ll_rightmore =(LinearLayout) getViewById(R.id.ll_rightmore);
	}
    /**
     * Fills the sale card from one list entry and starts its countdown. Status 0 shows the viewer
     * count, "until start" and the full quota; status 1 shows "until end" and the stock left; any
     * other value shows "ended" with the full quota.
     */
    private void setFastTimeData(final LimitedShopListModel.DataBean.ListBean model){
		// With an empty picture URL no load is made, so the image view keeps whatever it showed
		// before.
		if(!StringUtil.isEmpty(model.getHtztpurl())){
			GlideImageLoad.getPicasso(MyApllication.getInstance()).load(model.getHtztpurl())
					.placeholder(R.mipmap.defualt_faild)
					.into(iv_timepic);
		}
		status=model.getStatus();
		fasttimeactivityid = model.getId();
        tv_timetitlename.setText(model.getHdbt());
		tv_timetitlecontent.setText(model.getHddmc());
		tv_timeprice.setText(model.getZdqj());
		tv_timetrueprice.setText("原价:\u00A5"+model.getMarketprice());
		if(model.getStatus()==0){
			tv_timeguanzhu.setText("已经有"+model.getViewcount()+"人关注");
			tv_timenotice.setText("距离开始");
			tv_numstext.setText("仅限");
			tv_timenums.setText(""+model.getPurchasenum());
		}else if(model.getStatus()==1){
			tv_timeguanzhu.setText("");
			tv_timenotice.setText("距离结束");
			tv_numstext.setText("仅剩");
			// Stock left is the quota minus the count already bought, shown as 0 when negative:
			// quota 10 with 12 bought gives -2, displayed "0".
			int i=(model.getPurchasenum()-model.getYgcount());
			tv_timenums.setText(i<=0?"0":i+"");
		}else{
			tv_timeguanzhu.setText("");
			tv_timenotice.setText("活动结束");
			tv_numstext.setText("仅限");
			tv_timenums.setText(""+model.getPurchasenum());
		}
		cuttime.setTime(model.getTimespan());
		cuttime.setStartTime();
		// The callback captures this model, so when the countdown ends with status 0 or 1 the sale
		// is fetched again to show its next phase; status 2 stops there.
		cuttime.setFinishTime(new CutTimeView.FinishTimeListener() {
			@Override
			public void LoadFinish() {
				if( model.getStatus()!=2)
					FastPayList();
			}

			@Override
			public void Refreshing() {
				LogUtil.e("refresh","======");
			}
		});
		// Tapping the picture opens the activity details with entry key 5 and this sale's id.
		iv_timepic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				bd.putInt(TTActivityDetailsActivity.whichEnterKey, 5);
				bd.putString(TTActivityDetailsActivity.activityidkey, model.getId());
				IntentActivity(TTActivityDetailsActivity.class, bd);
			}
		});
	}
	@Override
	protected void processLogic(Bundle savedInstanceState) {
		// Cache first, network second: every section below is drawn from a DAO before the matching
		// request's response replaces it.
		em_view.setDatas("datas");
		activityListDaoUtils=new ActivityListModelDao(getActivity(), "admin");
		tagsDaoUtils = new TagModelDao(getActivity(), "admin");
		themeModelDao= new ThemeModelDao(getActivity(), "admin");
        // Shows the stored ads at once; ThemeObject below fetches fresh ones.
        advs(themeModelDao.getThemeAdvs());
		ThemeObject();//广告位访问数据
		TuijieObject();//推介位数据
		ActivityList(1);//活动列表数据
	    // The list starts with cached rows; the first page from ActivityList later goes through
	    // replaceAll.
	    models = activityListDaoUtils.getActivitys();
		hotActivitysAdapter = new HotActivitysAdapter(getActivity(), models);
		listView.setAdapter(hotActivitysAdapter);
		hotActivitysAdapter.setTAdapterOnclickLisenter(new TAdapteronClickListener<HotActivitysModel>() {
			@Override
			public void AdapterOnclickListener(View v, HotActivitysModel model, int pos) {
				ToastUtil.showToast(getActivity(),model.t_id+model.getIsCollection());
			}
		});
		// Tapping a row opens activity details with entry key 0 and that row's activity id.
		hotActivitysAdapter.settAdapterItemonClickListener(new TAdapteronClickListener<HotActivitysModel>() {
			@Override
			public void AdapterOnclickListener(View v, HotActivitysModel model, int pos) {
				Bundle bd = new Bundle();
				bd.putInt(TTActivityDetailsActivity.whichEnterKey, 0);
				bd.putString(TTActivityDetailsActivity.activityidkey, model.getActivityid());
				IntentActivity(TTActivityDetailsActivity.class, bd);
			}
		});
		// Builds the tag adapter from tagsDaoUtils, so it needs the DAO created above;
		// tagshttpListener calls replaceAll on this adapter.
		getTuijie();
		FastPayList();
	}


	@Override
	protected void onUserVisible() {

	}

	@Override
	public void onClick(View v) {
		// The bundle is only filled for the "more" area; scan and search open without extras.
		Bundle bd = new Bundle();
		switch (v.getId()) {
		case R.id.iv_qr_scan:
			// The scan and search shortcuts only react while the fragment is visible.
			if (isVisible()) {
				IntentActivity(ScanActivity.class,null);
				MobclickAgent.onEvent(getActivity(), UmengAnalyticsApi.UMEVENT_ErWeiMaId);
			}
			break;
		case R.id.iv_search:
			if (isVisible()) {
				IntentActivity(SearchActivity.class, null);
			}
			break;
		case R.id.ll_rightmore:
			MobclickAgent.onEvent(getActivity(), UmengAnalyticsApi.UMEVENT_limited);
			// Passes the current sale status so the list screen can match the card.
			bd.putInt(LimitedShopListActivity.statusKey, status);
			IntentActivity(LimitedShopListActivity.class, bd);
			break;
		}
	}

	@Override
	public void onLastItemVisible() {

	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// 下拉刷新业务代码
		if (pullToRefreshListView.isHeaderShown()) {
			Loadmore=false;
            pageindex=1;
			ActivityList(pageindex);
			ThemeObject();//广告位访问数据
			TuijieObject();//推介位数据
			FastPayList();
		}

		// 上拉加载业务代码
		if (pullToRefreshListView.isFooterShown()) {
			Loadmore=true;
            pageindex++;
			beforeadapter=hotActivitysAdapter.getCount();
			ActivityList(pageindex);
		}
	}

	/**
	 * Builds one carousel page for an ad; it returns null when the fragment has no activity, and
	 * advs then stops adding pages.
	 */
	public View getViews( final ThemeListModel.DataEntity model){
		View v = null;
		if(getActivity()!=null){
			v= LayoutInflater.from(getActivity()).inflate(R.layout.layout_adview_item, null);
			ImageView imageView = (ImageView) v.findViewById(R.id.iv_image);
			String tempurl=model.getPic();
			// Drops the query string before loading, so "a.jpg?w=1" loads "a.jpg".
			if(tempurl.contains("?")){
				tempurl=tempurl.substring(0,tempurl.indexOf("?"));
			}
			GlideImageLoad.getPicasso(MyApllication.getInstance()).load(tempurl)
					.placeholder(R.mipmap.defualt_faild)
					.into(imageView);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bd = new Bundle();
					// Type "1" opens theme content, type "2" opens activity details with entry key
					// 15, and any other type treats the value as a page for the web view.
					if(model.getType().equals("1")){
						bd.putString(AdContentActivity.themekey,model.getValue());
						IntentActivity(AdContentActivity.class,bd);
					}else if(model.getType().equals("2")){
						bd.putInt(TTActivityDetailsActivity.whichEnterKey, 15);
						bd.putString(TTActivityDetailsActivity.activityidkey, model.getValue());
						IntentActivity(TTActivityDetailsActivity.class, bd);
					}else {
						bd.putString(Search_WebView_Activity.WebViewKey,model.getValue());
						IntentActivity(Search_WebView_Activity.class,bd);
					}
				}
			});
		}
		return v;
	}

	/**
	 * Sets up the horizontal tag strip inside the list header from the cached tags.
	 */
	public void getTuijie()
	{
		//推介位
		mRecyclerView = (RecyclerView) listView.findViewById(R.id.rv_RecyclerView);
		mRecyclerView.setOnClickListener(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApllication.getInstance());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		hotTuijieRecyclerViewAdapter = new HotTuijieRecyclerViewAdapter(getActivity(), tagsDaoUtils.getTags());
		mRecyclerView.setAdapter(hotTuijieRecyclerViewAdapter);
		hotTuijieRecyclerViewAdapter.setOnItemClickLitener(new TAdapteronClickListener<HotActivityTagsModel>() {
			@Override
			public void AdapterOnclickListener(View v, HotActivityTagsModel dataEntity, int pos) {
				Bundle bd = new Bundle();
				bd.putString(PlaySuppliersHotActivity.tagidkey, dataEntity.getTagsid());
				bd.putString(PlaySuppliersHotActivity.tagnamekey, dataEntity.getTagbqname());
				bd.putString(PlaySuppliersHotActivity.tagtypekey, "1");
				// Passes the whole tag list plus the tapped position, so the next screen can show
				// every tag with this one selected.
				bd.putSerializable(PlaySuppliersHotActivity.tagtypelistkey, (Serializable) hotTuijieRecyclerViewAdapter.getIntentTags());
				bd.putInt(PlaySuppliersHotActivity.tagtypeindexkey,pos);
				bd.putString(PlaySuppliersHotActivity.enterKey,"hot");
				IntentActivity(PlaySuppliersHotActivity.class, bd);
			}
		});

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Tells the adapter when the list is moving; the second block pauses image loads for the
		// list tag while scrolling and resumes them once it is idle.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://滚动停止
			hotActivitysAdapter.setScrollState(false);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://手指触屏拖动
			hotActivitysAdapter.setScrollState(true);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING://手指抛动,惯性滚动还在继续
			hotActivitysAdapter.setScrollState(true);
			break;
		}
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 恢复加载图片
			GlideImageLoad.getPicasso(MyApllication.getInstance()).resumeTag(Constants.contentlistpicssotag);
		} else {
			// 暂停加载图片
			GlideImageLoad.getPicasso(MyApllication.getInstance()).pauseTag(Constants.contentlistpicssotag);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Replaces the carousel pages with one page per ad. A null or empty list leaves the carousel
	 * as it was, and if any page can't be built the method returns before setting the adapter, so
	 * the old pages stay.
	 */
	public void advs(List<ThemeListModel.DataEntity> datas)
	{
      if(!ArrayUtil.isEmptyList(datas)){
	  		dateviews = new ArrayList<>();
		  	for(int i=0;i<datas.size();i++){
              View view =getViews(datas.get(i));
				if(view==null)
					return;
		  		dateviews.add(view);
		  	}
		 ad_viewpager.setAdapter(new AdPagerAdapter(dateviews));
		 ad_viewpager.startTurning(4000);
	 }
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(UmengAnalyticsApi.TabMainA_HotF);
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(UmengAnalyticsApi.TabMainA_HotF);
		if(hotActivitysAdapter!=null){
			hotActivitysAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Requests the ad list; the response is handled by ThemehttpListener.
	 */
	private void ThemeObject()
	{
		apiDatas.Themesubject("","0",ThemehttpListener);
	}
	private HttpListener ThemehttpListener  = new HttpListener() {
		@Override
		public void startLoad() {

		}

		@Override
		public void noNet(HttpTask task) {

		}

		@Override
		public void noData(HttpTask task, HttpResult result) {

		}

		@Override
		public void onLoadFailed(HttpTask task, HttpResult result) {

		}

		@Override
		public void onLoadFinish(HttpTask task, HttpResult result) {
			LogUtil.e("theme-->",result.getData());
			ThemeListModel model = JSON.parseObject(result.getData(), ThemeListModel.class);
			// Only code 0 updates anything. The cache is wiped only when the new list has items,
			// so an empty reply never erases stored ads, and advs ignores it too.
			if (model.getCode() == 0) {
				if (!ArrayUtil.isEmptyList(model.getData())) {
					themeModelDao.TableClear();
				}
				themeModelDao.addThemeAdvs(model.getData());
				advs(model.getData());
			}
		}
	};

    private void TuijieObject()
	{
		apiDatas.TagsList("1",tagshttpListener);
	}
	private HttpListener tagshttpListener  = new HttpListener() {
		@Override
		public void startLoad() {

		}

		@Override
		public void noNet(HttpTask task) {

		}

		@Override
		public void noData(HttpTask task, HttpResult result) {

		}

		@Override
		public void onLoadFailed(HttpTask task, HttpResult result) {

		}

		@Override
		public void onLoadFinish(HttpTask task, HttpResult result) {
			LogUtil.e("-->",result.getData());
			TagsListModel model = JSON.parseObject(result.getData(), TagsListModel.class);
			if (model.getCode() == 0) {
				// Same guard as for ads: a reply with no tags leaves the stored tags in place.
				if (!ArrayUtil.isEmptyList(model.getData())) {
					tagsDaoUtils.TableClear();
				}
				List<HotActivityTagsModel> tagsModels = new ArrayList<>();
				// Converts each server tag to the stored model, saves them, then reloads the strip
				// from the DAO so it shows the stored copy.
				for (TagsListModel.DataEntity tag:model.getData()){
					HotActivityTagsModel tagsModel = new HotActivityTagsModel();
					tagsModel.setTagbqname(tag.getBqname());
					tagsModel.setTagbqurl(tag.getBqurl());
					tagsModel.setTagsid(tag.getId());
					tagsModels.add(tagsModel);
				}
				tagsDaoUtils.addActivitys(tagsModels);
				hotTuijieRecyclerViewAdapter.replaceAll(tagsDaoUtils.getTags());
			}
		}
	};

	/**
	 * Only the page index, page size, user id and location vary; every other filter is sent fixed.
	 */
	private void ActivityList(int index) {
		apiDatas.ActivityList(userinfo.getUserId(),
				"" + index,"" + pageSize,
				"","", "", "",
				"", "", "", "1", "",userinfo.getLongitude(),userinfo.getLatitude(),"1", activitylisthttpListener);
	}

	private HttpListener activitylisthttpListener = new HttpListener() {
		@Override
		public void startLoad() {

		}

		@Override
		public void noNet(HttpTask task) {
			// Undoes the pullup's pageindex++ so the next pull-up asks for the same page again;
			// the same rollback repeats in noData and onLoadFailed.
			if (Loadmore) {
				pageindex--;
			}
			pullToRefreshListView.onRefreshComplete();
			ToastUtil.showToast(getActivity(), "网络链接失败，请检查网络链接！");
		}

		@Override
		public void noData(HttpTask task, HttpResult result) {
			if (Loadmore) {
				pageindex--;
			}
			pullToRefreshListView.onRefreshComplete();
		}

		@Override
		public void onLoadFailed(HttpTask task, HttpResult result) {
			if (Loadmore) {
				pageindex--;
			}
			pullToRefreshListView.onRefreshComplete();
		}

		@Override
		public void onLoadFinish(HttpTask task, HttpResult result) {
			LogUtil.e("activitylisthttpListener-->",result.getData());
			ActivityListModel model = JSON.parseObject(result.getData(), ActivityListModel.class);
			if (model.getCode() == 0) {
				// The cache is cleared only by a refresh that returned rows; pages loaded by
				// pull-up are appended to the adapter and never written to the DAO.
				if (!ArrayUtil.isEmptyList(model.getData().getList())&&!Loadmore) {
					activityListDaoUtils.TableClear();
				}
				List<HotActivitysModel> models = new ArrayList<>();
				for (ActivityListModel.DataEntity.ListEntity listmodel:model.getData().getList()){
					HotActivitysModel hotActivitysModel = new HotActivitysModel();
					hotActivitysModel.setActivityid(listmodel.getId());
					hotActivitysModel.setIsCollection(listmodel.getIsCollection());
					hotActivitysModel.setAddress(listmodel.getAddress());
					hotActivitysModel.setDistance(listmodel.getDistance());
					hotActivitysModel.setIntroduce(listmodel.getIntroduce());
					hotActivitysModel.setTitle(listmodel.getTitle());
					hotActivitysModel.setMacketPrice(listmodel.getMacketPrice());
					hotActivitysModel.setTypename(listmodel.getTypename());
					hotActivitysModel.setViewcount(listmodel.getViewcount());
					// Category tags are joined with "&", e.g. ["a","b"] gives "a&b"; a row without
					// tags uses its title instead.
					String tags="";
					if(ArrayUtil.isEmptyList(listmodel.getTags1())){
						tags=listmodel.getTitle();
					}else{
						int i=0;
						for(ActivityListModel.DataEntity.ListEntity.TagEntity tag:listmodel.getTags1()){
							if(i==0){
								tags=tag.getBqname();
							}else{
								tags=tags+"&"+tag.getBqname();
							}
							i++;
						}
					}
					hotActivitysModel.setTags(tags);
					hotActivitysModel.setPic(listmodel.getPic());
					hotActivitysModel.setState(listmodel.getState());
					hotActivitysModel.setMinPrice(listmodel.getMinPrice());
					LogUtil.e("tags2",String.valueOf(listmodel.getTags2()));
					// Hot labels are joined with spaces; "0" is stored when there are none.
					String hotlabelname="";
					if(ArrayUtil.isEmptyList(listmodel.getTags2())){
						hotlabelname="0";
					}else {
						int i=0;
						for(ActivityListModel.DataEntity.ListEntity.TagEntity tag:listmodel.getTags2()){
							if(i==0){
								hotlabelname=tag.getBqname();
							}else{
								hotlabelname=hotlabelname+" "+tag.getBqname();
							}
							i++;
						}
					}
					hotActivitysModel.setHotlabelname(hotlabelname);
					models.add(hotActivitysModel);
				}
			 // A pull-up appends to the adapter; a refresh saves to the DAO and reloads the
			 // adapter from it.
			 if(Loadmore){
				 hotActivitysAdapter.addAll(models);
			 }else{
				 activityListDaoUtils.addActivitys(models);
				 models=activityListDaoUtils.getActivitys();
				 hotActivitysAdapter.replaceAll(models);
			 }
			 // If the count did not grow, say 20 rows before and 20 after, the end is reached and
			 // pageindex is stepped back so the page number does not keep climbing.
			 if(Loadmore&&(beforeadapter-hotActivitysAdapter.getCount())==0){
				 //说明数据到底
                pageindex--;
			 }
			} else if (Loadmore) {
				pageindex--;
			}
			// Ends the refresh spinner for both success and error codes.
			pullToRefreshListView.onRefreshComplete();
		}
	};

	//快速支付时间
	private void FastPayList() {
		// Fetches the limited-time sales; only the first entry of the reply is shown in the card.
		apiDatas.limitedShopList("1","1","3",
				userinfo.getLatitude(),userinfo.getLongitude(), fastpaylisenter);
	}
	private HttpListener fastpaylisenter = new HttpListener() {
		@Override
		public void startLoad() {

		}

		@Override
		public void noNet(HttpTask task) {

		}

		@Override
		public void noData(HttpTask task, HttpResult result) {

		}

		@Override
		public void onLoadFailed(HttpTask task, HttpResult result) {

		}

		@Override
		public void onLoadFinish(HttpTask task, HttpResult result) {
			LogUtil.e("millie", result.getData());
			try {
				LimitedShopListModel timemodel = JSON.parseObject(result.getData(), LimitedShopListModel.class);
				// The card is shown first, then hidden again for an empty list or a nonzero code.
				ll_fastpayview.setVisibility(View.VISIBLE);
				if (timemodel.getCode() == 0) {
					if(ArrayUtil.isEmptyList(timemodel.getData().getList())){
						ll_fastpayview.setVisibility(View.GONE);
					}else{
						setFastTimeData(timemodel.getData().getList().get(0));
					}
				} else {
                	ll_fastpayview.setVisibility(View.GONE);
				}

			} catch (JSONException jsonException) {
				jsonException.printStackTrace();
				FailedUtil.ResultCodeToast(getActivity(), 9, "");
			}
		}
	};

}
