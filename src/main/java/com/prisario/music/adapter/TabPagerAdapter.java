/*
 * Serves a fixed list of pager pages with their tab titles, matched by index. The page count comes
 * from the fragment list alone, so the titles list must be at least as long, or getPageTitle
 * throws for the extra positions.
 */
package com.prisario.music.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fixed pages with their tab titles, in the same order.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;
	private final List<String> titles;

	public TabPagerAdapter(FragmentManager manager, List<Fragment> fragments, List<String> titles) {
		super(manager);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public final Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public final int getCount() {
		return fragments.size();
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
