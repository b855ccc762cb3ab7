/*
 * Starts the app's screens with Intents, sending most calls through one helper that decides the
 * task flags. Chat screens get a ChatBean under a key for that screen, and web screens get a
 * request object or a title and URL. The home screen is reached either by restarting the task or
 * by bringing an existing instance forward.
 */
package com.zalrezo.nndj.tools.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.request.WebBattleRequestInfo;
import com.zalrezo.nndj.tools.constants.IntentKeyContants;
import com.zalrezo.nndj.ui.activity.login.login.LoginActivity;
import com.zalrezo.nndj.ui.activity.login.register.PerfectDataActivity;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.Race.RaceActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.p2p.P2pChatActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.room.RoomChatActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.room.member.RoomChatMemberActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.room.setting.RoomChatSettingActivity;
import com.zalrezo.nndj.ui.activity.main.personal.PersonalDetailActivity;
import com.zalrezo.nndj.ui.activity.web.BattleDetailsActivity;
import com.zalrezo.nndj.ui.activity.web.HorizontalWebActivity;
import com.zalrezo.nndj.ui.widget.view.dialog.KickUserDialog;

/**
 * 页面跳转工具类。context不是Activity时（如Application）自动加上FLAG_ACTIVITY_NEW_TASK
 */
public class IntentUtils {

    private IntentUtils() {
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without NEW_TASK throws an
        // AndroidRuntimeException. From an Activity, the new screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开聊天相关页面，chatBean按key传入
     */
    private static void start(Context context, Class<?> cls, String key, ChatBean chatBean) {
        Intent intent = new Intent(context, cls);
        // The receiving screen reads the bean back under the same key.
        intent.putExtra(key, chatBean);
        start(context, intent);
    }

    /**
     * 打开新页面
     */
    public static void nextActivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /**
     * 打开新页面，keys、values按下标一一对应作为String参数传入
     */
    public static void nextActivity(Context context, Class<?> cls, String[] keys, String[] values) {
        Intent intent = new Intent(context, cls);
        // values must have at least keys.length entries: keys {"a","b"} with values {"1"} throws
        // ArrayIndexOutOfBoundsException at i=1.
        for (int i = 0; i < keys.length; i++) {
            intent.putExtra(keys[i], values[i]);
        }
        start(context, intent);
    }

    /**
     * 在新的任务栈中打开页面，之前的页面全部关闭
     */
    public static void newActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // CLEAR_TASK takes effect only together with NEW_TASK. The helper is skipped because
        // NEW_TASK is already set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 进入首页，关闭之前的页面（登录、注册等）
     */
    public static void toIndexFragmentActivity(Context context) {
        newActivity(context, IndexFragmentActivity.class);
    }

    /**
     * 回到已经打开的首页，关闭它上面的页面
     */
    public static void toMainActivity(Context context) {
        Intent intent = new Intent(context, IndexFragmentActivity.class);
        // CLEAR_TOP closes the screens above an existing home screen, and SINGLE_TOP delivers this
        // Intent to that instance's onNewIntent rather than recreating it. With no home screen in
        // the task, a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public static void toLoginActivity(Context context) {
        // Unlike toIndexFragmentActivity, earlier screens stay in the back stack.
        nextActivity(context, LoginActivity.class);
    }

    /**
     * 完善资料
     */
    public static void toPerfectDataActivity(Context context) {
        nextActivity(context, PerfectDataActivity.class);
    }

    /**
     * 完善资料，带入第三方的昵称和性别
     */
    public static void toPerfectDataActivity(Context context, String name, String sex) {
        Intent intent = new Intent(context, PerfectDataActivity.class);
        // Both are Strings, so the screen must read them with getStringExtra.
        intent.putExtra(IntentKeyContants.KEY_TO_PerfectData_NAME, name);
        intent.putExtra(IntentKeyContants.KEY_TO_PerfectData_SEX, sex);
        start(context, intent);
    }

    /**
     * 个人详情
     */
    public static void toPersonDetailActivity(Context context, String uid) {
        Intent intent = new Intent(context, PersonalDetailActivity.class);
        // The uid is passed as a String, not a number, so it must be read with getStringExtra.
        intent.putExtra(IntentKeyContants.KEY_TO_DETAIL_ID, uid);
        start(context, intent);
    }

    /**
     * 单聊
     */
    public static void toP2PActivity(Context context, ChatBean chatBean) {
        start(context, P2pChatActivity.class, IntentKeyContants.KEY_TO_P2P_BEAN, chatBean);
    }

    /**
     * 聊天室
     */
    public static void toChatRoomActivity(Context context, ChatBean chatBean) {
        start(context, RoomChatActivity.class, IntentKeyContants.KEY_TO_ROOM_BEAN, chatBean);
    }

    /**
     * 聊天室设置
     */
    public static void toRoomSetttingActivity(Context context, ChatBean chatBean) {
        // The settings and member screens share KEY_TO_ROOM_BEAN with the room screen, so the same
        // key reads the bean in all three.
        start(context, RoomChatSettingActivity.class, IntentKeyContants.KEY_TO_ROOM_BEAN, chatBean);
    }

    /**
     * 聊天室成员
     */
    public static void toRoomMembersActivity(Context context, ChatBean chatBean) {
        start(context, RoomChatMemberActivity.class, IntentKeyContants.KEY_TO_ROOM_BEAN, chatBean);
    }

    /**
     * 赛事通知列表
     */
    public static void toRaceListActivity(Context context) {
        nextActivity(context, RaceActivity.class);
    }

    /**
     * 对战详情、对战申请列表等web页面
     */
    public static void toWebBattleActivity(Context context, WebBattleRequestInfo webBattleRequestInfo) {
        Intent intent = new Intent(context, BattleDetailsActivity.class);
        intent.putExtra(IntentKeyContants.KEY_TO_WEB_BATTLE, webBattleRequestInfo);
        start(context, intent);
    }

    /**
     * 横屏web页面
     */
    public static void toHorizontalWebActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, HorizontalWebActivity.class);
        // The keys are the literal strings "title" and "url", and HorizontalWebActivity must read
        // these exact keys.
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        start(context, intent);
    }

    /**
     * 账号在其他地方登录，弹出下线提示
     */
    public static void toKickUserDialog(Context context) {
        // The dialog is started as an Activity, so it can appear from a non-Activity context
        // through the NEW_TASK path.
        start(context, new Intent(context, KickUserDialog.class));
    }
}
