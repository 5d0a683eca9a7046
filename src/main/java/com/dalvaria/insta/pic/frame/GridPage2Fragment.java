/*
 * Second grid page, built like the first. It inflates layout_two, listens on its nine buttons, and
 * on a tap opens MainActivity carrying GridSelectorCode 10 to 18. Codes continue from page one, so
 * together the pages number their buttons without overlap, and the fragment serves as the one
 * listener for all of them.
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
 * Silences lint's NewApi check for the whole class; it has no effect at run time.
 */
@SuppressLint("NewApi")
public class GridPage2Fragment extends Fragment implements View.OnClickListener{

	/**
	 * Overwritten by each tap and read nowhere else in the class.
	 */
	private Intent gridIntent;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The null parent means the container is not used while inflating. The fragment manager
		// attaches the returned view after this method returns.
		ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.layout_two, null);
		
		
		// Every id must name an ImageButton in layout_two. A missing id yields null, and
		// registering the listener on it below then throws.
		ImageButton grid10 =(ImageButton)layout.findViewById(R.id.grid10);
		ImageButton grid11 =(ImageButton)layout.findViewById(R.id.grid11);
		ImageButton grid12 =(ImageButton)layout.findViewById(R.id.grid12);
		ImageButton grid13 =(ImageButton)layout.findViewById(R.id.grid13);
		ImageButton grid14 =(ImageButton)layout.findViewById(R.id.grid14);
		ImageButton grid15 =(ImageButton)layout.findViewById(R.id.grid15);
		ImageButton grid16 =(ImageButton)layout.findViewById(R.id.grid16);
		ImageButton grid17 =(ImageButton)layout.findViewById(R.id.grid17);
		ImageButton grid18 =(ImageButton)layout.findViewById(R.id.grid18);
		
		grid10.setOnClickListener(this);
		grid11.setOnClickListener(this);
		grid12.setOnClickListener(this);
		grid13.setOnClickListener(this);
		grid14.setOnClickListener(this);
		grid15.setOnClickListener(this);
		grid16.setOnClickListener(this);
		grid17.setOnClickListener(this);
		grid18.setOnClickListener(this);
		
		
		return layout;
	}

	@Override
	public void onClick(View v) {
		
		// Each case creates a new Intent and attaches the button's number, so grid13 sends
		// GridSelectorCode 13. Adding a button means adding both a case here and a listener
		// registration above.
		switch (v.getId()) {
		case R.id.grid10:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 10);
		    startActivity(gridIntent);
		        break;
		case R.id.grid11:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 11);
		    startActivity(gridIntent);
		    break;
		case R.id.grid12:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 12);
		    startActivity(gridIntent);
		    break;
		case R.id.grid13:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 13);
		    startActivity(gridIntent);
	        break;
		case R.id.grid14:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 14);
		    startActivity(gridIntent);
	        break;
		case R.id.grid15:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 15);
		    startActivity(gridIntent);
	        break;
		case R.id.grid16:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 16);
		    startActivity(gridIntent);
	        break;
		case R.id.grid17:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 17);
		    startActivity(gridIntent);
	        break;
		case R.id.grid18:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 18);
		    startActivity(gridIntent);
			break;
		// Unregistered views never reach this listener, so the default branch does nothing.
		default:
			break;
	}
		
	}
	
}
