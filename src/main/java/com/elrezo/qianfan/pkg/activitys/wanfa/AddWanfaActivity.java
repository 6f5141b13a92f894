/*
 * Builds a form for creating or editing a wanfa post, with a cover image, time, place, headcount,
 * cost, type, description, and a variable list of content rows that each hold an image, a title
 * and a description. When started with a non-empty id under WANFA_ADD, it fetches that post and
 * fills the form; otherwise it starts with one blank row. Save and commit both check the title and
 * disable the buttons. They then upload the cover if a local image was picked and walk the rows
 * one at a time, uploading each local image and appending a tagged fragment to a shared buffer,
 * before sending the assembled record. Images carry two tags: key_path for a newly picked local
 * file and key_url for a remote address, either fetched or returned by an upload.
 */
package com.elrezo.qianfan.pkg.activitys.wanfa;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BaseActivity;
import com.elrezo.qianfan.pkg.activitys.PoiAroundActivity;
import com.elrezo.qianfan.pkg.customs.QiniuUtil;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.model.GeneralRes;
import com.elrezo.qianfan.pkg.model.wanfa.EditPlay;
import com.elrezo.qianfan.pkg.model.wanfa.WanfaFabu;
import com.elrezo.qianfan.pkg.model.wanfa.Wfnr;
import com.elrezo.qianfan.pkg.utils.DateTimeUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.DialogUtil;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布的玩法 ADD
 * 
 */
public class AddWanfaActivity extends BaseActivity implements OnClickListener {

	/**
	 * Intent extra key whose value is the id of an existing post. upload() passes the same value
	 * back as playid when it is present.
	 */
	public final static String WANFA_ADD = "WANFA_ADD";
	// 标题
	private EditText mEtWfbt;
	// 图片标题
	private ImageView mEtWfzt;
	// 活动时间
	private TextView mEtYwsj;
	// 活动地点
	private TextView mEtLocation;
	// 活动人数
	private TextView mEtYwrs;
	// 日均花费
	private EditText mEtRjhf;
	// 玩法类型
	private EditText mEtWflx;
	// 玩法简介
	private EditText mEtWfjj;
	// 分享
	private TextView mTvShare;

	/**
	 * Holds the year-month-day text from the date picker until the time picker finishes, so both
	 * parts are written to the field together.
	 */
	private String mYwsj;

	// 上传图片
	private UploadManager mUploadManager;

	// 保存,提交
	private Button mBtnSave, mBtnCommit;
	/**
	 * One-element holder for the ImageView that the next camera or gallery result should fill. It
	 * is set before the photo dialog opens and cleared once a result is applied.
	 */
	private ImageView[] mCurPhotoView;
	/**
	 * The index chosen in the headcount dialog maps directly into this array.
	 */
	private String[] mPeopleNumItems;

	// 标题栏
	private TitleView title_bar;

	/**
	 * Holds the content rows. Child order decides each row's number and its place in the uploaded
	 * list.
	 */
	private LinearLayout mLayoutConcrete;

	private RelativeLayout mLayoutAdd;

	private TitleView mTitleBar;
	/**
	 * Collects the per-row fragments during one upload pass. beforeUpload empties it so a retry
	 * does not repeat rows from a failed pass.
	 */
	private StringBuffer content;

	private ProgressDialog mProgressDialog;
	/**
	 * 1 means save and 2 means publish. It is sent as zt and also picks the failure message.
	 */
	private int mCommitType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState, R.layout.activity_wanfa_add);
	}

	@Override
	public void Init() {
		super.Init();
		// Views must be bound before initData, because both the edit fetch callback and addWfnr
		// write into them.
		initView();
		initData();
	}

	private void initData() {
		content = new StringBuffer();
		mCurPhotoView = new ImageView[1];

		mPeopleNumItems = new String[] { "1-5人", "5-10人", "10-20人", "20-30人", "30人以上" };

		final String wanfaId = getIntent().getStringExtra(WANFA_ADD);
		if (wanfaId != null && !wanfaId.isEmpty()) {
			NetUtil.getWanfaEdit(wanfaId, new INetCallback<EditPlay> () {
				@Override
				public void onSuccess(EditPlay editPlay) {
					mEtWfbt.setText(editPlay.getWfbt());
					// Kept as the cover URL that upload() resends when no new local image replaces
					// it.
					mEtWfzt.setTag(R.id.key_url, editPlay.getWfzturl());
					String wfzturl = editPlay.getWfzturl();
					if(!wfzturl.isEmpty()) {
						ImageLoader.getInstance().displayImage(wfzturl, mEtWfzt);
					}
					mEtLocation.setText(editPlay.getPlayarea());
					mEtYwsj.setText(editPlay.getWfrq());
					mEtYwrs.setText(editPlay.getPeplenum());
					mEtRjhf.setText(editPlay.getWhzhf());
					mEtWflx.setText(editPlay.getWffzbq());
					mEtWfjj.setText(editPlay.getWfdesc());

					List<Wfnr> wfnrs = editPlay.getWfnrlist();

					// Guarantees at least one row even when the fetched post has none.
					if (wfnrs.isEmpty()) {
						addWfnr(null);
					} else {
						for (Wfnr wfnr : wfnrs) {
							addWfnr(wfnr);
						}
					}
				}

				@Override
				public void onError(String error) {
					ToastUtils.T(
							AddWanfaActivity.this, "获取玩法信息失败，请稍候再试");
					// Closes the screen instead of leaving an empty form for a post that could not
					// be loaded.
					finish();
				}
			});
		} else {
			addWfnr(null);
		}
	}

	private void initView() {
		title_bar = (TitleView) findViewById(R.id.title_bar);
		title_bar.setTitlename("发布玩法");
		title_bar.setBackListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mLayoutConcrete = (LinearLayout) findViewById(R.id.layout_concrete);
		mTitleBar = (TitleView) findViewById(R.id.title_bar);
		mTvShare = (TextView) findViewById(R.id.tv_share);
		mEtWfbt = (EditText) findViewById(R.id.tv_wfbt);
		mEtWfzt = (ImageView) findViewById(R.id.tv_wfzt);
		mEtLocation = (TextView) findViewById(R.id.tv_location);
		mEtYwsj = (TextView) findViewById(R.id.tv_ywsj);
		mEtYwrs = (TextView) findViewById(R.id.tv_ywrs);
		mEtRjhf = (EditText) findViewById(R.id.tv_rjhf);
		mEtWflx = (EditText) findViewById(R.id.tv_wflx);
		mEtWfjj = (EditText) findViewById(R.id.tv_wfjj);
		mBtnSave = (Button) findViewById(R.id.btn_save);
		mBtnCommit = (Button) findViewById(R.id.btn_commit);
		mLayoutAdd = (RelativeLayout) findViewById(R.id.layout_add);

		mEtWfzt.setOnClickListener(this);
		mEtYwsj.setOnClickListener(this);
		mEtYwrs.setOnClickListener(this);
		mEtLocation.setOnClickListener(this);
		mLayoutAdd.setOnClickListener(this);
		mBtnSave.setOnClickListener(this);
		mBtnCommit.setOnClickListener(this);
		mTvShare.setOnClickListener(this);
	}

	/**
	 * Inflates one row, wires its image picker and delete button, fills it from wfnr when that is
	 * not null, appends it, and then refreshes delete visibility.
	 */
	private void addWfnr(Wfnr wfnr) {
		final View view = getLayoutInflater().inflate(R.layout.item_addwf_xxnr,
				null);

		final ImageView wfzt = (ImageView) view.findViewById(R.id.tv_wfzt);
		TextView del = (TextView) view.findViewById(R.id.tv_del);
		EditText wfbt = (EditText) view.findViewById(R.id.tv_wfbt);
		EditText desc = (EditText) view.findViewById(R.id.tv_desc);

		// 添加图片
		wfzt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// onActivityResult needs this reference to know which row's image the picked photo
				// belongs to.
				mCurPhotoView[0] = (ImageView) v;
				DialogUtil.showPhotoDialog(AddWanfaActivity.this);
			}
		});

		del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing a row shifts the rows after it, so later numbering and upload order
				// follow the new child order.
				mLayoutConcrete.removeView(view);
				updateLayout();
			}
		});

		if (wfnr != null) {
			wfzt.setTag(R.id.key_url, wfnr.getPic());
			ImageLoader.getInstance().displayImage(wfnr.getPic(), wfzt);
			wfbt.setText(wfnr.getTitle());
			desc.setText(wfnr.getDesc());
		}

		mLayoutConcrete.addView(view);
		updateLayout();
	}

	private void updateLayout() {
		// With exactly one row its delete button is hidden, so the list cannot be emptied from the
		// UI. With two or more rows every delete button is shown.
		if (mLayoutConcrete.getChildCount() == 1) {
			mLayoutConcrete.getChildAt(0).findViewById(R.id.tv_del)
					.setVisibility(View.GONE);
		} else {
			int count = mLayoutConcrete.getChildCount();
			for (int i = 0; i < count; i++) {
				mLayoutConcrete.getChildAt(i).findViewById(R.id.tv_del)
						.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share:
			gotoWanfaDetail();
			break;
		case R.id.tv_wfzt:// 封面图片
			mCurPhotoView[0] = mEtWfzt;
			DialogUtil.showPhotoDialog(this);
			break;
		case R.id.tv_location:
			// Request code 106 is matched in onActivityResult, which reads POI_NAME from the
			// result.
			startActivityForResult(new Intent(this, PoiAroundActivity.class),
					106);
			break;
		case R.id.tv_ywsj:
			DialogUtil.getDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// DatePicker months are zero-based, hence the +1 before formatting.
					mYwsj = year
							+ "-"
							+ TextUtils.getDateFormat(monthOfYear + 1)
							+ "-"
							+ TextUtils.getDateFormat(dayOfMonth);

					// The time picker opens only after a date is set. The field changes only when
					// a time is also chosen, so cancelling keeps the old text.
					DialogUtil.getTimePickerDialog(AddWanfaActivity.this,
							new TimePickerDialog.OnTimeSetListener() {
								@Override
								public void onTimeSet(TimePicker view,
										int hourOfDay, int minute) {
									String time = TextUtils
											.getDateFormat(hourOfDay)
											+ ":"
											+ TextUtils.getDateFormat(minute);
									mEtYwsj.setText(mYwsj + " " + time);
								}
							}).show();
				}
			}).show();
			break;
		case R.id.tv_ywrs:
			DialogUtil.showItemDialog(this, mPeopleNumItems,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mEtYwrs.setText(mPeopleNumItems[which]);
						}
					});
			break;
		case R.id.layout_add:
			addWfnr(null);
			break;
		case R.id.btn_save:
			beginSave();
			break;
		case R.id.btn_commit:
			beginCommit();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a preview EditPlay straight from the form without uploading. Images are passed as
	 * local key_path values, so a row with no newly picked image gets a null pic, and the cover is
	 * set only when a local one exists.
	 */
	private void gotoWanfaDetail() {
		EditPlay editPlay = new EditPlay();

		String title = mEtWfbt.getText().toString();
		editPlay.setWfbt(title);

		if (mEtWfzt.getTag(R.id.key_path) != null) {
			editPlay.setWfzturl((String) mEtWfzt.getTag(R.id.key_path));
		}

		String rjhf = mEtRjhf.getText().toString();
		if (!rjhf.isEmpty())
			editPlay.setWhzhf(rjhf);

		String ywlx = mEtWflx.getText().toString();
		editPlay.setWffzbq(ywlx);

		String mdesc = mEtWfjj.getText().toString();
		editPlay.setWfdesc(mdesc);
		String playtime = mEtYwsj.getText().toString();
		editPlay.setWfrq(playtime);
		String personnum = mEtYwrs.getText().toString();
		editPlay.setPeplenum(personnum);
		String playarea = mEtLocation.getText().toString();
		editPlay.setPlayarea(playarea);

		List<Wfnr> wfnrlist = new ArrayList<Wfnr>();
		int count = mLayoutConcrete.getChildCount();

		for (int i = 0; i < count; i++) {
			Wfnr wfnr = new Wfnr();
			// Row numbers are 1-based; for example, the third child gets "3".
			wfnr.setRownum(String.valueOf(i + 1));
			View view = mLayoutConcrete.getChildAt(i);
			String wfbt = ((EditText) view.findViewById(R.id.tv_wfbt))
					.getText().toString();
			wfnr.setTitle(wfbt);
			String desc = ((EditText) view.findViewById(R.id.tv_desc)).getText()
					.toString();
			wfnr.setDesc(desc);
			ImageView img = (ImageView) view.findViewById(R.id.tv_wfzt);
			wfnr.setPic((String) img.getTag(R.id.key_path));

			wfnrlist.add(wfnr);
		}

		editPlay.setWfnrlist(wfnrlist);

		Bundle bundle = new Bundle();
		bundle.putSerializable("WANFA_EDIT", editPlay);
		IntentActivity(WanfaDetailActivity.class, bundle);
	}

	private void beginSave() {
		if (checkValid()) {
			beforeUpload();
			// Set before the asynchronous chain starts, because upload() and doError read it when
			// that chain ends.
			mCommitType = 1;
			showProgressDialog("正在保存，请稍候");
			uploadImg();
		}
	}

	private void beginCommit() {
		if (checkValid()) {
			beforeUpload();
			mCommitType = 2;
			showProgressDialog("正在发布，请稍候");
			uploadImg();
		}
	}

	private boolean checkValid() {
		String title = mEtWfbt.getText().toString();
		if (title.isEmpty()) {
			ToastUtils.T(this,
					"标题不能为空");
			return false;
		}
		return true;
	}

	private void beforeUpload() {
		// The buttons stay disabled until doError re-enables them or success finishes the
		// activity. This keeps a second pass from sharing content and uploadImgsIndex with a
		// running one.
		mBtnCommit.setEnabled(false);
		mBtnSave.setEnabled(false);
		uploadImgsIndex = 0;
		content.setLength(0);
	}

	private void showProgressDialog(String msg) {
		// The dialog is created once and reused, with only its message replaced on later calls.
		if (mProgressDialog == null) {
			mProgressDialog = DialogUtil.getProgressDialog(this, msg);
		}
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Index of the next row for uploadImgs. It advances only after a row's fragment has been
	 * closed.
	 */
	private int uploadImgsIndex = 0;

	private void uploadImg() {
		// Only a newly picked cover is uploaded, and its returned URL overwrites key_url before
		// the rows are processed.
		if (mEtWfzt.getTag(R.id.key_path) == null) {
			uploadImgs();
		} else {
			if (mUploadManager == null)
				mUploadManager = new UploadManager(QiniuUtil.getQiniuConfig(
						null, null));

			String path = (String) mEtWfzt.getTag(R.id.key_path);

			QiniuUtil.getInstance().uploadImg(path,
					"wanfa",
					new QiniuUtil.OnUploadedListener() {
						@Override
						public void completed(String url) {
							DebugUtils.E(url);
							mEtWfzt.setTag(R.id.key_url, url);
							uploadImgs();
						}
					});
		}
	}

	/**
	 * Processes rows one by one, recursing after each. A row with a local image waits for its
	 * upload callback before moving on, so fragments stay in row order even though uploads are
	 * asynchronous. For example, with two rows, row 0 has a local path and row 1 a remote URL. Row
	 * 0 appends title and desc, uploads, then closes in the callback, setting the index to 1. Row
	 * 1 closes immediately with its URL, setting the index to 2, and upload() runs.
	 */
	private void uploadImgs() {
		if (uploadImgsIndex >= mLayoutConcrete.getChildCount()) {
			upload();
		} else {
			if (mUploadManager == null)
				mUploadManager = new UploadManager(QiniuUtil.getQiniuConfig(
						null, null));

			View view = mLayoutConcrete.getChildAt(uploadImgsIndex);
			// Each row adds <content><title>…</title><desc>…</desc><pic>…</pic></content>. The pic
			// element is added when the row has a newly picked local image or a remote URL. The
			// text is inserted as typed.
			content.append("<content>");
			String wfbt = ((EditText) view.findViewById(R.id.tv_wfbt))
					.getText().toString();
			content.append("<title>" + wfbt + "</title>");
			String desc = ((EditText) view.findViewById(R.id.tv_desc)).getText()
					.toString();
			content.append("<desc>"+desc+"</desc>");
			final ImageView img = (ImageView) view.findViewById(R.id.tv_wfzt);
			String path = (String) img.getTag(R.id.key_path);

			if (path != null) {
				QiniuUtil.getInstance().uploadImg(path,
						"wanfa",
						new QiniuUtil.OnUploadedListener() {
							@Override
							public void completed(String url) {
								img.setTag(R.id.key_url, url);
								// The title and desc were appended before the upload began, so
								// this callback adds only the pic and the closing tag.
								content.append("<pic>" + url + "</pic>")
										.append("</content>");
								uploadImgsIndex++;
								uploadImgs();
							}
						});
			} else {
				// A row with no local image reuses its fetched URL. If that URL is missing or
				// empty, the row gets no pic element at all.
				String url = (String) img.getTag(R.id.key_url);
				if (url != null && !url.isEmpty())
					content.append("<pic>" + url + "</pic>");
				content.append("</content>");
				uploadImgsIndex++;
				uploadImgs();
			}
		}
	}

	@TargetApi(9)
	private void upload() {
		WanfaFabu wanfaFabu = new WanfaFabu();

		// The same extra that triggered the edit fetch. For a new post playid is left unset.
		String playid = getIntent().getStringExtra(WANFA_ADD);
		if (playid != null)
			wanfaFabu.setPlayid(playid);

		String title = mEtWfbt.getText().toString();
		wanfaFabu.setPlaytitle(title);

		// key_url holds either the fetched cover URL or the one returned by uploadImg.
		if (mEtWfzt.getTag(R.id.key_url) != null)
			wanfaFabu.setPlayimg((String) mEtWfzt.getTag(R.id.key_url));

		String rjhf = mEtRjhf.getText().toString();
		// An empty cost is left unset rather than sent as an empty string.
		if (!rjhf.isEmpty())
			wanfaFabu.setWfzhf(rjhf);

		String ywlx = mEtWflx.getText().toString();
		wanfaFabu.setWffzbq(ywlx);

		// Description, time, headcount and place are not sent as separate fields. They are wrapped
		// in tags and joined with the row list into playcontent in the order mdesc, playtime,
		// playperson, playarea, list.
		String mdesc = "<mdesc>" + mEtWfjj.getText().toString() + "</mdesc>";
		String playtime = "<playtime>" + mEtYwsj.getText().toString()
				+ "</playtime>";
		String personnum = "<playperson>" + mEtYwrs.getText().toString()
				+ "</playperson>";
		String playarea = "<playarea>" + mEtLocation.getText().toString()
				+ "</playarea>";

		String list = "<list>" + content.toString() + "</list>";

		String playContent = mdesc + playtime + personnum + playarea + list;
		wanfaFabu.setPlaycontent(playContent);

		wanfaFabu.setZt(String.valueOf(mCommitType));

		NetUtil.getWanfaFabu(wanfaFabu, new INetCallback<GeneralRes>() {
			@Override
			public void onSuccess(GeneralRes generalRes) {
				// Only a result of "1" counts as success. Any other value takes the same path as a
				// network error.
				if ("1".equals(generalRes.getResult())) {
					dismissProgressDialog();

					ToastUtils.T(
							AddWanfaActivity.this, "发布成功");
					finish();
				} else {
					doError();
				}
			}

			@Override
			public void onError(String error) {
				doError();
			}
		});
	}

	private void doError() {
		// Re-enabling the buttons allows a retry, and beforeUpload then resets the row index and
		// buffer.
		mBtnCommit.setEnabled(true);
		mBtnSave.setEnabled(true);

		if (mCommitType == 1) {
			ToastUtils.T(
					AddWanfaActivity.this, "保存失败");
		} else {
			ToastUtils.T(
					AddWanfaActivity.this, "发布失败");
		}
		dismissProgressDialog();
	}

	@Override
	@TargetApi(16)
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, leaving mCurPhotoView pointing at its last target.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			// 拍照
			case DialogUtil.REQUEST_CAMERA:
				if (data != null) {
					// The camera result's data extra carries the bitmap itself. It is written as a
					// JPEG at quality 100 so the image can later be uploaded from a file path.
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					FileOutputStream fos = null;

					File file = new File("/sdcard/qianfan/fabu/");
					file.mkdirs();// 创建文件夹
					String fileName = file.getPath() + File.separator + "qianfan"
							+ DateTimeUtils.getDate()+".jpg";

					try {
						fos = new FileOutputStream(fileName);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// If the file cannot be opened, the target view is left untouched.
						return;
					} finally {
						if (fos != null) {
							try {
								fos.flush();
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

					if (mCurPhotoView[0] != null) {
						// A camera image is shown as the view's background, while a gallery image
						// is loaded as its content through ImageLoader.
						mCurPhotoView[0].setBackground(new BitmapDrawable(
								getResources(), bitmap));
						mCurPhotoView[0].setTag(R.id.key_path, fileName);
						mCurPhotoView[0] = null;
					}
				}
				break;
			// 选择照片
			case DialogUtil.REQUEST_GALLERY:
				if (data != null) {
					Uri selectedImage = data.getData();
					// The gallery returns a content Uri. The MediaStore DATA column is queried to
					// get a file path for uploading, while display uses the Uri directly.
					String[] filePathColumns = { MediaStore.Images.Media.DATA };
					Cursor c = getContentResolver().query(selectedImage,
							filePathColumns, null, null, null);
					c.moveToFirst();
					int columnIndex = c.getColumnIndex(filePathColumns[0]);
					String picPath = c.getString(columnIndex);
					c.close();

					if (mCurPhotoView[0] != null) {
						ImageLoader.getInstance().displayImage(
								selectedImage.toString(), mCurPhotoView[0]);

						mCurPhotoView[0].setTag(R.id.key_path, picPath);
						mCurPhotoView[0] = null;
					}
				}
				break;
			case 106:
				// The place name returned by PoiAroundActivity under POI_NAME; a null value leaves
				// the location field unchanged.
				String poi = data.getStringExtra("POI_NAME");
				if (poi != null)
					mEtLocation.setText(poi);
				break;
			default:
				break;
			}
		}
	}
}
