/*
 * Fourth grid page. It inflates layout_four, makes itself the click listener for its nine buttons,
 * and on a tap opens MainActivity with GridSelectorCode 28 to 36. This keeps the numbering running
 * on from the third page, so each code across the pages names exactly one button.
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
 * Suppresses lint's NewApi warnings for this class only; it has no effect at run time.
 */
@SuppressLint("NewApi")
public class GridPage4Fragment extends Fragment implements View.OnClickListener{

	/**
	 * Recreated for each tap; no other method reads it.
	 */
	private Intent gridIntent;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The null parent skips layout-parameter resolution against the container, and the
		// fragment manager adds the view later.
		ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.layout_four, null);
		
		
		// Each lookup assumes an ImageButton with that id in layout_four. A missing one leaves
		// null, and the setOnClickListener calls below then throw.
		ImageButton grid28 =(ImageButton)layout.findViewById(R.id.grid28);
		ImageButton grid29 =(ImageButton)layout.findViewById(R.id.grid29);
		ImageButton grid30 =(ImageButton)layout.findViewById(R.id.grid30);
		ImageButton grid31 =(ImageButton)layout.findViewById(R.id.grid31);
		ImageButton grid32 =(ImageButton)layout.findViewById(R.id.grid32);
		ImageButton grid33 =(ImageButton)layout.findViewById(R.id.grid33);
		ImageButton grid34 =(ImageButton)layout.findViewById(R.id.grid34);
		ImageButton grid35 =(ImageButton)layout.findViewById(R.id.grid35);
		ImageButton grid36 =(ImageButton)layout.findViewById(R.id.grid36);
		
		
		grid28.setOnClickListener(this);
		grid29.setOnClickListener(this);
		grid30.setOnClickListener(this);
		grid31.setOnClickListener(this);
		grid32.setOnClickListener(this);
		grid33.setOnClickListener(this);
		grid34.setOnClickListener(this);
		grid35.setOnClickListener(this);
		grid36.setOnClickListener(this);
		
		
		return layout;
	}

	@Override
	public void onClick(View v) {
		
		// The tapped view's id selects the code. For example, grid31 sends GridSelectorCode 31 to
		// MainActivity, and each case differs only in that number.
		switch (v.getId()) {
		case R.id.grid28:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 28);
		    startActivity(gridIntent);
		        break;
		case R.id.grid29:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 29);
		    startActivity(gridIntent);
		    break;
		case R.id.grid30:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 30);
		    startActivity(gridIntent);
		    break;
		case R.id.grid31:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 31);
		    startActivity(gridIntent);
		    break;
		case R.id.grid32:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 32);
		    startActivity(gridIntent);
	        break;
		case R.id.grid33:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 33);
		    startActivity(gridIntent);
		    break;
		case R.id.grid34:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 34);
		    startActivity(gridIntent);
		    break;
		case R.id.grid35:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 35);
		    startActivity(gridIntent);
		    break;
		case R.id.grid36:
			gridIntent = new Intent(getActivity(), MainActivity.class);
		    gridIntent.putExtra("GridSelectorCode", 36);
		    startActivity(gridIntent);
			break;
		// Only the registered buttons call here, so this branch just exits.
		default:
			break;
	}
		
	}
	
}
