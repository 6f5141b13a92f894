/*
 * Shows a static content layout and relies entirely on the base class's onCreate, Init and
 * SetAdapter steps.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;

import com.elrezo.qianfan.pkg.R;

public class HomeContent extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_homecontent);
    }
}
