// Stand-in for the Umeng social SDK (not served): the image attached to a share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
