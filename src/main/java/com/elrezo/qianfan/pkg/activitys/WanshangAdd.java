/*
 * Shows a titled screen whose submit button opens WanshangHome through the base activity's
 * IntentActivity helper, passing null as the second argument. The back button returns through
 * onBackPressed.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.TitleView;

public class WanshangAdd extends BaseActivity implements View.OnClickListener {
    private TitleView title_bar;
    private TextView tv_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_wanshang_add);
    }

    @Override
    public void Init() {
        super.Init();
        title_bar = (TitleView) findViewById(R.id.title_bar);
        title_bar.setTitlename("成为玩商");
        title_bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_submit is registered with this listener, and any other id falls to the default
        // branch and does nothing.
        switch (v.getId()) {
            case R.id.tv_submit:
                IntentActivity(WanshangHome.class, null);
                break;
            default:
                break;
        }
    }
}
