/*
 * Builds a RelativeLayout that holds a full-size ViewPager and a bottom-centred row of pageSize
 * radio buttons used as page dots. Every constructor builds both views through init. One
 * LinkedScrollListener keeps the two in step both ways. Checking a dot moves the pager to that
 * index, and selecting a page checks the matching dot. The pager's adapter comes from outside
 * through callBack, which hands the pager to the CallBack_ViewPager straight away. Because
 * onPageSelected looks up dots by page position, the adapter should not supply more pages than
 * pageSize.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.elrezo.qianfan.pkg.R;

public class SelectViewPager extends RelativeLayout {
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    /**
     * Number of dots, read once in init; changing it afterwards does not add or remove buttons.
     */
    private int pageSize = 3;
    private CallBack_ViewPager callBack_viewPager;
    public interface CallBack_ViewPager {
        void setViewPagerAdapter(ViewPager viewPager);
    }

    public SelectViewPager(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SelectViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SelectViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }



    /**
     * Setting a new callback calls it again with the same pager, so it may replace an existing
     * adapter.
     */
    public void callBack(CallBack_ViewPager callBack_viewPager) {
        this.callBack_viewPager = callBack_viewPager;
        // the callback is only known after construction, so hand it the pager here
        if (callBack_viewPager != null) {
            callBack_viewPager.setViewPagerAdapter(viewPager);
        }
    }



    private void init(Context context, AttributeSet attrs, int defStyle) {
        viewPager = new ViewPager(context);
        radioGroup = new RadioGroup(context);
        if (callBack_viewPager != null) {
            callBack_viewPager.setViewPagerAdapter(viewPager);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params);

        RelativeLayout.LayoutParams plReparam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the dot row to the bottom centre.
        plReparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        plReparam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        radioGroup.setLayoutParams(plReparam);

        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < pageSize; i++) {
            RadioButton rb = new RadioButton(context);
            rb.setLayoutParams(new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT));
            plReparam.setMargins(5, 5, 5, 5);
            rb.setLayoutParams(plReparam);
            // circle_selector provides the dot image for both the checked and the unchecked state.
            rb.setButtonDrawable(R.drawable.circle_selector);
            radioGroup.addView(rb);
        }

        // Adding the pager first makes the dot row draw on top of it.
        addView(viewPager);
        addView(radioGroup);

        // Loops between the two sides stop on their own. setChecked on an already-checked button
        // fires nothing, and setCurrentItem to the current page fires no onPageSelected. For
        // example, a swipe to page 2 checks dot 2, whose handler calls setCurrentItem(2) on the
        // current page and nothing more.
        LinkedScrollListener ls = new LinkedScrollListener();
        viewPager.addOnPageChangeListener(ls);
        radioGroup.setOnCheckedChangeListener(ls);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }



    class LinkedScrollListener extends ViewPager.SimpleOnPageChangeListener
            implements RadioGroup.OnCheckedChangeListener {

        /**
         * checkedId is ignored. The index of the checked child is the page number, so dot order
         * must match page order. When no button is checked, the loop changes nothing.
         */
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton rb = (RadioButton) group.getChildAt(i);
                if (rb.isChecked()) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
        }


    }
}
