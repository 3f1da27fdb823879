/*
 * Walks the app from its launcher activity as a user would. It resolves the launcher through the
 * package manager, builds that activity, lets queued delayed work run, and prints the visible
 * text. It then follows whatever activity was started next, until a screen starts nothing. The
 * guide needs two extra steps, showing its last page and clicking the start button, before the
 * next intent appears.
 */
package com.drarivio.zshlw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start here: launches the manifest's launcher activity and prints each screen that it reaches. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherIsTheSplashAndLeadsToNextScreens() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
		assertEquals(startAcitvity.class.getName(), launcher.activityInfo.name);
		intent.setClassName(app, launcher.activityInfo.name);
		int screens = 0;
		while (intent != null) {
			Activity screen = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			// 2500 ms matches the splash delay, so a launch scheduled from onCreate has fired
			// before the next intent is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
			if (screen instanceof WhatsnewPagesA) // swipes to the last guide page
				((ViewPager) screen.findViewById(R.id.guidePagers)).setCurrentItem(2);
			StringBuilder text = new StringBuilder();
			shownText(screen.getWindow().getDecorView(), text);
			System.out.println("screen " + ++screens + ": " + screen.getClass().getName() + text);
			if (screen instanceof WhatsnewPagesA)
				screen.findViewById(R.id.app_start).performClick();
			// Returns null once a screen starts nothing, which ends the loop; Main_Home starts
			// nothing.
			intent = shadowOf(screen).getNextStartedActivity();
		}
		assertTrue(screens > 1);
	}

	/**
	 * Depth-first, it appends each visible TextView as " | text", buttons included since Button
	 * extends TextView. Only the view's own visibility is checked, not its parents'.
	 */
	private static void shownText(View view, StringBuilder text) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
			text.append(" | ").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				shownText(((ViewGroup) view).getChildAt(i), text);
	}
}
