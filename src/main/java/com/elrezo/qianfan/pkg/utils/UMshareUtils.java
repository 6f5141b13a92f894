/*
 * Shares a title, text, link and image to one social platform through the Umeng ShareAction and
 * reports the outcome. Every share uses the same listener, which shows a toast for success,
 * failure or cancel. Only success is passed on to the ShareSuccessListener.
 */
package com.elrezo.qianfan.pkg.utils;

import android.app.Activity;

import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class UMshareUtils {

    private Activity context;
    private ShareSuccessListener listener;

    public UMshareUtils(Activity context) {
        this.context = context;
    }

    /**
     * Shared by every share call; only onResult reaches the outside listener.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.e("share", "分享成功");
            ToastUtil.showToast(UMshareUtils.this.context, "分享成功啦");
            LogUtil.e("share", platform.name() + "");
            // shareSuccessListener must have been called before a share succeeds, since listener
            // is read here without a null check.
            listener.shareSuccess(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e("share", "分享失败");
            ToastUtil.showToast(UMshareUtils.this.context, "分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.e("share", "分享取消");
            ToastUtil.showToast(UMshareUtils.this.context, "分享取消啦");
        }
    };

    /**
     * The action is sent at once, and the result arrives later through umShareListener.
     */
    public void share(SHARE_MEDIA platform, String title, String content, String webUrl, UMImage umImage) {
        new ShareAction(context)
                .setPlatform(platform)
                .setCallback(umShareListener)
                .withTitle(title)
                .withText(content)
                .withTargetUrl(webUrl)
                .withMedia(umImage)
                .share();
    }

    public void shareSuccessListener(ShareSuccessListener listener) {
        this.listener = listener;
    }

    public interface ShareSuccessListener {
        void shareSuccess(SHARE_MEDIA platform);
    }
}
