// Stands in for the app's own backend (go.playhost.example v2.0 API, api.example *.action API and the image
// hosts), which cannot be had. A JDK HttpServer on 127.0.0.1; the app keeps its fixed URLs and reaches it
// through the http.proxyHost/http.proxyPort settings that start() sets.
package com.elrezo.qianfan.pkg.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * The backend replacement. {@code BackendServer.start()} starts it once per JVM and points the proxy
 * settings at it; {@code store()} gives the data it serves and keeps; {@code requests()} lists
 * "METHOD path body" of every request it got.
 */
public class BackendServer
{
    private static BackendServer running;

    private final HttpServer http;
    private final Store store = new Store();
    private final V2Api v2 = new V2Api(store);
    private final OldApi old = new OldApi(store, v2);
    private final QiniuUpload qiniu = new QiniuUpload(store);
    private final DaolanApi daolan = new DaolanApi(store);
    private final Weather weather = new Weather(store);
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private byte[] png;

    private BackendServer() throws IOException
    {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server (once) and sets http.proxyHost/http.proxyPort to it. */
    public static synchronized BackendServer start()
    {
        if (running == null)
        {
            try
            {
                running = new BackendServer();
            }
            catch (IOException e)
            {
                throw new IllegalStateException("backend replacement did not start", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.port()));
        return running;
    }

    public static synchronized BackendServer get()
    {
        return running;
    }

    public int port()
    {
        return http.getAddress().getPort();
    }

    public Store store()
    {
        return store;
    }

    public List<String> requests()
    {
        return requests;
    }

    /** Stops it and clears the proxy settings. */
    public static synchronized void stop()
    {
        if (running != null)
        {
            running.http.stop(0);
            running = null;
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    private void handle(HttpExchange ex) throws IOException
    {
        try
        {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            // Uploads go to this server's QiniuUpload and store, not to Qiniu's cloud, and later
            // image requests for them are answered from there.
            if (QiniuUpload.isUpload(ex))
            {
                requests.add(ex.getRequestMethod() + " " + uri);
                qiniu.upload(ex, ex.getRequestBody().readAllBytes());
                return;
            }
            String body = Store.read(ex.getRequestBody());
            requests.add(ex.getRequestMethod() + " " + uri + (body.isEmpty() ? "" : " " + body));
            String lower = path.toLowerCase();
            if (lower.endsWith(".mp3"))
            {
                // Any .mp3 path on any host gets the same short silent clip, not the audio file
                // stored at that path.
                send(ex, 200, "audio/mpeg", DaolanApi.mp3());
                return;
            }
            if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp)$") || host.startsWith("img.") || host.startsWith("cdn.")
                    || host.startsWith("images.") || host.startsWith("files."))
            {
                JSONObject stored = qiniu.file(path.substring(1));
                // An image the app did not upload here comes back as one small flat PNG, whatever
                // the path or size asked for, where a real image host sends the stored picture.
                send(ex, 200, stored == null ? "image/png" : stored.getString("mime"), stored == null ? png() : (byte[]) stored.get("bytes"));
                return;
            }
            String json;
            synchronized (store)
            {
                int v2at = path.indexOf("/app/v2.0/member/");
                if (v2at >= 0)
                {
                    json = v2.call(path.substring(v2at + "/app/v2.0/member/".length()), parseBody(body));
                }
                else if (path.contains(".action"))
                {
                    JSONObject params = parseBody(body);
                    String raw = uri.getRawQuery();
                    int at = ex.getRequestURI().getRawPath().indexOf(".action");
                    String tail = ex.getRequestURI().getRawPath().substring(at + ".action".length());
                    // the daolan GETs glue "&k=v" (or "null&k=v") on the path without a "?"
                    addForm(params, tail.replaceFirst("^null", ""));
                    addForm(params, raw);
                    String controller = path.substring(0, at);
                    controller = controller.substring(controller.lastIndexOf('/') + 1);
                    json = daolan.handles(controller, params) ? daolan.call(params) : old.call(controller, params);
                }
                else if (host.equals("apis.baidu.com") && path.startsWith("/heweather/"))
                {
                    JSONObject params = new JSONObject();
                    addForm(params, uri.getRawQuery());
                    // Weather for apis.baidu.com is answered from the store, not fetched from
                    // Baidu's live service.
                    json = weather.answer(params);
                }
                else if (path.startsWith("/discovery/"))
                {
                    send(ex, 200, "text/html; charset=utf-8", v2.discoveryPage().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                else if (store.config().getJSONObject("pages").containsKey(path))
                {
                    send(ex, 200, "text/html; charset=utf-8", store.config().getJSONObject("pages").getString(path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                else
                {
                    byte[] missing = JSON.toJSONString(V2Api.fail(1, "没有这个接口: " + path)).getBytes(StandardCharsets.UTF_8);
                    send(ex, 404, "application/json; charset=utf-8", missing);
                    return;
                }
            }
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            String json = JSON.toJSONString(V2Api.fail(-1, "服务器异常: " + e));
            send(ex, 500, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A JSON object body, or url-encoded form fields; anything else gives an empty map. */
    private static JSONObject parseBody(String body)
    {
        JSONObject p = new JSONObject(true);
        String b = body.trim();
        if (b.startsWith("{"))
        {
            try
            {
                p.putAll(JSON.parseObject(b));
            }
            catch (RuntimeException ignored)
            {
                // not JSON after all: left empty
            }
        }
        else
        {
            addForm(p, b);
        }
        return p;
    }

    private static void addForm(JSONObject p, String form)
    {
        if (form == null)
        {
            return;
        }
        for (String pair : form.split("[&?]"))
        {
            if (pair.isEmpty())
            {
                continue;
            }
            int eq = pair.indexOf('=');
            try
            {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!p.containsKey(k) || !v.isEmpty())
                {
                    p.put(k, v);
                }
            }
            catch (IOException | IllegalArgumentException ignored)
            {
                // a malformed pair is skipped
            }
        }
    }

    static String toJson(Object o)
    {
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    private synchronized byte[] png() throws IOException
    {
        if (png == null)
        {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 16; y++)
            {
                for (int x = 0; x < 16; x++)
                {
                    img.setRGB(x, y, 0x8FB8DE);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException
    {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
