/*
 * A single shared wrapper over the default shared preferences holding layout, lyric, desk-lyric,
 * sleep and guide settings. Every write uses apply, so a value reads back at once while the disk
 * write happens later.
 */
package com.prisario.music.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prisario.music.activity.base.MyApplication;

/**
 * The app's settings, in the default shared preferences.
 */
public final class PreferenceUtil {
	private static PreferenceUtil instance;
	private final SharedPreferences preferences;

	private PreferenceUtil() {
		preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.instance);
	}

	public static synchronized PreferenceUtil getInstance() {
		// Compares by identity: if the default preferences object is not the one held, the wrapper
		// is rebuilt around the new one.
		if (instance == null || instance.preferences != PreferenceManager.getDefaultSharedPreferences(MyApplication.instance))
			instance = new PreferenceUtil();
		return instance;
	}

	/**
	 * 0 list, 1 grid, per music set kind.
	 */
	public int getLayoutMode(int setId) {
		// The key joins prefix and id, so setId -5 reads "layout_mode-5"; a kind never set shows
		// as a list.
		return preferences.getInt("layout_mode" + setId, 0);
	}

	public void setLayoutMode(int setId, int mode) {
		preferences.edit().putInt("layout_mode" + setId, mode).apply();
	}

	public boolean isLrcFullScreen() {
		return preferences.getBoolean("lrc_full_screen", false);
	}

	public void setLrcFullScreen(boolean fullScreen) {
		preferences.edit().putBoolean("lrc_full_screen", fullScreen).apply();
	}

	public boolean isDeskLrcEnabled() {
		return preferences.getBoolean("desk_lrc", false);
	}

	public void setDeskLrcEnabled(boolean enabled) {
		preferences.edit().putBoolean("desk_lrc", enabled).apply();
	}

	public void setSleepMinutes(int minutes) {
		preferences.edit().putInt("sleep_minutes", minutes).apply();
	}

	public long getSleepEndTime() {
		// 0 when no end time is stored.
		return preferences.getLong("sleep_end_time", 0L);
	}

	public void setSleepEndTime(long time) {
		preferences.edit().putLong("sleep_end_time", time).apply();
	}

	public boolean isGuideShown() {
		return preferences.getBoolean("guide_shown", false);
	}

	public void setGuideShown() {
		preferences.edit().putBoolean("guide_shown", true).apply();
	}
}
