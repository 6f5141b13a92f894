/*
 * Provides a quantity stepper laid out from left to right as a reduce icon, a read-only number
 * field and an add icon. number starts at 1 and changes only in onClick, which tells the icons
 * apart by their string tags. onClick keeps number within 1 to 99, writes it to the field and
 * passes the new value to the listener. Calls can happen in any order; getNumber always returns
 * the value last shown.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrezo.qianfan.pkg.R;
import com.tt.runnerlib.utils.StringUtil;

public class ShopCarView extends LinearLayout implements View.OnClickListener {
    private EditText etContent;
    /**
     * Current quantity, always shown in etContent and kept between 1 and 99 by onClick.
     */
    private int number = 1;
    private OnContentChangeLinstener linstener;
    public ShopCarView(Context context) {
        super(context);
        init(context,null,0);
    }

    public ShopCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public ShopCarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs,defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle){
        ImageView ivAdd = new ImageView(context);
        ImageView ivReduce = new ImageView(context);
        etContent = new EditText(context);
        etContent.setText(number+"");
        int tvPadding = StringUtil.dip2px(context,8);
        etContent.setPadding(tvPadding,0,tvPadding,0);
        etContent.setBackgroundColor(Color.argb(0xFF, 0xF3, 0xF3, 0xF3));

        etContent.setTextColor(Color.argb(0xFF, 0x32, 0x32, 0x32));


        ivAdd.setImageResource(R.mipmap.icon_resever_add);
        ivReduce.setImageResource(R.mipmap.icon_reserver_remove);
        // Disabled so typing cannot move the text away from number, which stays the only source of
        // the value.
        etContent.setEnabled(false);

       setOrientation(HORIZONTAL);//设置水平布局

        // Add order sets the left-to-right order: reduce, field, add.
        this.addView(ivReduce);
        this.addView(etContent);
        this.addView(ivAdd);

        // onClick branches on these exact strings, so renaming a tag means changing the
        // comparisons too.
        ivAdd.setTag("add");
        ivReduce.setTag("reduce");
        ivAdd.setOnClickListener(this);
        ivReduce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Object o = v.getTag();
        String tag="";
        // A null or non-String tag leaves tag empty, so neither branch runs and the click is
        // ignored.
        if(o!=null && o instanceof String)tag=(String)o;

        if("add".equals(tag)){
            // At 99 the click does nothing and the listener is not called; from 98 one click shows
            // 99 and reports 99.
            if(number>=99)return;
            etContent.setText((++number) + "");
            // The listener fires only when the value actually changed.
            if (linstener != null)linstener.onContentChange(number);

        } else if("reduce".equals(tag)){
           // The lower bound is 1, so from 2 a click shows 1, and further clicks are ignored.
           if(number<=1) return;
            etContent.setText((--number) + "");
            if (linstener != null)linstener.onContentChange(number);
        }
    }

    public int getNumber() {
        return number;
    }

    public void setOnContentChangeLinstener(OnContentChangeLinstener linstener) {
        this.linstener = linstener;
    }

    public interface OnContentChangeLinstener{
        void onContentChange(int number);
    }
}
