/*
 * Activity for editing the user's name. It reuses the gender dialog's layout, hiding the radio
 * group, showing the text field and changing the title. The OK button goes to
 * UpdateNameClickListener, and the server reply comes back to UpdateNameHandler through the
 * handler field. nameEdit and loadingDialog are shared with both helper classes.
 */
package com.minovio.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minovio.R;
import com.minovio.widget.LoadingDialog;

public class UpdateNameDialog extends Activity  {
	private Button okButton;
	/**
	 * Both the click listener and the reply handler read this field; the handler reads it again
	 * when the reply arrives.
	 */
	EditText nameEdit;
	public LoadingDialog loadingDialog;
	@SuppressLint("HandlerLeak")
	Handler handler = new UpdateNameHandler(this);
	private TextView txtTitle;
	private RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The same layout as SelectSexDialog, so its radio group must be hidden and the name field
		// shown.
		setContentView(R.layout.dialog_updateuserinfo);
		okButton = (Button) this.findViewById(R.id.okbtn);
		txtTitle = (TextView) this.findViewById(R.id.txtTitle_all);
		txtTitle.setText("请输入姓名");
		nameEdit = (EditText) this.findViewById(R.id.et_name);
		nameEdit.setVisibility(View.VISIBLE);
		// The field is not filled from preferences here; this only trims whatever text the layout
		// already contains.
		nameEdit.setText(nameEdit.getText().toString().trim());
		radioGroup = (RadioGroup) this.findViewById(R.id.radioGroup1);
		radioGroup.setVisibility(View.GONE);
		loadingDialog = LoadingDialog.createDialog(this);
		okButton.setOnClickListener(new UpdateNameClickListener(this));

	}

	
	
}
