/*
 * Inflates the fragment_4 layout unattached and returns it directly as this fragment's view; no
 * data, listeners or state are involved.
 */
package com.minovio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minovio.R;

public class Fragment_4 extends Fragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_4, container,false);
		return view;
	}
}
