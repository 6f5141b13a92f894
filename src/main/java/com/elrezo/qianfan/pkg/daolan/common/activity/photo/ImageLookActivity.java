package com.elrezo.qianfan.pkg.daolan.common.activity.photo;

import android.os.Bundle;

import com.elrezo.qianfan.pkg.activitys.PhotosActivity;

import java.util.ArrayList;

/**
 * Big view of one picture: the guide adapters send its address under "imgs_url"; the photo
 * viewer shows it as a one-page list.
 */
public class ImageLookActivity extends PhotosActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(getIntent().getStringExtra("imgs_url"));
        getIntent().putStringArrayListExtra(urlkey, urls);
        super.onCreate(savedInstanceState);
    }
}
