/*
 * Opens the detail screen for a tapped row of the route-application list. The tapped row's
 * position picks an ApplyLine from the fragment's applyLines list, and only that line's id is
 * passed on, as the "id" extra of the Intent.
 */
package com.minovio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.minovio.ApplyDetailsActivity;
import com.minovio.bean.ApplyLine;

//线路申请
class ApplyItemClickListener implements AdapterView.OnItemClickListener{


	final Fragment_Apply fragment;

	ApplyItemClickListener(Fragment_Apply fragment) {
		
		this.fragment = fragment;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		Intent intent = new Intent(this.fragment.getActivity(),ApplyDetailsActivity.class);
		// The position is shifted down by one, so row 1 maps to applyLines element 0; the list
		// must already have been filled by the result handler.
		intent.putExtra("id", ((ApplyLine) this.fragment.applyLines.get(position - 1)).getId());
		this.fragment.startActivity(intent);
	}
}
