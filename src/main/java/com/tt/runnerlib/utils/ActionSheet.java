/*
 * Shows a white sheet at the bottom of the screen with album, camera and cancel rows. Album and
 * camera pass their code to the callback and close the sheet. Cancel, a touch outside or the back
 * key cancels it, which runs cancelListener instead of the callback.
 */
package com.tt.runnerlib.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet with the picture choices: 2001 album, 2002 camera, and cancel.
 */
public class ActionSheet {
    public static final int ALBUM = 2001;
    public static final int CAMERA = 2002;

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        String[] labels = {"从相册选择", "拍照", "取消"};
        // 0 marks the cancel row, which is not a selection code.
        final int[] buttons = {ALBUM, CAMERA, 0};
        for (int i = 0; i < labels.length; i++) {
            TextView item = new TextView(context);
            item.setText(labels[i]);
            item.setTextSize(17);
            item.setTextColor(i == 2 ? Color.GRAY : Color.BLACK);
            item.setGravity(Gravity.CENTER);
            // 14 dp converted to pixels, so the rows keep the same size across screen densities.
            int pad = StringUtil.dip2px(context, 14);
            item.setPadding(pad, pad, pad, pad);
            final int which = buttons[i];
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel uses cancel() rather than dismiss(), so the cancel listener runs and
                    // the selection callback does not.
                    if (which == 0) {
                        dialog.cancel();
                        return;
                    }
                    // The callback runs before the sheet closes, and a null callback still lets
                    // the sheet close.
                    if (actionSheetSelected != null) {
                        actionSheetSelected.onClick(which);
                    }
                    dialog.dismiss();
                }
            });
            layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width, with height fitted to the rows.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        // Already showing; returned so the caller can close it.
        return dialog;
    }
}
