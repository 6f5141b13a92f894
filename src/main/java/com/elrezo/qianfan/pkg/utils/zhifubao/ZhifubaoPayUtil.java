/*
 * Starts Alipay payments through the SDK's PayTask. One pay overload builds a fixed test order
 * locally, RSA-signs it with RSA_PRIVATE through SignUtils and appends the signature; the other
 * takes an already signed payInfo string. Both run PayTask.pay on an AsyncTask worker thread. Back
 * on the main thread, they parse the reply with PayResult and report status 9000 as Success, 8000
 * as Paying, and anything else, including an empty reply, as Failed, with a toast in each case.
 */
package com.elrezo.qianfan.pkg.utils.zhifubao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.elrezo.qianfan.pkg.interfaces.ZhifubaoPayLisenter;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ZhifubaoPayUtil {
	// 商户PID
	public static final String PARTNER = "";
	// 商户收款账号
	public static final String SELLER = "";
	// 商户私钥，pkcs8格式
	public static final String RSA_PRIVATE = "";
	// 支付宝公钥
	public static final String RSA_PUBLIC = "";

	/**
	 * An Activity, because both the AlertDialog and the PayTask are built from it.
	 */
	private Activity context;
	
	public ZhifubaoPayUtil(Activity context){
		this.context = context;
	}
	
	/**
	 * Checks run in order: if PARTNER, RSA_PRIVATE or SELLER is empty, a warning dialog is shown
	 * and the method returns before the listener is checked; a null listener then gets a toast and
	 * a return. No order data is passed in, so the subject, body and price are fixed.
	 */
	public void pay(final ZhifubaoPayLisenter payLisenter) {
		// 检查是否配置了 PARTNER | RSA_PRIVATE| SELLER
		if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(RSA_PRIVATE)
				|| TextUtils.isEmpty(SELLER)) {
			
			new AlertDialog.Builder(context)
					.setTitle("警告")
					.setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialoginterface, int i) {
									dialoginterface.dismiss();
								}
							}).show();
			return;
		}
		if(payLisenter==null){
			ToastUtil.showToast(context, "没有回调方法!!");
			return;
		}
		
		
		// 生成一个订单信息
		String orderInfo = getOrderInfo("测试的商品", "该测试商品的详细描述", "0.guide_01");

		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		// Every Java platform must support UTF-8, so this catch is not reached in practice.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		// payInfo is the order string followed by &sign="<encoded signature>"&sign_type="RSA".
		// PayTask.pay returns only when the payment flow ends, so it stays in doInBackground, and
		// onPostExecute then runs on the main thread, where the toasts and listener callbacks
		// happen.
		new AsyncTask<String, String, String>(){

			@Override
			protected String doInBackground(String... params) {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(context);
				// 调用支付接口
				String result = alipay.pay(payInfo, true);
				return result;
			}
			
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// An empty reply is treated as a timeout: the same fixed message is toasted and
				// passed to Failed, and PayResult is never built.
				if(StringUtil.isEmpty(result)){
					ToastUtil.showToast(context, "连接超时,支付失败!");
					payLisenter.Failed("连接超时,支付失败!");
				}else{
					PayResult payResult = new PayResult(result);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					String resultInfo = payResult.getResult();

					String resultStatus = payResult.getResultStatus();

					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						ToastUtil.showToast(context, "支付成功");
						payLisenter.Success(resultInfo);
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							ToastUtil.showToast(context, "支付结果确认中");
							payLisenter.Paying(resultInfo);
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							ToastUtil.showToast(context, "支付失败");
							payLisenter.Failed(resultInfo);
						}
					}
				}
			};
			
		}.execute();
	}
	
	/**
	 * Same flow as the other pay, without the configuration check or signing; payInfo must already
	 * be a complete signed order string, and a null listener again gets a toast and a return.
	 */
	public void pay(final String payInfo,final ZhifubaoPayLisenter payLisenter) {
		if(payLisenter==null){
			ToastUtil.showToast(context, "没有回调方法!!");
			return;
		}
		new AsyncTask<String, String, String>(){

			@Override
			protected String doInBackground(String... params) {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(context);
				// 调用支付接口
				String result = alipay.pay(payInfo, true);
				return result;
			}
			
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(StringUtil.isEmpty(result)){
					ToastUtil.showToast(context, "连接超时,支付失败!");
					payLisenter.Failed("连接超时,支付失败!");
				}else{
					PayResult payResult = new PayResult(result);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					String resultInfo = payResult.getResult();

					String resultStatus = payResult.getResultStatus();

					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						ToastUtil.showToast(context, "支付成功");
						payLisenter.Success(resultInfo);
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							ToastUtil.showToast(context, "支付结果确认中");
							payLisenter.Paying(resultInfo);
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							ToastUtil.showToast(context, "支付失败");
							payLisenter.Failed(resultInfo);
						}
					}
				}
			};
			
		}.execute();
	}
	
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getOrderInfo(String subject, String body, String price) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm"
				+ "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Each value is wrapped in double quotes and joined with &, so a subject X appears as
		// &subject="X". This exact string, in this field order, is what sign() signs.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	private String getOutTradeNo() {
		// Ten digits of month, day, hour, minute and second are followed by Random.nextInt() and
		// cut to 15 characters. With a random value of 874512093, the id is the ten time digits
		// plus "87451". A negative value contributes its minus sign, so -123456 adds "-1234".
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	private String sign(String content) {
		// pay reaches this only after confirming RSA_PRIVATE is non-empty.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		// Appended after the signature, so it is not part of the signed content.
		return "sign_type=\"RSA\"";
	}

}
