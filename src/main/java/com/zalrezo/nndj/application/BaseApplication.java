/*
 * Application entry point. On creation it stores itself as a static singleton, sets up the IM
 * manager and then applies the share SDK settings; the constructor registers share platform keys
 * before onCreate runs. initParam, destoryParam and killProcess are separate hooks: the first
 * binds the download service, opens the database and loads faces, the second detaches the IM
 * observer, and the last ends the process. The IMEI and the version code are cached in static
 * fields.
 */
package com.zalrezo.nndj.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.zalrezo.appcore.utils.TelephoneUtil;
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.tools.ormlite.DatabaseHelper;
import com.zalrezo.nndj.ui.widget.view.face.FaceManager;
import com.kaopu.download.kernel.DownloadServiceConnection;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.common.QueuedWork;

public class BaseApplication extends Application {

	private static String IMEI;

	private static String versionCode = "";

	private static BaseApplication baseApplication;

	public BaseApplication() {
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored first, so getInstance returns this running object instead of building a new one.
		baseApplication = this;
	    initYXParam();
		initYouMeng();
	}

	public void initParam() {
		{
			// 做一次下载服务的绑定
			DownloadServiceConnection downloadServiceConnection = new DownloadServiceConnection(this);
			// Binds with no callback, and the connection object is not kept afterwards.
			downloadServiceConnection.bindDownloadService(null);

			DatabaseHelper.getHelper(this).getWritableDatabase();// 确保加载了数据库

			FaceManager.getInstance().init();
		}
	}

	private void initYouMeng() {
		// Turns off thread-pool use for the share library's queued work before the API is first
		// obtained.
		QueuedWork.isUseThreadPool = false;
		UMShareAPI.get(this);
		UMShareConfig config = new UMShareConfig();
		config.isNeedAuthOnGetUserInfo(true);
		UMShareAPI.get(this).setShareConfig(config);
	}
     public void initYXParam()
	 {
		 IMManager.getInstance().init(this);
	 }

	public void destoryParam() {
		IMManager.getInstance().unRegisterObserver();
	}
	
	public void killProcess() {
		System.exit(0);
	}



	public static BaseApplication getInstance() {
		if (baseApplication == null) {
			baseApplication = new BaseApplication();
		}
		return baseApplication;
	}

	public String getIMEI() {
		if (TextUtils.isEmpty(IMEI)) {
			// Fetched again while the cache is null or empty, so an empty result is retried on the
			// next call.
			IMEI = TelephoneUtil.getIMEI(this);
		}
		return IMEI;
	}

	public String getVersionCode() {
		if (TextUtils.isEmpty(versionCode)) {
			Context ctx = BaseApplication.getInstance();
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi;
			try {
				pi = pm.getPackageInfo(ctx.getPackageName(), 0);
				// For example, versionCode 1010 becomes "1010"; on a lookup failure the empty
				// string remains and is retried later.
				versionCode = pi.versionCode + "";
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionCode;
	}


	public String getChannel() {
		// Returned if the package lookup throws; otherwise it is replaced by the UMENG_CHANNEL
		// metadata value, which is null when the key is absent.
		String channel = "default";
		try {
		    ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
			channel=appInfo.metaData.getString("UMENG_CHANNEL");

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}

	public String getSqlSavePath() {
		return Environment.getExternalStorageDirectory() + "/";
	}

}
