/*
 * Works in two modes. An instance made with a URL collects parameters through chained addParams
 * calls and sends them with execute, whose result is posted to the main-thread handler. httpGet
 * and httpPost block, and use the URL and maps passed to them rather than the instance's fields.
 * All calls share one static client.
 */
package com.elrezo.qianfan.pkg.utils;

import android.os.Handler;
import android.os.Looper;

import com.elrezo.qianfan.pkg.inters.StringCallBack;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests of the old .action API. The parameters are appended to the URL as &k=v; the
 * asynchronous answer comes back on the main thread.
 */
public class OkHttpUtils {

	/**
	 * Shared by every instance, so its connection pool and settings are reused across requests.
	 */
	private static final OkHttpClient client = new OkHttpClient();
	/**
	 * Bound to the main looper so callbacks run on the thread that may touch views.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private String url;
	/**
	 * Keeps insertion order, so parameters appear in the URL in the order added. Adding a key
	 * again replaces its value but keeps its first position.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();

	/**
	 * url stays null here, so such an instance is only for httpGet and httpPost, which take their
	 * own URL.
	 */
	public OkHttpUtils() {
	}

	public OkHttpUtils(String url) {
		this.url = url;
	}

	public OkHttpUtils addParams(String key, String value) {
		params.put(key, value);
		return this;
	}

	/** GET of the URL with the added parameters. */
	public void execute(final StringCallBack callBack) {
		Request request = new Request.Builder().url(buildUrl(url, params)).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, final IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// getMessage may be null, so onError can receive null.
						if (callBack != null) callBack.onError(e.getMessage());
					}
				});
			}

			@Override
			public void onResponse(Response response) throws IOException {
				// Status and body are read on OkHttp's background thread because string() does I/O
				// and can be read only once; only the finished values cross to the main thread.
				final boolean ok = response.isSuccessful();
				final String body = response.body().string();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A null callback still sends the request and simply drops the result.
						if (callBack == null) return;
						if (ok) {
							callBack.onResponse(body);
						} else {
							// A non-2xx answer is reported as an error carrying the body text, not
							// the status code.
							callBack.onError(body);
						}
					}
				});
			}
		});
	}

	/** Blocking GET; the body, or null when the request fails. */
	public String httpGet(String url, Map<String, String> params) {
		try {
			// The status isn't checked, so a non-2xx answer's body is returned too; only I/O
			// failures give null.
			Response response = client.newCall(new Request.Builder().url(buildUrl(url, params)).build()).execute();
			return response.body().string();
		} catch (IOException e) {
			DebugUtils.E("OkHttpUtils", e.toString());
			return null;
		}
	}

	/** Blocking multipart POST of the parameters and files; the body, or null when the request fails. */
	public String httpPost(String url, Map<String, String> params, Map<String, File> files) {
		MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Null values are sent as empty form fields.
				builder.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
			}
		}
		if (files != null) {
			for (Map.Entry<String, File> e : files.entrySet()) {
				// Each file becomes a part named by its map key, with the file's own name and a
				// generic binary type. Map values must be non-null Files.
				builder.addFormDataPart(e.getKey(), e.getValue().getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
			}
		}
		try {
			// The URL is used as given; parameters travel in the multipart body, not the query.
			Response response = client.newCall(new Request.Builder().url(url).post(builder.build()).build()).execute();
			return response.body().string();
		} catch (IOException e) {
			DebugUtils.E("OkHttpUtils", e.toString());
			return null;
		}
	}

	private static String buildUrl(String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(url);
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// The builder is searched for ? on each entry, so a URL that already has a query
				// gets & before its first parameter. For example, "x.action?t=1" with k=v becomes
				// "x.action?t=1&k=v". Only values are encoded, not keys.
				sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(encode(e.getValue()));
			}
		}
		return sb.toString();
	}

	private static String encode(String value) {
		// A null value gives an empty one, as in "k=".
		if (value == null) return "";
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			return value;
		}
	}
}
