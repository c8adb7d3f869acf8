// Stand-in for the Baidu panorama SDK's MKGeneralListener (permission check callback).
package com.baidu.lbsapi;

public interface MKGeneralListener {
	void onGetPermissionState(int permissionState);
}
