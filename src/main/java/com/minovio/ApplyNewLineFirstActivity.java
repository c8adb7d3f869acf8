/*
 * Collects the inputs for a new route request: home and company locations, the latest arrival time
 * and the earliest departure time. It then passes the two times on to ApplyNewLineLastActivity.
 * Locations are picked in SetLocationFragmentTabs and read back from the "location" preferences in
 * onResume, so each return to this screen refreshes those rows. Times come back from SetTimeDialog
 * through onActivityResult. Each row's value text doubles as its state: a prompt string means
 * unset, and the next button compares the text against the prompts before moving on.
 */
package com.minovio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovio.dialog.SetTimeDialog;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ToastUtils;

public class ApplyNewLineFirstActivity extends Activity implements View.OnClickListener{
	private TextView titleView;
	private Button backButton;
	private Button nextButton;
	/**
	 * The four rows share one item layout. Each Layout field is the clickable container, and its
	 * id is what onClick switches on.
	 */
	private RelativeLayout homeLayout,companyLayout,goWorkLayout,offWorkLayout;
	private ImageView homeIcon,companyIcon,goWorkIcon,offWorkIcon; 
	private TextView homeKeyView,companyKeyView,goWorkKeyView,offWorkKeyView;
	private TextView homeValueView,companyValueView,goWorkValueView,offWorkValueView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_newline_first);
		ExitApplication.getInstance().addActivity(this);
		findViews();
	}
	private void findViews() {
		titleView = (TextView)findViewById(R.id.txtTitle_all);
		backButton = (Button)findViewById(R.id.btn_back);
		nextButton =(Button)findViewById(R.id.footer_next);
		homeLayout = (RelativeLayout)findViewById(R.id.ridetime1);
		// All four rows reuse the same child ids, so each child is looked up inside its own
		// ridetime container. A lookup on the activity alone would return the first row's child
		// for every row.
		homeIcon = (ImageView)findViewById(R.id.ridetime1).findViewById(R.id.imageview1);
		homeKeyView = (TextView)findViewById(R.id.ridetime1).findViewById(R.id.textview_key);
		homeValueView = (TextView)findViewById(R.id.ridetime1).findViewById(R.id.textview_value);
		companyLayout = (RelativeLayout)findViewById(R.id.ridetime2);
		companyIcon = (ImageView)findViewById(R.id.ridetime2).findViewById(R.id.imageview1);
		companyKeyView = (TextView)findViewById(R.id.ridetime2).findViewById(R.id.textview_key);
		companyValueView = (TextView)findViewById(R.id.ridetime2).findViewById(R.id.textview_value);
		goWorkLayout = (RelativeLayout)findViewById(R.id.ridetime3);
		goWorkIcon = (ImageView)findViewById(R.id.ridetime3).findViewById(R.id.imageview1);
		goWorkKeyView = (TextView)findViewById(R.id.ridetime3).findViewById(R.id.textview_key);
		goWorkValueView = (TextView)findViewById(R.id.ridetime3).findViewById(R.id.textview_value);
		offWorkLayout = (RelativeLayout)findViewById(R.id.ridetime4);
		offWorkIcon = (ImageView)findViewById(R.id.ridetime4).findViewById(R.id.imageview1);
		offWorkKeyView = (TextView)findViewById(R.id.ridetime4).findViewById(R.id.textview_key);
		offWorkValueView = (TextView)findViewById(R.id.ridetime4).findViewById(R.id.textview_value);
		setupViews();
		
	}
	private void setupViews() {
		titleView.setText("新线路申请");
		homeIcon.setImageResource(R.drawable.home_blue);
		companyIcon.setImageResource(R.drawable.company_blue);
		// Both time rows use the same icon; only the key and value texts tell them apart.
		goWorkIcon.setImageResource(R.drawable.day_lvitem_img);
		offWorkIcon.setImageResource(R.drawable.day_lvitem_img);
		homeKeyView.setText("居住位置");
		companyKeyView.setText("公司位置");
		goWorkKeyView.setText("上班时间");
		// The time rows start with defaults written in hour/minute form. ApplyNewLineLastActivity
		// later converts that form, e.g. "09点00分" to "09:00", so the user can continue without
		// opening the time dialog.
		goWorkValueView.setText("09点00分");
		offWorkKeyView.setText("下班时间");
		offWorkValueView.setText("18点00分");
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		goWorkLayout.setOnClickListener(this);
		offWorkLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Returns before any navigation when ClickGuard.isFastClick() is true.
		if(ClickGuard.isFastClick()){
			return;
		}
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ridetime1:
			// Only a "location" extra is sent; the chosen place is expected back through the
			// "location" preferences that onResume reads, not as a result.
			intent = new Intent(this, SetLocationFragmentTabs.class);
			intent.putExtra("location", "home");
			startActivity(intent);
			break;
		case R.id.ridetime2:
			intent = new Intent(this, SetLocationFragmentTabs.class);
			intent.putExtra("location", "company");
			startActivity(intent);
			break;
		case R.id.ridetime3:
			intent = new Intent(this,SetTimeDialog.class);
			intent.putExtra("time", "gowork");
			// Both time rows use request code 1. Which row gets the answer is decided by the
			// result code the dialog returns, not by the request.
			startActivityForResult(intent, 1);
			break;
		case R.id.ridetime4:
			intent = new Intent(this,SetTimeDialog.class);
			intent.putExtra("time", "offwork");
			startActivityForResult(intent, 1);
			break;
		case R.id.footer_next:
			// Unset is detected by an exact text match with the prompt that onResume writes.
			// Changing the prompt in one place but not the other lets an empty location through.
			if(homeValueView.getText().toString().equals("请选择居住位置")){
				ToastUtils.showShort(this, "居住位置不能为空");
				return;
			}
			if (companyValueView.getText().toString().equals("请选择公司位置")) {
				ToastUtils.showShort(this, "公司位置不能为空");
				return;
			}
			if (goWorkValueView.getText().toString().equals("请选择到公司的最迟时间")) {
				ToastUtils.showShort(this, "到公司时间不能为空");
				return;
			}
			if (offWorkValueView.getText().toString().equals("请选择离开公司的最早时间")) {
				ToastUtils.showShort(this, "离开公司时间不能为空");
				return;
			}
			intent = new Intent(this, ApplyNewLineLastActivity.class);
			// Only the two times travel as extras; the next screen reads the locations again from
			// preferences.
			intent.putExtra("goworkstr", goWorkValueView.getText().toString());
			intent.putExtra("offworkstr", offWorkValueView.getText().toString());
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// result code 1: going-to-work time, 2: off-work time
		if (requestCode == 1 && resultCode == 1) {
			goWorkValueView.setText(data.getStringExtra("time"));
		} else if (requestCode == 1 && resultCode == 2) {
			offWorkValueView.setText(data.getStringExtra("time"));
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		try {
			// A null or empty stored value falls back to the prompt, which the next-button check
			// treats as unset.
			String homeLocation = PreferencesUtils.getString(getApplicationContext(), "location", "homelocation");
			if (homeLocation != null && !homeLocation.equals("")) {
				homeValueView.setText(homeLocation);
			}else {
				homeValueView.setText("请选择居住位置");
			}
			
			String workLocation = PreferencesUtils.getString(getApplicationContext(), "location", "worklocation");
			if (workLocation != null && !workLocation.equals("")) {
				companyValueView.setText(workLocation);
			}else {
				companyValueView.setText("请选择公司位置");
			}
		} catch (Exception e) {
			
		}
		// Page tracking starts here and ends in onPause under the same page name.
		com.umeng.analytics.MobclickAgent.onPageStart("ApplyNewLineFirstActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("ApplyNewLineFirstActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
