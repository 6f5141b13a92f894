package com.elrezo.qianfan.pkg.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import java.util.Calendar;

/**
 * System dialogs of the old screens (confirm, item list, photo source, date and time pickers, progress).
 */
public class DialogUtil {

	/** Request codes of showPhotoDialog: camera (the picture comes back in the "data" extra) and gallery. */
	public static final int REQUEST_CAMERA = 101;
	public static final int REQUEST_GALLERY = 102;

	public static ProgressDialog getProgressDialog(Activity activity, String msg) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		return dialog;
	}

	public static DatePickerDialog getDatePickerDialog(Activity activity, DatePickerDialog.OnDateSetListener listener) {
		Calendar c = Calendar.getInstance();
		return new DatePickerDialog(activity, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
	}

	public static TimePickerDialog getTimePickerDialog(Activity activity, TimePickerDialog.OnTimeSetListener listener) {
		Calendar c = Calendar.getInstance();
		return new TimePickerDialog(activity, listener, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
	}

	/** Confirm dialog; listener runs on OK. */
	public static void showDialog(Activity activity, String msg, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", listener)
				.setNegativeButton("取消", null).show();
	}

	public static void showItemDialog(Activity activity, String[] items, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity).setItems(items, listener).show();
	}

	/** Lets the user take a photo or pick one from the gallery; the result comes to onActivityResult. */
	public static void showPhotoDialog(final Activity activity) {
		showItemDialog(activity, new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					activity.startActivityForResult(intent, REQUEST_GALLERY);
				}
			}
		});
	}
}
