/*
 * Builds the Music entries for the built-in sets, each with a fixed id and a name from resources,
 * and maps set-kind ids to their titles.
 */
package com.prisario.music.util;

import android.content.Context;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.player.media.audio.R;

/**
 * The fixed sets with their names.
 */
public final class MusicLibraryUtil {
	private MusicLibraryUtil() {
	}

	public static Music getAllMusicSet(Context context) {
		// Id -1; each call builds a new Music.
		return new Music(-1, context.getString(R.string.lib_all_music));
	}

	public static Music getRecentPlaySet(Context context) {
		return new Music(-2, context.getString(R.string.lib_recent_play));
	}

	public static Music getRecentAddSet(Context context) {
		return new Music(-3, context.getString(R.string.lib_recent_add));
	}

	public static Music getFavouriteSet(Context context) {
		return new Music(1, context.getString(R.string.lib_favourite));
	}

	/**
	 * Title of a kind: -4 artists, -5 albums, -6 folders, anything else genres.
	 */
	public static String getSetTitle(int setId) {
		// -4, -5 and -6 pick their titles; any other id, such as 7 or -1, falls through to genres.
		int res = setId == -4 ? R.string.lib_artists : setId == -5 ? R.string.lib_albums
				: setId == -6 ? R.string.lib_folders : R.string.lib_genres;
		return MyApplication.instance.getString(res);
	}
}
