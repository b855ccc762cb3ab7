/*
 * Validates and submits the nickname and sex chosen on the profile screen, and limits what the
 * nickname field accepts. updataInfo first fetches the current user's profile. If the server has
 * no nickname yet, it saves the typed values locally and sends an update; otherwise it copies the
 * server's values into the local cache. Both paths end on the main screen. setEditView attaches a
 * space filter and a watcher that keeps only letters, digits and CJK ideographs, capped at six
 * characters.
 */
package com.zalrezo.nndj.ui.activity.login.register;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.request.UserDataRequestInfo;
import com.zalrezo.nndj.bean.request.UserUpdateRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.bean.response.UserDataResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;

import java.util.regex.Pattern;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class PerfectDataActivityPresenter implements PerfectDataActivityContract.IPrestenter {
    private PerfectDataActivityContract.IViewI iView;

    /**
     * Registers with the view before storing it, so the view's presenter reference can be used as
     * soon as the constructor returns.
     */
    public PerfectDataActivityPresenter(PerfectDataActivityContract.IViewI iView) {
        iView.setPresenter(PerfectDataActivityPresenter.this);
        this.iView = iView;
    }

    @Override
    public void start() {
    }

    @Override
    public void updataInfo(final String nick, final int sex) {
        // Checks stop at the first failure: first an empty nickname, then more than six
        // characters. For example, "abcdefg" has seven characters and gets nick_length.
        if (TextUtils.isEmpty(nick)) {
            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), R.string.nick_null);
        }
        else if (nick.length() > 6) {
            TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), R.string.nick_length);

        } else {
            // Disabled while the request runs. It is re-enabled by onError or onComplete, or by
            // those of the update request once that has started.
            iView.setBtnEnable(false);
            final UserDataRequestInfo userDataRequestInfo = new UserDataRequestInfo();
            // The lookup targets the logged-in user's own uid, turned into a string by
            // concatenation.
            userDataRequestInfo.target_uid = "" + LoginManager.getInstance().getUid();
            HttpUtils.requestUserData(userDataRequestInfo, new Subscriber<UserDataResultInfo>() {
                // Becomes true once onNext has started the update request; onComplete reads it.
                boolean updating;

                @Override
                public void onSubscribe(Subscription s) {

                    // Requests every item at once, so onNext is never held back by backpressure.
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(UserDataResultInfo userDataResultInfo) {
                    String serverNick = userDataResultInfo.profile.nick;
                    //判断用户是否已经设置过昵称
                    if (TextUtils.isEmpty(serverNick)) {
                        updating = true;
                        // Local user info and the cached login record are both updated before the
                        // update request is sent. They therefore hold the new values even if that
                        // request fails.
                        Utils.refreshUserInfo(nick, sex, 0L);
                        //之前没有设置过昵称
                        LoginResultInfo loginResultInfo = Utils.SpGetData();
                        loginResultInfo.profile.nick = nick;
                        loginResultInfo.profile.sex = sex;
                        Utils.SpSaveData(loginResultInfo);

                        UserUpdateRequestInfo userUpdateRequestInfo = new UserUpdateRequestInfo(nick, sex, null);
                        HttpUtils.requestUserUpdate(userUpdateRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {
                            @Override
                            public void onSubscribe(Subscription s) {
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(MobileVerifyCodeResultInfo mobileVerifyCodeResultInfo) {
                                // Navigation happens only when the update returns a result. On
                                // error the user stays on this screen with the button enabled
                                // again.
                                IntentUtils.toIndexFragmentActivity(iView.getContext());

                            }

                            @Override
                            public void onError(Throwable t) {
                                TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), t.getMessage());
                                iView.setBtnEnable(true);
                            }

                            @Override
                            public void onComplete() {
                                iView.setBtnEnable(true);
                            }
                        });
                    } else {
                        //修改本地缓存文件
                        LoginResultInfo loginResultInfo = Utils.SpGetData();
                        loginResultInfo.profile.nick = userDataResultInfo.profile.nick;
                        loginResultInfo.profile.sex = userDataResultInfo.profile.sex;
                        Utils.SpSaveData(loginResultInfo);
                        IntentUtils.toIndexFragmentActivity(iView.getContext());

                    }
                    // Runs after either branch has handled the profile result.
                    Utils.clearThirdPartNickASex();
                }

                @Override
                public void onError(Throwable t) {
                    TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), t.getMessage());
                    iView.setBtnEnable(true);

                }

                @Override
                public void onComplete() {
                    if (!updating)
                        iView.setBtnEnable(true);

                }
            });

        }

    }


    @Override
    public void setEditView() {
        TextWatcher nickWatcher = new TextWatcher() {
            String tmp = "";
            String digits = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end on every change, including changes made by the
                // watcher's own setText calls.
                iView.getEditText().setSelection(s.length()); //光标移到最后
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot of the text before each change. afterTextChanged compares against it to
                // tell a real edit from a pass where nothing changed.
                tmp = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // setText below re-enters this watcher, and the recursion stops once a pass finds
                // the text equal to its snapshot. Example: typing gives "abcdefg", which is set to
                // "abcdef". The next pass sees "abcdef" against the snapshot "abcdefg" and sets it
                // again. The third pass finds no change.
                if (!str.equals(tmp)) {
                    StringBuffer sb = new StringBuffer();
                    // The whole string must match or it is dropped entirely, so "ab!" leaves an
                    // empty field, not "ab".
                    if (checkAccountMark(str))
                        sb.append(str);
                    tmp = sb.toString();
                    if (tmp.length() > 6)
                        tmp = tmp.substring(0, 6);
                    iView.getEditText().setText(tmp);
                }
            }
        };

        //设置输入框禁止输入空格
        iView.getEditText().setFilters(new InputFilter[]{filter});
        // The watcher is added rather than set, so it runs alongside any other watchers on the
        // field.
        iView.getEditText().addTextChangedListener(nickWatcher);
    }

    //设置输入框禁止输入空格
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only a source that is exactly one space is dropped, by returning an empty string.
            // Returning null keeps the input as typed, so longer insertions that contain spaces
            // pass here and are left to the watcher's pattern check.
            if (source.equals(" "))
                return "";
            return null;
        }
    };

    /*输入框处理，可以输入较为常用的英文字母(包含大小写)、数字和汉字，不允许出现特殊字符（全角、半角）
    */
    public static boolean checkAccountMark(String account) {
        String regex;
        regex = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
        return Pattern.matches(regex, account);

    }
}
