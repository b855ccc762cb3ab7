/*
 * Carries out the settings actions as dialogs built on the view's context: a confirm dialog for
 * clearing cached files and a fragment dialog for logging out. After a confirmed clear it has the
 * view redisplay the cache size, then posts an event on the default EventBus.
 */
package com.zalrezo.nndj.ui.activity.main.personal.setting;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.evenbus.MessageEvent;
import com.zalrezo.nndj.tools.common.CleanMessageUtil;
import com.zalrezo.nndj.ui.widget.view.dialog.LoginOutDialog;

import org.greenrobot.eventbus.EventBus;

public class SettingActivityPresenter implements SettingActivityContract.IPrestenter {
	private SettingActivityContract.IViewI iView;

	public SettingActivityPresenter(SettingActivityContract.IViewI iView) {
		this.iView = iView;
		// Registering with the view here is how the activity gets its presenter reference; without
		// it the activity's click handlers would have nothing to call.
		this.iView.setPresenter(this);
	}

	@Override
	public void start() {

	}

	@Override
	public void clearCache() {

		AlertDialog.Builder builder = new AlertDialog.Builder(iView.getCurrentContext());

		// Inflated with a null parent, so the root's layout parameters from the XML are not
		// applied.
		View view = LayoutInflater.from(iView.getCurrentContext()).inflate(R.layout.dialog_cache_layout, null);
		TextView tv_Clear = (TextView) view.findViewById(R.id.tv_dialog_clear);
		TextView tv_Cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);

		builder.setView(view);
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();

		tv_Clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 清除本地缓存
				CleanMessageUtil.clearAllCache(BaseApplication.getInstance());
				// Reruns the size calculation on the view so the label shows what is left after
				// clearing.
				iView.setCache();
				alertDialog.dismiss();

				// Sent only on the clear path, after the dialog closes; cancelling posts nothing.
				EventBus.getDefault().post(new MessageEvent.StrangerDelete());
			}
		});

		tv_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

	}

	@Override
	public void loginOut() {
		LoginOutDialog.getInstance().show(iView.getCurrentFragmentManager(), LoginOutDialog.class.getSimpleName());
	}
}
