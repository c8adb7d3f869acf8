/*
 * Switches between two fragments when the top RadioGroup selection changes, using the transaction
 * held by the tabs object. Each fragment that already exists is detached first. The chosen one is
 * then re-attached, or created through switchFragment if it has never been built.
 */
package com.minovio;

import android.widget.RadioGroup;

import com.minovio.fragment.Fragment_Apply;
import com.minovio.fragment.Fragment_ApplyOk;

/**
 * Tab卡界面一级监听,通过顶部的RadioGroup进行点击，实现Fragment切换
 */
class ApplyTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MyApplyFragmentTabs tabs;

	ApplyTabCheckListener(MyApplyFragmentTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 先处理所有已创建的Fragment
		if (tabs.applyFragment != null) {
			tabs.fragmentTransaction.detach(tabs.applyFragment);
		}
		if (tabs.applyOkFragment != null) {
			tabs.fragmentTransaction.detach(tabs.applyOkFragment);
		}
		// An id other than these two cases leaves every fragment detached.
		switch (checkedId) {
			case R.id.fragment_resever: //叫车中
				if(tabs.applyFragment == null) {
					// 还没有创建则新建
					tabs.switchFragment("Apply", Fragment_Apply.newInstance("Apply"));
				} else {
					tabs.fragmentTransaction.attach(tabs.applyFragment);
				}
				break;
			case R.id.fragment_expire://已过期
				if(tabs.applyOkFragment == null)
					tabs.switchFragment("ApplyOk",Fragment_ApplyOk.newInstance("ApplyOk"));
				else
					tabs.fragmentTransaction.attach(tabs.applyOkFragment);
				break;
		}
	}
}
