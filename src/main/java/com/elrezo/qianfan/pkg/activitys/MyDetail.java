/*
 * Shows the cached user profile and lets the user replace the avatar. initData fills the views
 * from MShareDatas, makes every child of ll_updatemessage open XMyDetail, requests an upload token
 * over HTTP and builds the Qiniu UploadManager. Tapping the header row opens an ActionSheet; the
 * album or camera result comes back in onActivityResult and is scaled and saved by initImageView.
 * It is then uploaded with the token stored by onLoadFinish, and the resulting URL is sent to the
 * server by updateimage, whose callback caches it locally. The shared progress dialog pd is closed
 * either directly or, after an upload, through handler.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.daolan.common.activity.BasicActivity;
import com.tt.runnerlib.https.HttpParam;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ActionSheet;
import com.elrezo.qianfan.pkg.utils.CommonProgressDialog;
import com.elrezo.qianfan.pkg.daolan.util.CommonDataUtil;
import com.tt.runnerlib.utils.FileUtil;
import com.tt.runnerlib.utils.ImageUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.elrezo.qianfan.pkg.daolan.util.ToastUtil;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.UserDetail;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.ImageLoadUtil;
import com.elrezo.qianfan.pkg.utils.MShareDatas;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDetail extends BasicActivity implements ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {
	protected final String TAG = this.getClass().getSimpleName();

	/** 布局初始化 **/
	private ImageView iv_header;
	private TextView tv_nick, tv_sex, tv_address;
	private LinearLayout ll_updatemessage;
	private RelativeLayout rl_header;
	private TitleView title_bar;
	private UserDetail detail; // 个人详细信息
	private ApiMeDatasUtils meDatasUtils; // 获取个人请求信息数据

	/** 个人头像更换 */
	private File imgFile;
	/**
	 * The same name is used for the camera output under ImageUtil.PATH and for the scaled copy
	 * under ImageUtil.UPLOAD_PATH, so each new pick overwrites the previous file.
	 */
	private String imgFileName = "pic.jpg";
	public CommonProgressDialog pd;
	/**
	 * Created on the UI thread, so it is bound to the main looper; the upload completion callback
	 * posts an empty message here to close pd, and the message contents are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			pd.removeDialog();
		}
	};

	/************************************************************/
	private UploadManager uploadManager; // 七牛上传管理器
	private String logourl;
	/**
	 * Filled by onLoadFinish when the token response has result "1"; doUploadImg reads whatever
	 * value it holds at upload time.
	 */
	private String qnToken = "";
	/**
	 * Kept so onLoadFinish can recognise the token response by comparing task references.
	 */
	private HttpTask QnTokenHttpTask; // 获取Qn_Token网络请求任务

	/************************************************************/

	@Override
	public int initLayout() {
		return R.layout.activity_my_detail;
	}

	@Override
	public void initUI() {
		pd = new CommonProgressDialog(this);
		title_bar = (TitleView) findViewById(R.id.title_bar);
		title_bar.setTitlename("用户资料");
		title_bar.setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		tv_nick = (TextView) findViewById(R.id.tv_nick);
		iv_header = (ImageView) findViewById(R.id.iv_header);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_address = (TextView) findViewById(R.id.tv_address);
		rl_header = (RelativeLayout) findViewById(R.id.rl_header);
		rl_header.setOnClickListener(this);

		ll_updatemessage = (LinearLayout) findViewById(R.id.ll_updatemessage);

		iv_header.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// MyDetails and UpdateMessage need the views found in initUI, and initQn must have run
		// before any upload because doUploadImg uses uploadManager.
		MyDetails();
		UpdateMessage();
		getQntoken();
		initQn();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-reads the cached profile each time the screen comes back, so changes saved while it
		// was stopped are shown.
		MyDetails();
	}

	/**
	 * @description 进入页面显示个人基本信息
	 */
	public void MyDetails() {
		detail = MShareDatas.getInstance(this).getDetals();
		// With no cached details the views keep their layout defaults.
		if (detail != null) {
			tv_nick.setText("" + detail.getNc());
			try {
				ImageLoadUtil.Load(detail.getYktxurl(), iv_header, ImageLoadUtil.SetOptionsNoRadius());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Sex code "1" shows 男; any other value shows 女.
			if (detail.getSex().equals("1")) {
				tv_sex.setText("男");
			} else {
				tv_sex.setText("女");
			}
			tv_address.setText(detail.getLysf());
		}
	}

	/**
	 * @description 点击进入个人详细资料界面
	 */
	public void UpdateMessage() {
		// Every child row opens XMyDetail, whatever it shows; children added to the layout later
		// get no listener.
		for (int i = 0; i < ll_updatemessage.getChildCount(); i++) {
			ll_updatemessage.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentActivity(XMyDetail.class, null);
				}
			});
		}

	}

	/** 点击事件处理 */
	@Override
	public void onClick(View v) {
		// Only rl_header is handled here; other ids, including iv_header's, fall to default.
		switch (v.getId()) {
		case R.id.rl_header:
			// This activity is both the selection listener and the cancel listener for the sheet;
			// the chosen button arrives in onClick(int).
			ActionSheet.showSheet(this, this, this);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 取消选择或拍照时不处理
		if (resultCode != RESULT_OK) {
			return;
		}
		// Shown before decoding; each branch below ends with pd closed, either directly or through
		// initImageView and the upload handler.
		pd.loadDialog();
		switch (requestCode) {
		// 如果是直接从相册获取
		case 2001:
			ContentResolver resolver = getContentResolver();
			/** 获得图片的uri */
			Uri originalUri = data.getData();
			try {
				/** 将图片内容解析为Bitmap对象 */
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
				/** 把得到的图片绑定在控件上显示 */
				initImageView(bitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				pd.removeDialog();
			} catch (IOException e) {
				e.printStackTrace();
				pd.removeDialog();
			}
			break;
		// 如果是调用相机拍照时
		case 2002:
			// The camera wrote the full image to imgFile through EXTRA_OUTPUT, so the bitmap is
			// decoded from that file instead of from data.
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// inSampleSize 2 decodes at half width and half height, e.g. 4000x3000 becomes
				// 2000x1500; inTempStorage gives the decoder a 2 MB scratch buffer.
				opts.inTempStorage = new byte[2 * 1024 * 1024];
				opts.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), opts);
				initImageView(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
				pd.removeDialog();
			}
			break;
		default:
			pd.removeDialog();
			break;
		}
	}

	private void initImageView(Bitmap bitmap) {
		if (bitmap != null) {
			Bitmap bitmap2;
			long pic = ImageUtil.getBitmapsize(bitmap);
			DebugUtils.E(TAG, "pic = " + pic);
			// pic / 1024 is compared with 2000 and 20000 to pick a branch, e.g. pic = 3,000,000
			// gives 2929, which falls in the middle branch.
			if (pic / 1024 < 2000) {
				DebugUtils.E(TAG, "图片 不压缩");
				bitmap2 = bitmap;
				// 保存图片到目录中
				ImageUtil.savePhotoToSDCard(bitmap, ImageUtil.UPLOAD_PATH, imgFileName);
			} else if (pic / 1024 < 20000) {
				DebugUtils.E(TAG, "图片 压缩1/3");
				// The display copy keeps a third of each side and the upload copy a fifth; the
				// original is recycled only after both copies exist.
				bitmap2 = ImageUtil.zoomBitmap(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3);
				Bitmap uploadBitmap = ImageUtil.zoomBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5);
				bitmap.recycle();
				// 保存图片到目录中
				ImageUtil.savePhotoToSDCard(uploadBitmap, ImageUtil.UPLOAD_PATH, imgFileName);
			} else {// 压缩到原来的1/5大小
				DebugUtils.E(TAG, "图片 压缩1/5");
				// Both copies are a fifth of each side here, e.g. 5000x4000 becomes 1000x800.
				bitmap2 = ImageUtil.zoomBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5);
				Bitmap uploadBitmap = ImageUtil.zoomBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5);
				bitmap.recycle();
				// 保存图片到目录中
				ImageUtil.savePhotoToSDCard(uploadBitmap, ImageUtil.UPLOAD_PATH, imgFileName);
			}
			// In the first branch bitmap2 is the original itself, which is why only the other
			// branches recycle it.
			iv_header.setImageBitmap(bitmap2);// 显示图片我们就可以上传它了
			// Uploads only if the save produced the file; otherwise the dialog is closed and
			// nothing is sent.
			if (FileUtil.isExsit(ImageUtil.UPLOAD_PATH + imgFileName)) {
				doUploadImg(new File(ImageUtil.UPLOAD_PATH, imgFileName));
			} else {
				pd.removeDialog();
			}
		} else {
			pd.removeDialog();
		}
	}

	/**
	 * 上传图片
	 */
	private void doUploadImg(File file) {
		DebugUtils.E(TAG, "doUploadImg");
		// A null key leaves naming to the upload service; the name it chose comes back in res as
		// "key".
		String key = null; // 设置key
		String token = qnToken;
		uploadManager.put(file, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject res) {
				DebugUtils.E(TAG, "doUploadImg");
				DebugUtils.E(TAG, "key = " + key + ",\r\n info = " + info + ",\r\n res = " + res);
				// Only status 200 counts as success; any other status shows a toast and skips
				// updateimage.
				if (info.statusCode == 200) {// 上传成功
					try {
						// 上传成功
						String imgPath = res.getString("key");
						DebugUtils.E(TAG, "上传成功 " + "http://files.example/" + imgPath);
						String url = "http://files.example/" + imgPath;
						updateimage(url);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.toast(MyDetail.this, "上传失败");
				}
				// Sent on both outcomes and after a JSON error, so pd is closed whenever complete
				// is called.
				handler.sendEmptyMessage(0);
			}
		}, null);

	}

	/**
	 * 获取七牛上传token
	 */
	private void getQntoken() {
		HashMap<String, String> parHashMap = new HashMap<String, String>();
		parHashMap = CommonDataUtil.getCommonParams(this, parHashMap);
		parHashMap.put("getQntoken", "");
		HttpParam httpParam = new HttpParam("http://api.example/zxxt-front/Qiniutoken.action", true);
		// This activity is the HttpTask listener, so the reply comes back to onLoadFinish.
		QnTokenHttpTask = new HttpTask(this, this);
		httpParam.setParams(parHashMap);
		QnTokenHttpTask.execute(httpParam);
		// Closed again at the start of onLoadFinish.
		pd.loadDialog();
	}

	/**
	 * Files above 512 KB are sent in 256 KB chunks, e.g. a 1.2 MB file goes as five chunks; the
	 * timeouts are in seconds, and with no recorder an interrupted chunked upload cannot resume.
	 */
	private void initQn() {
		// 重用uploadManager。一般地，只需要创建一个uploadManager对象
		Configuration config = new Configuration.Builder().chunkSize(256 * 1024) // 分片上传时，每片的大小
				.putThreshhold(512 * 1024) // 启用分片上传阀值
				.connectTimeout(10) // 链接超时
				.responseTimeout(60) // 服务器响应超时
				.recorder(null) // recorder分片上传时，已上传片记录器
				.zone(Zone.zone0) // 设置机房
				.build();
		uploadManager = new UploadManager(config);
	}

	@Override
	public void onLoadFinish(HttpTask task, HttpResult result) {
		// Closed first so the dialog goes away even when the body is empty or cannot be parsed.
		pd.removeDialog();
		DebugUtils.E(TAG, result.getData());
		if (null != result && !StringUtil.isEmpty(result.getData())) {//判断是否为空或者是否为此页面传递过来的参数
			if (this != null && !this.isFinishing()) {
				try {
					JSONObject jsonObject = new JSONObject(result.getData());
					// Only the token task is handled; replies from any other task are parsed and
					// then ignored.
					if (task == QnTokenHttpTask) {// 获取七牛token值
						String resultStr = jsonObject.getString("result");
						// The result field must be the string "1"; any other value keeps the
						// previous token and shows a toast.
						if ("1".equals(resultStr)) {
							qnToken = jsonObject.getString("token");
						} else {
							ToastUtil.toast(this, "Token获取失败");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 头像点击选择拍照，还是从相册获取 */
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		// 2001 and 2002 are the request codes onActivityResult switches on.
		case ActionSheet.ALBUM:
			Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
			openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(openAlbumIntent, 2001);
			break;
		case ActionSheet.CAMERA:
			// The camera writes straight to this file, and onActivityResult reads it back through
			// imgFile, so the field must still be set when the result arrives.
			imgFile = new File(FileUtil.createFile(ImageUtil.PATH), imgFileName);
			Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			takePhotoIntent.addCategory(Intent.CATEGORY_DEFAULT);
			takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
			startActivityForResult(takePhotoIntent, 2002);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	/**
	 * @description 更改个人头像
	 */
	public void updateimage(String url) {

		// Kept so the success callback can cache the same URL locally.
		logourl = url;

		// Requires cached details to be present, since the user id is taken from them.
		String userid = MShareDatas.getInstance(this).getDetals().getId();
		meDatasUtils = new ApiMeDatasUtils(this, updateimagedata);
		meDatasUtils.UpdateWJTX(userid, url);
	}

	/**
	 * Callback for UpdateWJTX: on result "1" the new avatar URL is stored through
	 * MShareDatas.setLogo; FailedDatas and Loading are empty.
	 */
	private DatasIms updateimagedata = new DatasIms() {

		@Override
		public void SuccessDatas(String result) {
			if (!TextUtils.isNull(result)) {
				try {
					JSONObject json = new JSONObject(result);
					if (json.getString("result").equals("1")) {
						ToastUtils.T(MyDetail.this, "修改成功!");
						MShareDatas.getInstance(MyDetail.this).setLogo(logourl);
					} else {
						ToastUtils.T(MyDetail.this, "修改失败!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void FailedDatas(String error) {

		}

		@Override
		public void Loading(int count, int current) {

		}
	};

}
