/*
 * Builds confirm windows from one layout with a title, a content line, a submit button and a
 * cancel button. The window shown last is kept in a static field, so a new window or CancelWindows
 * closes it first. All three confirm entry points go through show. show skips a finishing
 * activity, fills in the texts, keeps the layout's own button labels when the given ones are
 * empty, and wires up the buttons. The item list is a plain AlertDialog that is not tracked.
 */
package com.tt.runnerlib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.tt.runnerlib.R;
import com.tt.runnerlib.views.DialogView;

/**
 * 弹窗工具类. One confirm window is open at a time; CancelWindows closes it.
 */
public class DialogUtil {
    /**
     * The window that show opened last; CancelWindows sets it back to null.
     */
    private static DialogView dialogView;

    /**
     * Confirm window: title, content (hidden when empty), the listener on the submit button;
     * cancel closes it.
     */
    public static DialogView ShowWindows(Context context, String title, String content, View.OnClickListener listener) {
        return show(context, title, content, null, null, listener, null);
    }

    public static DialogView ShowWindow(Activity activity, String title, String content, View.OnClickListener listener) {
        return show(activity, title, content, null, null, listener, null);
    }

    /**
     * Confirm window with button labels and a listener on each button.
     */
    public static void ShowWindows(FragmentActivity activity, String title, String content, String yes, String cancel,
                                   View.OnClickListener yesListener, View.OnClickListener cancelListener) {
        show(activity, title, content, yes, cancel, yesListener, cancelListener);
    }

    public static void CancelWindows() {
        if (dialogView != null) {
            if (dialogView.isShowing()) {
                dialogView.dismiss();
            }
            // Cleared even when the window was already dismissed, so a second call does nothing.
            dialogView = null;
        }
    }

    /**
     * A list of items; the listener gets the index of the one chosen.
     */
    public static void showItemDialog(Activity activity, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setItems(items, listener).show();
    }

    private static DialogView show(Context context, String title, String content, String yes, String cancel,
                                   View.OnClickListener yesListener, View.OnClickListener cancelListener) {
        // A finishing activity gets no window and the caller gets null; the window tracked before
        // stays open.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        // Closes the previous window first, so at most one tracked window shows at a time.
        CancelWindows();
        final DialogView dialog = new DialogView(context, R.layout.layout_window_default);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText(content);
        // StringUtil.isEmpty also counts blank text and the literal "null", so content "null"
        // hides the line too.
        tvContent.setVisibility(StringUtil.isEmpty(content) ? View.GONE : View.VISIBLE);
        TextView tvSubmit = dialog.findViewById(R.id.tv_submit);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        if (!StringUtil.isEmpty(yes)) {
            tvSubmit.setText(yes);
        }
        if (!StringUtil.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }
        // A null yesListener leaves submit with no listener, so tapping it neither runs code nor
        // closes the window.
        tvSubmit.setOnClickListener(yesListener);
        // Without a cancel listener, cancel only dismisses; a given listener replaces that, so it
        // must dismiss the window itself if the window should close.
        tvCancel.setOnClickListener(cancelListener != null ? cancelListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Stored only after show, so CancelWindows can close this window later.
        dialogView = dialog;
        return dialog;
    }
}
