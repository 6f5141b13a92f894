package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elrezo.qianfan.pkg.fragments.ArFragment;

/**
 * AR cloud screen: shows the AR preview of ArFragment full screen.
 */
public class TArCloudActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ArFragment()).commit();
        }
    }
}
