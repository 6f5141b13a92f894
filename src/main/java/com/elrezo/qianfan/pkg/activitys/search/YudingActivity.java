/*
 * Shows the summary of an order after payment, plus a short list of other activities. Init binds
 * the views and then starts two independent network requests. One fills the header from the
 * OrderDetail fetched with the order id that the launching intent carries under
 * ZhifuActivity.ID_ORDER. The other appends activities to mActivities, which the anonymous adapter
 * reads to fill mLvMore. Finishing, by either nav button or otherwise, first cancels pending
 * search requests through NetUtil.
 */
package com.elrezo.qianfan.pkg.activitys.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BaseActivity;
import com.elrezo.qianfan.pkg.customs.ScrollViewForListview;
import com.elrezo.qianfan.pkg.model.ActivityList;
import com.elrezo.qianfan.pkg.model.SearchActivityModel;
import com.elrezo.qianfan.pkg.model.canjia.OrderDetail;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class YudingActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mIvHdzt;
	private ImageView mNavReturn;
	private TextView mNavReturnHome;
	private RelativeLayout mTitleBar;
	private TextView mTvDingdanName;
	private TextView mTvDingdanInfo;
	private TextView mTvDingdanType;
	private TextView mBtnDingdanDetail;
	private ScrollViewForListview mLvMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes the layout to BaseActivity's two-argument onCreate; this class does its view
		// setup in Init rather than here.
		super.onCreate(savedInstanceState, R.layout.activity_yuding);
	}

	@Override
	public void Init() {
		super.Init();
		// initView must run before initData, because the callbacks started in initData write into
		// the views found there, and mLvMore must exist before it gets its adapter.
		initView();
		initData();
	}

	private void initView() {
		mNavReturn = (ImageView) findViewById(R.id.nav_return);
		mNavReturnHome = (TextView) findViewById(R.id.nav_return_home);
		mTvDingdanName = (TextView) findViewById(R.id.tv_dingdan_name);
		mTvDingdanInfo = (TextView) findViewById(R.id.tv_dingdan_info);
		mTvDingdanType = (TextView) findViewById(R.id.tv_dingdan_type);
		mIvHdzt = (ImageView) findViewById(R.id.iv_hdzt);
		mBtnDingdanDetail = (TextView) findViewById(R.id.btn_dingdan_detail);
		mLvMore = (ScrollViewForListview) findViewById(R.id.lv_more);

		// Both nav views route to onClick, which finishes the activity for either one.
		mNavReturn.setOnClickListener(this);
		mNavReturnHome.setOnClickListener(this);

	}

	private void initData() {
		// 获取订单详情
		String id = getIntent().getStringExtra(ZhifuActivity.ID_ORDER);
		// The id is read from the same extra key that ZhifuActivity.zhifuComplete puts in its
		// bundle before opening this screen.
		NetUtil.getOrderDetail(id, new INetCallback<OrderDetail>() {

			@Override
			public void onSuccess(OrderDetail orderDetail) {
				mTvDingdanName.setText(orderDetail.getHdbt());
				mTvDingdanInfo.setText(orderDetail.getHddmc());
				mTvDingdanType.setText(orderDetail.getOrdertype_name());
				ImageLoader.getInstance().displayImage(orderDetail.getHdztpurl(), mIvHdzt);
			}

			// On failure the header views keep whatever the layout gives them; nothing is retried
			// or shown.
			@Override
			public void onError(String error) {
			}
		});

		// 获取更多活动列表
		mLvMore.setAdapter(mMoreActivityAdapter);
		// The adapter is attached before the request, so the list starts empty and fills when
		// results arrive; the literal arguments go straight to NetUtil.getActivityList.
		NetUtil.getActivityList("附近", 1, 3, new INetCallback<ActivityList>() {

			@Override
			public void onSuccess(ActivityList activityList) {
				// addAll appends, so results add to what is already held, and notifyDataSetChanged
				// makes the list call getCount and getView again.
				mActivities.addAll(activityList.getActivitylist());
				mMoreActivityAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(String error) {
			}
		});
	}

	/**
	 * Backing store for mMoreActivityAdapter; it is changed only in the activity-list callback,
	 * which then notifies the adapter.
	 */
	private List<SearchActivityModel> mActivities = new ArrayList<SearchActivityModel>();
	/**
	 * Created as a field initializer when the activity object is built, so it already exists when
	 * initData attaches it to mLvMore.
	 */
	private BaseAdapter mMoreActivityAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mActivities.size();
		}

		@Override
		public Object getItem(int position) {
			return mActivities.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the row id because the items carry no stable id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// View-holder pattern: a new row is inflated once, and its holder is tagged on the
			// root; a recycled row reuses the tagged holder and skips the findViewById lookups.
			if (convertView == null) {
				// Inflating with a null parent means the item root's layout_ attributes are not
				// applied by the list.
				convertView = getLayoutInflater().inflate(R.layout.item_activity_more, null);
				viewHolder = new ViewHolder();
				viewHolder.ivHdzt = (ImageView) convertView.findViewById(R.id.iv_hdzt);
				viewHolder.tvHdbt = (TextView) convertView.findViewById(R.id.tv_hdbt);
				viewHolder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
				viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.tvHdje = (TextView) convertView.findViewById(R.id.tv_hdje);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			SearchActivityModel activity = mActivities.get(position);
			ImageLoader.getInstance().displayImage(activity.getHdztpurl(), viewHolder.ivHdzt);
			viewHolder.tvHdbt.setText(activity.getHdbt());
			viewHolder.tvLocation.setText(activity.getHddmc());
			// The time view shows the activity's status field, and the amount view shows getZdqj.
			viewHolder.tvTime.setText(activity.getStatus());
			viewHolder.tvHdje.setText(activity.getZdqj());

			return convertView;
		}
	};

	/**
	 * 活动详情
	 * 
	 */
	class ViewHolder {
		ImageView ivHdzt; // [活动主题图片]
		TextView tvHdbt; // [活动标题]
		TextView tvLocation;
		TextView tvTime;
		TextView tvHdje;
	}

	@Override
	public void finish() {
		// Cancelling here, before super.finish, covers every path that ends in finish, including
		// both nav buttons.
		NetUtil.cancelSearchNetRequest();
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_return:
			finish();
			break;
		case R.id.nav_return_home:
			finish();
			break;
		default:
			break;
		}
	}

}
