/*
 * Lists sleep timer lengths and, on a tap, finishes with RESULT_OK and the chosen minutes under
 * "time".
 */
package com.prisario.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisario.music.activity.base.BaseActivity;
import com.player.media.audio.R;

/**
 * Sleep timer choices; returns RESULT_OK with "time" in minutes (0 = off).
 */
public final class ActivitySleep extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Row positions index this array directly, so the list order and the returned minutes stay
	 * matched; entry 0 is the off choice.
	 */
	private static final int[] MINUTES = { 0, 10, 20, 30, 60, 90 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] items = new String[MINUTES.length];
		items[0] = getString(R.string.play_sleep_off);
		// Starts at 1 because row 0 gets the off label instead of a minute count.
		for (int i = 1; i < items.length; i++)
			items[i] = getString(R.string.play_sleep_minutes, MINUTES[i]);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("time", MINUTES[position]));
		finish();
	}
}
