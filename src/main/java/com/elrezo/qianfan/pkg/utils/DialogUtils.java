/*
 * Builds and shows the app's dialogs: input prompts that check their text before handing the
 * EditText fields to a callback, a navigation list, and share, loading, refund, ticket and promo
 * popups. Each builder inflates a layout, looks up views by id and wires listeners. Two static
 * slots record the newest dialog. dialog holds the last AlertDialog from the input and navigation
 * builders, and shutDownDialog closes it. dialogView holds the last DialogView from every builder
 * except showShareDialog, and hideLoading, isDismiss and setDialogCancelLisenter act on it.
 * Opening a new dialog overwrites the slot, so these closers reach only the latest one.
 */
package com.elrezo.qianfan.pkg.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.DaoHangListViewAdapter;
import com.elrezo.qianfan.pkg.customs.DialogView;
import com.elrezo.qianfan.pkg.interfaces.ItemClickListener;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.SysUtil;

import java.util.List;

public class DialogUtils {
	
	
	/**
	 * Callback that receives the EditText only once its text has passed the dialog's checks; the
	 * receiver reads the value and decides when to close the dialog.
	 */
	public interface getEditText {
		void getEditText(EditText input);
	}

	/**
	 * Callback for the address dialog, given the four fields in the order the dialog declares
	 * them; the first field is the only one not checked for empty text.
	 */
	public interface getEditTexts {
		void getEditTexts(EditText et_sf, EditText et_cs, EditText et_cz, EditText et_dz);
	}

	/**
	 * Newest AlertDialog from showDialog, showAddressDialog, showDialogID or showDaoHangApp; each
	 * call overwrites it, so shutDownDialog can only reach the one stored here.
	 */
	private static AlertDialog dialog;
	private TextView textView;
	/**
	 * Animation of the latest loading dialog; showLoading or showWindowLoading starts it and
	 * hideLoading stops it.
	 */
	public static AnimationDrawable animationDrawable;

	/**
	 * Whatever DialogView was built last; hideLoading, isDismiss and setDialogCancelLisenter act
	 * on the value held at the moment they are called.
	 */
	private static DialogView dialogView;
	
	/**
	 * @param type 校验类型   3：手机号  4：邮箱
	 * @param inputType 设置输入内容类型   1：数字  2：邮箱
	 * @param context
	 * @param getEditText 接收值得对象数据
	 */
	public static void showDialog(final int type, int inputType,
			final Context context, String isEmpty, String titleName,
			final getEditText getEditText,
			View.OnClickListener onCancelClickListener) {
		// The dialog is shown before its views are looked up; the views already exist once the
		// layout is inflated, so the lookups and wiring after show still work.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogLayout = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog, null);
		builder.setView(dialogLayout);
		// Stored in the shared slot so shutDownDialog can close it; nothing here dismisses it on
		// success, so the callback or the cancel listener has to.
		dialog = builder.create();
		// An outside tap does not close this dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		final Button sure = (Button) dialogLayout
				.findViewById(R.id.btn_sure_dialog);
		final Button cancel = (Button) dialogLayout
				.findViewById(R.id.btn_cancel_dialog);
		final EditText input = (EditText) dialogLayout
				.findViewById(R.id.et_input_dialog);
		setPressedState(context, sure, cancel);//button 点击事件

		TextView title = (TextView) dialogLayout
				.findViewById(R.id.tv_title_dialog);
		title.setText(titleName);

		// Only 1 (digits) and 2 (email keyboard) change the input type; any other value keeps what
		// the layout defines.
		switch (inputType) {
		case 1:
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case 2:
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			break;
		}
		// The caller's listener is attached as it is, and closing the dialog on cancel is up to
		// it, for example through shutDownDialog.
		cancel.setOnClickListener(onCancelClickListener);

		sure.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Checks run in order and stop at the first failure: empty text, then
						// phone format when type is 3, then email format when type is 4. The
						// format call runs before the type test but counts only for its own type.
						// For example, type 3 with a valid email address still fails the phone
						// check.
						if (input.getText().toString().isEmpty()) {
							input.setError("不能为空哦！");
							input.requestFocus();
						} else if (!Utils.isPhoneFormat(input.getText()
								.toString()) && type == 3) {
							input.setError("手机号格式不正确");
							input.requestFocus();
						} else if (!Utils.emailFormat(input.getText()
								.toString()) && type == 4) {
							input.setError("邮箱格式不正确");
							input.requestFocus();
						} else {
							// On success the dialog stays open, and the callback gets the live
							// EditText rather than a copy of its text.
							getEditText.getEditText(input);
						}
					}
				});

	}


	/**
	 * 添加收货地址
	 * 
	 * @param context
	 * @param isEmpty
	 * @param getEditTexts
	 * @param onCancelClickListener
	 */
	public static void showAddressDialog(final Context context,
			String isEmpty, final getEditTexts getEditTexts,
			View.OnClickListener onCancelClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogLayout = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_addaddree, null);
		builder.setView(dialogLayout);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		final Button sure = (Button) dialogLayout
				.findViewById(R.id.btn_sure_addressDialog);
		final Button cancel = (Button) dialogLayout
				.findViewById(R.id.btn_cancel_addressDialog);
		setPressedState(context, sure, cancel);//button 点击事件

		final EditText et_sf = (EditText) dialogLayout
				.findViewById(R.id.et_input_dialog_address_sf);
		final EditText et_cs = (EditText) dialogLayout
				.findViewById(R.id.et_input_dialog_address_cs);
		final EditText et_cz = (EditText) dialogLayout
				.findViewById(R.id.et_input_dialog_address_cz);
		final EditText et_dz = (EditText) dialogLayout
				.findViewById(R.id.et_input_dialog_address_dz);

		cancel.setOnClickListener(onCancelClickListener);

		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the last three fields are checked, in order, and the first empty one gets
				// the error and the focus; the first field may still be empty when the callback
				// fires.
				if (et_cs.getText().toString().isEmpty()) {
					et_cs.setError("城市不能为空");
					et_cs.requestFocus();
				} else if (et_cz.getText().toString().isEmpty()) {
					et_cz.setError("区县不能为空");
					et_cz.requestFocus();
				} else if (et_dz.getText().toString().isEmpty()) {
					et_dz.setError("详细地址不能为空");
					et_dz.requestFocus();
				} else {
					getEditTexts.getEditTexts(et_sf, et_cs, et_cz, et_dz);
				}
			}
		});

	}

	/**
	 * 身份证dialog
	 * 
	 * @param context
	 * @param getEditText
	 * @param onCancelClickListener
	 */
	public static void showDialogID(final Context context,
			final getEditText getEditText,
			View.OnClickListener onCancelClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogLayout = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_idcard, null);
		builder.setView(dialogLayout);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		final Button sure = (Button) dialogLayout
				.findViewById(R.id.btn_sure_dialog);
		final Button cancel = (Button) dialogLayout
				.findViewById(R.id.btn_cancel_dialog);
		final EditText input = (EditText) dialogLayout
				.findViewById(R.id.et_input_dialog);
		setPressedState(context, sure, cancel);//button 点击事件

		TextView title = (TextView) dialogLayout
				.findViewById(R.id.tv_title_dialog);
		// The title is set in code, replacing any text in the layout.
		title.setText("修改身份证");
		cancel.setOnClickListener(onCancelClickListener);

		sure.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (input.getText().toString().isEmpty()) {
							input.setError("不能为空哦！");
							input.requestFocus();
						} else if (!Utils.isTrueIdCard(input.getText().toString())) {
							input.setError("身份证格式错误");
							input.requestFocus();
						} else {
							getEditText.getEditText(input);
						}
					}
				});
	}

	/**
	 * Gives both buttons a pressed colour: titlebar_color on press, then on release btn_color for
	 * the confirm button and edit_color for the cancel button.
	 */
	private static void setPressedState(final Context context,
			final Button sure, final Button cancel) {
		sure.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下
					sure.setTextColor(context.getResources().getColor(
							R.color.titlebar_color));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {// 抬起
					sure.setTextColor(context.getResources().getColor(
							R.color.btn_color));
				}
				// Returning false leaves the touch unconsumed, so the click listeners attached
				// afterwards still receive the tap.
				return false;
			}
		});

		cancel.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下
					cancel.setTextColor(context.getResources().getColor(
							R.color.titlebar_color));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {// 抬起
					cancel.setTextColor(context.getResources().getColor(
							R.color.edit_color));
				}
				return false;
			}
		});
	}

	/**
	 * 分享弹框
	 * 
	 * @param mContext
	 */
	public static DialogView showShareDialog(final Context mContext) {
		// A local variable shadows the static field, so hideLoading and isDismiss do not track
		// this dialog; it closes through the cancel icon or the returned object.
		final DialogView dialogView = new DialogView(mContext,
				R.style.CenterScale, R.layout.layout_share_view);

		ImageView iv_cancel = (ImageView) dialogView
				.findViewById(R.id.iv_cancel);
		iv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogView.dismiss();
			}
		});
		dialogView.show();
		return dialogView;
	}

	/**
	 * 导航窗口
	 * 
	 * @param context
	 * @param appName
	 *            应用程序名称
	 * @param itemClickListener
	 *            条目点击方法
	 */
	public static void showDaoHangApp(final Context context,
			List<String> appName, ItemClickListener itemClickListener) {
		// 重写Dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// 自定义布局
		View dialogLayout = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_daohang, null);
		// The dialog is not shown until the list is wired; the list gets its names through
		// DaoHangListViewAdapter.
		builder.setView(dialogLayout);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		ListView listView = (ListView) dialogLayout
				.findViewById(R.id.lv_daohang);
		// 设置adapter
		DaoHangListViewAdapter adapter = new DaoHangListViewAdapter(context,
				appName);
		listView.setAdapter(adapter);
		//listView条目点击事件回调
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click is forwarded unchanged and the dialog stays open, so the listener has
				// to close it, for example with shutDownDialog.
				itemClickListener.itemClickListener(parent, view, position, id);
			}
		});

		dialog.show();
	}
	
	/**
	 * 取消当前的弹窗
	 */
	public static void shutDownDialog(){
		// Dismisses only the latest AlertDialog; earlier ones that were replaced in the slot stay
		// open.
		if(dialog != null){
			dialog.dismiss();
		}
	}

	/**
	 * 点击时间弹框
	 */
	public static DialogView showdialog(final Activity activity, String title,
			final View.OnClickListener listener) {
		// Size is taken from the screen width: on a 1080 px wide screen the dialog is 972 by 864
		// px.
		int width = SysUtil.getDisplayMetrics().widthPixels;
		dialogView = new DialogView(activity, R.style.CenterScale,
				R.layout.layout_time_item, (int) (width * 0.9f), (int) (width * 0.8f));
		dialogView.setCanceledOnTouchOutside(false);
		LinearLayout linearLayout = (LinearLayout) dialogView
				.findViewById(R.id.ll_dismiss);
		TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
		tv_title.setText(title);
		// Taps on the ll_dismiss area go to the caller's listener, which decides whether to close
		// the dialog.
		linearLayout.setOnClickListener(listener);

		dialogView.show();
		// This overrides the earlier false once the dialog is showing, so the shown dialog does
		// close on an outside tap.
		dialogView.setCanceledOnTouchOutside(true);

		return dialogView;
	}
	
	public static void isDismiss() {
		// Dismisses the DialogView currently in the shared slot, which is the last one opened by
		// any builder that sets it.
		dialogView.dismiss();
	}

	/**
	 * 显示加载数据弹框
	 * @param activity
	 * @return
     */
	public static DialogView showLoading(final Context activity) {
		// An OutOfMemoryError is caught and printed, and the field is returned as it stands:
		// possibly an earlier dialog, a new one that was never shown, or null.
		try {
			dialogView = new DialogView(activity, R.style.MyDialogStyleTop, R.layout.layout_dialogloading, 1);

			ImageView imageView = (ImageView) dialogView.findViewById(R.id.iv_loading);
			// The image's drawable must be an AnimationDrawable for this cast; a null drawable
			// only skips the start call.
			animationDrawable = (AnimationDrawable) imageView.getDrawable();
			if (animationDrawable != null)
				animationDrawable.start();

			dialogView.show();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return dialogView;
	}

	private static TextView tv_msg;
	//显示加载弹框
	public static void showWindowLoading(Context context, String msg) {
		try {
			dialogView = new DialogView(context, R.style.CenterScale, R.layout.layout_dialogwindowloading_view);
			ImageView imageView = (ImageView) dialogView.findViewById(R.id.anim_loading);
			// Kept in a static field so getTextView can hand it out later for message updates.
			tv_msg = (TextView) dialogView.findViewById(R.id.tv_msg);
			// An empty msg keeps the layout's default text.
			if (!StringUtil.isEmpty(msg))
				tv_msg.setText(msg);
			animationDrawable = (AnimationDrawable) imageView.getDrawable();
			if (animationDrawable != null)
				animationDrawable.start();

			dialogView.show();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	//设置加载弹框的取消监听
	public static void setDialogCancelLisenter(DialogInterface.OnCancelListener listener) {
		// Only the dialog currently in the slot gets the listener, so call this after the loading
		// dialog has been created.
		if (dialogView != null)
			dialogView.setOnCancelListener(listener);
	}

	//隐藏加载弹框
	public static void hideLoading() {
		if (dialogView != null) {
			// Dismisses the latest DialogView, whichever builder made it, then stops the shared
			// animation; the drawable stays in the field after it is stopped.
			dialogView.dismiss();
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
		}
	}

	//底部退款显示弹框
	public static void ShowWindows(Context context){
		int width = SysUtil.getDisplayMetrics().widthPixels;
		int height=SysUtil.getDisplayMetrics().heightPixels;

		// On a 1080 by 1920 screen this sheet is 972 by 960 px.
		dialogView = new DialogView(context, R.style.MyDialogStyleBottom,R.layout.layout_tuiga_item, (int)((width) * 0.9),(int)(height*0.5) );
		LinearLayout ll_delete=(LinearLayout) dialogView.findViewById(R.id.ll_delete);
		// The local copy pins this dialog, so the delete area still closes this sheet after
		// another builder overwrites dialogView.
		final DialogView refundDialog = dialogView;
		ll_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (refundDialog != null) {
					refundDialog.dismiss();
				}
			}
		});
		dialogView.show();
	}
	//拿票弹框
	public static DialogView showTicket(final Context context){
		int width = SysUtil.getDisplayMetrics().widthPixels;
		int height=SysUtil.getDisplayMetrics().heightPixels;

		 // On a 1080 by 1920 screen this is 972 by 1152 px; the caller gets the dialog back to
		 // fill in and close.
		 dialogView = new DialogView(context, R.style.MyDialogStyleBottom,R.layout.layout_show_tickets, (int)((width) * 0.9),(int)(height*0.6) );
		dialogView.setCanceledOnTouchOutside(true);
		dialogView.show();
		return dialogView;
	}
	
		public static TextView getTextView(DialogView dialogView) {
			// The argument is only checked for null: any non-null dialog returns the message view
			// from the last showWindowLoading call, or null if that method never ran.
			if (dialogView != null)
				return tv_msg;
			return null;
		}

		/**
		 * 智道野弹框
		 */
		public static DialogView showZhiDaoYe(final Context context) {
			dialogView = new DialogView(context, R.style.MyDialogStyleBottom,R.layout.layout_show_zhidaoye);
			dialogView.setCanceledOnTouchOutside(true);
			dialogView.show();
			return dialogView;
		}

		/**
		 * 首次抢红包
		 * @param context
		 * @return
		 */
		public static DialogView showRedWellect(final Context context) {
			// Height is 70% of the screen and width is 70% of that height. On a 1920 px tall
			// screen that gives 1344 by 940 px (1344 × 0.7 = 940.8, truncated).
			int height = (int) (SysUtil.getDisplayMetrics().heightPixels * 0.7);
			int width = (int) ( height * 0.7);

			dialogView = new DialogView(context, R.style.MyDialogStyleBottom, R.layout.layout_firstwindow, width, height);
			dialogView.setCanceledOnTouchOutside(true);
			// Returned without calling show(), unlike the other builders here, so the caller must
			// show it.
			return dialogView;

		}

}
