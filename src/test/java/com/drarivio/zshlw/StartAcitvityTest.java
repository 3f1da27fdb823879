/*
 * Pins down startAcitvity's timing and branching under Robolectric. The next screen starts 2500 ms
 * after onCreate. A first start goes to WhatsnewPagesA and stores the package versionCode under
 * zshlw_version. A stored code at or above the current one goes to Main_Home, and no network shows
 * an error dialog with retry and exit buttons instead. The helpers advance the looper clock, take
 * the next started intent and count the dialogs still showing.
 */
package com.drarivio.zshlw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.drarivio.zshlw.menu.Main_Home;

@RunWith(RobolectricTestRunner.class)
public class StartAcitvityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Each Robolectric test starts with a fresh application, so these preferences are empty unless
	 * a test writes them, and getInt then returns its default of 0.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private final ConnectivityManager connectivity =
			(ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

	private static startAcitvity splash() {
		return Robolectric.buildActivity(startAcitvity.class).setup().get();
	}

	private static void pass(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so two calls read two different
	 * starts; null means none is queued.
	 */
	private static String nextScreen(startAcitvity splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private int versionCode() throws Exception {
		return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
	}

	/**
	 * ShadowDialog.getShownDialogs keeps every dialog shown in the test, dismissed ones too, so
	 * only those where isShowing is true are counted.
	 */
	private static int showingDialogs() {
		int showing = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				showing++;
		return showing;
	}

	private static void click(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void firstStartOpensTheGuideAfterTheSplashAndStoresTheVersion() throws Exception {
		// The delay counts from onCreate; showing the window advances Robolectric's clock a little.
		startAcitvity splash = Robolectric.buildActivity(startAcitvity.class).create().get();
		// After 2499 ms the launch is still pending; one more millisecond reaches 2500 and fires
		// it.
		pass(2499);
		assertNull(nextScreen(splash));
		pass(1);
		assertEquals(WhatsnewPagesA.class.getName(), nextScreen(splash));
		assertTrue(splash.isFinishing());
		assertEquals(versionCode(), prefs.getInt("zshlw_version", 0));
	}

	@Test
	public void recreatingDuringTheSplashOpensTheNextScreenOnce() {
		startAcitvity splash = Robolectric.buildActivity(startAcitvity.class).setup().recreate().get();
		pass(2500);
		assertEquals(WhatsnewPagesA.class.getName(), nextScreen(splash));
		// A null on the second read shows that only one start was recorded across the recreate.
		assertNull(nextScreen(splash));
	}

	@Test
	public void storedVersionAtOrAboveTheCurrentOneOpensHomeAndStays() throws Exception {
		// Tries an equal and a newer stored code, e.g. 5 and 6 when versionCode is 5; commit
		// writes synchronously, so the splash reads the new value.
		for (int stored : new int[] { versionCode(), versionCode() + 1 }) {
			prefs.edit().putInt("zshlw_version", stored).commit();
			startAcitvity splash = splash();
			pass(2500);
			assertEquals(Main_Home.class.getName(), nextScreen(splash));
			// The stored value is left as it was, not reset to the current code.
			assertEquals(stored, prefs.getInt("zshlw_version", 0));
		}
	}

	@Test
	public void backKeyIsConsumedOnTheSplash() {
		startAcitvity splash = splash();
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(splash.isFinishing());
	}

	@Test
	public void noNetworkShowsTheErrorDialogAndStaysOnTheSplash() {
		shadowOf(connectivity).setActiveNetworkInfo(null);
		startAcitvity splash = splash();
		assertEquals(1, showingDialogs());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each row pairs a view id in the dialog with the string resource it must show.
		int[][] texts = { { R.id.title, R.string.Network_error }, { R.id.message, R.string.Network_error_content },
				{ R.id.positiveButton, R.string.Network_btn_retry }, { R.id.negativeButton, R.string.exit } };
		for (int[] text : texts)
			assertEquals(app.getString(text[1]), ((TextView) dialog.findViewById(text[0])).getText().toString());
		pass(2500);
		assertNull(nextScreen(splash));
	}

	@Test
	public void retryWhileStillDownLeavesOneDialog() {
		shadowOf(connectivity).setActiveNetworkInfo(null);
		splash();
		click(R.id.positiveButton);
		// One showing dialog means a failed retry does not stack a second dialog on top.
		assertEquals(1, showingDialogs());
	}

	@Test
	public void retryWithTheNetworkBackOpensTheNextScreen() {
		// Keeps Robolectric's default active network so that it can be restored before the retry.
		NetworkInfo up = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		startAcitvity splash = splash();
		shadowOf(connectivity).setActiveNetworkInfo(up);
		click(R.id.positiveButton);
		assertEquals(0, showingDialogs());
		pass(2500);
		assertEquals(WhatsnewPagesA.class.getName(), nextScreen(splash));
	}

	@Test
	public void exitClosesTheDialogAndTheSplash() {
		shadowOf(connectivity).setActiveNetworkInfo(null);
		startAcitvity splash = splash();
		click(R.id.negativeButton);
		assertEquals(0, showingDialogs());
		assertTrue(splash.isFinishing());
	}
}
