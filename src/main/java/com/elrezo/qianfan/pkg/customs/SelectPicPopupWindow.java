/*
 * Shows a bottom popup from layout_address_dialog, half the screen tall, with a white background
 * and a soft keyboard allowed. The save row runs the caller's click listener; the dismiss row and
 * any touch released above the rl_pop panel close the popup. The host Activity's window is dimmed
 * to half alpha inside the constructor, so dimming starts when the object is built, not when it is
 * shown. onDismiss, registered last in the constructor, sets the alpha back to 1 on every close.
 */
package com.elrezo.qianfan.pkg.customs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elrezo.qianfan.pkg.R;
import com.tt.runnerlib.utils.SysUtil;

/**
 * 调用系统键盘调出的dialog
 */
public class SelectPicPopupWindow extends PopupWindow implements
        PopupWindow.OnDismissListener {

    private LinearLayout mDelete;
    private LinearLayout ll_save;
    private View mMenuView;
    /**
     * Activity whose window alpha is dimmed and restored.
     */
    private Activity context;
    private boolean flag=false;
    private isHideLisener lisener;
    /**
     * itemsOnClick is attached only to the save row; closing is handled internally.
     */
    public SelectPicPopupWindow(Activity context, final View.OnClickListener itemsOnClick) {
        super(context);
        this.context=context;
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.layout_address_dialog, null);
        // Both ids must exist in layout_address_dialog, or the setOnClickListener calls below fail
        // with a null pointer.
        mDelete = (LinearLayout) mMenuView.findViewById(R.id.ll_dismiss);
        ll_save = (LinearLayout) mMenuView.findViewById(R.id.ll_save);
        //保存按钮
        ll_save.setOnClickListener(itemsOnClick);

          mDelete.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // dismiss triggers onDismiss, which restores the window alpha.
                dismiss();
                flag=true;
            }
        });
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置小部件出现在显示框之上
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        //设置键盘的模式
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Focusable lets the popup take key and keyboard input together with INPUT_METHOD_NEEDED;
        // calling it more than once just sets the same flag again.
        this.setFocusable(true);
        // Replaced further down by the white ColorDrawable, because the last setBackgroundDrawable
        // call wins.
        this.setBackgroundDrawable(new BitmapDrawable());
        // 背景半透明
        backgroundAlpha(0.5f);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(SysUtil.getDisplayMetrics().heightPixels/2);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为白色
        ColorDrawable dw = new ColorDrawable(Color.rgb(0xFF, 0xFF, 0xFF));
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Top edge of the visible panel in mMenuView's coordinates, matching getY, since
                // the listener sits on mMenuView. For example, with the top at 200px, a release at
                // y=150 closes the popup and one at y=250 does not.
                int height = mMenuView.findViewById(R.id.rl_pop).getTop();
                int y=(int) event.getY();
                // Only the release counts, so dragging down from inside the panel and lifting
                // above it still closes it.
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                        flag=true;
                    }
                }
                // Consuming ACTION_DOWN is what makes the later ACTION_UP reach this listener.
                return true;
            }
        });
        // Covers every close path, including back and outside touches, so the dim is always
        // undone.
        setOnDismissListener(this);
    }

    public View getmMenuView() {
        return mMenuView;
    }

    /**
     * 设置背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Window alpha runs from 0.0 to 1.0; the constructor uses 0.5 and onDismiss uses 1.
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }
    //设置是否已隐藏
       public void isHide(isHideLisener lisener){
        // Stores the hide listener for later callbacks.
        this.lisener=lisener;
      }
    public interface isHideLisener{
        public void isHide(boolean isHide);
    }
}
