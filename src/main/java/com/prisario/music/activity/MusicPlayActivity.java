/*
 * Shows the player screen as a two-page ViewPager, lyrics first and the queue second, with the
 * play skin's background behind the pager. Pages and titles go to TabPagerAdapter as parallel
 * lists in the same order.
 */
package com.prisario.music.activity;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.PlayExtraFragment;
import com.prisario.music.activity.fragment.PlayFragment;
import com.prisario.music.adapter.TabPagerAdapter;
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

/**
 * Player screen: the lyrics page (PlayFragment) and the queue page (PlayExtraFragment).
 */
public final class MusicPlayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_play);
		ViewPager pager = (ViewPager) findViewById(R.id.music_play_pager);
		// The background comes from the play skin, not from the window skin that
		// BaseActivity.onResume sets.
		ViewUtil.setBackground(pager, MyApplication.instance.skinState.getPlaySkin().background);
		// Both lists are filled in the same order: index 0 is lyrics and index 1 is the queue.
		List<Fragment> fragments = new ArrayList<Fragment>(2);
		fragments.add(new PlayFragment());
		fragments.add(new PlayExtraFragment());
		List<String> titles = new ArrayList<String>(2);
		titles.add(getString(R.string.play_lyrics));
		titles.add(getString(R.string.now_playing));
		pager.setAdapter(new TabPagerAdapter(getFragmentManagerCompat(), fragments, titles));
	}
}
