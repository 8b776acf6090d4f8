/*
 * Keeps one process-wide list of activities that register themselves, so other code can reach or
 * close them without holding references. Activities enter through addActivity and leave through
 * the destoryActivity methods. The finish-style methods only call finish and leave their entries
 * in the list. Most other methods walk the list, match entries by simple class name, cast them to
 * that class and call one of its methods, so each call reaches every registered instance and does
 * nothing when none is registered. logout instead acts on the most recently added entry.
 */
package com.lorlelin.jihuibao.models.common;

import android.app.Activity;

import com.lorlelin.jihuibao.models.baseSurface.activity.BaseActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.conversation.activity.ContactsActivity;
import com.lorlelin.jihuibao.models.conversation.activity.ContactsSelectActivity;
import com.lorlelin.jihuibao.models.conversation.activity.ConversationActivity;
import com.lorlelin.jihuibao.models.conversation.activity.GroupDetailActivity;
import com.lorlelin.jihuibao.models.conversation.activity.GroupListActivity;
import com.lorlelin.jihuibao.models.home.activity.diaoyan.DiaoYanDetailActivity;
import com.lorlelin.jihuibao.models.home.activity.luyan.LuYanDetailActivity;
import com.lorlelin.jihuibao.models.home.activity.replay.ReplayActivity;
import com.lorlelin.jihuibao.models.home.activity.replay.ReplayNewActivity;
import com.lorlelin.jihuibao.models.home.activity.replay.SurveyReplayActivity;
import com.lorlelin.jihuibao.models.home.activity.replay.SurveyReplayNewActivity;
import com.lorlelin.jihuibao.models.home.activity.search.HomeSingleListActivity;
import com.lorlelin.jihuibao.models.jihui.activity.FindCompanyActivity;
import com.lorlelin.jihuibao.models.jihui.activity.JiGouJiaoLiuActivity;
import com.lorlelin.jihuibao.models.jihui.activity.MyFriendsActivity;
import com.lorlelin.jihuibao.models.me.activity.MeActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.ComFaBuActivity;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityManager {
    /**
     * Keeps registration order, so the last element is the most recently added activity, which
     * logout relies on.
     */
    private List<Activity> activities = new ArrayList<>();

    /**
     * Holder idiom: the JVM creates sin when Instance is first loaded, which happens on the first
     * call here. Class initialisation runs only once.
     */
    public static ActivityManager getInstance(){
        return Instance.sin;
    }

    static class Instance{
        private static ActivityManager sin = new ActivityManager();
    }

    /**
     * Finishes every registered activity except MainActivity and ComFaBuActivity instances,
     * compared by simple class name. Finished activities stay in the list.
     */
    public void goComFaBuActivity() {
        for (Activity act : activities) {
            String name = act.getClass().getSimpleName();
            if(!name.equals(MainActivity.class.getSimpleName())&&!name.equals(ComFaBuActivity.class.getSimpleName())){
                act.finish();
            }
        }
    }

    /**
     * Null is ignored, and the same activity can be added more than once.
     */
    public void addActivity(Activity activity){
        if(activity!=null)
            activities.add(activity);
    }

    /**
     * Matches by reference, so only that exact instance is affected, not others of the same class.
     * isFinish decides whether finish is called before the entry is removed.
     */
    public void destoryActivity(Activity activity, boolean isFinish){
        if(activity!=null){
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i) == activity) {
                    if (isFinish)
                        activities.get(i).finish();
                    activities.remove(i);
                }
            }
        }
    }

    /**
     * Matches by simple class name, so every registered instance of the argument's class is
     * removed, not just the argument itself.
     */
    public void destoryActivityForName(Activity activity, boolean isFinish){
        if(activity!=null){
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i).getClass().getSimpleName().equals(activity.getClass().getSimpleName())) {
                    if (isFinish)
                        activities.get(i).finish();
                    // Stepping i back after a removal keeps the scan on the element that shifted
                    // down. With [A, B1, B2] and class B, B1 is removed at index 1, i returns to 1
                    // after the increment, and B2 is checked there.
                    activities.remove(i--);
                }
            }
        }
    }

    public void destoryActivityForName(String name, boolean isFinish){
        // A null or empty name does nothing. Otherwise the name is compared with each entry's
        // simple class name.
        if(name!=null && !name.equals("")){
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i).getClass().getSimpleName().equals(name)) {
                    if (isFinish)
                        activities.get(i).finish();
                    activities.remove(i--);
                }
            }
        }
    }

    /**
     * True when at least one activity is registered.
     */
    public boolean hasActivityRunning(){
        return activities != null && activities.size() != 0;
    }

    /**
     * Calls finish on every entry but does not change the list itself.
     */
    public void finishAll(){
        for(Activity activity : activities){
            activity.finish();
        }
    }

    /**
     * 结束除该界面以外的所有activity
     */
    public void finishAllExcept(Class<?>... classes){
        // Matching uses fully qualified class names. If no classes are passed, every registered
        // activity is finished, and all entries remain in the list.
        for(Activity activity : activities){
            boolean isExcept = false;
            for (Class<?> each : classes) {
                if(each.getName().equals(activity.getClass().getName())){
                    isExcept = true;
                    break;
                }
            }
            if(!isExcept)
                activity.finish();
        }
    }

    /**
     * 寻找指定类的activity
     */
    public Activity findActivity(Class<?> taget){
        // Returns the first entry whose fully qualified class name equals taget's, or null when
        // none matches.
        if(activities != null && activities.size() != 0){
            for(Activity ac : activities){
                if(ac.getClass().getName().equals(taget.getName()))
                    return ac;
            }
        }
        return null;
    }

    /**
     * 检查是否存在该类界面
     */
    public boolean checkActivity(Class<?> taget){
        boolean hasActivity = false;
        if(activities != null && activities.size() != 0){
            for(Activity ac : activities){
                // Compares simple names, unlike findActivity, so a class with the same simple name
                // in another package also counts. The loop keeps scanning after a match, which
                // does not change the result.
                if(ac.getClass().getSimpleName().equals(taget.getSimpleName())){
                    hasActivity = true;
                }
            }
        }
        return hasActivity;
    }




    /**
     * 获得Activity的集合
     */
    public List<Activity> getActivityList(){
        // Returns the internal list itself, so changes made by the caller change what this manager
        // tracks.
        return activities;
    }



    /**
     * Calls open on each registered MainActivity.
     */
    public void open() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(MainActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MainActivity)activity1).open();
            }
        }
    }

    /**
     * Forwards reGetdata to refreshUser on each registered MainActivity.
     */
    public void refreshMainUser(boolean reGetdata){
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(MainActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MainActivity)activity1).refreshUser(reGetdata);
            }
        }
    }

    /**
     * Calls band on each registered MainActivity.
     */
    public void isBind(){
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(MainActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MainActivity)activity1).band();
            }
        }
    }

    /**
     * Forwards the flag to refreshConversationList on each registered MainActivity.
     */
    public void refreshConversationList(boolean reGetConversationList) {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(MainActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MainActivity)activity1).refreshConversationList(reGetConversationList);
            }
        }
    }

    /**
     * Targets MeActivity rather than MainActivity and calls its refreshUser without arguments.
     */
    public void refreshMeUser() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(MeActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MeActivity)activity1).refreshUser();
            }
        }
    }

    /**
     * Calls refreshGroupList on each registered GroupListActivity.
     */
    public void refreshGroupList() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(GroupListActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((GroupListActivity)activity1).refreshGroupList();
            }
        }
    }

    /**
     * Each of the six classes has its own refreshCom, so the chain casts each entry to the class
     * it matched. An entry matches at most one branch, and entries of other classes are skipped.
     */
    public void refreshCom() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(FindCompanyActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((FindCompanyActivity)activity1).refreshCom();
            }else if(simpleName.equals(JiGouJiaoLiuActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((JiGouJiaoLiuActivity)activity1).refreshCom();
            }else if(simpleName.equals(MainActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MainActivity)activity1).refreshCom();
            }else if(simpleName.equals(HomeSingleListActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((HomeSingleListActivity)activity1).refreshCom();
            }else if(simpleName.equals(DiaoYanDetailActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((DiaoYanDetailActivity)activity1).refreshCom();
            }else if(simpleName.equals(LuYanDetailActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((LuYanDetailActivity)activity1).refreshCom();
            }
        }
    }

    /**
     * Calls refreshFriend on each MainActivity. refreshMyFriend below targets MyFriendsActivity
     * instead.
     */
    public void refreshFriend() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(MainActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MainActivity)activity1).refreshFriend();
            }
        }
    }

    /**
     * Calls refreshMyFriend on each registered MyFriendsActivity.
     */
    public void refreshMyFriend() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(MyFriendsActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MyFriendsActivity)activity1).refreshMyFriend();
            }
        }
    }

    /**
     * Returns nothing. It asks each MainActivity to run its own getSystemMessageNumber.
     */
    public void getSystemMessageNumber() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(MainActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MainActivity)activity1).getSystemMessageNumber();
            }
        }
    }

    /**
     * Calls refresh on each registered MainActivity.
     */
    public void refresh() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(MainActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MainActivity)activity1).refresh();
            }
        }
    }

    /**
     * Calls deletrenzheng on each registered MainActivity.
     */
    public void deletrenzheng() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(MainActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MainActivity)activity1).deletrenzheng();
            }
        }
    }
    /**
     * Only the first ConversationActivity in registration order is asked. The result is false when
     * none is registered.
     */
    public boolean hasPrivateConversation(String id) {
        boolean result = false;
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(ConversationActivity.class.getSimpleName())){
                Activity activity1 = activity;
                result = ((ConversationActivity)activity1).hasPrivateConversation(id);
                break;
            }
        }
        return result;
    }


    /**
     * Follows the same rule as hasPrivateConversation, asking the first UserActivity through
     * hasThisUser.
     */
    public boolean hasUserActivity(String id) {
        boolean result = false;
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(UserActivity.class.getSimpleName())){
                Activity activity1 = activity;
                result = ((UserActivity)activity1).hasThisUser(id);
                break;
            }
        }
        return result;
    }

    /**
     * Does nothing when the list is empty. Otherwise the last entry must be a BaseActivity or the
     * cast throws ClassCastException. It then runs clearUserInfo before rongOffLine, passing
     * isOpenMain through.
     */
    public void logout(boolean isOpenMain) {
        if (!hasActivityRunning()) {
            return;
        }
       ((BaseActivity)activities.get(activities.size()-1)).clearUserInfo();
        ((BaseActivity)activities.get(activities.size()-1)).rongOffLine(isOpenMain);
    }

    /**
     * Works like goComFaBuActivity but keeps only MainActivity instances. Entries are not removed
     * here.
     */
    public void backToMainActivity() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(!simpleName.equals(MainActivity.class.getSimpleName())){
                activity.finish();
            }
        }
    }

    /**
     * Calls refresh on each registered ContactsSelectActivity.
     */
    public void refreshShare() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(ContactsSelectActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((ContactsSelectActivity)activity1).refresh();
            }
        }
    }

    /**
     * Two separate checks, not else-if, so GroupListActivity and GroupDetailActivity instances are
     * both refreshed in one pass.
     */
    public void refreshGroup() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(GroupListActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((GroupListActivity)activity1).refresh();
            }
            if(simpleName.equals(GroupDetailActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((GroupDetailActivity)activity1).refresh();
            }
        }
    }

    /**
     * Calls refreshContacts on each registered ContactsActivity.
     */
    public void refreshContacts() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(ContactsActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((ContactsActivity)activity1).refreshContacts();
            }
        }
    }

    /**
     * Passes the conversation type and id to delete on each registered MainActivity.
     */
    public void deleteConversation(Conversation.ConversationType type, String id) {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(MainActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MainActivity)activity1).delete(type,id);
            }
        }
    }

    /**
     * Calls showAD on each registered MainActivity.
     */
    public void showAD() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(MainActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MainActivity)activity1).showAD();
            }
        }
    }

    /**
     * Forwards position to showFragmentFromSelect on each registered MainActivity.
     */
    public void showFragmentFromSelect(int position) {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(MainActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MainActivity)activity1).showFragmentFromSelect(position);
            }
        }
    }

    /**
     * Forwards the index to jumpto on each registered MainActivity.
     */
    public void jumpTo(int posotion) {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(MainActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((MainActivity)activity1).jumpto(posotion);
            }
        }
    }

    /**
     * Calls the finish overload that takes a conversation type on each ConversationActivity, not
     * the plain Activity.finish.
     */
    public void finishConversationActivity(Conversation.ConversationType type) {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(ConversationActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((ConversationActivity)activity1).finish(type);
            }
        }
    }

    /**
     * Calls releseAll on every registered instance of the four replay activity classes in a single
     * pass.
     */
    public void releseAll() {
        for(Activity activity : activities){
            String simpleName = activity.getClass().getSimpleName();
            if(simpleName.equals(ReplayActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((ReplayActivity)activity1).releseAll();
            }
            if(simpleName.equals(ReplayNewActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((ReplayNewActivity)activity1).releseAll();
            }
            if(simpleName.equals(SurveyReplayActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((SurveyReplayActivity)activity1).releseAll();
            }
            if(simpleName.equals(SurveyReplayNewActivity.class.getSimpleName())){
                Activity activity1 = activity;
                ((SurveyReplayNewActivity)activity1).releseAll();
            }
        }
    }


}
