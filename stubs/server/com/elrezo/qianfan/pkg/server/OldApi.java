// Stands in for the app's own backend, which cannot be had: the old *.action API
// (http://api.example/zxxt-front/<Controller>.action?<op>=&...), answering raw JSON without an envelope.
// The operation is the parameter named after it; the same store as the v2.0 API serves it.
package com.elrezo.qianfan.pkg.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class OldApi
{
    private final Store st;
    private final Map<String, V2Api.Op> ops = new LinkedHashMap<>();
    private final V2Api v2;

    OldApi(Store store, V2Api v2)
    {
        this.st = store;
        this.v2 = v2;
        account();
        activities();
        social();
        booking();
        routes();
        personal();
    }

    String call(String controller, JSONObject params)
    {
        return call(ops, params);
    }

    /** Runs the first op whose name is a parameter; "{}" when there is none. */
    static String call(Map<String, V2Api.Op> ops, JSONObject params)
    {
        for (Map.Entry<String, V2Api.Op> e : ops.entrySet())
        {
            if (params.containsKey(e.getKey()))
            {
                return BackendServer.toJson(e.getValue().run(new V2Api.Req(params)));
            }
        }
        return "{}";
    }

    private static JSONObject result(boolean ok)
    {
        return obj("result", ok ? "1" : "-1");
    }

    static JSONObject obj(Object... kv)
    {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2)
        {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONArray page(V2Api.Req r, List<JSONObject> all)
    {
        int index = Math.max(1, r.i("pagenums", 1));
        int size = r.i("pagesize", 10);
        size = size <= 0 ? 10 : size;
        JSONArray list = new JSONArray();
        for (int i = (index - 1) * size; i < all.size() && i < index * size; i++)
        {
            list.add(all.get(i));
        }
        return list;
    }

    private String uid(V2Api.Req r)
    {
        for (String k : new String[]{"userid", "toursitid", "touristid", "createuserid"})
        {
            if (!r.s(k).isEmpty())
            {
                return r.s(k);
            }
        }
        return "";
    }

    private static String[] split(String s)
    {
        return s.split(",", -1);
    }

    // ---- account ----

    private void account()
    {
        ops.put("login", r -> {
            JSONObject u = st.first("users", "phone", r.s("username"));
            if (u == null || !u.getString("pwd").equals(r.s("password")))
            {
                return result(false);
            }
            return obj("result", "1", "id", u.getString("id"), "hxuser", u.getString("hxuser"), "hxpassword", u.getString("hxpwd"));
        });
        ops.put("getPhoneVerificationcode", r -> {
            boolean known = st.first("users", "phone", r.s("phoneNumber")) != null;
            if (!r.s("type").isEmpty() && r.s("type").equals("1") == known)
            {
                return obj("result", "-2");
            }
            String code = String.valueOf(100000 + (int) (Math.random() * 900000));
            st.insert("smscodes", obj("phone", r.s("phoneNumber"), "type", r.s("type"), "code", code, "time", Store.now()));
            return obj("result", "1", "checkCode", code);
        });
        ops.put("getCheckCode", r -> ops.get("getPhoneVerificationcode").run(new V2Api.Req(obj("phoneNumber", r.s("phoneNumber")))));
        ops.put("register", r -> {
            if (st.first("users", "phone", r.s("phoneNumber")) != null || r.s("password").isEmpty())
            {
                return obj("result", "-2");
            }
            v2("register", "phone", r.s("phoneNumber"), "pwd", r.s("password"), "yzm", st.smsCode(r.s("phoneNumber")));
            return result(st.first("users", "phone", r.s("phoneNumber")) != null);
        });
        ops.put("passwordreset", r -> {
            JSONObject u = st.first("users", "phone", r.s("phoneNumber"));
            if (u != null && !r.s("password").isEmpty())
            {
                u.put("pwd", r.s("password"));
            }
            return result(u != null);
        });
        ops.put("ReSetTouristPhone", r -> {
            JSONObject u = st.first("users", "phone", r.s("userid"));
            if (u == null)
            {
                u = st.user(r.s("userid"));
            }
            if (u != null && !r.s("phone").isEmpty())
            {
                u.put("phone", r.s("phone"));
            }
            return result(u != null);
        });
        ops.put("isopenId", r -> result(!r.s("openid").isEmpty() && st.first("users", "openid", r.s("openid")) != null));
        ops.put("saveThirdUserInfo", r -> {
            v2("sflogin", "openid", r.s("openid"), "nc", r.s("nc"), "sf", r.s("lysf"), "cs", r.s("lycs"), "txurl", r.s("yktxurl"));
            return result(true);
        });
        ops.put("checkThirdsbnumber", r -> {
            JSONObject u = st.first("users", "openid", r.s("openid"));
            return u == null ? result(false)
                    : obj("result", "1", "id", u.getString("id"), "hxuser", u.getString("hxuser"), "hxpassword", u.getString("hxpwd"));
        });
        ops.put("getShop_touristInfo", r -> {
            JSONObject u = st.user(r.s("userid"));
            if (u == null)
            {
                return new JSONObject();
            }
            JSONObject o = V2Api.pick(u, "id", "nc", "phone", "email", "yktxurl", "lysf", "lycs");
            o.put("sex", "男".equals(u.getString("sex")) ? "1" : "2");
            o.put("qdstatus", Store.day(0).equals(u.getString("lastSign")) ? "1" : "0");
            o.put("schds", String.valueOf(count(u, "2")));
            o.put("scwss", String.valueOf(count(u, "1")));
            o.put("sfjstsxx", u.getString("push") == null ? "1" : u.getString("push"));
            o.put("yhlx", "1");
            return o;
        });
        ops.put("updatewanjiaziliao", r -> {
            JSONObject u = st.user(r.s("userid"));
            if (u != null)
            {
                u.put("nc", r.s("nc"));
                u.put("sex", r.s("sex").equals("1") ? "男" : "女");
                u.put("address", r.s("jzd"));
            }
            return result(u != null);
        });
        ops.put("UpdateWJTX", r -> {
            JSONObject u = st.user(r.s("userid"));
            if (u != null)
            {
                u.put("yktxurl", r.s("imgurl"));
            }
            return result(u != null);
        });
        ops.put("dokaiguanisjsxxts", r -> {
            JSONObject u = st.user(r.s("userid"));
            if (u != null)
            {
                u.put("push", r.s("sfjstsxx"));
            }
            return result(u != null);
        });
        ops.put("minesetupyjfk", r -> {
            st.insert("feedback", obj("uid", "", "phone", r.s("phonetxt"), "qq", r.s("qqtext"), "weixin", r.s("weixintxt"),
                    "content", r.s("tsnr"), "time", Store.now()));
            return result(!r.s("tsnr").isEmpty());
        });
        ops.put("getQntoken", r -> obj("result", "1", "token", QiniuUpload.issue(st)));
        ops.put("getShop_touristQiandao", r -> obj("result", v2("qiandao", "tid", r.s("userid")).getIntValue("code") == 0 ? "1" : "0"));
        ops.put("getqianbaoyue", r -> {
            JSONObject a = v2("account/info", "uid", r.s("userid")).getJSONObject("data");
            return a == null ? new JSONObject() : obj("yue", a.getString("amount"), "yyb", a.getString("coupon"), "jifen", a.getString("point"));
        });
        ops.put("getsearchMyYhjuanInfoList", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject uc : st.where("usercoupons", "uid", r.s("userid")))
            {
                JSONObject c = st.find("coupons", uc.getString("couponId"));
                l.add(obj("zsly", c.getString("title"), "dqkzt", uc.getBooleanValue("used") ? "1" : "0", "mdsky", c.getString("ky_amount"),
                        "dkqendtime", uc.getString("enddate"), "dkqje", Store.money(c.get("amount")).intValue()));
            }
            return l;
        });
        ops.put("searchmyallorderNew", r -> {
            String tab = obj("5", "1", "6", "2", "7", "3", "8", "5").getString(r.s("searchtype"));
            JSONObject page = v2("order/list", "uid", r.s("userid"), "status", tab == null ? "" : tab, "pageIndex", r.s("pagenums"),
                    "pageSize", r.s("pagesize")).getJSONObject("data");
            JSONArray l = new JSONArray();
            for (Object x : page == null ? new JSONArray() : page.getJSONArray("list"))
            {
                JSONObject o = st.find("orders", ((JSONObject) x).getString("id"));
                JSONObject a = st.find("activities", o.getString("activityId"));
                JSONObject b = st.find("businesses", a.getString("businessId"));
                l.add(obj("id", o.getString("id"), "ordercode", o.getString("ordercode"), "hdbt", a.getString("title"),
                        "hdztpurl", a.getString("pic"), "shopname", b.getString("name"), "shopid", b.getString("id"),
                        "activeyid", a.getString("id"), "xsaddress", a.getString("address"), "yjyds", o.getString("count"),
                        "ordermoney", o.getString("amount"), "truepaymoney", o.getString("pay_amount"), "orderstatus", o.getString("status"),
                        "ordertype", r.s("searchtype"), "jszt", r.s("searchtype"), "personnelname", o.getString("username"), "phonenum", o.getString("usertel"),
                        "longitude", a.getString("lng"), "latitude", a.getString("lat")));
            }
            return obj("shop_orderlist", l);
        });
        ops.put("getMyzujiInfoSearchMySuccessOrderNew", r -> {
            // footprints: the user's paid orders, newest first
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : st.where("orders", "uid", r.s("userid")))
            {
                JSONObject a = st.find("activities", o.getString("activityId"));
                if ("5".equals(o.getString("status")) && a != null)
                {
                    l.add(0, obj("id", o.getString("id"), "title", a.getString("title"), "picurl", a.getString("pic"), "time", day(o.getString("hdrq")), "isDD", true));
                }
            }
            return obj("myzujiddList", page(r, l));
        });
    }

    private int count(JSONObject u, String type)
    {
        int n = 0;
        for (JSONObject c : st.where("collections", "uid", u.getString("id")))
        {
            n += type.equals(c.getString("type")) ? 1 : 0;
        }
        return n;
    }

    /** Runs a v2.0 operation on the same store and gives its envelope. */
    private JSONObject v2(String name, String... kv)
    {
        JSONObject p = new JSONObject();
        for (int i = 0; i < kv.length; i += 2)
        {
            p.put(kv[i], kv[i + 1]);
        }
        return com.alibaba.fastjson.JSON.parseObject(v2.call(name, p));
    }

    // ---- activities, subjects, shops ----

    private JSONObject activity(JSONObject a, String uid)
    {
        JSONObject b = st.find("businesses", a.getString("businessId"));
        JSONObject c = collection(uid, "2", a.getString("id"));
        BigDecimal min = null;
        for (JSONObject p : st.where("products", "activityId", a.getString("id")))
        {
            BigDecimal v = Store.money(p.get("price"));
            min = min == null || v.compareTo(min) < 0 ? v : min;
        }
        return obj("id", a.getString("id"), "hdztpurl", a.getString("pic"), "hdbt", a.getString("title"), "tjly", a.getString("introduce"),
                "sfmf", min == null || min.signum() == 0, "hddmc", a.getString("address"), "shopname", b.getString("name"),
                "wslogo", b.getString("logo"), "hds", String.valueOf(st.where("activities", "businessId", b.getString("id")).size()),
                "zdqj", min == null ? "0.00" : Store.money(min), "status", a.getString("state"), "fss", v2.fans(b),
                "shopid", b.getString("id"), "shopdesc", b.getString("des"), "spzturl", a.getString("pic"),
                "jtjzsj", Store.time(a.getString("endTime")) < Store.time(Store.day(0)), "sfgz", collection(uid, "1", b.getString("id")) != null,
                "grscId", c == null ? "" : c.getString("id"), "sfsc", c != null);
    }

    private JSONObject collection(String uid, String type, String id)
    {
        for (JSONObject c : st.where("collections", "uid", uid))
        {
            if (type.equals(c.getString("type")) && id.equals(c.getString("targetId")))
            {
                return c;
            }
        }
        return null;
    }

    private List<JSONObject> activities(V2Api.Req r, String keyword)
    {
        List<JSONObject> l = new ArrayList<>(), rows = st.rows("activities");
        // 附近 is no keyword: every activity, nearest first
        boolean near = "附近".equals(keyword);
        if (near)
        {
            rows.sort(nearest(r));
        }
        for (JSONObject a : rows)
        {
            String text = a.getString("title") + a.getString("introduce") + a.getString("typename") + a.getJSONArray("labels");
            if ("4".equals(a.getString("state")) && (keyword.isEmpty() || near || text.contains(keyword)))
            {
                l.add(activity(a, uid(r)));
            }
        }
        return l;
    }

    /** Stored activities by distance from the request's longitude and latitude. */
    private static Comparator<JSONObject> nearest(V2Api.Req r)
    {
        double lng = Store.money(r.s("longitude")).doubleValue(), lat = Store.money(r.s("latitude")).doubleValue();
        return Comparator.comparingDouble(a -> Math.hypot(a.getDoubleValue("lng") - lng, a.getDoubleValue("lat") - lat));
    }

    private void activities()
    {
        ops.put("getSubjectList", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject t : st.rows("themes"))
            {
                l.add(obj("id", t.getString("id"), "ztlx", "1".equals(t.getString("type")), "ztprurl", t.getString("pic")));
            }
            return obj("subjectList", l);
        });
        ops.put("getSubjectappById", r -> {
            JSONObject t = st.find("themes", r.s("subjectId"));
            if (t == null)
            {
                return new JSONObject();
            }
            JSONObject c = st.find("coupons", t.getString("couponId"));
            return obj("id", t.getString("id"), "ztprurl", t.getString("pic"), "spzturlw", "750", "spzturlh", "400", "ztbt", t.getString("title"),
                    "havedkq", c != null, "dkqnum", c == null ? "0" : "1", "ztzsdkq", c == null ? null : obj("dkqid", c.getString("id"),
                            "dkqje", c.getString("amount"), "dkqmc", c.getString("title"), "mdsky", c.getString("ky_amount"),
                            "dkqyxkssj", c.getString("startdate"), "dkqyxjssj", c.getString("enddate")), "ztnr", t.getJSONArray("list"));
        });
        ops.put("getSubjectListBySubjectid", r -> {
            JSONObject t = st.find("themes", r.s("subjectId"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : activities(r, ""))
            {
                if (t != null && t.getJSONArray("activityIds").contains(a.getString("id")))
                {
                    l.add(a);
                }
            }
            return obj("activitylist", page(r, l));
        });
        ops.put("getActivityappById", r -> {
            JSONObject a = st.find("activities", r.s("activityId"));
            if (a == null)
            {
                return new JSONObject();
            }
            JSONObject o = activity(a, uid(r));
            JSONObject b = st.find("businesses", a.getString("businessId"));
            List<JSONObject> consults = consults("activityId", a.getString("id")), comments = comments(a.getString("id"));
            JSONArray process = new JSONArray();
            for (Object p : a.getJSONArray("process"))
            {
                process.add(obj("type", "2", "content", ((JSONObject) p).getString("content")));
            }
            o.putAll(obj("ydjzsjlx", "", "ydjzsj", "", "xsaddress", a.getString("address"), "latitude", a.getString("lat"),
                    "longitude", a.getString("lng"), "ydryqlx", "1,2", "hdyxzffs", "2,3", "time", a.getString("startdate") + " 至 " + a.getString("enddate"),
                    "price", "￥" + o.getString("zdqj"), "activityDateTime", a.getString("startdate") + " 至 " + a.getString("enddate"),
                    "content", a.getJSONArray("content"), "isShowProcess", !process.isEmpty(), "process", process,
                    "isShowNote", !String.valueOf(a.getString("reminder")).isEmpty(), "note", a.getString("reminder"), "refundWay", "1",
                    "ishavetksm", true, "refundDescr", a.getString("refundDescr"), "telphone", a.getString("telphone"),
                    "isHaveconsultation", !consults.isEmpty(), "consultation", consults, "consultationNum", String.valueOf(consults.size()),
                    "isHavepinglun", !comments.isEmpty(), "pinglun", comments, "pinglunNum", String.valueOf(comments.size()),
                    "isoverdue", o.getBooleanValue("jtjzsj"), "orderEndTime", a.getString("endTime"), "isHaveOrder", false,
                    "shopdesc", b.getString("des")));
            return o;
        });
        ops.put("getActivityAllList", r -> obj("activitylist", page(r, activities(r, r.s("ssmz")))));
        ops.put("gethdbqserch", r -> obj("activitylist", page(r, activities(r, r.s("ssmz")))));
        ops.put("gethuopaixu", r -> {
            // the sort id: 2 nearest, 3 most viewed, 4 cheapest, 5 dearest, 6 newest, 7 starting soonest; else as stored
            List<JSONObject> l = activities(r, r.s("bqmc"));
            Function<JSONObject, JSONObject> raw = x -> st.find("activities", x.getString("id"));
            Comparator<JSONObject> by = Comparator.comparing((JSONObject x) -> Store.money(x.get("zdqj")));
            switch (r.i("id", 1))
            {
                case 2: by = Comparator.comparing(raw, nearest(r)); break;
                case 3: by = Comparator.comparingInt(x -> -raw.apply(x).getIntValue("viewcount")); break;
                case 5: by = by.reversed(); break;
                case 6: by = Comparator.comparing((JSONObject x) -> raw.apply(x).getString("createtime")).reversed(); break;
                case 7: by = Comparator.comparing(x -> raw.apply(x).getString("startdate")); break;
                case 4: break;
                default: by = null;
            }
            if (by != null)
            {
                l.sort(by);
            }
            return obj("activitylist", page(r, l));
        });
        ops.put("getDictArea", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject u : st.rows("businesses"))
            {
                String city = u.getString("detailaddr").substring(0, 3);
                if (!l.contains(city))
                {
                    l.add(city);
                }
            }
            return obj("areaArr", l);
        });
        ops.put("getshopbqList", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject t : st.rows("tags"))
            {
                l.add(obj("bqname", t.getString("bqname")));
            }
            return obj("shopbqs", new JSONArray(l.subList(0, Math.min(9, l.size()))));
        });
        ops.put("getshophdflList", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject t : st.where("tags", "type", "2"))
            {
                l.add(obj("bqname", t.getString("bqname"), "bqurl", t.getString("bqurl")));
            }
            return obj("shophds", l);
        });
        ops.put("getshopbasicinfo", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject b : st.rows("businesses"))
            {
                l.add(shop(b, uid(r)));
            }
            return obj("shopbasicinfo", l);
        });
        ops.put("getSponsorInfozhuye", r -> {
            JSONObject b = st.find("businesses", r.s("shopid"));
            if (b == null)
            {
                return new JSONObject();
            }
            JSONObject o = shop(b, uid(r));
            o.put("spzturl", b.getString("logo"));
            o.put("isconcern", String.valueOf(o.remove("sfgz")));
            return o;
        });
        ops.put("getSponsorInfo", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : st.where("activities", "businessId", r.s("shopid")))
            {
                String d = a.getString("startdate");
                l.add(obj("id", a.getString("id"), "hdbt", a.getString("title"), "hdztpurl", a.getString("pic"), "day", d.substring(8), "ym", d.substring(0, 7)));
            }
            return obj("SponsorInfo", page(r, l));
        });
        ops.put("getMyHDSclist", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : st.where("collections", "uid", r.s("userid")))
            {
                JSONObject a = st.find("activities", c.getString("targetId"));
                if ("2".equals(c.getString("type")) && a != null)
                {
                    JSONObject x = activity(a, r.s("userid"));
                    l.add(obj("id", a.getString("id"), "scid", c.getString("id"), "hdztpurl", x.get("hdztpurl"), "hddmc", x.get("hddmc"), "shopname", x.get("shopname"),
                            "shopdesc", x.get("shopdesc"), "jtjzsj", x.get("jtjzsj")));
                }
            }
            return obj("wohdsclist", page(r, l));
        });
        ops.put("getMySclist", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : st.where("collections", "uid", r.s("userid")))
            {
                JSONObject b = st.find("businesses", c.getString("targetId"));
                if ("1".equals(c.getString("type")) && b != null)
                {
                    l.add(shop(b, r.s("userid")));
                }
            }
            return obj("wosclist", page(r, l));
        });
    }

    private JSONObject shop(JSONObject b, String uid)
    {
        return obj("id", b.getString("id"), "shopname", b.getString("name"), "wslogo", b.getString("logo"),
                "hds", String.valueOf(st.where("activities", "businessId", b.getString("id")).size()), "fss", v2.fans(b),
                "shopdesc", b.getString("des"), "sfgz", collection(uid, "1", b.getString("id")) != null);
    }

    // ---- collect, follow, comments ----

    private void social()
    {
        ops.put("collectActivity", r -> {
            String type = "3".equals(r.s("sclx")) ? "3" : "2";
            JSONObject c = collection(uid(r), type, r.s("activityId"));
            if (c == null && st.user(uid(r)) != null && st.find(type.equals("3") ? "routes" : "activities", r.s("activityId")) != null)
            {
                c = st.insert("collections", obj("uid", uid(r), "type", type, "targetId", r.s("activityId"), "time", Store.now()));
            }
            return c == null ? result(false) : obj("result", "1", "grscId", c.getString("id"));
        });
        ops.put("cancelCollentionActivity", r -> result(st.delete("collections", r.s("grscId"))));
        ops.put("addshoptouristgrsc", r -> {
            if (collection(uid(r), "1", r.s("tableid")) == null && st.user(uid(r)) != null && st.find("businesses", r.s("tableid")) != null)
            {
                st.insert("collections", obj("uid", uid(r), "type", "1", "targetId", r.s("tableid"), "time", Store.now()));
            }
            return result(collection(uid(r), "1", r.s("tableid")) != null);
        });
        ops.put("deleteshoptouristgrsc", r -> {
            JSONObject c = collection(uid(r), "1", r.s("tableid"));
            return result(c != null && st.delete("collections", c.getString("id")));
        });
        ops.put("getAllTouristDpappByTid", r -> obj("pinglun", page(r, comments(r.s("tableid")))));
        ops.put("commentnums", r -> obj("maxindexs", String.valueOf(st.where("comments", "activityId", r.s("tableid")).size())));
        ops.put("tijiadp", r -> {
            String[] base = split(r.s("baseinfo")), tables = split(r.s("tables"));
            String user = base.length > 1 ? base[1] : "", target = tables.length > 1 ? tables[1] : "";
            JSONObject res = v2("comment/add", "uid", user, "id", target, "content", DaolanApi.unescape(tag(r.s("tsnr"), "comments")), "pic", r.s("tsnr"));
            return result(res.getIntValue("code") == 0);
        });
        ops.put("addTouristDp", r -> {
            v2("consult/add", "id", r.s("activityId"), "uid", uid(r), "content", r.s("tsnr"));
            List<JSONObject> l = consults("activityId", r.s("activityId"));
            return obj("consultationNum", String.valueOf(l.size()), "consultation", l);
        });
        ops.put("getSponsorplalltwo", r -> obj("sponsorplall", page(r, consults("activityId", r.s("tableid")))));
    }

    /** The comments on an activity or route, as the old Pinglun rows. */
    private List<JSONObject> comments(String tableid)
    {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : st.where("comments", "activityId", tableid))
        {
            JSONArray pics = new JSONArray();
            for (Object p : c.getJSONArray("pics") == null ? new JSONArray() : c.getJSONArray("pics"))
            {
                pics.add(((JSONObject) p).getString("content"));
            }
            l.add(obj("id", c.getString("id"), "tsnr", c.getString("content"), "parentid", "", "tssj", c.getString("date"),
                    "nc", st.user(c.getString("uid"), "nc"), "yktxurl", st.user(c.getString("uid"), "yktxurl"), "toursitid",
                    c.getString("uid"), "sfhh", !c.getJSONArray("reply").isEmpty(), "tsnrpiclist", pics));
        }
        return l;
    }

    /** Consults whose key has this value, each as {zixun, huifu} with the business's first reply. */
    private List<JSONObject> consults(String key, String value)
    {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : st.where("consults", key, value))
        {
            JSONObject a = st.find("activities", c.getString("activityId"));
            JSONObject b = a == null ? null : st.find("businesses", a.getString("businessId"));
            JSONObject o = obj("zixun", obj("tsnr", c.getString("content"), "tssj", c.getString("date"), "nc", st.user(c.getString("uid"), "nc"),
                    "tableid", c.getString("activityId"), "yktxurl", st.user(c.getString("uid"), "yktxurl"), "toursitid", c.getString("uid")));
            JSONArray reply = c.getJSONArray("reply");
            if (reply != null && !reply.isEmpty() && b != null)
            {
                o.put("huifu", obj("tsnr", reply.getJSONObject(0).getString("content"), "tssj", reply.getJSONObject(0).getString("date"),
                        "shopname", b.getString("name"), "wslogo", b.getString("logo")));
            }
            l.add(o);
        }
        return l;
    }

    // ---- old booking and payment (order/OrderManage.action), on the v2.0 orders ----

    private static String day(String hdrq)
    {
        return hdrq.length() >= 10 ? hdrq.substring(0, 10) : hdrq;
    }

    private void booking()
    {
        ops.put("getOrderPageinitInfo", r -> {
            JSONObject a = st.find("activities", r.s("activityId"));
            if (a == null)
            {
                return new JSONObject();
            }
            JSONObject u = st.user(r.s("userid"));
            List<String> need = new ArrayList<>();
            for (char c : String.valueOf(a.getString("userRequire")).toCharArray())
            {
                if (c >= '1' && c <= '3')
                {
                    need.add(String.valueOf(c));
                }
            }
            JSONObject x = a.getJSONObject("xsg");
            return obj("id", a.getString("id"), "hdztpurl", a.getString("pic"), "hdbt", a.getString("title"),
                    "sfmf", activity(a, "").getBooleanValue("sfmf") ? "1" : "0", "ydryqlx", String.join(",", need), "hdyxzffs", "2,3",
                    "slxzfs", "1", "zydsl", x == null ? "99" : x.getString("purchasenum"), "ydjzsjlx", "", "ydjzsj", "",
                    "hdzcksrq", a.getString("startdate"), "hdzhjsrq", a.getString("enddate"), "jbcclx", "1",
                    "mrsjr", u == null ? "" : u.getString("name"), "mrsjrphone", u == null ? "" : u.getString("phone"),
                    "address", u == null ? "" : u.getString("address"));
        });
        ops.put("getAppActivityDates", r -> {
            JSONArray l = new JSONArray();
            JSONArray dates = v2("activity/date", "id", r.s("activityid"), "count", "7").getJSONArray("data");
            for (Object d : dates == null ? new JSONArray() : dates)
            {
                l.add(obj("date", ((JSONObject) d).getString("date")));
            }
            return l.isEmpty() ? new JSONObject() : l;
        });
        ops.put("getHdsjByHdrqAndSipAndAid", r -> {
            JSONObject a = st.find("activities", r.s("activityId"));
            if (a == null || v2("activity/price", "id", r.s("activityId"), "curdate", day(r.s("hdrq"))).getJSONArray("data").isEmpty())
            {
                return new JSONObject();
            }
            String d = day(r.s("hdrq"));
            return obj("activityPlayTime", new JSONArray(Collections.<Object>singletonList(obj("cclxid", "1",
                    "hdksrq", d + " 09:00", "hdjsrq", d + " 18:00", "hdsj", "09:00-18:00"))));
        });
        ops.put("getActivityCostByCidAndAidAndSid", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject p : st.where("products", "activityId", r.s("activityId")))
            {
                String price = Store.money(Store.money(p.get("price")));
                l.add(obj("id", p.getString("id"), "cpmcAndcpjg", p.getString("title") + " " + price, "dyhzdkydsl", "1",
                        "cpdm", p.getString("id"), "cpmc", p.getString("title"), "cpjg", price,
                        "kczs", p.getIntValue("stock") < 0 ? "不限数量" : p.getString("stock")));
            }
            return l.isEmpty() ? new JSONObject() : obj("activityCostPrice", l);
        });
        ops.put("getOrderCpkcs", r -> {
            String priceId = r.s("hdcpid") + "-" + day(r.s("hdrq"));
            JSONArray prices = v2("activity/price", "id", r.s("activityid"), "curdate", day(r.s("hdrq"))).getJSONArray("data");
            for (Object o : prices == null ? new JSONArray() : prices)
            {
                if (priceId.equals(((JSONObject) o).getString("id")))
                {
                    String left = ((JSONObject) o).getString("sysl");
                    return obj("kczs", "不限".equals(left) ? "不限数量" : left, "kcId", priceId);
                }
            }
            return obj("kczs", "0", "kcId", priceId);
        });
        ops.put("getOrderAvailableDkq", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject uc : st.where("usercoupons", "uid", r.s("toursitid")))
            {
                JSONObject c = st.find("coupons", uc.getString("couponId"));
                if (v2.usableCoupon(r.s("toursitid"), uc.getString("id"), Store.money(r.s("price"))) != null)
                {
                    l.add(obj("dkqje", Store.money(Store.money(c.get("amount"))), "dkqmc", c.getString("title"), "mdsky", c.getString("ky_amount"),
                            "dkqyxkssj", uc.getString("startdate"), "dkqyxjssj", uc.getString("enddate"), "shopTouristHavedkqId", uc.getString("id")));
                }
            }
            return obj("activityDkqList", l);
        });
        ops.put("getTouristHaveJf", r -> {
            JSONObject u = st.user(r.s("toursitid"));
            int points = u == null ? 0 : Math.min(u.getIntValue("point"), Store.money(r.s("ordermoney")).multiply(new BigDecimal(1000)).intValue());
            return points <= 0 ? new JSONObject() : obj("kyjf", String.valueOf(points),
                    "dhje", Store.money(new BigDecimal(points).divide(new BigDecimal(1000), 2, RoundingMode.DOWN)));
        });
        ops.put("saveOrder", r -> {
            JSONObject res = v2("order/add", "uid", r.s("createuserid"), "activityid", r.s("activeyid"),
                    "priceid", r.s("hdcpid") + "-" + day(r.s("hdrq")), "count", r.s("yjyds"), "username", r.s("sjr"),
                    "usertel", r.s("phone"), "useraddr", r.s("address"), "note", r.s("remark"), "source", r.s("ydqd"));
            return res.getIntValue("code") != 0 ? obj("result", "-1", "msg", res.getString("msg"))
                    : obj("result", "1", "orderid", res.getJSONObject("data").getString("orderid"));
        });
        ops.put("payOrder", r -> {
            JSONObject o = st.find("orders", r.s("orderId"));
            JSONObject u = st.user(r.s("toursitid"));
            String dkq = r.s("shopTouristHavedkqId");
            boolean dkqOk = dkq.isEmpty() || u != null && o != null && v2.usableCoupon(o.getString("uid"), dkq, Store.money(o.get("amount"))) != null;
            int points = (int) Double.parseDouble(r.s("yksyjfs").isEmpty() ? "0" : r.s("yksyjfs"));
            boolean jfOk = points == 0 || u != null && points <= u.getIntValue("point");
            if (o != null && dkqOk && jfOk)
            {
                o.put("oldpay", obj("coupon", dkq, "points", String.valueOf(points)));
            }
            return obj("resultdkq", o != null && dkqOk, "resultjf", o != null && jfOk);
        });
        ops.put("updateOrderYhqAndJf", r -> {
            JSONObject o = st.find("orders", r.s("orderid"));
            return result(o != null && o.getJSONObject("oldpay") != null);
        });
        ops.put("wxpay", r -> {
            JSONObject o = st.find("orders", r.s("orderid"));
            if (o == null)
            {
                return obj("retcode", "-1", "retmsg", "订单不存在");
            }
            JSONObject p = o.getJSONObject("oldpay") == null ? new JSONObject() : o.getJSONObject("oldpay");
            JSONObject res = v2("order/pay", "uid", o.getString("uid"), "id", o.getString("id"), "payWay", r.s("payWay"),
                    "ykyyyhqid", p.getString("coupon") == null ? "" : p.getString("coupon"), "yksyjfs", p.getString("points") == null ? "0" : p.getString("points"));
            return res.getIntValue("code") != 0 || res.getJSONObject("data") == null ? obj("retcode", "-1", "retmsg", res.getString("msg")) : res.getJSONObject("data");
        });
        ops.put("getShopOrderDetailByOrderid", r -> {
            JSONObject o = st.find("orders", r.s("orderId"));
            if (o == null)
            {
                return new JSONObject();
            }
            JSONObject a = st.find("activities", o.getString("activityId"));
            JSONObject b = st.find("businesses", a.getString("businessId"));
            boolean free = Store.money(o.get("amount")).signum() == 0;
            String status = o.getString("status");
            return obj("orderid", o.getString("id"), "ordercode", o.getString("ordercode"), "hdztpurl", a.getString("pic"), "hdbt", a.getString("title"),
                    "hddmc", a.getString("address"), "hdrq", o.getString("hdrq"), "orderstatus_id", status,
                    "orderstatus_name", "4".equals(status) ? "待付款" : "5".equals(status) ? "已付款" : "已取消", "ordermoney", o.getString("amount"),
                    "xsaddress", a.getString("address"), "latitude", a.getString("lat"), "longitude", a.getString("lng"),
                    "phonenum", o.getString("usertel"), "personnelname", o.getString("username"), "ordertype_id", free ? "1" : "0",
                    "ordertype_name", free ? "免费票" : "付费票", "saleprice", o.getString("saleprice"), "yjyds", o.getString("count"),
                    "truepaymoney", o.getString("pay_amount"), "createtime", o.getString("ordertime"), "cwphone", a.getString("telphone"),
                    "zxdh", b.getString("manager_phone"), "activityid", a.getString("id"), "shopid", b.getString("id"), "shopname", b.getString("name"),
                    "dkqje", o.getString("yhq_amount"), "ltbje", o.getString("jf_amount"), "yksyjfs", "0");
        });
    }

    // ---- play routes (ShopPlayInfo.action): rows of "routes", their content sent as tagged text ----

    /** The text of the first such tag, "" when there is none. */
    static String tag(String text, String name)
    {
        List<String> l = V2Api.tagged(text, name);
        return l.isEmpty() ? "" : l.get(0);
    }

    private static JSONArray blocks(String list)
    {
        JSONArray l = new JSONArray();
        for (String block : V2Api.tagged(list, "content"))
        {
            l.add(obj("title", tag(block, "title"), "desc", tag(block, "desc"), "pic", tag(block, "pic")));
        }
        return l;
    }

    private JSONObject route(JSONObject w)
    {
        JSONArray rows = new JSONArray();
        int n = 1;
        for (Object o : w.getJSONArray("content"))
        {
            JSONObject c = (JSONObject) o;
            rows.add(obj("rownum", String.valueOf(n++), "title", c.getString("title"), "desc", c.getString("desc"), "pic", c.getString("pic")));
        }
        return obj("id", w.getString("id"), "wfbt", w.getString("title"), "wfdesc", w.getString("desc"), "wfrq", w.getString("time"),
                "peplenum", w.getString("people"), "playarea", w.getString("area"), "wffzbq", w.getString("tags"), "whzhf", w.getString("cost"),
                "wfzturl", w.getString("pic"), "wfnrlist", rows);
    }

    private void routes()
    {
        ops.put("getPlayAllList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject w : st.where("routes", "zt", "2"))
            {
                if (r.s("recommend").isEmpty() || r.s("recommend").equals(w.getString("recommend")))
                {
                    l.add(obj("id", w.getString("id"), "wfbt", w.getString("title"), "wfzturl", w.getString("pic"), "whzhf", w.getString("cost"),
                            "wffzbq", w.getString("tags"), "recommend", w.getString("recommend"), "createuser", st.user(w.getString("uid"), "nc"),
                            "issclist", collection(uid(r), "3", w.getString("id")) != null));
                }
            }
            return obj("playslist", page(r, l));
        });
        ops.put("getAppPhoneview", r -> {
            JSONObject w = st.find("routes", r.s("playid"));
            if (w == null)
            {
                return new JSONObject();
            }
            JSONObject o = route(w);
            JSONArray wfnr = new JSONArray();
            for (Object x : o.getJSONArray("wfnrlist"))
            {
                String[] types = {"1", "title", "2", "desc", "3", "pic"};
                for (int i = 0; i < types.length; i += 2)
                {
                    String text = ((JSONObject) x).getString(types[i + 1]);
                    if (!text.isEmpty())
                    {
                        wfnr.add(obj("type", types[i], "content", text));
                    }
                }
            }
            o.put("createuser", st.user(w.getString("uid"), "nc"));
            o.put("yktxurl", st.user(w.getString("uid"), "yktxurl"));
            o.put("wfnr", wfnr);
            o.put("zannum", String.valueOf(w.getJSONArray("likes") == null ? 0 : w.getJSONArray("likes").size()));
            o.put("plnum", String.valueOf(st.where("comments", "activityId", w.getString("id")).size()));
            return o;
        });
        ops.put("getmyPlayAllList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject w : st.where("routes", "uid", r.s("userid")))
            {
                l.add(obj("playid", w.getString("id"), "wfbt", w.getString("title"), "wfmdesc", w.getString("desc"),
                        "createuser", st.user(w.getString("uid"), "nc"), "havecom", st.where("comments", "activityId", w.getString("id")).isEmpty() ? "0" : "1",
                        "wfzturl", w.getString("pic"), "wffzbq", w.getString("tags"), "sfcg", "1".equals(w.getString("zt")) ? "1" : "0", "zt", w.getString("zt")));
            }
            Collections.reverse(l);
            return obj("myplaylist", page(r, l));
        });
        ops.put("getEditPhonePlay", r -> {
            JSONObject w = st.find("routes", r.s("editid"));
            return w == null || !w.getString("uid").equals(r.s("userid")) ? new JSONObject() : route(w);
        });
        ops.put("savePlayinfo", r -> {
            JSONObject w = r.s("playid").isEmpty() ? new JSONObject() : st.find("routes", r.s("playid"));
            if (st.user(r.s("userid")) == null || w == null || w.containsKey("uid") && !w.getString("uid").equals(r.s("userid")))
            {
                return result(false);
            }
            String c = r.s("playcontent");
            w.putAll(obj("uid", r.s("userid"), "title", r.s("playtitle"), "pic", r.s("playimg"), "desc", tag(c, "mdesc"), "time", tag(c, "playtime"),
                    "people", tag(c, "playperson"), "area", tag(c, "playarea"), "cost", r.s("wfzhf"), "tags", r.s("wffzbq"),
                    "zt", "2".equals(r.s("zt")) ? "2" : "1", "content", blocks(tag(c, "list"))));
            if (!w.containsKey("id"))
            {
                w.put("recommend", "0");
                st.insert("routes", w);
            }
            return result(true);
        });
        ops.put("deletePlayById", r -> result(st.delete("routes", r.s("playid"))));
        ops.put("zaninfo", r -> {
            JSONObject w = "shop_wjwf".equals(r.s("tablename")) ? st.find("routes", r.s("tableid")) : null;
            if (w == null || st.user(r.s("toursitid")) == null)
            {
                return result(false);
            }
            JSONArray likes = w.getJSONArray("likes") == null ? new JSONArray() : w.getJSONArray("likes");
            boolean had = likes.remove(r.s("toursitid"));
            if (!had)
            {
                likes.add(r.s("toursitid"));
            }
            w.put("likes", likes);
            return obj("result", had ? "2" : "1", "zcnums", String.valueOf(likes.size()));
        });
    }

    // ---- personal area (Myxiaoxi.action, MySaiDan.action) ----

    private void personal()
    {
        ops.put("searchMyzixunByuserid", r -> {
            List<JSONObject> l = consults("uid", r.s("userid"));
            Collections.reverse(l);
            return obj("myzixunlist", page(r, l));
        });
        ops.put("getMyshoudozanInfo", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : st.where("guidecomments", "uid", r.s("userid")))
            {
                for (JSONObject z : st.where("guidelikes", "tableid", c.getString("id")))
                {
                    if (c.getString("tablename").equals(z.getString("tablename")) && "1".equals(z.getString("dzlx")))
                    {
                        l.add(obj("zixun", obj("nc", st.user(z.getString("uid"), "nc"), "yktxurl", st.user(z.getString("uid"), "yktxurl"),
                                "tsnr", c.getString("content"), "tssj", z.getString("time"), "toursitid", z.getString("uid"))));
                    }
                }
            }
            return obj("zanlist", page(r, l));
        });
        ops.put("getMySaidanapplist", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : st.where("orders", "uid", r.s("userid")))
            {
                JSONObject a = st.find("activities", o.getString("activityId"));
                if ("5".equals(o.getString("status")) && a != null)
                {
                    JSONObject c = st.first("comments", "orderId", o.getString("id"));
                    l.add(0, obj("id", o.getString("id"), "hdbt", a.getString("title"), "tsnr", c == null ? "" : c.getString("content"), "yktxurl", a.getString("pic")));
                }
            }
            return obj("wosaidanlist", page(r, l));
        });
    }
}
