/*
 * Wraps each backend endpoint the app calls in one static method: it builds an OkHttpUtils request
 * from a URL plus named parameters, runs it with a StringCallBack, and turns the reply text into a
 * model object for the caller's INetCallback. Most URLs are URL_SERVER plus an action path, and
 * every method starts from a new OkHttpUtils, so parameters never carry over from one request to
 * the next. Replies that are null, empty or exactly {} are filtered out before Gson parses them;
 * some methods report those replies, or failed requests, through doError, while others simply make
 * no callback. Several requests read the user id from the shared UserInfo holder, so setUserInfo
 * has to run before them or they send its starting value. Overloads with fewer arguments fill in
 * fixed page sizes or empty strings and then call the full version.
 */
package com.elrezo.qianfan.pkg.utils;

import com.elrezo.qianfan.pkg.inters.StringCallBack;
import com.elrezo.qianfan.pkg.model.ActivityList;
import com.elrezo.qianfan.pkg.model.Canjia;
import com.elrezo.qianfan.pkg.model.CollectRes;
import com.elrezo.qianfan.pkg.model.Consultations;
import com.elrezo.qianfan.pkg.model.GeneralRes;
import com.elrezo.qianfan.pkg.model.OrderRes;
import com.elrezo.qianfan.pkg.model.OrderUpdatedRes;
import com.elrezo.qianfan.pkg.model.OredeReconfirmRes;
import com.elrezo.qianfan.pkg.model.Pingluns;
import com.elrezo.qianfan.pkg.model.Places;
import com.elrezo.qianfan.pkg.model.Shopbasicinfos;
import com.elrezo.qianfan.pkg.model.Shopbqs;
import com.elrezo.qianfan.pkg.model.Shophds;
import com.elrezo.qianfan.pkg.model.Sponsorplalls;
import com.elrezo.qianfan.pkg.model.WanfaDetail;
import com.elrezo.qianfan.pkg.model.ZanRes;
import com.elrezo.qianfan.pkg.model.activity.ActivityDetail;
import com.elrezo.qianfan.pkg.model.canjia.ActivityCostPrices;
import com.elrezo.qianfan.pkg.model.canjia.ActivityDate;
import com.elrezo.qianfan.pkg.model.canjia.ActivityDkqList;
import com.elrezo.qianfan.pkg.model.canjia.ActivityJf;
import com.elrezo.qianfan.pkg.model.canjia.ActivityKcsl;
import com.elrezo.qianfan.pkg.model.canjia.ActivityPlayTimes;
import com.elrezo.qianfan.pkg.model.canjia.OrderDetail;
import com.elrezo.qianfan.pkg.model.wanfa.EditPlay;
import com.elrezo.qianfan.pkg.model.wanfa.MyPlayList;
import com.elrezo.qianfan.pkg.model.wanfa.PlaysList;
import com.elrezo.qianfan.pkg.model.wanfa.WanfaFabu;
import com.elrezo.qianfan.pkg.model.wanshang.ActivityTypes;
import com.elrezo.qianfan.pkg.model.wanshang.FabuRes;
import com.elrezo.qianfan.pkg.model.wanshang.TokenRes;
import com.elrezo.qianfan.pkg.model.wanshang.UploadedActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Every member is static, so callers never create an instance; the only state that outlives a call
 * lives in the nested UserInfo holder.
 */
public class NetUtil {

    /**
     * Base prefix for most endpoint URLs here; getActivityList, getActivitySortList and
     * getHuodongDetail write the same prefix out in full literals, so changing the host means
     * editing those literals as well as this constant.
     */
    public static final String URL_SERVER = "http://api.example/zxxt-front/";

    private static final Object SearchTag = new Object();

    /**
     * Process-wide holder that requests read while they are being built, so a request sends
     * whatever value toursitid or name has at the moment its method runs, not when its reply
     * arrives.
     */
    static class UserInfo {
        /**
         * Written by setUserInfo and starts empty; it is sent under several different keys, such
         * as toursitid, touristid, userid and createuserid, depending on which endpoint the method
         * calls.
         */
        static String toursitid = "";
        /**
         * Sent as the name parameter by getWanfaFabu; setUserInfo does not write it.
         */
        static String name = "";
    }

    /**
     * 请求网络 获取标签数据
     * @param callback 返回对象
     */
    public static void getSearchWithBiaoqian(final INetCallback<Shopbqs> callback) {
        // This method builds the request with the OkHttpUtils constructor instead of GetResp; both
        // give a new builder for the URL, and no parameters are added beyond the query already in
        // the URL.
        final String url = URL_SERVER + "FaXian.action?getshopbqList=";
        new OkHttpUtils(url).execute(new StringCallBack() {
            @Override
            public void onError(String e) {
            }

            @Override
            public void onResponse(String content) {
                // Two guards run before parsing: the body must be non-null and non-empty, and it
                // must not be exactly the two characters {}. A body such as { } with a space
                // inside is not filtered and goes on to Gson.
                if (content != null && !content.isEmpty()) {
                    if (!content.equals("{}")) {
                        // The raw body is logged through DebugUtils.E under the tag netuils before
                        // any parsing, so even replies that later fail to parse show up in the
                        // log.
                        DebugUtils.E("netuils", content);
                        Shopbqs res = null;
                        // The TextUtils.isNull check gates both parsing and the callback; when it
                        // reports true, the caller receives no callback at all.
                        if (!TextUtils.isNull(content)) {
                            // If fromJson throws IllegalStateException, the stack trace is printed
                            // and res stays null, so the callback below still runs, with null.
                            // Callers of this method must therefore null-check the Shopbqs they
                            // receive.
                            try {
                                res = new Gson().fromJson(content, Shopbqs.class);
                            } catch (IllegalStateException ill) {
                                ill.printStackTrace();
                            }
                            if (callback != null)
                                callback.onSuccess(res);
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求网络 获取分类数据
     * @param callback 返回对象
     */
    public static void getSearchWithFenlei(final INetCallback<Shophds> callback) {
        // No parameters are added; the endpoint and its query come entirely from the URL string,
        // and the reply is parsed into Shophds.
        final String url = URL_SERVER + "FaXian.action?getshophdflList=";
        new OkHttpUtils(url)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                // Any exception thrown by fromJson leaves onResponse here, so in
                                // that case the callback is not called.
                                Shophds res = new Gson().fromJson(content, Shophds.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }

    /**
     * 请求网络 获取推荐数据
     * @param callback 返回对象
     */
    public static void getSearchWithTuijian(final INetCallback<Shopbasicinfos> callback) {
        // The toursitid value is fixed inside the URL string itself and is not taken from
        // UserInfo, so setUserInfo has no effect on this request.
        final String url = URL_SERVER + "FaXian.action?getshopbasicinfo=&toursitid=**";
        new OkHttpUtils(url)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                Shopbasicinfos res = new Gson().fromJson(content, Shopbasicinfos.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }

    /**
     * 请求网络数据 按名字查询
     * @param ssmz 活动名
     * @param pagenum 当前页
     * @param callback  返回数据
     */
    public static void getActivityList(String ssmz, int pagenum, final INetCallback<ActivityList> callback) {
        // Calls the full overload with a page size of 5. ssmz must not be null, because the full
        // overload calls trim on it.
        getActivityList(ssmz, pagenum, 5, callback);
    }

    /**
     * 请求网络数据 按名字查询
     * @param ssmz 活动名
     * @param pagenum 当前页
     * @param callback  返回数据
     */
    public static void getActivityList(String ssmz, int pagenum, int pageSize, final INetCallback<ActivityList> callback) {
        // pagenum and pageSize are ints and are turned into text with String.valueOf; for example,
        // page 2 with a size of 5 sends pagenums=2 and pagesize=5.
        final String url = "http://api.example/zxxt-front/FaXian.action?gethdbqserch=";
        // sslyqd is sent as an empty string on every call of this method.
        final String sslyqd = "";
        // ssmz.trim() runs while the request is being built, so a null name throws
        // NullPointerException before anything is sent. Surrounding spaces are removed first, so "
        // park " is sent as "park".
        new OkHttpUtils(url)
                .addParams("ssmz", ssmz.trim())
                .addParams("sslyqd", sslyqd)
                .addParams("pagenums", String.valueOf(pagenum))
                .addParams("pagesize", String.valueOf(pageSize))
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                ActivityList res = new Gson().fromJson(content, ActivityList.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });

    }

    /**
     * 按 字母,推荐 排序 申请网络 返回对象
     * @param pagenums 当前页 0 开始
     * @param callback 返回数据
     */
    public static void getActivitySortList(String sortType, String bqmc, int id, String pagenums, final INetCallback<ActivityList> callback) {
        // Shortest overload: it sends empty longitude and latitude and a page size of "5", then
        // calls the eight-argument version.
        getActivitySortList(sortType, bqmc, id, "", "", pagenums, "5", callback);
    }

    /**
     * 按 字母,推荐 排序 申请网络 返回对象
     * @param pagenums 当前页 0 开始
     * @param pagesize 一页数量
     * @param callback 返回数据
     */
    public static void getActivitySortList(String sortType, String bqmc, int id, String pagenums, String pagesize, final INetCallback<ActivityList> callback) {
        // Same as the shorter overload except that the caller chooses the page size; longitude and
        // latitude are still sent empty.
        getActivitySortList(sortType, bqmc, id, "", "", pagenums, pagesize, callback);
    }

    /**
     * 按 字母,推荐 排序 申请网络 返回对象
     * @param pagenums 当前页 0 开始
     * @param pagesize 一页数量
     * @param callback 返回数据
     */
    public static void getActivitySortList(String sortType, String bqmc, int id, String longitude, String latitude, String pagenums, String pagesize, final INetCallback<ActivityList> callback) {
        // This default endpoint is kept for any sortType other than the three literals tested
        // below. A null sortType also ends up here without an exception, because each test calls
        // equals on the literal and not on sortType.
        String url = "http://api.example/zxxt-front/FaXianbzm.action?gethuopaixu=?";
        // Example: sortType "fenlei" fails the first two tests and selects the FaXianhdfl
        // endpoint; "biaoqian" selects FaXian; an unknown value such as "abc" keeps FaXianbzm.
        if ("fujin".equals(sortType)) {
            url = "http://api.example/zxxt-front/FaXianfj.action?gethuopaixu=?";
        } else if ("biaoqian".equals(sortType)) {
            url = "http://api.example/zxxt-front/FaXian.action?gethuopaixu=?";
        } else if ("fenlei".equals(sortType)) {
            url = "http://api.example/zxxt-front/FaXianhdfl.action?gethuopaixu=?";
        }
        // sslyqd is sent as an empty string whichever endpoint sortType chose.
        final String sslyqd = "";
        // All seven parameters are sent for every sortType, so callers that have no coordinates
        // still send empty longitude and latitude. id is an int and is converted with
        // String.valueOf, while the page values arrive already as strings.
        new OkHttpUtils(url).addParams("bqmc", bqmc).addParams("id", String.valueOf(id)).addParams("longitude", longitude).addParams("latitude", latitude).addParams("sslyqd", sslyqd).addParams("pagenums", pagenums).addParams("pagesize", pagesize)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                ActivityList res = new Gson().fromJson(content, ActivityList.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });

    }


    /**
     * 获取活动详情申请方法
     * @param callBack 返回对象
     * @param activityid  活动id
     */
    public static void getHuodongDetail(String activityid, final INetCallback<ActivityDetail> callBack) {
        // Besides activityId, this request sends touristid, llmc, mac and ip as empty strings and
        // sslyqd as "1"; touristid is not read from UserInfo here.
        final String url = "http://api.example/zxxt-front/activity/ActivityInfoManage.action?getActivityappById=";
        final String sjtid = "";
        String sslyqd = "1";
        String llmc = "";
        String mac = "";
        String ip = "";
        new OkHttpUtils(url).addParams("activityId", activityid)
                .addParams("touristid", sjtid)
                .addParams("sslyqd", sslyqd)
                .addParams("llmc", llmc)
                .addParams("mac", mac)
                .addParams("ip", ip)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                        // A failed request reaches the caller's onError through doError, with the
                        // message string unchanged.
                        doError(callBack, e);
                    }

                    @Override
                    public void onResponse(String s) {
                        // Null, empty or {} bodies produce no callback of either kind, so a caller
                        // that waits for success or error gets neither for such replies.
                        if (s != null && !s.isEmpty())
                            if (!s.equals("{}")) {
                                ActivityDetail detail = new Gson().fromJson(s, ActivityDetail.class);
                                if (callBack != null)
                                    callBack.onSuccess(detail);
                            }
                    }
                });
    }

    /**
     * 获取 评论列表 返回对象
     * @param pagenums 页码
     * @param tableid 活动id
     * @param hdlx 活动类型标识
     * @param tablename 空档位
     * @param callback 返回数据
     */
    public static void getPinlunList(String pagenums, String tableid, String hdlx, String tablename, final INetCallback<Pingluns> callback) {
        // Calls the full overload with a page size of "5". In the full overload pagesize is the
        // second argument, before tableid, so positional calls must follow that order.
        getPinlunList(pagenums, "5", tableid, hdlx, tablename, callback);
    }

    /**
     * 获取 评论列表 返回对象
     * @param pagenums 页码
     * @param pagesize 一页几条
     * @param tableid 活动id
     * @param hdlx 活动类型标识
     * @param tablename 空档位
     * @param callback 返回数据
     */
    public static void getPinlunList(String pagenums, String pagesize, String tableid, String hdlx, String tablename, final INetCallback<Pingluns> callback) {
        // Sends the five values unchanged and parses the reply into Pingluns; failed requests are
        // forwarded through doError, while empty replies produce no callback.
        final String url = URL_SERVER + "Comments.action?getAllTouristDpappByTid=";
        GetResp(url)
                .addParams("pagenums", pagenums)
                .addParams("pagesize", pagesize)
                .addParams("tableid", tableid)
                .addParams("hdlx", hdlx)
                .addParams("tablename", tablename)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                        doError(callback, e);
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                Pingluns res = new Gson().fromJson(content, Pingluns.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }

    /**
     * 获取 参加页
     * @param activityid 活动id
     * @param callback 返回对象
     */
    public static void getCanjiaList(String activityid, final INetCallback<Canjia> callback) {
        // userid is sent as an empty string and is not read from UserInfo; the keys here are
        // activityId and userid.
        final String url = URL_SERVER + "order/OrderManage.action?getOrderPageinitInfo=";
        final String sjtid = "";
        GetResp(url)
                .addParams("activityId", activityid)
                .addParams("userid", sjtid)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                Canjia res = new Gson().fromJson(content, Canjia.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }

    /**
     * 获取 参加页活动时间列表
     * @param activityid 活动id
     * @param callback 返回对象
     */
    public static void getCanjiaDates(String activityid, String ydjzsjlx, String ydjzsj, final INetCallback<List<ActivityDate>> callback) {
        // The key here is lowercase activityid, while getCanjiaList and getCanjiaTimes send
        // activityId. Each server action reads its own spelling, so these keys must be kept
        // exactly as they are.
        final String url = URL_SERVER + "order/OrderManage.action?getAppActivityDates=";
        GetResp(url)
                .addParams("activityid", activityid)
                .addParams("ydjzsjlx", ydjzsjlx)
                .addParams("ydjzsj", ydjzsj)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                        // A failed request is forwarded to the caller's onError, unlike the
                        // neighbouring order-page methods that ignore failures.
                        doError(callback, e);
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                // The anonymous TypeToken subclass keeps the generic element type
                                // at runtime, which lets Gson build a List of ActivityDate from a
                                // JSON array. Passing List.class instead would lose the element
                                // type, and the elements would not be ActivityDate objects.
                                List<ActivityDate> activityDates = new Gson().fromJson(content, new TypeToken<List<ActivityDate>>() {
                                }.getType());
                                if (callback != null)
                                    callback.onSuccess(activityDates);
                            }
                        }
                    }
                });
    }

    /**
     * 获取 参加页活动  活动门店 活动时间列表
     * @param activityid 活动id
     * @param shopid 活动门店
     * @param hdrq 活动日期
     * @param callback 返回对象
     */
    public static void getCanjiaTimes(String activityid, String shopid, String hdrq, final INetCallback<ActivityPlayTimes> callback) {
        // The arguments go out in signature order under activityId, shopId and hdrq, and the reply
        // is parsed into ActivityPlayTimes.
        final String url = URL_SERVER + "order/OrderManage.action?getHdsjByHdrqAndSipAndAid=";
        GetResp(url)
                .addParams("activityId", activityid)
                .addParams("shopId", shopid)
                .addParams("hdrq", hdrq)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                ActivityPlayTimes activity = new Gson().fromJson(content, ActivityPlayTimes.class);
                                if (callback != null)
                                    callback.onSuccess(activity);
                            }
                        }
                    }
                });
    }


    /**
     * 获取 参加页活动  出行类型 获取价格
     * @param activityid 活动id
     * @param cclxid 出行类型id
     * @param shopid 门店
     * @param callback 返回对象
     */
    public static void getCanjiaPrice(String activityid, String shopid, String cclxid, final INetCallback<ActivityCostPrices> callback) {
        // Arguments map by position: the second goes out as shopId and the third as cclxId.
        // Callers must follow the signature order here.
        final String url = URL_SERVER + "order/OrderManage.action?getActivityCostByCidAndAidAndSid=";
        GetResp(url)
                .addParams("activityId", activityid)
                .addParams("shopId", shopid)
                .addParams("cclxId", cclxid)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                ActivityCostPrices activity = new Gson().fromJson(content, ActivityCostPrices.class);
                                if (callback != null)
                                    callback.onSuccess(activity);
                            }
                        }
                    }
                });
    }


    /**
     * 获取 产品库存数量申请
     * @param slxzfs 时令选择提交方式
     * @param hdcpid 活动产品id
     * @param activityid 活动id
     * @param cclxId 出行类型id
     * @param zydsl 占用单数量
     * @param hdrq 活动日期
     * @param hdkssj 活动开始时间
     * @param hdjssj 活动结束时间
     * @param sfmf 是否免费
     * @param callBack 返回对象
     */
    public static void getCanjiaKcsl(String slxzfs, String hdcpid, String activityid, String cclxId, String zydsl, String hdrq, String hdkssj, String hdjssj, String sfmf, final INetCallback<ActivityKcsl> callBack) {
        // The nine String arguments map one-to-one, in order, onto the parameters below. Because
        // they are all Strings, the compiler cannot catch a value passed in the wrong slot, so
        // calls should be checked against this order.
        final String url = URL_SERVER + "order/OrderManage.action?getOrderCpkcs=";
        GetResp(url)
                .addParams("slxzfs", slxzfs)
                .addParams("hdcpid", hdcpid)
                .addParams("activityid", activityid)
                .addParams("cclxId", cclxId)
                .addParams("zydsl", zydsl)
                .addParams("hdrq", hdrq)
                .addParams("hdkssj", hdkssj)
                .addParams("hdjssj", hdjssj)
                .addParams("sfmf", sfmf)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                ActivityKcsl activity = new Gson().fromJson(content, ActivityKcsl.class);
                                if (callBack != null)
                                    callBack.onSuccess(activity);
                            }
                        }
                    }
                });
    }

    /**
     * 用户优惠券
     * @param price 合计价格
     * @param callBack 返回
     */
    public static void getCanjiaZhoumojuan(String price, final INetCallback<ActivityDkqList> callBack) {
        // Short form: it sends empty strings for activeyid, shopId and subjectid and fills only
        // price before calling the full version.
        getCanjiaZhoumojuan("", "", price, "", callBack);
    }

    /**
     * 用户优惠券
     * @param activityid 活动id
     * @param shopId 门店
     * @param price 价格
     * @param subjectId 主题id
     * @param callBack 返回对象
     */
    public static void getCanjiaZhoumojuan(String activityid, String shopId, String price, String subjectId, final INetCallback<ActivityDkqList> callBack) {
        // The activity id goes out under the key activeyid and the subject id under subjectid; the
        // user id comes from UserInfo.toursitid at the time of the call.
        final String url = URL_SERVER + "order/OrderManage.action?getOrderAvailableDkq=";
        GetResp(url)
                .addParams("toursitid", UserInfo.toursitid)
                .addParams("activeyid", activityid)
                .addParams("shopId", shopId)
                .addParams("price", price)
                .addParams("subjectid", subjectId)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                ActivityDkqList activity = new Gson().fromJson(content, ActivityDkqList.class);
                                if (callBack != null)
                                    callBack.onSuccess(activity);
                            }
                        }
                    }
                });
    }

    /**
     * 用户积分
     * @param ordermoney 订单价格
     * @param callBack 返回对象
     */
    public static void getCanjiajifen(String ordermoney, final INetCallback<ActivityJf> callBack) {
        // Sends the current UserInfo.toursitid together with ordermoney, which is passed through
        // unchanged.
        final String url = URL_SERVER + "order/OrderManage.action?getTouristHaveJf=";
        GetResp(url)
                .addParams("toursitid", UserInfo.toursitid)
                .addParams("ordermoney", ordermoney)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        // Unlike most methods here, a null, empty or {} body still calls
                        // onSuccess, with null, so callers must null-check the ActivityJf they
                        // receive.
                        if (content != null && !content.isEmpty() && !content.equals("{}")) {
                            ActivityJf activity = new Gson().fromJson(content, ActivityJf.class);
                            if (callBack != null)
                                callBack.onSuccess(activity);
                        } else {
                            if (callBack != null)
                                callBack.onSuccess(null);
                        }
                    }
                });
    }


    /**
     * 申请获取活动列表
     * @param PAGENUMS 页码
     * @param PAGESIZE 页数量
     * @param ssmz 活动名字
     * @param callback 接口回调方法
     */
    public static void getSearchActivity(String PAGENUMS, String PAGESIZE, String ssmz, final INetCallback<ActivityList> callback) {
        // Page number and size arrive as strings here, unlike getActivityList, and ssmz is sent
        // without trimming; the user id is read from UserInfo under the key touristid.
        final String url = URL_SERVER + "activity/ActivityInfoManage.action?getActivityAllList=";
        GetResp(url)
                .addParams("pagenums", PAGENUMS)
                .addParams("pagesize", PAGESIZE)
                .addParams("touristid", UserInfo.toursitid)
                .addParams("ssmz", ssmz)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                        // A failed request is forwarded to onError; empty or {} replies produce no
                        // callback.
                        doError(callback, e);
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                ActivityList res = new Gson().fromJson(content, ActivityList.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }


    /**
     * 获得评论列表
     * @param pagenums 页码
     * @param pagesize 一页几条
     * @param tableid 活动id
     * @param hdlx 活动类型标识
     * @param tablename 表名
     * @param callback 返回对象
     */
    public static void getAllTouristDpapp(String pagenums, String pagesize, String tableid, String hdlx, String tablename, final INetCallback callback) {
        final String url = URL_SERVER + "Comments.action?getAllTouristDpappByTid=";
        GetResp(url)
                .addParams("pagenums", pagenums)
                .addParams("pagesize", pagesize)
                .addParams("tableid", tableid)
                .addParams("hdlx", hdlx)
                .addParams("tablename", tablename)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (content.equals("{}")) {

                            }
                        }
                    }
                });
    }

    /**
     * 获取咨询列表申请
     * @param pagenums 当前页码
     * @param pagesize 一页加载条数
     * @param tableid 活动id
     * @param callback 接口回调方法
     */
    public static void getZiXunList(String pagenums, String pagesize, String tableid, final INetCallback<Sponsorplalls> callback) {
        // Sends three plain parameters and parses the reply into Sponsorplalls; failed requests
        // are forwarded through doError.
        final String url = URL_SERVER + "SponsorInfo.action?getSponsorplalltwo=";
        GetResp(url).addParams("pagenums", pagenums).addParams("pagesize", pagesize)
                .addParams("tableid", tableid)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                        doError(callback, e);
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                Sponsorplalls res = new Gson().fromJson(content, Sponsorplalls.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }

    /**
     * 获取 关注按钮的申请
     * @param scmc 收藏名称
     * @param sclx 收藏类型
     * @param tablename 表名
     * @param tableid id
     * @param callback 接口回调方法
     */
    public static void getGuanzhu(String scmc, String sclx, String tablename, String tableid, final INetCallback<GeneralRes> callback) {
        // Sends the current user id as toursitid along with the four arguments; getUnGuanzhu sends
        // exactly the same five keys to a different action, so the two methods are kept in step.
        final String url = URL_SERVER + "FaXian.action?addshoptouristgrsc=&";
        GetResp(url)
                .addParams("toursitid", UserInfo.toursitid)
                .addParams("scmc", scmc)
                .addParams("sclx", sclx)
                .addParams("tablename", tablename)
                .addParams("tableid", tableid)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                GeneralRes res = new Gson().fromJson(content, GeneralRes.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }

    /**
     * 取消关注
     * @param scmc 收藏名称
     * @param sclx 收藏的标识
     * @param tablename 表名
     * @param tableid id
     * @param callback 接口回调方法
     */
    public static void getUnGuanzhu(String scmc, String sclx, String tablename, String tableid, final INetCallback<GeneralRes> callback) {
        // Mirror of getGuanzhu that calls the deleteshoptouristgrsc action and parses the same
        // GeneralRes reply type.
        final String url = URL_SERVER + "FaXian.action?deleteshoptouristgrsc=&";
        GetResp(url)
                .addParams("toursitid", UserInfo.toursitid)
                .addParams("scmc", scmc)
                .addParams("sclx", sclx)
                .addParams("tablename", tablename)
                .addParams("tableid", tableid)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                GeneralRes res = new Gson().fromJson(content, GeneralRes.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }


    /**
     * 收藏 活动 请求网络申请  返回对象
     * @param activityid 活动id
     * @param activityname 活动名字
     * @param sclx 收藏类型
     * @param table 表名
     * @param callback 接口回调方法
     */
    public static void getCollect(String activityid, String activityname, String sclx, String table, final INetCallback<CollectRes> callback) {
        // The user id key here is touristid, while getGuanzhu and getZan use toursitid; each
        // endpoint's spelling has to be kept as it is.
        final String url = URL_SERVER + "activity/ActivityInfoManage.action?collectActivity=";
        GetResp(url).addParams("activityId", activityid)
                .addParams("activityName", activityname)
                .addParams("touristid", UserInfo.toursitid)
                .addParams("sclx", sclx)
                .addParams("tablename", table)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                        // A failed request is forwarded to onError; empty replies give no
                        // callback.
                        doError(callback, e);
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                CollectRes res = new Gson().fromJson(content, CollectRes.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }

    /**
     * 取消收藏 活动 请求网络申请  返回对象
     * @param grscId 收藏id
     * @param callback 接口回调方法
     */
    public static void getUnCollect(String grscId, final INetCallback<CollectRes> callback) {
        // Cancels by grscId alone; no user id is attached to this request.
        final String url = URL_SERVER + "activity/ActivityInfoManage.action?cancelCollentionActivity=";
        GetResp(url)
                .addParams("grscId", grscId)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                        // Failed requests go to onError, matching getCollect, so both directions
                        // of the collect toggle report failures the same way.
                        doError(callback, e);
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                CollectRes res = new Gson().fromJson(content, CollectRes.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }


    /**
     * 赞的申请  返回对象
     * @param dzlx 点赞类型
     * @param tableid id
     * @param tablename 表名
     * @param callback 接口回调方法
     */
    public static void getZan(String dzlx, String tableid, String tablename, final INetCallback<ZanRes> callback) {
        // Sends the current user id plus dzlx, tableid and tablename, and parses the reply into
        // ZanRes.
        final String url = URL_SERVER + "Comments.action?zaninfo=";
        GetResp(url)
                .addParams("toursitid", UserInfo.toursitid)
                .addParams("dzlx", dzlx)
                .addParams("tableid", tableid)
                .addParams("tablename", tablename)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                ZanRes res = new Gson().fromJson(content, ZanRes.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }

    /**
     * 添加咨询申请
     * @param activityid 活动id
     * @param tsnr 投诉内容
     * @param callback 接口回调方法
     */
    public static void getAddZixun(String activityid, String tsnr, final INetCallback<Consultations> callback) {
        // hdlx is fixed to "2" for this request; the other three values come from the arguments
        // and from UserInfo.toursitid.
        final String url = URL_SERVER + "activity/ActivityInfoManage.action?addTouristDp=";
        GetResp(url)
                .addParams("activityId", activityid)
                .addParams("tsnr", tsnr)
                .addParams("toursitid", UserInfo.toursitid)
                .addParams("hdlx", "2")
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                Consultations res = new Gson().fromJson(content, Consultations.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }

    /**
     * 保存订单
     * @param callback 返回对象
     * @see OrderRes
     */
    public static void getSaveDingdan(String ydqd, String ordertype, String cclxid, String hdcpid, String activeyid, String sjr, String phone, String province, String city, String county, String address, String postcode, String remark, String hdrq, String cpmc, String cpjg, String cpdm, String yjyds, String ordermoney, String truepaymoney, String qbzfje, String yksyjfs, String ltbje, String yybje, String dkqje, String kcid, String starttime, String endtime, final INetCallback<OrderRes> callback) {
        // Creates an order from 28 caller strings plus UserInfo.toursitid, which is sent as
        // createuserid. Unlike the list methods, it reports both empty replies and a server result
        // of "-1" through onError.
        final String url = URL_SERVER + "order/OrderManage.action?saveOrder=";
        GetResp(url)
                .addParams("ydqd", ydqd) // 渠道
                .addParams("ordertype", ordertype) // 订单类型
                .addParams("cclxid", cclxid) // 出行类型
                .addParams("hdcpid", hdcpid) // 活动产品id
                .addParams("activeyid", activeyid) // 活动id
                .addParams("createuserid", UserInfo.toursitid) // 游客id
                .addParams("sjr", sjr) // 收件人
                .addParams("phone", phone) // 收件人号码
                .addParams("province", province)
                .addParams("city", city)
                .addParams("county", county)
                .addParams("address", address)
                .addParams("postcode", postcode)
                .addParams("remark", remark)
                .addParams("hdrq", hdrq)
                .addParams("cpmc", cpmc)
                .addParams("cpjg", cpjg)
                .addParams("cpdm", cpdm)
                .addParams("yjyds", yjyds)
                .addParams("ordermoney", ordermoney)
                .addParams("truepaymoney", truepaymoney)
                .addParams("qbzfje", qbzfje)
                .addParams("yksyjfs", yksyjfs)
                .addParams("ltbje", ltbje)
                .addParams("yybje", yybje)
                .addParams("dkqje", dkqje)
                .addParams("kcid", kcid)
                .addParams("starttime", starttime) //开始时间
                .addParams("endtime", endtime)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty() && !content.equals("{}")) {
                            // The whole reply is parsed first, and the decision below depends only
                            // on its result field.
                            OrderRes res = new Gson().fromJson(content, OrderRes.class);


                            // A result field equal to "-1" becomes onError("result is error"). Any
                            // other result string is treated as success, and the whole OrderRes is
                            // passed to onSuccess.
                            if (res.getResult().equals("-1")) {
                                doError(callback, "result is error");
                            } else {
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        } else {
                            // Null, empty or {} bodies become onError("response is empty"), so the
                            // caller always gets some callback for a reply that reaches
                            // onResponse.
                            doError(callback, "response is empty");
                        }
                    }
                });
    }


    /**
     * 生成预支付对象
     * @param orderId 订单id
     * @param discountId 优惠券id
     * @param jifen 积分
     * @param callback 返回对象
     * @see OredeReconfirmRes
     */
    public static void getReconfirmOrder(String orderId, String discountId, String jifen, final INetCallback<OredeReconfirmRes> callback) {
        // discountId is sent as shopTouristHavedkqId and jifen as yksyjfs, the same key
        // getSaveDingdan uses; the user id comes from UserInfo.
        final String url = URL_SERVER + "order/OrderManage.action?payOrder=";
        GetResp(url).addParams("orderId", orderId)
                .addParams("shopTouristHavedkqId", discountId)
                .addParams("yksyjfs", jifen)
                .addParams("toursitid", UserInfo.toursitid)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        // A usable body is parsed into OredeReconfirmRes and passed on; otherwise
                        // onError receives "response is empty".
                        if (content != null && !content.isEmpty() && !content.equals("{}")) {
                            OredeReconfirmRes res = new Gson().fromJson(content, OredeReconfirmRes.class);
                            if (callback != null)
                                callback.onSuccess(res);
                        } else {
                            doError(callback, "response is empty");
                        }
                    }
                });
    }


    /**
     * 更新订单的优惠券和积分
     * @param orderid 订单id
     * @param dkqje 优惠券抵扣金额
     * @param yksyjfs 抵扣积分数量
     * @param ltbje 抵扣旅通币金额
     * @param truepaymoney 订单实付金额
     * @param callback 返回对象
     */
    public static void getUpdateOrderInfo(String orderid, String dkqje, String yksyjfs, String ltbje, String truepaymoney, final INetCallback<OrderUpdatedRes> callback) {
        // Sends five strings, keyed under lowercase orderid and the four amount names, and parses
        // the reply into OrderUpdatedRes.
        final String url = URL_SERVER + "order/OrderManage.action?updateOrderYhqAndJf=";
        GetResp(url).addParams("orderid", orderid)
                .addParams("dkqje", dkqje)
                .addParams("yksyjfs", yksyjfs)
                .addParams("ltbje", ltbje)
                .addParams("truepaymoney", truepaymoney)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        // Empty replies are reported as onError("response is empty"); a usable
                        // reply goes to onSuccess with no check of its contents.
                        if (content != null && !content.isEmpty() && !content.equals("{}")) {
                            OrderUpdatedRes res = new Gson().fromJson(content, OrderUpdatedRes.class);
                            if (callback != null)
                                callback.onSuccess(res);
                        } else {
                            doError(callback, "response is empty");
                        }
                    }
                });
    }

    /**
     * 微信支付
     * @param orderid 预支付订单id
     * @param callback 返回对象
     */
    public static void getWeixinZhifu(String orderid, final INetCallback<String> callback) {
        // Calls getYuZhifu with a fixed payWay literal; it reaches the same endpoint as
        // getZhifubaoZhifu.
        getYuZhifu(orderid, "weiixn", callback);
    }

    /**
     * 支付宝支付
     * @param orderid 预支付订单id
     * @param callback 返回对象
     */
    public static void getZhifubaoZhifu(String orderid, final INetCallback<String> callback) {
        // Same endpoint as getWeixinZhifu; the only difference is the payWay string "alipay".
        getYuZhifu(orderid, "alipay", callback);
    }

    /**
     * 预支付
     * @param orderid 预支付订单id
     * @param callback 返回对象
     */
    public static void getYuZhifu(String orderid, String payWay, final INetCallback<String> callback) {
        // Both payment wrappers reach this one action, and the server tells them apart only by the
        // payWay parameter.
        final String url = URL_SERVER + "order/OrderManage.action?wxpay=";
        GetResp(url).addParams("orderid", orderid)
                .addParams("payWay", payWay)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        // The body is passed to onSuccess as the raw string, with no Gson parsing,
                        // so the caller decodes the payment payload itself. Empty replies become
                        // onError("order is empty").
                        if (content != null && !content.isEmpty() && !content.equals("{}")) {
                            if (callback != null)
                                callback.onSuccess(content);
                        } else {
                            doError(callback, "order is empty");
                        }
                    }
                });
    }

    /**
     * 微信支付验证
     * @param orderid 订单id
     * @param callback 返回对象 验证
     */
    public static void getWeixinZhifuYanzheng(String orderid, final INetCallback<OrderUpdatedRes> callback) {
        // Queries by lowercase orderid. Empty or {} replies give no callback here, unlike
        // getUpdateOrderInfo, even though both return OrderUpdatedRes.
        final String url = URL_SERVER + "order/OrderManage.action?orderWXPayQuery=";
        GetResp(url).addParams("orderid", orderid)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                OrderUpdatedRes res = new Gson().fromJson(content, OrderUpdatedRes.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }

    /**
     * 订单详情
     * @param orderid 订单id
     * @param callback 订单信息
     * @see OrderDetail
     */
    public static void getOrderDetail(String orderid, final INetCallback<OrderDetail> callback) {
        // The key here is orderId with a capital I, while the payment and update methods send
        // orderid.
        final String url = URL_SERVER + "order/OrderManage.action?getShopOrderDetailByOrderid=";
        GetResp(url).addParams("orderId", orderid)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                OrderDetail res = new Gson().fromJson(content, OrderDetail.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }

    /**
     * 玩法详情
     * @param playid 玩法id
     * @param callback 玩法详情
     * @see WanfaDetail
     */
    public static void getWanfaDetail(String playid, final INetCallback<WanfaDetail> callback) {
        // Sends playid plus the current user id under userid, and parses the reply into
        // WanfaDetail.
        final String url = URL_SERVER + "ShopPlayInfo.action?getAppPhoneview=";
        GetResp(url).addParams("playid", playid)
                .addParams("userid", UserInfo.toursitid)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        // Empty replies are reported as onError("response is empty"), so the
                        // play-related methods from here down report them, apart from
                        // getWanShangHdtype and the later upload helpers.
                        if (content != null && !content.isEmpty() && !content.equals("{}")) {
                            WanfaDetail res = new Gson().fromJson(content, WanfaDetail.class);
                            if (callback != null)
                                callback.onSuccess(res);
                        } else {
                            doError(callback, "response is empty");
                        }
                    }
                });
    }

    /**
     * 发布玩法
     * @param wanfaFabu 玩法 请求对象
     * @see WanfaFabu
     * @param callback 返回对象
     * @see GeneralRes
     */
    public static void getWanfaFabu(WanfaFabu wanfaFabu, final INetCallback<GeneralRes> callback) {
        // Fields are read through the WanfaFabu getters, so a null wanfaFabu throws
        // NullPointerException before the request is sent. userid and name come from UserInfo, not
        // from the object.
        final String url = URL_SERVER + "ShopPlayInfo.action?savePlayinfo=&";
        GetResp(url).addParams("playid",wanfaFabu.getPlayid())
                .addParams("playcontent",wanfaFabu.getPlaycontent())
                .addParams("playtitle",wanfaFabu.getPlaytitle())
                .addParams("playimg",wanfaFabu.getPlayimg())
                .addParams("userid",UserInfo.toursitid)
                .addParams("name",UserInfo.name)
                .addParams("wfzhf",wanfaFabu.getWfzhf())
                .addParams("wffzbq",wanfaFabu.getWffzbq())
                                 .addParams("zt",wanfaFabu.getZt())
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        // A usable reply is parsed into GeneralRes; null, empty or {} bodies are
                        // reported as onError("response is empty").
                        if (content != null && !content.isEmpty() && !content.equals("{}")) {
                            GeneralRes res = new Gson().fromJson(content, GeneralRes.class);
                            if (callback != null)
                                callback.onSuccess(res);
                        } else {
                            doError(callback, "response is empty");
                        }
                    }
                });
    }


    /**
     * 删除
     * @param playid 玩法id
     * @param callback 返回对象
     * @see GeneralRes
     */
    public static void getWanfaDel(String playid, final INetCallback<GeneralRes> callback) {
        // Deletes by playid alone; no user id is attached to this request.
        final String url = URL_SERVER + "ShopPlayInfo.action?deletePlayById=";
        GetResp(url).addParams("playid",playid)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty() && !content.equals("{}")) {
                            GeneralRes res = new Gson().fromJson(content, GeneralRes.class);
                            if (callback != null)
                                callback.onSuccess(res);
                        } else {
                            doError(callback, "response is empty");
                        }
                    }
                });
    }


    /**
     * 获取玩法列表
     * @param callback 玩法列表
     * @see PlaysList
     */
    public static void getWanfaList(String pagenums, final INetCallback<PlaysList> callback) {
        // Defaults: a page size of "5" and an empty recommend value.
        getWanfaList(pagenums, "5", "", callback);
    }

    /**
     * 获取玩法列表
     * @param callback 玩法列表
     * @see PlaysList
     * @param recommend 是否是大家都在玩法 点击更多
     */
    public static void getWanfaList(String pagenums, String pagesize, String recommend, final INetCallback<PlaysList> callback) {
        // recommend is passed through unchanged; the short overload sends it as an empty string.
        final String url = URL_SERVER + "ShopPlayInfo.action?getPlayAllList=";
        GetResp(url)
                .addParams("pagenums", pagenums)
                .addParams("pagesize", pagesize)
                .addParams("recommend", recommend)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        // A usable reply is parsed into PlaysList; null, empty or {} bodies are
                        // reported as onError("response is empty").
                        if (content != null && !content.isEmpty() && !content.equals("{}")) {
                            PlaysList res = new Gson().fromJson(content, PlaysList.class);
                            if (callback != null)
                                callback.onSuccess(res);
                        } else {
                            doError(callback, "response is empty");
                        }
                    }
                });
    }

    /**
     * 我的玩法获取列表
     * @param callback 我的玩法列表
     * @see MyPlayList
     */
    public static void getWanfaMyList(String pagenums, final INetCallback<MyPlayList> callback) {
        // Uses a default page size of "10", unlike the "5" that getWanfaList uses.
        getWanfaMyList(pagenums, "10", callback);
    }

    /**
     * 我的玩法获取列表
     * @param callback 我的玩法列表
     * @see MyPlayList
     */
    public static void getWanfaMyList(String pagenums, String pagesize, final INetCallback<MyPlayList> callback) {
        // Limits the list to the current user by sending UserInfo.toursitid as userid, so
        // setUserInfo must have run first.
        final String url = URL_SERVER + "ShopPlayInfo.action?getmyPlayAllList=&";
        GetResp(url).addParams("pagenums", pagenums)
                .addParams("pagesize", pagesize)
                .addParams("userid", UserInfo.toursitid)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty() && !content.equals("{}")) {
                            MyPlayList res = new Gson().fromJson(content, MyPlayList.class);
                            if (callback != null)
                                callback.onSuccess(res);
                        } else {
                            doError(callback, "response is empty");
                        }
                    }
                });
    }


    /**
     * 获取编辑详情信息
     * @param editid 编辑id
     * @param callback 编辑详情
     * @see EditPlay
     */
    public static void getWanfaEdit(String editid, final INetCallback<EditPlay> callback) {
        // Sends editid plus the current user id; the reply is parsed into EditPlay, and empty
        // replies are reported through onError.
        final String url = URL_SERVER + "ShopPlayInfo.action?getEditPhonePlay=";
        GetResp(url).addParams("editid", editid)
                .addParams("userid", UserInfo.toursitid)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty() && !content.equals("{}")) {
                            EditPlay res = new Gson().fromJson(content, EditPlay.class);
                            if (callback != null)
                                callback.onSuccess(res);
                        } else {
                            doError(callback, "response is empty");
                        }
                    }
                });
    }

    /**
     * 玩家商上 请求 活动类型
     * @param callback 活动类型
     * @see ActivityTypes
     */
    public static void getWanShangHdtype(final INetCallback<ActivityTypes> callback) {
        // Sends no parameters at all; the reply is parsed into ActivityTypes, and empty or {}
        // replies give no callback.
        final String url = URL_SERVER + "activity/ActivityManage.action?showActivityType=&";
        GetResp(url)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                ActivityTypes activityTypes = new Gson().fromJson(content, ActivityTypes.class);
                                if (callback != null)
                                    callback.onSuccess(activityTypes);
                            }
                        }
                    }
                });
    }


    /**
     * 发布活动
     * @param uploadedActivity 发布的活动
     * @see UploadedActivity
     * @param callback 返回对象
     * @see FabuRes
     */
    public static void getWanShangFabu(UploadedActivity uploadedActivity, final INetCallback<FabuRes> callback) {
        // Unlike getWanfaFabu, userid and username come from the UploadedActivity object, not from
        // UserInfo. refundInfo and yudingSetupInfo are first turned into JSON text with
        // Gson.toJson, so each one reaches the server as a single string parameter; a null value
        // there becomes the text null.
        final String url = URL_SERVER + "activity/ActivityManage.action?saveActivityCon=&";
        GetResp(url).addParams("activityId", uploadedActivity.getActivityId())
                .addParams("activityType", uploadedActivity.getActivityType())
                .addParams("backMoney", uploadedActivity.getBackMoney())
                .addParams("costType", uploadedActivity.getCostType())
                .addParams("detailInfo", uploadedActivity.getDetailInfo())
                .addParams("isEverytimeCome", uploadedActivity.getIsEverytimeCome())
                .addParams("isNeedExamine", uploadedActivity.getIsNeedExamine())
                .addParams("mainPic", uploadedActivity.getMainPic())
                .addParams("markPlaceId", uploadedActivity.getMarkPlaceId())
                .addParams("markPlaceName", uploadedActivity.getMarkPlaceName())
                .addParams("minPrice", uploadedActivity.getMinPrice())
                .addParams("neckname", uploadedActivity.getNeckname())
                .addParams("noteInfo", uploadedActivity.getNoteInfo())
                .addParams("processInfo", uploadedActivity.getProcessInfo())
                .addParams("recommendReason", uploadedActivity.getRecommendReason())
                .addParams("refundInfo", new Gson().toJson(uploadedActivity.getRefundInfo()))
                .addParams("status", uploadedActivity.getStatus())
                .addParams("tel", uploadedActivity.getTel())
                .addParams("timeType", uploadedActivity.getTimeType())
                .addParams("title", uploadedActivity.getTitle())
                .addParams("userid", uploadedActivity.getUserid())
                .addParams("username", uploadedActivity.getUsername())
                .addParams("yudingSetupInfo", new Gson().toJson(uploadedActivity.getYudingSetupInfo()))
                .addParams("zfway", uploadedActivity.getZfway())
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        // Empty or {} replies give no callback; a usable one is parsed into
                        // FabuRes.
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                FabuRes res = new Gson().fromJson(content, FabuRes.class);
                                if (callback != null)
                                    callback.onSuccess(res);
                            }
                        }
                    }
                });
    }


    /**
     * 上传详情图片
     * @param callback 返回对象
     */
    public static void getWanShangUploadXqPic(final INetCallback callback) {

    }


    /**
     *
     * @param callback 玩家上传 出行地点
     */
    public static void getWanShangCydd(final INetCallback<Places> callback) {
        // activityPlaceList is also sent as an empty-string parameter, alongside the same name in
        // the URL query, together with the current user id.
        final String url = URL_SERVER + "activity/ActivityPlace.action?activityPlaceList=&";
        GetResp(url).addParams("activityPlaceList", "")
                .addParams("userid", UserInfo.toursitid)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                Places places = new Gson().fromJson(content, Places.class);
                                if (callback != null)
                                    callback.onSuccess(places);
                            }
                        }
                    }
                });
    }


    /**
     *
     * @param callback 七牛token
     * @see TokenRes
     */
    public static void getWanShangToken(final INetCallback<TokenRes> callback) {
        // Sends no parameters; the reply is parsed into TokenRes, and empty replies give no
        // callback.
        final String url = URL_SERVER + "Qiniutoken.action?getQntoken=";
        GetResp(url)
                .execute(new StringCallBack() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResponse(String content) {
                        if (content != null && !content.isEmpty()) {
                            if (!content.equals("{}")) {
                                TokenRes tokenRes = new Gson().fromJson(content, TokenRes.class);
                                if (callback != null)
                                    callback.onSuccess(tokenRes);
                            }
                        }
                    }
                });
    }


    /**
     * 取消搜索网络申请
     */
    public static void cancelSearchNetRequest() {

    }


    /**
     * 应该只在内部
     */
    private static void doError(INetCallback callback, Exception e) {
        if (callback != null) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * Shared failure path: it forwards the message to onError when a callback is present, so a
     * null callback is simply skipped.
     */
    private static void doError(INetCallback callback, String e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

    /**
     * Appends the fixed access_key pair to s and returns MD5Util.GetMD5Code of the joined text.
     * For example, s = "a=1" is hashed as a=1 followed by &access_key and the key, so the same s
     * always gives the same result.
     */
    public static String getFive(String s) {
        return MD5Util.GetMD5Code(s + "&access_key=YOUR_ACCESS_KEY");
    }

    /**
     * Writes only toursitid; UserInfo.name keeps its previous value. Requests built after this
     * call send uid, while requests already built keep the old value.
     */
    public static void setUserInfo(String uid) {
        UserInfo.toursitid = uid;
    }

    /**
     * Returns a new OkHttpUtils on each call, so every request starts with no parameters, and the
     * addParams chain on it affects only that one request.
     */
    public static OkHttpUtils GetResp(String url) {
        return new OkHttpUtils(url);
    }
}
