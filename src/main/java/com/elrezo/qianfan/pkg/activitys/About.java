/*
 * Shows a static contact screen. The base class inflates the layout and then calls Init, which
 * sets the title bar text and makes its back button leave the screen.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.view.View;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.TitleView;

public class About extends BaseActivity {
    private TitleView title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_about);
    }

    @Override
    public void Init() {
        // Keeps the base step that loads the saved user before the title bar is wired.
        super.Init();
        title_bar= (TitleView) findViewById(R.id.title_bar);
        title_bar.setTitlename("联系我们");
        title_bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
