package com.elrezo.qianfan.pkg.apis;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tt.runnerlib.TTApplication;

/**
 * The app's Application chain: QianfanApplication -> utils.QApplication -> MyApllication -> TTApplication.
 * MyApllication.getInstance() (inherited from TTApplication) is the running application object.
 */
public class MyApllication extends TTApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		// Universal Image Loader must be initialised before any displayImage/loadImage
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}
}
