/*
 * Checks the guide through its own views. The adapter must serve three pages whose images are the
 * three whatsnew drawables in order, with no start button on the first two. Clicking the start
 * button must open Main_Home and finish the guide.
 */
package com.drarivio.zshlw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.drarivio.zshlw.menu.Main_Home;

@RunWith(RobolectricTestRunner.class)
public class WhatsnewPagesATest {
	/**
	 * JUnit creates a new test instance for each method, so every test gets a freshly set-up
	 * guide.
	 */
	private final WhatsnewPagesA guide = Robolectric.buildActivity(WhatsnewPagesA.class).setup().get();

	@Test
	public void pagerHoldsTheThreePagesInOrder() {
		ViewPager pager = guide.findViewById(R.id.guidePagers);
		PagerAdapter adapter = pager.getAdapter();
		pager.setAdapter(null); // hands the pages back, so that each can be put in a box of its own
		int[] images = { R.drawable.whatsnew_page01, R.drawable.whatsnew_page02, R.drawable.whatsnew_page03 };
		assertEquals(images.length, adapter.getCount());
		for (int i = 0; i < images.length; i++) {
			// addView throws IllegalStateException for a View that already has a parent, which is
			// why the pager had to let go first.
			View page = (View) adapter.instantiateItem(new FrameLayout(guide), i);
			// Accepts a page that is either the ImageView itself or a group whose first child is
			// that ImageView.
			View image = page instanceof ViewGroup ? ((ViewGroup) page).getChildAt(0) : page;
			assertEquals(images[i], shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId());
			if (i < images.length - 1)
				assertNull(page.findViewById(R.id.app_start));
		}
	}

	@Test
	public void startButtonOpensHomeAndClosesTheGuide() {
		((ViewPager) guide.findViewById(R.id.guidePagers)).setCurrentItem(2);
		guide.findViewById(R.id.app_start).performClick();
		assertEquals(Main_Home.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
