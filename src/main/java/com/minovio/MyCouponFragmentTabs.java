/*
 * Hosts the two coupon tabs in one container view, R.id.fragment, with CouponTabCheckListener
 * watching the radio group that picks between them. A fresh start puts a Fragment_useNo page into
 * the container. A recreated activity keeps the fragment the fragment manager restored and reads
 * back level. switchFragment replaces the container's content with the given fragment and
 * increments level. The header button only shows a toast.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minovio.fragment.Fragment_useNo;
import com.minovio.fragment.Fragment_useYes;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class MyCouponFragmentTabs extends FragmentActivity implements
		View.OnClickListener {

	private TextView titleView;

	private Button backButton;
	private Button editButton;
	android.support.v4.app.FragmentTransaction fragmentTransaction;

	Fragment_useNo unusedFragment;
	Fragment_useYes usedFragment;

	/**
	 * Increments on each switchFragment call; saved in onSaveInstanceState and read back in
	 * onCreate.
	 */
	int level = 1;

	private RadioGroup radioGroup;
	private RadioButton useNoRadio;
	private RadioButton useYesRadio;

	/**
	 * Built at construction, before any view exists; initViews attaches it to the radio group.
	 */
	private RadioGroup.OnCheckedChangeListener checkedListener = new CouponTabCheckListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allorder);
		ExitApplication.getInstance().addActivity(this);
		// Only a fresh start adds the first page; after recreation a replace here would discard
		// the restored fragment.
		if (savedInstanceState == null) {

			android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();

			fragmentTransaction.replace(R.id.fragment,
					Fragment_useNo.newInstance("useNo"));
			fragmentTransaction.commit();

		} else {
			level = savedInstanceState.getInt("level");
		}
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.txtTitle_all);
		backButton = (Button) findViewById(R.id.btn_back);
		editButton = (Button) findViewById(R.id.btn_three);

		// Reuses the radio ids of the shared allorder layout; the first button carries the
		// unused-coupon label and the second the used label.
		useNoRadio = (RadioButton) findViewById(R.id.fragment_resever);
		useYesRadio = (RadioButton) findViewById(R.id.fragment_expire);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(checkedListener);

		setupLabels();
	}

	@SuppressLint("NewApi")
	void switchFragment(String theFragment, Fragment fragment) {
		level++;
		android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.fragment, fragment);
		fragmentTransaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_ENTER_MASK);
		fragmentTransaction.commit();
	}

	/**
	 * Unlike the apply screen, the edit button's visibility and background are not changed here,
	 * so it shows as the layout defines it.
	 */
	private void setupLabels() {
		titleView.setText("我的优惠券");

		useNoRadio.setText("未使用");
		useYesRadio.setText("已使用");

		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// super runs first so the framework's view state is saved before level is added.
		super.onSaveInstanceState(savedInstanceState);
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		savedInstanceState.putInt("level", level);
	}

	@Override
	public void onClick(View v) {
		// Clicks are handled only when ClickGuard.isFastClick() returns false.
		if (!ClickGuard.isFastClick()) {

			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_three:
				// Shows only a toast message; no tab or fragment state changes.
				ToastUtils.show(MyCouponFragmentTabs.this, "点击了修改按钮-我的优惠券");
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPause for Umeng session tracking.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
