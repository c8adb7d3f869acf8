/*
 * Shows a help or policy page chosen by the "web" intent extra, setting a matching title and
 * loading one of five fixed pages into the WebView; the back button is handled by
 * WebCloseClickListener.
 */
package com.minovio;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

/**
 * 网页界面
 */
public class WebActivity extends Activity {
	private WebView webView;
	private TextView titleView;
	private Button backButton;

	// 区分由那个界面跳转过来
	private String pageType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		titleView = (TextView) findViewById(R.id.txtTitle_all);
		backButton = (Button) findViewById(R.id.btn_back);
		webView = (WebView) findViewById(R.id.webView);
		pageType = getIntent().getStringExtra("web");

		//根据区分标识对WebView进行相应设置
		if (pageType.equals("moreinfo_help")) {
			titleView.setText("常见问题帮助");
			webView.loadUrl("http://www.commuter.example/wap/detail.html");
		} else if (pageType.equals("moreinfo_agreement")) {
			titleView.setText("用户协议");
			webView.loadUrl("http://www.commuter.example/wap/protocol.html");
		} else if (pageType.equals("moreinfo_touch")) {
			titleView.setText("关于我们");
			webView.loadUrl("http://www.commuter.example/wap/more.html");
		} else if(pageType.equals("register")) {
			titleView.setText("使用条款和隐私政策");
			webView.loadUrl("http://www.commuter.example/wap/agreement.html");
		} else if(pageType.equals("weather_information_img")) {
			titleView.setText("限行提示");
			webView.loadUrl("http://www.commuter.example/wap/xianxing.html");
		}

		// The back listener is attached whatever the page type.
		backButton.setOnClickListener(new WebCloseClickListener(this));
	}
}
