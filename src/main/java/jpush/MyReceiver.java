/*
 * Handles push broadcasts from the JPush SDK by branching on the intent action, after first
 * logging every broadcast with its extras. A received notification triggers refreshes in the
 * running app, or opens the guide screen when no activity is running. An opened notification
 * routes the user to a screen chosen by the "type" field of the extra JSON. Registration, custom
 * message, rich push and connection broadcasts are only logged.
 */
package jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lorlelin.jihuibao.models.baseSurface.activity.GuideActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.TransitionActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.WebViewActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.conversation.activity.NewFriedActivity;
import com.lorlelin.jihuibao.models.me.activity.MeFaBuActivity;
import com.lorlelin.jihuibao.models.me.activity.UpLoadCardActivity;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.model.Conversation;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushX";

    @Override
    public void onReceive(Context context, Intent intent) {
        // printBundle and the branches below expect a non-null bundle.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The registration id is only logged; nothing stores it.
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));


        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // getInt returns 0 when the key is absent.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            Log.i("aaa", bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            Log.i("aaa", bundle.getString(JPushInterface.EXTRA_ALERT));
            Log.i("aaa", bundle.getString(JPushInterface.EXTRA_EXTRA));


            // The refresh work updates live screens; when no activity is running, the notification
            // instead starts the app at GuideActivity.
            if (ActivityManager.getInstance().hasActivityRunning()) {
                ActivityManager.getInstance().getSystemMessageNumber();//系统消息未读数更新
                ActivityManager.getInstance().refreshMainUser(true);//请求个人信息 刷新我的界面
                try {
                    // The extra holds a JSON object whose integer "type" chooses the action; a
                    // missing key or malformed JSON throws JSONException, which is swallowed and
                    // skips every remaining check.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    // These checks are separate ifs rather than a chain, but only one can match a
                    // given type. Type 4 sets MainActivity's isToTouYan flag, if that activity is
                    // alive, before logout(true).
                    if (json.getInt("type") == 4) {
                        /**投研认证*/
                        ActivityManager.getInstance().deletrenzheng();
                        MainActivity activity = (MainActivity) ActivityManager.getInstance().findActivity(MainActivity.class);
                        if (activity != null) {
                            activity.isToTouYan = true;
                        }
                        ActivityManager.getInstance().logout(true);


                    }
                    // userid names the removed friend: friend and contact lists refresh, its
                    // private conversation is deleted and any open private conversation screen is
                    // closed.
                    if (json.getInt("type") == 5) {
                        /**好友被删除*/
                        String userid = json.getString("userid");
                        ActivityManager.getInstance().refreshFriend();
                        ActivityManager.getInstance().refreshContacts();
                        ActivityManager.getInstance().deleteConversation(Conversation.ConversationType.PRIVATE, userid);
                        ActivityManager.getInstance().finishConversationActivity(Conversation.ConversationType.PRIVATE);
                    }
                    // Same flow as type 5, for a group keyed by groupid.
                    if (json.getInt("type") == 6) {
                        /**退出群聊*/
                        String groupid = json.getString("groupid");
                        ActivityManager.getInstance().refreshGroup();
                        ActivityManager.getInstance().deleteConversation(Conversation.ConversationType.GROUP, groupid);
                        ActivityManager.getInstance().finishConversationActivity(Conversation.ConversationType.GROUP);
                    }

                    // Type 7 only logs out.
                    if (json.getInt("type")==7){
                        ActivityManager.getInstance().logout(true);
                    }
                } catch (JSONException e) {

                }

            } else {
                // NEW_TASK is required to start an activity from a receiver's context, which is
                // not an Activity; CLEAR_TOP removes activities above an existing GuideActivity in
                // its task.
                Intent navIntent = new Intent(context, GuideActivity.class);
                navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(navIntent);
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            // Recorded for every opened notification before the type is examined; types 11 and 12
            // record a second event.
            MobclickAgent.onEvent(context,"click_push_normal");

            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");


            //打开自定义的Activity


            String object = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject json = new JSONObject(object);
                // Quotes are stripped so that a type sent as a quoted string, such as "\"4\"",
                // still equals "4". Unknown types open nothing.
                String result = json.getString("type").replace("\"", "");

                // Each matched type starts one activity with NEW_TASK and CLEAR_TOP, as required
                // outside an Activity context.
                if ("2".equals(result)) {
                    Intent intent1 = new Intent(context, MeFaBuActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                }
//        type==3是前端的新朋友  type==4是前端的投研认证  type==5是删除好友
                else if ("3".equals(result)) {
                    Intent intent1 = new Intent(context, NewFriedActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                }
                /**投研认证*/
                else if ("4".equals(result)) {
                    // The "to3" preference is written and the live MainActivity, if any, is
                    // flagged, so both are set by the time MainActivity is started.
                    Intent intent1 = new Intent(context, MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SharedPreferenceUtils.putBoolean(context, "to3", true);
                    MainActivity activity = (MainActivity) ActivityManager.getInstance().findActivity(MainActivity.class);
                    if (activity != null) {
                        activity.isToTouYan = true;
                    }
                    context.startActivity(intent1);
                } else if ("14".equals(result)) {
                    Intent intent1 = new Intent(context, UpLoadCardActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                } else if ("15".equals(result)){
                    // Type 15 opens the "url" field in WebViewActivity with no title extra, unlike
                    // type 13.
                    String url = json.getString("url");
                    Intent i = new Intent(context, WebViewActivity.class);
                    i.putExtra("url", url);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
                else if ("12".equals(result)) {
                    /**问卷调查*/

                    MobclickAgent.onEvent(context,"click_push_assistant");

                    // The id arrives as a string and is parsed to int; a non-numeric id throws
                    // NumberFormatException, which is caught below, and no screen opens.
                    String s_id = json.getString("id");
                    int id = Integer.parseInt(s_id);
                    Intent intent1 = new Intent(context, TransitionActivity.class);
                    intent1.putExtra("SurveyID", id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                } else if ("11".equals(result)) {
                    /**路演推送**/
                    MobclickAgent.onEvent(context,"click_push_assistant");

                    String s_id = json.getString("id");
                    int id = Integer.parseInt(s_id);
                    Intent intent1 = new Intent(context, TransitionActivity.class);
                    // Same flow as type 12, but the id is passed under "RoadShowID".
                    intent1.putExtra("RoadShowID", id);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                }
                /**广告**/
                else if ("13".equals(result)) {
                    String url = json.getString("url");
                    String title = json.getString("title");
                    Intent i = new Intent(context, WebViewActivity.class);
                    i.putExtra("title", title);
                    i.putExtra("url", url);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);

                    // Written after the start call, so "hasShowAD" holds the url of the last
                    // advert opened from a push.
                    SharedPreferenceUtils.putString(context, "hasShowAD", url);
                }
            } catch (Exception e) {
                // Any failure, whether JSON or number parsing, ends this branch with nothing
                // started and only this print.
                System.out.print(e.toString());
            }


        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a multi-line dump for logging. The notification id and the connection flag use
        // their typed getters, and every other non-JSON key is read as a string. The JSON extra
        // expands to one line per inner key, so {"type":"4"} gives "key:<extra key>, value: [type
        // - 4]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string adds nothing to the dump; only this log line marks it.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        // optString turns each value into text, so nested objects appear in their
                        // JSON form.
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra is logged and left out, while the other keys still appear.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
