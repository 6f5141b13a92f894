/*
 * Builds a banner that shows adapter pages in a ViewPager, with a row of dot indicators on a bar
 * along its bottom edge, and can advance pages on a timer. initView builds the view tree and the
 * page listener once, and setAdapter then fills the pager and creates one dot per page. Each page
 * change, whether from a swipe or from the timer task, goes through the page listener into
 * setCircleBgColor, which marks the dot for that page. startTurning, stopTurning, the touch
 * handler and the posted AdSwitchTask share the turning and autoTurningTime fields, so a drag
 * pauses the timer and lifting the finger restarts it with the last interval.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tt.runnerlib.utils.StringUtil;

import java.lang.ref.WeakReference;

public class TAdView01 extends RelativeLayout implements View.OnTouchListener{
	private ViewPager mViewPager;
	private LinearLayout mLinearLayout;
	private RelativeLayout mPLinearLayout;
	private PagerAdapter pagerAdapter;
	/**
	 * Only startTurning assigns this, setting it true. After that, onTouch restarts paging on
	 * every finger lift, even after a later stopTurning call.
	 */
	private boolean canTurn = false;
	/**
	 * Drawable resource for the dots. Zero means none, and the dots then get plain colour
	 * backgrounds instead.
	 */
	private int res=0;
	/**
	 * True while auto paging is active. AdSwitchTask checks it, so a run that is already queued
	 * does nothing once it is false.
	 */
	private boolean turning = false;
	private long autoTurningTime;
	/**
	 * A single task instance is reused, so removeCallbacks in stopTurning cancels exactly the one
	 * that was posted.
	 */
	private AdSwitchTask runnable;
	private Handler handler;
	private Context context;
	
	public TAdView01(Context context) {
		super(context);
		initView();
		this.context=context;
	}
	
	public TAdView01(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// get metrics
		float density = getResources().getDisplayMetrics().density;
		float screenWidth = getResources().getDisplayMetrics().widthPixels;
		
		// The inner layout fills this view and holds both the pager and the dot bar. Because it is
		// a RelativeLayout, the bar sits on top of the pager.
		LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout relativeLayout=new RelativeLayout(getContext());
		relativeLayout.setLayoutParams(layoutParams);
		this.addView(relativeLayout);
		
		LayoutParams vp_pParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mViewPager=new ViewPager(getContext());
		mViewPager.setLayoutParams(vp_pParams);
		relativeLayout.addView(mViewPager);
		
		//创建下方线性布局
		mPLinearLayout=new RelativeLayout(getContext());
		mPLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
	
		mLinearLayout=new LinearLayout(getContext());
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams Params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Together these rules put the dot row at the bottom centre of the bar, 5dp above its
		// lower edge.
		Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		Params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		Params.bottomMargin=StringUtil.dip2px(getContext(),5);
		this.mLinearLayout.setLayoutParams(Params);
		
		// The bar is 35dp tall and pinned to the bottom, so it covers the lower part of the pager.
		LayoutParams p_Params=new LayoutParams(LayoutParams.MATCH_PARENT, StringUtil.dpToPx(getResources(), 35));
		p_Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		this.mPLinearLayout.setLayoutParams(p_Params);
		
		mPLinearLayout.addView(mLinearLayout);
		mPLinearLayout.setLayoutParams(p_Params);
		//添加到父布局装住滑动ViewPager和下方布局
		relativeLayout.addView(mPLinearLayout);
		//设置ViewPager的滑动监听
		setAdapterListener();
		//设置轮播切换
		runnable=new AdSwitchTask(this);
	}
	
	/**
	 * A null adapter leaves the existing pages and dots unchanged. The touch listener is attached
	 * here so that a drag on the pager pauses auto paging. The dots are created before item 0 is
	 * selected, so dot 0 can be marked.
	 */
	public void setAdapter(PagerAdapter pagerAdapter,Context ctx) {
		this.pagerAdapter=pagerAdapter;
		if(pagerAdapter!=null){
			mViewPager.setAdapter(pagerAdapter);
			mViewPager.setOnTouchListener(this);
			CreateCircleView(ctx);
			//设置ViewPager初始位置为0
			mViewPager.setCurrentItem(0);
			setCircleBgColor(0);
		}
	}
	
	public ViewPager getViewpager(){
		return mViewPager;
	}
	
	/**
	 * 设置Tag
	 * @param tagContent
	 * @param position
	 */
	public void setTObjectForPosition(Object tagContent,int position){
	}
	
	/**
	 * 获取Tag
	 * @param position 标记
	 */
	public View getViewFromObject(int position){
		return null;
	}
	
	/**
	 * 设置圆点的图片资源
	 * @param resid
	 */
	public void setCircleRes(int resid) {
		// The dots read res only when CreateCircleView runs, so call this before setAdapter. A
		// non-zero value also changes how setCircleBgColor shows the selected dot.
		this.res=resid;
	}
	/**
	 * 设置圆点所在栏的背景
	 * @param resid
	 */
	public void setCircleTitleBgColor(int resid) {
		mPLinearLayout.setBackgroundResource(resid);
	}
	/**
	 * 获取圆点个数
	 * @return
	 */
	private int getCurrentCount() {
		if(pagerAdapter!=null){
			return pagerAdapter.getCount();
		}
		// Returns 1 when no adapter is set, so the modulo in setCircleBgColor never divides by
		// zero in that case.
		return 1;
	}
	
	/**
	 * 创建圆点
	 * @param context
	 */
	private void CreateCircleView(Context context) {
		// Old dots are cleared first, so calling setAdapter again does not add a second row. Each
		// dot is an 8dp square with fixed 20px top and bottom margins.
		mLinearLayout.removeAllViews();
		int size=StringUtil.dip2px(getContext(),8);
		int len=getCurrentCount();
		for (int i = 0; i < len; i++) {
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(size, size);
			View view=new View(getContext());
			layoutParams.bottomMargin=20;
			layoutParams.topMargin=20;
			if(i>=1){
				layoutParams.leftMargin=StringUtil.dip2px(context,8);
			}
			view.setLayoutParams(layoutParams);
			if(res!=0){
				view.setBackgroundResource(res);
			}
			mLinearLayout.addView(view);
		}
	}
	
	/**
	 * 设置圆点被选中背景颜色
	 * @param position
	 */
	
	private void setCircleBgColor(int position) {
		if(getCurrentCount()==0){
			return;
		}
		// The modulo maps the page position into the dot range. For example, with 3 pages,
		// position 4 gives dot 1.
		int cruItem=position%getCurrentCount();
		for (int i = 0; i < getCurrentCount(); i++) {
			View view=mLinearLayout.getChildAt(i);
			if(cruItem==i){
				// Stops at the first missing dot, for example when the adapter count has grown
				// since the dots were created.
				if(view==null){
					return;
				}
				if(res==0){				
					view.setBackgroundResource(android.R.color.holo_red_dark);
				}
			}else{
				if(view==null){
					return;
				}
				if(res==0){
					view.setBackgroundResource(android.R.color.background_dark);
				}
			}
			// With a drawable set, the selected state is toggled and the drawable's own states
			// decide the look, instead of the colours set above.
			if(res!=0){
				view.setSelected(cruItem==i);
			}
		}
	}
	
	/**
	 * 设置ViewPager滑动结果的监听
	 */
	
	private void setAdapterListener() {
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			@Override
			public void onPageSelected(int position) {
				setCircleBgColor(position);
			}	
		});		
	}
		
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the ViewPager still receives and handles the swipe.
		int action=event.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
			if(canTurn){
				startTurning(autoTurningTime);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			stopTurning();
			break;
		}
		return false;
	}
	
	/**
     * 设置自动翻页的间隔时间
     *
     * @param autoTurningTime 间隔时间，单位是毫秒
     * @return this
     */
    public TAdView01 startTurning(long autoTurningTime) {

        // Cancelling first keeps only one switch task queued at a time.
        if (turning) {
            //stop turning first or you will have more than one task
            stopTurning();
        }

        canTurn = true;
        this.autoTurningTime = autoTurningTime;
        turning = true;

        this.postDelayed(runnable, autoTurningTime);

        return this;
    }
    
    public void stopTurning(){
    	turning = false;
    	removeCallbacks(runnable);
    }
    
    static class AdSwitchTask implements Runnable{
    	/**
    	 * The queued task holds the banner only weakly, so a pending post does not keep the view
    	 * reachable.
    	 */
    	private final WeakReference<TAdView01> reference;

    	AdSwitchTask(TAdView01 convenientBanner) {
            this.reference = new WeakReference<TAdView01>(convenientBanner);
        }

        @Override
        public void run() {
            TAdView01 convenientBanner = reference.get();
            if (convenientBanner != null && convenientBanner.mViewPager != null && convenientBanner.turning) {
                int page = convenientBanner.mViewPager.getCurrentItem() + 1;
                // Wraps back to the start. For example, with 3 pages, current item 2 gives 3,
                // which equals the count, so the next page is 0.
                if (page == convenientBanner.getCurrentCount()) page = 0;
                convenientBanner.mViewPager.setCurrentItem(page);
                // The task re-posts itself, which keeps the loop going until turning becomes
                // false.
                convenientBanner.postDelayed(convenientBanner.runnable, convenientBanner.autoTurningTime);
            }
        }
    }
}
