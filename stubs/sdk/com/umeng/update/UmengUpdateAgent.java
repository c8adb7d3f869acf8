// Stand-in for Umeng's UmengUpdateAgent: there is no update service, so no update is offered.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
