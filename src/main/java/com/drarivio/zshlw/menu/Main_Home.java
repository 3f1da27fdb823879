/*
 * Sets activity_main as its whole screen and keeps no state or handlers of its own.
 */
package com.drarivio.zshlw.menu;

import android.app.Activity;
import android.os.Bundle;

import com.drarivio.zshlw.R;

/*APP 主界面*/
public class Main_Home extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
}
