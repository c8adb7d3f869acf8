// Stand-in for Umeng social's SHARE_MEDIA: the share platforms the code names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	RENREN, EMAIL, SMS, DOUBAN, QZONE, TENCENT
}
