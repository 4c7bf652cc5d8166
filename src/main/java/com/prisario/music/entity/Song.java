/*
 * Immutable value for one library song, serializable so it can travel in fragment arguments.
 * Identity is the database id alone: equals and hashCode ignore the title, path and other fields,
 * so two loads of the same row compare equal in lists and hash sets.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * One song of the library; two songs are equal when their ids are.
 */
public final class Song implements Serializable {
	private final int id;
	private final String title;
	private final String artist;
	private final String genre;
	private final String path;
	private final int duration;

	public Song(int id, String title, String artist, String genre, String path, int duration) {
		this.id = id;
		this.title = title;
		this.artist = artist;
		this.genre = genre;
		this.path = path;
		this.duration = duration;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}

	public String getGenre() {
		return genre;
	}

	public String getPath() {
		return path;
	}

	/** In ms. */
	public int getDuration() {
		return duration;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Song && ((Song) o).id == id;
	}

	@Override
	public int hashCode() {
		// The id itself is the hash, consistent with equals.
		return id;
	}
}
