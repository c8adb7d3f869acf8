package com.minovio.utils;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.b.a.a.a.a.a_2;
import com.b.a.a.a.b.c_2;
import com.b.a.b.a.g;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.mapapi.SDKInitializer;

import java.io.File;

public class DemoApplication extends Application {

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
		e_2 config = new e_2.a_2(context).b(3).a()
				.a(new c_2())
				.a(new a_2(
						new File(Environment.getExternalStorageDirectory()
								+ "/Android/data/com.minovio/images/"), 500))
				.e(31457280).a(g.LIFO).b().c();
		d_2.a().a(config);
	}

	/** initialize map manager */
	public void initMapManager(Context context) {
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
