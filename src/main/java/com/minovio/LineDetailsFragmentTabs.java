/*
 * Shows one bus line's details in two tabs, to-work and off-work. onCreate asks ApiClient for the
 * line by id and chooses the result handler from lineType. The handler classes get this activity,
 * and updateTabs uses lineType and returnId to pick the first tab and to disable the other tab
 * when there is no return route. The fragments read line data through the two source interfaces,
 * which return the shared static lists. The collect button adds or removes a favorite depending on
 * the collected flag, and share builds its text from the stations of the first to-work line.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minovio.bean.LineContent;
import com.minovio.bean.LineDetails;
import com.minovio.fragment.Fragment_offwork;
import com.minovio.fragment.Fragment_towork;
import com.minovio.utils.ApiClient;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.LoginChecker;
import com.minovio.utils.Logger;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ShareHelper;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class LineDetailsFragmentTabs extends FragmentActivity implements View.OnClickListener,Fragment_offwork.LineDataSource,Fragment_towork.LineContentSource{
	private Button backButton,toWorkRadio,offWorkRadio,shareButton;
	private TextView  titleView;
	/**
	 * Static lists, read by the fragments through getOffWorkLines and getToWorkLines. They outlive this
	 * activity and are shared by every instance of it.
	 */
	public static List<LineContent> toWorkLines = new ArrayList<LineContent>();
	public static List<LineContent> offWorkLines = new ArrayList<LineContent>();
	String lineType,returnId;
	private String lineId;
	/**
	 * Nothing in this class changes it, so onSaveInstanceState always stores 1.
	 */
	int level =1;
	Button collectButton;
	Fragment_towork toWorkFragment;
	Fragment_offwork offWorkFragment; 
	FragmentTransaction fragmentTransaction;
	static LoadingDialog loadingDialog;
	RadioGroup tabGroup;
	UMSocialService umService;
	/**
	 * Picks the request in onClick: cancelCollect when true, addCollect when false. Nothing in
	 * this class sets it.
	 */
	boolean collected = false;
	
	@SuppressLint("HandlerLeak")
	Handler favoriteHandler = new CollectLineHandler(this);
	
	@SuppressLint("HandlerLeak")
	Handler toWorkHandler = new LineDetailsHandler(this);
	
	
	@SuppressLint("HandlerLeak")
	Handler offWorkHandler = new OffWorkLineHandler(this);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.line_details);
		initViews();
	}	
	
	private void initViews() {
		loadingDialog = LoadingDialog.create(this);
		titleView = (TextView) this.findViewById(R.id.txtTitle_all);
		backButton = (Button) this.findViewById(R.id.btn_back);	
		collectButton = (Button) this.findViewById(R.id.btn_collect);
		shareButton = (Button) this.findViewById(R.id.btn_share);		
		tabGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
		toWorkRadio = (RadioButton) this.findViewById(R.id.fragment_towork);
		offWorkRadio = (RadioButton) this.findViewById(R.id.fragment_offwork);
		titleView.setText("线路详情");
		lineType = getIntent().getStringExtra("lineType");//1为上班车，2为下班车
		lineId = getIntent().getStringExtra("id");
		returnId = getIntent().getStringExtra("returnID");//0代表没有返回车，非0为有返回路线的id
		Logger.logError("id returnid==", lineId+"+"+returnId);
		// Any value other than "1" goes through offWorkHandler. A missing extra makes equals throw
		// NullPointerException here.
		if(lineType.equals("1")){
			loadingDialog.show();
			ApiClient.getInstance(this).getLineById(toWorkHandler,lineId);
		}else{
			loadingDialog.show();
			ApiClient.getInstance(this).getLineById(offWorkHandler,lineId);
		}		
		// Tab switching comes through this check-change listener, not through onClick, which has
		// no case for the radio ids.
		tabGroup.setOnCheckedChangeListener(new LineTabCheckListener(this));
		backButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);		
	}
	
	/**
	 * Only lineType "1" or "2" selects a tab; any other value shows no fragment but still runs the
	 * favorite check.
	 */
	final void updateTabs(){	
		if(lineType.equals("1")){
			if(returnId.equals("0")){
				tabGroup.check(R.id.fragment_towork);
				this.showFragment(0);
				Spannable span  = new SpannableString("下班(暂未开通)");				
				// The string has 8 characters: the first 2 stay full size and the 6 after them,
				// the parenthesised note, are drawn at 70%.
				span.setSpan(new RelativeSizeSpan(1f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				span.setSpan(new RelativeSizeSpan(0.7f), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);			
				offWorkRadio.setText(span);
				// With returnId "0" the other tab is made unclickable and relabelled, so only the
				// tab matching lineType can be shown.
				offWorkRadio.setClickable(false);
			}else{
				tabGroup.check(R.id.fragment_towork);
				this.showFragment(0);
				toWorkRadio.setClickable(true);
				offWorkRadio.setClickable(true);
				// These clicks reach onClick, hit no case and end in default; the real switch
				// happens in the RadioGroup listener.
				toWorkRadio.setOnClickListener(this);
				offWorkRadio.setOnClickListener(this);
			}
		}else if(lineType.equals("2")){
			if(returnId.equals("0")){
				this.showFragment(1);
				tabGroup.check(R.id.fragment_offwork);
				Spannable span  = new SpannableString("上班(暂未开通)");				
				span.setSpan(new RelativeSizeSpan(1f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				span.setSpan(new RelativeSizeSpan(0.7f), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				Logger.logError("TAG 111==", "222");
				toWorkRadio.setText(span);
				toWorkRadio.setClickable(false);
			}else{
				tabGroup.check(R.id.fragment_offwork);
				this.showFragment(1);
				toWorkRadio.setClickable(true);
				offWorkRadio.setClickable(true);
				toWorkRadio.setOnClickListener(this);
				offWorkRadio.setOnClickListener(this);
			}
		}
		
		// The login flag is stored as a string; parseBoolean gives true only for "true" in any
		// case, so a missing value counts as logged out.
		if (Boolean.parseBoolean(PreferencesUtils.getString(this, "mydata",
				"islogin"))) {	
			loadingDialog.show();
			ApiClient.getInstance(this).checkCollected(favoriteHandler,lineId);			
		}			
		// Runs right after, whether or not the favorite check was started.
		loadingDialog.cancel();		
	}	

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("level", this.level);
	}

	public void onClick(View v) {
		if(!ClickGuard.isFastClick()){
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_collect:		
				// When isLogin returns false, this branch does nothing more.
				if (LoginChecker.getInstance(this).isLogin()) {
					if (collected) {
						ApiClient.getInstance(this).cancelCollect(favoriteHandler,lineId);
					} else {
						ApiClient.getInstance(this).addCollect(favoriteHandler, lineId);
					}
				}
				break;
			case R.id.btn_share:	
				ShareHelper shareHelper = new ShareHelper(this);
				// umService is assigned only here, and onActivityResult reads it.
				umService = UMServiceFactory.getUMSocialService("com.umeng.share");
				umService.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS,SHARE_MEDIA.DOUBAN,SHARE_MEDIA.QZONE,SHARE_MEDIA.TENCENT);
				StringBuffer sb = new StringBuffer();
				sb.append("私家班车，让上下班变成一种享受！"+"---");
				// Always reads the first to-work entry, even on an off-work line; get(0) throws
				// IndexOutOfBoundsException if the list is empty. With stations A at t1 and B at
				// t2, the text ends in "---A(t1),B(t2),", keeping the final comma.
				List<LineDetails> list =	toWorkLines.get(0).getStations();
				for(LineDetails Detail : list){
					sb.append(Detail.getStation());
					sb.append("("+Detail.getTime()+")");
					sb.append(",");		
				}
				shareHelper.share(null,umService,sb);
				break;			
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the sharing library's SSO handler for this request code, if it
		// has one, so a share login can finish.
		UMSsoHandler ssoHandler = umService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
/************************************* 标签切换*******************************************************/
	/**
	 * 根据传入的index参数来设置选中的fragment 
	 */
	void showFragment(int index){		
		// Every call hides both fragments, then adds the wanted one the first time or shows it
		// later. Fragments are created once and reused, so they keep their state between tab
		// switches. An index other than 0 or 1 just leaves both hidden.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		hideFragments(ft);
		switch (index){
			case 0:	
				if (toWorkFragment == null) {
					toWorkFragment = new Fragment_towork();
					ft.add(R.id.fragment, toWorkFragment);
				} else {
					ft.show(toWorkFragment);
				}
				break;

			case 1:	
				if(offWorkFragment ==null){
					offWorkFragment = new Fragment_offwork();	
					ft.add(R.id.fragment, offWorkFragment);
				}else{
					ft.show(offWorkFragment);
				}	
				break;	
			default:
				break;
		}
		ft.commit();		
	}
	/**
	 * 隐藏所有已创建的fragment
	 */
	private void hideFragments(FragmentTransaction ft){
		if (toWorkFragment != null) {
			ft.hide(toWorkFragment);
		}
		if (offWorkFragment != null) {
			ft.hide(offWorkFragment);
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

	@Override
	public List<LineContent> getOffWorkLines() {
		// Hands out the shared static list itself, so any change a fragment makes is seen by every
		// instance.
		return offWorkLines;
	}

	@Override
	public List<LineContent> getToWorkLines() {
		return toWorkLines;
	}
}
