/*
 * Keeps a Context for version checks; the two check methods have empty bodies and isUpdateVersion
 * answers false for any checkedVersion.
 */
package com.zalrezo.nndj.ui.widget.view.version;

import android.content.Context;

/**
 * 检查版本更新
 */
public class UpdateVersionHelper {

    private Context context;

    public UpdateVersionHelper(Context context) {
        this.context = context;
    }

    public void checkUpdateVersion() {
    }

    public void checkUpdateVersionShowDialog() {
    }


    /**
     * @param checkedVersion 云端返回的版本号
     */
    private boolean isUpdateVersion(int checkedVersion) {
        return false;
    }
}
