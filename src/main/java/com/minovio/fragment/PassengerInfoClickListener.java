/*
 * Opens PassengerInfoActivity for the day ride type once a time label is selected, forwarding the
 * fragment's line ids, endpoint details, station list and the chosen time and type lists as Intent
 * extras; otherwise it only asks the user to pick a ride time.
 */
package com.minovio.fragment;

import android.content.Intent;
import android.view.View;

import com.minovio.PassengerInfoActivity;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import java.io.Serializable;

class PassengerInfoClickListener implements View.OnClickListener {
    final Fragment_ridetime_day fragment;

    PassengerInfoClickListener(Fragment_ridetime_day fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), PassengerInfoActivity.class);
        Logger.logError("list_timetype==", fragment.selectedLabels.toString());
        // Emptiness is judged by the printed form, so a collection that prints as [] counts as
        // nothing chosen.
        if (fragment.selectedLabels != null && !fragment.selectedLabels.toString().equals("[]")) {
            intent.putExtra("timeType", "day");
            intent.putExtra("lineID", fragment.lineId);
            intent.putExtra("iswork", fragment.workType);
            intent.putExtra("returnID", fragment.returnId);
            intent.putExtra("lineType", fragment.lineType);
            intent.putExtra("LineDetails_start", fragment.startDetails);
            intent.putExtra("LineDetails_end", fragment.endDetails);
            intent.putExtra("LineDetails_startreturn", fragment.returnStartDetails);
            intent.putExtra("LineDetails_endreturn", fragment.returnEndDetails);
            // The casts pick Intent's Serializable overload; the list objects must really be
            // Serializable, or a ClassCastException is thrown here.
            intent.putExtra("list_Details", (Serializable) fragment.stations);
            intent.putExtra("list_time", (Serializable) fragment.timeValues);
            intent.putExtra("list_type", (Serializable) fragment.typeValues);
            fragment.startActivity(intent);
        } else {
            ToastUtils.showShort(fragment.getActivity(), "请选择乘车时间！");
        }
    }
}
