/*
 * All sizes go through dp, so the bar looks the same on each screen density. The right text button
 * starts GONE and appears only after setRightTextView is called. setOnClickListener is overridden
 * to put one listener on the two clickable children rather than on the bar itself.
 */
package com.elrezo.qianfan.pkg.daolan.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;

/**
 * Title bar of the guide screens: back image on the left (R.id.leftImageView), title in the
 * middle, optional text button on the right (R.id.rightTextView). Clicks on both go to the
 * listener given to setOnClickListener, which tells them apart by id.
 */
public class CommonTitleBar extends RelativeLayout {

    private ImageView leftImageView;
    private TextView titleTextView;
    private TextView rightTextView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 10dp pad inside the 48dp image leaves a 28dp icon area. At density 2.0 that is 20px of
        // padding inside 96px.
        int pad = dp(10);
        setMinimumHeight(dp(48));

        leftImageView = new ImageView(context);
        leftImageView.setId(R.id.leftImageView);
        leftImageView.setPadding(pad, pad, pad, pad);
        LayoutParams left = new LayoutParams(dp(48), dp(48));
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        addView(leftImageView, left);

        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setGravity(Gravity.CENTER);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT keeps the title at the bar's middle, whatever the widths of the side
        // views.
        center.addRule(CENTER_IN_PARENT);
        addView(titleTextView, center);

        rightTextView = new TextView(context);
        rightTextView.setId(R.id.rightTextView);
        rightTextView.setPadding(pad, pad, pad, pad);
        // GONE rather than INVISIBLE, so the hidden button takes no space and gets no clicks until
        // it is shown.
        rightTextView.setVisibility(View.GONE);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        addView(rightTextView, right);
    }

    private int dp(int value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 48dp at density
        // 1.5 gives 72.5, which is cast to 72, and 10dp gives 15.5, cast to 15.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setLeftImageBg(int resId) {
        leftImageView.setImageResource(resId);
    }

    public void setRightTextView(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // No listener goes on the bar itself, so clicks on the title or on empty space reach
        // nothing.
        leftImageView.setOnClickListener(listener);
        rightTextView.setOnClickListener(listener);
    }
}
