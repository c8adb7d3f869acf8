// Stand-in for Umeng social's UMSocialService: shares its text through the system share sheet.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	/**
	 * forceSso is ignored; every call opens the system chooser.
	 */
	public void openShare(Activity activity, boolean forceSso) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, shareContent);
		activity.startActivity(Intent.createChooser(send, "分享到"));
	}
}
