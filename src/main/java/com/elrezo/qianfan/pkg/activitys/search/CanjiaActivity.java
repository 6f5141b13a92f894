/*
 * Drives a booking screen for one activity, reading activity and shop IDs from the intent. Loading
 * the activity selects its first date, and each selection then fetches the next level: the date
 * loads play times, the time loads prices, and the price loads stock, which in turn loads the Dkq
 * list and the Jf amount. Each choice is kept in a mCur* field that later steps read, so the chain
 * has to run in that order. The plus and minus buttons are limited by stock and the zydsl value,
 * and updateHxzf recomputes the shown payable amount after every change. Confirming checks the
 * inputs, then saves, reconfirms and updates the order in turn before opening the free booking
 * screen or the payment screen.
 */
package com.elrezo.qianfan.pkg.activitys.search;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BaseActivity;
import com.elrezo.qianfan.pkg.model.Canjia;
import com.elrezo.qianfan.pkg.model.OrderRes;
import com.elrezo.qianfan.pkg.model.OrderUpdatedRes;
import com.elrezo.qianfan.pkg.model.OredeReconfirmRes;
import com.elrezo.qianfan.pkg.model.canjia.ActivityCostPrices;
import com.elrezo.qianfan.pkg.model.canjia.ActivityCostPrices.ActivityCostPrice;
import com.elrezo.qianfan.pkg.model.canjia.ActivityDate;
import com.elrezo.qianfan.pkg.model.canjia.ActivityDkqList;
import com.elrezo.qianfan.pkg.model.canjia.ActivityDkqList.ActivityDkq;
import com.elrezo.qianfan.pkg.model.canjia.ActivityJf;
import com.elrezo.qianfan.pkg.model.canjia.ActivityKcsl;
import com.elrezo.qianfan.pkg.model.canjia.ActivityPlayTimes;
import com.elrezo.qianfan.pkg.model.canjia.ActivityPlayTimes.ActivityPlayTime;
import com.elrezo.qianfan.pkg.utils.DateFrame;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.elrezo.qianfan.pkg.utils.datepicker.CalendarViewAdapter;
import com.elrezo.qianfan.pkg.utils.datepicker.CustomDate;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One onClick switch on the view ID handles the return, confirm, quantity and selector-row clicks.
 */
public class CanjiaActivity extends BaseActivity implements OnClickListener {
	private ImageView mNavReturn;
	private ImageView mIvDingdan;
	private TextView mIvDingdanName;
	private TextView mTvTime;
	private TextView mTvDate;
	private TextView mTvPrice;
	private ImageView mBtnPlus;
	private EditText mEtNum;
	private ImageView mBtnJianhao;
	private TextView mEtPhone;
	private EditText mEtName;
	private EditText mEtAddress;
	private TextView mTvZhoumojuan;
	private TextView mTvHxzf;
	private ListView mLvTime;
	private ListView mLvPrice;
	private ListView mLvDkq;
	private Button mBtnConfirm;
	private CheckBox mCbJf;
	private TextView mTvJf;
	private Canjia mCanjia;// 活动

	private List<ActivityDate> mActivityDates;// 活动日期s
	private List<ActivityPlayTime> mActivityTime;// 活动预订时间s
	private List<ActivityCostPrice> mActivityCostPrice;// 活动价格s
	private List<ActivityDkq> mActivityDkq;// 可用的代金券s
	private ActivityDate mCurActivityDate;// 当前选择的日期
	private ActivityPlayTime mCurActivityPlayTime;// 当前选择的时间
	private ActivityCostPrice mCurActivityCostPrice;// 当前选择的门票(价格)
	private ActivityDkq mCurActivityDkq;// 当前选择的代金券
	private ActivityJf mActivityJf;// 积分换代金券计算金额数据
	private String mHdyxzffs;// 活动允许支付方式（1-无需付款,2-代金券 3-积分）
	/**
	 * Set when the activity's sfmf is "1"; mIsDkq and mIsJifen then stay false, so updateHxzf
	 * deducts nothing from the total.
	 */
	private boolean mIsFree = false;// 是否免费
	private boolean mIsJifen = false;// 允许支付方式_积分
	private boolean mIsDkq = false;// 允许支付方式_代金券
	private boolean mIsPhone = false;// 需要填写信息_手机号
	private boolean mIsName = false;// 需要填写信息_姓名
	private boolean mIsAddress = false;// 需要填写信息_地址
	private String mActivityId;// 传入的活动ID
	private String mShopId;// 传入的商家ID

	/**
	 * A value of -1 means no stock limit. A value of 0 makes setKcsl return before it stores kcid
	 * or loads the Dkq list and Jf amount.
	 */
	private int mCanjiaMaxNum;// 库存
	/**
	 * Null until the first stock reply arrives; addNum and jianNum apply the stock and zydsl caps
	 * only after it is set.
	 */
	private ActivityKcsl mActivityKcsl;// 能最多买的数量

	private ProgressDialog mProgressDialog;

	/**
	 * Order parameters sent as strings to getSaveDingdan. saveDingdan overwrites yksyjfs, ltbje
	 * and dkqje from the current Jf and Dkq choice, and reconfirmOrder and updateOrderInfo read
	 * them back, so all three requests send the same values.
	 */
	private String ydqd = "1";// 预订渠道
	private String qbzfje = "0";// 全部订单金额
	private String yybje = "0";// 月游币
	String province = "";
	String city = "";
	String country = "";
	String postcode = "";
	String remark = "";
	private String yksyjfs = "0";// 优快速兑换积分数
	private String ltbje = "0";// 旅脱币金额
	private String dkqje = "0";// 代金券金额
	private String kcid = "";// 库存ID

	/**
	 * Set by setTime and setPrice from the current selections and sent unchanged with the order.
	 */
	private String cclxid;// 场次类型ID
	private String hdcpid; // 活动产品ID
	private String hdrq;// 活动日期 (yyyy-MM-dd HH:MIN)
	private String cpmc;// 产品名称
	private String cpjg;// 产品价格
	private String cpdm;// 产品代码
	private String starttime;// 活动开始日期时间
	private String endtime;// 活动结束日期时间
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_canjia);
	}

	@Override
	public void Init() {
		super.Init();
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		NetUtil.cancelSearchNetRequest();
		super.onDestroy();
	}

	private void initView() {
		mNavReturn = (ImageView) findViewById(R.id.nav_return);
		mIvDingdan = (ImageView) findViewById(R.id.iv_dingdan);
		mIvDingdanName = (TextView) findViewById(R.id.iv_dingdan_name);
		mTvTime = (TextView) findViewById(R.id.tv_time);
		mTvDate = (TextView) findViewById(R.id.tv_date);
		mTvPrice = (TextView) findViewById(R.id.tv_price);
		mBtnPlus = (ImageView) findViewById(R.id.btn_plus);
		mEtNum = (EditText) findViewById(R.id.et_num);
		mBtnJianhao = (ImageView) findViewById(R.id.btn_jianhao);
		mEtPhone = (TextView) findViewById(R.id.et_phone);
		mEtName = (EditText) findViewById(R.id.et_name);
		mEtAddress = (EditText) findViewById(R.id.et_address);
		mTvZhoumojuan = (TextView) findViewById(R.id.tv_zhoumojuan);
		mTvHxzf = (TextView) findViewById(R.id.tv_hxzf);
		mLvTime = (ListView) findViewById(R.id.lv_time);
		mLvPrice = (ListView) findViewById(R.id.lv_price);
		mLvDkq = (ListView) findViewById(R.id.lv_dkq);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mCbJf = (CheckBox) findViewById(R.id.cb_jf);
		mTvJf = (TextView) findViewById(R.id.tv_jf);

		// These buttons stay disabled until data arrives. The activity reply enables plus and
		// confirm, and the minus button is enabled once the quantity rises above 1 or a stock
		// reply arrives.
		mBtnPlus.setEnabled(false);
		mBtnJianhao.setEnabled(false);
		mBtnConfirm.setEnabled(false);

		mNavReturn.setOnClickListener(this);
		mBtnPlus.setOnClickListener(this);
		mBtnJianhao.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		findViewById(R.id.layout_date).setOnClickListener(this);
		findViewById(R.id.layout_time).setOnClickListener(this);
		findViewById(R.id.layout_price).setOnClickListener(this);
		findViewById(R.id.layout_dkq).setOnClickListener(this);
		// Checking or unchecking Jf only changes the deduction, so only the payable amount needs
		// recomputing.
		mCbJf.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				updateHxzf();
			}
		});

		// Each list uses the shared adapter; getText picks the field that a row shows.
		mLvTime.setAdapter(new CanjiaItemAdapter<ActivityPlayTime>() {
			@Override
			String getText(ActivityPlayTime item) {
				return item.getHdsj();
			}
		});
		mLvTime.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a time calls setTime, which fetches prices again. That in turn resets
				// the price, stock, Dkq and Jf values further down the chain.
				mCurActivityPlayTime = mActivityTime.get(position);
				cclxid = mCurActivityPlayTime.getCclxid();
				mTvTime.setText(mCurActivityPlayTime.getHdsj());
				findViewById(R.id.layout_lv_time).setVisibility(View.GONE);
				setTime();
			}
		});

		mLvPrice.setAdapter(new CanjiaItemAdapter<ActivityCostPrice>() {
			@Override
			String getText(ActivityCostPrice item) {
				return item.getCpjg();
			}
		});
		mLvPrice.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// setPrice fetches stock again, and the stock reply then reloads the Dkq list and
				// the Jf amount for the new price.
				mCurActivityCostPrice = mActivityCostPrice.get(position);
				findViewById(R.id.layout_lv_price).setVisibility(View.GONE);
				setPrice();
			}
		});

		mLvDkq.setAdapter(new CanjiaItemAdapter<ActivityDkq>() {
			@Override
			String getText(ActivityDkq item) {
				return item.getDkqmc() + " " + item.getDkqje();
			}
		});
		mLvDkq.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing a Dkq fetches nothing; it only updates the shown Dkq amount and the
				// payable total.
				mCurActivityDkq = mActivityDkq.get(position);
				findViewById(R.id.layout_lv_dkq).setVisibility(View.GONE);
				setZhoumojuan();
			}
		});
	}

	private void initData() {
		mActivityId = getIntent().getStringExtra("huodongid");
		mShopId = getIntent().getStringExtra("shopid");
		// If either extra is missing or empty, nothing is loaded and the quantity and confirm
		// buttons stay disabled.
		if (mActivityId == null || mActivityId.isEmpty() || mShopId == null
				|| mShopId.isEmpty())
			return;

		initializeData();

	}

	private void initializeData() {
		NetUtil.getCanjiaList(mActivityId, new INetCallback<Canjia>() {
			@Override
			public void onSuccess(Canjia data) {
				// A null activity is treated like a network error: a toast is shown and the screen
				// closes.
				if (data == null) {
					showNetError();
					finish();
					return;
				}
				mCanjia = data;

				mBtnPlus.setEnabled(true);
				mBtnConfirm.setEnabled(true);

				// Dates are requested with the activity id and its ydjzsjlx and ydjzsj values. The
				// first date returned becomes the selection, and setDate starts the time, price
				// and stock chain.
				NetUtil.getCanjiaDates(data.getId(), data.getYdjzsjlx(),
						data.getYdjzsj(), new INetCallback<List<ActivityDate>>() {
							@Override
							public void onSuccess(List<ActivityDate> data) {
								if (data == null)
									return;

								mActivityDates = data;
								mCurActivityDate = mActivityDates.get(0);
								setDate();
							}

							@Override
							public void onError(String error) {
							}
						});
				ImageLoader.getInstance().loadImage(data.getHdztpurl(),
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// The loaded bitmap becomes the background of the header image. A
								// failed or cancelled load leaves the view as it was.
								mIvDingdan
										.setBackgroundDrawable(new BitmapDrawable(
												getResources(), loadedImage));
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							}
						});
				mIvDingdanName.setText(data.getHdbt());
				// The quantity starts at 1 for each loaded activity.
				mEtNum.setText("1");
				// ydryqlx is a comma-separated code list: "1" shows the phone field, "2" the name
				// field and "3" the address field, and saveDingdan then requires each shown field.
				// For example, "1,3" shows and requires phone and address.
				String yqlxStr = data.getYdryqlx();
				String[] yqlxStrs = yqlxStr.split(",");
				for (String s : yqlxStrs) {
					if ("1".equals(s)) {
						findViewById(R.id.layout_phone).setVisibility(
								View.VISIBLE);
						mIsPhone = true;
					} else if ("2".equals(s)) {
						findViewById(R.id.layout_name).setVisibility(
								View.VISIBLE);
						mIsName = true;
					} else if ("3".equals(s)) {
						findViewById(R.id.layout_address).setVisibility(
								View.VISIBLE);
						mIsAddress = true;
					}
				}
				// Known contact values are filled in ahead of time; null values leave the fields
				// as they are.
				String mrsjrphone = data.getMrsjrphone();
				if (mrsjrphone != null)
					mEtPhone.setText(data.getMrsjrphone());
				String mrsjr = data.getMrsjr();
				if (mrsjr != null)
					mEtName.setText(mrsjr);
				String address = data.getAddress();
				if (address != null)
					mEtAddress.setText(data.getAddress());

				// 是否免费
				String sfmf = mCanjia.getSfmf();
				if ("1".equals(sfmf)) {
					mIsFree = true;
				}

				// 活动允许支付方式（1-无需付款,2-代金券 3-积分）
				if (mIsFree) {
					mIsDkq = false;
					mIsJifen = false;
				} else {
					String hdyxzffs = data.getHdyxzffs();
					String[] hdyxzffss = hdyxzffs.split(",");
					for (String s : hdyxzffss) {
						if ("2".equals(s)) {
							findViewById(R.id.layout_dkq).setVisibility(
									View.VISIBLE);
							mIsDkq = true;
						} else if ("3".equals(s)) {
							findViewById(R.id.layout_jf).setVisibility(
									View.VISIBLE);
							mIsJifen = true;
						}
					}
				}
			}

			@Override
			public void onError(String error) {
				showNetError();
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_return:
			finish();
			break;
		case R.id.btn_confirm:
			saveDingdan();
			break;
		case R.id.layout_date:
			showDate();
			break;
		case R.id.layout_time:
			showTime();
			break;
		case R.id.layout_price:
			showPrice();
			break;
		case R.id.btn_plus:
			addNum();
			break;
		case R.id.btn_jianhao:
			jianNum();
			break;
		case R.id.layout_dkq:
			showDkq();
			break;
		}
	}

	/**
	 * Toggles the Dkq list and needs a chosen price. A null list means the stock and Dkq replies
	 * have not arrived, so setPrice runs that chain again. An empty list only resets the shown
	 * amount. Otherwise the adapter is refilled and the list opens.
	 */
	private void showDkq() {
		if (findViewById(R.id.layout_lv_dkq).getVisibility() == View.VISIBLE) {
			findViewById(R.id.layout_lv_dkq).setVisibility(View.GONE);
			return;
		}

		if (mCurActivityCostPrice == null)
			return;

		if (mActivityDkq == null) {
			setPrice();
		} else if (mActivityDkq.isEmpty()) {
			setZhoumojuan();
		} else {
			((CanjiaItemAdapter<ActivityDkq>) mLvDkq.getAdapter())
					.updateList(mActivityDkq);
			findViewById(R.id.layout_lv_dkq).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Toggles the price list and needs a chosen time. With no price chosen yet, setTime requests
	 * prices again. The list opens at once with whatever the adapter holds, and the reply
	 * refreshes it.
	 */
	private void showPrice() {
		if (findViewById(R.id.layout_lv_price).getVisibility() == View.VISIBLE) {
			findViewById(R.id.layout_lv_price).setVisibility(View.GONE);
			return;
		}

		if (mCurActivityPlayTime == null)
			return;

		if (mCurActivityCostPrice == null) {
			setTime();
		}

		findViewById(R.id.layout_lv_price).setVisibility(View.VISIBLE);
	}

	/**
	 * Toggles the time list and needs a chosen date. With no time chosen yet, setDate requests
	 * times again before the list opens.
	 */
	private void showTime() {
		if (findViewById(R.id.layout_lv_time).getVisibility() == View.VISIBLE) {
			findViewById(R.id.layout_lv_time).setVisibility(View.GONE);
			return;
		}

		if (mCurActivityDate == null)
			return;

		if (mCurActivityPlayTime == null) {
			setDate();
		}

		findViewById(R.id.layout_lv_time).setVisibility(View.VISIBLE);
	}

	/**
	 * A calendar is only worth showing with at least two dates, so with zero or one date the click
	 * does nothing. setSelectableDate limits the calendar to the loaded dates.
	 */
	private void showDate() {
		if (mActivityDates == null || mActivityDates.isEmpty()
				|| mActivityDates.size() == 1)
			return;

		CalendarViewAdapter.setSelectableDate(mActivityDates);
		DateFrame df = new DateFrame(CanjiaActivity.this,
				new DateFrame.onDateCallback() {
					@Override
					public void onDateSeleted(CustomDate date) {
						// The picked CustomDate is matched by its toString against each getDate
						// string. If nothing matches, the previous date stays selected and setDate
						// reloads times for it.
						for (ActivityDate d : mActivityDates) {
							if (date.toString().equals(d.getDate())) {
								mCurActivityDate = d;
								break;
							}
						}

						setDate();
					}
				});
		df.show();
	}

	/**
	 * Lowers the quantity but never below 1: "3" becomes 2, and "1" stays 1 and disables minus.
	 * Plus is enabled again only once stock is known and the new value is under both limits. For
	 * example, with stock 5, zydsl 3 and a new quantity of 2, plus is enabled.
	 */
	private void jianNum() {
		String numStr = mEtNum.getText().toString();
		int num = TextUtils.strToInt(numStr);
		if (num > 1) {
			num--;
		} else {
			num = 1;
		}
		mEtNum.setText(String.valueOf(num));
		if (num <= 1) {
			mBtnJianhao.setEnabled(false);
		}
		
		if(mActivityKcsl != null && (mCanjiaMaxNum == -1 || num < mCanjiaMaxNum) && num < TextUtils.strToInt(mCanjia.getZydsl())){
			mBtnPlus.setEnabled(true);
		}
		
		updateHxzf();
	}

	/**
	 * Raises the quantity first, then disables plus once the new value reaches the stock limit
	 * (skipped when it is -1) or zydsl. For example, with stock 4 and zydsl 10, going from 3 to 4
	 * disables plus. Before the first stock reply no limit is applied.
	 */
	private void addNum() {
		String numStr = mEtNum.getText().toString();
		int num = TextUtils.strToInt(numStr);
		num++;
		mEtNum.setText(String.valueOf(num));
		
		if (mActivityKcsl != null && ((mCanjiaMaxNum != -1 && num >= mCanjiaMaxNum)
				|| num >= TextUtils.strToInt(mCanjia.getZydsl())))
			mBtnPlus.setEnabled(false);
		
		if(num > 1){
			mBtnJianhao.setEnabled(true);
		}
		updateHxzf();
	}

	/**
	 * Asks for the play times of this activity, shop and date. A reply selects the first time,
	 * refreshes the list and moves on to setTime. Errors are ignored, so the previous times stay
	 * in place.
	 */
	private void setDate() {
		mTvDate.setText(mCurActivityDate.getDate());

		NetUtil.getCanjiaTimes(mCanjia.getId(), mShopId,
				mCurActivityDate.getDate(),
				new INetCallback<ActivityPlayTimes>() {
					@Override
					public void onSuccess(ActivityPlayTimes data) {
						if (data != null) {
							mActivityTime = data.getActivityPlayTime();
							mCurActivityPlayTime = mActivityTime.get(0);
							((CanjiaItemAdapter<ActivityPlayTime>) mLvTime
									.getAdapter())
									.updateList(mActivityTime);
							setTime();
						}
					}

					@Override
					public void onError(String error) {
					}
				});
	}

	private void setTime() {
		((TextView) findViewById(R.id.tv_time)).setText(mCurActivityPlayTime
				.getHdsj());

		cclxid = mCurActivityPlayTime.getCclxid();

		// YYYY-MM-DD HH:MM
		String kssj = "";
		// hdksrq is expected to be "YYYY-MM-DD HH:MM", so index 11 onward is the HH:MM part. A
		// string shorter than 11 characters throws, kssj stays empty, and hdrq becomes the date
		// followed by a single space.
		String hdsj = mCurActivityPlayTime.getHdksrq();
		try {
			kssj = hdsj.substring(11, hdsj.length());
		} catch (Exception e) {
			kssj = "";
			e.printStackTrace();
		}
		// hdrq joins the date chosen in the date picker with the start time of the play time, not
		// with the date part of hdksrq.
		hdrq = mCurActivityDate.getDate() + " " + kssj;
		starttime = mCurActivityPlayTime.getHdksrq();
		endtime = mCurActivityPlayTime.getHdjsrq();
		

		// Prices depend on the session type cclxid. The first price returned is selected and
		// setPrice continues the chain.
		NetUtil.getCanjiaPrice(mActivityId, mShopId, cclxid,
				new INetCallback<ActivityCostPrices>() {
					@Override
					public void onSuccess(ActivityCostPrices data) {
						if (data != null) {
							mActivityCostPrice = data.getActivityCostPrice();
							mCurActivityCostPrice = mActivityCostPrice.get(0);
							((CanjiaItemAdapter<ActivityCostPrice>) mLvPrice
									.getAdapter())
									.updateList(mActivityCostPrice);
							setPrice();
						}
					}

					@Override
					public void onError(String error) {
					}
				});
	}

	private void setPrice() {
		mTvPrice.setText(mCurActivityCostPrice.getCpjg());

		// These copies are what saveDingdan sends, so they must stay in step with
		// mCurActivityCostPrice.
		hdcpid = mCurActivityCostPrice.getId();
		cpmc = mCurActivityCostPrice.getCpmc();
		cpjg = mCurActivityCostPrice.getCpjg();
		cpdm = mCurActivityCostPrice.getCpdm();
		
		// Start and end are cut to characters 11 to 15 (HH:MM) only when longer than 15
		// characters; shorter values are sent unchanged.
		String hdkssj = mCurActivityPlayTime.getHdksrq();
		if(hdkssj.length() > 15){
			hdkssj = hdkssj.substring(11, 16);
		}
		String hdjssj = mCurActivityPlayTime.getHdjsrq();
		if(hdjssj.length() > 15){
			hdjssj = hdjssj.substring(11, 16);
		}
		// The payable amount is refreshed with the new price right away, before the stock reply
		// arrives.
		updateHxzf();

		// (2 库存数量是否足够    
		NetUtil.getCanjiaKcsl(mCanjia.getSlxzfs(), hdcpid, mActivityId,
				cclxid, mCanjia.getZydsl(), mCurActivityDate.getDate(),
				hdkssj, hdjssj, mCanjia.getSfmf(),
				new INetCallback<ActivityKcsl>() {
					@Override
					public void onSuccess(ActivityKcsl data) {
						mActivityKcsl = data;
						String kczs = mActivityKcsl.getKczs();
						// The server's no-limit text maps to -1; any other value is parsed as a
						// whole number.
						if ("不限数量".equals(kczs)) {
							mCanjiaMaxNum = -1;
						} else {
							mCanjiaMaxNum = TextUtils.strToInt(kczs);
						}
						setKcsl();
					}

					@Override
					public void onError(String error) {
					}
				});
	}

	/**
	 * With a finite, nonzero limit, the buttons are enabled again and the quantity is clamped. For
	 * example, with limit 3 and quantity 5, the field is reset to 3 and minus is disabled. An
	 * unlimited value of -1 skips all button changes but still goes on to the Dkq and Jf loads
	 * below.
	 */
	private void setKcsl() {
		if(mCanjiaMaxNum != -1){
			if (mCanjiaMaxNum == 0){
				return;
			}
			
			mBtnPlus.setEnabled(true);
			mBtnJianhao.setEnabled(true);
			mBtnConfirm.setEnabled(true);

			int num = TextUtils.strToInt(mEtNum.getText().toString());
			if (num > mCanjiaMaxNum){
				mEtNum.setText(String.valueOf(mCanjiaMaxNum));
				mBtnJianhao.setEnabled(false);
			}
			// num still holds the value read before any clamping, so this check looks at the
			// quantity as it was before the clamp.
			if (num == 1){
				mBtnJianhao.setEnabled(false);
			}
		}
		kcid = mActivityKcsl.getKcId();

		// (3获取代金券列表
		NetUtil.getCanjiaZhoumojuan(cpjg, new INetCallback<ActivityDkqList>() {
			@Override
			public void onSuccess(ActivityDkqList data) {
				if (data != null) {
					mActivityDkq = data.getActivityDkqList();
					if (mActivityDkq == null || mActivityDkq.isEmpty()) {
						mCurActivityDkq = null;
					} else {
						mCurActivityDkq = mActivityDkq.get(0);
					}

					setZhoumojuan();
				}
			}

			@Override
			public void onError(String error) {
			}
		});

		// (4获取用积分兑换代金券金额
		NetUtil.getCanjiajifen(String.valueOf(getDingdanje()),
				new INetCallback<ActivityJf>() {
					@Override
					public void onSuccess(ActivityJf data) {
						mActivityJf = data;
						setjifen();

					}

					@Override
					public void onError(String error) {
					}
				});
	}

	/**
	 * With no Jf data, the checkbox is unchecked and disabled; unchecking it also fires the
	 * listener, which runs updateHxzf.
	 */
	private void setjifen() {
		if (mActivityJf == null) {
			mTvJf.setText("使用积分");
			mCbJf.setChecked(false);
			mCbJf.setEnabled(false);
		} else {
			mTvJf.setText("可用" + mActivityJf.getKyjf() + "积分抵￥"
					+ mActivityJf.getDhje());
			mCbJf.setEnabled(true);
		}

		updateHxzf();
	}

	/**
	 * Shows "0" when no Dkq is available or none is selected, and otherwise the selected Dkq
	 * amount.
	 */
	private void setZhoumojuan() {
		if (mActivityDkq == null ||mActivityDkq.isEmpty() || mCurActivityDkq == null) {
			mTvZhoumojuan.setText("0");
		} else {
			mTvZhoumojuan.setText(mCurActivityDkq.getDkqje());
		}

		updateHxzf();
	}

	// 获取订单总费用
	private BigDecimal getDingdanje() {
		if (mCurActivityCostPrice == null) {
			return new BigDecimal(0.0);
		}
		String numStr = mEtNum.getText().toString();
		String priceStr = mCurActivityCostPrice.getCpjg();
		BigDecimal priceBigDecimal = new BigDecimal(priceStr);
		int num = TextUtils.strToInt(numStr);
		return priceBigDecimal.multiply(new BigDecimal(num));
	}

	/**
	 * Subtracts the Dkq amount when Dkq is allowed, and the Jf dhje when Jf is allowed and
	 * checked, then floors the result at zero. For example, 37.50 - 10 - 5 shows "￥22.50", and a
	 * negative result shows "￥0". saveDingdan reads this text back as the amount actually paid.
	 */
	private synchronized void updateHxzf() {
		BigDecimal hxzf = getDingdanje();
		if (mIsDkq) {
			BigDecimal dkqBigDecimal = new BigDecimal(0.0);
			if (mCurActivityDkq != null) {
				dkqBigDecimal = new BigDecimal(mCurActivityDkq.getDkqje());
			}
			hxzf = hxzf.subtract(dkqBigDecimal);
		}
		if (mIsJifen && mCbJf.isChecked()) {
			BigDecimal jfBigDecimal = new BigDecimal(0.0);
			if (mActivityJf != null) {
				jfBigDecimal = new BigDecimal(mActivityJf.getDhje());
			}
			hxzf = hxzf.subtract(jfBigDecimal);
		}
		if (hxzf.doubleValue() < 0.0) {
			hxzf = new BigDecimal(0.0);
		}
		mTvHxzf.setText("￥" + hxzf);
	}

	private void saveDingdan() {
		// Checks run in this order: date, time, then name, phone and address when required, then
		// price. The first one that fails shows a toast and stops the submit.
		if (mTvDate.getText().toString().equals("")) {
			ToastUtils.T(this, R.string.canjia_need_date);
			return;
		}
		if (mTvTime.getText().toString().equals("")) {
			ToastUtils.T(this, R.string.canjia_need_time);
			return;
		}

		String name = mEtName.getText().toString();
		String phone = mEtPhone.getText().toString();
		String address = mEtAddress.getText().toString();
		if (name.equals("") && mIsName) {
			ToastUtils.T(this, R.string.canjia_need_name);
			return;
		}
		if (phone.equals("") && mIsPhone) {
			ToastUtils.T(this, R.string.canjia_need_phone);
			return;
		}
		if (address.equals("") && mIsAddress) {
			ToastUtils.T(this, R.string.canjia_need_address);
			return;
		}
		if (mTvPrice.getText().toString().equals("")) {
			ToastUtils.T(this, R.string.canjia_need_price);
			return;
		}

		// The dialog opens before the first request, and every failure path below closes it again.
		showWaiting();

		String numStr = mEtNum.getText().toString();
		String ccslunit = numStr;
		int num = TextUtils.strToInt(numStr);
		// ordermoney is worked out again from cpjg rather than read from the screen. toPlainString
		// avoids exponent notation, so "12.50" times 3 gives "37.50".
		String ordermoney = new BigDecimal(cpjg).multiply(
				new BigDecimal(num)).toPlainString();

		// 优快速兑换积分数
		yksyjfs = "0";
		// 旅脱币金额
		ltbje = "0";
		// Jf values go into the order only when the box is checked and Jf data exists; otherwise
		// both stay "0".
		if (mCbJf.isChecked() && mActivityJf != null) {
			yksyjfs = mActivityJf.getKyjf();
			ltbje = mActivityJf.getDhje();
		}

		// dkqje comes from the current Dkq selection whatever mIsDkq says.
		dkqje = "0";
		if (mCurActivityDkq != null) {
			dkqje = mCurActivityDkq.getDkqje();
		}

		// The amount paid is the displayed text with the currency sign removed, so it matches the
		// last updateHxzf result.
		String truepaymoney = mTvHxzf.getText().toString()
				.replace("￥", "");

		NetUtil.getSaveDingdan("1", mCanjia.getSfmf(), cclxid, hdcpid,
				mActivityId, name, phone, province, city, country, address,
				postcode, remark, hdrq, cpmc, cpjg, cpdm, ccslunit,
				ordermoney, truepaymoney, qbzfje, yksyjfs, ltbje, yybje,
				dkqje, kcid, starttime, endtime, new INetCallback<OrderRes>() {
					@Override
					public void onSuccess(OrderRes data) {
						if (data == null) {
							showNetError();
							dismissWaitting();
							return;
						}

						// Only a saved order moves on to reconfirmation, and the same amount paid
						// goes through to the final update.
						reconfirmOrder(data,truepaymoney);
					}

					@Override
					public void onError(String error) {
						showNetError();
						dismissWaitting();
					}
				});
	}

	/**
	 * Sends the order id, the selected Dkq holding id (empty when none) and yksyjfs. A Dkq
	 * rejection is reported before a Jf rejection, and the order is updated only when both pass.
	 */
	private void reconfirmOrder(final OrderRes orderRes, final String truepaymoney) {
		String dkqid = "";
		if (mCurActivityDkq != null) {
			dkqid = mCurActivityDkq.getShopTouristHavedkqId();
		}
		// 2.1 确认订单
		NetUtil.getReconfirmOrder(orderRes.getOrderid(), dkqid, yksyjfs,
				new INetCallback<OredeReconfirmRes>() {
					@Override
					public void onSuccess(OredeReconfirmRes data) {
						if (!data.isResultdkq()) {
							ToastUtils.T(CanjiaActivity.this, R.string.canjia_need_dkq);
							dismissWaitting();
						} else if (!data.isResultjf()) {
							ToastUtils.T(CanjiaActivity.this, R.string.canjia_need_jf);
							dismissWaitting();
						} else {
							// 2.2确认完修改订单
							updateOrderInfo(orderRes, truepaymoney);
						}
					}

					@Override
					public void onError(String error) {
						showNetError();
						dismissWaitting();
					}
				});
	}

	/**
	 * A result of "1" means the update worked: free activities go to the booking screen and others
	 * go to payment. Any other result or error shows the network toast.
	 */
	private void updateOrderInfo(final OrderRes orderRes, final String truepaymoney) {
		NetUtil.getUpdateOrderInfo(orderRes.getOrderid(), dkqje, yksyjfs,
				ltbje, truepaymoney, new INetCallback<OrderUpdatedRes>() {
					@Override
					public void onSuccess(OrderUpdatedRes data) {
						if (data.getResult().equals("1")) {
							if (mIsFree) {
								// 免费去预定
								gotoYuding(orderRes.getOrderid());
							} else {
								gotoZhifu(orderRes.getOrderid(),truepaymoney);
							}
							dismissWaitting();
						} else {
							showNetError();
							dismissWaitting();
						}
					}

					@Override
					public void onError(String error) {
						showNetError();
						dismissWaitting();
					}
				});
	}
	

	/**
	 * The booking screen gets only the order id, and this screen closes so a back press does not
	 * return to a submitted form.
	 */
	private void gotoYuding(String orderid) {
		Bundle bundle = new Bundle();
		bundle.putString("ORDER_ID", orderid);
		IntentActivity(YudingActivity.class, bundle);
		finish();
	}
	
	/**
	 * The dialog is built once, without a cancel option, and reused on later submits.
	 * dismissWaitting runs only on paths that follow this call, so the dialog exists by then.
	 */
	private void showWaiting(){
		if(mProgressDialog == null){
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setMessage("正在提交订单，请稍候");
		}
		
		mProgressDialog.show();
	}
	
	private void dismissWaitting(){
		mProgressDialog.dismiss();
	}
	
	private void showNetError(){
		ToastUtils.T(CanjiaActivity.this, R.string.canjia_error_network);
	}

	/**
	 * CANJIA_YD holds the first required contact field in the order phone, name, address, and is
	 * left out when none is required. The other extras carry the summary that the payment screen
	 * shows.
	 */
	private void gotoZhifu(String orderid, String truepaymoney) {
		Bundle bundle = new Bundle();
		bundle.putString("ORDER_ID", orderid);
		if(mIsPhone){
			bundle.putString("CANJIA_YD", mEtPhone.getText().toString());
		}else if(mIsName){
			bundle.putString("CANJIA_YD", mEtName.getText().toString());
		}else if(mIsAddress){
			bundle.putString("CANJIA_YD", mEtAddress.getText().toString());
		}
		bundle.putString("CANJIA_HDZT", mCanjia.getHdztpurl());
		bundle.putString("CANJIA_HDBT", mCanjia.getHdbt());
		bundle.putString("CANJIA_HDRQ", mCurActivityDate.getDate()); 
		bundle.putString("CANJIA_HDSJ", mCurActivityPlayTime.getHdsj());
		bundle.putString("CANJIA_SFMF", mCanjia.getSfmf());
		bundle.putString("CANJIA_CPJG", mCurActivityCostPrice.getCpjg());
		bundle.putString("CANJIA_CPSL", mEtNum.getText().toString());
		bundle.putString("CANJIA_TPMN", truepaymoney);
		IntentActivity(ZhifuActivity.class, bundle);
		finish();
	}

	/**
	 * A list adapter for the three selector lists; each anonymous subclass supplies getText to
	 * choose what a row shows.
	 */
	abstract class CanjiaItemAdapter<T> extends BaseAdapter {
		private List<T> mList = new ArrayList<T>();

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, and convertView is not reused.
			View v = getLayoutInflater().inflate(R.layout.item_simple2, null);
			TextView tv = (TextView) v.findViewById(R.id.textview);
			tv.setText(getText(mList.get(position)));

			return v;
		}

		/**
		 * A null list becomes an empty one. A non-null list is held directly, not copied, so the
		 * adapter and the activity's field share the same list.
		 */
		void updateList(List<T> list) {
			if (list == null) {
				mList = new ArrayList<T>();
			} else {
				mList = list;
			}
			notifyDataSetChanged();
		}

		abstract String getText(T item);
	}
}
