/*
 * Checks that the grid chooser offers five pages of grid buttons. A button on the first page, and
 * another after jumping to the last page, each start MainActivity with their grid number in the
 * GridSelectorCode extra.
 */
package com.dalvaria.insta.pic.frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridChooserTest {

	@Test
	public void gridButtonsOnFirstAndLastPageStartTheEditorWithTheirCode() {
		ViewPagerStyleMainActivity chooser = Robolectric.buildActivity(ViewPagerStyleMainActivity.class).setup().get();
		ViewPager pager = chooser.findViewById(R.id.pager);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());

		chooser.findViewById(R.id.grid1).performClick();
		assertEditorStarted(chooser, 1);

		// Moving to page 4 without animation and then idling lets the pager build that page, so
		// grid45 can be found.
		pager.setCurrentItem(4, false);
		Screens.idle();
		chooser.findViewById(R.id.grid45).performClick();
		assertEditorStarted(chooser, 45);
	}

	/**
	 * Reads the next started intent, so each call consumes one start and must follow exactly one
	 * click.
	 */
	private static void assertEditorStarted(ViewPagerStyleMainActivity chooser, int grid) {
		Intent started = shadowOf(chooser).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(grid, started.getIntExtra("GridSelectorCode", 0));
	}
}
