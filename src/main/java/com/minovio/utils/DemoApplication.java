/*
 * Application subclass that sets up the map SDK and the image loader when the process starts, and
 * exposes itself through a static getInstance(). onCreate() runs SDKInitializer first, then
 * records the instance, then configures the global ImageLoader. initMapManager() is only run when
 * other code calls it. Its failure toast goes through getInstance(), so it relies on onCreate()
 * having already run.
 */
package com.minovio.utils;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.mapapi.SDKInitializer;

import java.io.File;

public class DemoApplication extends Application {

	/**
	 * This is set only in onCreate(), so getInstance() returns null until the application object
	 * has been created.
	 */
	private static DemoApplication instance = null;

	public BMapManager mapManager = null;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(getApplicationContext());

		instance = this;

		DemoApplication.initImageLoader(getApplicationContext());
	}

	public static void initImageLoader(Context context) {
		// Loader threads run at priority 3 and keep one cached size per image in memory. Disk
		// files are named by an MD5 of the image URI and stored under
		// Android/data/com.minovio/images/ on external storage, with a maximum age of 500. The
		// size setting is 31457280 bytes (30 × 1024 × 1024, 30 MB). The newest queued tasks load
		// first (LIFO), and debug logging is on.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCache(new LimitedAgeDiskCache(
						new File(Environment.getExternalStorageDirectory()
								+ "/Android/data/com.minovio/images/"), 500))
				.diskCacheSize(31457280).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
		// ImageLoader is a process-wide singleton and must be initialised before any image is
		// displayed. Calling this from onCreate() does that at startup.
		ImageLoader.getInstance().init(config);
	}

	/** initialize map manager */
	public void initMapManager(Context context) {
		// The manager is created only once and then reused, but init() runs again on every call.
		if (mapManager == null) {
			mapManager = new BMapManager(context);
		}
		if (!mapManager.init(new PermissionListener())) {
			Toast.makeText(getInstance().getApplicationContext(),
					"BMapManager  初始化错误!", Toast.LENGTH_LONG)
					.show();
		}

	}

	public static DemoApplication getInstance() {
		return instance;
	}

	public static class PermissionListener implements MKGeneralListener {
		@Override
		public void onGetPermissionState(int permissionResult) {
		}
	}
}
