/*
 * Third grid page, built the same way as the first two. It inflates layout_three and registers
 * itself on its nine buttons. A tap opens MainActivity with GridSelectorCode 19 to 27, continuing
 * the numbering from page two, and the fragment alone decides the code from the tapped view's id.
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
 * Lint suppression for API-level warnings across the class; nothing changes at run time.
 */
@SuppressLint("NewApi")
public class GridPage3Fragment extends Fragment implements View.OnClickListener{

	/**
	 * Holds only the latest Intent built in onClick.
	 */
	private Intent gridIntent;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container; the root is returned for the fragment
		// manager to place.
		ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.layout_three, null);
		
		
		// The casts rely on layout_three holding each of these ids as an ImageButton. A null from
		// a missing id makes the following setOnClickListener calls fail.
		ImageButton grid19 =(ImageButton)layout.findViewById(R.id.grid19);
		ImageButton grid20 =(ImageButton)layout.findViewById(R.id.grid20);
		ImageButton grid21 =(ImageButton)layout.findViewById(R.id.grid21);
		ImageButton grid22 =(ImageButton)layout.findViewById(R.id.grid22);
		ImageButton grid23 =(ImageButton)layout.findViewById(R.id.grid23);
		ImageButton grid24 =(ImageButton)layout.findViewById(R.id.grid24);
		ImageButton grid25 =(ImageButton)layout.findViewById(R.id.grid25);
		ImageButton grid26 =(ImageButton)layout.findViewById(R.id.grid26);
		ImageButton grid27 =(ImageButton)layout.findViewById(R.id.grid27);
		
		grid19.setOnClickListener(this);
		grid20.setOnClickListener(this);
		grid21.setOnClickListener(this);
		grid22.setOnClickListener(this);
		grid23.setOnClickListener(this);
		grid24.setOnClickListener(this);
		grid25.setOnClickListener(this);
		grid26.setOnClickListener(this);
		grid27.setOnClickListener(this);
		
		
		return layout;
	}

	@Override
	public void onClick(View v) {
		
		// Maps button id to code one for one. For example, grid24 starts MainActivity with
		// GridSelectorCode 24. The switch needs a case per button wired above, or the tap is
		// dropped.
		switch (v.getId()) {
		case R.id.grid19:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 19);
		    startActivity(gridIntent);
		        break;
		case R.id.grid20:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 20);
		    startActivity(gridIntent);
		    break;
		case R.id.grid21:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 21);
		    startActivity(gridIntent);
		    break;
		case R.id.grid22:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 22);
		    startActivity(gridIntent);
		    break;
		case R.id.grid23:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 23);
		    startActivity(gridIntent);
	        break;
		case R.id.grid24:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 24);
		    startActivity(gridIntent);
		    break;
		case R.id.grid25:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 25);
		    startActivity(gridIntent);
		    break;
		case R.id.grid26:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 26);
		    startActivity(gridIntent);
		    break;
		case R.id.grid27:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 27);
		    startActivity(gridIntent);
			break;
		// Taps from any other view fall through here and start nothing.
		default:
			break;
	 }
		
	}
	
}
