/*
 * Shows a player's profile, received as a serialized UserInformationModel.DataEntity under the
 * "myInformation" extra, and lets the user edit the fields through dialogs. Each edit writes
 * straight into its TextView and reveals the save button. Saving reads every TextView back and
 * sends the whole record in a single updatePlayerInformation call. The avatar follows a separate
 * chain: the action sheet opens the gallery or camera, onActivityResult passes the image to
 * cropping, and the cropped file goes to QiNiuUtils, whose returned URL is sent through
 * updateHeadImage.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.customs.TActionSheet;
import com.elrezo.qianfan.pkg.models.generalInformation.CommonModel;
import com.elrezo.qianfan.pkg.models.personals.UserInformationModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.elrezo.qianfan.pkg.utils.ImageUtils;
import com.elrezo.qianfan.pkg.utils.QiNiuUtils;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.DialogUtil;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.ShareUtils;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;

import java.io.File;

/**
 * 说明：玩家资料的activity
 */

public class PersonDataActivity extends BascActivity implements TActionSheet.OnActionSheetSelected,
		DialogInterface.OnCancelListener{

	private RelativeLayout rl_header;
	private RelativeLayout rl_fullname;
	private RelativeLayout rl_nickname;
	private RelativeLayout rl_gender;
	private RelativeLayout rl_IdCardNumber;
	private RelativeLayout rl_mailbox;
	private RelativeLayout rl_address;

	private TextView fullname_string;
	private TextView nickname_string;
	private TextView gender_string;
	private TextView IdCardNumber_string;
	private TextView mailbox_string;
	private TextView address_string;

	private ImageView icon_headportrait;

	private Button save;

	/**
	 * Local file behind the cropped avatar, built from ImageUtils.cropImageUri and handed to
	 * QiNiuUtils.
	 */
	private File imgFile;

	/**
	 * Profile as received in initData. update() falls back to its address parts when the address
	 * was not edited.
	 */
	private UserInformationModel.DataEntity dataEntity;

	/**
	 * These two codes are checked at the end of onActivityResult: code 2 stores the returned
	 * "info" extra under "nicknames", and code 1 stores it under "addresses".
	 */
	private static final int REQUEST_CODE01 = 2;
	private static final int REQUEST_CODE02 = 1;

	/**
	 * The gender dialog lists these items; the chosen index picks the text, so index 1 gives "女".
	 */
	private String[] geneder = {"男","女"};

	/**
	 * The four address parts. They stay null until the address dialog fills them or update()
	 * copies them from dataEntity.
	 */
	private String address_sf;
	private String address_cs;
	private String address_cz;
	private String address_dz;

	/**
	 * Set only by the address dialog and never reset here, so once the user edits the address,
	 * later saves send the edited parts.
	 */
	private boolean addressIsUpdate = false;
	
	@Override
	public int initLayoutTitle() {
		return 0;
	}

	@Override
	public int initLayout() {
		return R.layout.activity_persondata;
	}

	@Override
	public void initUI() {
		setTitleName("玩家资料");
		rl_header = (RelativeLayout) getViewById(R.id.rl_header);
		rl_fullname = (RelativeLayout) getViewById(R.id.rl_fullname);
		rl_nickname = (RelativeLayout) getViewById(R.id.rl_nickname);
		rl_gender = (RelativeLayout) getViewById(R.id.rl_gender);
		rl_IdCardNumber = (RelativeLayout) getViewById(R.id.rl_IdCardNumber);
		rl_mailbox = (RelativeLayout) getViewById(R.id.rl_mailbox);
		rl_address = (RelativeLayout) getViewById(R.id.rl_address);
		fullname_string = (TextView) getViewById(R.id.fullname_string);
		nickname_string = (TextView) getViewById(R.id.nickname_string);
		gender_string = (TextView) getViewById(R.id.gender_string);
		IdCardNumber_string = (TextView) getViewById(R.id.IdCardNumber_string);
		mailbox_string = (TextView) getViewById(R.id.mailbox_string);
		address_string = (TextView) getViewById(R.id.address_string);
		icon_headportrait = (ImageView) getViewById(R.id.icon_headportrait);
		save = (Button) getViewById(R.id.btn_persondata_save);
	}

	@Override
	protected void setListener() {
		rl_header.setOnClickListener(this);
		rl_fullname.setOnClickListener(this);
		rl_gender.setOnClickListener(this);
		rl_nickname.setOnClickListener(this);
		rl_IdCardNumber.setOnClickListener(this);
		rl_mailbox.setOnClickListener(this);
		rl_address.setOnClickListener(this);
		save.setOnClickListener(this);
	}
	
	/**
	 * Fills the views only when both the extras bundle and the "myInformation" entity are present;
	 * otherwise the layout defaults remain.
	 */
	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			dataEntity = (UserInformationModel.DataEntity) bundle.getSerializable("myInformation");
			if (dataEntity != null) {
				// An empty avatar URL shows the default avatar directly; a non-empty one loads
				// through Glide with the same default as the error image.
				if (!StringUtil.isEmpty(dataEntity.getYktxurl())) {
					new GlideImageLoad().loadError(this, R.mipmap.default_avatar_l, icon_headportrait, dataEntity.getYktxurl());
				} else {
					icon_headportrait.setImageResource(R.mipmap.default_avatar_l);
				}
				fullname_string.setText(dataEntity.getName());
				nickname_string.setText(dataEntity.getNc());
				gender_string.setText(dataEntity.getSex());
				mailbox_string.setText(dataEntity.getEmail());
				// An empty ID number shows a placeholder hint. update() checks for this same
				// string and turns it back into "".
				if (StringUtil.isEmpty(dataEntity.getSfzhm())) {
					IdCardNumber_string.setText("（用于购票或买保险）");
				} else {
					IdCardNumber_string.setText(dataEntity.getSfzhm());
				}
				// The placeholder appears only when all four address parts are empty. Otherwise
				// the parts are joined with no separator, so "A", "B", "C", "D" shows as "ABCD".
				if (StringUtil.isEmpty(dataEntity.getLysf()) && StringUtil.isEmpty(dataEntity.getLycs()) &&
						StringUtil.isEmpty(dataEntity.getLycz()) && StringUtil.isEmpty(dataEntity.getAddress())) {
					address_string.setText("（用于寄发票）");
				} else {
					address_string.setText(dataEntity.getLysf() + dataEntity.getLycs() +
							dataEntity.getLycz() + dataEntity.getAddress());
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		// Edits change only the on-screen text. Nothing reaches the server until the save button
		// is clicked.
		switch (view.getId()) {
		case R.id.rl_header:
			TActionSheet.showSheet(this, this, this);
			break;
		case R.id.rl_fullname:
			operatingDialog(0, 0, "修改名字", fullname_string);
			break;
		case R.id.rl_nickname:
			operatingDialog(0, 0, "修改昵称", nickname_string);
			break;
		case R.id.rl_gender:
			DialogUtil.showItemDialog(this, geneder, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					gender_string.setText(geneder[i]);
					showSaveButton();
				}
			});
			break;
		case R.id.rl_IdCardNumber:
			operatingDialog(IdCardNumber_string);
			break;
		case R.id.rl_mailbox:
			operatingDialog(4, 2, "修改邮箱", mailbox_string);
			break;
		case R.id.rl_address:
			showAddressDialog();
			break;
		// The button is hidden right after update() is called, whatever the result; the next edit
		// shows it again through showSaveButton.
		case R.id.btn_persondata_save:
			update();
			save.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends every field at once, taken from the TextViews, so untouched fields are resent with
	 * their shown values.
	 */
	private void update() {
		// Without the address dialog, the address fields are still null, so the values received in
		// initData are copied in before sending.
		if (!addressIsUpdate) {
			address_sf = dataEntity.getLysf();
			address_cs = dataEntity.getLycs();
			address_cz = dataEntity.getLycz();
			address_dz = dataEntity.getAddress();
		}
		// The placeholder hint must not be sent as an ID number; it becomes an empty string.
		String idCard = IdCardNumber_string.getText().toString();
		if (idCard.equals("（用于购票或买保险）")) {
			idCard = "";
		}
		ApiDatas apiDatas = new ApiDatas(this);
		apiDatas.updatePlayerInformation(userinfo.getUserId(), fullname_string.getText().toString(),
				nickname_string.getText().toString(), gender_string.getText().toString(), idCard,
				mailbox_string.getText().toString(), address_sf, address_cs, address_cz,
				address_dz, new HttpListener() {
					@Override
					public void startLoad() {

					}

					@Override
					public void noNet(HttpTask httpTask) {

					}

					@Override
					public void noData(HttpTask httpTask, HttpResult httpResult) {

					}

					@Override
					public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {

					}

					@Override
					public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
						CommonModel commonModel = JSON.parseObject(httpResult.getData(), CommonModel.class);
						// A code of 0 counts as success and shows the server message. Any other
						// code goes to FailedUtil with the code and message.
						if (commonModel.getCode() == 0) {
							ToastUtil.showToast(getApplication(), commonModel.getMsg());
						} else {
							FailedUtil.ResultCodeToast(getApplicationContext(), commonModel.getCode(), commonModel.getMsg());
						}
					}
				});
	}

	/**
	 * Confirming stores the four inputs, updates the displayed address, closes the dialog, shows
	 * the save button and sets addressIsUpdate. Cancel only closes the dialog.
	 */
	private void showAddressDialog() {
		DialogUtils.showAddressDialog(this, null, new DialogUtils.getEditTexts() {
					@Override
					public void getEditTexts(EditText sf, EditText cs, EditText cz, EditText dz) {
						address_sf = sf.getText().toString();
						address_cs = cs.getText().toString();
						address_cz = cz.getText().toString();
						address_dz = dz.getText().toString();
						// When the first part is empty, the rest are joined on their own: "", "B",
						// "C", "D" displays as "BCD".
						if (StringUtil.isEmpty(address_sf)) {
							address_string.setText(address_cs + address_cz + address_dz);
						} else {
							address_string.setText(address_sf + address_cs + address_cz + address_dz);
						}
						DialogUtils.shutDownDialog();
						showSaveButton();
						addressIsUpdate = true;
					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.shutDownDialog();
					}
				}
		);
	}

	/**
	 * type and inputType are passed to DialogUtils.showDialog unchanged: 0 and 0 for the name and
	 * nickname, 4 and 2 for the email. Confirming copies the input into textView and shows the
	 * save button.
	 */
	private void operatingDialog(int type, int inputType, String str, final TextView textView) {
		DialogUtils.showDialog(type, inputType, this, null, str, new DialogUtils.getEditText() {
					@Override
					public void getEditText(EditText editText) {
						textView.setText(editText.getText().toString());
						DialogUtils.shutDownDialog();
						showSaveButton();
					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.shutDownDialog();
					}
				});
	}

	/**
	 * ID-number variant that uses DialogUtils.showDialogID and writes the input into textView the
	 * same way.
	 */
	private void operatingDialog(final TextView textView) {
		DialogUtils.showDialogID(this, new DialogUtils.getEditText() {
					@Override
					public void getEditText(EditText editText) {
						textView.setText(editText.getText().toString());
						DialogUtils.shutDownDialog();
						Log.d("debug3", System.currentTimeMillis() + "");
						showSaveButton();
					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.shutDownDialog();
					}
				});
	}

	/**
	 * 当编辑信息的时候，隐藏的保存按钮就要显示出来
	 */
	private void showSaveButton() {
		if (save.getVisibility() != View.VISIBLE) {
			save.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
	}

	/**
	 * Action-sheet choice from the avatar row. Both actions return through onActivityResult with
	 * an ImageUtils request code.
	 */
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
			case TActionSheet.PICK_PHOTO:
				ImageUtils.openLocalImage(this);
				break;
			case TActionSheet.TAKE_PHOTO:
				ImageUtils.openCameraImage(this);
				break;
			default:
				break;
		}
	}

	/**
	 * Avatar chain: a gallery or camera result is sent to cropping, and the CROP_IMAGE result is
	 * uploaded. Any result code other than RESULT_CANCELED is processed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (RESULT_CANCELED != resultCode) {
			try {
				switch (requestCode) {
					case ImageUtils.GET_IMAGE_FROM_PHONE:    //相册中取
						if (data != null && null != data.getData()) {
							ImageUtils.cropImage(this, data.getData());
						}
						break;
					case ImageUtils.GET_IMAGE_BY_CAMERA: //拍照中取
						// The camera result is read from ImageUtils.imageUriFromCamera, not from
						// the intent.
						if (null != ImageUtils.imageUriFromCamera) {
							ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
						}
						break;
					case ImageUtils.CROP_IMAGE:             //裁剪后取
						if (null != ImageUtils.cropImageUri) {
							// The cropped content Uri is turned into a file path through
							// getAbsoluteImagePath before it goes to QiNiuUtils.
							imgFile = new File(getAbsoluteImagePath(ImageUtils.cropImageUri));
							QiNiuUtils qiNiuUtils = new QiNiuUtils(this, userinfo.getUserId());
							qiNiuUtils.getQiNiUrl(imgFile); //获取七牛key以及url,并在回调中上传到服务器
							qiNiuUtils.setCallBack(new QiNiuUtils.CallBack_GetQNurl() {
								@Override
								public void getQNurl(String QNurl) {
									// An empty URL only shows a toast. Any other URL is sent to
									// the server as the new avatar.
									if (QNurl.isEmpty()) {
										ToastUtil.showToast(getApplication(), "====================url 为空");
									} else {
										updateHeadImage(QNurl);
									}
								}
							});
						}
						break;
					default:
						break;
				}
			} catch (NullPointerException | OutOfMemoryError e) {
				if (e instanceof NullPointerException) {
					e.printStackTrace();
				} else {
					e.printStackTrace();
				}
				ToastUtil.showToast(getApplication(), "头像修改失败");
			}
			// These checks run after the switch for every non-cancelled result and need RESULT_OK,
			// so a cancelled result never stores anything.
			if ((REQUEST_CODE01 == requestCode) && (RESULT_OK == resultCode)) {
				String nickname = data.getStringExtra("info");
				ShareUtils.setParam(this, "nicknames", nickname);
			} else if ((REQUEST_CODE02 == requestCode) && (RESULT_OK == resultCode)) {
				String address = data.getStringExtra("info");
				ShareUtils.setParam(this, "addresses", address);
			}
		}
	}

	/**
	 * 修改头像
	 * @param QNurl
	 */
	private void updateHeadImage(String QNurl) {
		// Sends the uploaded image URL as the user's avatar; success uses the same code-0 rule as
		// update().
		ApiDatas apiDatas = new ApiDatas(this);
		apiDatas.updateHeaderImageView(userinfo.getUserId(), QNurl, new HttpListener() {
			@Override
			public void startLoad() {

			}

			@Override
			public void noNet(HttpTask httpTask) {

			}

			@Override
			public void noData(HttpTask httpTask, HttpResult httpResult) {

			}

			@Override
			public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {

			}

			@Override
			public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
				CommonModel commonModel = JSON.parseObject(httpResult.getData(), CommonModel.class);
				if (commonModel.getCode() == 0) {
					ToastUtil.showToast(getApplicationContext(), commonModel.getMsg());
					// On success the view shows the local cropped image from
					// ImageUtils.cropImageUri, not the remote URL, so that static field must still
					// hold the crop result.
					icon_headportrait.setImageURI(ImageUtils.cropImageUri);
				} else {
					FailedUtil.ResultCodeToast(getApplicationContext(), commonModel.getCode(), commonModel.getMsg());
				}
			}
		});
	}

	/**
	 * Looks up the DATA column for the Uri and returns the first row's value as the file path. The
	 * result depends on the query returning a cursor with at least one row.
	 */
	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = {MediaStore.Images.Media.DATA};
		// managedQuery ties the cursor to the activity lifecycle, so the cursor is not closed
		// here.
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
}
