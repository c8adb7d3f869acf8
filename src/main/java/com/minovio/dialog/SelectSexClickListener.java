/*
 * Handles the OK tap in the gender dialog. It maps the checked radio button to "0" for female or
 * "1" for male and stores that in dialog.sex. It then shows the loading dialog and calls
 * ApiClient.updateSex with the dialog's handler. SelectSexHandler later saves the value and closes
 * the dialog.
 */
package com.minovio.dialog;

import android.view.View;

import com.minovio.utils.ApiClient;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

class SelectSexClickListener implements View.OnClickListener {
	final SelectSexDialog dialog;

	SelectSexClickListener(SelectSexDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The female button is checked first, so if both buttons were somehow checked, "0" would
		// be sent.
		if(dialog.femaleRadio.isChecked()){
			dialog.sex = "0";
			dialog.loadingDialog.show();
			ApiClient.getInstance(dialog).updateSex(dialog.handler, dialog.sex);
		}else if(dialog.maleRadio.isChecked()){
			dialog.sex = "1";
			dialog.loadingDialog.show();
			ApiClient.getInstance(dialog).updateSex(dialog.handler, dialog.sex);
		}else{
			ToastUtils.showShort(dialog, "您尚未选择，请选择~~~");
		}
		// Runs on every tap; dialog.sex may still be null if nothing was ever chosen.
		Logger.logError("TAG 当前性别==", dialog.sex);
	}
}
