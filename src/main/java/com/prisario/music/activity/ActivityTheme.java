/*
 * Lays out the theme screen: a back view that finishes it, and a ViewPager with tabs drawn by a
 * PagerSlidingTabStrip. The three fragments and three titles are built in matching order, because
 * TabPagerAdapter takes them as parallel lists.
 */
package com.prisario.music.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.player.media.audio.R;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.fragment.ColorThemeFragment;
import com.prisario.music.activity.fragment.ThemeDrawableFragment;
import com.prisario.music.adapter.TabPagerAdapter;
import com.prisario.music.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme screen: pages for image skins, the theme colour (target 0) and the accent colour
 * (target 2).
 */
public final class ActivityTheme extends BaseActivity implements View.OnClickListener {

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);
		setActionBarHeight(findViewById(R.id.theme_title_layout));
		// Any click on the back view closes the screen, since onClick ignores which view was
		// clicked.
		findViewById(R.id.theme_back).setOnClickListener(this);

		// A fragment and a title at the same index form one tab: image skins first, then
		// ColorThemeFragment with 0, then with 2.
		List<Fragment> fragments = new ArrayList<Fragment>(3);
		fragments.add(new ThemeDrawableFragment());
		fragments.add(ColorThemeFragment.newInstance(0));
		fragments.add(ColorThemeFragment.newInstance(2));
		List<String> titles = new ArrayList<String>(3);
		titles.add(getString(R.string.skin_tab_image));
		titles.add(getString(R.string.skin_tab_theme));
		titles.add(getString(R.string.skin_tab_accent));

		ViewPager pager = (ViewPager) findViewById(R.id.theme_pager);
		pager.setAdapter(new TabPagerAdapter(getFragmentManagerCompat(), fragments, titles));
		((PagerSlidingTabStrip) findViewById(R.id.theme_tabs)).setViewPager(pager);
	}

	@Override
	public final void onClick(View v) {
		finish();
	}
}
