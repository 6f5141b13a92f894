package com.elrezo.qianfan.pkg.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picks a picture from the gallery or the camera and crops it. Results come to the activity's
 * onActivityResult with the request codes below.
 */
public class ImageUtils {

	public static final int GET_IMAGE_BY_CAMERA = 5001;
	public static final int GET_IMAGE_FROM_PHONE = 5002;
	public static final int CROP_IMAGE = 5003;

	/** Where the camera writes its picture: a MediaStore row whose DATA is the file. */
	public static Uri imageUriFromCamera;
	/** Where the crop writes its picture: a MediaStore row whose DATA is the file, as the crop result's lookup needs. */
	public static Uri cropImageUri;

	public static void openLocalImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, GET_IMAGE_FROM_PHONE);
	}

	public static void openCameraImage(Activity activity) {
		imageUriFromCamera = createImageUri(activity, "camera");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
		activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
	}

	public static void cropImage(Activity activity, Uri srcUri) {
		cropImageUri = createImageUri(activity, "crop");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(srcUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
		intent.putExtra("outputFormat", "JPEG");
		activity.startActivityForResult(intent, CROP_IMAGE);
	}

	private static Uri createImageUri(Activity activity, String prefix) {
		File dir = activity.getExternalCacheDir();
		if (dir == null) {
			dir = activity.getCacheDir();
		}
		dir.mkdirs();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg").getPath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
}
