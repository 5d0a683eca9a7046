/*
 * Sets the pager layout, then gives the pager its page adapter, built on the support fragment
 * manager, and a listener for page changes; it keeps no other state.
 */
package com.dalvaria.insta.pic.frame;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

/**
 * Start screen: the grid chooser, five pages of nine grids.
 */
public class ViewPagerStyleMainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_pager);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new GridPagerAdapter(this, getSupportFragmentManager()));
		pager.addOnPageChangeListener(new MainPageChangeListener(this));
	}
}
