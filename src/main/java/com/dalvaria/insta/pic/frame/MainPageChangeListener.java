/*
 * Takes ViewPager page-change callbacks for the pager screen but acts on none of them. The
 * constructor keeps no reference to the activity it receives.
 */
package com.dalvaria.insta.pic.frame;

import androidx.viewpager.widget.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    MainPageChangeListener(ViewPagerStyleMainActivity viewPagerStyleMainActivity) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

  }
