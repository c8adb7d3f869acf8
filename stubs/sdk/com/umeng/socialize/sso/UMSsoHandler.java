// Stand-in for Umeng social's UMSsoHandler (single sign-on with a platform); none is ever handed out.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
