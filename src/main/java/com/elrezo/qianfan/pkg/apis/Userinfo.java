/*
 * Thin wrapper over the private SharedPreferences file "userinfo". Each getter reads one key with
 * a default, and each setter writes one key and commits it at once. Every instance opens the same
 * file through the application context, so Userinfo objects created by different screens see the
 * same values.
 */
package com.elrezo.qianfan.pkg.apis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's data and a few app states, kept in SharedPreferences.
 * The user counts as online while a user id is stored.
 */
public class Userinfo {

	private static final String FILE_NAME = "userinfo";

	private SharedPreferences sp;

	public Userinfo(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	private String get(String key, String def) {
		return sp.getString(key, def);
	}

	private void put(String key, String value) {
		// commit writes synchronously on the calling thread, so the value is stored by the time
		// the setter returns.
		sp.edit().putString(key, value).commit();
	}

	public String getUserId() {
		return get("userid", "");
	}

	public void setUserId(String userId) {
		put("userid", userId);
	}

	public boolean getOnline() {
		// Online means a non-empty stored id, so storing "" through setUserId makes getOnline
		// false.
		String id = getUserId();
		return id != null && id.length() > 0;
	}

	/** Raw JSON of the user information answer. */
	public String getUserInfo() {
		return get("userinfo", "");
	}

	public void setUserInfo(String userInfo) {
		put("userinfo", userInfo);
	}

	public String getUserName() {
		return get("username", "");
	}

	public void setUserName(String userName) {
		put("username", userName);
	}

	public String getUserPwd() {
		return get("userpwd", "");
	}

	public void setUserPwd(String userPwd) {
		put("userpwd", userPwd);
	}

	public String getUserNick() {
		return get("usernick", "");
	}

	public void setUserNick(String userNick) {
		put("usernick", userNick);
	}

	public String getUserpic() {
		return get("userpic", "");
	}

	public void setUserpic(String userpic) {
		put("userpic", userpic);
	}

	/** Third-party platform of the login (qq, weixin, weibo); null when none. */
	public String getPlatform() {
		// Unlike the other string getters this defaults to null, so callers must test for null
		// rather than for an empty string.
		return get("platform", null);
	}

	public String getLatitude() {
		return get("latitude", "");
	}

	public void setLatitude(String latitude) {
		put("latitude", latitude);
	}

	public String getLongitude() {
		return get("longitude", "");
	}

	public void setLongitude(String longitude) {
		put("longitude", longitude);
	}

	public String getHotQustion() {
		return get("hotqustion", "");
	}

	public void setHotQustion(String hotQustion) {
		put("hotqustion", hotQustion);
	}

	public String getActivityStartDate() {
		return get("activitystartdate", "");
	}

	public void setActivityStartDate(String date) {
		put("activitystartdate", date);
	}

	public boolean getPushState() {
		// Push counts as enabled until false is stored.
		return sp.getBoolean("pushstate", true);
	}

	public void setPushState(boolean pushState) {
		sp.edit().putBoolean("pushstate", pushState).commit();
	}

	public boolean getIsFirstEnter() {
		// True until setIsFirstEnter(false) is stored; LaunchActivity sends the user to the guide
		// while it stays true.
		return sp.getBoolean("isfirstenter", true);
	}

	public void setIsFirstEnter(boolean isFirstEnter) {
		sp.edit().putBoolean("isfirstenter", isFirstEnter).commit();
	}

	public void setAd(boolean ad) {
		sp.edit().putBoolean("ad", ad).commit();
	}
}
