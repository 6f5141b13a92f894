/*
 * Holds only string constants, grouped into page names, event ids, login providers and labels for
 * where an activity's details were opened. Nothing here sends them, so each reporting screen
 * passes the string to the Umeng SDK itself. Analytics sees only the string values: renaming a
 * field alone keeps what is reported, while editing a value makes that page, event or source
 * report under a new name.
 */
package com.elrezo.qianfan.pkg.apis;

/**
 * Names that the screens report to Umeng analytics: page names, event ids, login providers
 * and the sources from which an activity's details were opened.
 */
public class UmengAnalyticsApi {

	// pages
	public static final String ActivityA_CommentDetailsF = "ActivityA_CommentDetailsF";
	/**
	 * Each page value is its field name verbatim, so a search of reported page names finds the
	 * constant directly.
	 */
	public static final String ActivityA_ConsultDetailsF = "ActivityA_ConsultDetailsF";
	public static final String ActivityA_ContentDetailsF = "ActivityA_ContentDetailsF";
	public static final String BalanceA = "BalanceA";
	public static final String CollectActivityF = "CollectActivityF";
	public static final String CouponA_ExpiredF = "CouponA_ExpiredF";
	public static final String CouponA_NoUseF = "CouponA_NoUseF";
	public static final String CouponA_UsedF = "CouponA_UsedF";
	public static final String DingDanA_NoPayF = "DingDanA_NoPayF";
	public static final String DingDanA_NoUseF = "DingDanA_NoUseF";
	public static final String DingDanA_TuiKuanF = "DingDanA_TuiKuanF";
	public static final String DingDanA_UsedF = "DingDanA_UsedF";
	public static final String DingDanPinJiaA = "DingDanPinJiaA";
	public static final String GeneralInforA_AddressF = "GeneralInforA_AddressF";
	public static final String GeneralInforA_QianFanKeF = "GeneralInforA_QianFanKeF";
	public static final String GuanZhuPlaySupplierF = "GuanZhuPlaySupplierF";
	public static final String HistoryA = "HistoryA";
	public static final String IntegralA = "IntegralA";
	public static final String LimitedShopListA_EndedF = "LimitedShopListA_EndedF";
	public static final String LimitedShopListA_PanicBuyingF = "LimitedShopListA_PanicBuyingF";
	public static final String LimitedShopListA_WillStartF = "LimitedShopListA_WillStartF";
	public static final String LoginA_PhoneLoginF = "LoginA_PhoneLoginF";
	public static final String LoginA_ZhangHaoLoginF = "LoginA_ZhangHaoLoginF";
	public static final String LoginF = "LoginF";
	public static final String MyMsgA_MessageInfoF = "MyMsgA_MessageInfoF";
	public static final String PaySuccessA = "PaySuccessA";
	public static final String PlaySupplierHotsA = "PlaySupplierHotsA";
	public static final String QianFanDouA = "QianFanDouA";
	public static final String ReserveA = "ReserveA";
	public static final String ScanA = "ScanA";
	public static final String SearchA = "SearchA";
	public static final String SearchResultA = "SearchResultA";
	public static final String ServiceQustionClassA = "ServiceQustionClassA";
	public static final String SettingA = "SettingA";
	public static final String TabMainA_HotF = "TabMainA_HotF";
	public static final String TabMainA_SearchF = "TabMainA_SearchF";
	public static final String TabMainA_ServiceF = "TabMainA_ServiceF";
	public static final String WaitPayA = "WaitPayA";

	// events
	public static final String UMEVENT_ARId = "ARId";
	/**
	 * Each event id is its field name without the UMEVENT_ prefix. UMEVENT_limited and
	 * UMEVENT_login are lower-case words, while the others end in Id.
	 */
	public static final String UMEVENT_ActivityDetailsId = "ActivityDetailsId";
	public static final String UMEVENT_ActivitySearchId = "ActivitySearchId";
	public static final String UMEVENT_AdvId = "AdvId";
	public static final String UMEVENT_CaiNiXiHuanId = "CaiNiXiHuanId";
	public static final String UMEVENT_EnterActivityDetailsId = "EnterActivityDetailsId";
	public static final String UMEVENT_ErWeiMaId = "ErWeiMaId";
	public static final String UMEVENT_PaySuccessId = "PaySuccessId";
	public static final String UMEVENT_ReserveId = "ReserveId";
	public static final String UMEVENT_WaitPayId = "WaitPayId";
	/**
	 * btnReserveId and btnWaitPayId are separate ids from ReserveId and WaitPayId, so these four
	 * events are counted apart.
	 */
	public static final String UMEVENT_btnReserveId = "btnReserveId";
	public static final String UMEVENT_btnWaitPayId = "btnWaitPayId";
	public static final String UMEVENT_limited = "limited";
	public static final String UMEVENT_login = "login";

	// login providers (MobclickAgent.onProfileSignIn)
	public static final String QQ = "QQ";
	/**
	 * Provider values equal their field names, five in all, and are the strings reported for each
	 * kind of sign-in.
	 */
	public static final String WeiXin = "WeiXin";
	public static final String Sina_WeiBo = "Sina_WeiBo";
	public static final String Ordinary_Account = "Ordinary_Account";
	public static final String Phone_Account = "Phone_Account";

	// where the activity details were opened from
	public static final String jingXuan_Activitylist = "精选活动列表";
	/**
	 * Unlike the other groups, these values are Chinese labels rather than field names. In order
	 * they mean featured activity list, featured tag, featured ad, search tag, search, activity
	 * details, my info, flash sale, theme, favourites, play-supplier activity list, browsing
	 * history, order details, QR code scan, splash ad, push and coupon.
	 */
	public static final String jingXuan_BiaoQian = "精选标签";
	public static final String jingXuan_guanggao = "精选广告";
	public static final String search_biaoqian = "搜索标签";
	public static final String souSuo = "搜索";
	public static final String huoDongDetails_look = "活动详情";
	public static final String myInfo_look = "我的信息";
	public static final String limieted = "限时抢购";
	public static final String ZhuTi = "主题";
	public static final String shouCang = "收藏";
	public static final String playSupplierActivityList = "玩商活动列表";
	public static final String liuLanJiLu = "浏览记录";
	public static final String dingDangDetail = "订单详情";
	public static final String erWeiMaSaomiao = "二维码扫描";
	public static final String kaiPingAd = "开屏广告";
	public static final String tuiSong = "推送";
	public static final String conpou = "优惠券";
}
