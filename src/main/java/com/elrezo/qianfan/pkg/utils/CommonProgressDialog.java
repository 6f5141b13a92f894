/*
 * Wraps a second ProgressDialog built with the same context, and routes showing, hiding and
 * isShowing through that inner spinner rather than this dialog's own window. loadDialog shows the
 * spinner only when it is not already showing, and removeDialog dismisses it.
 */
package com.elrezo.qianfan.pkg.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CommonProgressDialog extends ProgressDialog {

    private Context context;
    private boolean flags;
    private ProgressDialog pd;

    public CommonProgressDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CommonProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    private void init() {
        flags = true;
        pd = new ProgressDialog(context);
        pd.setMessage("加载中，请稍后");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置圆形进度条
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(true);
        pd.setOnCancelListener(onCancelListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init attaches it to the inner dialog. A cancel, such as a back press, dismisses the inner
     * spinner.
     */
    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            flags = false;
            dialog.dismiss();
        }
    };

    public void loadDialog() {
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    public void removeDialog() {
        flags = false;
        pd.dismiss();
    }

    @Override
    public boolean isShowing() {
        return pd.isShowing();
    }
}
