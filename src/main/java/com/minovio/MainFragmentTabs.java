/*
 * Hosts four tab fragments in R.id.fragment and switches between them from a RadioGroup. showTab
 * hides every fragment created so far, then adds the chosen one on first use or shows it on later
 * uses, all in one transaction. Fragments are created lazily and kept in fields, so later visits
 * show the same instance. Back must be pressed twice within two seconds to finish.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.minovio.fragment.Fragment_1;
import com.minovio.fragment.Fragment_2;
import com.minovio.fragment.Fragment_3;
import com.minovio.fragment.Fragment_4;
import com.minovio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class MainFragmentTabs extends FragmentActivity{
	
	Fragment_1 firstFragment; // 第一个fragment
	Fragment_2 secondFragment;// 第二个fragment
	Fragment_3 thirdFragment;// 第三个fragment
	Fragment_4 fourthFragment;// 第四个fragment
	
	private RadioGroup tabGroup;
	
	//点击返回键程序退出时用到的变量
	private long lastBackPressTime;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_fragment);
		
		initViews();
		showTab(0);
	}
	
	private void initViews() {
		tabGroup=(RadioGroup) findViewById(R.id.radiogroup);
		// The checkedListener field initializer runs when the activity object is constructed,
		// before onCreate, so it is already set when attached here.
		tabGroup.setOnCheckedChangeListener(checkedListener);
	}
	
	/**
	 * 显示tab内容
	 * 
	 * @param index
	 */
	void showTab(int index) {
		// 开启一个Fragment事务
		FragmentTransaction fragmenTransaction = getSupportFragmentManager().beginTransaction();
		// 先隐藏所有fragment
		hideFragments(fragmenTransaction);
		// Each case creates its fragment once and adds it, and only shows it on later calls. An
		// index with no case leaves every fragment hidden.
		switch (index) {
		case 0:
			// 如果第一个fragment不为空，就显示
			if (firstFragment == null) {
				// 如果fragment为空，就新建一个实例
				firstFragment = new Fragment_1();
				// 将一个fragment添加到一个容器中，按照Fragment对应的id
				fragmenTransaction.add(R.id.fragment, firstFragment);
			} else {
				// 如果fragment不为空，就直接将它显示出来
				fragmenTransaction.show(firstFragment);
			}
			break;
		case 1:
			if (secondFragment == null) {
				secondFragment = new Fragment_2();
				fragmenTransaction.add(R.id.fragment, secondFragment);
			} else {
				fragmenTransaction.show(secondFragment);
			}
			break;
		case 2:
			if (thirdFragment == null) {
				thirdFragment = new Fragment_3();
				fragmenTransaction.add(R.id.fragment, thirdFragment);
			} else {
				fragmenTransaction.show(thirdFragment);
			}
			break;
		case 4:
			if (fourthFragment == null) {
				fourthFragment = new Fragment_4();
				fragmenTransaction.add(R.id.fragment, fourthFragment);
			} else {
				fragmenTransaction.show(fourthFragment);
			}
			break;
		default:
			break;
		}
		// Hides and the add or show are committed together, so only the chosen fragment is visible
		// afterwards.
		fragmenTransaction.commit();
	}
	
	/**
	 * 将所有的Fragment隐藏
	 * 
	 * @param fragmenTransaction
	 */
	private void hideFragments(FragmentTransaction fragmenTransaction) {
		// Null checks skip tabs that were never opened, since those have not been added to the
		// transaction's manager.
		if (firstFragment != null) {
			fragmenTransaction.hide(firstFragment);
		}
		if (secondFragment != null) {
			fragmenTransaction.hide(secondFragment);
		}
		if (thirdFragment != null) {
			fragmenTransaction.hide(thirdFragment);
		}
		if (fourthFragment != null) {
			fragmenTransaction.hide(fourthFragment);
		}
	}
	
	/**
	 * 定义底部标签的点击事件
	 */
	private RadioGroup.OnCheckedChangeListener checkedListener = new TabCheckListener(this);
	
	/**
	 * 监听物理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same two-press rule as the home screen, but a second press within 2000 ms only
			// finishes this activity.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000L) {
				ToastUtils.showShort(getApplicationContext(), "再按一次退出程序");
	            lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics session resumed here and paused in onPause.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
