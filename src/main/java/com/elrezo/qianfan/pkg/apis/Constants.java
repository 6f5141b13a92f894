package com.elrezo.qianfan.pkg.apis;

/**
 * App-wide constants: Picasso tags of the picture lists, the content text size and the share links.
 */
public class Constants {

	/** Picasso tag of the pictures in the activity lists (paused while the list flings). */
	public static final String contentlistpicssotag = "contentlistpicssotag";

	/** Picasso tag of the pictures in the activity details. */
	public static final String contentpicssotag = "contentpicssotag";

	/** Text size (sp) of the content and title texts of the details. */
	public static final float contentsize = 15f;

	/** Host of the share pages; the links are only handed to the share SDK. */
	public static final String SHARE_HOST = "http://go.share-host.example/newweixin/";

	/**
	 * Link of a share page.
	 *
	 * @param type     activity, theme or download
	 * @param platform qq, weibo or weixin
	 * @param id       id of the shared activity or theme ("" for the app)
	 * @param uid      id of the user who shares
	 * @param code     invite code ("" if none)
	 */
	public static String shareActivity(String type, String platform, String id, String uid, String code) {
		return SHARE_HOST + type + "/" + platform + "?id=" + id + "&uid=" + uid + "&code=" + code;
	}
}
