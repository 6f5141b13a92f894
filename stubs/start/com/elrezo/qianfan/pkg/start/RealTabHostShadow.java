package com.elrezo.qianfan.pkg.start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Start glue: replaces Robolectric's ShadowTabHost / ShadowTabSpec (which never add tab indicator views) with empty
 * shadows, so the real TabHost code runs and the tab bar is drawn. Use with
 * {@code @Config(shadows = {RealTabHostShadow.class, RealTabHostShadow.RealTabSpec.class})}.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
