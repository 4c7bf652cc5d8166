package com.prisario.music.service;

import java.util.ArrayList;
import java.util.List;

import com.prisario.music.entity.Song;

/**
 * The play queue: songs in play order and the index of the current one (-1 when empty).
 */
public final class PlayQueue {
	private final ArrayList<Song> list = new ArrayList<Song>();
	private int currentIndex = -1;

	/** A copy: the queue screen reorders its own list in step with moveMusic. */
	public ArrayList<Song> getMusicList() {
		return new ArrayList<Song>(list);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public Song getCurrentMusic() {
		return currentIndex < 0 ? null : list.get(currentIndex);
	}

	void set(List<Song> songs, int index) {
		list.clear();
		list.addAll(songs);
		currentIndex = list.isEmpty() ? -1 : index;
	}

	void setCurrentIndex(int index) {
		currentIndex = index;
	}

	/** Moves on to the following song, wrapping to the first. */
	Song next() {
		if (list.isEmpty())
			return null;
		currentIndex = (currentIndex + 1) % list.size();
		return list.get(currentIndex);
	}

	/** Removing the current song makes the following one current (the first after the last). */
	void remove(Song song) {
		int index = list.indexOf(song);
		if (index < 0)
			return;
		list.remove(index);
		if (index < currentIndex)
			currentIndex--;
		else if (currentIndex >= list.size())
			currentIndex = list.isEmpty() ? -1 : 0;
	}

	/** The current song stays current wherever it ends up. */
	void move(int from, int to) {
		list.add(to, list.remove(from));
		if (from == currentIndex)
			currentIndex = to;
		else if (from < currentIndex && to >= currentIndex)
			currentIndex--;
		else if (from > currentIndex && to <= currentIndex)
			currentIndex++;
	}

	void clear() {
		list.clear();
		currentIndex = -1;
	}
}
