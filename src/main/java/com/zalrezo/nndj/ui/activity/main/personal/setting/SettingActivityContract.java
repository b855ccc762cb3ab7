/*
 * Pairs the settings view and presenter: the presenter handles cache clearing and logout, and
 * reaches the screen only through the view's context, cache refresh and fragment manager.
 */
package com.zalrezo.nndj.ui.activity.main.personal.setting;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

public class SettingActivityContract {

	interface IPrestenter extends BasePresenter {

		/**
		 * 清除本地缓存
		 */
		void clearCache();

		/**
		 * 退出登陆
		 */
		void loginOut();
	}



	interface IViewI extends IBaseView<IPrestenter> {

		/**
		 * 获取当前的Context
		 */
		Context getCurrentContext();

		/**
		 * 设置缓存
		 */
		void setCache();

		/**
		 * 获取当前的FragmentManager
		 */
		FragmentManager getCurrentFragmentManager();
	}
}
