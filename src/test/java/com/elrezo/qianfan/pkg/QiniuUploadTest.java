/*
 * Exercises photo uploads end to end: a helper writes bytes to a temp file, hands it to QiNiuUtils
 * and records what its callback reports, while the backend store counts issued tokens and uploads.
 * Successful uploads are checked by fetching the reported address and comparing bytes. Failure
 * paths are forced by deleting a freshly issued token, by making the server unreachable, or by
 * removing the active network; each must end in an empty address. The last test checks that two
 * screens each request a token on start.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONArray;
import com.elrezo.qianfan.pkg.activitys.MyDetail;
import com.elrezo.qianfan.pkg.customs.QiniuUtil;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.activity.EditCommentActivity;
import com.elrezo.qianfan.pkg.utils.QiNiuUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Photo uploads: the real Qiniu SDK with the tokens and the upload answered by the backend replacement. */
public class QiniuUploadTest extends AppTestBase {

    /**
     * Written by the upload callbacks: null means no answer yet, an empty string means the upload
     * failed, and anything else is the file's address.
     */
    private final String[] address = new String[1];

    /** Uploads a file through QiNiuUtils the way Dingdan_pingjia_Activity does, keeping what the callback hears. */
    private QiNiuUtils upload(byte[] bytes) throws Exception {
        File file = File.createTempFile("review", ".jpg");
        Files.write(file.toPath(), bytes);
        QiNiuUtils qiniuUtils = new QiNiuUtils(RuntimeEnvironment.getApplication(), "1");
        qiniuUtils.getQiNiUrl(file);
        qiniuUtils.setCallBack(url -> address[0] = url);
        return qiniuUtils;
    }

    private int tokens() {
        return server.store().table("qiniutokens").size();
    }

    @Test
    public void anUploadHandsTheCallbackTheAddressThatServesTheStoredFile() throws Exception {
        // The i * 7 pattern wraps in the byte cast: for example, i = 40 gives 280, which is stored
        // as 24. The content therefore varies, and a truncated or reordered upload would not
        // compare equal.
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        upload(bytes);
        assertTrue(waitFor(() -> address[0] != null));
        assertTrue(address[0], address[0].startsWith("http://cdn.example/"));
        // Reading the address back proves that it serves the very bytes uploaded, not just that
        // some URL was returned.
        try (InputStream in = new URL(address[0]).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void aRoutePictureGoesUpUnderItsOwnKeyWithTheOldApisToken() throws Exception {
        File file = File.createTempFile("route", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 0, 10, 13});
        QiniuUtil.getInstance().uploadImg(file.getPath(), "wanfa", url -> address[0] = url);
        assertTrue(waitFor(() -> address[0] != null));
        assertTrue(address[0], address[0].matches("http://images\\.example/wanfa_\\d+\\.jpg"));
        try (InputStream in = new URL(address[0]).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void anUploadWithATokenTheServerNeverIssuedIsRefused() throws Exception {
        int before = tokens();
        int uploads = server.store().table("uploads").size();
        upload(new byte[]{1, 2, 3});
        // the token is answered but not yet handed on (that waits for the main looper): the server forgets it
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls for up to ten seconds until a new token row appears, so the removal below hits the
        // token just issued and not an older one.
        while (tokens() == before && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        JSONArray issued = server.store().table("qiniutokens");
        issued.remove(issued.size() - 1);
        assertTrue(waitFor(() -> address[0] != null));
        assertEquals("", address[0]);
        assertEquals("上传七牛失败", ShadowToast.getTextOfLatestToast());
        // The upload count is unchanged, so the refused upload stored nothing.
        assertEquals(uploads, server.store().table("uploads").size());
    }

    @Test
    public void aTokenRequestThatFailsOrFindsNoNetworkHandsTheCallbackAnEmptyAddress() throws Exception {
        serverUnreachable();
        upload(new byte[]{1, 2, 3});
        assertTrue(waitFor(() -> address[0] != null));
        assertEquals("", address[0]);
        // Cleared so that the second wait sees a fresh callback, not the first failure's empty
        // string.
        address[0] = null;
        // With no active network info, the helper must still answer, again with an empty address.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        upload(new byte[]{1, 2, 3});
        assertTrue(waitFor(() -> address[0] != null));
        assertEquals("", address[0]);
    }

    @Test
    public void myDetailAndEditCommentOpenWithAnUploadToken() throws Exception {
        int before = tokens();
        MyDetail detail = Robolectric.buildActivity(MyDetail.class).setup().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCommentActivity.class)
                .putExtra("type", EditCommentActivity.TYPE_COMMENT).putExtra("jdid", "1");
        EditCommentActivity edit = Robolectric.buildActivity(EditCommentActivity.class, intent).setup().get();
        // One token per screen: each of the two activities requests its own during setup.
        assertTrue(waitFor(() -> tokens() == before + 2));
        assertFalse(detail.isFinishing() || edit.isFinishing());
    }
}
