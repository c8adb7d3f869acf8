/*
 * Hosts the order list as two tabs that share one container, R.id.fragment. On a fresh start,
 * onCreate places a Fragment_resever there for the first tab. After that,
 * AllOrderTabsCheckedListener, which is built with this activity, reacts to radio changes and can
 * swap the container through addFragment. The static loadingDialog is assigned at the start of
 * onCreate, before any fragment transaction is committed.
 */
package com.minovio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minovio.fragment.Fragment_expire;
import com.minovio.fragment.Fragment_resever;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的订单：待出行 / 已过期 两个页签，切换见 AllOrderTabsCheckedListener。
 */
public class AllOrderFragmentTabs extends FragmentActivity implements
		View.OnClickListener {

	private TextView titleView;
	private Button backButton;
	private RadioGroup radioGroup;
	private RadioButton reserveRadio;
	private RadioButton expireRadio;

	/** Left unassigned, as in the sibling tab screens; the listener then only calls addFragment. */
	FragmentTransaction fragmentSwitcher;
	Fragment_resever reserveFragment;
	Fragment_expire expireFragment;

	/** Shared by both order fragments; created before their views are built. */
	public static LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allorder);
		ExitApplication.getInstance().addActivity(this);
		// Being static, this field is overwritten on every create; after a recreation it refers to
		// the newest activity's dialog.
		loadingDialog = LoadingDialog.create(this);
		// After recreation the fragment manager restores the fragment it had.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.fragment,
					Fragment_resever.newInstance("resever"));
			transaction.commit();
		}
		titleView = (TextView) findViewById(R.id.txtTitle_all);
		backButton = (Button) findViewById(R.id.btn_back);
		reserveRadio = (RadioButton) findViewById(R.id.fragment_resever);
		expireRadio = (RadioButton) findViewById(R.id.fragment_expire);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);

		titleView.setText("我的订单");
		reserveRadio.setText("待出行");
		expireRadio.setText("已过期");
		radioGroup.setOnCheckedChangeListener(new AllOrderTabsCheckedListener(this));
		backButton.setOnClickListener(this);
	}

	/**
	 * Replaces the container's current fragment and commits immediately. The transaction is not
	 * added to the back stack, so pressing Back leaves the activity instead of returning to the
	 * earlier tab.
	 */
	void addFragment(String tag, Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.fragment, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view wired to this listener, and a fast repeated tap on it
		// is ignored.
		if (!ClickGuard.isFastClick() && v.getId() == R.id.btn_back) {
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
