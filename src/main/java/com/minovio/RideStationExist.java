/*
 * Lets the user pick a boarding station and a drop-off station on an existing line. The
 * Serializable "list_Details" extra is split by type: "0" entries become start rows and all others
 * become end rows. Each row is inflated from exist_item, with an icon chosen by lineType. Row taps
 * go to StartStationClickListener and EndStationClickListener. footer_next returns
 * lineDetails_start and lineDetails_end as the activity result and finishes.
 */
package com.minovio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovio.bean.LineDetails;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RideStationExist extends Activity implements View.OnClickListener {
	private TextView titleText;
	private Button back;
	private LinearLayout start, end;
	private View item;
	private Button footer_next;
	private String lineType;
	/**
	 * initView fills startlines and endlines once and hands them to the populate methods;
	 * detailList is replaced by the extra.
	 */
	private List<LineDetails> startlines = new ArrayList<LineDetails>(), endlines = new ArrayList<LineDetails>(), detailList = new ArrayList<LineDetails>();
	/**
	 * These hold the two chosen stations, and both must be non-null before footer_next returns a
	 * result.
	 */
	LineDetails lineDetails_start, lineDetails_end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.ridestation_exist);
		initView();

	}

	private void initView() {
		titleText = (TextView) findViewById(R.id.txtTitle_all);
		back = (Button) findViewById(R.id.btn_back);

		titleText.setText("现有站选择");
		// lineType decides both the row icons and the result code.
		lineType = getIntent().getStringExtra("lineType");
		detailList = (List<LineDetails>) getIntent().getSerializableExtra(
				"list_Details");
		// Any type other than "0" counts as an end station, not only "1".
		for (LineDetails lineDetails : detailList) {
			if (lineDetails.getType().equals("0")) {
				startlines.add(lineDetails);
			} else {
				endlines.add(lineDetails);
			}
		}
		start = (LinearLayout) findViewById(R.id.exist_Llayout1);
		end = (LinearLayout) findViewById(R.id.exist_Llayout2);
		item = RelativeLayout.inflate(RideStationExist.this,
				R.layout.exist_item, null);
		footer_next = (Button) findViewById(R.id.footer_next);
		loadData();

	}

	/**
	 * Index i in each list is row i of the layout and entry i of the matching station list.
	 * loadData recreates both lists before they are filled.
	 */
	public List<View> start_lineItemViews, end_lineItemViews;

	private void loadData() {
		start_lineItemViews = new ArrayList<View>();
		end_lineItemViews = new ArrayList<View>();
		populateStartStationList(startlines);
		populateEndStationList(endlines);
		back.setOnClickListener(this);
		footer_next.setOnClickListener(this);

	}

	private void populateStartStationList(final List<LineDetails> startlines) {
		// Old rows are cleared first, so repeated calls do not stack duplicate rows.
		start.removeAllViews();
		final int size = startlines.size();
		try {
			for (int i = 0; i < size; i++) {
				item = getLayoutInflater()
						.inflate(R.layout.exist_item, null);
				ImageView imageview = (ImageView) item
						.findViewById(R.id.imageview1);
				// 根据线路类型,动态设置站图标
				if (lineType.equals("2")) {
					imageview.setImageResource(R.drawable.company_white);
				} else {
					imageview.setImageResource(R.drawable.home_white);
				}

				TextView tv_key = (TextView) item
						.findViewById(R.id.textview_key);
				TextView tv_value = (TextView) item
						.findViewById(R.id.textview_value);

				// 赋值站名和抵达时间
				LineDetails ld = startlines.get(i);

				// Always true here, because initView only puts type "0" entries in startlines.
				if (ld.getType().equals("0")) {
					tv_key.setText(ld.getStation());
					tv_value.setText(ld.getTime());
				}
				// Row ids run from 0 to size-1 and repeat across both lists. Rows are handled by
				// their own listeners rather than by this activity's onClick.
				item.setId(i);
				start.addView(item);
				start_lineItemViews.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Listeners are attached only after every row exists, and each one receives the row count
		// and the whole list rather than just its own entry.
		for (int i = 0; i < size; i++) {
			start_lineItemViews.get(i).setOnClickListener(
					new StartStationClickListener(RideStationExist.this,
							size, startlines));
		}
	}

	private void populateEndStationList(final List<LineDetails> endlines) {
		end.removeAllViews();
		final int size = endlines.size();
		try {
			for (int i = 0; i < size; i++) {
				item = RelativeLayout.inflate(RideStationExist.this,
						R.layout.exist_item, null);
				ImageView imageview = (ImageView) item
						.findViewById(R.id.imageview1);
				// 根据线路类型,动态设置站图标
				if (lineType.equals("2")) {
					imageview.setImageResource(R.drawable.home_white);
				} else {
					imageview.setImageResource(R.drawable.company_white);
				}

				TextView tv_key = (TextView) item
						.findViewById(R.id.textview_key);
				TextView tv_value = (TextView) item
						.findViewById(R.id.textview_value);

				// 赋值站名和抵达时间
				LineDetails ld = endlines.get(i);

				// Only type "1" fills in station and time, so an end row of any other type keeps
				// the layout's default text.
				if (ld.getType().equals("1")) {
					tv_key.setText(ld.getStation());
					tv_value.setText(ld.getTime());
				}
				item.setId(i);
				end.addView(item);
				end_lineItemViews.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < size; i++) {
			end_lineItemViews.get(i).setOnClickListener(
					new EndStationClickListener(RideStationExist.this, size,
							endlines));
		}
	}

	@Override
	public void onClick(View v) {
		if (!ClickGuard.isFastClick()) {
			switch (v.getId()) {
			case R.id.footer_next:
				// Both stations must be chosen and have non-empty names; otherwise a toast asks
				// for both and the screen stays open.
				if (lineDetails_start == null || lineDetails_end == null || lineDetails_start.getStation().equals("") || lineDetails_end.getStation().equals("")) {
					ToastUtils.showShort(RideStationExist.this, "请选择上车站和下车站~~~");
				} else {
					Intent intent = new Intent();
					intent.putExtra("start", lineDetails_start);
					intent.putExtra("end", lineDetails_end);
					// Returns result code 1 for line type "1" and 2 for every other type,
					// including "2".
					if (lineType.equals("1")) {
						setResult(1, intent);

					} else {
						setResult(2, intent);
					}
					finish();
				}
				break;
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("RideStationExist");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("RideStationExist");
	}
}
