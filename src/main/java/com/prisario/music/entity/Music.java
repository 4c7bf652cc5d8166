package com.prisario.music.entity;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.util.MusicLibraryUtil;

import java.io.Serializable;

/**
 * A set of songs. Ids: -1 all, -2 recent play, -3 recent add, 1 favourite, >1 playlists; -4 an
 * artist, -5 an album, -6 a folder (path), -8 a genre, each named by what it groups.
 */
public final class Music implements Serializable {
	private final int id;
	private final String name;
	private int count;
	private String path;
	private int sortIndex;

	public Music(int id) {
		this(id, null);
	}

	public Music(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public static Music getAllMusicSet() {
		return MusicLibraryUtil.getAllMusicSet(MyApplication.instance);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}
}
