// Stands in for the Qiniu storage that the app's backend hands upload tokens for and that the Qiniu SDK uploads to
// (Zone.zone0's upload hosts), which cannot be had: the backend replacement issues the tokens, takes the SDK's
// multipart upload through the same proxy setting, keeps the file under its key and serves it at the image hosts.
package com.elrezo.qianfan.pkg.server;

import static com.elrezo.qianfan.pkg.server.OldApi.obj;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.UUID;

class QiniuUpload
{
    private final Store st;

    QiniuUpload(Store store)
    {
        this.st = store;
    }

    /** A new upload token in the form the SDK reads (name:sign:url-safe base64 of the policy with scope and deadline), kept as issued. */
    static String issue(Store st)
    {
        JSONObject policy = obj("scope", "qianfan", "deadline", System.currentTimeMillis() / 1000 + 3600);
        String token = "backend:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        st.insert("qiniutokens", obj("token", token));
        return token;
    }

    static boolean isUpload(HttpExchange ex)
    {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        return "POST".equals(ex.getRequestMethod()) && type != null && type.startsWith("multipart/form-data");
    }

    /** The SDK's form upload: fields token, key (optional) and file; answers {"key","hash"} or 401 for a token never issued. */
    void upload(HttpExchange ex, byte[] body) throws IOException
    {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        JSONObject fields = new JSONObject(true);
        byte[] file = null;
        String mime = "application/octet-stream";
        for (String part : all.split(boundary))
        {
            int headEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headEnd < 0 || nameAt < 0 || nameAt > headEnd)
            {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headEnd + 4, part.lastIndexOf("\r\n"));
            if ("file".equals(name))
            {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
                int typeAt = part.toLowerCase().indexOf("content-type:");
                mime = typeAt >= 0 && typeAt < headEnd ? part.substring(typeAt + 13, part.indexOf("\r\n", typeAt)).trim() : mime;
            }
            else
            {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        JSONObject answer;
        int status = 200;
        if (st.first("qiniutokens", "token", fields.getString("token")) == null)
        {
            status = 401;
            answer = obj("error", "bad token");
        }
        else
        {
            String hash = hash(file);
            String key = fields.getString("key") == null ? hash : fields.getString("key");
            st.insert("uploads", obj("key", key, "hash", hash, "mime", mime, "bytes", file));
            answer = obj("key", key, "hash", hash);
        }
        BackendServer.send(ex, status, "application/json", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The stored upload under a key (the path of an image address), or null. */
    JSONObject file(String key)
    {
        JSONObject found = null;
        for (JSONObject row : st.where("uploads", "key", key))
        {
            found = row;
        }
        return found;
    }

    // Qiniu's etag of a file under 4 MB: url-safe base64 of 0x16 followed by the SHA-1 of the bytes.
    private static String hash(byte[] data)
    {
        try
        {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] etag = new byte[sha1.length + 1];
            etag[0] = 0x16;
            System.arraycopy(sha1, 0, etag, 1, sha1.length);
            return Base64.getUrlEncoder().encodeToString(etag);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
