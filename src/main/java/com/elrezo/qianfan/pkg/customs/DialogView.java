package com.elrezo.qianfan.pkg.customs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A layout shown as a dialog with a given style. The view holds the inflated layout (so
 * findViewById finds its views) and shows it in a Dialog. The dialog's size is the layout's own,
 * the whole screen (fullScreen == 1) or the given width and height in px.
 */
public class DialogView extends FrameLayout {

	private Dialog dialog;

	public DialogView(Context context, int style, int layout) {
		super(context);
		LayoutInflater.from(context).inflate(layout, this, true);
		dialog = new Dialog(context, style);
		dialog.setContentView(this);
	}

	public DialogView(Context context, int style, int layout, int fullScreen) {
		this(context, style, layout);
		if (fullScreen == 1) {
			setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	public DialogView(Context context, int style, int layout, int width, int height) {
		this(context, style, layout);
		setSize(width, height);
	}

	private void setSize(int width, int height) {
		Window window = dialog.getWindow();
		if (window != null) {
			window.setLayout(width, height);
		}
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void cancel() {
		dialog.cancel();
	}

	public void hide() {
		dialog.hide();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
	}
}
