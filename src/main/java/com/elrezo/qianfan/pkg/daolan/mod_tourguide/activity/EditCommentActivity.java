/*
 * Lets the user write a scenic-spot comment or a "show" post, attach up to nine pictures in a
 * three-by-three grid, and publish it. On start it requests an upload token and builds the upload
 * manager. Tapping a grid slot opens an album or camera sheet, and the chosen picture is decoded,
 * scaled, saved to a fixed upload file and uploaded. The key returned by the upload becomes a URL
 * stored for that slot. chooseWhichPic is the shared state linking the tap, the picture result,
 * the upload callback and the stored path. Publishing joins the stored paths into a tagged body
 * and posts it, and both HTTP replies return through onLoadFinish.
 */
package com.elrezo.qianfan.pkg.daolan.mod_tourguide.activity;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class EditCommentActivity extends BasicActivity implements ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener{

	private CommonTitleBar commonTitleBar;
	private EditText commentEditText;
	
	/**
	 * Nine grid slots: in a slot code the tens digit is the row and the units digit the column, so
	 * show2_3ImageView is slot 23.
	 */
	private ImageView show1_1ImageView;
	private ImageView show1_2ImageView;
	private ImageView show1_3ImageView;
	private ImageView show2_1ImageView;
	private ImageView show2_2ImageView;
	private ImageView show2_3ImageView;
	private ImageView show3_1ImageView;
	private ImageView show3_2ImageView;
	private ImageView show3_3ImageView;

	/**
	 * Row containers; rows 2 and 3 are made visible only once the last slot of the row before them
	 * is filled.
	 */
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	
	/**
	 * onLoadFinish tells replies apart by comparing the finished task with these references, so
	 * each request stores its task here before executing it.
	 */
	private HttpTask postCommentHttpTask;
	private HttpTask QnTokenHttpTask;
	private UploadManager uploadManager;
	
	/**
	 * jdid and tables end up in the "tables" request parameter and baseinfo in "baseinfo";
	 * initData is the only place that sets them.
	 */
	private String jdid = "";
	private String baseinfo;
	private String tables;
	/**
	 * Starts empty and is replaced when the token reply succeeds; an upload started before then
	 * sends the empty value.
	 */
	private String qnToken= "";
	private Bitmap imgBitmap;
	
	/**
	 * Camera output file; it is set before the camera is launched and read back when the 2002
	 * result arrives.
	 */
	private File imgFile;
	/**
	 * Slot code (11 to 33) of the picture being chosen; the initial 1 matches no case, so
	 * initImageView and initImagePath do nothing for it.
	 */
	private int  chooseWhichPic = 1;
    /**
     * The same name is used for the camera file and the upload file, so each new picture
     * overwrites the previous upload file before it is sent.
     */
    private String imgFileName = "pic.jpg";  
    
    private String imglistStr = "";
	/**
	 * Each holds "<pic>url</pic>" for its slot once that slot's upload succeeds, and stays null
	 * otherwise.
	 */
	private String path11;
	private String path12;
	private String path13;
	private String path21;
	private String path22;
	private String path23;
	private String path31;
	private String path32;
	private String path33;
	
	@Override
	public int initLayout() {
		return R.layout.activity_spot_detail_editcomment;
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

	public static final String TYPE_COMMENT = "COMMENT";
	public static final String TYPE_SHOW = "SHOW";
	
	@Override
	public void initData() {
		// An extra that is neither type leaves baseinfo and tables null and jdid empty.
		if(TYPE_SHOW.equals(getIntent().getStringExtra("type"))){
			commonTitleBar.setTitle("秀一秀");
			baseinfo = "8";
			jdid = SharedPreferencesUtil.getJQID(this);
			tables = "shop_goods_travelarea";
			commentEditText.setHint("秀出你的精彩...");
		}
		
		if(TYPE_COMMENT.equals(getIntent().getStringExtra("type"))){
			commonTitleBar.setTitle("景点详情");
			baseinfo = "4";
			tables = "shop_goods_travelarea_jd";
			jdid = getIntent().getStringExtra("jdid");
			DebugUtils.E(TAG, "收到的jdid = " + jdid);
			commentEditText.setHint("景点评论...");
		}
		// The token request runs asynchronously, so qnToken is still empty right after this call
		// returns.
		getQntoken();
		initQn();
	}
	
	private void initQn() {
		Configuration config = new Configuration.Builder().chunkSize(256 * 1024)        //分片上传时，每片的大小
				.putThreshhold(512 * 1024)   // 启用分片上传阀值
				.connectTimeout(10)          // 链接超时
				.responseTimeout(60)         // 服务器响应超时
				.recorder(null)                //recorder分片上传时，已上传片记录器
				.zone(Zone.zone0)
				.build();
				// 重用uploadManager。一般地，只需要创建一个uploadManager对象
		uploadManager = new UploadManager(config);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show1_1ImageView:
			
			// The slot is recorded before the sheet opens because the choice comes back later
			// through onClick(int) and then onActivityResult.
			chooseWhichPic = 11;
			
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
			// Text that is only whitespace counts as empty, so pictures alone cannot be published.
			if(!StringUtil.isEmpty(commentEditText.getText().toString().trim())){
				postComment();
			}else {
				ToastUtil.toast(this, "评论内容不能为空");
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case ActionSheet.ALBUM:
			// 从相册选择
			Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
			openAlbumIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// 2001 and 2002 are the request codes onActivityResult switches on.
			startActivityForResult(openAlbumIntent, 2001);
			break;

		case ActionSheet.CAMERA:
			// 拍照
			imgFile = new File(FileUtil.createFile(ImageUtil.PATH), imgFileName);
			
			
			Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 用来打开相机的Intent
			takePhotoIntent.addCategory(Intent.CATEGORY_DEFAULT);
			takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
			startActivityForResult(takePhotoIntent, 2002);// 启动相机
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取七牛token
	 */
	private void getQntoken() {
		HashMap<String, String> parHashMap = new HashMap<String, String>();
		parHashMap = CommonDataUtil.getCommonParams(this, parHashMap);

		parHashMap.put("getQntoken", "");

		HttpParam httpParam = new HttpParam("http://api.example/zxxt-front/Qiniutoken.action", true);

		QnTokenHttpTask = new HttpTask(this, this);

		httpParam.setParams(parHashMap);

		QnTokenHttpTask.execute(httpParam);

		// The loading dialog is removed in onLoadFinish when the reply arrives.
		pd.loadDialog();
	}
	
	/**
	 * 发表评论
	 */
	private void postComment() {
		HashMap<String, String> parHashMap = new HashMap<String, String>();
		parHashMap = CommonDataUtil.getCommonParams(this, parHashMap);

		parHashMap.put("tijiadp", "");
		
		// For example, user id 57 with the COMMENT type gives "1,57,4".
		parHashMap.put("baseinfo", "1," + SharedPreferencesUtil.getUserId(this) + "," + baseinfo);
		
		// Reset so repeated publishes don't accumulate paths; slots are appended in row order from
		// 11 to 33, skipping empty ones.
		imglistStr = "";
		if(!StringUtil.isEmpty(path11)){
			imglistStr += path11;
		}
		if(!StringUtil.isEmpty(path12)){
			imglistStr += path12;
		}
		if(!StringUtil.isEmpty(path13)){
			imglistStr += path13;
		}
		if(!StringUtil.isEmpty(path21)){
			imglistStr += path21;
		}
		if(!StringUtil.isEmpty(path22)){
			imglistStr += path22;
		}
		if(!StringUtil.isEmpty(path23)){
			imglistStr += path23;
		}
		if(!StringUtil.isEmpty(path31)){
			imglistStr += path31;
		}
		if(!StringUtil.isEmpty(path32)){
			imglistStr += path32;
		}
		if(!StringUtil.isEmpty(path33)){
			imglistStr += path33;
		}
		
		// With only path11 and path21 set this gives
		// "<piclist><pic>A</pic><pic>B</pic></piclist>"; with no pictures no piclist tag is sent
		// at all.
		if(!StringUtil.isEmpty(imglistStr)){
			imglistStr = "<piclist>" + imglistStr + "</piclist>";
		}
		
		// HTML-encoding keeps the user's text from breaking the surrounding tags, for example
		// "a<b" becomes "a&lt;b".
		String commentText = TextUtils.htmlEncode(commentEditText.getText().toString().trim());
		
		parHashMap.put("tsnr", "<comments>" + commentText + "</comments>" + imglistStr);
		
		DebugUtils.E(TAG, "tsnr = " + "<comments>" + commentText + "</comments>" + imglistStr);
		
		// Concatenating null yields the literal text "null", so a jdid of 12 with the SHOW type
		// gives "null,12,shop_goods_travelarea".
		parHashMap.put("tables", null + "," + jdid + "," + tables);

		HttpParam httpParam = new HttpParam("http://api.example/zxxt-front/Comments.action", false);

		postCommentHttpTask = new HttpTask(this, this);

		httpParam.setParams(parHashMap);

		postCommentHttpTask.execute(httpParam);

		pd.loadDialog();
	}
	
	/**
	 * Created with the activity on the main thread, so a message sent from the upload callback
	 * dismisses the dialog on the main looper.
	 */
	private Handler handler = new  Handler(){
		@Override
		public void handleMessage(Message msg) {
			pd.removeDialog();
		};
	};
	
	@Override
	public void onLoadFinish(HttpTask task, HttpResult result) {
		// The dialog is removed for either task before the reply is parsed.
		pd.removeDialog();
		
		if (result != null) DebugUtils.E(TAG, result.getData());
		
		if (result != null && !StringUtil.isEmpty(result.getData())) {
			if (this == null || isFinishing()) {
				return;
			}
			// A missing "result" or "token" field throws JSONException, which is only printed, so
			// the user sees no toast in that case.
			try {
				JSONObject jsonObject = new JSONObject(result.getData());

				if (task == postCommentHttpTask) {
					String resultStr = jsonObject.getString("result");
					if ("1".equals(resultStr)) {
						ToastUtil.toast(this, "评论成功");
						// RESULT_OK tells the calling screen that a comment was posted.
						setResult(RESULT_OK);
						finish();
					} else {
						ToastUtil.toast(this, "评论失败");
					}
				}

				if (task == QnTokenHttpTask) {
					String resultStr = jsonObject.getString("result");
					if ("1".equals(resultStr)) {
						// Stored for later doUploadImg calls; a failed reply leaves the previous
						// value in place.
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

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 用户取消选择或拍照时不处理
		if (resultCode != RESULT_OK) {
			return;
		}
		pd.loadDialog();
		
		switch (requestCode) {
		case 2001:
			
			ContentResolver resolver = getContentResolver();
			// 照片的原始资源地址
			Uri originalUri = data.getData();
			try {
				// 使用ContentProvider通过URI获取原始图片，得到Bitmap位图对象
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver,originalUri);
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
				// A 2 MiB (1024 * 2048 bytes) decode buffer; inSampleSize 2 halves each side, so a
				// 4000x3000 photo decodes as 2000x1500, a quarter of the pixels.
				options.inTempStorage = new byte[1024 * 2048];
				options.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),options);
				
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
	
	private void initImageView(Bitmap bitmap){
		// A null bitmap only dismisses the dialog; no slot or path changes.
		if(bitmap == null){
			pd.removeDialog();
		}
		if(bitmap != null){
			long bitmapSize = ImageUtil.getBitmapsize(bitmap);
			DebugUtils.E(TAG, "pic = " + bitmapSize);
			Bitmap thumbBitmap;
			// Sizes come from ImageUtil.getBitmapsize divided by 1024: 1,500,000 gives 1464 and is
			// saved unscaled; 3,000,000 gives 2929, so a 3000x2400 picture gets a 1000x800
			// thumbnail and a 600x480 upload copy; 20,480,000 and above take the last branch,
			// where both copies are a fifth of each side.
			if (bitmapSize/1024 < 2000) {
				DebugUtils.E(TAG,"图片 不压缩");
				thumbBitmap = bitmap;
				ImageUtil.savePhotoToSDCard(bitmap, ImageUtil.UPLOAD_PATH,imgFileName);
			} else if (bitmapSize/1024 < 20000) {
				// 1/3压缩
				DebugUtils.E(TAG, "图片 压缩1/3");
				thumbBitmap = ImageUtil.zoomBitmap(bitmap,bitmap.getWidth() / 3, bitmap.getHeight() / 3);
				Bitmap uploadBitmap = ImageUtil.zoomBitmap(bitmap, bitmap.getWidth() / 5,bitmap.getHeight() / 5);
				// Recycled only after both scaled copies exist; in the first branch the original
				// is kept because it is also the thumbnail.
				bitmap.recycle();
				ImageUtil.savePhotoToSDCard(uploadBitmap, ImageUtil.UPLOAD_PATH,imgFileName);
			} else {
				// 1/5压缩
				DebugUtils.E(TAG, "图片 压缩1/5");
				thumbBitmap = ImageUtil.zoomBitmap(bitmap,bitmap.getWidth() / 5, bitmap.getHeight() / 5);
				Bitmap uploadBitmap = ImageUtil.zoomBitmap(bitmap, bitmap.getWidth() / 5,bitmap.getHeight() / 5);
				bitmap.recycle();
				ImageUtil.savePhotoToSDCard(uploadBitmap, ImageUtil.UPLOAD_PATH,imgFileName);
			}
			
			// The upload starts only if the save actually produced the file.
			if(FileUtil.isExsit(ImageUtil.UPLOAD_PATH + imgFileName)){
				doUploadImg(new File(ImageUtil.UPLOAD_PATH,imgFileName), chooseWhichPic);
			}
			
			
			// Show the thumbnail and reveal the next slot; 13 and 23 also reveal the next row, and
			// 33 reveals nothing further.
			switch (chooseWhichPic) {
			case 11:
				show1_1ImageView.setImageBitmap(thumbBitmap);
				
				show1_2ImageView.setVisibility(View.VISIBLE);
				break;
				
			case 12:
				show1_2ImageView.setImageBitmap(thumbBitmap);
				
				show1_3ImageView.setVisibility(View.VISIBLE);
				break;
				
			case 13:
				show1_3ImageView.setImageBitmap(thumbBitmap);
				
				show2_1ImageView.setVisibility(View.VISIBLE);
				linearLayout2.setVisibility(View.VISIBLE);
				break;
				
			case 21:
				show2_1ImageView.setImageBitmap(thumbBitmap);
				
				linearLayout2.setVisibility(View.VISIBLE);
				show2_2ImageView.setVisibility(View.VISIBLE);
				break;
				
			case 22:
				show2_2ImageView.setImageBitmap(thumbBitmap);
				
				show2_3ImageView.setVisibility(View.VISIBLE);
				break;
				
			case 23:
				show2_3ImageView.setImageBitmap(thumbBitmap);
				
				show3_1ImageView.setVisibility(View.VISIBLE);
				linearLayout3.setVisibility(View.VISIBLE);
				break;
				
			case 31:
				show3_1ImageView.setImageBitmap(thumbBitmap);
				
				show3_2ImageView.setVisibility(View.VISIBLE);
				break;
				
			case 32:
				show3_2ImageView.setImageBitmap(thumbBitmap);
				
				show3_3ImageView.setVisibility(View.VISIBLE);
				break;
				
			case 33:
				show3_3ImageView.setImageBitmap(thumbBitmap);
				break;

			default:
				break;
			}  
		}
	}
	
	/**
	 * 直接上传图片
	 * @param file
	 * @param chooseWhichPic
	 */
	private void doUploadImg(File file, int chooseWhichPic) {
		DebugUtils.E(TAG, "doUploadImg");
		
		// No key is given, so the stored name is read from the "key" field of the response.
		String key = null;
		String token = qnToken;
		uploadManager.put(file, key, token,
				new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info,JSONObject res) {
				
				DebugUtils.E(TAG, "doUploadImg");
				
				DebugUtils.E(TAG, "key = " + key + ",\r\n info = "+ info + ",\r\n res = " + res);
				
				// Any status other than 200 only shows a toast; the slot keeps its thumbnail but
				// gets no path, so that picture is left out of the post.
				if(info.statusCode == 200){
					//上传成功
					try {
						String imgPath = res.getString("key");
						DebugUtils.E(TAG, "上传成功 http://cdn.example/" + imgPath);
						initImagePath("http://cdn.example/" + imgPath);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					ToastUtil.toast(EditCommentActivity.this, "上传失败");
				}
				// Sent on success and failure alike, so the dialog shown in onActivityResult is
				// removed either way.
				handler.sendEmptyMessage(0);
				
				
			}
		}, null);
	}
	
	private void initImagePath(String path) {
		if(!StringUtil.isEmpty(path)){
			// Reads the field's current value, so the path goes to whichever slot is selected when
			// the upload completes; picking a slot again overwrites its earlier path.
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
