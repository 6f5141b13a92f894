/*
 * Auto-rotating banner that shows pages from a caller-supplied PagerAdapter in a ViewPager, with a
 * row of indicator dots at the bottom right. initView builds the view tree and registers a scroll
 * listener that updates the dots. setAdapter fills the pager and creates one dot per page.
 * startTurning posts AdSwitchTask, which advances one page, wraps to page 0 after the last, and
 * reposts itself while turning is set. Touches pause rotation on down and resume it on release,
 * but only after startTurning has been called at least once.
 */
package com.tt.runnerlib.ad;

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

public class TAdView extends
        RelativeLayout {
    private ViewPager mViewPager;
    private RelativeLayout mPLinearLayout;
    private LinearLayout mLinearLayout;
    private PagerAdapter pagerAdapter;
    private AdSwitchTask runnable;
    private long autoTurningTime;
    private boolean turning;
    /**
     * Set by the first startTurning call and never cleared, so touch release keeps restarting
     * rotation even after stopTurning.
     */
    private boolean canTurn = false;
    private Handler handler;
    /**
     * Dot background resource; 0 means dots are painted with fixed framework colours instead of
     * toggling selected state.
     */
    private int res = 0;

    public TAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TAdView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        float density = getResources().getDisplayMetrics().density;
        // Banner height is 40% of the screen width, e.g. 1080 px wide gives (int)(1080 * 0.4) =
        // 432 px.
        float height = getResources().getDisplayMetrics().widthPixels;
        LayoutParams layoutParams = new LayoutParams(  LayoutParams.MATCH_PARENT, (int) (height * 0.4));
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(layoutParams);
        addView(relativeLayout);
        LayoutParams vp_pParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mViewPager = new ViewPager(getContext());
        mViewPager.setLayoutParams(vp_pParams);
        relativeLayout.addView(mViewPager);
        mPLinearLayout = new RelativeLayout(getContext());
        mPLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout = new LinearLayout(getContext());
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        Params.addRule(ALIGN_PARENT_RIGHT, TRUE);
        Params.rightMargin = 20;
        mLinearLayout.setLayoutParams(Params);
        // A full-width 35dp strip pinned to the bottom holds the right-aligned dot row;
        // setCircleTitleBgColor sets its background.
        LayoutParams p_Params = new LayoutParams(LayoutParams.MATCH_PARENT, StringUtil.dpToPx(getResources(),35));
        p_Params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        mPLinearLayout.setLayoutParams(p_Params);
        mPLinearLayout.addView(mLinearLayout);
        mPLinearLayout.setLayoutParams(p_Params);
        relativeLayout.addView(mPLinearLayout);
        setAdapterListener();
        // One task instance is reused so removeCallbacks in stopTurning can find the pending post.
        runnable = new AdSwitchTask(this);

    }


    public void setAdapter(PagerAdapter adapter) {
        pagerAdapter = adapter;
        // A null adapter is stored, making getCurrentCount return 1, but the pager and dots keep
        // their previous state.
        if (adapter != null ) {
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(0);
            CreateCircleView();
        }
    }

    public void setTObjectForPosition(Object obj, int position) {
    }

    public View getViewFromObject(int position) {
        return null;
    }


    public void setCircleRes(int id) {
        res = id;
    }

    public void setCircleTitleBgColor(int id){
        mPLinearLayout.setBackgroundResource(id);
    }
    /**
     * Falls back to 1 without an adapter, so AdSwitchTask computes 0 + 1 == 1 and stays on page 0.
     */
    private int getCurrentCount() {
        return pagerAdapter != null ? pagerAdapter.getCount() : 1;
    }

    /**
     * Rebuilds one 8dp square dot per page; with res 0 the dots have no background until the first
     * scroll callback colours them.
     */
    private void CreateCircleView() {
        mLinearLayout.removeAllViews();
        int itemSize = StringUtil.dip2px(getContext(), 8.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        for (int i = 0, len = getCurrentCount(); i < len; i++) {
            View view = new View(getContext());
            layoutParams.bottomMargin = 20;
            layoutParams.topMargin = 20;
            if (i >= 1) {
                layoutParams.leftMargin = itemSize;
            }
            view.setLayoutParams(layoutParams);
            if (res != 0) {
                view.setBackgroundResource(res);
            }
            mLinearLayout.addView(view);
        }
    }

    /**
     * The position is reduced modulo the page count, e.g. 3 pages and position 4 mark the second
     * dot. It stops early when a dot is missing, as after the adapter count grew without calling
     * setAdapter again.
     */
    private void setCircleBgColor(int position) {
        if (getCurrentCount() == 0) return;
        position = position % getCurrentCount();
        for (int i = 0; i < getCurrentCount(); i++) {

            View view = mLinearLayout.getChildAt(i);
            if (position == i) {
                if (view == null) return;
                if (res == 0) {
                    view.setBackgroundResource(android.R.color.holo_red_dark);
                }
            } else {
                if (view == null) return;
                if (res == 0) {
                    view.setBackgroundResource(android.R.color.background_dark);
                }
            }
            if (res != 0) {
                view.setSelected(position == i);

            }
        }
    }

    private void setAdapterListener() {

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost visible page here, so the highlighted dot follows
                // that page during a drag.
                setCircleBgColor(position);
            }
        });
    }

    /**
     * Any pending post is removed first so only one self-reposting chain runs; the first switch
     * happens after autoTurningTime ms.
     */
    public TAdView startTurning(long autoTurningTime) {
        if (turning) {
            stopTurning();
        }
        canTurn = true;
        this.autoTurningTime = autoTurningTime;
        turning = true;
        postDelayed(runnable, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        // Clearing the flag also stops a task that is already executing from reposting itself.
        turning = false;
        removeCallbacks(runnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (canTurn) {
                startTurning(autoTurningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (canTurn) {
                stopTurning();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Holds the banner weakly so a pending post does not keep a detached view alive.
     */
    static class AdSwitchTask implements Runnable {

        private final WeakReference<TAdView> reference;

        AdSwitchTask(TAdView convenientBanner) {
            this.reference = new WeakReference<>(convenientBanner);
        }

        @Override
        public void run() {
            TAdView convenientBanner = reference.get();
            if (convenientBanner != null && convenientBanner.mViewPager != null && convenientBanner.turning) {
                // With 3 pages and current item 2, page becomes 3, equals the count, and wraps to
                // 0.
                int page = convenientBanner.mViewPager.getCurrentItem() + 1;

                // 到了最后一张后跳回第一张
                if (page == convenientBanner.getCurrentCount()) {

                    page =0;

                }
                convenientBanner.mViewPager.setCurrentItem(page);
                // Reposting itself continues the cycle until turning is cleared or the view is
                // collected.
                convenientBanner.postDelayed(convenientBanner.runnable, convenientBanner.autoTurningTime);

            }

        }
    }
}
