/*
 * Keeps the user's profile in preferences through ShareUtils under fixed string keys and rebuilds
 * a UserDetail from them. SaveDetals writes all the fields, and getDetals reads them back with
 * defaults for missing keys and parses the two count keys into ints. The single-field setters each
 * overwrite one key, so the next getDetals sees the change. addSc and getSc keep a boolean under a
 * key the caller chooses, in the same store as the profile keys.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;

import com.elrezo.qianfan.pkg.model.UserDetail;

/**
 * Description: share preferences datas
 */
public class MShareDatas {

    private Context context;
    /**
     * Built from the Context given on the first getInstance call; contexts passed later are
     * ignored.
     */
    private static MShareDatas instance;

    public MShareDatas(Context context) {
        this.context = context;
    }

    public static MShareDatas getInstance(Context context) {
        if (instance == null) {
            instance = new MShareDatas(context);
        }
        return instance;
    }

    /**
     * 缓存用户信息
     *
     * @param detail
     */
    public void SaveDetals(UserDetail detail) {
        // Numbers are stored as text (a count of 3 becomes "3") so that getDetals can cast every
        // value it reads back to String.
        ShareUtils.setParam(context, "id", detail.getId() + "");
        ShareUtils.setParam(context, "nick", detail.getNc());
        ShareUtils.setParam(context, "logo", detail.getYktxurl());
        ShareUtils.setParam(context, "usertype", detail.getYhlx());
        ShareUtils.setParam(context, "push", detail.getSfjstsxx());//是否接受推送
        ShareUtils.setParam(context, "qiandao", detail.getQdstatus());
        // A null email is stored as "" instead of the text "null" that string concatenation would
        // produce.
        ShareUtils.setParam(context, "email", detail.getEmail() != null ? detail.getEmail() + "" : "");
        ShareUtils.setParam(context, "wanshangnumber", detail.getScwss() + "");//收藏完善数
        ShareUtils.setParam(context, "huodongnumber", detail.getSchds() + "");//收藏数
        ShareUtils.setParam(context, "phonenumber", detail.getPhone());
        ShareUtils.setParam(context, "sex", detail.getSex());//性别
        ShareUtils.setParam(context, "lysf", detail.getLysf());//旅游省份
        ShareUtils.setParam(context, "lycs", detail.getLycs());//旅游城市
    }

    public void addSc(String id, boolean ischeck) {
        ShareUtils.setParam(context, id, ischeck);
    }

    public boolean getSc(String id) {
        // The cast holds only if the key was last written by addSc as a boolean; a missing key
        // gives false.
        return (Boolean) ShareUtils.getParam(context, id, false);
    }


    /**
     * 获取用户信息
     *
     * @return
     */
    public UserDetail getDetals() {
        String id = (String) ShareUtils.getParam(context, "id", "");
        String nick = (String) ShareUtils.getParam(context, "nick", "");
        String logo = (String) ShareUtils.getParam(context, "logo", "");
        String usertype = (String) ShareUtils.getParam(context, "usertype", "");
        String push = (String) ShareUtils.getParam(context, "push", "");
        // When nothing is stored, qiandao and both counts default to "0" and sex defaults to "1";
        // the other keys default to "".
        String qiandao = (String) ShareUtils.getParam(context, "qiandao", "0");
        String email = (String) ShareUtils.getParam(context, "email", "");
        String wanshangnumber = (String) ShareUtils.getParam(context, "wanshangnumber", "0");
        String huodongnumber = (String) ShareUtils.getParam(context, "huodongnumber", "0");
        String phonenumber = (String) ShareUtils.getParam(context, "phonenumber", "");
        String sex = (String) ShareUtils.getParam(context, "sex", "1");
        String lysf = (String) ShareUtils.getParam(context, "lysf", "");
        String lycs = (String) ShareUtils.getParam(context, "lycs", "");
        UserDetail detail = new UserDetail();
        detail.setId(id);
        detail.setNc(nick);
        detail.setEmail(email);
        detail.setYktxurl(logo);
        detail.setYhlx(usertype);
        detail.setSfjstsxx(push);
        detail.setQdstatus(qiandao);
        detail.setSex(sex);
        detail.setLysf(lysf);
        detail.setLycs(lycs);
        // Counts come back as decimal text, for example "5" becomes 5; if the check fails the
        // count is 0. Integer.parseInt throws NumberFormatException on text that is not a number.
        if (!TextUtils.isNull(wanshangnumber)) {
            int num = Integer.parseInt(wanshangnumber);
            detail.setScwss(num);
        } else {
            detail.setScwss(0);
        }

        if (!TextUtils.isNull(huodongnumber)) {
            int num = Integer.parseInt(huodongnumber);
            detail.setSchds(num);
        } else {
            detail.setSchds(0);
        }
        detail.setPhone(phonenumber);
        return detail;
    }

    /**
     * 修改推送信息
     *
     * @param type
     */
    public void setPush(String type) {
        ShareUtils.setParam(context, "push", type);
    }

    /**
     * 签到修改
     */
    public void setQiandao() {
        // Always writes the fixed value "2" to the key that getDetals reads with a default of "0".
        ShareUtils.setParam(context, "qiandao", "2");
    }

    /**
     * 修改电话号码
     *
     * @param phone
     */
    public void setPhone(String phone) {
        ShareUtils.setParam(context, "phonenumber", phone);
    }

    /**
     * 重置头像
     *
     * @param url
     */
    public void setLogo(String url) {
        ShareUtils.setParam(context, "logo", url);
    }

    /**
     * 设置性别
     *
     * @param sex
     */
    public void setSex(String sex) {
        ShareUtils.setParam(context, "sex", sex);
    }

    /**
     * 设置地址
     *
     * @param address
     */
    public void setAddress(String address) {
        // Writes only the "lysf" key; "lycs" keeps whatever was there before.
        ShareUtils.setParam(context, "lysf", address);
    }

    /**
     * 设置昵称
     * @param nick
     */
    public void setNick(String nick) {
        ShareUtils.setParam(context, "nick", nick);
    }
}
