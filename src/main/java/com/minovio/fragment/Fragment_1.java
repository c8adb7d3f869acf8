/*
 * Inflates the fragment_1 layout without attaching it to the container, which only supplies layout
 * parameters, and returns it as-is.
 */
package com.minovio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minovio.R;

public class Fragment_1 extends Fragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_1, container,false);
		
		return view;
	}
	
}
