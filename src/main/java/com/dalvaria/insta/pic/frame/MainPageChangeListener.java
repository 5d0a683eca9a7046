package com.dalvaria.insta.pic.frame;

import androidx.viewpager.widget.ViewPager;

/**
 * All callbacks are empty; the activity argument is not kept.
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    MainPageChangeListener(ViewPagerStyleMainActivity viewPagerStyleMainActivity) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

  }
