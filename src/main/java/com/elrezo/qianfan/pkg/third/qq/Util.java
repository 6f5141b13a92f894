/*
 * Keeps at most one progress dialog in a static field. showProgressDialog closes any earlier
 * dialog before opening its own, and dismissDialog closes the dialog and forgets it, so the two
 * calls must be paired across screens. The other methods hold no state.
 */
package com.elrezo.qianfan.pkg.third.qq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Dialogs, toasts and picture download of the third-party login screens.
 */
public class Util {

	private static ProgressDialog mProgressDialog;

	public static void showProgressDialog(Activity activity, String title, String message) {
		// An absent or finishing activity can't host a dialog, so the method returns early and any
		// earlier dialog stays open.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		dismissDialog();
		mProgressDialog = ProgressDialog.show(activity, title, message);
	}

	public static void dismissDialog() {
		if (mProgressDialog != null) {
			// dismiss may throw, for example when the dialog's window is already gone. The error
			// is only logged, and the field is still cleared so the next call starts fresh.
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mProgressDialog = null;
		}
	}

	public static void showResultDialog(Activity activity, String msg, String title) {
		if (msg == null) {
			return;
		}
		// Turns each literal backslash-n pair in the text into a real line break, so a message
		// received as a\nb shows on two lines. A null message shows nothing.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(msg.replace("\\n", "\n"))
				.setNegativeButton("知道了", null).create().show();
	}

	public static void toastMessage(final Activity activity, final String message) {
		// Posts to the UI thread, so the method can be called from worker threads; activity must
		// not be null.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Downloads a picture; null when it fails. Blocking: call off the main thread. */
	public static Bitmap getbitmap(String imageUri) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(imageUri).openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream also yields null when the bytes aren't a picture, so a null result
			// covers both a failed request and undecodable data.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
