// Stands in for the app's own backend, which cannot be had: the guide module's calls, that is
// Shopgoodstravelarea.action (scenic areas, spots, audio guides, shows) and the Comments.action calls
// on its tables shop_goods_travelarea (shows) and shop_goods_travelarea_jd (spots). Raw JSON, "result"
// flags, the operation is the parameter named after it; the same store as the other APIs serves it.
package com.elrezo.qianfan.pkg.server;

import static com.elrezo.qianfan.pkg.server.OldApi.obj;
import static com.elrezo.qianfan.pkg.server.OldApi.page;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DaolanApi
{
    private static final String AREA_TABLE = "shop_goods_travelarea";
    private static final String SPOT_TABLE = "shop_goods_travelarea_jd";

    private final Store st;
    private final Map<String, V2Api.Op> ops = new LinkedHashMap<>();

    DaolanApi(Store store)
    {
        this.st = store;
        areas();
        posts();
    }

    /** The guide module's own controller, or a comment call on one of its tables. */
    boolean handles(String controller, JSONObject params)
    {
        V2Api.Req r = new V2Api.Req(params);
        return "Shopgoodstravelarea".equals(controller) || (r.s("tablename") + r.s("tables")).contains(AREA_TABLE);
    }

    String call(JSONObject params)
    {
        return OldApi.call(ops, params);
    }

    /** Metres between a row's lng/lat and the request's with the two decimals the guide cuts at, "" when the request gives none. */
    private static String distance(JSONObject row, V2Api.Req r)
    {
        return r.s("lng").isEmpty() || r.s("lat").isEmpty() ? "" : V2Api.distance(row, r) + ".00";
    }

    // ---- areas, spots, audio guides ----

    private void areas()
    {
        ops.put("getViewAllList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : st.rows("guideareas"))
            {
                l.add(obj("id", a.getString("id"), "jqmc", a.getString("jqmc"), "jqzturl", a.getString("jqzturl"),
                        "starlevel", a.getString("starlevel"), "topic", a.getString("topic"), "distance", distance(a, r)));
            }
            l.sort(Comparator.comparingDouble(a -> a.getString("distance").isEmpty() ? 0 : a.getDoubleValue("distance")));
            return obj("shoparealist", l);
        });
        ops.put("getViewjdListCount", r -> obj("maxindexs", String.valueOf(st.where("guidespots", "areaId", r.s("jqid")).size())));
        ops.put("getViewjdList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject spot : st.where("guidespots", "areaId", r.s("jqid")))
            {
                l.add(spot(spot, r, false));
            }
            return obj("shopareajdlist", page(r, l));
        });
        ops.put("getViewjdappinfo", r -> {
            JSONObject spot = st.find("guidespots", r.s("id"));
            return spot == null ? new JSONObject() : spot(spot, r, true);
        });
        ops.put("getViewfileList", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject f : st.where("guidefiles", "areaId", r.s("jqid")))
            {
                l.add(obj("id", f.getString("id"), "filename", f.getString("filename"), "fileurl", f.getString("fileurl"),
                        "firstpicurl", f.getString("firstpicurl"), "fulltime", f.getString("fulltime"), "bgimgList", f.getJSONArray("bgimgList")));
            }
            return obj("shopfilelist", l);
        });
    }

    private JSONObject spot(JSONObject spot, V2Api.Req r, boolean withComments)
    {
        String id = spot.getString("id"), uid = r.s("userid");
        List<JSONObject> comments = posts(SPOT_TABLE, id);
        JSONObject o = obj("id", id, "jdmc", spot.getString("jdmc"), "jdzturl", spot.getString("jdzturl"), "summary", spot.getJSONArray("summary"),
                "remark", spot.getString("remark"), "distance", distance(spot, r), "zan", String.valueOf(likes(SPOT_TABLE, id, "1", null).size()),
                "cai", String.valueOf(likes(SPOT_TABLE, id, "2", null).size()), "iszan", !likes(SPOT_TABLE, id, "1", uid).isEmpty(),
                "iscai", !likes(SPOT_TABLE, id, "2", uid).isEmpty(), "plnum", String.valueOf(comments.size()),
                "jdplnums", String.valueOf(comments.size()), "ishavecomment", !comments.isEmpty());
        if (withComments)
        {
            o.put("commentlist", page(new V2Api.Req(obj("pagesize", "3")), comments));
        }
        return o;
    }

    // ---- likes, comments and shows ----

    private List<JSONObject> likes(String table, String id, String dzlx, String uid)
    {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject z : st.where("guidelikes", "tableid", id))
        {
            if (table.equals(z.getString("tablename")) && dzlx.equals(z.getString("dzlx")) && (uid == null || uid.equals(z.getString("uid"))))
            {
                l.add(z);
            }
        }
        return l;
    }

    /** Comments on a spot, or the shows of an area, newest first, as the app lists them. */
    private List<JSONObject> posts(String table, String id)
    {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : st.where("guidecomments", "tableid", id))
        {
            if (table.equals(c.getString("tablename")))
            {
                l.add(0, obj("id", c.getString("id"), "tsnr", c.getString("content"), "parentid", "", "tssj", c.getString("date"),
                        "nc", st.user(c.getString("uid"), "nc"), "yktxurl", st.user(c.getString("uid"), "yktxurl"),
                        "toursitid", c.getString("uid"), "sfhh", "0", "tsnrpiclist", c.getJSONArray("pics")));
            }
        }
        return l;
    }

    private void posts()
    {
        ops.put("zaninfo", r -> {
            String table = r.s("tablename"), id = r.s("tableid"), dzlx = r.s("dzlx"), uid = r.s("toursitid");
            List<JSONObject> mine = likes(table, id, dzlx, uid);
            String result = st.user(uid) == null ? "-1" : mine.isEmpty() ? "1" : "2";
            if ("1".equals(result))
            {
                st.insert("guidelikes", obj("uid", uid, "tablename", table, "tableid", id, "dzlx", dzlx, "time", Store.now()));
            }
            else if ("2".equals(result))
            {
                st.table("guidelikes").remove(mine.get(0));
            }
            return obj("result", result, "zcnums", String.valueOf(likes(table, id, dzlx, null).size()));
        });
        ops.put("getShowlistCount", r -> obj("maxindexs", String.valueOf(posts(AREA_TABLE, r.s("tableid")).size())));
        ops.put("getShowapplist", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : posts(AREA_TABLE, r.s("tableid")))
            {
                String text = c.getString("tsnr");
                JSONArray pics = new JSONArray();
                for (Object u : c.getJSONArray("tsnrpiclist"))
                {
                    pics.add(obj("content", u));
                }
                l.add(obj("id", c.get("id"), "toursitid", c.get("toursitid"), "nc", c.get("nc"), "yktxurl", c.get("yktxurl"),
                        "tssj", c.get("tssj"), "tsnr", text, "desc", text.length() > 60 ? text.substring(0, 60) + "..." : text,
                        "islong", text.length() > 60, "iszan", !likes(AREA_TABLE, c.getString("id"), "1", r.s("userid")).isEmpty(),
                        "iscai", !likes(AREA_TABLE, c.getString("id"), "2", r.s("userid")).isEmpty(), "tsnrpiclist", pics));
            }
            return obj("showlist", page(r, l));
        });
        ops.put("commentnums", r -> obj("maxindexs", String.valueOf(posts(r.s("tablename"), r.s("tableid")).size())));
        ops.put("getAllTouristDpappByTid", r -> obj("pinglun", page(r, posts(r.s("tablename"), r.s("tableid")))));
        // baseinfo "1,<user>,<kind>", tables "null,<id>,<table>", tsnr "<comments>text</comments><piclist><pic>url</pic>..</piclist>"
        ops.put("tijiadp", r -> {
            String[] base = r.s("baseinfo").split(",", -1), tables = r.s("tables").split(",", -1);
            String uid = base.length > 1 ? base[1] : "", id = tables.length > 2 ? tables[1] : "", table = tables.length > 2 ? tables[2] : "";
            String content = unescape(OldApi.tag(r.s("tsnr"), "comments"));
            if (st.user(uid) == null)
            {
                return obj("result", "-1");
            }
            JSONArray pics = new JSONArray();
            pics.addAll(V2Api.tagged(r.s("tsnr"), "pic"));
            st.insert("guidecomments", obj("tablename", table, "tableid", id, "uid", uid, "content", content, "pics", pics, "date", Store.now()));
            return obj("result", "1");
        });
    }

    /** The app sends the text HTML-encoded. */
    static String unescape(String s)
    {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    /** A placeholder MP3 of about one second: silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono). */
    static byte[] mp3()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int frame = 0; frame < 38; frame++)
        {
            byte[] f = new byte[417];
            f[0] = (byte) 0xFF;
            f[1] = (byte) 0xFB;
            f[2] = (byte) 0x90;
            f[3] = (byte) 0xC0;
            out.write(f, 0, f.length);
        }
        return out.toByteArray();
    }
}
