/*
 * Lets a user write a post and attach up to nine photos for the item named in the launching
 * Intent, then submit it. On start it shows the item's picture and title and requests an upload
 * token. Tapping a photo slot opens an action sheet, and the album or camera image comes back
 * through onActivityResult. There it is resized, saved to a fixed upload file and sent to Qiniu
 * storage with that token, and each finished upload stores its URL in its slot's field. Publishing
 * joins the comment text and those fields into one tagged string and posts it; onLoadFinish tells
 * the two HTTP replies apart by comparing task references.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.activity.BasicActivity;
import com.tt.runnerlib.https.HttpParam;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ActionSheet;
import com.elrezo.qianfan.pkg.daolan.common.view.CommonTitleBar;
import com.elrezo.qianfan.pkg.daolan.util.CommonDataUtil;
import com.tt.runnerlib.utils.FileUtil;
import com.tt.runnerlib.utils.ImageUtil;
import com.elrezo.qianfan.pkg.daolan.util.SharedPreferencesUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.elrezo.qianfan.pkg.daolan.util.ToastUtil;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.ImageLoadUtil;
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

/** 晒单 */
public class ShaiDan extends BasicActivity implements ActionSheet.OnActionSheetSelected,
		DialogInterface.OnCancelListener {
	public static final String TYPE_SHOW = "SHOW";
	public static final String TYPE_COMMENT = "COMMENT";

	private CommonTitleBar commonTitleBar;

	private EditText commentEditText;
	private LinearLayout linearLayout1;
	/**
	 * The nine slots form a 3x3 grid named row_column, which matches the numeric codes kept in
	 * chooseWhichPic.
	 */
	private ImageView show1_1ImageView, show1_2ImageView, show1_3ImageView;
	private LinearLayout linearLayout2;
	private ImageView show2_1ImageView, show2_2ImageView, show2_3ImageView;
	private LinearLayout linearLayout3;
	private ImageView show3_1ImageView, show3_2ImageView, show3_3ImageView;
	private ImageView iv_picurl;
	private TextView tv_title;
	private String baseinfo;
	private HttpTask QnTokenHttpTask,postCommentHttpTask;
	/**
	 * qnToken is filled only when the token request replies with result "1"; every upload reads it
	 * at the moment doUploadImg runs.
	 */
	private String jdid = "", qnToken = "";
	private String tables;
	private UploadManager uploadManager;
	/**
	 * Encodes the tapped slot as row times ten plus column, so 23 means row 2, column 3
	 * (show2_3ImageView). onClick sets it, and initImageView and initImagePath read it. The
	 * initial 1 matches no case.
	 */
	private int chooseWhichPic = 1;
	/**
	 * The same name is used for the camera capture file and the upload file, so each new picture
	 * overwrites the previous one on disk.
	 */
	private String imgFileName = "pic.jpg";
	private File imgFile;
	private Bitmap imgBitmap;

	/**
	 * Each pathNN holds "<pic>url</pic>" once that slot's upload succeeds, otherwise null;
	 * postComment concatenates them in the fixed order 11 to 33.
	 */
	private String path11, path12, path13, path21, path22, path23, path31,
			path32, path33, imglistStr = "";

	@Override
	public int initLayout() {
		return R.layout.activity_shaidan;

	}

	@Override
	public void initUI() {
		initStatusbar();
		commonTitleBar = $(R.id.commonTitleBar);
		commonTitleBar.setLeftImageBg(R.mipmap.common_titlebar_back);
		commonTitleBar.setRightTextView("发布");
		commonTitleBar.setOnClickListener(this);
		commentEditText = $(R.id.commentEditText);
		linearLayout1 = $(R.id.linearLayout1);
		show1_1ImageView = $(R.id.show1_1ImageView);
		show1_2ImageView = $(R.id.show1_2ImageView);
		show1_3ImageView = $(R.id.show1_3ImageView);
		linearLayout2 = $(R.id.linearLayout2);
		show2_1ImageView = $(R.id.show2_1ImageView);
		show2_2ImageView = $(R.id.show2_2ImageView);
		show2_3ImageView = $(R.id.show2_3ImageView);
		linearLayout3 = $(R.id.linearLayout3);
		show3_1ImageView = $(R.id.show3_1ImageView);
		show3_2ImageView = $(R.id.show3_2ImageView);
		show3_3ImageView = $(R.id.show3_3ImageView);
		iv_picurl = $(R.id.iv_picurl);
		tv_title = $(R.id.tv_title);

		// Only the nine slots get listeners here; back and publish clicks on the title bar reach
		// the same onClick and are told apart by the leftImageView and rightTextView ids.
		show1_1ImageView.setOnClickListener(this);
		show1_2ImageView.setOnClickListener(this);
		show1_3ImageView.setOnClickListener(this);
		show2_1ImageView.setOnClickListener(this);
		show2_2ImageView.setOnClickListener(this);
		show2_3ImageView.setOnClickListener(this);
		show3_1ImageView.setOnClickListener(this);
		show3_2ImageView.setOnClickListener(this);
		show3_3ImageView.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The Intent must carry extras with picurl, title and id; id becomes jdid, which
		// postComment sends in the tables parameter.
		Bundle datavalue = getIntent().getExtras();
		String picurl = datavalue.getString("picurl");
		String title = datavalue.getString("title");
		String id = datavalue.getString("id");

		try {
			ImageLoadUtil.Load(picurl, iv_picurl, ImageLoadUtil.SetOptions(0));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		tv_title.setText(title);
		commonTitleBar.setTitle("晒单");
		baseinfo = "7";
		jdid = id;
		tables = "shop_activey";
		commentEditText.setHint("秀出你的精彩...");
		// The token request is asynchronous, while initQn builds uploadManager right away, so the
		// manager exists before any picked image returns.
		getQntoken(); // 获取token
		initQn();
	}

	/***
	 * 
	 * 初始化七牛
	 * 
	 */
	private void initQn() {

		// With these limits, a file over 512 KB is sent in 256 KB pieces, so a 1024 KB file goes
		// up as four chunks; smaller files go in one request.
		Configuration config = new Configuration.Builder()
				.chunkSize(256 * 1024) // 分片上传时，每片的大小
				.putThreshhold(512 * 1024) // 启用分片上传阀值
				.connectTimeout(10) // 链接超时，秒
				.responseTimeout(60) // 服务器响应超时，秒
				.recorder(null) // recorder分片上传时，已上传片记录器
				.zone(Zone.zone0) // 设置区域，指定不同区域的上传域名、备用域名、备用IP
				.build();

		uploadManager = new UploadManager(config);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show1_1ImageView:
			chooseWhichPic = 11;
			// The activity serves as both the selection listener and the cancel listener, so the
			// choice lands in onClick(int).
			ActionSheet.showSheet(this, this, this);
			break;
		case R.id.show1_2ImageView:
			chooseWhichPic = 12;
			ActionSheet.showSheet(this, this, this);
			break;
		case R.id.show1_3ImageView:
			chooseWhichPic = 13;
			ActionSheet.showSheet(this, this, this);
			break;
		case R.id.show2_1ImageView:
			chooseWhichPic = 21;
			ActionSheet.showSheet(this, this, this);
			break;
		case R.id.show2_2ImageView:
			chooseWhichPic = 22;
			ActionSheet.showSheet(this, this, this);
			break;
		case R.id.show2_3ImageView:
			chooseWhichPic = 23;
			ActionSheet.showSheet(this, this, this);
			break;
		case R.id.show3_1ImageView:
			chooseWhichPic = 31;
			ActionSheet.showSheet(this, this, this);
			break;
		case R.id.show3_2ImageView:
			chooseWhichPic = 32;
			ActionSheet.showSheet(this, this, this);
			break;
		case R.id.show3_3ImageView:
			chooseWhichPic = 33;
			ActionSheet.showSheet(this, this, this);
			break;
		case R.id.leftImageView:
			finish();
			break;
		case R.id.rightTextView:
			// The text is trimmed first, so a whitespace-only comment is rejected with a toast
			// instead of being posted.
			if (!StringUtil.isEmpty(commentEditText.getText().toString().trim())) {
				postComment();
			} else {
				ToastUtil.toast(this, "评论内容不能为空");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * actionsheet 的监听事件
	 */
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case ActionSheet.ALBUM:
			// Request codes 2001 (album) and 2002 (camera) are matched again in onActivityResult.
			Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
			openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(openAlbumIntent, 2001);
			break;
		case ActionSheet.CAMERA:
			// The camera writes its full image to imgFile, so onActivityResult decodes that file
			// rather than reading the returned Intent.
			imgFile = new File(FileUtil.createFile(ImageUtil.PATH), imgFileName);
			Intent takePhotoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			takePhotoIntent.addCategory(Intent.CATEGORY_DEFAULT);
			takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
			startActivityForResult(takePhotoIntent, 2002);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取七牛上传时需要的token
	 */
	private void getQntoken() {
		HashMap<String, String> parHashMap = new HashMap<String, String>();
		parHashMap = CommonDataUtil.getCommonParams(this, parHashMap);
		// The common parameters plus this marker key form the request; HttpTask reports the reply
		// to onLoadFinish with this task object.
		parHashMap.put("getQntoken", "");

		HttpParam httpParam = new HttpParam("http://api.example/zxxt-front/Qiniutoken.action", true);
		QnTokenHttpTask = new HttpTask(this, this);
		httpParam.setParams(parHashMap);
		QnTokenHttpTask.execute(httpParam);
		pd.loadDialog();
	}

	/***
	 * 提交晒单
	 * 
	 * **/
	private void postComment() {
		HashMap<String, String> parHashMap = new HashMap<String, String>();
		parHashMap = CommonDataUtil.getCommonParams(this, parHashMap);
		parHashMap.put("tijiadp", "");
		parHashMap.put("baseinfo", "2," + SharedPreferencesUtil.getUserId(this) + "," + baseinfo);

		// Reset on each press so a second publish does not repeat the URLs gathered the first
		// time.
		imglistStr = "";

		if (!StringUtil.isEmpty(path11)) {
			imglistStr += path11;
		}

		if (!StringUtil.isEmpty(path12)) {
			imglistStr += path12;
		}

		if (!StringUtil.isEmpty(path13)) {
			imglistStr += path13;
		}

		if (!StringUtil.isEmpty(path21)) {
			imglistStr += path21;
		}

		if (!StringUtil.isEmpty(path22)) {
			imglistStr += path22;
		}

		if (!StringUtil.isEmpty(path23)) {
			imglistStr += path23;
		}

		if (!StringUtil.isEmpty(path31)) {
			imglistStr += path31;
		}

		if (!StringUtil.isEmpty(path32)) {
			imglistStr += path32;
		}

		if (!StringUtil.isEmpty(path33)) {
			imglistStr += path33;
		}

		// With slots 11 and 21 uploaded, tsnr becomes
		// "<comments>text</comments><piclist><pic>u1</pic><pic>u2</pic></piclist>"; with no
		// uploads the piclist wrapper is left out entirely.
		if (!StringUtil.isEmpty(imglistStr)) {
			imglistStr = "<piclist>" + imglistStr + "</piclist>";
		}

		// The comment is HTML-escaped so characters such as < or & in user text cannot break the
		// surrounding tags; the log line below prints the unescaped text.
		parHashMap.put("tsnr", "<comments>" + TextUtils.htmlEncode(commentEditText.getText().toString().trim())
				+ "</comments>" + imglistStr);
		DebugUtils.E(TAG, "tsnr = <comments>" + commentEditText.getText().toString().trim() + "</comments>" + imglistStr);
		// Concatenating null yields the literal text "null", so the value reads
		// "null,<jdid>,shop_activey".
		parHashMap.put("tables", null + "," + jdid + "," + tables);

		HttpParam httpParam = new HttpParam("http://api.example/zxxt-front/Comments.action", false);
		postCommentHttpTask = new HttpTask(this, this);
		httpParam.setParams(parHashMap);
		postCommentHttpTask.execute(httpParam);
		pd.loadDialog();
	}

	@Override
	public void onLoadFinish(HttpTask task, HttpResult result) {
		// The dialog is removed before any check, so even an empty or unparsable reply clears it.
		pd.removeDialog();
		if (result == null || StringUtil.isEmpty(result.getData())) {
			return;
		}
		DebugUtils.E(TAG, result.getData());
		if (this == null || this.isFinishing()) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result.getData());
			if (task == postCommentHttpTask) {
				// getString throws JSONException when "result" is missing, which the catch below
				// absorbs.
				String resultStr = jsonObject.getString("result");
				// Only result "1" reports success and closes with RESULT_OK; any other value
				// leaves the screen open without a message.
				if ("1".equals(resultStr)) {
					ToastUtil.toast(this, "晒单成功");
					this.setResult(RESULT_OK);
					finish();
				}
			}
			if (task == QnTokenHttpTask) {
				String resultStr = jsonObject.getString("result");
				if ("1".equals(resultStr)) {
					// Stored for later uploads; images picked before this point are sent with
					// whatever qnToken held then.
					qnToken = jsonObject.getString("token");
				} else {
					ToastUtil.toast(this, "Token获取失败");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick returns here before the dialog is shown, so nothing needs removing.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Shown before decoding. It is removed by the handler after an upload completes, or at once
		// when decoding fails, so only a skipped upload leaves it showing.
		pd.loadDialog();
		switch (requestCode) {
		case 2001:
			ContentResolver resolver = getContentResolver();
			Uri originalUri = data.getData();
			try {
				// Loads the album image at full resolution; initImageView does the scaling
				// afterwards.
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
				initImageView(bitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				pd.removeDialog();
			} catch (IOException e) {
				e.printStackTrace();
				pd.removeDialog();
			}

			break;
		case 2002:
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// inSampleSize 2 halves each dimension while decoding, so a 4000x3000 photo
				// decodes as 2000x1500, a quarter of the pixels.
				options.inTempStorage = new byte[1024 * 2048];
				options.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
				initImageView(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
				pd.removeDialog();
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 根据选择图片的情况初始化 图片 位置
	 */
	private void initImageView(Bitmap bitmap) {
		if (bitmap != null) {
			Bitmap newBitmap;
			Bitmap upBitmap;
			// The branches compare pic/1024 with 2000 and 20000. If pic is 12,000,000, pic/1024 is
			// 11718, so the middle branch runs: a 2000x1500 bitmap is shown at 666x500 and
			// uploaded at 400x300.
			long pic = ImageUtil.getBitmapsize(bitmap);
			DebugUtils.E(TAG, "pic = " + pic);
			if (pic / 1024 < 2000) {
				DebugUtils.E(TAG, "图片 不压缩");
				// 图片 不压缩 直接上传
				newBitmap = bitmap;
				// Here the original is both displayed and saved, so it is not recycled.
				ImageUtil.savePhotoToSDCard(bitmap, ImageUtil.UPLOAD_PATH, imgFileName);
			} else if (pic / 1024 < 20000) {
				DebugUtils.E(TAG, "图片 压缩1/3");
				// 缩小1/3
				newBitmap = ImageUtil.zoomBitmap(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3);
				upBitmap = ImageUtil.zoomBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5);
				// Recycled only after both scaled copies exist, since each zoomBitmap call reads
				// from it.
				bitmap.recycle();
				ImageUtil.savePhotoToSDCard(upBitmap, ImageUtil.UPLOAD_PATH, imgFileName);
			} else {
				DebugUtils.E(TAG, "图片 压缩1/5");
				// 缩小1/5
				newBitmap = ImageUtil.zoomBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5);
				upBitmap = ImageUtil.zoomBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5);
				bitmap.recycle();
				ImageUtil.savePhotoToSDCard(upBitmap, ImageUtil.UPLOAD_PATH, imgFileName);
			}
			// Upload starts only when the save produced the file; the slot is still filled below
			// either way.
			if (FileUtil.isExsit(ImageUtil.UPLOAD_PATH + imgFileName)) {
				doUploadImg(new File(ImageUtil.UPLOAD_PATH, imgFileName), chooseWhichPic);
			}
			// Each case shows the new image in its slot and reveals the next slot, so slots open
			// one at a time. Cases 13 and 23 also reveal the next row's layout.
			switch (chooseWhichPic) {
			case 11:
				// 9张图片集合
				show1_1ImageView.setImageBitmap(newBitmap);
				show1_2ImageView.setVisibility(View.VISIBLE);
				break;
			case 12:
				show1_2ImageView.setImageBitmap(newBitmap);
				show1_3ImageView.setVisibility(View.VISIBLE);
				break;
			case 13:
				show1_3ImageView.setImageBitmap(newBitmap);
				show2_1ImageView.setVisibility(View.VISIBLE);
				linearLayout2.setVisibility(View.VISIBLE);
				break;
			case 21:
				show2_1ImageView.setImageBitmap(newBitmap);
				linearLayout2.setVisibility(View.VISIBLE);
				show2_2ImageView.setVisibility(View.VISIBLE);
				break;
			case 22:
				show2_2ImageView.setImageBitmap(newBitmap);
				show2_3ImageView.setVisibility(View.VISIBLE);
				break;
			case 23:
				show2_3ImageView.setImageBitmap(newBitmap);
				show3_1ImageView.setVisibility(View.VISIBLE);
				linearLayout3.setVisibility(View.VISIBLE);
				break;
			case 31:
				show3_1ImageView.setImageBitmap(newBitmap);
				show3_2ImageView.setVisibility(View.VISIBLE);
				break;
			case 32:
				show3_2ImageView.setImageBitmap(newBitmap);
				show3_3ImageView.setVisibility(View.VISIBLE);
				break;
			case 33:
				show3_3ImageView.setImageBitmap(newBitmap);
				break;
			default:
				break;
			}
		} else {
			pd.removeDialog();
		}
	}

	/**
	 * Created while the activity is constructed, so it runs handleMessage on that thread's looper
	 * and removes the dialog there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			pd.removeDialog();
		}
	};

	/***
	 * 
	 * 上传图片到七牛
	 * 
	 * **/
	private void doUploadImg(File file, int chooseWhichPic) {
		DebugUtils.E(TAG, "doUploadImg");
		// The key is null, so the stored name is read back from the "key" field of the response.
		String key = null;
		String token = qnToken;
		// Captures the slot at call time, because the user may tap another slot before this upload
		// finishes.
		final int slot = chooseWhichPic;
		uploadManager.put(file, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject res) {
				DebugUtils.E(TAG, "doUploadImg");
				DebugUtils.E(TAG, "key = " + key + ",\r\n info = " + info + ",\r\n res = " + res);
				if (info.statusCode == 200) {
					try {
						String imgPath = res.getString("key");
						DebugUtils.E(TAG, "上传成功 http://images.example/" + imgPath);
						// Temporarily sets the field to the captured slot so initImagePath fills
						// the slot this upload belongs to, then restores the user's current
						// choice.
						int current = ShaiDan.this.chooseWhichPic;
						ShaiDan.this.chooseWhichPic = slot;
						initImagePath("http://images.example/" + imgPath);
						ShaiDan.this.chooseWhichPic = current;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.toast(ShaiDan.this, "上传失败");
				}
				// Sent on both success and failure, so the dialog shown in onActivityResult is
				// always cleared once an upload completes.
				handler.sendEmptyMessage(0);
			}

		}, null);

	}

	/***
	 * 
	 * 根据选择图片的情况填充 图片路径
	 */
	private void initImagePath(String path) {
		// An empty path is ignored; a repeated upload for the same slot overwrites that slot's
		// earlier value.
		if (!StringUtil.isEmpty(path)) {
			switch (chooseWhichPic) {
			case 11:
				path11 = "<pic>" + path + "</pic>";
				break;
			case 12:
				path12 = "<pic>" + path + "</pic>";
				break;
			case 13:
				path13 = "<pic>" + path + "</pic>";
				break;
			case 21:
				path21 = "<pic>" + path + "</pic>";
				break;
			case 22:
				path22 = "<pic>" + path + "</pic>";
				break;
			case 23:
				path23 = "<pic>" + path + "</pic>";
				break;
			case 31:
				path31 = "<pic>" + path + "</pic>";
				break;
			case 32:
				path32 = "<pic>" + path + "</pic>";
				break;
			case 33:
				path33 = "<pic>" + path + "</pic>";
				break;
			default:
				break;
			}
		}
	}

}
