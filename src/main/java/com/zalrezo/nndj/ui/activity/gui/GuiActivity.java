/*
 * Startup screen that decides whether to auto-login once permissions are settled. onCreate creates
 * the presenter, which registers itself through setPresenter, then calls start before asking for
 * storage and location permissions. A grant, or skipping the request, calls
 * setPermissionFlag(true), which starts the presenter's countdown. If the user is sent to system
 * settings, coming back to the screen resumes the same path in onStart. A back press ends the
 * whole process, not just this screen.
 */
package com.zalrezo.nndj.ui.activity.gui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.tools.permission.PermissionCallback;
import com.zalrezo.nndj.tools.permission.PermissionsHelp;
import com.zalrezo.util.DialogUtil;

import java.util.Arrays;

public class GuiActivity extends AppCompatActivity implements GuiActivityContract.IView {


    private GuiActivityContract.IPrestenter iPrestenter;

    private boolean isFromeSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the launch only brought an existing task to the front, this screen closes at once and
        // skips initialisation, so the presenter stays null.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            BaseApplication.getInstance().initParam();
            // The constructor assigns iPrestenter through setPresenter. start must then run before
            // requestPermission, because setPermissionFlag starts the timer that start creates.
            new GuiActivityPresenter(this);
            iPrestenter.start();
            requestPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate took the finish branch.
        if (null != iPrestenter) {
            iPrestenter.onDestroy();
        }
    }


    private void requestPermission() {
        final PermissionsHelp permissionsHelp = new PermissionsHelp();
        // When checkPermissions returns false the presenter proceeds immediately; only a true
        // result leads to the runtime request, with request code 1.
        if (!permissionsHelp.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)) {
            iPrestenter.setPermissionFlag(true);
        } else {
            permissionsHelp.requestPermission(this, 1, new PermissionCallback() {
                @Override
                public void grantPermission(String[] array_permission) {
                    iPrestenter.setPermissionFlag(true);
                }

                @Override
                public void denyPermission(String[] array_permission) {
                    LogUtils.i(GuiActivity.class.getSimpleName(), "array_permission:" + Arrays.toString(array_permission));
                }

                @Override
                public void denyNotRemindPermission(String[] array_permission) {
                    LogUtils.i(GuiActivity.class.getSimpleName(), "array_permission:" + Arrays.toString(array_permission));
                    // For permissions denied with do-not-ask-again, a dialog sends the user to
                    // this app's details page in system settings. It also sets isFromeSetting so
                    // that onStart can continue afterwards.
                    DialogUtil.showAlertDialogWithBtnEvent(GuiActivity.this, R.style.Theme_AppCompat_DayNight_Dialog, "", "牛牛电竞需要开启相关权限，否则无法正常使用，请前往设置页面开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isFromeSetting = true;
                            Uri packageUri = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                            startActivity(intent);
                        }
                    });
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsHelp.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        BaseApplication.getInstance().killProcess();
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public void closeWidows() {
        finish();
    }

    @Override
    public void setPresenter(GuiActivityContract.IPrestenter iPresenter) {
        this.iPrestenter = iPresenter;
    }

    @Override
    protected void onStart() {
        LogUtils.i(GuiActivity.class.getSimpleName(), "onStart");
        super.onStart();
        // Set only by the settings dialog. It is cleared first so that later restarts do not start
        // the countdown again.
        if (isFromeSetting) {
            isFromeSetting = false;
            iPrestenter.setPermissionFlag(true);
        }
    }

    @Override
    protected void onResume() {
        LogUtils.i(GuiActivity.class.getSimpleName(), "onresume");
        super.onResume();
    }
}
