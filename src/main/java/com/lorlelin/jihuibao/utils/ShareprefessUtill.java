/*
 * Keeps the signed-in user's id, profile, login token and chat token, the last user's profile, and
 * three conversation-helper records in private SharedPreferences files. The "userinfo" file holds
 * userId, me, token and rongToken, and "lastuserinfo" holds its own "me". The "helper" file holds
 * new_friend, jihuibao_helper and huodong_helper. Objects are stored as JSON through one shared
 * Gson instance and read back as the same type. Each save calls commit(), so the value is written
 * before the method returns and a following get sees it.
 */
package com.lorlelin.jihuibao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.conversation.bean.ConverSationHelperBean;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 保存一些用户信息
 *
 */
public class ShareprefessUtill {

    /**
     * Shared by every save and load, so objects are written and parsed with the same Gson
     * settings.
     */
    private static Gson gson = new Gson();

    /**
     * A null id is stored as 0. That is also the default getUserId returns when nothing was saved,
     * so callers cannot tell a cleared id from one that was never set.
     */
    public static void saveUserId(Context context, Integer userId) {
        if (userId == null) {
            userId = 0;
        }

        SharedPreferences save = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();
        editor.putInt("userId", userId);
        editor.commit();
    }

    public static Integer getUserId(Context context) {
        SharedPreferences sh = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        return sh.getInt("userId", 0);
    }

    /**
     * A null user is saved as the JSON of a freshly built User rather than skipped, so a later
     * getUserInfo yields that empty object instead of the previous user's data.
     */
    public static void saveUserInfo(User me, Context context) {
        SharedPreferences save = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();
        if (me == null) {
            String user = gson.toJson(new User());
            editor.putString("me", user);
        } else {
            String user = gson.toJson(me);
            editor.putString("me", user);
        }

        editor.commit();
    }

    /**
     * Follows the same pattern as saveUserInfo but writes to the separate "lastuserinfo" file, so
     * changing the current user's "me" key leaves this copy untouched.
     */
    public static void saveLastUserInfo(LastestUserInfoModelBean me, Context context) {
        SharedPreferences save = context.getSharedPreferences("lastuserinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();
        if (me == null) {
            String user = gson.toJson(new LastestUserInfoModelBean());
            editor.putString("me", user);
        } else {
            String user = gson.toJson(me);
            editor.putString("me", user);
        }

        editor.commit();
    }

    /**
     * When nothing was saved, the empty default string goes to Gson, which returns null for empty
     * input, so callers must handle a null User.
     */
    public static User getUserInfo(Context context) {
        SharedPreferences sh = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String object = sh.getString("me", "");
        User user = gson.fromJson(object, new TypeToken<User>() {
        }.getType());
        return user;
    }

    public static LastestUserInfoModelBean getLastUserInfo(Context context) {
        SharedPreferences sh = context.getSharedPreferences("lastuserinfo", Context.MODE_PRIVATE);
        String object = sh.getString("me", "");
        LastestUserInfoModelBean user = gson.fromJson(object, new TypeToken<LastestUserInfoModelBean>() {
        }.getType());
        return user;
    }

    /**
     * Null becomes the empty string, the same value getToken returns when no token exists; an
     * empty result therefore means there is no token either way.
     */
    public static void saveToken(Context context, String token) {
        if (token == null) {
            token = "";
        }

        SharedPreferences save = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();
        editor.putString("token", token);
        editor.commit();
    }


    public static String getToken(Context context) {
        SharedPreferences sh = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        return sh.getString("token", "");
    }

    /**
     * Stored under its own "rongToken" key beside the login token in "userinfo", with the same
     * null-to-empty rule.
     */
    public static void saveRongToken(Context context, String token) {
        if (token == null) {
            token = "";
        }

        SharedPreferences save = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();
        editor.putString("rongToken", token);
        editor.commit();
    }


    public static String getRongToken(Context context) {
        SharedPreferences sh = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        return sh.getString("rongToken", "");
    }

    /**
     * Gson serializes a null bean as the text "null", which the matching getter parses back to
     * null, so saving null acts like clearing the record.
     */
    public static void saveNewFriendConversation(ConverSationHelperBean bean, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("helper", Context.MODE_PRIVATE).edit();
        editor.putString("new_friend", gson.toJson(bean));
        editor.commit();
    }

    public static ConverSationHelperBean getNewFriendConversation(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("helper", Context.MODE_PRIVATE);
        String object = sharedPreferences.getString("new_friend", null);//null代表没有
        if (object != null) {
            ConverSationHelperBean bean = gson.fromJson(object, new TypeToken<ConverSationHelperBean>() {
            }.getType());
            return bean;
        }
        return null;
    }


    /**
     * Uses the same storage rule as saveNewFriendConversation in the same "helper" file, but under
     * a different key, so the three helper records never overwrite each other.
     */
    public static void saveJiHuiBaoConversation(ConverSationHelperBean bean, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("helper", Context.MODE_PRIVATE).edit();
        editor.putString("jihuibao_helper", gson.toJson(bean));
        editor.commit();
    }

    public static ConverSationHelperBean getJiHuiBaoConersation(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("helper", Context.MODE_PRIVATE);
        String object = sharedPreferences.getString("jihuibao_helper", null);//null代表没有
        if (object != null) {
            ConverSationHelperBean bean = gson.fromJson(object, new TypeToken<ConverSationHelperBean>() {
            }.getType());
            return bean;
        }
        return null;
    }


    /**
     * 活动的信息
     *
     * @param bean
     * @param context
     */
    public static void saveHuoDongConversation(ConverSationHelperBean bean, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("helper", Context.MODE_PRIVATE).edit();
        editor.putString("huodong_helper", gson.toJson(bean));
        editor.commit();
    }

    /**
     * Returns null both when the key is absent and when null was saved; otherwise it returns the
     * bean parsed from "huodong_helper".
     */
    public static ConverSationHelperBean getHuoDongConersation(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("helper", Context.MODE_PRIVATE);
        String object = sharedPreferences.getString("huodong_helper", null);//null代表没有
        if (object != null) {
            ConverSationHelperBean bean = gson.fromJson(object, new TypeToken<ConverSationHelperBean>() {
            }.getType());
            return bean;
        }
        return null;
    }


}
