/*
 * Inflates the fragment_2 layout with attachToRoot false, leaving the fragment manager to add it,
 * and returns the view with no setup.
 */
package com.minovio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minovio.R;

public class Fragment_2 extends Fragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_2, container,false);
		
		return view;
	}
	
}
