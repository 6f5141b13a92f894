/*
 * Shows a contact screen whose only dynamic content is the app version from SysUtil, written into
 * tv_version in initData; the title is set in initLayout and no clicks are handled.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.view.View;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.tt.runnerlib.utils.SysUtil;

public class ConnectUsActivity extends BascActivity {

    private TextView tv_version;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        setTitleName("联系我们");
        return R.layout.activity_connectus;
    }

    @Override
    public void initUI() {
        tv_version = (TextView) getViewById(R.id.tv_version);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {
        // Concatenating with "" turns the returned version into display text.
        tv_version.setText(SysUtil.getVersion() + "");
    }

    @Override
    public void onClick(View v) {

    }
}
