/*
 * Collects the server endpoint URLs the app requests as String constants, grouped by feature:
 * login and registration, wallet and orders, favourites, authentication, and activity publishing
 * and replies. Each value is HOST followed by an action path and a query string that names one
 * operation. Nearly all of them end in '=', so any text a caller concatenates after one becomes
 * that parameter's value. Nothing here performs a request; the constants only fix the addresses.
 * Some names share one URL: thirdlogin and saveThirdUserInfo are identical, as are MyWallet and
 * getqianbaoyue.
 */
package com.elrezo.qianfan.pkg.apis;

/**
 * Interface fields are implicitly public static final, so callers refer to them as
 * AppMeServers.login and similar without an instance. It declares no methods, so implementing it
 * only brings the names into scope.
 */
public interface AppMeServers {

    /**
     * Base address that every endpoint below builds on, so switching server or path prefix needs
     * only this value changed. HOST and each concatenation are compile-time constant expressions,
     * so the Java compiler inlines the finished strings into the classes that use them. After HOST
     * changes, those classes must be recompiled as well, not only this interface, or they keep the
     * old address.
     */
    String HOST = "http://api.service.example/zxxt-front";

    /**
     * 根据sbnumber查询用户信息
     */
    String checkThirdsbnumber = HOST + "/TouristManage.action?checkThirdsbnumber=";
    /**
     * 我的钱包首页信息
     */
    String getShopBasicInfo = HOST + "/MyWallet.action?getShopBasicInfo=";
    /**
     * 游玩我分享的活动
     */
    String getMyHDSclist = HOST + "/MySc.action?getMyHDSclist=";
    /**
     * 我的收藏
     */
    String getMySclist = HOST + "/MySc.action?getMySclist=";
    /**
     * 我的论坛--帖子
     */
    String getMySaidanapplist = HOST + "/MySaiDan.action?getMySaidanapplist=";
    /**
     * 获取商品数量
     */
    String getShop_touristInfo = HOST + "/MyWallet.action?getShop_touristInfo=";

    /**
     * 启动检查更新
     */
    String minesetuplxwm = HOST + "/MyWallet.action?minesetuplxwm=";

    /**
     * 游客查询优惠卷功能
     */

    String getsearchMyYhjuanInfoList = HOST + "/MyWallet.action?getsearchMyYhjuanInfoList=";

    /**
     * 意见反馈
     */
    String minesetupyjfk = HOST + "/MyWallet.action?minesetupyjfk=";
    /**
     * 查询订单信息
     */
    String getShop_orderInfo = HOST + "/Mydindan.action?getShop_orderInfo=";


    /**
     * 微信——获取个人信息
     */
    String thirdlogin = HOST + "/TouristManage.action?saveThirdUserInfo="; //该接口还有一个作用，就是保存第三方登陆的信息
    /**
     * 保存第三方登陆的信息
     */
    String saveThirdUserInfo = HOST + "/TouristManage.action?saveThirdUserInfo=";
    /**
     * 获取微信id是不是为空
     */
    String isopenId = HOST + "/TouristManage.action?isopenId=";

    /**
     * 我的红包
     */
    String getMyYhjuan = HOST + "/MyWallet.action?getMyYhjuan=";

    /**
     * 申请提现
     */
    String dokaiguanisjsxxts = HOST + "/MyWallet.action?dokaiguanisjsxxts=";

    /**
     * 获取钱包余额
     */
    String getqianbaoyue = HOST + "/MyWallet.action?getqianbaoyue=";

    /**
     * 开通提现设置信息
     */

    String UpdateWJTX = HOST + "/PlayBusAuthentication.action?UpdateWJTX=";

    /**
     * 我的收货
     */
    String doqrsh_xzx = HOST + "/Mydindan.action?doqrsh_xzx=";

    //游客登录
    String login = HOST + "/TouristManage.action?login=";

    //游客注册
    String register = HOST + "/TouristManage.action?register=";

    //游客重新设置Tpye为2
    String ReSetTouristyhlxto2 = HOST + "/TouristManage.action?ReSetTouristyhlxto2=";

    //游客重新设置信息
    String ReSetTouristPhone = HOST + "/TouristManage.action?ReSetTouristPhone=";

    //获取验证码
    String getCheckCode = HOST + "/TouristManage.action?getCheckCode=";

    //获取验证码
    String getCheckCode2 = HOST + "/TouristManage.action?getCheckCode2=";

    //获取手机验证码-修改密码
    String getCheckCodewjmm = HOST + "/TouristManage.action?getCheckCodewjmm=";

    //密码修改
    String passwordreset = HOST + "/TouristManage.action?passwordreset=";

    //提交审核
    String updateAuthentication = HOST + "/PlayBusAuthentication.action?updateAuthentication=";

    //审核状态查询
    String seachAuthentication = HOST + "/PlayBusAuthentication.action?seachAuthentication=";

    // 判断是否会多次提交定点认证
    String seachddrz = HOST + "/PlayBusAuthentication.action?seachddrz=";

    //审核状态更新
    String updateshzt = HOST + "/PlayBusAuthentication.action?updateshzt=";

    //完善个人资料
    String updatewanjiaziliao = HOST + "/PlayBusAuthentication.action?updatewanjiaziliao=";

    //删除相关商品信息
    String deleteshoptouristgrsc = HOST + "/FaXian.action?deleteshoptouristgrsc=";

    //根据区域id和商家id查询列表
    String getViewAllList = HOST + "/Shopgoodstravelarea.action?getViewAllList=";

    //发布第二步--活动名称查询
    String getDictArea = HOST + "/activity/ActivityInfoManage.action?getDictArea=";

    //玩乐模块获取所有信息
    String getPlayAllList = HOST + "/ShopPlayInfo.action?getPlayAllList=";

    //删除玩乐
    String deletePlayById = HOST + "/ShopPlayInfo.action?deletePlayById=";

    //我发布的玩乐
    String getmyPlayAllList = HOST + "/ShopPlayInfo.action?getmyPlayAllList=";

    //发布--玩乐
    String savePlayinfo = HOST + "/ShopPlayInfo.action?savePlayinfo=";

    //发布活动

    String getActivityAllList = HOST + "/activity/ActivityInfoManage.action?getActivityAllList=";

    //收藏活动
    String collectActivity = HOST + "/activity/ActivityInfoManage.action?collectActivity=";

    //取消收藏活动
    String cancelCollentionActivity = HOST + "/activity/ActivityInfoManage.action?cancelCollentionActivity=";

    //发现首页九宫格内资讯显示---我的资讯
    String searchMyzixunByuserid = HOST + "/Myxiaoxi.action?searchMyzixunByuserid=";

    //根据userid查询点赞信息
    String getMyshoudozanInfo = HOST + "/Myxiaoxi.action?getMyshoudozanInfo=";

    //活动信息
    //查询活动节信息
    String getSubjectList = HOST + "/activity/ActivityInfoManage.action?getSubjectList="; //查询活动节
    /**
     * Sibling of getSubjectList on the same ActivityInfoManage path; only the query name differs,
     * so the server tells the two apart by which parameter is present, and the value appended
     * after '=' fills that parameter.
     */
    String getSubjectListBySubjectid = HOST + "/activity/ActivityInfoManage.action?getSubjectListBySubjectid="; //查询活动节下面的资讯

    // 查询 活动节明细
    String getSubjectappById = HOST + "/activity/ActivityInfoManage.action?getSubjectappById=";

    // 获取验证码是否去请求
    String getPhoneVerificationcode = HOST + "/TouristManage.action?getPhoneVerificationcode=";

    // 获取钱包是否有余额
    String MyWallet = HOST + "/MyWallet.action?getqianbaoyue=";

    //  幸运大转盘--积分兑换活动--我的赞助
    String getSponsorInfo = HOST + "/SponsorInfo.action?getSponsorInfo=";

    // 根据jsonarray查询信息
    String getJfstoreList = HOST + "/Shopjfdhhd.action?getJfstoreList=";

    // 阶购列表的信息
    String getJfstoreinfo = HOST + "/Shopjfdhhd.action?getJfstoreinfo=";

    // 兑换记录
    String getJfhdlistcount = HOST + "/Shopjfdhhd.action?getJfhdlistcount=";

    //  幸运大转盘--积分兑换活动--发起人主页
    String getSponsorInfozhuye = HOST + "/SponsorInfo.action?getSponsorInfozhuye=";

    // 我的钱包——查询签到天数
    String getShop_touristQiandao = HOST + "/Myqiandao.action?getShop_touristQiandao=";

    // 商家查询各状态的总数
    String getSeachDaifukuaniInfoList = HOST + "/Mydindan.action?getSeachDaifukuaniInfoList=";
    /**
     * These four share one Mydindan.action path and the comment above; each selects a different
     * query by its parameter name alone, so a mix-up between them still reaches a valid action and
     * fails only in the data returned.
     */
    String getSeachDaiShouHuoInfoList = HOST + "/Mydindan.action?getSeachDaiShouHuoInfoList=";
    String getSeachDaiPingJiaInfoList = HOST + "/Mydindan.action?getSeachDaiPingJiaInfoList=";
    String getSeachTuiHuoInfoList = HOST + "/Mydindan.action?getSeachTuiHuoInfoList=";

    // 我的钱包——点击取消已付款的订单
    String quxiaoyifukuandindan = HOST + "/Mydindan.action?quxiaoyifukuandindan=";


    // 我的钱包——点击取消未付款的订单
    String quxiaoweifukuandindan = HOST + "/Mydindan.action?quxiaoweifukuandindan=";

    //所有订单-全部订单：
    String searchmyallorderNew = HOST + "/Mydindan.action?searchmyallorderNew=";


    //我的行程订单
    String getMyzujiInfoSearchMySuccessOrderNew = HOST + "/MyZuJi.action?getMyzujiInfoSearchMySuccessOrderNew=";

    //收到的点赞(列表)
    String showActivityList = HOST + "/activity/ActivityManage.action?showActivityList=";

    //收到的点赞(列表+明细)
    String showActivityType = HOST + "/activity/ActivityManage.action?showActivityType=";

    //收到的点赞(明细)
    String showActivityDeatil = HOST + "/activity/ActivityManage.action?showActivityDeatil=";

    //活动地图
    String showActivityPlayByMap = HOST + "/activity/ActivityManage.action?showActivityPlayByMap=";

    //查询共享子活动
    String showSunActivityList = HOST + "/activity/ActivityManage.action?showSunActivityList=";

    //发布活动(保存概述、日程、流程、亮点信息)
    String saveActivityCon = HOST + "/activity/ActivityManage.action?saveActivityCon=";

    //发布(修改草稿)
    String modifyActivityCaogao = HOST + "/activity/ActivityManage.action?modifyActivityCaogao=";

    //删除(修改草稿)
    String deleteActivityCaogao = HOST + "/activity/ActivityManage.action?deleteActivityCaogao=";

    //活动启用 关闭
    String updateActivityStatus = HOST + "/activity/ActivityManage.action?updateActivityStatus=";

    //保存(回复或评论)
    String saveActivityPlaceInfo = HOST + "/activity/ActivityPlace.action?saveActivityPlaceInfo=";

    /**
     * 点击获取信息(列表)
     */
    String activityPlaceList = HOST + "/activity/ActivityPlace.action?activityPlaceList=";

    /**
     * 获取信息(列表+明细)
     */
    String showSunActivityReplyList = HOST + "/activity/ActivityManage.action?showSunActivityReplyList=";

    /**
     * 查询发布活动信息列表
     */
    String countActivityList = HOST + "/activity/ActivityManage.action?countActivityList=";

    /**
     * 活动分享
     */
    String consultList = HOST + "/activity/ActivityManage.action?consultList=";
    /**
     * Unlike its neighbours this one ends in '=&', leaving the countConsultList parameter empty,
     * so anything appended starts a new parameter; text appended here has to be name=value pairs
     * rather than a bare value.
     */
    String countConsultList = HOST + "/activity/ActivityManage.action?countConsultList=&";
    /**
     * replyList and countReplyList form the same list-and-count pair as consultList and
     * countConsultList, on the same ActivityManage path.
     */
    String replyList = HOST + "/activity/ActivityManage.action?replyList=";
    /**
     * Ends in a plain '=', so unlike countConsultList an appended value fills this parameter
     * directly.
     */
    String countReplyList = HOST + "/activity/ActivityManage.action?countReplyList=";

    /**
     * 子活动列表
     */
    String countSunActivityReplyList = HOST + "/activity/ActivityManage.action?countSunActivityReplyList=";

    //套餐列表
    String shopSetmealList = HOST + "/activity/ShopSetmeal.action?shopSetmealList=";

    //评价活动
    String tijiadp = HOST+"/Comments.action?tijiadp=";

}
