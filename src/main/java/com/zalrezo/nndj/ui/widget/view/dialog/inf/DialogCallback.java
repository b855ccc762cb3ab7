/*
 * Two-method listener that the match dialogs call when their confirm or cancel button is tapped.
 */
package com.zalrezo.nndj.ui.widget.view.dialog.inf;

public interface DialogCallback {

    void confirm();//确定回调

    void cancle();//取消回调
}
