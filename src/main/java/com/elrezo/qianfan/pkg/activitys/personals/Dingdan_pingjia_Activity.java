/*
 * Lets the user write a text review for the item whose id arrives in the "id" extra, attach up to
 * nine pictures from the gallery or camera, and post both to the server. Each picked picture is
 * decoded, scaled by size, saved under a timestamp name in the upload folder, shown in the grid
 * and uploaded to Qiniu, and the returned URL is wrapped in <pic> tags. Three lists hold the shown
 * bitmaps, the local paths and the upload entries, and removing a grid item drops the same index
 * from all three. Sending joins the upload entries and the text into tagged strings for
 * apiDatas.sendAgment and closes the screen when the reply has code 0.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.AgumentAdapter;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.TActionSheet;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.utils.CommonProgressDialog;
import com.elrezo.qianfan.pkg.utils.ImageUtils;
import com.elrezo.qianfan.pkg.utils.QiNiuUtils;
import com.qiniu.android.storage.UploadManager;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.FileUtil;
import com.tt.runnerlib.utils.ImageUtil;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评论模块
 */
public class Dingdan_pingjia_Activity extends BascActivity implements TActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener, AdapterView.OnItemClickListener {
    private static final String TAG = "cy";

    private LinearLayout iv_imageView;
    private GridView gv_gridView;
    private Button btn_send;
    /**
     * Timestamp file name made by greatPath; the camera writes to imgFile, and the scaled copy is
     * saved under this same name in the upload folder.
     */
    private String imgFileName;
    /**
     * Bitmaps shown in the grid; its size is what caps the pictures at nine.
     */
    private List<Bitmap> list;
    private File imgFile;

    /**
     * Local paths of the picked pictures, added only when decoding gave a bitmap; passed with the
     * tapped index to BigImages1.
     */
    private List<String> file;
    /**
     * One entry per picture: "<pic>url</pic>" after a good upload, or an empty string when the
     * saved file was missing or the upload failed; postComment joins them.
     */
    private List<String> fileList;
    private AgumentAdapter adapter;

    private EditText ed_replyname;

    private String qnToken = "";
    private UploadManager uploadManager;
    /**
     * Rebuilt for each successful upload to hold a single <pic> entry.
     */
    private StringBuffer sb;
    /**
     * Shown while a picture uploads; closed through handler or at once when no saved file exists.
     */
    public CommonProgressDialog pd;//圈圈控件

    /**
     * Item id from the launching intent; stays null when no extras were passed, and is sent along
     * with the comment.
     */
    private String id;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        setTitleName("评价");
        return R.layout.activity_dingdan_pingjia_;
    }


    @Override
    public void initUI() {
        list = new ArrayList<>();
        file = new ArrayList<>();
        fileList = new ArrayList<>();

        iv_imageView = (LinearLayout) getViewById(R.id.iv_imageView);
        gv_gridView = (GridView) getViewById(R.id.gv_gridView);
        btn_send = (Button) getViewById(R.id.btn_send);
        ed_replyname = (EditText) getViewById(R.id.ed_replyname);
        pd = new CommonProgressDialog(this);
    }

    @Override
    protected void setListener() {
        iv_imageView.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        gv_gridView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Starts with no data; the grid is filled later by replaceAll in initImageView.
        adapter = new AgumentAdapter(this, null);
        gv_gridView.setAdapter(adapter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //打开相册或相机
            case R.id.iv_imageView:
                TActionSheet.showSheet(this, this, this);
                break;

            //发送
            case R.id.btn_send:

                //上传数据
                postComment();

                break;
        }
    }

    /**
     * Called by the action sheet with the button the user chose.
     */
    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            //相册
            case TActionSheet.PICK_PHOTO:
                //判断list里的数据集合
                if (list.size() > 8) {
                    // A size above 8 means nine pictures already exist, so a tenth is refused;
                    // with eight, one more is still allowed.
                    ToastUtil.showToast(this, "最多上传9张哦~");
                } else {
                    // greatPath runs before both choices, so every pick gets a fresh timestamp
                    // name that initImageView later uses for the saved copy.
                    greatPath();
                    // 调取相册
                    ImageUtils.openLocalImage(Dingdan_pingjia_Activity.this);
                }
                break;

            //拍照
            case TActionSheet.TAKE_PHOTO:
                //判断list里的数据集合
                if (list.size() > 8) {
                    ToastUtil.showToast(this, "最多上传9张哦~");
                } else {
                    greatPath();
                    // 调取相机拍照
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent2.addCategory(Intent.CATEGORY_DEFAULT);
                    // The camera writes the photo into imgFile, and onActivityResult reads it back
                    // by that path rather than from the returned intent.
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
                    startActivityForResult(intent2, ImageUtils.GET_IMAGE_BY_CAMERA);
                }
                break;
        }
    }

    //上传数据
    private void postComment() {


        // Entries are appended with no separator, and empty strings from failed uploads add
        // nothing; two uploads give <piclist><pic>a</pic><pic>b</pic></piclist>.
        StringBuffer sb_urls = new StringBuffer();

        for (int i = 0; i < fileList.size(); i++) {
            sb_urls.append(fileList.get(i));
        }

        String comment = ed_replyname.getText().toString();
        String commentTP = "<comments>" + comment + "</comments>";
        // Empty text blocks sending even when pictures are attached; no request is made.
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.showToast(this, "评论不能为空哦~");
        } else {
            String picTp = "<piclist>" + sb_urls.toString() + "</piclist>";
            Log.i(TAG, "string===>" + commentTP);
            // The reply goes to httpListener, which closes the screen on code 0.
            apiDatas.sendAgment(userinfo.getUserId(), id, commentTP, picTp, httpListener);
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    //生成拍照图片的文件名和路径
    private void greatPath() {
        // The name is the current time to the second plus "pic.jpg"; the result of
        // FileUtil.createFile for ImageUtil.PATH is used as the parent directory.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        imgFileName = dateFormat.format(date) + "pic.jpg";
        imgFile = new File(FileUtil.createFile(ImageUtil.PATH), imgFileName);//创建文件夹，后创建图片
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //判断取消操作，防止图片加载出错
        if (resultCode != RESULT_CANCELED) {
            // A cancelled camera or gallery returns RESULT_CANCELED and is skipped, so the unused
            // imgFile is never decoded.
            switch (requestCode) {
                case ImageUtils.GET_IMAGE_BY_CAMERA:
                    try {
                        // 相机返回
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        // A 2 MB scratch buffer is used for decoding, and inSampleSize 2 halves
                        // each side, so a 4000x3000 photo decodes as 2000x1500, a quarter of the
                        // pixels.
                        opt.inTempStorage = new byte[1024 * 1024 * 2];
                        opt.inSampleSize = 2;
                        String picPath = imgFile.getAbsolutePath();
                        Bitmap bitMap = BitmapFactory.decodeFile(picPath, opt);
                        // The path is recorded only when decoding worked, and initImageView
                        // ignores a null bitmap, so a failed decode leaves all lists unchanged.
                        if (bitMap != null) {
                            file.add(picPath);
                        }
                        initImageView(bitMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    break;

                case ImageUtils.GET_IMAGE_FROM_PHONE:
                    try {
                        ContentResolver cr = getContentResolver();
                        // A null data intent throws NullPointerException here; it is caught below
                        // and the pick is dropped.
                        Uri uri = data.getData();

                        String picPath = getAbsoluteImagePath(uri);
                        Log.i(TAG, "照片路径" + picPath);

                        try {
                            // Loaded at full size from the content URI, unlike the camera branch,
                            // which samples by 2.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                            if (bitmap != null) {
                                file.add(picPath);
                            }
                            initImageView(bitmap);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //获取图片的绝对路径
    protected String getAbsoluteImagePath(Uri uri) {
        // can post image
        String[] proj = {MediaStore.Images.Media.DATA};
        // Queries only the DATA column for this URI and reads it from the first row; managedQuery
        // leaves the cursor for the activity to manage.
        Cursor cursor = managedQuery(uri,
                proj,               // Which columns to return
                null,       // WHERE clause; which rows to return (all rows)
                null,       // WHERE clause selection arguments (none)
                null);                 // Order-by clause (ascending by name)
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    /**
     * 用户上传照片之后添加的控件
     *
     * @param bitMap 图片
     */
    private void initImageView(Bitmap bitMap) {
        if (bitMap != null) {

            long picSize = ImageUtil.getBitmapsize(bitMap);
            LogUtil.e(TAG, "pic = " + picSize);
            // The size is divided by 1024 and compared. Below 2000 the bitmap is kept as is. Below
            // 20000 each side is cut to 1/3, which is 1/9 of the pixels. Otherwise each side is
            // cut to 1/5, which is 1/25. For example, picSize = 10,240,000 gives 10000, so a 3600-wide
            // bitmap becomes 1200 wide.
            if (picSize / 1024 < 2000) {
                LogUtil.e(TAG, "图片 不压缩");

                // In this branch the bitmap in list and the one saved are the same object, and it
                // is not recycled.
                list.add(bitMap);
                ImageUtil.savePhotoToSDCard(bitMap, ImageUtil.UPLOAD_PATH, imgFileName);

            } else if (picSize / 1024 < 20000) {
                LogUtil.e(TAG, "图片 压缩1/3");
                list.add(ImageUtil.zoomBitmap(bitMap, bitMap.getWidth() / 3, bitMap.getHeight() / 3));

                // A second scaled copy is made for saving, and the source is recycled only after
                // both copies exist.
                Bitmap newBitmap = ImageUtil.zoomBitmap(bitMap, bitMap.getWidth() / 3, bitMap.getHeight() / 3);
                bitMap.recycle();

                ImageUtil.savePhotoToSDCard(newBitmap, ImageUtil.UPLOAD_PATH, imgFileName);

            } else {
                LogUtil.e(TAG, "图片 压缩1/5");
                list.add(ImageUtil.zoomBitmap(bitMap, bitMap.getWidth() / 5, bitMap.getHeight() / 5));

                Bitmap newBitmap = ImageUtil.zoomBitmap(bitMap, bitMap.getWidth() / 5, bitMap.getHeight() / 5);
                bitMap.recycle();

                ImageUtil.savePhotoToSDCard(newBitmap, ImageUtil.UPLOAD_PATH, imgFileName);

            }

            // The removal listener is set again on each pick; it drops the same index from all
            // three lists, so their entries must stay in the same order.
            adapter.getPio(new AgumentAdapter.WhichBitmapListener() {
                @Override
                public void getPosition(int position) {
                    list.remove(position);
                    file.remove(position);
                    fileList.remove(position);
                }
            });

            //上传到七牛
            pd.show();
            pd.setMessage("正在上传中，请稍后~");

            // Upload only when the scaled copy was saved; otherwise an empty entry keeps fileList
            // in step with the other lists and the dialog is closed.
            if (FileUtil.isExsit(ImageUtil.UPLOAD_PATH + imgFileName)) {
                doUploadImg(new File(ImageUtil.UPLOAD_PATH, imgFileName));
            } else {
                fileList.add("");
                pd.dismiss();
            }

            // The grid is refreshed as soon as the upload has been started, without waiting for
            // its result.
            adapter.replaceAll(list);
        }
    }


    //获取图片点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BigImages1(file, position);
    }


    //上传图片
    private void doUploadImg(File file) {
        // QiNiuUtils uploads the file for this user and reports the URL through the callback, an
        // empty one on failure.
        QiNiuUtils qiniuUtils = new QiNiuUtils(Dingdan_pingjia_Activity.this, userinfo.getUserId());
        qiniuUtils.getQiNiUrl(file);
        qiniuUtils.setCallBack(new QiNiuUtils.CallBack_GetQNurl() {

            @Override
            public void getQNurl(String url) {
                // An empty URL means the upload failed. An empty entry is added to fileList to keep
                // the indices aligned, so the comment is sent without this picture.
                if (url.isEmpty()) {
                    fileList.add("");
                    ToastUtil.showToast(Dingdan_pingjia_Activity.this, "上传失败了，请重新上传！");
                    handler.sendEmptyMessage(0);
                } else {
                    //获取照片路径
                    sb = new StringBuffer();
                    sb.append("<pic>");
                    sb.append(url);
                    Log.i(TAG, "urls==>" + url);
                    sb.append("</pic>");
                    //转换成可以传递的数据
                    fileList.add(sb.toString());

                    // Posting a runnable that then sends a message makes the dismissal run on the
                    // handler's thread, not the thread of the callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    });

                }
            }
        });
    }

    //关闭上传进度框
    private Handler handler = new Handler() {
        // Any message closes the progress dialog; its contents are not read.
        public void handleMessage(Message msg) {
            Log.i(TAG, "caocao");
            pd.dismiss();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //发送评论
    private HttpListener httpListener = new HttpListener() {
        @Override
        public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {

        }

        @Override
        public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
            // Only code 0 gives a toast and closes the screen; other codes and the empty failure
            // callbacks leave the user on the page.
            InfoModel model = JSON.parseObject(httpResult.getData(), InfoModel.class);
            if (model.getCode() == ResultCode.Code_0) {
                ToastUtil.showToast(Dingdan_pingjia_Activity.this, "上传成功了哦~");
                finish();
            }
        }

        @Override
        public void startLoad() {

        }

        @Override
        public void noData(HttpTask httpTask, HttpResult httpResult) {

        }

        @Override
        public void noNet(HttpTask httpTask) {

        }
    };

    //友盟统计
    @Override
    protected void onResume() {
        // Start and end use the same key so the analytics can pair each visit.
        MobclickAgent.onPageStart(UmengAnalyticsApi.DingDanPinJiaA); //统计页面
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(UmengAnalyticsApi.DingDanPinJiaA);
        super.onPause();
    }
}
