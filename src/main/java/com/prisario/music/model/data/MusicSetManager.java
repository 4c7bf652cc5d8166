/*
 * Singleton data layer over one SQLite database holding songs, playlists, ordered playlist entries
 * and play history. The public queries turn an int set id into SQL. Negative ids are views over
 * the songs table (all, recent play, recent add, artist, album, genre), folders are grouped in
 * Java from song paths, and any other id is read as a playlist. The songs() and sets() helpers map
 * cursor rows into Song and Music objects and close the cursor. All calls share one writable
 * database handle.
 */
package com.prisario.music.model.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.Song;
import com.player.media.audio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The music library on SQLite: songs, playlists (favourite is id 1), playlist entries in order
 * and the play history.
 */
public final class MusicSetManager {
	/**
	 * songs() reads the cursor by index, so it relies on this exact column order: id, title,
	 * artist, genre, path, duration.
	 */
	private static final String SONGS = "SELECT s.id,s.title,s.artist,s.genre,s.path,s.duration FROM songs s ";
	private static MusicSetManager instance;
	private final MyApplication app = MyApplication.instance;
	private final SQLiteDatabase db;

	private MusicSetManager() {
		// onCreate builds the schema on first open and seeds the favourite playlist as id 1 with
		// sort 0; onUpgrade does nothing.
		db = new SQLiteOpenHelper(app, "music.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				d.execSQL("CREATE TABLE songs(id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT, album TEXT,"
						+ " genre TEXT, path TEXT UNIQUE, duration INTEGER, date_added INTEGER, lrc_path TEXT)");
				d.execSQL("CREATE TABLE playlists(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, sort INTEGER)");
				d.execSQL("CREATE TABLE playlist_songs(playlist_id INTEGER, song_id INTEGER, sort INTEGER)");
				d.execSQL("CREATE TABLE recent_play(song_id INTEGER, time INTEGER)");
				d.execSQL("INSERT INTO playlists(id,name,sort) VALUES(1,?,0)", new Object[] { app.getString(R.string.lib_favourite) });
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	/**
	 * Opened again for a new application object (each Robolectric test has one).
	 */
	public static synchronized MusicSetManager getInstance() {
		// The manager is rebuilt when MyApplication.instance changes, because the helper was
		// opened with the application object held in app.
		if (instance == null || instance.app != MyApplication.instance)
			instance = new MusicSetManager();
		return instance;
	}

	private ArrayList<Song> songs(String sql, String... args) {
		ArrayList<Song> list = new ArrayList<Song>();
		Cursor c = db.rawQuery(SONGS + sql, args);
		while (c.moveToNext())
			list.add(new Song(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getInt(5)));
		c.close();
		return list;
	}

	/**
	 * Rows of name, count; kind 0 (playlists) also reads id and sort.
	 */
	private ArrayList<Music> sets(int kind, String sql, String... args) {
		ArrayList<Music> list = new ArrayList<Music>();
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext()) {
			// For kind 0 the third column is the playlist id. For other kinds every set carries
			// the kind itself as its id (for example, every artist gets -4), and sets are told
			// apart by name.
			Music set = new Music(kind == 0 ? c.getInt(2) : kind, c.getString(0));
			set.setCount(c.getInt(1));
			if (kind == 0)
				set.setSortIndex(c.getInt(3));
			list.add(set);
		}
		c.close();
		return list;
	}

	private int count(String sql, String... args) {
		// longForQuery reads the first column of the first row, so every caller's SQL must yield a
		// single number.
		return (int) DatabaseUtils.longForQuery(db, sql, args);
	}

	private static String column(int kind) {
		// Any kind other than -4 or -5 maps to genre, so -8 and unknown kinds alike query the
		// genre column.
		return kind == -4 ? "artist" : kind == -5 ? "album" : "genre";
	}

	/**
	 * Folders holding songs, by path: name = folder name, path = folder path.
	 */
	private ArrayList<Music> folders() {
		TreeMap<String, Music> map = new TreeMap<String, Music>();
		for (Song song : getAllMusics()) {
			// Songs are grouped by their parent path string. The TreeMap orders folders by full
			// path, so /a/z comes before /b/a whatever the folder names are.
			String dir = new File(song.getPath()).getParent();
			Music set = map.get(dir);
			if (set == null) {
				set = new Music(-6, new File(dir).getName());
				set.setPath(dir);
				map.put(dir, set);
			}
			set.setCount(set.getCount() + 1);
		}
		return new ArrayList<Music>(map.values());
	}

	/**
	 * Songs of a set; for -4/-5/-6/-8 the number of artists/albums/folders/genres.
	 */
	public int getMusicCount(int setId) {
		switch (setId) {
		case -1:
		case -3:
			// Recent add counts every song, because getMusicsInSet(-3) lists the whole table
			// ordered by date.
			return count("SELECT COUNT(*) FROM songs");
		case -2:
			return count("SELECT COUNT(*) FROM recent_play");
		case -4:
		case -5:
		case -8:
			return count("SELECT COUNT(DISTINCT " + column(setId) + ") FROM songs");
		case -6:
			return folders().size();
		default:
			// Any other id, favourite 1 included, counts that playlist's entries.
			return count("SELECT COUNT(*) FROM playlist_songs WHERE playlist_id=?", String.valueOf(setId));
		}
	}

	/**
	 * Playlists by their order, favourite first when included.
	 */
	public ArrayList<Music> getMusicSets(boolean withFavourite) {
		// p.id<>1 is 0 for favourite and 1 otherwise, so ordering by it first puts favourite on
		// top; equal sort values fall back to id.
		return sets(0, "SELECT p.name,(SELECT COUNT(*) FROM playlist_songs WHERE playlist_id=p.id),p.id,p.sort FROM playlists p"
				+ (withFavourite ? "" : " WHERE p.id<>1") + " ORDER BY p.id<>1,p.sort,p.id");
	}

	/**
	 * Sets of a kind (-4 artists, -5 albums, -6 folders, -8 genres) with their song counts.
	 */
	public ArrayList<Music> getMusicSets(int kind) {
		if (kind == -6)
			return folders();
		String col = column(kind);
		// Grouped rows come out as (name, count), which is what sets() reads for a non-zero kind.
		return sets(kind, "SELECT " + col + ",COUNT(*) FROM songs GROUP BY " + col + " ORDER BY " + col);
	}

	public ArrayList<Music> getAlbumsByArtist(String artist) {
		// Returns the albums that have at least one song by the artist, each counted over all its
		// songs, including tracks by other artists.
		return sets(-5, "SELECT album,COUNT(*) FROM songs WHERE album IN (SELECT album FROM songs WHERE artist=?)"
				+ " GROUP BY album ORDER BY album", artist);
	}

	public ArrayList<Song> getMusicsInSet(Music set) {
		int id = set.getId();
		switch (id) {
		case -1:
			return getAllMusics();
		case -2:
			// Newest first; rowid breaks ties between plays logged in the same millisecond.
			return songs("JOIN recent_play r ON r.song_id=s.id ORDER BY r.time DESC,r.rowid DESC");
		case -3:
			return songs("ORDER BY s.date_added DESC,s.id DESC");
		case -4:
		case -5:
		case -8:
			return songs("WHERE s." + column(id) + "=? ORDER BY s.title", set.getName());
		case -6:
			ArrayList<Song> list = new ArrayList<Song>();
			for (Song song : getAllMusics()) {
				// Only direct children match, because a song in a subfolder has a different parent
				// path.
				if (set.getPath().equals(new File(song.getPath()).getParent()))
					list.add(song);
			}
			return list;
		default:
			// Playlist order is by sort first, then by insertion order through rowid.
			return songs("JOIN playlist_songs p ON p.song_id=s.id WHERE p.playlist_id=? ORDER BY p.sort,p.rowid", String.valueOf(id));
		}
	}

	public ArrayList<Song> getAllMusics() {
		return songs("ORDER BY s.title");
	}

	/**
	 * Saves each playlist's sortIndex.
	 */
	public void updateMusicSetSort(List<Music> sets) {
		for (Music set : sets)
			db.execSQL("UPDATE playlists SET sort=? WHERE id=?", new Object[] { set.getSortIndex(), set.getId() });
	}

	/**
	 * A new empty playlist after the others.
	 */
	public Music createMusicSet(String name) {
		// The next sort value after the current maximum, or 1 when there are no playlists; for
		// example, sorts 0 and 3 give 4.
		int sort = count("SELECT IFNULL(MAX(sort),0)+1 FROM playlists");
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("sort", sort);
		// db.insert returns the new row id, narrowed to int to become the set id.
		Music set = new Music((int) db.insert("playlists", null, values), name);
		set.setSortIndex(sort);
		return set;
	}

	/**
	 * Appends the songs to a playlist, skipping those already in it.
	 */
	public void addMusicsToSet(Music set, List<Song> songs) {
		String id = String.valueOf(set.getId());
		for (Song song : songs) {
			// The count check makes repeat adds no-ops. The insert numbers the entry one past the
			// playlist's highest sort, so existing sorts 1 and 2 give the new song 3; ?1 is reused
			// inside the subquery.
			if (count("SELECT COUNT(*) FROM playlist_songs WHERE playlist_id=? AND song_id=?", id, String.valueOf(song.getId())) == 0)
				db.execSQL("INSERT INTO playlist_songs(playlist_id,song_id,sort) SELECT ?1,?2,IFNULL(MAX(sort),0)+1"
						+ " FROM playlist_songs WHERE playlist_id=?1", new Object[] { set.getId(), song.getId() });
		}
	}

	public void removeMusicFromSet(Music set, Song song) {
		db.execSQL("DELETE FROM playlist_songs WHERE playlist_id=? AND song_id=?", new Object[] { set.getId(), song.getId() });
	}

	/**
	 * Puts the song on top of the play history (once).
	 */
	public void addRecentPlay(Song song) {
		// Deleting first keeps one history row per song, so a replayed song moves to the top
		// instead of appearing twice.
		db.execSQL("DELETE FROM recent_play WHERE song_id=?", new Object[] { song.getId() });
		db.execSQL("INSERT INTO recent_play(song_id,time) VALUES(?,?)", new Object[] { song.getId(), System.currentTimeMillis() });
	}

	public String getLrcPath(Song song) {
		// stringForQuery throws SQLiteDoneException when no song has this id, and returns null
		// when lrc_path was never set.
		return DatabaseUtils.stringForQuery(db, "SELECT lrc_path FROM songs WHERE id=?", new String[] { String.valueOf(song.getId()) });
	}

	public void setLrcPath(Song song, String path) {
		db.execSQL("UPDATE songs SET lrc_path=? WHERE id=?", new Object[] { path, song.getId() });
	}

	/**
	 * Inserts a scanned song, or updates the one with the same path; returns it with its id.
	 */
	public Song addMusic(String title, String artist, String album, String genre, String path, int duration) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("artist", artist);
		values.put("album", album);
		values.put("genre", genre);
		values.put("duration", duration);
		// The song is updated by path first. Zero changed rows means a new file, and only then are
		// path and date_added set, so a rescan keeps the original add date.
		if (db.update("songs", values, "path=?", new String[] { path }) == 0) {
			values.put("path", path);
			values.put("date_added", System.currentTimeMillis());
			db.insert("songs", null, values);
		}
		// The row is read back by its unique path, which gives the id whether it was inserted or
		// updated.
		return songs("WHERE s.path=?", path).get(0);
	}
}
