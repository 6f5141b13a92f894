package com.elrezo.qianfan.pkg.daolan.common.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the guide host screen, which sets its own content and fragments.
 */
public class BasicFragmentActivity extends FragmentActivity {
}
