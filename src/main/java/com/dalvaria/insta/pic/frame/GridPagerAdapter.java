/*
 * Supplies the five grid pages to a ViewPager by creating a new page fragment for each position
 * requested. Positions 0 to 3 map to pages one to four, and every other position, including 4,
 * falls to page five.
 */
package com.dalvaria.insta.pic.frame;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class GridPagerAdapter extends FragmentPagerAdapter {

	
	private Context context;

	public GridPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	// number of pages
	@Override
	public int getCount() {
		// Must stay in step with getItem. A higher count with no new case would add more copies of
		// page five.
		return 5;
	}

	// pages 0 to 4 hold grids 1-9, 10-18, 19-27, 28-36 and 37-45
	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new GridPage1Fragment();
		case 1:
			return new GridPage2Fragment();
		case 2:
			return new GridPage3Fragment();
		case 3:
			return new GridPage4Fragment();
		default:
			return new GridPage5Fragment();
		}
	}

}
