/*
 * Wraps each server endpoint the app calls in its own method. Each method builds an HttpParam on
 * the same base address, sets a path under /api/app/v2.0/member/, usually fills a HashMap with its
 * arguments under the server's field names, and starts a new HttpTask with the caller's
 * HttpListener. Every method returns void, so any result has to come back through the listener
 * handed to the task. Most tasks are kept only in a local variable. Login, Send_Sms, YanzhengMa,
 * pay, like and likenew instead store theirs in the shared httpTask field, and that field is the
 * only task stop and Cancel can reach.
 */
package com.elrezo.qianfan.pkg.apis;

import android.content.Context;

import com.elrezo.qianfan.pkg.models.Code_ListModel;
import com.elrezo.qianfan.pkg.utils.CommonDataUtil;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpParam;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Holds one Context and at most one remembered HttpTask. An instance is not tied to a single
 * request: one ApiDatas can launch any number of calls, and each call gets its own new HttpTask
 * built from the arguments of that call.
 */
public class ApiDatas {

    /**
     * Static and public, so a single value is shared by every ApiDatas instance and by any class
     * that assigns it.
     */
    public static String mMode = "00";

    /**
     * Passed to CommonDataUtil in Sign and to the HttpTask in most methods. The exceptions are
     * Send_Sms, YanzhengMa, Zhuce and forgetPassword, whose own Context parameter shadows this
     * field, so their tasks get the caller's Context instead.
     */
    private Context context;
    /**
     * Only stores the Context. No request is made until one of the endpoint methods is called, so
     * an instance can be built early and kept for later calls.
     */
    public ApiDatas(Context context) {
        this.context = context;
    }

    /**
     * Holds the task most recently started by Login, Send_Sms, YanzhengMa, pay, like or likenew.
     * Each of these overwrites it, so after two such calls only the later task can still be
     * cancelled through stop or Cancel. It stays null until one of them runs, which is why both
     * cancel methods check it first.
     */
    public HttpTask httpTask;

    /**
     * 首页banner广告图 / 启动页图
     * @param aimedlx 投放位置：1表示app启动页：2表示app首页
     * @param httpListener
     */
    public void Adv(String aimedlx, HttpListener httpListener) {
        // The pattern every method repeats starts here: the HttpParam takes the shared base
        // address, setMethod adds the endpoint path, and setParams attaches the map. The map is
        // filled before it is attached, and the task is created last.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("aimedlx", aimedlx);
        param.setMethod("/api/app/v2.0/member/adv/info");
        param.setParams(maps);
        // A fresh HttpTask per call, held only in this local variable. This request is therefore
        // out of reach of stop and Cancel, which only see the httpTask field.
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 主题频道列表
     * @param number
     * @param httpListener
     */
    public void Themesubject(String number, String type, HttpListener httpListener) {
        // number and type are sent exactly as given. The method does no parsing or checking, so
        // any string, including null, goes into the map; HashMap accepts null values.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("number", number);
        maps.put("type", type);
        param.setMethod("/api/app/v2.0/member/subject/list");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 主题频道信息
     * @param id
     * @param httpListener
     */
    public void ThemesubjectInfo(String id,HttpListener httpListener) {
        // Looks up a single subject by its id, while Themesubject above fetches the list; the two
        // share the subject/ path prefix but hit different endpoints.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        param.setMethod("/api/app/v2.0/member/subject/info");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 玩乐类目列表
     * @param httpListener
     */
    public void TagsList(String type,HttpListener httpListener) {
        // Only the type filter is sent. The caller supplies the listener that receives the tag
        // list, and this class keeps nothing from the call.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", type);
        param.setMethod("/api/app/v2.0/member/tag/list");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 热门搜索关键词
     * @param httpListener
     */
    public void HotkeywordList(String number, HttpListener httpListener) {
        // number is passed through as a string, so a caller wanting, for example, ten keywords
        // passes "10" rather than an int.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("number", number);
        param.setMethod("/api/app/v2.0/member/hotkeyword/list");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 活动列表
     * @param uid
     * @param pageIndex
     * @param pageSize
     * @param regionId 如果有城市ID 按城市ID筛选返回排序
     * @param keyword
     * @param classId 按商铺类目筛选
     * @param subjectId 按频道ID筛选
     * @param storeId 按商铺筛选排序
     * @param tagId 按玩乐筛选排序
     * @param currentdate 显示种子类型活动 按日期筛选排序
     * @param isChoice 是否精选 按字段筛选排序
     * @param isFree  是否4元玩 按字段筛选排序
     * @param lng 经度
     * @param lat 纬度
     * @param orderby 0创建时间排序 1购买数排序
     * @param httpListener
     */
    public void ActivityList(String uid, String pageIndex, String pageSize, String regionId, String keyword, String classId, String subjectId, String storeId, String tagId, String currentdate, String isChoice, String isFree, String lng, String lat, String orderby, HttpListener httpListener) {
        // Fifteen filter fields go out on every call, even when a caller has no value for some of
        // them. A null argument becomes a null map value rather than a missing key, and how that
        // is sent is left to HttpTask.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        // Keys match the parameter names one for one. For example, orderby "1" asks the server to
        // sort by purchase count and "0" by creation time.
        maps.put("uid", uid);
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", pageSize);
        maps.put("regionId", regionId);
        maps.put("keyword", keyword);
        maps.put("classId", classId);
        maps.put("subjectId", subjectId);
        maps.put("storeId", storeId);
        maps.put("tagId", tagId);
        maps.put("currentdate", currentdate);
        maps.put("isChoice", isChoice);
        maps.put("isFree", isFree);
        maps.put("lng", lng);
        maps.put("lat", lat);
        maps.put("orderby", orderby);
        param.setMethod("/api/app/v2.0/member/activity/list");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 活动详情
     * @param id
     * @param uid
     * @param httpListener
     */
    public void ActivityInfo(String id, String uid, HttpListener httpListener) {
        // Sends the activity id together with the user id, so the same activity can come back with
        // user-specific data for different uid values.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("uid", uid);
        param.setMethod("/api/app/v2.0/member/activity/info");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 活动今天明天后天价格
     * @param id
     * @param count
     * @param httpListener
     */
    public void ActivityDate(String id, String count, HttpListener httpListener) {
        // count is sent as text. With id "42" and count "3", the map holds id=42 and count=3, and
        // the endpoint returns prices for that many upcoming days.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("count", count);
        param.setMethod("/api/app/v2.0/member/activity/date");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 查询活动日期价格
     * @param id
     * @param curdate
     * @param httpListener
     */
    public void ActivityDatePrice(String id, String curdate, HttpListener httpListener) {
        // Unlike ActivityDate, this asks for the price on one given date, curdate, rather than for
        // a run of days.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("curdate", curdate);
        param.setMethod("/api/app/v2.0/member/activity/price");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 活动（商铺）收藏 type(1=活动,2=商铺)
     * @param id
     * @param uid
     * @param type
     * @param httpListener
     */
    public void ActivityDeal(String id, String uid, String type, HttpListener httpListener) {
        // Uses the same collection/deal path and the same three keys as collection() further down.
        // The two methods differ only in argument order, which does not matter here because
        // HashMap keeps no insertion order.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("uid", uid);
        maps.put("type", type);
        param.setMethod("/api/app/v2.0/member/collection/deal");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 活动评论列表
     * @param id
     * @param uid
     * @param shopid
     * @param pageIndex
     * @param pageSize
     * @param isPage
     * @param httpListener
     */
    public void ActivityComment(String id, String uid,String shopid,String pageIndex,String pageSize, String isPage, HttpListener httpListener) {
        // The six keys here, including the isPage switch, are the same set ActivityConsult sends;
        // only the endpoint path differs.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("uid", uid);
        maps.put("shopid", shopid);
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", pageSize);
        maps.put("isPage", isPage);
        param.setMethod("/api/app/v2.0/member/comment/list");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 用户提交活动评论
     * @param id
     * @param uid
     * @param content
     * @param pic
     * @param httpListener
     */
    public void ActivityCommentAdd(String id,String uid,String content,String pic,HttpListener httpListener) {
        // Sends the same four keys to the same comment/add path as sendAgment, so both methods
        // build identical requests from their arguments.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("uid", uid);
        maps.put("content", content);
        maps.put("pic", pic);
        param.setMethod("/api/app/v2.0/member/comment/add");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    //领取优惠券
    public void nocode(String id, String uid,HttpListener httpListener) {
        // Same path and the same two keys as getCouponById, so both methods produce the same
        // request for the same id and uid.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("uid", uid);
        param.setMethod("/api/app/v2.0/member/coupon/receive/nocode");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 活动（商铺）咨询列表
     * @param id
     * @param uid
     * @param shopid
     * @param pageIndex
     * @param pageSize
     * @param isPage
     * @param httpListener
     */
    public void ActivityConsult(String id, String uid,String shopid,String pageIndex,String pageSize,String isPage,HttpListener httpListener) {
        // Mirrors ActivityComment key for key: id, uid, shopid, pageIndex, pageSize and isPage,
        // aimed at consult/list instead of comment/list.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("uid", uid);
        maps.put("shopid", shopid);
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", pageSize);
        maps.put("isPage", isPage);
        param.setMethod("/api/app/v2.0/member/consult/list");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 用户提交活动（商铺）咨询
     * @param id
     * @param uid
     * @param content
     * @param httpListener
     */
    public void ActivityConsultAdd(String id,String uid,String content,HttpListener httpListener) {
        // The submit counterpart of ActivityConsult. It sends only id, uid and the question text,
        // with no paging fields.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("uid", uid);
        maps.put("content", content);
        param.setMethod("/api/app/v2.0/member/consult/add");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 用户登录
     * @param username
     * @param userpassword
     * @param httpListener
     */
    public void Login(String username,String userpassword, HttpListener httpListener) {
        // The server names differ from the Java names. username is sent as dlm and userpassword as
        // pwd, and dlly is always the fixed string "1", whatever the caller passes.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("dlm", username);
        maps.put("pwd", userpassword);
        maps.put("dlly", "1");
        param.setMethod("/api/app/v2.0/member/zhdl");
        param.setParams(maps);
        // Stored in the shared field, replacing any earlier stored task, so a pending login can be
        // cancelled with stop or Cancel.
        httpTask = new HttpTask(context, httpListener);
        httpTask.execute(param);
    }

    /**
     * 发送短信验证码 // type:1表示的是注册  2表示忘记密码 3表示添加出行客 4表示添加地址 5表示添加发票头
     * @param phonenum
     * @param context
     * @param httpListener
     */
    public void Send_Sms(String phonenum, Context context,String type, HttpListener httpListener) {
        // type picks the purpose of the SMS, for example "2" for the forgotten-password flow. It
        // is sent unchanged next to the phone number.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("phone", phonenum);
        maps.put("type", type);
        param.setMethod("/api/app/v2.0/member/getyzm");
        param.setParams(maps);
        // Built from the context parameter, not the field, so the caller's Context is the one the
        // task receives.
        httpTask = new HttpTask(context, httpListener);
        httpTask.execute(param);
    }

    /**
     * 验证码登录
     * @param phonenum
     * @param context
     * @param yzm
     * @param httpListener
     */
    public void YanzhengMa(String phonenum,Context context,String yzm, HttpListener httpListener) {
        // Logs in by phone and code, and sends the same fixed dlly "1" as Login.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("phone", phonenum);
        maps.put("yzm", yzm);
        maps.put("dlly", "1");
        param.setMethod("/api/app/v2.0/member/yzmdl");
        param.setParams(maps);
        // Also stored in the shared field, so a code login can be cancelled the same way as a
        // password login.
        httpTask = new HttpTask(context, httpListener);
        httpTask.execute(param);
    }

    /**
     * Cancels only the task held in httpTask, passing true to HttpTask.cancel, and does nothing if
     * none has been stored. It behaves the same as Cancel at the end of the class.
     */
    public void stop() {
        if (null != httpTask) {
            httpTask.cancel(true);
        }
    }
    /**
     * 注册
     * @param phonenum
     * @param context
     * @param yzm
     * @param pwd
     * @param yqm
     * @param httpListener
     */
    public void Zhuce(String phonenum,Context context,String yzm,String pwd,String yqm,HttpListener httpListener) {
        // Registration adds a fixed zcly of "1" to the caller's phone, code, password and yqm.
        // Unlike Login, the task is kept only locally, so it cannot be cancelled here.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("phone", phonenum);
        maps.put("yzm", yzm);
        maps.put("pwd", pwd);
        maps.put("zcly", "1");
        maps.put("yqm",yqm);
        param.setMethod("/api/app/v2.0/member/register");
        param.setParams(maps);

        // Uses the Context passed in as a parameter, which shadows the field of the same name.
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    public void forgetPassword(String phonenum,Context context,String yzm,String pwd,HttpListener httpListener) {
        // Sends phone, code and new password to xgmm. The flow is the same as Zhuce, without yqm
        // and without any fixed field.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("phone", phonenum);
        maps.put("yzm", yzm);
        maps.put("pwd", pwd);
        param.setMethod("/api/app/v2.0/member/xgmm");
        param.setParams(maps);

        // A local task built from the Context parameter, like Zhuce's, and so also out of reach of
        // stop and Cancel.
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 会员签到
     * @param tid
     * @param httpListener
     */
    public void Sign(String tid, HttpListener httpListener) {
        // The only method that does not start from an empty map.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        // The map comes from CommonDataUtil with the stored Context. tid and lyqd are then written
        // into it, and put replaces any entry of the same key already present.
        HashMap<String, Object> maps = CommonDataUtil.getCommonParams(context);
        maps.put("tid", tid);
        maps.put("lyqd", "1");
        param.setMethod("/api/app/v2.0/member/qiandao");
        param.setParams(maps);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 会员、订单列表 status（0全部 1待付款 2待消费 3待评价 4已完成 5售后）
     * @param uid
     * @param pageIndex
     * @param pageSize
     * @param status
     * @param httpListener
     */
    public void Dingdan(String uid, String pageIndex, String pageSize, String status,HttpListener httpListener) {
        // The status filter selects which orders come back. For example, status "1" limits the
        // page to orders still waiting for payment, and "0" returns all orders.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("pageSize", pageSize);
        maps.put("pageIndex", pageIndex);
        maps.put("status", status);
        param.setMethod("/api/app/v2.0/member/order/list");
        param.setParams(maps);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 查询出行客联系人列表
     * @param tid
     * @param httpListener
     */
    public void inquireTravelerList(String tid, HttpListener httpListener) {
        // Lists belong to an owner, so list and create calls key on tid. Single-record calls such
        // as inquireTraveler, deletTraveler and updateTraveler key on the record's id instead.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        param.setMethod("/api/app/v2.0/member/getcylklist");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 查询出行客联系人信息
     * @param id
     * @param httpListener
     */
    public void inquireTraveler(String id, HttpListener httpListener) {
        // Fetches one traveller record by its own id, not by the owner's tid.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        param.setMethod("/api/app/v2.0/member/getcylkinfo");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 删除出行客联系人
     * @param id
     * @param httpListener
     */
    public void deletTraveler(String id, HttpListener httpListener) {
        // Deletion takes only the record id. Nothing in the request ties it to the owner, so the
        // id alone identifies the record.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        param.setMethod("/api/app/v2.0/member/sccylk");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 新增出行客联系人
     * @param tid
     * @param name
     * @param certno
     * @param phone
     * @param httpListener
     */
    public void addTraveler(String tid, String name, String certno, String phone, HttpListener httpListener) {
        // Creates a record under owner tid with name, certno and phone. The server, not this
        // method, assigns the new record's id.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("name", name);
        map.put("certno", certno);
        map.put("phone", phone);
        param.setMethod("/api/app/v2.0/member/xzcylk");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 更新出行客联系人信息
     * @param id
     * @param name
     * @param certno
     * @param phone
     * @param httpListener
     */
    public void updateTraveler(String id, String name, String certno, String phone, HttpListener httpListener) {
        // Same fields as addTraveler, except the record id takes the place of tid, because an
        // update targets an existing record.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("certno", certno);
        map.put("phone", phone);
        param.setMethod("/api/app/v2.0/member/xgcylk");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 查询用户地址列表
     * @param tid
     * @param httpListener
     */
    public void inquireAddressList(String tid,HttpListener httpListener) {
        // Address calls follow the traveller pattern: tid for the list and for creation, id for
        // one record.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        param.setMethod("/api/app/v2.0/member/getcydzlist");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 查询用户地址信息
     * @param id
     * @param httpListener
     */
    public void inquireAddress(String id,HttpListener httpListener) {
        // Reads one address by record id.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        param.setMethod("/api/app/v2.0/member/getcydzinfo");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 删除用户地址
     * @param id
     * @param httpListener
     */
    public void deletAddress(String id, HttpListener httpListener) {
        // Deletes one address by its record id only.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        param.setMethod("/api/app/v2.0/member/sccydz");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 新增用户地址
     * @param tid
     * @param sjr
     * @param phone
     * @param address
     * @param httpListener
     */
    public void addAddress(String tid, String sjr, String phone, String address, HttpListener httpListener) {
        // sjr, phone and address are sent under those exact keys, with tid naming the owner of the
        // new record.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("sjr", sjr);
        map.put("phone", phone);
        map.put("address", address);
        param.setMethod("/api/app/v2.0/member/xzcydz");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 更新用户地址信息
     * @param id
     * @param sjr
     * @param phone
     * @param address
     * @param httpListener
     */
    public void updateAddress(String id, String sjr, String phone, String address, HttpListener httpListener) {
        // Same keys as addAddress, except id replaces tid to point at the record being changed.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("sjr", sjr);
        map.put("phone", phone);
        map.put("address", address);
        param.setMethod("/api/app/v2.0/member/xgcydz");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 查询用户发票抬头列表
     * @param tid
     * @param httpListener
     */
    public void inqurieInvoiceList(String tid, HttpListener httpListener) {
        // Invoice-title calls repeat the same scheme again: tid for the list and for creation, id
        // for reading, deleting and updating one title.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        param.setMethod("/api/app/v2.0/member/getfpttlist");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 查询用户发票抬头信息
     * @param id
     * @param httpListener
     */
    public void inqurieInvoice(String id, HttpListener httpListener) {
        // Reads one invoice title by record id.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        param.setMethod("/api/app/v2.0/member/getfpttinfo");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 删除用户发票抬头
     * @param id
     * @param httpListener
     */
    public void deleteInvoice(String id, HttpListener httpListener) {
        // Deletes one invoice title by record id.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        param.setMethod("/api/app/v2.0/member/scfptt");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 新增用户发票抬头
     * @param tid
     * @param name
     * @param httpListener
     */
    public void addInvoice(String tid, String name, HttpListener httpListener) {
        // A new invoice title needs only its owner tid and the title text, name.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("name", name);
        param.setMethod("/api/app/v2.0/member/xzfptt");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 更新用户发票抬头信息
     * @param id
     * @param name
     * @param httpListener
     */
    public void updateInvoice(String id, String name, HttpListener httpListener) {
        // Changes only the title text of the record id.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        param.setMethod("/api/app/v2.0/member/xgfptt");
        param.setParams(map);

        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 查询常见问题
     * @param httpListener
     */
    public void inqurieHotQusetion(HttpListener httpListener) {
        // setParams is never called here, unlike getQnStoken and fapiaoType, which attach an empty
        // map. What HttpParam sends without any parameter map is decided inside that class.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        param.setMethod("/api/app/v2.0/member/customerservice/question/common");
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 查询问题分类
     * @param httpListener
     */
    public void inqurieQusetionClass(HttpListener httpListener) {
        // Also sends no parameter map. The returned categories can feed the id argument of
        // inqurieQusetionClassInfor.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        param.setMethod("/api/app/v2.0/member/customerservice/class/list");
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }
    /**
     * 查询某个问题分类项下的问题
     * @param id
     * @param httpListener
     */
    public void inqurieQusetionClassInfor(String id, HttpListener httpListener) {
        // id names the question category whose questions are listed.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        param.setMethod("/api/app/v2.0/member/customerservice/question/list");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 获取用户个人资料
     */
    public void getUserInformation(String id,HttpListener httpListener) {
        // Reads the profile of the user id. The result arrives through the listener, not as a
        // return value.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        param.setMethod("/api/app/v2.0/member/getwjzl");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 修改用户头像
     */
    public void updateHeaderImageView(String tid,String txurl,HttpListener httpListener) {
        // Sends only the new avatar address, txurl, along with the user tid. Any image upload has
        // to happen elsewhere before this call.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("txurl", txurl);
        param.setMethod("/api/app/v2.0/member/xgtx");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * type: 1商铺收藏 2活动收藏 3浏览记录
     */
    public void inquriePlaySupplierList_Activity_JiLu(int type, String uid, String pageSize, String pageIndex, String lng,String lat,HttpListener httpListener) {
        // The five paging and location fields are the same for all three lists. Only the path
        // depends on type.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        map.put("lng",lng);
        map.put("lat",lat);
        // Only 1, 2 and 3 reach setMethod; any other value skips every case, so the param goes to
        // the task with no path set by this method. As an example, type 3 with uid "7" and
        // pageIndex "1" sends those keys to view/history/list.
        switch(type){
            case 1:param.setMethod("/api/app/v2.0/member/collection/business/list");break;
            case 2:param.setMethod("/api/app/v2.0/member/collection/activity/list");break;
            case 3:param.setMethod("/api/app/v2.0/member/view/history/list");break;
        }
        // Parameters are attached after the switch, so the same map serves whichever path was
        // chosen.
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 获取某位玩主的信息
     */
    public void getPlaySuppliersInformation(String id,HttpListener httpListener) {
        // Takes the supplier id alone and returns that supplier's details to the listener.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        param.setMethod("/api/app/v2.0/member/business/info");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 完善玩家信息
     */
    public void updatePlayerInformation(String id,String name,String nc,String sex,String certno,String email,String sf,String cs,String cz,String dz,HttpListener httpListener) {
        // All ten profile fields are sent on every call, so a caller updating one field still has
        // to pass the rest. Otherwise the server receives nulls for them.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("nc", nc);
        map.put("sex", sex);
        map.put("certno", certno);
        map.put("email", email);
        map.put("sf", sf);
        map.put("cs", cs);
        map.put("cz", cz);
        map.put("dz", dz);
        param.setMethod("/api/app/v2.0/member/wjwszl");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 查询玩乐豆账户金额
     */
    public void inqurieUserAccount(String uid,HttpListener httpListener) {
        // This one-argument overload asks for the account total. The four-argument overload of the
        // same name below asks for the itemised list instead.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        param.setMethod("/api/app/v2.0/member/account/info");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 订单详情
     */
    public void dingdan_detail(String uid,String id,HttpListener httpListener) {
        // Sends both the user id and the order id for one order's details.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        param.setMethod("/api/app/v2.0/member/order/info");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    //取消订单
    public void quxiao_dindan(String uid,String id,String cancelfrom,HttpListener httpListener) {
        // cancelfrom is passed through unchanged next to the user and order ids.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        map.put("cancelfrom", cancelfrom);
        param.setMethod("/api/app/v2.0/member/order/cancel");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    //活动(商铺)收藏和取消收藏
    public void collection(String uid,String id,String type, HttpListener httpListener) {
        // Same path and keys as ActivityDeal, so both methods build the same request.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        map.put("type", type);
        param.setMethod("/api/app/v2.0/member/collection/deal");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 查询玩乐豆（佣金）明细
     */
    public void inqurieUserAccount(String uid, String pageSize, String pageIndex,String type,HttpListener httpListener) {
        // The paging and type overload of inqurieUserAccount. Java picks it by argument count, so
        // calling with four strings and a listener hits account/balance/list.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        map.put("type",type);
        param.setMethod("/api/app/v2.0/member/account/balance/list");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 商铺优惠券领取
     * @param uid
     * @param code
     * @param httpListener
     */
    public void receiveCoupon_Code(String uid, String code, HttpListener httpListener) {
        // Claims a coupon by entering a code. nocode and getCouponById hit the
        // coupon/receive/nocode path instead, using id and uid.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("code", code);
        param.setMethod("/api/app/v2.0/member/coupon/receive/code");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }


    /**
     * 我的优惠券列表
     * @param uid
     * @param pageSize
     * @param pageIndex
     * @param type
     * @param httpListener
     */
    public void inqurieCouponList(String uid,String pageSize,String pageIndex,String type,HttpListener httpListener) {
        // type filters which of the user's coupons are listed. The paging fields work the same way
        // as in the other list calls.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        map.put("type",type);
        param.setMethod("/api/app/v2.0/member/coupon/list");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 第三方登录
     * @param nc
     * @param sex
     * @param sf
     * @param cs
     * @param txurl
     * @param ly
     * @param sbnum
     * @param jgid
     * @param dlfs 1=微信|2=QQ|3=微博|6=Apple(苹果登陆)
     * @param openid
     * @param httpListener
     */
    public void disanfang(String nc,String sex,String sf ,String cs,String txurl,String ly , String sbnum, String jgid, String dlfs,String openid,HttpListener httpListener) {
        // All ten third-party login fields are sent. dlfs names the provider, for example "2" for
        // QQ, and openid is that provider's user id.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("nc", nc);
        map.put("sex", sex);
        map.put("sf", sf);
        map.put("cs", cs);
        map.put("ly",ly);
        map.put("txurl",txurl);
        map.put("sbnum",sbnum);
        map.put("jgid",jgid);
        map.put("dlfs",dlfs);
        map.put("openid",openid);
        param.setMethod("/api/app/v2.0/member/sflogin");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 获取web页面url
     * @param type humrt 健康 changjianwt 会员常见问题 qiandaogc 签到规则 xieyi 关于我们 glgz 散客规则 fbht 旅行商入住协议 about_wjgywm 我们是谁 wjhlbz 新用户帮助
     * @param httpListener
     */
    public void getWebViewUrl(String type,HttpListener httpListener) {
        // type is one of the keywords listed in the doc comment, sent as is. For example, "xieyi"
        // asks for the page the server keeps under that key.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        param.setMethod("/api/app/v2.0/member/discovery/html");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 获取七牛云Token
     * @param httpListener
     */
    public void getQnStoken(HttpListener httpListener) {
        // An empty map is attached, so the request carries no fields at all.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        param.setMethod("/api/app/v2.0/member/qiniu/token");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 会员和订单查询 -可用优惠券列表
     */
    public void coupon(String uid,String id,HttpListener httpListener) {
        // Lists the coupons usable on order id for user uid, typically before pay is called with a
        // chosen coupon.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        param.setMethod("/api/app/v2.0/member/order/coupon");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 获取支付方式列表
     */
    public void info(String uid,String id,HttpListener httpListener) {
        // Fetches the payment options for one order, with the same uid and id pair as coupon.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        param.setMethod("/api/app/v2.0/member/pay/account/info");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 支付结算
     */
    public void pay(String uid,String id,String payWay,String useBalance,String ykyyyhqid,String yksyjfs, HttpListener httpListener) {
        // Sends payWay, useBalance and the two fields ykyyyhqid and yksyjfs as strings, as given.
        // No amounts are computed on the client.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        map.put("payWay", payWay);
        map.put("useBalance", useBalance);
        map.put("ykyyyhqid",ykyyyhqid);
        map.put("yksyjfs",yksyjfs);
        param.setMethod("/api/app/v2.0/member/order/pay");
        param.setParams(map);
        // Stored in the shared field, so a pending payment request can be cancelled through stop
        // or Cancel.
        httpTask = new HttpTask(context, httpListener);
        httpTask.execute(param);
    }

    /**
     * 主页猜你喜欢的玩乐列表
     */
    public void like(String uid,String lng,String lat,String count,HttpListener httpListener) {
        // Location and count are passed as strings. count sets how many suggestions to ask for.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("count", count);
        param.setMethod("/api/app/v2.0/member/maybe/like");
        param.setParams(map);
        // Overwrites httpTask. Starting like after pay leaves only this task cancellable, while
        // the payment task keeps running unreachable.
        httpTask = new HttpTask(context, httpListener);
        httpTask.execute(param);
    }

    /**
     *最新猜你喜欢
     */
    public void likenew(String activityid,String uid,String lng,String lat,String count,HttpListener httpListener) {
        // Same as like plus activityid, aimed at the newer maybe/like/new path.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("activityid", activityid);
        map.put("uid", uid);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("count", count);
        param.setMethod("/api/app/v2.0/member/maybe/like/new");
        param.setParams(map);
        // Also overwrites the shared field, replacing whatever Login, pay or like stored before.
        httpTask = new HttpTask(context, httpListener);
        httpTask.execute(param);
    }

    /**
     * 新增订单
     */
    public void add(String priceid,String activityid,String count,String source,String uid,String username,String usertel,String useraddr,String usercode,String note
            ,List<Code_ListModel> code_listModels,HttpListener httpListener) {
        // Ten scalar order fields go in first, followed by code_list.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("priceid", priceid);
        map.put("activityid", activityid);
        map.put("count", count);
        map.put("source", source);
        map.put("uid", uid);
        map.put("username", username);
        map.put("usertel", usertel);
        map.put("useraddr", useraddr);
        map.put("usercode",usercode);
        map.put("note",note);
        // An empty list is sent as an empty string rather than as an empty list. A non-empty list
        // is put in as the List object itself. The list must not be null, since isEmpty is called
        // on it directly.
        if(code_listModels.isEmpty()){
            map.put("code_list", "");
        }else{
            map.put("code_list", code_listModels);
        }
        // Logs the whole map, converted to JSON by HttpTask.mapToJson, before sending. This
        // includes username, usertel, useraddr and usercode.
        LogUtil.e("httptask==", HttpTask.mapToJson(map));
        param.setMethod("/api/app/v2.0/member/order/add");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 绑定邀请人
     * @param tid
     * @param yqm
     * @param httpListener
     */
    public void bindYqr(String tid,String yqm, HttpListener httpListener) {
        // Binds inviter code yqm to user tid after registration. Zhuce can also carry a yqm at
        // sign-up.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("yqm", yqm);
        param.setMethod("/api/app/v2.0/member/bindyqr");
        param.setParams(map);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 获取公司信息
     * @param uid
     * @param httpListener
     */
    public void company(String uid,HttpListener httpListener){
        // Only uid is sent; the company data for that user comes back to the listener.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uid", uid);
        param.setMethod("/api/app/v2.0/member/invoice/company");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 申请开发票
     * @param uid
     * @param id
     * @param fplx 发票类型
     * @param fptt 发票抬头
     * @param email 发送电子邮箱
     * @param httpListener
     */
    public void shenqingkaipiao(String uid,String id,String fplx,String fptt,String email,HttpListener httpListener){
        // Five fields request an invoice for order id. fplx and fptt are usually chosen from what
        // fapiaoType returns.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("id", id);
        maps.put("fplx",fplx);
        maps.put("fptt",fptt);
        maps.put("email",email);
        param.setMethod("/api/app/v2.0/member/invoice/add");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 取消开发票
     * @param uid
     * @param id
     * @param httpListener
     */
    public void quxiaopiao(String uid,String id,HttpListener httpListener){
        // Withdraws the invoice request for order id. Only uid and id are needed.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("id", id);
        param.setMethod("/api/app/v2.0/member/invoice/cancel");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 发票类型/发票抬头
     * @param httpListener
     */
    public void fapiaoType(HttpListener httpListener){
        // Attaches an empty map and asks for the invoice types and titles.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        param.setMethod("/api/app/v2.0/member/invoice/type");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 申请重新发送验证码
     * @param uid
     * @param id
     * @param httpListener
     */
    public void code(String uid,String id,HttpListener httpListener){
        // Asks the server to send the code for order id again. No phone number is passed; the
        // server resolves it from uid and id.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("id", id);
        param.setMethod("/api/app/v2.0/member/again/send/code");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 清空玩乐记录
     * @param uid
     * @param httpListener
     */
    public void clearHistory(String uid,HttpListener httpListener){
        // Clears the whole viewing history of uid, the same list
        // inquriePlaySupplierList_Activity_JiLu returns for type 3.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uid", uid);
        param.setMethod("/api/app/v2.0/member/view/history/clear");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 系统通知列表
     * @param tid
     * @param pageIndex
     * @param pageSize
     * @param tztype 通知类型 1=订单通知|2=账户通知|3=优惠券通知|4=活动通知|5=评论通知|6=系统通知
     */
    public void getSystemNotifyList(String tid,String pageIndex,String pageSize,String tztype,HttpListener httpListener){
        // tztype narrows the list to one kind of notice. For example, "3" lists coupon notices,
        // page by page, through pageIndex and pageSize.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("tid", tid);
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", pageSize);
        maps.put("tztype", tztype);
        param.setMethod("/api/app/v2.0/member/tzlist");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 系统通知详情
     * @param id
     * @param uid
     * @param httpListener
     */
    public void getSystemNotify(String id,String uid,HttpListener httpListener){
        // The uid argument is sent under the key userid, unlike the other methods, which use the
        // key uid.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("userid", uid);
        param.setMethod("/api/app/v2.0/member/tzinfo");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 第三方绑定手机号
     * @param tid
     * @param phone
     * @param yzm
     * @param httpListener
     */
    public void bindPhone(String tid,String phone,String yzm,HttpListener httpListener){
        // Attaches a phone number and SMS code to account tid after a third-party login.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("tid", tid);
        maps.put("phone", phone);
        maps.put("yzm", yzm);
        param.setMethod("/api/app/v2.0/member/bindphone");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 意见反馈
     * @param tid
     * @param phone
     * @param content
     * @param httpListener
     */
    public void opinionFeedback(String tid,String phone,String content,HttpListener httpListener){
        // The feedback text goes out together with the user's tid and a contact phone.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("tid", tid);
        maps.put("phone", phone);
        maps.put("content",content);
        param.setMethod("/api/app/v2.0/member/yjfk");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 检查是否是最新版本
     * @param system app 系统 1=Android2=iPhone
     * @param aimedlx app 2020=旅行商 4010=散客
     * @param httpListener
     */
    public void checkVersion(String system,String aimedlx,HttpListener httpListener){
        // Both values are sent as given. For example, system "1" asks about the Android build of
        // the client named by aimedlx.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("system", system);
        maps.put("aimedlx", aimedlx);
        param.setMethod("/api/app/v2.0/member/version/check");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 用户确认使用优惠券
     * @param uid 要使用的订单ID
     * @param id 优惠券ID
     * @param aid 用户账户ID
     */
    public void update(String uid,String id,String aid,HttpListener httpListener){
        // The three keys are sent exactly under the argument names uid, id and aid. The method
        // does not reorder or relabel them.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("id", id);
        maps.put("aid",aid);
        param.setMethod("/api/app/v2.0/member/order/status/update");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 提交订单评价
     * @param uid userid
     * @param id 订单id
     * @param content
     * @param pic
     * @param httpListener
     */
    public void sendAgment(String uid,String id,String content,String pic,HttpListener httpListener){
        // Builds the same request as ActivityCommentAdd: id, uid, content and pic to comment/add.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("id", id);
        maps.put("content",content);
        maps.put("pic",pic);
        param.setMethod("/api/app/v2.0/member/comment/add");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 优惠券详情
     * @param uid
     * @param id 商铺优惠券ID
     * @param httpListener
     */
    public void getCouponById(String uid,String id,HttpListener httpListener){
        // Uses the coupon/receive/nocode path, the same as nocode, with the same keys.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("id", id);
        param.setMethod("/api/app/v2.0/member/coupon/receive/nocode");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 绑定推送
     * @param tid
     * @param umcode
     * @param httpListener
     */
    public void sendPushToken(String tid,String umcode,HttpListener httpListener){
        // Sends the push token umcode for user tid so the server can target that device.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("tid", tid);
        maps.put("umcode", umcode);
        param.setMethod("/api/app/v2.0/member/bindumeng");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 获取环信账号
     * @param tid
     * @param httpListener
     */
    public void gethxzh(String tid,HttpListener httpListener){
        // Asks for the account of user tid from the gethxzh endpoint.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("tid", tid);
        param.setMethod("/api/app/v2.0/member/gethxzh");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 限时购玩乐活动列表
     * @param pageIndex
     * @param pageSize
     * @param status 1=抢购中|2=即将开始
     */
    public void limitedShopList(String pageIndex,String pageSize,String status,String lat,String lng,HttpListener httpListener){
        // Paging plus status, with the location sent as lat and lng. The server can filter by
        // status, for example "2" for offers not yet started.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", pageSize);
        maps.put("status", status);
        maps.put("lat", lat);
        maps.put("lng", lng);
        param.setMethod("/api/app/v2.0/member/activity/xsglist");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 查询相应玩乐列表
     * @param tagid
     * @param classid
     * @param count
     */
    public void getPlaySuppliersList(String tagid,String classid,String count,HttpListener httpListener){
        // Sends the three filters under lowercase keys tagid and classid, unlike ActivityList,
        // which uses tagId and classId.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("tagid", tagid);
        maps.put("classid", classid);
        maps.put("count", count);
        param.setMethod("/api/app/v2.0/member/business/list/id");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 新用户红包/新用户老带新红包
     */
    public void userRedWellect(String uid,HttpListener httpListener){
        // Only uid is sent; the server decides which new-user coupon, if any, applies.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uid", uid);
        param.setMethod("/api/app/v2.0/member/coupon/receive/new");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * 添加分享记录
     * @param share_type
     * @param share_to
     * @param share_id
     * @param share_user_id
     * @param httpListener
     */
    public void addShareJiLu(String share_type,String share_to,String share_id,String share_user_id,HttpListener httpListener){
        // All four share fields are passed through unchanged. share_user_id names the sharing
        // user.
        HttpParam param = new HttpParam("http://go.playhost.example/api", true);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("share_type", share_type);
        maps.put("share_to", share_to);
        maps.put("share_id", share_id);
        maps.put("share_user_id", share_user_id);
        param.setMethod("/api/app/v2.0/member/share/add");
        param.setParams(maps);
        HttpTask task = new HttpTask(context, httpListener);
        task.execute(param);
    }

    /**
     * Same behaviour as stop: cancels the stored task with true, or does nothing while httpTask is
     * still null.
     */
    public void Cancel(){
        if(httpTask!=null){
            httpTask.cancel(true);
        }
    }
}
