/*
 * Wraps the platform broadcast receiver with a registration flag, so repeated register or
 * unregister calls are ignored; subclasses supply onReceive.
 */
package com.zalrezo.appcore.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 广播接受基类，请覆盖onReceive方法。
 *
 */
public abstract class BroadcastReceiver extends android.content.BroadcastReceiver {

	private Context context;
	/**
	 * 默认情况下，把这个广播的注册状态设置成false;
	 */
	private boolean registered = false;

	public void registerReceiver(Context context, IntentFilter filter) {
		if (context == null || registered) {
			return;
		}
		// Registration happens before the flag flips, so a throwing register leaves the receiver
		// marked unregistered.
		context.registerReceiver(this, filter);

		// Kept so that unregisterReceiver later uses the same context that registered it.
		this.context = context;
		registered = (!registered);
	}

	public void unregisterReceiver() {
		if (registered) {
			context.unregisterReceiver(this);
			registered = (!registered);
		}

	}

	public boolean isRegistered() {
		return registered;
	}

	@Override
	public abstract void onReceive(Context context, Intent intent);

}
