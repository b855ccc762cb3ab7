/*
 * Opens the app's dialogs on a given FragmentManager and returns each one to the caller, tagging
 * every dialog with its own class's simple name. The update dialog is built from the
 * VersionUpdateInfo it is given, and the single-button dialog uses whatever callback the caller
 * passes. The confirm-and-cancel dialog carries its own callback, which on confirm dismisses
 * itself and then branches on state held by MatchToastManager. That branch sends a quit request,
 * opens a password prompt, or sends an apply request. Cancel does nothing.
 */
package com.zalrezo.nndj.ui.widget.helper;

import android.support.v4.app.FragmentManager;

import com.zalrezo.nndj.bean.VersionUpdateInfo;
import com.zalrezo.nndj.manager.MatchToastManager;
import com.zalrezo.nndj.ui.widget.view.dialog.inf.DialogCallback;
import com.zalrezo.nndj.ui.widget.view.dialog.match.CommConfirmAndCancleDialog;
import com.zalrezo.nndj.ui.widget.view.dialog.match.CommSingleBtnDialog;
import com.zalrezo.nndj.ui.widget.view.dialog.match.MatchPwdInputDialog;
import com.zalrezo.nndj.ui.widget.view.dialog.match.ProgressBarDailog;
import com.zalrezo.nndj.ui.widget.view.version.UpdateViewDialog;

/**
 * dialog工厂类
 */
public class DialogFactory {

    /**
     * 检查更新
     */
    public static UpdateViewDialog showUpdateVersionDialog(FragmentManager fm, VersionUpdateInfo versionUpdateInfo) {
        UpdateViewDialog updateViewDialog = UpdateViewDialog.getInstance(versionUpdateInfo);
        updateViewDialog.show(fm, UpdateViewDialog.class.getSimpleName());
        return updateViewDialog;
    }

    /**
     * 调用确定取消dialog
     */
    public static CommConfirmAndCancleDialog showMatchApplyConfirmAndCancleDialog(final FragmentManager fm) {
        CommConfirmAndCancleDialog commConfirmAndCancleDialog = CommConfirmAndCancleDialog.getInstance();
        // fm is final so this anonymous callback can reuse it to open the follow-up dialogs.
        commConfirmAndCancleDialog.setiCallback(new DialogCallback() {
            @Override
            public void confirm() {
                // Dismissed first, so the follow-up dialog or progress bar does not open on top of
                // the confirm dialog.
                CommConfirmAndCancleDialog.dismissDialog();
                // The quit check comes before the password flag, so a pending quit goes straight
                // to the quit request even when isPassword() is true. The progress dialog is shown
                // before the request is sent.
                if (MatchToastManager.getInstance().getToastType().equals("MatchQuit")) {
                    ProgressBarDailog.getInstance().show(fm, ProgressBarDailog.class.getSimpleName());
                    MatchToastManager.getInstance().requestMatchQuit();
                } else if (MatchToastManager.getInstance().isPassword()) {
                    // This branch only opens the password dialog and sends no request itself.
                    MatchPwdInputDialog matchPwdInputDialog = MatchPwdInputDialog.getInstance();
                    matchPwdInputDialog.show(fm, MatchPwdInputDialog.class.getSimpleName());
                } else {
                    ProgressBarDailog.getInstance().show(fm, ProgressBarDailog.class.getSimpleName());
                    MatchToastManager.getInstance().requestMatchApply();
                }
            }

            @Override
            public void cancle() {

            }
        });
        commConfirmAndCancleDialog.show(fm, CommConfirmAndCancleDialog.class.getSimpleName());
        return commConfirmAndCancleDialog;
    }

    /**
     * 调用单个按钮的dialog
     */
    public static CommSingleBtnDialog showMatchSingleConfirmDialog(FragmentManager fm, DialogCallback dialogCallback) {
        CommSingleBtnDialog commSingleBtnDialog = CommSingleBtnDialog.getInstance();
        commSingleBtnDialog.setiCallback(dialogCallback);
        commSingleBtnDialog.show(fm, CommSingleBtnDialog.class.getSimpleName());
        return commSingleBtnDialog;
    }

    /**
     * 输入密码
     */
    public static MatchPwdInputDialog showMatchInputDialog(FragmentManager supportFragmentManager) {
        // Passes true to getInstance, unlike the confirm callback's password branch, which uses
        // the no-argument form.
        MatchPwdInputDialog matchPwdInputDialog = MatchPwdInputDialog.getInstance(true);
        matchPwdInputDialog.show(supportFragmentManager, MatchPwdInputDialog.class.getSimpleName());
        return matchPwdInputDialog;
    }
}
