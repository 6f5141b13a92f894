/*
 * Confirmation dialog at 80% of the screen width with a swing entrance animation. onCreateView
 * inflates the layout and keeps its title, content, submit and cancel text views. setTitle and
 * setBottonLisener act on those views, so they need onCreateView to have run first. The cancel
 * button always just dismisses the dialog, while submit runs the caller's listener.
 */
package com.tt.runnerlib.dilog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tt.runnerlib.R;
import com.tt.runnerlib.dilog.Attention.Swing;

/**
 * @DESC: 自定义界面弹窗
 *
 */
public class CustomBaseDialog extends BaseDialog<CustomBaseDialog> {
    private TextView tv_title, tv_content, tv_submit, tv_cancel;

    public CustomBaseDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        //设置dialog横向宽度
        widthScale(0.8f);
        //设置内容显示动画
        showAnim(new Swing());
        View inflate = View.inflate(context, R.layout.layout_window_default, null);
        tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        tv_submit = (TextView) inflate.findViewById(R.id.tv_submit);
        tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
    }

    public void setTitle(String title, String content, String yes,
                         String cancle) {
        // Returns without changes while any view is still null.
        if (tv_title == null || tv_content == null || tv_cancel == null
                || tv_submit == null) {
            return;
        }
        tv_title.setText(title);
        tv_content.setText(content);
        // Empty or null button labels keep the text from the layout.
        if (!TextUtils.isEmpty(yes)) {
            tv_submit.setText(yes);
        }
        if (!TextUtils.isEmpty(cancle)) {
            tv_cancel.setText(cancle);
        }

    }

    public void setBottonLisener(View.OnClickListener onClickListener) {
        if (tv_submit != null || tv_cancel != null) {
            tv_submit.setOnClickListener(onClickListener);
            // The cancel button does not receive the caller's listener; it only dismisses.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

    /**
     * Replaces both the entrance and the exit animation.
     */
    public void setAnim(BaseAnimatorSet bas_in, BaseAnimatorSet bas_out) {
        showAnim(bas_in);
        dismissAnim(bas_out);

    }
}
