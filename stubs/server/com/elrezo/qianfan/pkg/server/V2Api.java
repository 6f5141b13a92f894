// Stands in for the app's own backend, which cannot be had: the v2.0 API
// (http://go.playhost.example/api[/api]/app/v2.0/member/<name>), answering {"code","msg","data"}.
package com.elrezo.qianfan.pkg.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class V2Api
{
    /** A business error: answered with its code and message and data null. */
    static class Fail extends RuntimeException
    {
        final int code;

        Fail(int code, String msg)
        {
            super(msg);
            this.code = code;
        }
    }

    /** A success with its own message. */
    static class Res
    {
        final String msg;
        final Object data;

        Res(String msg, Object data)
        {
            this.msg = msg;
            this.data = data;
        }
    }

    interface Op
    {
        Object run(Req r);
    }

    /** The request fields; a missing key reads as "". */
    static class Req
    {
        final JSONObject p;

        Req(JSONObject p)
        {
            this.p = p;
        }

        String s(String key)
        {
            Object v = p.get(key);
            return v == null ? "" : String.valueOf(v).trim();
        }

        int i(String key, int def)
        {
            try
            {
                return Integer.parseInt(s(key));
            }
            catch (NumberFormatException e)
            {
                return def;
            }
        }
    }

    private static final long PAY_MINUTES = 30;
    private final Store st;
    private final Map<String, Op> ops = new HashMap<>();
    private final Random random = new Random();

    V2Api(Store store)
    {
        this.st = store;
        content();
        activities();
        collections();
        comments();
        orders();
        users();
        wallet();
        lists();
        service();
    }

    static JSONObject fail(int code, String msg)
    {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg == null ? "" : msg);
        o.put("data", null);
        return o;
    }

    String call(String name, JSONObject params)
    {
        Op op = ops.get(name.replaceAll("/+$", ""));
        if (op == null)
        {
            return BackendServer.toJson(fail(1, "没有这个接口: " + name));
        }
        JSONObject env = new JSONObject(true);
        try
        {
            Object r = op.run(new Req(params));
            env.put("code", 0);
            env.put("msg", r instanceof Res ? ((Res) r).msg : "成功");
            env.put("data", r instanceof Res ? ((Res) r).data : r);
        }
        catch (Fail f)
        {
            env = fail(f.code, f.getMessage());
        }
        return BackendServer.toJson(env);
    }

    private void on(String name, Op op)
    {
        ops.put(name, op);
    }

    private static Res ok(String msg, Object data)
    {
        return new Res(msg, data);
    }

    private static Fail no(String msg)
    {
        return new Fail(1, msg);
    }

    // ---- helpers ----

    /** A copy of the given keys ("" for a missing one); "to=from" renames. */
    static JSONObject pick(JSONObject src, String... keys)
    {
        JSONObject o = new JSONObject(true);
        for (String k : keys)
        {
            String to = k, from = k;
            int eq = k.indexOf('=');
            if (eq > 0)
            {
                to = k.substring(0, eq);
                from = k.substring(eq + 1);
            }
            Object v = src.get(from);
            o.put(to, v == null ? "" : v);
        }
        return o;
    }

    private static JSONObject obj(Object... kv)
    {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2)
        {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static List<String> strings(JSONObject o, String key)
    {
        List<String> l = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        if (a != null)
        {
            for (Object x : a)
            {
                l.add(String.valueOf(x));
            }
        }
        return l;
    }

    private JSONObject user(Req r, String key)
    {
        JSONObject u = st.user(r.s(key));
        if (u == null)
        {
            throw no(r.s(key).isEmpty() ? "请先登录" : "用户不存在");
        }
        return u;
    }

    private JSONObject row(String table, String id, String what)
    {
        JSONObject o = st.find(table, id);
        if (o == null)
        {
            throw no(what + "不存在");
        }
        return o;
    }

    private <T> JSONObject page(Req r, List<T> all, Conv<T> conv)
    {
        int index = Math.max(1, r.i("pageIndex", 1));
        int size = r.i("pageSize", 10);
        size = size <= 0 ? 10 : size;
        JSONArray list = new JSONArray();
        for (int i = (index - 1) * size; i < all.size() && i < index * size; i++)
        {
            list.add(conv.to(all.get(i)));
        }
        return obj("list", list);
    }

    interface Conv<T>
    {
        Object to(T t);
    }

    private static <T> List<T> reversed(List<T> l)
    {
        List<T> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }

    private void notice(String uid, String title, String text)
    {
        st.insert("notices", obj("uid", uid, "tztype", "1", "tztitle", title, "tzlr", text, "tzfssj", Store.now(), "isread", 0));
    }

    private void log(JSONObject u, String kind, String title, BigDecimal change, String after)
    {
        st.insert("accountlogs", obj("uid", u.getString("id"), "kind", kind, "title", title, "addtime", Store.now(),
                "amount", kind.equals("2") ? Store.money(change.abs()) : String.valueOf(change.abs().intValue()),
                "ye_amount", after, "type", change.signum() >= 0 ? "1" : "2"));
    }

    static String distance(JSONObject place, Req r)
    {
        try
        {
            double lat1 = Math.toRadians(Double.parseDouble(r.s("lat"))), lng1 = Math.toRadians(Double.parseDouble(r.s("lng")));
            double lat2 = Math.toRadians(place.getDoubleValue("lat")), lng2 = Math.toRadians(place.getDoubleValue("lng"));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
        }
        catch (NumberFormatException e)
        {
            return "0";
        }
    }

    // ---- activities ----

    private List<JSONObject> products(String activityId)
    {
        return st.where("products", "activityId", activityId);
    }

    private JSONObject cheapest(JSONObject a)
    {
        JSONObject best = null;
        for (JSONObject p : products(a.getString("id")))
        {
            if (best == null || Store.money(p.get("price")).compareTo(Store.money(best.get("price"))) < 0)
            {
                best = p;
            }
        }
        return best;
    }

    private String minPrice(JSONObject a)
    {
        JSONObject p = cheapest(a);
        return p == null ? "0.00" : Store.money(Store.money(p.get("price")));
    }

    private boolean collected(String uid, String type, String id)
    {
        for (JSONObject c : st.where("collections", "uid", uid))
        {
            if (type.equals(c.getString("type")) && id.equals(c.getString("targetId")))
            {
                return true;
            }
        }
        return false;
    }

    private boolean bookable(JSONObject a, String day)
    {
        long d = Store.time(day);
        return d > 0 && d >= Store.time(Store.day(0)) && d >= Store.time(a.getString("startdate"))
                && d <= Store.time(a.getString("enddate"));
    }

    private JSONObject item(JSONObject a, Req r)
    {
        JSONObject o = pick(a, "id", "title", "pic", "introduce", "address", "typename", "state");
        o.put("viewcount", String.valueOf(a.getIntValue("viewcount")));
        o.put("distance", distance(a, r));
        o.put("minPrice", minPrice(a));
        JSONObject p = cheapest(a);
        o.put("macketPrice", p == null ? "" : p.getString("y_price"));
        o.put("isCollection", collected(r.s("uid"), "2", a.getString("id")) ? "1" : "0");
        JSONArray tags1 = new JSONArray(), tags2 = new JSONArray();
        for (String l : strings(a, "labels"))
        {
            tags1.add(obj("bqname", l));
        }
        String hot = a.getString("hot");
        if (hot != null && !hot.isEmpty())
        {
            tags2.add(obj("bqname", hot));
        }
        o.put("tags1", tags1);
        o.put("tags2", tags2);
        return o;
    }

    /** Limited-time offer state: status 0 not started, 1 selling, 2 ended; timespan ms to start or end. */
    private JSONObject xsg(JSONObject a)
    {
        JSONObject x = a.getJSONObject("xsg");
        if (x == null)
        {
            return null;
        }
        long now = System.currentTimeMillis(), start = x.getLongValue("start"), end = x.getLongValue("end");
        int status = now < start ? 0 : now < end ? 1 : 2;
        int sold = 0;
        for (JSONObject o : st.where("orders", "activityId", a.getString("id")))
        {
            sold += live(o) ? o.getIntValue("count") : 0;
        }
        return obj("id", a.getString("id"), "htztpurl", a.getString("pic"), "hdbt", a.getString("title"),
                "hddmc", a.getString("address"), "tjly", a.getString("introduce"), "distance", "0",
                "viewcount", String.valueOf(a.getIntValue("viewcount")), "zdqj", x.getString("price"),
                "marketprice", x.getString("marketprice"), "status", status, "purchasenum", x.getIntValue("purchasenum"),
                "ygcount", sold, "timespan", status == 0 ? start - now : status == 1 ? end - now : 0L);
    }

    private void activities()
    {
        on("activity/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : st.rows("activities"))
            {
                String kw = r.s("keyword");
                String text = a.getString("title") + a.getString("introduce") + a.getString("address") + a.getString("typename")
                        + strings(a, "labels");
                JSONObject theme = st.find("themes", r.s("subjectId"));
                if ("4".equals(a.getString("state")) && (kw.isEmpty() || text.contains(kw))
                        && (r.s("classId").isEmpty() || strings(a, "classIds").contains(r.s("classId")))
                        && (r.s("tagId").isEmpty() || strings(a, "tagIds").contains(r.s("tagId")))
                        && (r.s("storeId").isEmpty() || r.s("storeId").equals(a.getString("businessId")))
                        && (r.s("subjectId").isEmpty() || theme != null && strings(theme, "activityIds").contains(a.getString("id")))
                        && (r.s("currentdate").isEmpty() || bookable(a, r.s("currentdate")))
                        && (!r.s("isChoice").equals("1") || "1".equals(a.getString("isChoice")))
                        && (!r.s("isFree").equals("1") || Store.money(minPrice(a)).signum() == 0))
                {
                    l.add(a);
                }
            }
            Comparator<JSONObject> by = null;
            switch (r.s("orderby"))
            {
                case "2": by = Comparator.comparingLong(a -> Long.parseLong(distance(a, r))); break;
                case "3": by = Comparator.comparingInt(a -> -a.getIntValue("viewcount")); break;
                case "4": by = Comparator.comparing(a -> Store.money(minPrice(a))); break;
                case "5": by = Comparator.comparing((JSONObject a) -> Store.money(minPrice(a))).reversed(); break;
                case "6": by = Comparator.comparing((JSONObject a) -> a.getString("createtime")).reversed(); break;
                case "7": by = Comparator.comparing(a -> a.getString("startdate")); break;
                default: break;
            }
            if (by != null)
            {
                l.sort(by);
            }
            return page(r, l, a -> item(a, r));
        });
        on("activity/info", r -> {
            JSONObject a = st.find("activities", r.s("id"));
            if (a == null)
            {
                return ok("活动不存在", null);
            }
            a.put("viewcount", a.getIntValue("viewcount") + 1);
            if (st.user(r.s("uid")) != null)
            {
                for (JSONObject h : st.where("history", "uid", r.s("uid")))
                {
                    if (a.getString("id").equals(h.getString("activityId")))
                    {
                        st.table("history").remove(h);
                    }
                }
                st.insert("history", obj("uid", r.s("uid"), "activityId", a.getString("id"), "time", Store.now()));
            }
            JSONObject o = pick(a, "id", "title", "introduce", "pic", "startdate", "userRequire", "coupondes", "content",
                    "process", "reminder", "refundDescr", "endTime", "telphone");
            o.put("minPrice", minPrice(a));
            o.put("tags", a.getJSONArray("labels"));
            o.put("isCollection", collected(r.s("uid"), "2", a.getString("id")) ? "1" : "0");
            if (Store.time(a.getString("startdate")) < Store.time(Store.day(0)))
            {
                o.put("startdate", Store.day(0));
            }
            JSONObject x = xsg(a);
            o.put("xsg_is", x == null ? "0" : "1");
            o.put("xsg_canorder", x == null ? "0" : String.valueOf(x.getIntValue("status")));
            o.put("xsg_time", x == null ? "0" : String.valueOf(x.getLongValue("timespan")));
            o.put("actively", obj("address", a.getString("address"), "latitude", a.getString("lat"),
                    "longitude", a.getString("lng"), "name", a.getString("venue")));
            JSONObject b = st.find("businesses", a.getString("businessId"));
            JSONObject bo = pick(b == null ? new JSONObject() : b, "id", "logo", "name", "des");
            bo.put("isFollow", b != null && collected(r.s("uid"), "1", b.getString("id")) ? "1" : "0");
            o.put("business", bo);
            return o;
        });
        on("activity/date", r -> {
            JSONObject a = row("activities", r.s("id"), "活动");
            JSONArray l = new JSONArray();
            for (int d = 0; d < 366 && l.size() < Math.max(1, r.i("count", 3)); d++)
            {
                if (bookable(a, Store.day(d)))
                {
                    l.add(obj("date", Store.day(d), "minPrice", minPrice(a)));
                }
            }
            return l;
        });
        on("activity/price", r -> {
            JSONObject a = row("activities", r.s("id"), "活动");
            String day = r.s("curdate").isEmpty() ? Store.day(0) : r.s("curdate");
            JSONArray l = new JSONArray();
            if (bookable(a, day))
            {
                JSONObject x = xsg(a);
                for (JSONObject p : products(a.getString("id")))
                {
                    String priceId = p.getString("id") + "-" + day;
                    int stock = p.getIntValue("stock");
                    JSONObject o = pick(p, "title", "price", "y_price", "info");
                    o.put("id", priceId);
                    o.put("sysl", stock < 0 ? "不限" : String.valueOf(Math.max(0, stock - sold(priceId))));
                    o.put("hdrq", day);
                    if (x != null && x.getIntValue("status") == 1)
                    {
                        o.put("price", x.getString("zdqj"));
                    }
                    l.add(o);
                }
            }
            return l;
        });
        Op like = r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : st.rows("activities"))
            {
                if ("4".equals(a.getString("state")) && !a.getString("id").equals(r.s("activityid")))
                {
                    l.add(a);
                }
            }
            JSONObject current = st.find("activities", r.s("activityid"));
            List<String> near = current == null ? new ArrayList<String>() : strings(current, "classIds");
            l.sort(Comparator.comparingInt((JSONObject a) -> Collections.disjoint(near, strings(a, "classIds")) ? 1 : 0)
                    .thenComparingInt(a -> -a.getIntValue("viewcount")));
            JSONArray list = new JSONArray();
            for (JSONObject a : l.subList(0, Math.min(l.size(), Math.max(1, r.i("count", 8)))))
            {
                JSONObject o = pick(a, "id", "title", "pic", "address", "typename");
                o.put("minPrice", minPrice(a));
                o.put("business", obj("fansSum", fans(st.find("businesses", a.getString("businessId")))));
                list.add(o);
            }
            return obj("list", list);
        };
        on("maybe/like", like);
        on("maybe/like/new", like);
        on("activity/xsglist", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : st.rows("activities"))
            {
                JSONObject x = xsg(a);
                if (x != null)
                {
                    x.put("distance", distance(a, r));
                    l.add(x);
                }
            }
            String status = r.s("status");
            List<JSONObject> chosen = new ArrayList<>();
            for (JSONObject x : l)
            {
                if (status.isEmpty() || status.equals(String.valueOf(x.getIntValue("status"))))
                {
                    chosen.add(x);
                }
            }
            if (status.equals("3"))
            {
                // the home panel: the offer selling now, else the next one to start
                l.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("status") == 1 ? 0 : x.getIntValue("status") == 0 ? 1 : 2)
                        .thenComparingLong(x -> x.getLongValue("timespan")));
                chosen = l.isEmpty() || l.get(0).getIntValue("status") == 2 ? new ArrayList<JSONObject>() : l.subList(0, 1);
            }
            return page(r, chosen, x -> x);
        });
        on("business/info", r -> {
            JSONObject b = row("businesses", r.s("id"), "商家");
            JSONObject o = pick(b, "id", "logo", "name", "des", "manager_phone", "detailaddr", "introduce");
            o.put("fansSum", fans(b));
            o.put("activitySum", String.valueOf(st.where("activities", "businessId", b.getString("id")).size()));
            o.put("isFollow", collected(r.s("uid"), "1", b.getString("id")) ? "1" : "0");
            return o;
        });
        on("business/list/id", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject b : st.rows("businesses"))
            {
                for (JSONObject a : st.where("activities", "businessId", b.getString("id")))
                {
                    if ((r.s("tagid").isEmpty() || strings(a, "tagIds").contains(r.s("tagid")))
                            && (r.s("classid").isEmpty() || strings(a, "classIds").contains(r.s("classid"))))
                    {
                        l.add(pick(b, "id", "name"));
                        break;
                    }
                }
            }
            return l.subList(0, Math.min(l.size(), r.i("count", 10)));
        });
    }

    String fans(JSONObject b)
    {
        if (b == null)
        {
            return "0";
        }
        int n = b.getIntValue("fans");
        for (JSONObject c : st.where("collections", "targetId", b.getString("id")))
        {
            n += "1".equals(c.getString("type")) ? 1 : 0;
        }
        return String.valueOf(n);
    }

    // ---- ads, themes, tags, words, pages ----

    private void content()
    {
        on("adv/info", r -> {
            for (JSONObject a : st.config().getJSONArray("advs").toJavaList(JSONObject.class))
            {
                if (a.getString("aimedlx").equals(r.s("aimedlx")))
                {
                    return pick(a, "pic", "showtime", "type", "url", "isskip");
                }
            }
            return ok("没有广告", null);
        });
        on("subject/list", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject t : st.rows("themes"))
            {
                l.add(obj("pic", t.getString("pic"), "type", t.getString("type"),
                        "value", "1".equals(t.getString("type")) ? t.getString("id") : t.getString("value")));
            }
            int n = r.i("number", 0);
            return n > 0 && n < l.size() ? new JSONArray(l.subList(0, n)) : l;
        });
        on("subject/info", r -> {
            JSONObject t = row("themes", r.s("id"), "专题");
            JSONObject o = pick(t, "title", "pic", "list");
            JSONArray acts = new JSONArray();
            for (String id : strings(t, "activityIds"))
            {
                JSONObject a = st.find("activities", id);
                if (a != null)
                {
                    acts.add(item(a, r));
                }
            }
            o.put("activity", acts);
            JSONObject c = st.find("coupons", t.getString("couponId"));
            o.put("coupon", c == null ? null : pick(c, "id", "dkqmc=title", "dkqje=amount", "dkqstarttime=startdate", "dkqendtime=enddate"));
            return o;
        });
        on("tag/list", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject t : st.where("tags", "type", r.s("type")))
            {
                l.add(pick(t, "id", "bqname", "bqurl"));
            }
            return l;
        });
        on("hotkeyword/list", r -> {
            List<String> words = st.config().getJSONArray("hotkeywords").toJavaList(String.class);
            int n = r.i("number", 0);
            return String.join("&", n > 0 && n < words.size() ? words.subList(0, n) : words);
        });
        on("discovery/html", r -> st.config().getString("discoveryUrl") + (r.s("type").isEmpty() ? "1" : r.s("type")) + ".html");
    }

    /** The page that discovery/html points at: the featured activities. */
    String discoveryPage()
    {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>发现</h3><ul>");
        for (JSONObject a : st.rows("activities"))
        {
            b.append("<li>").append(a.getString("title")).append(" - ").append(a.getString("introduce")).append("</li>");
        }
        return b.append("</ul></body></html>").toString();
    }

    // ---- collect / follow / history ----

    private void collections()
    {
        on("collection/deal", r -> {
            JSONObject u = user(r, "uid");
            String type = r.s("type"), id = r.s("id");
            boolean business = type.equals("1");
            if (!business && !type.equals("2"))
            {
                throw no("类型错误");
            }
            row(business ? "businesses" : "activities", id, business ? "商家" : "活动");
            for (JSONObject c : st.where("collections", "uid", u.getString("id")))
            {
                if (type.equals(c.getString("type")) && id.equals(c.getString("targetId")))
                {
                    st.table("collections").remove(c);
                    return ok(business ? "取消关注成功" : "取消收藏成功", null);
                }
            }
            st.insert("collections", obj("uid", u.getString("id"), "type", type, "targetId", id, "time", Store.now()));
            return ok(business ? "关注成功" : "收藏成功", null);
        });
        on("collection/business/list", r -> page(r, reversed(mine("collections", r, "1")), c -> {
            JSONObject b = st.find("businesses", c.getString("targetId"));
            JSONObject o = pick(b, "id", "logo", "name", "des");
            o.put("activitySum", String.valueOf(st.where("activities", "businessId", b.getString("id")).size()));
            o.put("fansSum", fans(b));
            o.put("distance", distance(b, r));
            return o;
        }));
        on("collection/activity/list", r -> page(r, reversed(mine("collections", r, "2")),
                c -> shortItem(st.find("activities", c.getString("targetId")), r)));
        on("view/history/list", r -> {
            List<JSONObject> h = reversed(st.where("history", "uid", user(r, "uid").getString("id")));
            return h.isEmpty() ? ok("没有浏览记录", null) : page(r, h, x -> shortItem(st.find("activities", x.getString("activityId")), r));
        });
        on("view/history/clear", r -> {
            st.table("history").removeAll(st.where("history", "uid", user(r, "uid").getString("id")));
            return ok("清除成功", null);
        });
    }

    private List<JSONObject> mine(String table, Req r, String type)
    {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : st.where(table, "uid", user(r, "uid").getString("id")))
        {
            if (type.equals(c.getString("type")))
            {
                l.add(c);
            }
        }
        return l;
    }

    private JSONObject shortItem(JSONObject a, Req r)
    {
        JSONObject o = pick(a, "id", "pic", "title", "introduce", "address", "state");
        o.put("minPrice", minPrice(a));
        o.put("distance", distance(a, r));
        return o;
    }

    // ---- comments / consults ----

    private JSONObject said(JSONObject c)
    {
        JSONObject a = st.find("activities", c.getString("activityId"));
        JSONObject o = pick(c, "id", "activityId", "content", "date", "reply");
        o.put("activityTitle", a == null ? "" : a.getString("title"));
        o.put("activityPic", a == null ? "" : a.getString("pic"));
        o.put("userName", st.user(c.getString("uid"), "nc"));
        o.put("userPic", st.user(c.getString("uid"), "yktxurl"));
        return o;
    }

    private List<JSONObject> about(String table, Req r)
    {
        List<JSONObject> l;
        if (!r.s("id").isEmpty())
        {
            l = st.where(table, "activityId", r.s("id"));
        }
        else if (!r.s("shopid").isEmpty())
        {
            l = new ArrayList<>();
            for (JSONObject a : st.where("activities", "businessId", r.s("shopid")))
            {
                l.addAll(st.where(table, "activityId", a.getString("id")));
            }
        }
        else
        {
            l = st.where(table, "uid", r.s("uid"));
        }
        l.sort(Comparator.comparing((JSONObject c) -> c.getString("date")).reversed());
        return l;
    }

    static List<String> tagged(String text, String tag)
    {
        List<String> l = new ArrayList<>();
        Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(text);
        while (m.find())
        {
            l.add(m.group(1).trim());
        }
        return l;
    }

    private void comments()
    {
        on("comment/list", r -> page(r, about("comments", r), c -> {
            JSONObject o = said(c);
            JSONObject order = st.find("orders", c.getString("orderId"));
            o.put("likeCount", c.getString("likeCount") == null ? "0" : c.getString("likeCount"));
            o.put("orderCount", order == null ? "" : order.getString("count"));
            o.put("orderTitle", order == null ? "" : order.getString("cpmc"));
            o.put("pics", c.getJSONArray("pics") == null ? new JSONArray() : c.getJSONArray("pics"));
            return o;
        }));
        on("comment/add", r -> {
            JSONObject u = user(r, "uid");
            List<String> texts = tagged(r.s("content"), "comments");
            String text = texts.isEmpty() ? r.s("content") : texts.get(0);
            if (text.isEmpty())
            {
                throw no("评论内容不能为空");
            }
            JSONObject order = st.find("orders", r.s("id"));
            String activityId = r.s("id");
            if (order != null && u.getString("id").equals(order.getString("uid")))
            {
                activityId = order.getString("activityId");
                order.put("reviewed", true);
            }
            else
            {
                order = null;
                row("activities", activityId, "活动");
            }
            JSONArray pics = new JSONArray();
            for (String url : tagged(r.s("pic"), "pic"))
            {
                pics.add(obj("type", "3", "content", url));
            }
            st.insert("comments", obj("activityId", activityId, "uid", u.getString("id"), "orderId",
                    order == null ? "" : order.getString("id"), "content", text, "date", Store.now(), "likeCount", "0",
                    "pics", pics, "reply", new JSONArray()));
            return ok("评价成功", null);
        });
        on("consult/list", r -> page(r, about("consults", r), this::said));
        on("consult/add", r -> {
            JSONObject u = user(r, "uid");
            row("activities", r.s("id"), "活动");
            if (r.s("content").isEmpty())
            {
                throw no("咨询内容不能为空");
            }
            st.insert("consults", obj("activityId", r.s("id"), "uid", u.getString("id"), "content", r.s("content"),
                    "date", Store.now(), "reply", new JSONArray()));
            return ok("咨询成功", null);
        });
    }

    // ---- orders and payment ----

    private int sold(String priceId)
    {
        int n = 0;
        for (JSONObject o : st.where("orders", "priceid", priceId))
        {
            n += live(o) ? o.getIntValue("count") : 0;
        }
        return n;
    }

    private static boolean in(String s, String... set)
    {
        for (String x : set)
        {
            if (x.equals(s))
            {
                return true;
            }
        }
        return false;
    }

    private boolean live(JSONObject o)
    {
        refresh(o);
        return !in(o.getString("status"), "3", "6", "7", "8");
    }

    /** Unpaid orders time out after 30 minutes; a paid order counts as used once its day has passed. */
    private static void refresh(JSONObject o)
    {
        if ("4".equals(o.getString("status")) && Store.time(o.getString("ordertime")) + PAY_MINUTES * 60000 < System.currentTimeMillis())
        {
            o.put("status", "8");
        }
        if ("5".equals(o.getString("status")) && Store.time(o.getString("hdrq")) < Store.time(Store.day(0)))
        {
            o.put("used", true);
        }
    }

    private JSONObject order(Req r)
    {
        JSONObject o = st.find("orders", r.s("id"));
        if (o == null || !o.getString("uid").equals(r.s("uid")))
        {
            throw no("订单不存在");
        }
        refresh(o);
        return o;
    }

    private static boolean inTab(JSONObject o, String tab)
    {
        String s = o.getString("status");
        boolean used = o.getBooleanValue("used"), reviewed = o.getBooleanValue("reviewed");
        switch (tab)
        {
            case "1": return in(s, "4", "13");
            case "2": return s.equals("5") && !used || in(s, "11", "9", "10", "12");
            case "3": return s.equals("5") && used && !reviewed;
            case "4": return s.equals("5") && used && reviewed || in(s, "6", "7", "8", "3");
            case "5": return in(s, "9", "10", "12");
            default: return true;
        }
    }

    private JSONObject orderItem(JSONObject o)
    {
        JSONObject a = st.find("activities", o.getString("activityId"));
        return obj("productname", a == null ? "" : a.getString("title"), "cpmc", o.getString("cpmc"),
                "hdrq", o.getString("hdrq") + " 00:00:00", "saleprice", o.getString("saleprice"), "yjyds", o.getIntValue("count"));
    }

    private void paid(JSONObject o, JSONObject u, String way, BigDecimal balance, JSONObject coupon, int points)
    {
        BigDecimal amount = Store.money(o.get("amount"));
        BigDecimal yh = coupon == null ? BigDecimal.ZERO : Store.money(st.find("coupons", coupon.getString("couponId")).get("amount")).min(amount);
        BigDecimal jf = new BigDecimal(points).divide(new BigDecimal(1000), 2, RoundingMode.DOWN);
        if (coupon != null)
        {
            coupon.put("used", true);
        }
        if (points > 0)
        {
            u.put("point", u.getIntValue("point") - points);
            log(u, "1", "订单抵扣", new BigDecimal(-points), String.valueOf(u.getIntValue("point")));
        }
        if (balance.signum() > 0)
        {
            u.put("amount", Store.money(Store.money(u.get("amount")).subtract(balance)));
            log(u, "2", "支付订单" + o.getString("ordercode"), balance.negate(), u.getString("amount"));
        }
        JSONArray codes = new JSONArray();
        for (int i = 0; i < Math.max(1, o.getIntValue("count")); i++)
        {
            String code = String.valueOf(10000000 + random.nextInt(90000000));
            codes.add(obj("code", code, "qrcode", "http://img.playhost.example/qrcode/" + code + ".png", "title", o.getString("cpmc")));
        }
        o.put("validate", codes);
        o.put("status", "5");
        o.put("paymethod", way);
        o.put("yhq_amount", Store.money(yh));
        o.put("jf_amount", Store.money(jf));
        o.put("qb_amount", Store.money(balance));
        o.put("pay_amount", Store.money(amount.subtract(yh).subtract(jf).max(BigDecimal.ZERO)));
        o.remove("pending");
        notice(u.getString("id"), "支付成功", "订单" + o.getString("ordercode") + "已支付，消费码：" + codes.getJSONObject(0).getString("code"));
    }

    JSONObject usableCoupon(String uid, String id, BigDecimal amount)
    {
        JSONObject uc = st.find("usercoupons", id);
        JSONObject c = uc == null ? null : st.find("coupons", uc.getString("couponId"));
        if (c == null || !uid.equals(uc.getString("uid")) || !"2".equals(couponState(uc))
                || !c.getString("ky_amount").isEmpty() && Store.money(c.get("ky_amount")).compareTo(amount) > 0)
        {
            return null;
        }
        return uc;
    }

    /** "1" used, "3" expired, "2" unused. */
    private static String couponState(JSONObject uc)
    {
        return uc.getBooleanValue("used") ? "1" : Store.time(uc.getString("enddate")) < Store.time(Store.day(0)) ? "3" : "2";
    }

    private void orders()
    {
        on("order/add", r -> {
            JSONObject u = user(r, "uid");
            JSONObject a = row("activities", r.s("activityid"), "活动");
            String priceId = r.s("priceid");
            int dash = priceId.indexOf('-');
            JSONObject p = dash < 0 ? null : st.find("products", priceId.substring(0, dash));
            if (p == null || !a.getString("id").equals(p.getString("activityId")))
            {
                throw no("票种不存在");
            }
            String day = priceId.substring(dash + 1);
            if (!bookable(a, day))
            {
                throw no("该日期不可预订");
            }
            int count = r.i("count", 0);
            if (count < 1)
            {
                throw no("请选择数量");
            }
            int stock = p.getIntValue("stock");
            if (stock >= 0 && sold(priceId) + count > stock)
            {
                throw no("库存不足");
            }
            BigDecimal price = Store.money(p.get("price"));
            JSONObject x = xsg(a);
            if (x != null && x.getIntValue("status") == 1)
            {
                if (count > x.getIntValue("purchasenum"))
                {
                    throw no("超出限购数量");
                }
                price = Store.money(x.get("zdqj"));
            }
            BigDecimal amount = price.multiply(new BigDecimal(count));
            JSONArray codelist = new JSONArray();
            if (r.p.get("code_list") instanceof JSONArray)
            {
                for (Object t : r.p.getJSONArray("code_list"))
                {
                    codelist.add(pick((JSONObject) t, "type=name", "content=idcard"));
                }
            }
            String id = st.newId();
            JSONObject o = obj("id", id, "ordercode", "QF" + System.currentTimeMillis() / 1000 + id, "uid", u.getString("id"),
                    "activityId", a.getString("id"), "priceid", priceId, "cpmc", p.getString("title"), "hdrq", day,
                    "count", count, "saleprice", Store.money(price), "amount", Store.money(amount), "status", "4",
                    "ordertime", Store.now(), "source", r.s("source"), "username", r.s("username"), "usertel", r.s("usertel"),
                    "useraddr", r.s("useraddr"), "usercode", r.s("usercode"), "note", r.s("note"), "codelist", codelist,
                    "paymethod", "", "pay_amount", "0.00", "qb_amount", "0.00", "jf_amount", "0.00", "yhq_amount", "0.00",
                    "used", false, "reviewed", false, "sfkp", "0", "validate", new JSONArray());
            st.insert("orders", o);
            notice(u.getString("id"), "订单已提交", "订单" + o.getString("ordercode") + "已提交，请在30分钟内支付");
            if (amount.signum() == 0)
            {
                paid(o, u, "", BigDecimal.ZERO, null, 0);
            }
            return ok("下单成功", obj("orderid", id));
        });
        on("order/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : reversed(st.where("orders", "uid", user(r, "uid").getString("id"))))
            {
                refresh(o);
                if (inTab(o, r.s("status")))
                {
                    l.add(o);
                }
            }
            return page(r, l, o -> {
                JSONObject a = st.find("activities", o.getString("activityId"));
                JSONObject b = st.find("businesses", a.getString("businessId"));
                JSONObject x = pick(o, "id", "status", "sfkp", "ordercode");
                x.put("pic", a.getString("pic"));
                x.put("activitytitle", a.getString("title"));
                x.put("business", pick(b, "name", "logo"));
                x.put("orderitemlist", new JSONArray(Collections.<Object>singletonList(orderItem(o))));
                return x;
            });
        });
        on("order/info", r -> {
            JSONObject o = order(r);
            JSONObject a = st.find("activities", o.getString("activityId"));
            JSONObject x = pick(o, "id", "ordercode", "ordertime", "status", "amount", "pay_amount", "jf_amount", "qb_amount",
                    "yhq_amount", "paymethod", "username", "usertel", "shdz=useraddr", "remark=note", "validate", "codelist", "sfkp");
            String s = o.getString("status");
            x.put("orderstatus", in(s, "4", "13") ? "1" : s.equals("5") ? (o.getBooleanValue("used") ? "3" : "2")
                    : in(s, "6", "7", "8", "3") ? "4" : "5");
            x.put("activityid", a.getString("id"));
            x.put("activitytitle", a.getString("title"));
            x.put("pic", a.getString("pic"));
            x.put("address", obj("address", a.getString("address"), "latitude", a.getString("lat"),
                    "longitude", a.getString("lng"), "name", a.getString("venue")));
            x.put("orderitemlist", new JSONArray(Collections.<Object>singletonList(orderItem(o))));
            return x;
        });
        on("order/cancel", r -> {
            JSONObject o = order(r);
            String s = o.getString("status");
            if (in(s, "4", "13"))
            {
                o.put("status", "6");
                notice(o.getString("uid"), "订单已取消", "订单" + o.getString("ordercode") + "已取消");
                return ok("取消成功", null);
            }
            if (s.equals("5") && !o.getBooleanValue("used") || s.equals("11"))
            {
                o.put("status", "12");
                notice(o.getString("uid"), "退款申请已提交", "订单" + o.getString("ordercode") + "的退款申请正在审核");
                return ok("退款申请已提交", null);
            }
            throw no("当前订单不能取消");
        });
        on("order/coupon", r -> {
            JSONObject o = order(r);
            JSONArray l = new JSONArray();
            for (JSONObject uc : st.where("usercoupons", "uid", o.getString("uid")))
            {
                if (usableCoupon(o.getString("uid"), uc.getString("id"), Store.money(o.get("amount"))) != null)
                {
                    JSONObject c = st.find("coupons", uc.getString("couponId"));
                    l.add(obj("id", uc.getString("id"), "title", c.getString("title"), "amount", c.getString("amount")));
                }
            }
            return l;
        });
        on("pay/account/info", r -> {
            JSONObject u = user(r, "uid");
            JSONObject o = order(r);
            int points = Math.min(u.getIntValue("point"), Store.money(o.get("amount")).multiply(new BigDecimal(1000)).intValue());
            return obj("amount", Store.money(Store.money(u.get("amount"))),
                    "point_amount", Store.money(new BigDecimal(points).divide(new BigDecimal(1000), 2, RoundingMode.DOWN)) + "_" + points);
        });
        on("order/pay", r -> {
            JSONObject u = user(r, "uid");
            JSONObject o = order(r);
            if (!o.getString("status").equals("4"))
            {
                throw no(o.getString("status").equals("8") ? "订单已超时" : "订单当前不能支付");
            }
            BigDecimal amount = Store.money(o.get("amount"));
            JSONObject coupon = null;
            if (!r.s("ykyyyhqid").isEmpty() && !r.s("ykyyyhqid").equals("0"))
            {
                coupon = usableCoupon(u.getString("id"), r.s("ykyyyhqid"), amount);
                if (coupon == null)
                {
                    throw no("优惠券不可用");
                }
            }
            int points = Math.max(0, (int) Double.parseDouble(r.s("yksyjfs").isEmpty() ? "0" : r.s("yksyjfs")));
            if (points > u.getIntValue("point"))
            {
                throw no("积分不足");
            }
            BigDecimal balance = Store.money(r.s("useBalance").isEmpty() ? "0" : r.s("useBalance")).max(BigDecimal.ZERO);
            if (balance.compareTo(Store.money(u.get("amount"))) > 0)
            {
                throw no("余额不足");
            }
            BigDecimal yh = coupon == null ? BigDecimal.ZERO : Store.money(st.find("coupons", coupon.getString("couponId")).get("amount"));
            BigDecimal rest = amount.subtract(yh).subtract(new BigDecimal(points).divide(new BigDecimal(1000), 2, RoundingMode.DOWN))
                    .max(BigDecimal.ZERO);
            balance = balance.min(rest);
            rest = rest.subtract(balance);
            String way = r.s("payWay");
            if (way.equals("balance") || rest.signum() == 0)
            {
                if (rest.signum() > 0)
                {
                    throw no("余额不足，请选择其他支付方式");
                }
                paid(o, u, "balance", balance, coupon, points);
                return ok("支付成功", null);
            }
            // a third-party payment: kept pending until order/status/update confirms it
            o.put("pending", obj("way", way, "balance", Store.money(balance), "coupon", coupon == null ? "" : coupon.getString("id"),
                    "points", points));
            String nonce = Long.toHexString(random.nextLong());
            switch (way)
            {
                case "alipay":
                    // The text is only out_trade_no, total_amount and subject, with no app_id,
                    // method or sign. Alipay's app payment expects an order string signed by the
                    // merchant, so the Alipay SDK cannot complete a payment from this answer. An
                    // order here is marked paid only when order/status/update is called.
                    return ok("成功", obj("alipay", "out_trade_no=" + o.getString("ordercode") + "&total_amount=" + Store.money(rest)
                            + "&subject=" + o.getString("cpmc")));
                case "weiixn":
                    // The appid, partnerid and prepayid here were never registered with WeChat
                    // Pay, and the sign is just the random nonce in upper case. WeChat Pay expects
                    // a signature computed over these fields with the merchant key, so the WeChat
                    // SDK will not take these values as a real payment.
                    return ok("成功", obj("appid", "wx-stand-in", "partnerid", "1000000", "prepayid", "wx" + o.getString("ordercode"),
                            "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                            "package", "Sign=WXPay", "sign", nonce.toUpperCase()));
                case "unionpay":
                    // The tn is only "tn" plus the order code, not a transaction number issued by
                    // UnionPay, so the UnionPay SDK has nothing to pay against. Completion again
                    // depends on order/status/update.
                    return ok("成功", obj("result", "1", "tn", "tn" + o.getString("ordercode")));
                default:
                    throw no("不支持的支付方式");
            }
        });
        on("order/status/update", r -> {
            JSONObject o = st.find("orders", r.s("id"));
            JSONObject u = st.user(r.s("uid"));
            if (o != null && u != null && o.getString("uid").equals(u.getString("id")) && "4".equals(o.getString("status"))
                    && o.getJSONObject("pending") != null)
            {
                JSONObject p = o.getJSONObject("pending");
                paid(o, u, p.getString("way"), Store.money(p.get("balance")), st.find("usercoupons", p.getString("coupon")),
                        p.getIntValue("points"));
            }
            return ok("成功", null);
        });
        on("again/send/code", r -> {
            JSONObject o = order(r);
            if (!o.getString("status").equals("5") || o.getJSONArray("validate").isEmpty())
            {
                throw no("订单还没有消费码");
            }
            StringBuilder codes = new StringBuilder();
            for (Object v : o.getJSONArray("validate"))
            {
                codes.append(codes.length() == 0 ? "" : ",").append(((JSONObject) v).getString("code"));
            }
            notice(o.getString("uid"), "消费码", "订单" + o.getString("ordercode") + "的消费码：" + codes);
            return ok("已经跟您绑定的手机号发送了", null);
        });
        on("invoice/type", r -> st.config().getJSONArray("invoicetypes"));
        on("invoice/company", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject t : st.where("invoicetitles", "uid", user(r, "uid").getString("id")))
            {
                l.add(t.getString("ttname"));
            }
            return l;
        });
        on("invoice/add", r -> {
            JSONObject u = user(r, "uid");
            if (r.s("fptt").isEmpty())
            {
                throw no("请填写发票抬头");
            }
            List<JSONObject> l = new ArrayList<>();
            for (String id : r.s("id").split(","))
            {
                JSONObject o = st.find("orders", id.trim());
                if (o == null || !u.getString("id").equals(o.getString("uid")) || !"5".equals(o.getString("status")))
                {
                    throw no("订单不能开发票");
                }
                l.add(o);
            }
            JSONArray types = st.config().getJSONArray("invoicetypes");
            int t = Math.max(1, Math.min(types.size(), r.i("fplx", 1)));
            for (JSONObject o : l)
            {
                o.put("sfkp", "1");
                st.insert("invoices", obj("uid", u.getString("id"), "orderId", o.getString("id"), "type",
                        types.getJSONObject(t - 1).getString("name"), "title", r.s("fptt"), "email", r.s("email")));
            }
            return ok("开具发票成功", null);
        });
        on("invoice/cancel", r -> {
            JSONObject o = order(r);
            o.put("sfkp", "0");
            st.table("invoices").removeAll(st.where("invoices", "orderId", o.getString("id")));
            return ok("取消成功", null);
        });
    }

    // ---- users ----

    private void checkCode(Req r)
    {
        String code = st.smsCode(r.s("phone"));
        if (code == null || !code.equals(r.s("yzm")))
        {
            throw no("验证码错误");
        }
        st.table("smscodes").removeAll(st.where("smscodes", "phone", r.s("phone")));
    }

    private JSONObject newUser(String phone, String pwd, String nc)
    {
        String id = st.newId();
        return st.insert("users", obj("id", id, "phone", phone, "pwd", pwd, "nc", nc, "yktxurl", "", "yqm", "QF" + id, "yqr", "",
                "name", "", "sex", "", "email", "", "sfzhm", "", "lysf", "", "lycs", "", "lycz", "", "address", "",
                "amount", "0.00", "point", 0, "qf_bean", 0, "hxuser", "qf_" + id, "hxpwd", "hx" + id, "openid", "", "lastSign", ""));
    }

    private boolean bindInviter(JSONObject u, String yqm)
    {
        JSONObject inviter = st.first("users", "yqm", yqm);
        if (inviter == null || inviter == u)
        {
            return false;
        }
        u.put("yqr", inviter.getString("nc"));
        return true;
    }

    private void users()
    {
        on("zhdl", r -> {
            JSONObject u = st.first("users", "phone", r.s("dlm"));
            if (u == null)
            {
                throw no("账号不存在");
            }
            if (!u.getString("pwd").equals(r.s("pwd")))
            {
                throw no("密码错误");
            }
            return ok("登录成功", obj("id", u.getString("id")));
        });
        on("getyzm", r -> {
            if (!r.s("phone").matches("1\\d{10}"))
            {
                throw no("手机号不正确");
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            st.insert("smscodes", obj("phone", r.s("phone"), "type", r.s("type"), "code", code, "time", Store.now()));
            return ok("验证码已发送", null);
        });
        on("yzmdl", r -> {
            checkCode(r);
            JSONObject u = st.first("users", "phone", r.s("phone"));
            if (u == null)
            {
                u = newUser(r.s("phone"), "", "番友" + r.s("phone").substring(7));
            }
            return ok("登录成功", obj("id", u.getString("id")));
        });
        on("register", r -> {
            if (st.first("users", "phone", r.s("phone")) != null)
            {
                throw no("该手机号已注册");
            }
            if (r.s("pwd").length() < 6)
            {
                throw no("密码至少6位");
            }
            checkCode(r);
            JSONObject u = newUser(r.s("phone"), r.s("pwd"), "番友" + r.s("phone").substring(7));
            bindInviter(u, r.s("yqm"));
            return ok("注册成功", obj("id", u.getString("id")));
        });
        on("xgmm", r -> {
            JSONObject u = st.first("users", "phone", r.s("phone"));
            if (u == null)
            {
                throw no("账号不存在");
            }
            if (r.s("pwd").length() < 6)
            {
                throw no("密码至少6位");
            }
            checkCode(r);
            u.put("pwd", r.s("pwd"));
            return ok("密码修改成功", null);
        });
        on("sflogin", r -> {
            if (r.s("openid").isEmpty())
            {
                throw no("登陆失败");
            }
            JSONObject u = st.first("users", "openid", r.s("openid"));
            if (u == null)
            {
                u = newUser("", "", r.s("nc"));
                u.put("openid", r.s("openid"));
                u.put("sex", r.s("sex"));
                u.put("lysf", r.s("sf"));
                u.put("lycs", r.s("cs"));
                u.put("yktxurl", r.s("txurl"));
            }
            return ok("登录成功", obj("id", u.getString("id")));
        });
        on("bindphone", r -> {
            JSONObject u = user(r, "tid");
            JSONObject other = st.first("users", "phone", r.s("phone"));
            if (other != null && other != u)
            {
                throw no("该手机号已被绑定");
            }
            checkCode(r);
            u.put("phone", r.s("phone"));
            return ok("绑定成功", null);
        });
        on("bindyqr", r -> {
            JSONObject u = user(r, "tid");
            if (!u.getString("yqr").isEmpty())
            {
                throw no("已经绑定过邀请人");
            }
            if (!bindInviter(u, r.s("yqm")))
            {
                throw no("邀请码无效");
            }
            return ok("绑定成功", obj("yqr", u.getString("yqr")));
        });
        on("getwjzl", r -> pick(user(r, "id"), "id", "nc", "yktxurl", "yqm", "yqr", "name", "sex", "email", "sfzhm",
                "lysf", "lycs", "lycz", "address", "phone"));
        on("xgtx", r -> {
            user(r, "tid").put("yktxurl", r.s("txurl"));
            return ok("头像修改成功", null);
        });
        on("wjwszl", r -> {
            JSONObject u = user(r, "id");
            String[] map = {"name=name", "nc=nc", "sex=sex", "sfzhm=certno", "email=email", "lysf=sf", "lycs=cs", "lycz=cz", "address=dz"};
            for (String m : map)
            {
                u.put(m.substring(0, m.indexOf('=')), r.s(m.substring(m.indexOf('=') + 1)));
            }
            return ok("保存资料成功", null);
        });
        on("qiandao", r -> {
            JSONObject u = user(r, "tid");
            if (Store.day(0).equals(u.getString("lastSign")))
            {
                throw no("今天已签到");
            }
            int award = st.config().getIntValue("signPoints");
            u.put("lastSign", Store.day(0));
            u.put("point", u.getIntValue("point") + award);
            log(u, "1", "签到", new BigDecimal(award), String.valueOf(u.getIntValue("point")));
            return ok("签到成功，获得" + award + "积分", null);
        });
        on("bindumeng", r -> {
            user(r, "tid").put("umcode", r.s("umcode"));
            return ok("绑定成功", null);
        });
    }

    // ---- wallet and coupons ----

    private Res claim(JSONObject u, JSONObject c)
    {
        for (JSONObject uc : st.where("usercoupons", "uid", u.getString("id")))
        {
            if (c.getString("id").equals(uc.getString("couponId")))
            {
                throw no("已经领取过了");
            }
        }
        if (Store.time(c.getString("enddate")) < Store.time(Store.day(0)))
        {
            throw no("优惠券已过期");
        }
        st.insert("usercoupons", obj("uid", u.getString("id"), "couponId", c.getString("id"), "used", false,
                "startdate", Store.day(0), "enddate", c.getString("enddate")));
        return ok("领取成功", null);
    }

    private void wallet()
    {
        on("account/info", r -> {
            JSONObject u = user(r, "uid");
            int coupons = 0;
            for (JSONObject uc : st.where("usercoupons", "uid", u.getString("id")))
            {
                coupons += "2".equals(couponState(uc)) ? 1 : 0;
            }
            return obj("amount", Store.money(Store.money(u.get("amount"))), "point", u.getIntValue("point"),
                    "qf_bean", u.getIntValue("qf_bean"), "coupon", String.valueOf(coupons),
                    "isqd", Store.day(0).equals(u.getString("lastSign")) ? 1 : 0);
        });
        on("account/balance/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject x : reversed(st.where("accountlogs", "uid", user(r, "uid").getString("id"))))
            {
                if (r.s("type").equals(x.getString("kind")))
                {
                    l.add(x);
                }
            }
            return l.isEmpty() ? ok("没有数据", null) : page(r, l, x -> pick(x, "title", "addtime", "amount", "ye_amount", "type"));
        });
        on("coupon/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject uc : reversed(st.where("usercoupons", "uid", user(r, "uid").getString("id"))))
            {
                if (r.s("type").isEmpty() || r.s("type").equals(couponState(uc)))
                {
                    l.add(uc);
                }
            }
            return page(r, l, uc -> {
                JSONObject o = pick(st.find("coupons", uc.getString("couponId")), "title", "amount", "ky_amount", "url", "des", "type", "subjectid");
                o.putAll(pick(uc, "id", "startdate", "enddate"));
                return o;
            });
        });
        on("coupon/receive/code", r -> {
            JSONObject u = user(r, "uid");
            JSONObject c = r.s("code").isEmpty() ? null : st.first("coupons", "code", r.s("code"));
            if (c == null)
            {
                throw no("兑换码无效");
            }
            return claim(u, c);
        });
        on("coupon/receive/nocode", r -> claim(user(r, "uid"), row("coupons", r.s("id"), "优惠券")));
        on("coupon/receive/new", r -> {
            JSONObject hb = st.config().getJSONObject("redpacket");
            if (hb == null || st.find("coupons", hb.getString("hb_id")) == null)
            {
                return ok("没有红包", null);
            }
            for (JSONObject uc : st.where("usercoupons", "uid", r.s("uid")))
            {
                if (hb.getString("hb_id").equals(uc.getString("couponId")))
                {
                    return ok("已经领取过了", null);
                }
            }
            return pick(hb, "hb_id", "hb_pic");
        });
        on("version/check", r -> st.config().getJSONObject("version"));
    }

    // ---- addresses, invoice titles, travellers; notifications ----

    /** list/info/delete/add/update paths of a user's rows: fields are "stored=request". */
    private void crud(final String table, String list, String info, String del, String add, String upd, final String... fields)
    {
        on(list, r -> {
            JSONArray l = new JSONArray();
            for (JSONObject o : st.where(table, "uid", user(r, "tid").getString("id")))
            {
                l.add(out(o, fields));
            }
            return l;
        });
        on(info, r -> out(row(table, r.s("id"), "记录"), fields));
        on(del, r -> {
            row(table, r.s("id"), "记录");
            st.delete(table, r.s("id"));
            return ok("删除成功", null);
        });
        on(add, r -> {
            JSONObject o = obj("uid", user(r, "tid").getString("id"));
            fill(o, r, fields);
            st.insert(table, o);
            return ok("添加成功", obj("id", o.getString("id")));
        });
        on(upd, r -> {
            fill(row(table, r.s("id"), "记录"), r, fields);
            return ok("修改成功", null);
        });
    }

    private static JSONObject out(JSONObject o, String... fields)
    {
        JSONObject x = pick(o, "id");
        for (String f : fields)
        {
            x.put(f.substring(0, f.indexOf('=')), o.getString(f.substring(0, f.indexOf('='))));
        }
        return x;
    }

    private static void fill(JSONObject o, Req r, String... fields)
    {
        for (String f : fields)
        {
            String value = r.s(f.substring(f.indexOf('=') + 1));
            if (value.isEmpty() && f == fields[0])
            {
                throw no("请填写完整信息");
            }
            o.put(f.substring(0, f.indexOf('=')), value);
        }
    }

    private void lists()
    {
        crud("addresses", "getcydzlist", "getcydzinfo", "sccydz", "xzcydz", "xgcydz", "sjr=sjr", "phone=phone", "address=address");
        crud("invoicetitles", "getfpttlist", "getfpttinfo", "scfptt", "xzfptt", "xgfptt", "ttname=name");
        crud("travellers", "getcylklist", "getcylkinfo", "sccylk", "xzcylk", "xgcylk", "name=name", "idcard=certno", "phone=phone");
        on("tzlist", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject n : reversed(st.where("notices", "uid", user(r, "tid").getString("id"))))
            {
                if (r.s("tztype").isEmpty() || r.s("tztype").equals(n.getString("tztype")))
                {
                    l.add(n);
                }
            }
            return page(r, l, n -> pick(n, "id", "tztitle", "tzlr", "tzfssj", "isread"));
        });
        on("tzinfo", r -> {
            JSONObject n = st.find("notices", r.s("id"));
            if (n == null || !n.getString("uid").equals(r.s("userid")))
            {
                return ok("没有数据", null);
            }
            n.put("isread", 1);
            return pick(n, "id", "tztitle", "tzlr", "tzfssj");
        });
    }

    // ---- customer service, upload token, feedback, share ----

    private void service()
    {
        on("customerservice/question/common", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject q : st.rows("questions"))
            {
                if (q.getBooleanValue("common"))
                {
                    l.add(pick(q, "id", "title", "content"));
                }
            }
            return l;
        });
        on("customerservice/class/list", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject c : st.rows("qclasses"))
            {
                l.add(pick(c, "id", "title", "picurl"));
            }
            return l;
        });
        on("customerservice/question/list", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject q : st.where("questions", "classId", r.s("id")))
            {
                l.add(pick(q, "id", "title", "content"));
            }
            return l;
        });
        on("gethxzh", r -> pick(user(r, "tid"), "hxuser", "hxpwd"));
        on("qiniu/token", r -> ok(QiniuUpload.issue(st), null));
        on("yjfk", r -> {
            if (r.s("content").isEmpty())
            {
                throw no("请填写反馈内容");
            }
            st.insert("feedback", obj("uid", r.s("tid"), "phone", r.s("phone"), "content", r.s("content"), "time", Store.now()));
            return ok("感谢您的反馈", null);
        });
        on("share/add", r -> {
            st.insert("shares", obj("share_type", r.s("share_type"), "share_to", r.s("share_to"), "share_id", r.s("share_id"),
                    "share_user_id", r.s("share_user_id"), "time", Store.now()));
            return ok("分享成功", null);
        });
    }
}
