/*
 * Runs a three-page swipe guide. onCreate inflates each page layout once into a list, and an
 * inline PagerAdapter hands those same View objects to the ViewPager. It adds a page to the
 * container when its position is needed and removes it when it scrolls out of range.
 * isViewFromObject can compare by identity because instantiateItem returns the page itself as its
 * key.
 */
package com.drarivio.zshlw;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.drarivio.zshlw.menu.Main_Home;

/*引导页: shown on a first start or after an upgrade; the last page's button opens Main_Home*/
public class WhatsnewPagesA extends Activity {
	/**
	 * Indexes 0 to 2 follow the add order in onCreate, and adapter positions map straight onto
	 * them; a removed page stays here, so it is re-added later rather than inflated again.
	 */
	private List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpagers);
		pages.add(getLayoutInflater().inflate(R.layout.viewpager01, null));
		pages.add(getLayoutInflater().inflate(R.layout.viewpager02, null));
		pages.add(getLayoutInflater().inflate(R.layout.viewpager3, null));
		pages.get(2).findViewById(R.id.app_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WhatsnewPagesA.this, Main_Home.class));
				// Finishing drops the guide, so pressing Back from the home screen does not return
				// to it.
				finish();
			}
		});
		((ViewPager) findViewById(R.id.guidePagers)).setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
