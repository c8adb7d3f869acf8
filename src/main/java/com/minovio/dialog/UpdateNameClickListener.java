/*
 * Handles the OK tap in the name dialog. It rejects a blank name with a toast. For a changed name
 * it shows the loading dialog and sends the trimmed name through ApiClient.updateName with the
 * dialog's handler.
 */
package com.minovio.dialog;

import android.view.View;

import com.minovio.utils.ApiClient;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ToastUtils;

class UpdateNameClickListener implements View.OnClickListener {
	final UpdateNameDialog dialog;

	UpdateNameClickListener(UpdateNameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// A name that is empty after trimming, such as "   ", is rejected before any request is
		// made.
		if(dialog.nameEdit.getText().toString().trim().equals("")){
			ToastUtils.showShort(dialog, "姓名不能为空~~~");
		}else{
			// If the trimmed name equals the stored "mydata"/"name" value, nothing happens and the
			// dialog stays open.
			if(!dialog.nameEdit.getText().toString().trim().equals(PreferencesUtils.getString(dialog, "mydata", "name"))){
				dialog.loadingDialog.show();
				ApiClient.getInstance(dialog).updateName(dialog.handler, dialog.nameEdit.getText().toString().trim());
			}
		}
	}
}
