// Stands in for the app's own backend, which cannot be had: the in-memory store of the replacement
// server (stubs/server), seeded from backend.json beside this file.
package com.elrezo.qianfan.pkg.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Tables of JSON rows (fastjson JSONObject), keyed by name: users, businesses, tags, activities, products,
 * themes, coupons, usercoupons, qclasses, questions, comments, consults, and the ones the server fills:
 * orders, collections, history, addresses, invoicetitles, travellers, feedback, notices, accountlogs,
 * smscodes, shares, invoices. "config" holds single values (version, advs, redpacket, hotkeywords...).
 * Tests read and change rows directly; every access should hold the store's lock (the server does).
 */
public class Store
{
    private JSONObject db;
    private int nextId = 1000;

    Store()
    {
        reset();
    }

    /** Drops what was stored and loads the seed data again; new ids go on from the last one given. */
    public synchronized void reset()
    {
        InputStream in = Store.class.getResourceAsStream("backend.json");
        if (in == null)
        {
            throw new IllegalStateException("backend.json is not on the class path");
        }
        db = JSON.parseObject(read(in));
        db.remove("_comment");
        resolveOffsets(db, System.currentTimeMillis());
    }

    static String read(InputStream in)
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
            {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    // xxxDay: n -> xxx = the date n days from today; xxxAt: n -> date and time; xxxHour: n -> epoch ms.
    private static void resolveOffsets(Object node, long now)
    {
        if (node instanceof JSONArray)
        {
            for (Object o : (JSONArray) node)
            {
                resolveOffsets(o, now);
            }
        }
        else if (node instanceof JSONObject)
        {
            JSONObject o = (JSONObject) node;
            for (String key : new ArrayList<>(o.keySet()))
            {
                Object v = o.get(key);
                if (v instanceof Number && key.endsWith("Day"))
                {
                    o.put(key.substring(0, key.length() - 3), day(((Number) v).intValue()));
                    o.remove(key);
                }
                else if (v instanceof Number && key.endsWith("At"))
                {
                    o.put(key.substring(0, key.length() - 2), day(((Number) v).intValue()) + " 10:00:00");
                    o.remove(key);
                }
                else if (v instanceof Number && key.endsWith("Hour"))
                {
                    o.put(key.substring(0, key.length() - 4), now + ((Number) v).longValue() * 3600000L);
                    o.remove(key);
                }
                else
                {
                    resolveOffsets(v, now);
                }
            }
        }
    }

    /** The rows of a table; an unknown name makes an empty table. */
    public synchronized JSONArray table(String name)
    {
        JSONArray t = db.getJSONArray(name);
        if (t == null)
        {
            t = new JSONArray();
            db.put(name, t);
        }
        return t;
    }

    public synchronized JSONObject config()
    {
        return db.getJSONObject("config");
    }

    /** The rows of a table as a typed list (the same objects). */
    public synchronized List<JSONObject> rows(String name)
    {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : table(name))
        {
            list.add((JSONObject) o);
        }
        return list;
    }

    public synchronized JSONObject find(String name, String id)
    {
        return first(name, "id", id);
    }

    public synchronized JSONObject first(String name, String key, String value)
    {
        List<JSONObject> l = where(name, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public synchronized List<JSONObject> where(String name, String key, String value)
    {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : rows(name))
        {
            if (value != null && value.equals(o.getString(key)))
            {
                list.add(o);
            }
        }
        return list;
    }

    /** Adds a row; gives it a fresh id when it has none. */
    public synchronized JSONObject insert(String name, JSONObject row)
    {
        if (row.getString("id") == null || row.getString("id").isEmpty())
        {
            row.put("id", newId());
        }
        table(name).add(row);
        return row;
    }

    public synchronized boolean delete(String name, String id)
    {
        JSONObject o = find(name, id);
        return o != null && table(name).remove(o);
    }

    public synchronized String newId()
    {
        int max = nextId;
        for (Map.Entry<String, Object> e : db.entrySet())
        {
            if (e.getValue() instanceof JSONArray)
            {
                for (Object o : (JSONArray) e.getValue())
                {
                    try
                    {
                        max = Math.max(max, Integer.parseInt(((JSONObject) o).getString("id")));
                    }
                    catch (RuntimeException ignored)
                    {
                        // ids that are not numbers do not take part
                    }
                }
            }
        }
        nextId = max + 1;
        return String.valueOf(nextId);
    }

    public synchronized JSONObject user(String id)
    {
        return find("users", id);
    }

    /** A field of the user with this id, "" when there is no such user. */
    public synchronized String user(String id, String field)
    {
        JSONObject u = user(id);
        return u == null ? "" : u.getString(field);
    }

    /** The last SMS code issued to a phone (there is no SMS gateway), or null. */
    public synchronized String smsCode(String phone)
    {
        List<JSONObject> l = where("smscodes", "phone", phone);
        return l.isEmpty() ? null : l.get(l.size() - 1).getString("code");
    }

    // ---- values ----

    static String day(int offset)
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    static String now()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Parses yyyy-MM-dd[ HH:mm:ss]; 0 when empty or malformed. */
    static long time(String s)
    {
        if (s == null || s.isEmpty())
        {
            return 0;
        }
        try
        {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s).getTime();
        }
        catch (ParseException e)
        {
            return 0;
        }
    }

    static BigDecimal money(Object s)
    {
        try
        {
            return new BigDecimal(String.valueOf(s).trim()).setScale(2, RoundingMode.HALF_UP);
        }
        catch (RuntimeException e)
        {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    static String money(BigDecimal b)
    {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
