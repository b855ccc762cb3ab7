/*
 * Helpers around the logged-in user and common UI tasks. SpSaveData writes uid, token and the
 * whole LoginResultInfo as JSON into the "user" preferences. getCurrentUid, getCurrentToken,
 * SpGetData, getCurrentYXid and refreshUserInfo read those entries back, so a login must be saved
 * before they return real data. Third-party nickname and sex live separately in the "info"
 * preferences. The remaining methods render emoji text, load a numbered circular avatar, check
 * digit strings, strip unwanted characters and open a dialog through IntentUtils.
 */
package com.zalrezo.nndj.tools.common;

import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrezo.appcore.utils.JsonUtil;
import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.appcore.utils.SPUtils;
import com.zalrezo.appcore.utils.ScreenUtils;
import com.zalrezo.appcore.utils.SharePreferenceUtil;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.ui.widget.view.GlideCircleTransform;
import com.zalrezo.nndj.ui.widget.view.face.FaceManager;

/**
 * Description：工具类
 */

public class Utils {

    //Json存储在本地sp

    public static void SpSaveData(LoginResultInfo loginResultInfo){

        // The JSON holds the whole object, including its profile, which SpGetData later restores;
        // uid and token are also stored as plain strings so they can be read without parsing.
        String json = JsonUtil.class2Data(loginResultInfo);

        // All three entries go to the "user" file that the getters below read.
        SharePreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "user", "uid", String.valueOf(loginResultInfo.uid));
        SharePreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "user", "token", loginResultInfo.token);
        SharePreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "user", "json", json);
        LogUtils.e("手动登录成功");
    }

    public static String[] getThirdPartNichASex() {
        // Index 0 is the nickname and index 1 the sex; each is "" when nothing was saved.
        String[] results =new String[2];
        SPUtils spUtils =new SPUtils(BaseApplication.getInstance(),"info");
        results[0] = spUtils.getString("thirdpart_nick","");
        results[1]=spUtils.getString("thirdpart_sex","");
        return results;
    }

    /**
     * Stores both values in the "info" preferences under the same keys getThirdPartNichASex reads.
     */
    public static void saveThirdPartNickASex(String nick, String sex) {
        SharePreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "info", "thirdpart_nick", nick);
        SharePreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "info", "thirdpart_sex", sex);
    }
    public static void clearThirdPartNickASex() {
        // Clearing writes empty strings rather than removing the keys, which getThirdPartNichASex
        // reads the same as never saved.
        SharePreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "info", "thirdpart_nick", "");
        SharePreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "info", "thirdpart_sex", "");
    }

    public static String getCurrentUid(){
        SPUtils spUtils = new SPUtils(BaseApplication.getInstance(), "user");
        // Returns "" before any login has been saved with SpSaveData.
        return spUtils.getString("uid","");
    }

    public static String getCurrentToken(){
        // Like getCurrentUid, this reads the plain string SpSaveData stored and returns "" if
        // there is none.
        SPUtils spUtils = new SPUtils(BaseApplication.getInstance(), "user");

        return spUtils.getString("token","");
    }

//云信id
    public static String getCurrentYXid(){
        // Reads yx_accid from the profile inside the saved JSON, so it depends on a login whose
        // profile was present when SpSaveData ran.
        LoginResultInfo loginResultInfo = SpGetData();
        return loginResultInfo.profile.yx_accid;
    }

//json从本地取出
    public static LoginResultInfo SpGetData(){
        SPUtils spUtils = new SPUtils(BaseApplication.getInstance(), "user");
        // This is the JSON string SpSaveData wrote; changing the returned object does not alter
        // storage until it is passed back to SpSaveData, as refreshUserInfo does.
        String json=spUtils.getString("json");
        return JsonUtil.parsData(json, LoginResultInfo.class);
    }

    /**
     * 刷新本地缓存的用户信息
     */
    public static void refreshUserInfo(String nick, int sex, long bir) {
        SPUtils spUtils = new SPUtils(BaseApplication.getInstance(), "user");
        String uid = spUtils.getString("uid");
        // Read, modify, write: the stored object is parsed, its profile is edited and the whole
        // object is saved again, which also rewrites uid and token from the object's own fields.
        LoginResultInfo loginResultInfo = SpGetData();
        LoginResultInfo.ProfileBean profile = loginResultInfo.profile;
        profile.nick = nick;
        profile.sex = sex;
        // A birth of 0 means no change, so the stored birthday is kept; e.g. refreshUserInfo("a",
        // 1, 0) updates only nick and sex.
        if (bir != 0)
            profile.birth = bir;
        loginResultInfo.profile = profile;
        SpSaveData(loginResultInfo);
    }


    /**
     * 聊天内容表情过滤处理
     */
    public static void textTofece(TextView view , String msg) {
        // The builder starts as the plain message; FaceManager returns the builder that is then
        // set on the view.
        SpannableStringBuilder style = new SpannableStringBuilder(msg);
        // 14 sp converted to pixels for the current screen, passed to FaceManager.parsLocalFace
        // together with the raw text.
        int textSize = ScreenUtils.sp2px(BaseApplication.getInstance(), 14);
        style = FaceManager.getInstance().parsLocalFace(textSize, style, msg);
        view.setText(style);
    }


    /**
     * 选择头像的图片
     *
     * @param imageView
     * @param position
     */
    public static void chooseHead(ImageView imageView, int position) {
        // Positions 0 to 30 pick drawable tx_N; anything else, e.g. -1 or 31, falls back to tx_0.
        // Every branch applies GlideCircleTransform and shows del_img_person if loading fails.
        switch (position) {
            case 0:
                // Glide is given the application context, so the request follows the application's
                // lifecycle rather than an Activity's.
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_0).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 1:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_1).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 2:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_2).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 3:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_3).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 4:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_4).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 5:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_5).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 6:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_6).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 7:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_7).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 8:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_8).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 9:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_9).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 10:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_10).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 11:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_11).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 12:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_12).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 13:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_13).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 14:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_14).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 15:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_15).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 16:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_16).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 17:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_17).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 18:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_18).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 19:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_19).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 20:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_20).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 21:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_21).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 22:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_22).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 23:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_23).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 24:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_24).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 25:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_25).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 26:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_26).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 27:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_27).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 28:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_28).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 29:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_29).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            case 30:
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_30).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;
            default:
                // Same request as case 0, so out-of-range positions look like avatar 0.
                Glide.with(BaseApplication.getInstance()).load(R.drawable.tx_0).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(imageView);
                break;

        }
    }


    /**
     * Walks from the last character toward the first and stops at the first non-digit. "123"
     * returns true once i drops below 0, and "12a" returns false at index 2. An empty string
     * returns true at once, and Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public static boolean isNumeric(String str) {
        // i starts at the length, one past the last index.
        int i = str.length();
        do {
            // Pre-decrement: reaching -1 means every character checked was a digit.
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    public static void soleDialog(){
        // Passes the application context rather than any screen's context.
        IntentUtils.toKickUserDialog(BaseApplication.getInstance());
    }
    public static String filderString(String str) {
        // Keeps ASCII letters, digits, underscore and CJK ideographs U+4E00 to U+9FA5; everything
        // else, including spaces and punctuation, is removed, e.g. "a b!中_" becomes "ab中_".
        String all = "[^a-zA-Z0-9\u4E00-\u9FA5_]";
        // replaceAll compiles the pattern again on each call.
        return str.replaceAll(all, "");
    }
}
