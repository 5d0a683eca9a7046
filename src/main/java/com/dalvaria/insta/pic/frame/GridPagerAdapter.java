package com.dalvaria.insta.pic.frame;

import android.content.Context;

public class GridPagerAdapter extends androidx.fragment.app.k {

	
	private Context context;

	/**
	 * The context is held for the adapter's lifetime; the manager goes to the superclass.
	 */
	public GridPagerAdapter(Context context, androidx.fragment.app.e fm) {
		super(fm);
		this.context = context;
	}

	// number of pages
	@Override
	public int c() {
		return 5;
	}

}
