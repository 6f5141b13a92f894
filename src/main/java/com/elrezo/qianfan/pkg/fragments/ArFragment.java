/*
 * Shows an AR preview inside a fragment by creating an ArActivity object and a GLView in
 * processLogic, then filling the preview frame with that view. The arActivity field is shared by
 * the lifecycle callbacks: onResume, onPause and onDestroy forward to its onrus, onpus and ondes,
 * so they depend on processLogic having already run from BascFragment.onCreateView. The
 * keep-screen-on flag is set when the view is built, added again on resume and cleared on pause.
 * The click and list callbacks required by the base class are left empty.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.elrezo.qianfan.pkg.R;
import com.ry.ar.lib.ArActivity;
import com.ry.ar.lib.ArCallBack;
import com.ry.ar.lib.GLView;
import com.ry.ar.lib.Renderer;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import javax.microedition.khronos.opengles.GL10;

/**
 * AR 预览页面
 */
public class ArFragment extends BascFragment {
    private FrameLayout preview;
    private ArActivity arActivity;
    @Override
    protected int initLayout() {
        return R.layout.fragment_ar;
    }

    @Override
    public void initUI() {
        preview = getViewById(R.id.preview);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A new instance is made per processLogic call, and BascFragment only calls processLogic
        // while its cached view is null, so a reused view keeps this first instance.
        arActivity = new ArActivity();
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        arActivity.setKey(getActivity());
        arActivity.nativeInit();
        GLView glView = new GLView(getActivity());
        // The callback receives a rectangle and the GL handle on each change, but its body is
        // empty, so no per-change work happens here.
        glView.setRenderer(new Renderer(new ArCallBack() {
            @Override
            public void onArChange(int x, int y, int w, int h, GL10 gl) {

            }
        }));
        // Puts the GL surface above other regular surface views in the window while it still stays
        // behind the window itself.
        glView.setZOrderMediaOverlay(true);
        preview.addView(glView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Read once at setup; only ROTATION_0 passes true, while 90, 180 and 270 degrees all pass
        // false.
        arActivity.nativeRotationChange(getActivity().getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ArFragment"); //统计页面
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Throws if processLogic never ran, since arActivity is only assigned there.
        arActivity.onrus();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ArFragment");//统计页面,"onPause" 需与 "onResume" 配对使用
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        arActivity.onpus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        arActivity.ondes();
    }
}
