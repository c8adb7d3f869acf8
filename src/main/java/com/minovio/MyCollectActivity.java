/*
 * Shows the user's saved collection in a list and lets them delete entries. On start it shows a
 * loading dialog and asks ApiClient for the collection, handing it a MyCollectHandler built on
 * this activity. The header button flips checkedFlags[0] between view and delete modes and redraws
 * through adapter. The adapter's delete callback stores the row position in index, shows the
 * dialog again and sends a delete request through the same handler.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.minovio.adapter.NearLineDeleteAdapter;
import com.minovio.bean.NearLine;
import com.minovio.utils.ApiClient;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MyCollectActivity extends Activity implements View.OnClickListener,
		NearLineDeleteAdapter.NearLineDeleteCallback {

	private TextView titleView;
	TextView infoView;

	NearLineDeleteAdapter adapter;

	private Button backButton;
	private Button editButton;
	ListView listView;
	/**
	 * Single-slot mode flag, created as {false} in onCreate; as an array it is passed by
	 * reference, so any object given this same array sees what onClick writes into it.
	 */
	Boolean[] checkedFlags;
	/**
	 * Static, so each instance that runs initViews replaces it with a dialog tied to itself.
	 */
	public static LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect);
		ExitApplication.getInstance().addActivity(this);
		checkedFlags = new Boolean[] { false };
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.txtTitle_all);
		infoView = (TextView) findViewById(R.id.info_tv);
		backButton = (Button) findViewById(R.id.btn_back);
		editButton = (Button) findViewById(R.id.btn_three);
		listView = (ListView) findViewById(R.id.listview);
		// The dialog must exist before loadCollection, which shows it.
		loadingDialog = LoadingDialog.createDialog(MyCollectActivity.this);
		loadCollection();
	}

	List<NearLine> nearLines = new ArrayList<NearLine>();

	/**
	 * Built at construction, before onCreate, so it already exists when loadCollection passes it
	 * to ApiClient.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MyCollectHandler(this);
	/**
	 * Row position of the pending delete, set in onDelete.
	 */
	int index;

	private void loadCollection() {

		editButton.setVisibility(View.VISIBLE);
		editButton.setBackgroundResource(R.drawable.orderdetails_pen);
		// A transparent selector removes the default highlight when a row is pressed.
		listView.setSelector(android.R.color.transparent);
		titleView.setText("我的收藏");

		loadingDialog.show();
		ApiClient.getInstance(MyCollectActivity.this).getCollections(handler);

		listView.setOnItemClickListener(new MyCollectItemClickListener(this));
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (!ClickGuard.isFastClick()) {

			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_three:
				// While adapter is null a tap only resets the pen icon. Otherwise each tap flips
				// the flag: false becomes true with the delete icon, true becomes false with the
				// pen, and either way the rows are redrawn.
				if (adapter != null && checkedFlags[0]) {
					checkedFlags[0] = false;
					editButton.setBackgroundResource(R.drawable.orderdetails_pen);
					adapter.notifyDataSetChanged();
				} else if (adapter != null) {
					checkedFlags[0] = true;
					editButton.setBackgroundResource(R.drawable.white_delete);
					adapter.notifyDataSetChanged();
				} else {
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
		// onPageStart here and onPageEnd in onPause use the same page name so the analytics page
		// view is paired.
		MobclickAgent.onPageStart("MyCollectActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyCollectActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDelete(String id, int pos) {
		// Only id goes into the request, so the position is kept in index for use once the reply
		// arrives.
		index = pos;
		loadingDialog.show();
		ApiClient.getInstance(MyCollectActivity.this).deleteCollection(handler, id);
	}

}
