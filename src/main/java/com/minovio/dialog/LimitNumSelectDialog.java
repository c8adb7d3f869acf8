/*
 * Shows a one-wheel picker of ten tail-number labels. onCreate fills the wheel and attaches
 * LimitNumOkListener to the OK button. On tap, the listener calls getWheelValue to read the chosen
 * label and returns it to the caller. timeType is copied in from the launching Intent and echoed
 * back unchanged so the caller can tell which request the answer belongs to.
 */
package com.minovio.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;

import com.minovio.R;
import com.minovio.widget.wheel.ArrayWheelAdapter;
import com.minovio.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class LimitNumSelectDialog extends Activity {
	private List<String> tailNumbers;
	private boolean pendingFlag = false;
	private Intent intent;
	/**
	 * Package-private so LimitNumOkListener can copy it into the result; it is null when the
	 * launching Intent has no timeType extra.
	 */
	String timeType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.limitnumselect);
		// Must be read before the OK button can be tapped, because the listener reads this field
		// directly.
		timeType = getIntent().getStringExtra("timeType");
		// Index i of the list holds the label for digit i, so wheel position 0 to 9 matches the
		// tail digit.
		tailNumbers = new ArrayList<String>();
		tailNumbers.add("尾号为0");
		tailNumbers.add("尾号为1");
		tailNumbers.add("尾号为2");
		tailNumbers.add("尾号为3");
		tailNumbers.add("尾号为4");
		tailNumbers.add("尾号为5");
		tailNumbers.add("尾号为6");
		tailNumbers.add("尾号为7");
		tailNumbers.add("尾号为8");
		tailNumbers.add("尾号为9");
		// The wheel must be set up before the listener runs, since getWheelValue reads whatever
		// item the adapter shows at that moment.
		setupWheel(R.id.passw_1, tailNumbers);
		Button okButton = (Button) this.findViewById(R.id.okbtn);
		okButton.setOnClickListener(new LimitNumOkListener(this));
	}

	/**
	 * Package-private accessor used by LimitNumOkListener; it returns the adapter text of the
	 * current item, not its index.
	 */
	final String getWheelValue(int id) {
		return findWheel(id).getCurrentItemValue();
	}

	private WheelView findWheel(int id) {
		return (WheelView) findViewById(id);
	}

	private void setupWheel(int id, List<String> items) {
		WheelView wheel = findWheel(id);
		wheel.setAdapter(new ArrayWheelAdapter(items));
		// Cyclic, so scrolling past 尾号为9 wraps back to 尾号为0.
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
}
