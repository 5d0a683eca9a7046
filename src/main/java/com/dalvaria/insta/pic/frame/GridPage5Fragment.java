/*
 * One page of the grid chooser: it inflates a layout of nine image buttons, wires all of them to
 * itself, and on a tap starts MainActivity with an int extra naming the chosen grid. onCreateView
 * must run first so the buttons exist; onClick then only reads the tapped view's id. Each tap
 * builds its own intent, so nothing carries over between launches.
 */
package com.dalvaria.insta.pic.frame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

/**
 * Fifth grid page: nine buttons, each opening MainActivity with a code from 37 to 45.
 */
@SuppressLint("NewApi")
public class GridPage5Fragment extends Fragment implements View.OnClickListener{

	/**
	 * Rebuilt in every case and used only within it, so it holds nothing worth keeping between
	 * taps.
	 */
	private Intent gridIntent;
	
	/**
	 * Runs each time the fragment host creates the view, so the listeners are set again on every
	 * fresh view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout_* attributes are not applied; the
		// fragment host attaches the returned view.
		ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.layout_five, null);
		
		
		// Each id must exist in layout_five; a missing one gives null and the setOnClickListener
		// call below throws.
		ImageButton grid37 =(ImageButton)layout.findViewById(R.id.grid37);
		// The casts throw ClassCastException if layout_five gives one of these ids to a view that
		// is not an ImageButton.
		ImageButton grid38 =(ImageButton)layout.findViewById(R.id.grid38);
		ImageButton grid39 =(ImageButton)layout.findViewById(R.id.grid39);
		ImageButton grid40 =(ImageButton)layout.findViewById(R.id.grid40);
		ImageButton grid41 =(ImageButton)layout.findViewById(R.id.grid41);
		ImageButton grid42 =(ImageButton)layout.findViewById(R.id.grid42);
		ImageButton grid43 =(ImageButton)layout.findViewById(R.id.grid43);
		ImageButton grid44 =(ImageButton)layout.findViewById(R.id.grid44);
		ImageButton grid45 =(ImageButton)layout.findViewById(R.id.grid45);
		
		
		// One shared listener for all nine; onClick tells the buttons apart by view id.
		grid37.setOnClickListener(this);
		grid38.setOnClickListener(this);
		grid39.setOnClickListener(this);
		grid40.setOnClickListener(this);
		grid41.setOnClickListener(this);
		grid42.setOnClickListener(this);
		grid43.setOnClickListener(this);
		grid44.setOnClickListener(this);
		grid45.setOnClickListener(this);
		
		
		// Adding a grid takes four matching edits: the id in layout_five, a lookup, a
		// setOnClickListener call and a case in onClick.
		return layout;
	}

	@Override
	public void onClick(View v) {
		
		// The number in each id equals the code sent: grid37 sends 37, on up to grid45 sending 45.
		switch (v.getId()) {
		case R.id.grid37:
			// The cases differ only in the number sent; MainActivity is named explicitly, so no
			// intent resolution is involved.
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    // The key string must match wherever this extra is read.
		    gridIntent.putExtra("GridSelectorCode", 37);
		    // startActivity, not startActivityForResult, so the chooser gets nothing back from
		    // MainActivity.
		    startActivity(gridIntent);
		        break;
		case R.id.grid38:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 38);
		    startActivity(gridIntent);
		    break;
		case R.id.grid39:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 39);
		    startActivity(gridIntent);
		    break;
		case R.id.grid40:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 40);
		    startActivity(gridIntent);
		    break;
		case R.id.grid41:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 41);
		    startActivity(gridIntent);
	        break;
		case R.id.grid42:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 42);
		    startActivity(gridIntent);
		    break;
		case R.id.grid43:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 43);
		    startActivity(gridIntent);
		    break;
		case R.id.grid44:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 44);
		    startActivity(gridIntent);
		    break;
		case R.id.grid45:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 45);
		    startActivity(gridIntent);
			break;
		// Clicks from any other view start nothing.
		default:
			break;
	}
		
	}
	
}
