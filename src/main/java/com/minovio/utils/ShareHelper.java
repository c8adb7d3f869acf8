package com.minovio.utils;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享线路：通过友盟分享面板分享一段文字
 */
public class ShareHelper {
	private final Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param imageUrl 分享的图片，调用处总是传 null，只分享文字
	 * @param service  友盟分享服务
	 * @param content  分享的文字
	 */
	public void share(String imageUrl, UMSocialService service, StringBuffer content) {
		// toString copies the text now, so later changes to the buffer do not alter the shared
		// content.
		service.setShareContent(content.toString());
		// imageUrl is not used here.
		service.openShare(activity, false);
	}
}
