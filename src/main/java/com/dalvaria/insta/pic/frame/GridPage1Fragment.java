/*
 * Shows a page of nine image buttons and, when one is tapped, starts MainActivity with an int
 * extra named GridSelectorCode set from 1 to 9 to say which button it was. onCreateView inflates
 * the page and registers the fragment itself as the click listener of every button. Because of
 * that, onClick receives all nine taps and tells them apart only by view id.
 */
package com.dalvaria.insta.pic.frame;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

public class GridPage1Fragment extends Fragment implements View.OnClickListener{

	/**
	 * Replaced on every tap. Only the most recent Intent survives, and no other method in the
	 * class reads it.
	 */
	private Intent gridIntent;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so XML layout parameters of the root are not resolved
		// against the container; the fragment machinery adds the returned view to the container
		// itself.
		ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.layout_one, null);
		
		
		// Each cast expects the id to exist in layout_one as an ImageButton. A missing id gives
		// null, and the matching setOnClickListener call below then throws.
		ImageButton grid1 =(ImageButton)layout.findViewById(R.id.grid1);
		ImageButton grid2 =(ImageButton)layout.findViewById(R.id.grid2);
		ImageButton grid3 =(ImageButton)layout.findViewById(R.id.grid3);
		ImageButton grid4 =(ImageButton)layout.findViewById(R.id.grid4);
		ImageButton grid5 =(ImageButton)layout.findViewById(R.id.grid5);
		ImageButton grid6 =(ImageButton)layout.findViewById(R.id.grid6);
		ImageButton grid7 =(ImageButton)layout.findViewById(R.id.grid7);
		ImageButton grid8 =(ImageButton)layout.findViewById(R.id.grid8);
		ImageButton grid9 =(ImageButton)layout.findViewById(R.id.grid9);
		
		grid1.setOnClickListener(this);
		grid2.setOnClickListener(this);
		grid3.setOnClickListener(this);
		grid4.setOnClickListener(this);
		grid5.setOnClickListener(this);
		grid6.setOnClickListener(this);
		grid7.setOnClickListener(this);
		grid8.setOnClickListener(this);
		grid9.setOnClickListener(this);
		
		
		return layout;
	}


	@Override
	public void onClick(View v) {
	
		// The view id alone picks the code, and the cases differ only in the extra's value. For
		// example, a tap on grid5 starts MainActivity with GridSelectorCode 5.
		switch (v.getId()) {
		case R.id.grid1:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 1);
		    startActivity(gridIntent);
		        break;
		case R.id.grid2:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 2);
		    startActivity(gridIntent);
		    break;
		case R.id.grid3:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 3);
		    startActivity(gridIntent);
		    break;
		case R.id.grid4:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 4);
		    startActivity(gridIntent);
		    break;
		case R.id.grid5:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 5);
		    startActivity(gridIntent);
	        break;
		case R.id.grid6:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 6);
		    startActivity(gridIntent);
		    break;
		case R.id.grid7:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 7);
		    startActivity(gridIntent);
		    break;
		case R.id.grid8:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 8);
		    startActivity(gridIntent);
		    break;
		case R.id.grid9:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 9);
		    startActivity(gridIntent);
			break;
		// Only the nine registered buttons call this method, so this branch just ends quietly for
		// anything else.
		default:
			break;
	}
		
	}
	
}
