/*
 * Switches the coupon screen between its two tabs when a radio button is checked. Both existing
 * fragments are first detached through the tab host's shared fragmentTransaction. Then only the
 * one matching checkedId is attached again, or created through switchFragment if it has never been
 * shown.
 */
package com.minovio;

import android.widget.RadioGroup;

import com.minovio.fragment.Fragment_useNo;
import com.minovio.fragment.Fragment_useYes;

/** 
* @ClassName: CouponTabCheckListener 
* @Description: RadioGroup点击事件监听
*/ 
class CouponTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MyCouponFragmentTabs couponTabs;
	
	CouponTabCheckListener(MyCouponFragmentTabs tabs) {
		this.couponTabs=tabs;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		//重置，清空上次所有的状态  
        if(couponTabs.unusedFragment != null){
        	couponTabs.fragmentTransaction.detach(couponTabs.unusedFragment);
        }
        if(couponTabs.usedFragment != null){
        	couponTabs.fragmentTransaction.detach(couponTabs.usedFragment);  
        }
        // Any other checkedId leaves both fragments detached and attaches nothing.
        switch(checkedId){
        case R.id.fragment_resever:
                // A null field means this tab has never been shown, so a new instance is built and
                // handed to switchFragment with its tag.
                if (couponTabs.unusedFragment == null){
                	couponTabs.switchFragment("useNo",Fragment_useNo.newInstance("useNo"));
                }else{
                	couponTabs.fragmentTransaction.attach(couponTabs.unusedFragment);
                }
                break;
        case R.id.fragment_expire:
                if (couponTabs.usedFragment == null){
                	couponTabs.switchFragment("useYes",Fragment_useYes.newInstance("useYes"));
                }else{
                	couponTabs.fragmentTransaction.attach(couponTabs.usedFragment);
                }
                break;
        	default:
        		break;
        }
	}
}
