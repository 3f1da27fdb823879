/*
 * Splash screen that shows a layout, checks connectivity and, after 2.5 seconds, opens either a
 * what's-new screen or the home screen. hasNetwork both tests the active network and opens the
 * retry/exit dialog when there is none, so each path to jump goes through that check. The choice
 * of screen compares the app's version code with one stored in default shared preferences.
 */
package com.drarivio.zshlw;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;

import com.drarivio.zshlw.menu.CustomDialog;
import com.drarivio.zshlw.menu.Main_Home;

/*APP 启动界面*/
public class startAcitvity extends Activity {
	private String PACKAGE_NAME="com.drarivio.zshlw";
	private String VERSION_KEY="zshlw_version";
	/**
	 * Created while the activity is built, so it posts to the main thread; the delayed jump goes
	 * through it so onDestroy can cancel it.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appinfomation_start);
		if(hasNetwork(this))
			jump();
	}
	@Override
	protected void onDestroy() {
		// A recreated splash posts its own jump; the old one must not open the next screen too.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, including Back, so keys cannot leave the splash while it waits.
		return true;
	}

	private void jump(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				PackageInfo info = null;
				try {
					info = getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				int currentVersion = info.versionCode;

				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(startAcitvity.this);
				// The default of 0 makes a first install count as newer; for example, versionCode
				// 3 > 0 shows the what's-new screen.
				int lastVersion = prefs.getInt(VERSION_KEY, 0);
				Log.i("startActivity", "當前版本是:"+currentVersion);
				if (currentVersion > lastVersion) {
					Intent intent = new Intent(startAcitvity.this,WhatsnewPagesA.class);
					startActivity(intent);
					finish();
					// Storing the current version here sends later launches with the same version
					// down the home branch.
					prefs.edit().putInt(VERSION_KEY, currentVersion).commit();
				} else {
					Intent intent = new Intent(startAcitvity.this,Main_Home.class);
					startActivity(intent);
					finish();
				}
			}
		}, 2500);
	}

	public void NetworkError(){
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this)	;
		customBuilder
				.setMessage(R.string.Network_error_content)
				.setTitle(R.string.Network_error)
				.setPositiveButton(R.string.Network_btn_retry,  new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
						// Retry checks again; on another failure hasNetwork opens a new dialog, so the loop
						// lasts until the network is up or the user exits.
						if(hasNetwork(startAcitvity.this))
							jump();

					}
				})
				.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
						// Exiting closes the splash without scheduling a jump.
						finish();
					}
				}).create().show();
	}

	public boolean hasNetwork(Context context){
		ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo workinfo = con.getActiveNetworkInfo();
		// A null active network and an unavailable one are both treated as offline.
		if (workinfo == null || !workinfo.isAvailable()) {
			NetworkError();
			return false;
		}
		return true;
	}
}
