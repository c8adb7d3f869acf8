/*
 * A login screen that hides the title and shows threeButton. Of its buttons, only back does
 * anything: it finishes the activity, while a threeButton click reaches onClick and ends in
 * default.
 */
package com.minovio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minovio.utils.ClickGuard;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements View.OnClickListener{
		
	private TextView titleView;
	private Button   backButton, threeButton;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initViews();	
	}
	
	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.txtTitle_all);
		backButton =  (Button) this.findViewById(R.id.btn_back);
		threeButton = (Button) this.findViewById(R.id.btn_three);
		setupViews();
	}
	private void setupViews() {
		// INVISIBLE keeps the title's space in the layout, unlike GONE.
		titleView.setVisibility(View.INVISIBLE);
		threeButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		threeButton.setOnClickListener(this);	
	}
	public void onClick(View v) {
		if(!ClickGuard.isFastClick()){
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;

			default:
				break;
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
	}
	  
	public void onPause() {
		super.onPause();		
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);	      
	}	
}
