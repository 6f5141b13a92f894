/*
 * Wraps the app's account-related server requests. Each public method copies its arguments into
 * the shared params map under fixed keys, passes that map with an endpoint address to a new
 * OkHttpUtils, and returns the response string unchanged. Most methods use httpGet;
 * updateAuthentication and savePlayinfo use httpPost and may attach one local file. The
 * constructor is the only place params is cleared, so keys written by one call stay in the map for
 * every later call on the same instance. A put with a key already present replaces that value
 * instead of adding a second entry. No method parses, checks or caches the server's reply.
 */
package com.elrezo.qianfan.pkg.utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApiMeUtils {  //我的
	/**
	 * Request parameters for every call made on this instance, keyed by the server's field names.
	 * HashMap accepts null values, so a null argument is stored as given and reaches OkHttpUtils
	 * as null.
	 */
	private Map<String, String> params = new HashMap<String, String>();

	public ApiMeUtils() {
		// The map is empty at this point anyway, so this has no effect. Nothing else in the class
		// removes entries.
		params.clear();
	}
	/**
	 * 新用户登录
	 */
	public  String login(String username, String password) {
		// 将参数存入Map集合中
		params.put("username", username);
		// Only these two keys are added, but the request carries everything already in params. For
		// example, after qiandao("7") on the same instance, login("a", "b") sends userid=7 along
		// with username and password.
		params.put("password", password);
		// A new OkHttpUtils is made for each call, and its result string is returned as is.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/TouristManage.action?login=", params); 
		return result;
	}
	/**
	 * 第三方登录
	 */
	public  String thirdlogin(String nc,String lysf, String lycs, String yktxurl,String openid,String zcly) {
		// 将参数存入Map集合中
		params.put("nc", nc);
		params.put("lysf", lysf);
		params.put("lycs", lycs);
		params.put("yktxurl", yktxurl);
		params.put("openid", openid);
		params.put("zcly", zcly);
		// This is the same action that saveThirdUserInfo calls. That method sends these six keys
		// plus phone, dlfs, sbnumber and jgid. Those extra keys are also sent here if an earlier
		// call on this instance left them in params.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/TouristManage.action?saveThirdUserInfo=", params); 
		return result;
	}
	/**
	 * 注册
	 */
	public  String register(String phoneNumber, String password,String lyqd, String lysf, String lycs,String sbnumber,String jgid) {
		// 将参数存入Map集合中
		params.put("phoneNumber", phoneNumber);
		params.put("password", password);
		params.put("lyqd", lyqd);
		params.put("lysf", lysf);
		params.put("lycs", lycs);
		params.put("sbnumber", sbnumber);
		// sbnumber and jgid are also written by checkThirdsbnumber and saveThirdUserInfo, so
		// whichever call runs last on this instance sets the value sent.
		params.put("jgid", jgid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/TouristManage.action?register=", params); 
		return result;
	}
	/**
	 * 我的签到
	 */
	public  String qiandao(String userid) {
		// 将参数存入Map集合中
		params.put("userid", userid);
		// userid is the key most often shared in this class, so each call that takes one
		// overwrites the value left by the previous call.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Myqiandao.action?getShop_touristQiandao=", params);
		return result;
	}
	/**
	 * 密码重置
	 */
	public  String updatepassword(String phoneNumber, String password) {
		// 将参数存入Map集合中
		params.put("phoneNumber", phoneNumber);
		params.put("password", password);
		// This is the same getCheckCodewjmm action that forgetpassword calls. The two methods
		// differ only in that this one also puts password.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/TouristManage.action?getCheckCodewjmm=", params);
		return result;
	}
	/**
	 * 发送验证码
	 */
	public  String forgetpassword(String phoneNumber) {
		// 将参数存入Map集合中
		params.put("phoneNumber", phoneNumber);
		// If updatepassword ran earlier on this instance, password is still in params and is sent
		// with this request too.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/TouristManage.action?getCheckCodewjmm=", params);
		return result;
	}
	/**
	 * 商户订单验证
	 */
	public  String seachddrz(String ddyzm, String shopid) {
		// 将参数存入Map集合中
		params.put("ddyzm", ddyzm);
		params.put("shopid", shopid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/PlayBusAuthentication.action?seachddrz=", params);
		return result;
	}
	/**
	 * 修改审核状态
	 */
	public  String updateshzt(String id) {
		// 将参数存入Map集合中
		params.put("id", id);
		// The id key is shared with seachAuthentication and doqrsh_xzx, so each of them replaces
		// the value the others left.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/PlayBusAuthentication.action?updateshzt=", params);
		return result;
	}
	/**
	 * 金牌导游认证数据详情
	 */
	public  String seachAuthentication(String id) {
		// 将参数存入Map集合中
		params.put("id", id);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/PlayBusAuthentication.action?seachAuthentication=", params);
		return result;
	}
	/**
	 * 金牌导游认证数据 提交
	 */
	public  String updateAuthentication(String khhszcs,String khhszdq,String khh,String khhszjtwd,
			String yhzhm,String khnumber,String cwlxr,String cwphone,String fileurl) {
		// 将参数存入Map集合中
		params.put("khhszcs", khhszcs);
		params.put("khhszdq", khhszdq);
		params.put("khh", khh);
		params.put("khhszjtwd", khhszjtwd);
		params.put("yhzhm", yhzhm);
		params.put("khnumber", khnumber);
		params.put("cwlxr", cwlxr);
		params.put("cwphone", cwphone);
		Map<String, File> files = null;
		// A file map is built only when TextUtils.isNull returns false for the path. Otherwise
		// files stays null, and null is what httpPost receives.
		if (!TextUtils.isNull(fileurl)) {
			files = new HashMap<>();
			// new File only wraps the path string and does not check that the file exists.
			File file1 = new File(fileurl);
			// fileurl is the part name the file is sent under. savePlayinfo uses the same name.
			files.put("fileurl", file1);
		}
		// Sends the text fields from params through httpPost together with the optional file map,
		// instead of the httpGet used elsewhere.
		String result = new OkHttpUtils().httpPost("http://api.example/zxxt-front/PlayBusAuthentication.action?updateAuthentication=", params, files);
		return result;
	}
	/**
	 * 我的咨询
	 */
	public  String searchMyzixunByuserid(String pagenums,String pagesize,String userid) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("userid", userid);
		// pagenums and pagesize are plain strings that are passed through. This class does no
		// number or range check, so whatever the caller gives is sent as is.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Myxiaoxi.action?searchMyzixunByuserid=", params);
		return result;
	}
	/**
	 * 我的赞
	 */
	public  String getMyshoudozanInfo(String pagenums,String pagesize,String userid) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("userid", userid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Myxiaoxi.action?getMyshoudozanInfo=", params);
		return result;
	}
	/**
	 *  我的晒单
	 */
	public  String getMySaidanapplist(String pagenums,String pagesize,String userid) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("userid", userid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/MySaiDan.action?getMySaidanapplist=", params);
		return result;
	}
	/**
	 *  提交点评
	 */
	public  String tijiadp(String baseinfo,String tsnr,String tables) {
		// 将参数存入Map集合中
		params.put("baseinfo", baseinfo);
		params.put("tsnr", tsnr);
		params.put("tables", tables);
		// baseinfo, tsnr and tables are sent through httpGet like the short keys, with no encoding
		// or size handling in this class.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Comments.action?tijiadp=", params);
		return result;
	}
	/**
	 * 我的玩法
	 */
	public  String getmyPlayAllList(String pagenums,String pagesize,String userid) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("userid", userid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/ShopPlayInfo.action?getmyPlayAllList=", params);
		return result;
	}
	/**
	 * 保存玩法数据
	 */
	public  String savePlayinfo(String playid,String playcontent,String playtitle,String userid,
			String name,String wfzhf,String wffzbq,String zt,String playimg) {
		// 将参数存入Map集合中
		params.put("playid", playid);
		params.put("playcontent", playcontent);
		params.put("playtitle", playtitle);
		// name is put before userid, the reverse of the parameter order. A HashMap does not keep
		// insertion order, so this makes no difference.
		params.put("name", name);
		params.put("userid", userid);
		params.put("wfzhf", wfzhf);
		params.put("wffzbq", wffzbq);
		params.put("zt", zt);
		Map<String, File> files = null;
		// The image path arrives as playimg but is attached under the part name fileurl, not
		// playimg.
		if (!TextUtils.isNull(playimg)) {
			files = new HashMap<>();
			File file1 = new File(playimg);
			files.put("fileurl", file1);
		}
		// playid from an earlier deletePlayById on this instance is replaced here, because this
		// method always puts its own playid.
		String result = new OkHttpUtils().httpPost("http://api.example/zxxt-front/ShopPlayInfo.action?savePlayinfo=", params, files);
		return result;
	}
	/**
	 * 根据id删除我的玩法
	 */
	public  String deletePlayById(String playid) {
		// 将参数存入Map集合中
		params.put("playid", playid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/ShopPlayInfo.action?deletePlayById=", params);
		return result;
	}
	/**
	 * 我的发现收藏
	 */
	public  String getMySclist(String pagenums,String pagesize,String userid) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("userid", userid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/MySc.action?getMySclist=", params);
		return result;
	}
	/**
	 * 删除发现收藏数据
	 */
	public  String deleteshoptouristgrsc(String toursitid,String tableid) {
		// 将参数存入Map集合中
		params.put("toursitid", toursitid);
		// toursitid is a separate key from the touristid used by collectActivity and
		// getActivityAllList, so both can be in params at the same time.
		params.put("tableid", tableid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/FaXian.action?deleteshoptouristgrsc=", params);
		return result;
	}
	/**
	 * 我的活动收藏
	 */
	public  String getMyHDSclist(String pagenums,String pagesize,String userid) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("userid", userid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/MySc.action?getMyHDSclist=", params);
		return result;
	}
	/**
	 * 活动取消收藏
	 */
	public  String cancelCollentionActivity(String grscId) {
		// 将参数存入Map集合中
		params.put("grscId", grscId);
		// grscId is the only key set here. The request also carries tableid or toursitid if
		// deleteshoptouristgrsc ran earlier on this instance.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/activity/ActivityInfoManage.action?cancelCollentionActivity=", params);
		return result;
	}
	/**
	 * 获取订单信息
	 */
	public  String searchmyallorderNew(String pagenums,String pagesize,String numberStr,String ordertype,String userid) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("numberStr", numberStr);
		params.put("ordertype", ordertype);
		params.put("userid", userid);
		// Mydindan calls this same action but sends searchtype where this method sends ordertype.
		// If both run on one instance, both keys are sent from then on.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Mydindan.action?searchmyallorderNew=", params);
		return result;
	}
	/**
	 * 全部订单数量
	 */
	public  String getShop_orderInfo(String userid) {
		// 将参数存入Map集合中
			params.put("userid", userid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Mydindan.action?getShop_orderInfo=", params);
		return result;
	}
	/**
	 * 待付款 商品订单
	 */
	public  String getSeachDaifukuaniInfoList(String pagenums,String pagesize,String userid) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("userid", userid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Mydindan.action?getSeachDaifukuaniInfoList=", params);
		return result;
	}
	/**
	 * 取消未付款订单
	 */
	public  String quxiaoweifukuandindan(String orderid) {
		// 将参数存入Map集合中
		params.put("orderid", orderid);
		// orderid is also written by quxiaoyifukuandindan, so the most recent call on this
		// instance sets the value.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Mydindan.action?quxiaoweifukuandindan=", params);
		return result;
	}
	/**
	 * 待收货 商品订单
	 */
	public  String getSeachDaiShouHuoInfoList(String pagenums,String pagesize,String userid) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("userid", userid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Mydindan.action?getSeachDaiShouHuoInfoList=", params);
		return result;
	}
	/**
	 * 确认收货
	 */
	public  String doqrsh_xzx(String id) {
		// 将参数存入Map集合中
		params.put("id", id);
		// This is the same id key used by updateshzt and seachAuthentication.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Mydindan.action?doqrsh_xzx=", params);
		return result;
	}
	/**
	 * 取消已付款订单
	 */
	public  String quxiaoyifukuandindan(String orderid) {
		// 将参数存入Map集合中
		params.put("orderid", orderid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Mydindan.action?quxiaoyifukuandindan=", params);
		return result;
	}
	/**
	 * 待评价 商品订单
	 */
	public  String getSeachDaiPingJiaInfoList(String pagenums,String pagesize,String userid) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("userid", userid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Mydindan.action?getSeachDaiPingJiaInfoList=", params);
		return result;
	}
	/**
	 * 退货 商品订单
	 */
	@Deprecated
	public  String getSeachTuiHuoInfoList(String pagenums,String pagesize,String userid) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("userid", userid);
		// Marked @Deprecated, yet it still builds and sends the request the same way as the other
		// paged order lists.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Mydindan.action?getSeachTuiHuoInfoList=", params);
		return result;
	}
	/**
	 * 我的优惠卷
	 */
	public  String getMyYhjuan(String userid) {
		// 将参数存入Map集合中
		params.put("userid", userid);
		// getsearchMyYhjuanInfoList sends the same single key to the same action, so the two
		// methods produce identical requests for identical params.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/MyWallet.action?getsearchMyYhjuanInfoList=", params);
		return result;
	}
	/**
	 * 查看都有那些优惠卷
	 */
	public  String getsearchMyYhjuanInfoList(String userid) {
		// 将参数存入Map集合中
		params.put("userid", userid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/MyWallet.action?getsearchMyYhjuanInfoList=", params);
		return result;
	}
	/**
	 * 钱包数据
	 */
	public  String getqianbaoyue(String userid) {
		// 将参数存入Map集合中
		params.put("userid", userid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/MyWallet.action?getqianbaoyue=", params);
		return result;
	}
	/**
	 * 获取我的足迹
	 */
	public  String getMyzujiInfoSearchMySuccessOrderNew(String pagenums, String pagesize, String userid) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("userid", userid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/MyZuJi.action?getMyzujiInfoSearchMySuccessOrderNew=", params);
		return result;
	}
	/**
	 * 获取我的钱包
	 */
	public  String getMyWallet(String userid) {
		// 将参数存入Map集合中
		params.put("userid", userid);
		// This request is the same as getqianbaoyue's: same action and the same userid key.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/MyWallet.action?getqianbaoyue=", params);
		return result;
	}
	/**
	 * 我的订单
	 */
	public String Mydindan(String pagenums, String pagesize, String numberStr, String searchtype,String userid) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("numberStr", numberStr);
		params.put("searchtype", searchtype);
		params.put("userid", userid);
		// Uses the searchmyallorderNew action with searchtype. searchmyallorderNew uses ordertype
		// for the same position.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Mydindan.action?searchmyallorderNew=", params);
		return result;
	}
	/**
	 * 查看出行足迹
	 */
	public String getViewAllList( String lng, String lat) {
		// 将参数存入Map集合中
		params.put("lng", lng);
		params.put("lat", lat);
		// lng and lat are sent as the given strings. getSubjectListBySubjectid writes the same
		// keys, so the later call replaces the coordinates.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/Shopgoodstravelarea.action?getViewAllList=", params);
		return result;
	}
	/**
	 * 发送验证码
	 */
	public String getPhoneVerificationcode(String type,String phonenumber) {
		// 将参数存入Map集合中
		params.put("type", type);
		// The phonenumber argument is stored under phoneNumber. register, updatepassword,
		// forgetpassword, getCheckCode and passwordreset use that same key, so this replaces any
		// number they set.
		params.put("phoneNumber", phonenumber);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/TouristManage.action?getPhoneVerificationcode=", params);
		return result;
	}
	/**
	 * 保存第三方登录信息
	 */
	public String saveThirdUserInfo(String nc, String lysf, String lycs, String yktxurl,String openid,
			String zcly,String phone,String dlfs,String sbnumber,String jgid) {
		// 将参数存入Map集合中
		params.put("nc", nc);
		params.put("lysf", lysf);
		params.put("lycs", lycs);
		params.put("yktxurl", yktxurl);
		params.put("openid", openid);
		params.put("zcly", zcly);
		params.put("phone", phone);
		params.put("dlfs", dlfs);
  		params.put("sbnumber",sbnumber);
		params.put("jgid",jgid);
		// This is the same action as thirdlogin, which sends the first six of these keys.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/TouristManage.action?saveThirdUserInfo=", params);
		return result;
	}
	/**
	 * 判断该用户是否存在==openid
	 */
	public String isopenId(String openid) {
		// 将参数存入Map集合中
		params.put("openid", openid);
		// openid is also written by thirdlogin, saveThirdUserInfo and checkThirdsbnumber, and the
		// last writer's value is sent.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/TouristManage.action?isopenId=", params);
		return result;
	}
	/**
	 * 判断设备号是否存在
	 */
	public String checkThirdsbnumber(String openid,String zcly,String sbnumber,String jgid) {
		// 将参数存入Map集合中
		params.put("openid", openid);
		params.put("zcly", zcly);
  		params.put("sbnumber",sbnumber);
		params.put("jgid",jgid);
		// Sends four keys. zcly and openid match the names used by the third-party login calls.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/TouristManage.action?checkThirdsbnumber=", params);
		return result;
	}
	/**
	 * 获取地区信息
	 */
	public String getDictArea(String dictentryvalue) {
		// 将参数存入Map集合中
		params.put("dictentryvalue", dictentryvalue);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/activity/ActivityInfoManage.action?getDictArea=", params);
		return result;
	}
	/**
	 * 查询玩法列表
	 */
	public String getPlayAllList(String pagenums,String pagesize,String recommend) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("recommend", recommend);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/ShopPlayInfo.action?getPlayAllList=", params);
		return result;
	}
	/**
	 * 获取专题列表
	 */
	public String getSubjectList() {
		// Adds no keys, so the request carries exactly what earlier calls left in params. On a
		// freshly built instance the map is empty.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/activity/ActivityInfoManage.action?getSubjectList=", params);
		return result;
	}
	/**
	 * 获取所有活动列表
	 */
	public String getActivityAllList(String pagenums,String pagesize,String touristid,String xsaddress,String ssmz) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("touristid", touristid);
  		params.put("xsaddress",xsaddress);
		params.put("ssmz",ssmz);
		// touristid is written here and by collectActivity. It is separate from the toursitid key.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/activity/ActivityInfoManage.action?getActivityAllList=", params);
		return result;
	}

	/**
	 * 意见反馈
	 */
	public String minesetupyjfk(String tsnr, String phonetxt,String qqtext,String weixintxt) {
		// 将参数存入Map集合中
		params.put("tsnr", tsnr);
		params.put("phonetxt", phonetxt);
		params.put("qqtext",qqtext);
		params.put("weixintxt",weixintxt);
		// Only these four contact and text keys are added. Any account keys already in params go
		// along with them.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/MyWallet.action?minesetupyjfk=", params);
		return result;
	}
	/**
	 * 查询游客设置
	 */
	public String getShop_touristInfo(String userid) {
		// 将参数存入Map集合中
		params.put("userid",userid);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/MyWallet.action?getShop_touristInfo=", params);
		return result;
	}
	/**
	 * 判断是开关是否 更改推送
	 */
	public String dokaiguanisjsxxts(String userid, String sfjstsxx) {
		// 将参数存入Map集合中
		params.put("userid",userid);
		params.put("sfjstsxx",sfjstsxx);
		// sfjstsxx is sent as given. Nothing here limits it to a fixed set of values.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/MyWallet.action?dokaiguanisjsxxts=", params);
		return result;
	}
	/**
	 * 绑定手机号前获取验证码
	 */
	public String getCheckCode(String phoneNumber) {
		// 将参数存入Map集合中
		params.put("phoneNumber",phoneNumber);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/TouristManage.action?getCheckCode=", params);
		return result;
	}
	/**
	 * 绑定手机号码
	 */
	public String ReSetTouristPhone(String phone, String oldphone, String userid) {
		// 将参数存入Map集合中
		params.put("phone",phone);
		params.put("oldphone",oldphone);
  		params.put("userid",userid);
		// phone is a separate key from phoneNumber, so a phoneNumber left by getCheckCode is still
		// sent with this request.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/TouristManage.action?ReSetTouristPhone=", params);
		return result;
	}
	/**
	 * 修改玩家头像
	 */
	public String UpdateWJTX(String userid, String imgurl) {
		// 将参数存入Map集合中
		params.put("userid",userid);
		params.put("imgurl", imgurl);
		// imgurl is sent as a text value through httpGet. Unlike savePlayinfo and
		// updateAuthentication, no local file is attached.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/PlayBusAuthentication.action?UpdateWJTX=", params);
		return result;
	}
	/**
	 * 更新玩家资料
	 */
	public String updatewanjiaziliao(String userid,String nc,String sex,String jzd) {
		// 将参数存入Map集合中
		params.put("userid",userid);
		params.put("nc",nc);
		params.put("sex",sex);
		params.put("jzd",jzd);
		// nc is also written by thirdlogin and saveThirdUserInfo, and the last writer's value is
		// sent.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/PlayBusAuthentication.action?updatewanjiaziliao=", params);
		return result;
	}
	/**
	 * 获取赞助类目
	 */
	public String getSponsorInfo(String shopid, String pagenums,String pagesize) {
		// 将参数存入Map集合中
		params.put("shopid",shopid);
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/SponsorInfo.action?getSponsorInfo=", params);
		return result;
	}
	/**
	 * 获取赞助权限
	 */
	public String getSponsorInfozhuye(String shopid,String userid) {
		// 将参数存入Map集合中
		params.put("shopid",shopid);
		params.put("userid", userid);
		// shopid is shared with getSponsorInfo and seachddrz, so the latest call's value is sent.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/SponsorInfo.action?getSponsorInfozhuye=", params);
		return result;
	}
	/**
	 * 收藏活动
	 */
	public String collectActivity(String touristid,String sclx,String activityId,String activityName) {
		// 将参数存入Map集合中
  		params.put("touristid",touristid);
		params.put("sclx",sclx);
		params.put("activityId", activityId);
		params.put("activityName", activityName);
		// sclx and activityName are not written by any other method here.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/activity/ActivityInfoManage.action?collectActivity=", params);
		return result;
	}
	/**
	 * 专题详情接口
	 */
	public String getSubjectappById(String subjectId) {
		// 将参数存入Map集合中
		params.put("subjectId", subjectId);
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/activity/ActivityInfoManage.action?getSubjectappById=", params);
		return result;
	}

	/**
	 * 查询活动列表
	 */
	public String getSubjectListBySubjectid(String pagenums,String pagesize,String subjectId,String toursitid,String lng,String lat) {
		// 将参数存入Map集合中
		params.put("pagenums", pagenums);
		params.put("pagesize", pagesize);
		params.put("subjectId", subjectId);
  		params.put("toursitid",toursitid);
		params.put("lng",lng);
		params.put("lat",lat);
		// Builds the largest GET in the class after the third-party ones: six keys plus whatever
		// remains from earlier calls.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/activity/ActivityInfoManage.action?getSubjectListBySubjectid=", params);
		return result;
	}
	/**
	 * 密码修改
	 */
	public String passwordreset(String phoneNumber ,String password) {
		// 将参数存入Map集合中
  		params.put("phoneNumber",phoneNumber);
		params.put("password",password);
		// This is a different action from updatepassword, although both send phoneNumber and
		// password.
		String result = new OkHttpUtils().httpGet("http://api.example/zxxt-front/TouristManage.action?passwordreset=", params);
		return result;
	}
}
