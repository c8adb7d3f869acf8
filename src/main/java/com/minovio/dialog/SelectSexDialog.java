/*
 * Activity that lets the user pick a gender with two radio buttons and send it to the server.
 * onCreate preselects the button from the stored "sex" preference and attaches
 * SelectSexClickListener to OK. The listener fills sex and starts the update. SelectSexHandler
 * then reads the same sex field to save it. The fields are package-private so both helper classes
 * can reach them.
 */
package com.minovio.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;

import com.minovio.R;
import com.minovio.utils.PreferencesUtils;
import com.minovio.widget.LoadingDialog;

public class SelectSexDialog extends Activity  {
	Button okButton;
	/**
	 * Set by the click listener just before the request; the handler reads it again to persist the
	 * value, so it must not change in between.
	 */
	String sex;
	RadioButton femaleRadio,maleRadio;
	public LoadingDialog loadingDialog;
	/**
	 * Created when the activity is constructed and passed to ApiClient by the click listener, so
	 * server replies arrive on this handler.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new SelectSexHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_updateuserinfo);
		okButton = (Button) this.findViewById(R.id.okbtn);
		femaleRadio = (RadioButton) findViewById(R.id.radio0);
		maleRadio = (RadioButton) findViewById(R.id.radio1);
		// Only a stored "1" checks the male button; any other stored value checks the female
		// button.
		if(PreferencesUtils.getString(getApplicationContext(), "mydata", "sex").equals("1"))
			maleRadio.setChecked(true);
		else
			femaleRadio.setChecked(true);
		// Shown by the click listener before the request and cancelled by SelectSexHandler once
		// the reply is handled.
		loadingDialog = LoadingDialog.createDialog(this);
		okButton.setOnClickListener(new SelectSexClickListener(this));

	}

	

	
}
