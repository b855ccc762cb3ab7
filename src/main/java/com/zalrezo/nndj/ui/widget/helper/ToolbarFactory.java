/*
 * Configures the toolbar of a BaseToolbarActivity by finding its child views by ID, setting their
 * text and attaching click listeners. initToolbar sets the title and the back image's listener.
 * initLeftBackToolbar forwards to it, and initLeftBackFinishToolbar forwards with a listener that
 * finishes the activity. The chat variants always make the back image finish the activity and wire
 * a right-hand TextView. The chat room variant fills a different title view plus a people count
 * and wires a right-hand image. The toolbar layout must contain each ID a method looks up; a
 * missing one makes findViewById return null and the next call on it throws.
 */
package com.zalrezo.nndj.ui.widget.helper;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;

/**
 * toolbar初始化工厂
 */
public class ToolbarFactory {

    /**
     * 设置标题
     */
    public static void initToolbar(BaseToolbarActivity activity, String title, View.OnClickListener onClickListener) {
        // Takes the toolbar the activity already holds, so this only fills in views and adds no
        // new ones.
        Toolbar toolbar = activity.getToolbar();
        ImageView imgLeft = (ImageView) toolbar.findViewById(R.id.image_forgetpw_back);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.ab_toolbar_title);
        tvTitle.setText(title);
        imgLeft.setOnClickListener(onClickListener);
    }

    /**
     * 标题带返回
     *
     */
    public static void initLeftBackToolbar(BaseToolbarActivity activity, String title, View.OnClickListener backClick) {
        // Behaves exactly like initToolbar with the same arguments.
        ToolbarFactory.initToolbar(activity, title, backClick);
    }

    /**
     * 标题带返回 -- 并且点击返回退出activity
     *
     */
    public static void initLeftBackFinishToolbar(final BaseToolbarActivity activity, String title) {
        // activity is final so the listener can call finish on it when the back image is clicked.
        ToolbarFactory.initLeftBackToolbar(activity, title, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }


    /**
     * 聊天界面进入
     *
     */
    public static void initChatToolbar(final BaseToolbarActivity activity, String title,
                                       View.OnClickListener rightClick) {
        Toolbar toolbar = activity.getToolbar();
        ImageView imgLeft = (ImageView) toolbar.findViewById(R.id.image_forgetpw_back);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.ab_toolbar_title);
        TextView rightTv = (TextView) toolbar.findViewById(R.id.tv_right);
        // Unlike initToolbar, the back action here is fixed to finishing the activity rather than
        // taken from the caller.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        tvTitle.setText(title);
        // The right TextView keeps whatever text it already has; only its click listener is set.
        rightTv.setOnClickListener(rightClick);
    }


    /**
     * 聊天界面进入
     *
     */
    public static void initChatToolbar(final BaseToolbarActivity activity, String title, String manageRoom,
                                       View.OnClickListener rightClick) {
        Toolbar toolbar = activity.getToolbar();
        ImageView imgLeft = (ImageView) toolbar.findViewById(R.id.image_forgetpw_back);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.ab_toolbar_title);
        TextView rightTv = (TextView) toolbar.findViewById(R.id.tv_right);
        // Differs from the overload above only in setting the right label's text to manageRoom.
        rightTv.setText(manageRoom);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        tvTitle.setText(title);
        rightTv.setOnClickListener(rightClick);
    }

    /**
     * 聊天室聊天页面
     *
     */
    public static void initChatRoomToolbar(final BaseToolbarActivity activity, String title, String num,
                                       View.OnClickListener rightClick) {
        Toolbar toolbar = activity.getToolbar();
        ImageView imgLeft = (ImageView) toolbar.findViewById(R.id.image_forgetpw_back);
        // The title here goes into chat_user_name, not ab_toolbar_title as in the other methods.
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.chat_user_name);
        TextView peopleNum = (TextView) toolbar.findViewById(R.id.peoplenum);
        ImageView imgRight = (ImageView) toolbar.findViewById(R.id.img_right);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        tvTitle.setText(title);
        // num is shown exactly as passed, with no formatting.
        peopleNum.setText(num);
        // The right-hand action is an image here, not the tv_right text used by the chat toolbars.
        imgRight.setOnClickListener(rightClick);
    }
}
