/*
 * Hosts the two-tab screen of the user's applications in a single container view (R.id.fragment),
 * which holds either a Fragment_Apply or a Fragment_ApplyOk page. A radio group chooses the tab.
 * On a fresh start the Fragment_Apply page is placed in the container; after recreation the
 * fragment manager restores the page, and only the level counter is read back. The header edit
 * button flips an edit flag kept in static fields of the fragment class that matches the checked
 * tab, then asks that class's static adapter to redraw. Delete requests from ApplyLineAdapter come
 * back through its listener interface and are forwarded to the fragment now in the container.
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

import com.minovio.adapter.ApplyLineAdapter;
import com.minovio.bean.ApplyLine;
import com.minovio.fragment.Fragment_Apply;
import com.minovio.fragment.Fragment_ApplyOk;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyApplyFragmentTabs extends FragmentActivity implements
		View.OnClickListener, ApplyLineAdapter.ApplyActionListener {

	private TextView titleView;

	private Button backButton;
	private Button editButton;
	android.support.v4.app.FragmentTransaction fragmentTransaction;

	Fragment_Apply applyFragment;
	Fragment_ApplyOk applyOkFragment;

	/**
	 * Starts at 1 and goes up by one on each switchFragment call; it is saved in
	 * onSaveInstanceState and read back in onCreate, so the count survives recreation.
	 */
	int level = 1;

	private RadioGroup radioGroup;
	private RadioButton reserveRadio;
	private RadioButton expireRadio;

	/**
	 * Field initializers run at construction, before onCreate, so the listener is bound to this
	 * activity before any view exists; initViews later attaches it to the radio group.
	 */
	private RadioGroup.OnCheckedChangeListener checkedListener = new ApplyTabCheckListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allorder);
		ExitApplication.getInstance().addActivity(this);
		// Only a fresh start adds the first page; on recreation the fragment manager has already
		// restored the container's fragment, and a replace here would swap it out for a new
		// Fragment_Apply.
		if (savedInstanceState == null) {

			android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();

			fragmentTransaction.replace(R.id.fragment,
					Fragment_Apply.newInstance("Apply"));
			fragmentTransaction.commit();

		} else {
			level = savedInstanceState.getInt("level");
		}
		// Must follow setContentView, because every findViewById call in initViews needs the
		// inflated layout.
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.txtTitle_all);
		backButton = (Button) findViewById(R.id.btn_back);
		editButton = (Button) findViewById(R.id.btn_three);

		reserveRadio = (RadioButton) findViewById(R.id.fragment_resever);
		expireRadio = (RadioButton) findViewById(R.id.fragment_expire);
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
		// commit only schedules the transaction; the fragment manager applies it later on the main
		// thread.
		fragmentTransaction.commit();
	}

	private void setupLabels() {
		titleView.setText("我的申请");

		// The button starts with the pen background, the same one onClick sets when it turns edit
		// mode off.
		editButton.setVisibility(View.VISIBLE);
		editButton.setBackgroundResource(R.drawable.orderdetails_pen);

		reserveRadio.setText("申请中");// 申请中
		expireRadio.setText("已开通");// 已开通

		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// super runs first so the framework's own view state goes into the bundle before level is
		// added.
		super.onSaveInstanceState(savedInstanceState);
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		savedInstanceState.putInt("level", level);
	}

	@Override
	public void onClick(View v) {
		// A click is handled only when ClickGuard.isFastClick() returns false; otherwise the tap
		// is dropped.
		if (!ClickGuard.isFastClick()) {

			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_three:
				// The checked radio button, not the fragment in the container, decides whose
				// static state is flipped, and that class's checkedStates and applyAdapter must
				// both be non-null. Example: first tab checked and checkedStates[0] false, so a
				// tap sets it true, shows the delete icon and redraws the list.
				if (radioGroup.getCheckedRadioButtonId() == R.id.fragment_resever
						&& Fragment_Apply.checkedStates != null
						&& Fragment_Apply.applyAdapter != null) {
					if (Fragment_Apply.checkedStates[0]) {
						Fragment_Apply.checkedStates[0] = false;
						editButton
								.setBackgroundResource(R.drawable.orderdetails_pen);
						Fragment_Apply.applyAdapter.notifyDataSetChanged();
					} else {
						Fragment_Apply.checkedStates[0] = true;
						editButton
								.setBackgroundResource(R.drawable.white_delete);
						Fragment_Apply.applyAdapter.notifyDataSetChanged();
					}

				} else if (radioGroup.getCheckedRadioButtonId() == R.id.fragment_expire
						&& Fragment_ApplyOk.checkedStates != null
						&& Fragment_ApplyOk.applyAdapter != null) {
					if (Fragment_ApplyOk.checkedStates[0]) {
						Fragment_ApplyOk.checkedStates[0] = false;
						editButton
								.setBackgroundResource(R.drawable.orderdetails_pen);
						Fragment_ApplyOk.applyAdapter.notifyDataSetChanged();
					} else {
						Fragment_ApplyOk.checkedStates[0] = true;
						editButton
								.setBackgroundResource(R.drawable.white_delete);
						Fragment_ApplyOk.applyAdapter.notifyDataSetChanged();
					}

				} else {
					// Reached when no tab matches or the chosen fragment's static fields are still
					// null; only the icon is reset.
					editButton.setBackgroundResource(R.drawable.orderdetails_pen);
				}

				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause in onPause so the Umeng analytics SDK can time the
		// session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void deleteApply(String id, int pos, List<ApplyLine> applylineLists,
			TextView noDataView) {
		// Called by the adapter's delete action; the fragment on screen does the work, so its
		// list changes when the reply arrives.
		((Fragment_Apply) getSupportFragmentManager().findFragmentById(R.id.fragment)).deleteApply(id, pos, applylineLists, noDataView);
	}

	@Override
	public void deleteOther(String id, int pos, List<ApplyLine> applylineLists,
			TextView noDataView) {
		((Fragment_ApplyOk) getSupportFragmentManager().findFragmentById(R.id.fragment)).deleteApply(id, pos, applylineLists,
				noDataView);
	}

}
