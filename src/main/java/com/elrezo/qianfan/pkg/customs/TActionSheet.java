/*
 * Builds, shows and returns a title-less dialog anchored to the bottom of the screen at full
 * width, holding three text rows. The two choice rows first dismiss the dialog and then report
 * PICK_PHOTO or TAKE_PHOTO to the caller's callback. The cancel row, a tap outside or the back key
 * cancel the dialog, which reaches only the optional cancel listener, so the callback never hears
 * of a cancel.
 */
package com.elrezo.qianfan.pkg.customs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sheet at the bottom of the screen to choose the source of a picture:
 * gallery (PICK_PHOTO) or camera (TAKE_PHOTO); cancel reports to the OnCancelListener.
 */
public class TActionSheet {

	public static final int PICK_PHOTO = 2001;
	public static final int TAKE_PHOTO = 2002;

	public interface OnActionSheetSelected {
		void onClick(int whichButton);
	}

	public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener) {
		final Dialog dialog = new Dialog(context);
		// requestWindowFeature has to come before setContentView, because window features must be
		// set before content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.addView(item(context, "从相册选择", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				actionSheetSelected.onClick(PICK_PHOTO);
			}
		}));
		layout.addView(item(context, "拍照", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				actionSheetSelected.onClick(TAKE_PHOTO);
			}
		}));
		layout.addView(item(context, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel rather than dismiss, so that the cancel listener runs.
				dialog.cancel();
			}
		}));
		dialog.setContentView(layout);
		if (cancelListener != null) {
			dialog.setOnCancelListener(cancelListener);
		}
		// getWindow may return null, hence the check; the window spans the full width, is as tall
		// as the three rows and sits at the bottom edge.
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	private static TextView item(Context context, String text, View.OnClickListener listener) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(17);
		tv.setGravity(Gravity.CENTER);
		// 14 dp in pixels, for example 28 px on a density-2 screen, applied on all four sides of
		// each row.
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setOnClickListener(listener);
		return tv;
	}
}
