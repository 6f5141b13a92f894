/*
 * A black frame holds one ImageView that fills it and fits the picture centred. Picasso loads the
 * picture from a web address or a file path, and the click listener goes on the image rather than
 * the frame.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Full-size picture of the photo viewer, from a web address or a local file.
 */
public class PhotoViewWrapper extends FrameLayout {

	private ImageView imageView;

	public PhotoViewWrapper(Context context) {
		this(context, null);
	}

	public PhotoViewWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setUrl(String url) {
		// Null or empty input is ignored, so whatever picture was shown before stays in place; the
		// same holds for setLocalUrl.
		if (url != null && url.length() > 0) {
			Picasso.with(getContext()).load(url).into(imageView);
		}
	}

	public void setLocalUrl(String path) {
		if (path != null && path.length() > 0) {
			// The path is wrapped in a File so Picasso loads it as a local file.
			Picasso.with(getContext()).load(new File(path)).into(imageView);
		}
	}

	/** Click on the picture. */
	public void setOnclick(OnClickListener listener) {
		imageView.setOnClickListener(listener);
	}
}
